/*
 * Shows a screen of agreement and policy entries plus a version label, titled by a string resource
 * id passed through the intent. createIntent stores that id under "TITLE", and initViews, run from
 * onCreate once the layout is set, reads it back with R.string.user_protocol as the fallback. Each
 * of the four buttons gets a URL from UserCenterService and a web intent from LoginService, then
 * starts that intent. Every method first calls PatchProxy.proxy and, when the result reports
 * isSupported, returns that result without running its own body. onCreate, onStart, onResume and
 * onRestart place their work between ActivityAgent.onTrace calls made with true and then false.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.spi.core.ServiceLocator;
import com.syronix.spi.service.channel.ChannelService;
import com.syronix.spi.service.login.LoginService;

public class UserAgreementActivity extends LiveBaseActivity {
    /**
     * Handed to each PatchProxy.proxy call in this class; the isSupported result of that call
     * decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * type is stored as an int and later passed to getString, so it must be a string resource id;
     * for example, createIntent(ctx, R.string.user_protocol) gives the same title as an intent
     * with no TITLE extra.
     */
    public static Intent createIntent(Context context, int type) {
        // Arguments are boxed into an Object[] with a matching Class[] so the proxy can match the
        // signature; the target is null because the method is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(type)}, null, changeQuickRedirect, true, 35, new Class[]{Context.class, Integer.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("TITLE", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 36, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true call marks entry and the matching false call at the end marks exit, with the
        // superclass work between them.
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since its findViewById lookups find nothing
        // without it.
        setContentView(R.layout.user_activity_agreement);
        initViews();
        // Long-pressing the image shows the channel reported by ChannelService in a short toast.
        findViewById(R.id.imageView).setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 44, new Class[]{View.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                Toast.makeText(UserAgreementActivity.this, "当前渠道==" + ServiceLocator.getService(ChannelService.class).getChannel(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long press unconsumed, so the view's other handling
                // of the gesture can still run.
                return false;
            }
        });
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onCreate", false);
    }

    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The extra holds a string resource id; when it is absent, getIntExtra falls back to
        // R.string.user_protocol, so an intent without TITLE still gets a title.
        setTitleText(getString(getIntent().getIntExtra("TITLE", R.string.user_protocol)));
        ((TextView) findViewById(com.syronix.arc.R.id.textView)).setText("版本号:V" + BaseApplication.getVersionName());
        // Each button opens a page through LoginService.createForceLoginWebIntent with a different
        // UserCenterService URL: protocol, user privacy policy, user service agreement and child
        // privacy policy. Both services are looked up at click time, not kept in fields.
        findViewById(R.id.btn_item).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 45, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceLocator.getService(UserCenterService.class).getProtocolUrl()));
            }
        });
        findViewById(R.id.btn_item_1).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 46, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceLocator.getService(UserCenterService.class).getUserPrivacyPolicyUrl()));
            }
        });
        findViewById(R.id.btn_item_2).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceLocator.getService(UserCenterService.class).getUserServiceAgreementUrl()));
            }
        });
        findViewById(R.id.btn_item_3).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 48, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                startActivity(ServiceLocator.getService(LoginService.class).createForceLoginWebIntent(UserAgreementActivity.this, ServiceLocator.getService(UserCenterService.class).getChildPrivacyPolicyUrl()));
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls finish directly instead of super.onBackPressed, so the screen closes without going
        // through the base class's back handling.
        finish();
    }

    @Override
    public void onLeftButtonClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 39, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends the left button through onBackPressed so it and the system back key close the
        // screen the same way.
        onBackPressed();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onResume", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // hasFocus is boxed as a Byte of 1 or 0 for the argument array, while the Class[] still
        // declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 43, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.UserAgreementActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
