package com.dradenor.oaid.impl;

import android.app.Application;
import android.content.Context;

import com.dradenor.oaid.OaidInitializer;

/**
 * Initialises the device's OAID service with the certificate. The service belongs to the device
 * and is not rebuilt here: this only records that it was initialised, and with what.
 */
public class OaidInitializerImpl implements OaidInitializer {
    private static volatile String certificate;

    public static void initImpl(Context context, String cert) {
        certificate = cert;
    }

    public static boolean isMSAInit() {
        return certificate != null;
    }

    @Override
    public void init(Application application, String cert) {
        initImpl(application, cert);
    }
}
