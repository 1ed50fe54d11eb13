package com.dradenor.oaid.impl;

import android.content.Context;

import com.dradenor.oaid.EmptyOaidResult;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidProvider;

/**
 * Asks the device's OAID service. That service belongs to the device and is not rebuilt here, so
 * the answer is always "not supported".
 */
public class OaidProviderImpl implements OaidProvider {
    @Override
    public void init(Context context) {
    }

    @Override
    public void request(Context context, OaidCallack callback) {
        callback.onComplete(new EmptyOaidResult());
    }
}
