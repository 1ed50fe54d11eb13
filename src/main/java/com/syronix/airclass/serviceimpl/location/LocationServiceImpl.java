package com.syronix.airclass.serviceimpl.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.syronix.airclass.services.in.location.ILocationService;

/**
 * Stand-in for the location service, which is not rebuilt here: it answers from the device's last
 * known fix, and fails when there is none or the app may not read it.
 */
public class LocationServiceImpl implements ILocationService {
    @Override
    public void requestLocation(Activity activity, Object options, LocationCallback callback) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean found = false;
        try {
            for (String provider : manager.getProviders(true)) {
                found |= manager.getLastKnownLocation(provider) != null;
            }
        } catch (SecurityException e) {
            found = false;
        }
        if (found) {
            callback.onLocationSuccess();
        } else {
            callback.onLocationFailed();
        }
    }
}
