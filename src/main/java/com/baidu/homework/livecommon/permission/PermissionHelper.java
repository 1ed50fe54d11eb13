/*
 * Checks each permission with checkSelfPermission. If any is missing, it adds a headless
 * RequestFragment that asks for them on attach. On the result the fragment removes itself, then
 * calls confirm only if all are now granted, or else toasts the reason.
 */
package com.baidu.homework.livecommon.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Asks for runtime permissions. The callback hears hasPermissions() when all were granted
 * already, confirm() when the user grants them now; a refusal shows the reason.
 */
public class PermissionHelper {
    public abstract static class PermissionCallback {
        /**
         * Both hooks default to doing nothing, so a subclass overrides only the ones it needs.
         */
        public void hasPermissions() {
        }

        public void confirm() {
        }
    }

    public static class SimplePermissionCallback extends PermissionCallback {
    }

    public static void requestPermissions(Activity activity, String[] permissions, String reason, PermissionCallback callback) {
        if (allGranted(activity, permissions)) {
            callback.hasPermissions();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.reason = reason;
        fragment.callback = callback;
        // Committing with state loss allowed keeps the call from throwing when the activity has
        // already saved its state.
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** A headless fragment that receives the answer to the request. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        String reason;
        PermissionCallback callback;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The fields are not saved, so a fragment the system recreates has null permissions
            // and makes no new request.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // Grants are read again from the activity rather than from grantResults. Every
            // permission must be granted for confirm, and one refusal shows the reason.
            if (allGranted(getActivity(), this.permissions)) {
                callback.confirm();
            } else {
                Toast.makeText(getActivity(), reason, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
