package com.dradenor.oaid;

import android.app.Application;

/**
 * Entry point for OAID setup. It takes the application and a string argument.
 */
public interface OaidInitializer {
    void init(Application application, String str);
}
