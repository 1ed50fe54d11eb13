package com.dradenor.oaid;

import android.app.Application;

/**
 * Entry point for OAID setup. It takes the application and the certificate.
 */
public interface OaidInitializer {
    void init(Application application, String cert);
}
