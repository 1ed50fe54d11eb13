package com.syronix.airclass.services.in.location;

import android.app.Activity;

/**
 * Finds where the device is and tells the callback whether it could.
 */
public interface ILocationService {
    interface LocationCallback {
        void onLocationSuccess();

        void onLocationFailed();
    }

    void requestLocation(Activity activity, Object options, LocationCallback callback);
}
