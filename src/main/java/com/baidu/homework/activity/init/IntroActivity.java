/*
 * Shows the signed-in user's name and avatar with an entry button, then routes that user either to
 * a new-user gift page or to the index screen. initViews reads the launch intent and the stored
 * login info, and the button hands that info to handleUserInfo. handleUserInfo asks
 * shouldShowNewUserGift, which also writes the register state and uid, whether to request an ad
 * exchange. Every path ends by finishing this activity, either after opening the returned URL or
 * through gotoIndex. A separate exit intent makes the activity close itself as soon as it is
 * created.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.sdkinfo.SdkInitTask;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.EventStat;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.common.logger.Logger;

public class IntroActivity extends YKBaseActivity {

    /**
     * Every PatchProxy.proxy guard in this class reads this field, and each guard passes its own
     * number to pick out its method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays false unless the launch intent carries FROM_FE; when true, shouldShowNewUserGift
     * returns false and no ad request is made.
     */
    private boolean fromFe;

    public Logger logger = new Logger("IntroActivity", true);

    /**
     * Shared between the show call before the ad request and the dismiss calls in both the success
     * and error callbacks.
     */
    LoadingDialog loadingDialog = new LoadingDialog();

    public static Intent createIntent(Context context, boolean fromFE) {
        // When a patch is installed for this method, its result is returned and the body below is
        // skipped. The same guard opens every method of this activity.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(fromFE ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 703, new Class[]{Context.class, Boolean.TYPE}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        // initViews reads this extra back into fromFe.
        intent.putExtra("FROM_FE", fromFE);
        // If an IntroActivity is already in the task, the activities above it are cleared and it
        // is relaunched with this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createExitIntent(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 704, new Class[]{Context.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Intent intent = new Intent(context, IntroActivity.class);
        intent.putExtra("extra_exit", true);
        // CLEAR_TASK with NEW_TASK empties the existing task and makes this activity its only
        // entry; onCreate then sees extra_exit and finishes, leaving the task empty.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 705, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // An exit intent skips the layout, the event report and all view setup.
        if (getIntent().getBooleanExtra("extra_exit", false)) {
            finish();
            // The end trace is sent before the early return so that every begin trace from
            // onCreate gets its end.
            ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", false);
            return;
        }
        EventStat.report("N90_0_1", "", "", "", "", new String[0]);
        setContentView(R.layout.activity_intro);
        initViews();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onCreate", false);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checking hasExtra first keeps the field's current value when the intent lacks the extra,
        // instead of resetting it to the default.
        if (getIntent() != null && getIntent().hasExtra("FROM_FE")) {
            fromFe = getIntent().getBooleanExtra("FROM_FE", false);
        }
        // Read once here; the click listener uses this snapshot, so a login change after the views
        // are set up is not seen when the button is pressed.
        final LiveUserInfo userInfo = LoginUtils.getInstance().getLiveUserInfo();
        // With no user info the name and avatar keep their layout defaults, and the button still
        // works, going straight to the index.
        if (userInfo != null) {
            TextView title = findViewById(com.syronix.arc.R.id.name);
            title.setText(userInfo.uname);
            RecyclingImageView avatarImage = findViewById(R.id.avatar);
            // The same placeholder drawable is passed twice, once for the loading state and once
            // for a failed load.
            avatarImage.bind(CommonStringUtils.toImageUrl(userInfo.avatar),R.drawable.user_default_portrait_male_65,
                    R.drawable.user_default_portrait_male_65,
                    new com.android.volley.toolbox.c.b());
        }
        findViewById(R.id.btn_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 716, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventStat.report("N90_1_2", "", "", "", "", new String[0]);
                handleUserInfo(userInfo);
            }
        });
    }

    private void handleUserInfo(LiveUserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 707, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch ends in exactly one navigation: opening the gift URL, or gotoIndex on a null
        // user, on a user who does not qualify, on an empty response or URL, or on a network
        // error.
        if (userInfo != null) {
            if (shouldShowNewUserGift(userInfo)) {
                // The dialog blocks the screen until one of the two callbacks below dismisses it.
                loadingDialog.show(this, "正在加载...");
                NetCallbacks.request(this, SdkInitTask.createInput("815"),
                        new NetCallbacks.ResponseListener<AdxAdExchange>() {
                            @Override
                            public void onResponse(AdxAdExchange response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 718, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                handleAdExchange(response);
                            }

                            public void handleAdExchange(AdxAdExchange response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 717, new Class[]{AdxAdExchange.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Dismissed before any navigation so the dialog does not outlive
                                // the activity that finishes next.
                                loadingDialog.dismiss();
                                // Only the first list item is used; a null response, a null list
                                // or an empty list all fall back to the index.
                                if (response != null && response.list != null && response.list.size() > 0) {
                                    AdxAdExchange.ListItem listItem = response.list.get(0);
                                    listItem.thirdadurl = SdkInitTask.escapeUnicode(listItem.thirdadurl);
                                    if (!TextUtils.isEmpty(listItem.adurl)) {
                                        logger.e("requestNewUserGift", "加载新手礼包, url:" + listItem.adurl);
                                        LiveHelper.openUrl(IntroActivity.this, listItem.adurl);
                                        // The ping to rdposturl is sent after the page has been
                                        // asked to open, and does not gate the navigation.
                                        SdkInitTask.ping(listItem.rdposturl);
                                        // Finishing here keeps the user from coming back to this
                                        // screen with Back from the gift page.
                                        IntroActivity.this.finish();
                                    } else {
                                        logger.e("requestNewUserGift", "AdxAdExchange,adurl 为空");
                                        gotoIndex();
                                    }
                                } else {
                                    logger.e("requestNewUserGift", "AdxAdExchange,response 为空");
                                    gotoIndex();
                                }
                            }
                        }, new NetCallbacks.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 719, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On a network error the gift is skipped and the user goes to the
                                // index.
                                loadingDialog.dismiss();
                                gotoIndex();
                            }
                        });
            } else {
                gotoIndex();
            }
        } else {
            gotoIndex();
        }
    }

    private boolean shouldShowNewUserGift(LiveUserInfo userInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 708, new Class[]{LiveUserInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // a user without a chosen grade counts as new
        boolean isNewUser = (userInfo.gradeId == 0 || userInfo.gradeId == 255);
        // These two writes happen on every call, even when the method returns false, so calling it
        // has side effects beyond the check.
        LivePreferenceUtils.setBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, isNewUser);
        LiveHelper.setUid("" + userInfo.uid);
        int loginState = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
        // Only login state 1 counts as firstUser; a missing or other stored value does not.
        boolean firstUser = loginState == 1;
        logger.e("checkNewUserGift", "isNewUser:" + isNewUser + ", firstUser:" + firstUser + ", fromFE:" + fromFe);
        // Equal to (isNewUser || firstUser) && !fromFe; for example gradeId 0, login state 2 and
        // fromFe false give true, while fromFe true gives false whatever the other two are.
        return !((!isNewUser && !firstUser) || fromFe);
    }

    private void gotoIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = IndexActivity.createIntent(this);
        startActivity(intent);
        // Called right after startActivity so the fade applies to this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing takes this screen off the back stack, so Back from the index does not return
        // here.
        finish();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Like the other lifecycle overrides, this only wraps the super call in begin and end
        // trace events.
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 715, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a begin trace is sent here, with no matching end trace after the super call.
        ActivityAgent.onTrace("com.baidu.homework.activity.init.IntroActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
