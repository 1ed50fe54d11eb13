/*
 * Runs a runtime permission request from an activity that can be started from any Context.
 * requestPermission stores the listener in a static field and launches this activity with the
 * permission names as an extra. onCreate asks the system for those permissions, and
 * onRequestPermissionsResult calls the stored listener once, clears it and finishes. Because the
 * listener lives in one static slot, only one request can be pending: a second call made before
 * the first is answered replaces the first listener. Each method first offers the call to
 * PatchProxy and returns early when a patch handles it.
 */
package com.dradenor.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.PermissionActivity;

public class PermissionProcessRequireActivity extends Activity {


    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key of the requested permissions extra.
     */
    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";

    /**
     * Request code passed to requestPermissions; the result handler does not check it.
     */
    private static final int VALUE_INPUT_PERMISSION = 1;

    /**
     * Shared between the static launcher and the activity instance. It is set before startActivity
     * so it is present by onCreate, and cleared when the result arrives.
     */
    private static PermissionActivity.a sRequestListener;


    public static void requestPermission(Context context, String[] permissions, PermissionActivity.a listener) {
        if (PatchProxy.proxy(new Object[]{context, permissions, listener}, null, changeQuickRedirect, true, 19985, new Class[]{Context.class, String[].class, PermissionActivity.a.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned before the launch, because onCreate finishes at once if it finds this field
        // null.
        sRequestListener = listener;

        Intent intent = new Intent(context, PermissionProcessRequireActivity.class);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        // Needed because the context may be an application or service context, and starting an
        // activity from one without a new task fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19986, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Trace markers bracket the body, with true at entry and false at exit.
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onCreate", true);

        super.onCreate(savedInstanceState);

        String[] permissions = getIntent().getStringArrayExtra(KEY_INPUT_PERMISSIONS);
        // With no permissions there is nothing to ask, and with no listener, for example after an
        // earlier result cleared it, no one would receive the answer, so the activity closes at
        // once.
        if (permissions == null || sRequestListener == null) {
            finish();
        } else {
            requestPermissions(permissions, VALUE_INPUT_PERMISSION);
        }
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onCreate", false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions,
                                           int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 19987, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Read the shared field once so the check and the call use the same value, and let go of
        // the listener: the request is answered.
        PermissionActivity.a listener = sRequestListener;
        sRequestListener = null;
        if (listener != null) {
            // The listener gets no grant results or permission names, and it is called whether the
            // user granted or denied.
            listener.a();
        }

        // Runs on every result, so the activity does not stay open after answering.
        finish();

    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19990, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19988, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19991, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.dradenor.permission.PermissionProcessRequireActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }


}
