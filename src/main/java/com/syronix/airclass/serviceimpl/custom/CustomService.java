package com.syronix.airclass.serviceimpl.custom;

import android.util.Log;

import com.syronix.airclass.services.in.ICustomService;

/**
 * Stand-in for the customer-service chat, an outside service that is not rebuilt: it has nothing
 * to set up or end, and only logs.
 */
public class CustomService implements ICustomService {
    @Override
    public void init() {
        Log.i("CustomService", "init");
    }

    @Override
    public void onLogout() {
        Log.i("CustomService", "logout");
    }
}
