/*
 * Extends the photo crop screen only to trace its lifecycle: onCreate, onStart, onResume,
 * onRestart and onWindowFocusChanged each call ActivityAgent.onTrace with true before delegating
 * to YKPhotoCropActivity, and the first four call it again with false afterwards. Each method
 * first offers the call to PatchProxy and skips its body, including the super call, when a patch
 * handles it.
 */
package com.baidu.homework.common.photo;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewYKPhotoCropActivity extends YKPhotoCropActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4597, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true and false calls bracket the super call, so the traced span covers the parent's
        // onCreate work.
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onCreate", true);
        // Debug log under the cropdebug tag, written before the parent sets up the screen.
        Log.d("cropdebug", "NewYKPhotoCropActivity--onCreate-");
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onCreate", false);
    }

    @Override // android.app.Activity
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the signature
        // array declares a primitive boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 4601, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.photo.NewYKPhotoCropActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
