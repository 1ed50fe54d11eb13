/*
 * Screen that inflates a fixed gift-list layout and otherwise only passes lifecycle calls on to
 * TitleActivity. Each method first asks PatchProxy, using its own index number, whether a
 * replacement handles the call, and returns early if one does. Otherwise it runs the normal body,
 * and in the lifecycle callbacks that body is wrapped in ActivityAgent trace marks. createIntent
 * is the static way to build the intent that opens this screen.
 */
package com.baidu.homework.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.toolbox.c;
import com.baidu.homework.activity.base.TitleActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public class NewUserGiftListActivity extends TitleActivity {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, together with each method's
     * index (1057 to 1062). The shown code never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private c.a bindOptions = new c.b();

    public static Intent createIntent(Context context) {
        // When the patch proxy reports the call as supported, its result is returned and the
        // intent below is not built. Every method of this screen opens with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1057, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, NewUserGiftListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1058, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true and false calls bracket the body, marking the start and end of onCreate for
        // tracing. Because setContentView sits inside the bracket, layout inflation is included in
        // the traced span.
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_activity_newuser_gifts);
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onCreate", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same start and end bracket as in onCreate, here around the base onStart call alone.
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1060, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1061, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy's argument array, while the
        // declared parameter type stays boolean.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1062, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the opening trace mark is sent here, and the base call follows it.
        ActivityAgent.onTrace("com.baidu.homework.activity.task.NewUserGiftListActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
