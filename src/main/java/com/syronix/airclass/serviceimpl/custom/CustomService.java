package com.syronix.airclass.serviceimpl.custom;

import android.util.Log;

import com.syronix.airclass.services.in.ICustomService;

/**
 * Stand-in for the customer-service chat, an outside service that is not rebuilt: it has no
 * session to end on logout, and only logs.
 */
public class CustomService implements ICustomService {
    @Override
    public void onLogout() {
        Log.i("CustomService", "logout");
    }
}
