/*
 * Reports whether every given permission is granted, stopping at the first one denied; called with
 * no permissions, it returns true.
 */
package com.dradenor.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionCheck {
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
