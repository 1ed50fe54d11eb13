/*
 * Builds a settings screen whose rows come from one of two arrays of string resource ids, chosen
 * by login state, and sends each row tap to an action keyed by that id. onCreate reads the user
 * info, fills a table with rows and dividers, and wires the login and logout buttons and a hidden
 * debug trigger. onResume resyncs the push switch and the button visibility, and, when logged in,
 * the phone and password texts. The three switch rows store or hand off their own state; plain
 * rows carry their id as the view tag, which one shared click listener reads back. Login and
 * password screens report back through request codes 10, 11 and 45 in onActivityResult.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Request;
import com.baidu.homework.GiveAppScoreDialog;
import com.baidu.homework.account.MsgPushUtils;
import com.baidu.homework.account.PasswordUtils;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogViewModifier;
import com.baidu.homework.common.ui.util.DpConverter;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.UpdateDialogUtils;
import com.baidu.homework.config.SettingItemConfig;
import com.baidu.homework.eventbus.core.EventCenter;
import com.baidu.homework.livecommon.LiveUserHelper;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.base.EyeProtectUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.EventStat;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.lifecycle.ThemeChangeEvent;
import com.baidu.homework.livecommon.preference.EyeProtectPreference;
import com.baidu.homework.livecommon.util.AppUtils;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.baidu.homework.stat.StatEvents;
import com.work.debugplugin.DebugPlugin;
import com.syronix.airclass.R;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.cache.LogCleaner;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.config.UrlConfigService;
import com.syronix.spi.service.user.UserInfoService;

/**
 * 更多设置，包括帐号安全，给应用评分，清理缓存，退出登录.
 */
public class UserMoreSettingActivity extends LiveBaseActivity {
    /**
     * 显示手机的文本框.
     */
    private TextView phoneText;
    /**
     * 修改密码的文本框.
     */
    private TextView passwordText;
    /**
     * 新消息推送开关.
     */
    private SwitchButton msgPushSwitch;
    /**
     * 登录按钮.
     */
    private Button loginButton;
    /**
     * Visible only while logged in; updateLoginButtons always shows exactly one of this and
     * loginButton.
     */
    private Button logoutButton;
    /**
     * 当前用户的登录信息.
     */
    LiveUserInfo liveUserInfo;
    /**
     * Read only by cancelListener, which calls h() on it when it is non-null.
     */
    Request pendingRequest;
    /**
     * 用于弹出提示对话框.
     */
    private LoadingDialog dialog = new LoadingDialog();

    /**
     * String resource ids; each one is both a row title and that row's tag. It is picked once in
     * onCreate, so a change of login state does not rebuild the rows; onResume only refreshes
     * texts and buttons.
     */
    private int[] settingItems;

    /**
     * 启动界面的入口.
     *
     * @param ctx
     * @return {@link Intent}
     */
    public static Intent createIntent(Context ctx) {
        // Plain intent with no flags; the screen is stacked on top of whatever is already open.
        return new Intent(ctx, UserMoreSettingActivity.class);
    }

    /**
     * 启动界面的入口.
     *
     * @param ctx
     * @return {@link Intent}
     */
    public static Intent createClearTopIntent(Context ctx) {
        Intent intent = new Intent(ctx, UserMoreSettingActivity.class);
        // With CLEAR_TOP, if this screen is already in the task, the activities above it are
        // closed so that it comes back to the top instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
        public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_more_setting);
        setTitleText(R.string.user_settings_set);
        // Must be read before initSettingItems, which uses it to decide whether to keep the
        // pay-method row; if it is null, that filter is skipped and the row stays.
        liveUserInfo = ServiceLocator.get(UserInfoService.class).getUserInfo();
        // Creates the rows and assigns msgPushSwitch, phoneText and passwordText, which onResume
        // reads, so it must run before the first resume.
        initSettingItems();
        loginButton = findViewById(R.id.user_login_button);
        // 登录
        loginButton.setOnClickListener(loginClickListener);
        logoutButton = findViewById(R.id.user_logout_button);
        logoutButton.setOnClickListener(logoutClickListener);
        // Wires the hidden double-tap debug trigger.
        setupDebugEntry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done on every resume because the push switch only opens system settings; the real state
        // is read back here when the user returns.
        refreshMsgPushSwitch(this);
        updateLoginButtons();
        // Guarded because refreshAccountInfo closes the screen when there is no user info.
        if (ServiceLocator.get(UserInfoService.class).isLogin()) {
            refreshAccountInfo();
        }
    }

    /**
     * 处理设置密码、登录和修改账号信息界面的返回结果.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 11 is the set-password screen opened from the logout dialog; on success the
        // verification-code flag is cleared, so the next logout goes straight to the plain confirm
        // dialog.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                PreferenceUtils.putBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, false);
            }
        } else if (requestCode == 10) {
            // Code 10 comes from the login button. Any result other than 202 closes this screen
            // and reports RESULT_OK to its caller; for example, RESULT_CANCELED (0) also closes
            // it.
            if (resultCode != 202) {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == 45) {
            // Code 45 covers both the set-password and change-password paths; the texts are
            // refreshed whatever the result code is.
            refreshAccountInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把手机号的中间四位变成星号.
     *
     * @param phone
     * @return
     */
    public static String maskPhone(String phone) {
        // Example: "12345678901" becomes "123****8901". An 11-character string that is not all
        // digits does not match the pattern and comes back unchanged, as do null, empty and any
        // other length.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() == 11) {
                // 把手机号的中间四位变成星号
                return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            }
        }

        return phone;
    }

    private void refreshAccountInfo() {
        // Read again because login or the password may have changed while another screen was open.
        liveUserInfo = ServiceLocator.get(UserInfoService.class).getUserInfo();
        if (liveUserInfo == null) {
            finish();
            return;
        }
        if (phoneText != null) {
            // phone must not be null, because trim() is called on it before the emptiness check; a
            // blank phone number shows as an empty value.
            phoneText.setText(!TextUtils.isEmpty(liveUserInfo.phone.trim()) ? maskPhone(liveUserInfo.phone) : "");
        }
        if (passwordText != null) {
            // The row title switches between the set and modify wording, depending on whether a
            // password exists.
            passwordText.setText(getString(PasswordUtils.hasPassword() ? R.string.user_account_modify_password : R.string.user_account_set_password));
        }

    }

    /**
     * Turns settingItems into table rows in array order. The three switch ids build their own row
     * with a switch and skip the divider and tag logic below; every other id becomes a clickable
     * row tagged with its id, followed by a divider unless it is the last array entry. Two ids can
     * be skipped: pay method when grantUrl is empty, and evaluation when the session disables it.
     * Along the way it records the phone value view, the password title view and the push switch
     * for later refreshes.
     */
    public void initSettingItems() {
        loadSettingItems();
        TableLayout tableLayout = findViewById(R.id.user_general_info_layout);
        for (int i = 0; i < settingItems.length; i++) {
            if (settingItems[i] == R.string.user_eye_protection) {
                // A 10dp top margin on this divider sets the eye row apart as its own group.
                addDivider(tableLayout, R.string.user_eye_protection, DpConverter.dp2px(10f));
                // Inflated with a null parent, so the root's XML layout params are not applied;
                // the table gives the row its default params.
                View eyeProtectionView = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);
                TextView eyeProtectionTitle = eyeProtectionView.findViewById(androidx.media.R.id.title);
                eyeProtectionTitle.setText(R.string.user_eye_protection);
                SwitchButton switchButton = eyeProtectionView.findViewById(R.id.switch_button);
                // Eye protection is stored in DataStorage, while course recommendation below uses
                // PreferenceUtils; each switch reads back from the same store it writes to.
                switchButton.setChecked(DataStorage.getBoolean(EyeProtectPreference.IS_EYE_PROTECTION_MODE));
                switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isCheck) {
                        DataStorage.putBoolean(EyeProtectPreference.IS_EYE_PROTECTION_MODE, isCheck);
                        // The mode is applied to this screen immediately; every other screen
                        // takes it as it resumes (ActivityLifecycleTracker).
                        EyeProtectUtils.applyEyeProtection(UserMoreSettingActivity.this);
                        // Tells EventCenter subscribers that the theme changed.
                        EventCenter.post(new ThemeChangeEvent());
                    }
                });
                tableLayout.addView(eyeProtectionView);
                continue;
            } else if (settingItems[i] == R.string.user_course_recommend) {
                addDivider(tableLayout, R.string.user_course_recommend, 1);
                View courseRecommendView = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);
                TextView courseRecommendTitle = courseRecommendView.findViewById(androidx.media.R.id.title);
                courseRecommendTitle.setText(R.string.user_course_recommend);
                SwitchButton courseRecommendSwitch = courseRecommendView.findViewById(R.id.switch_button);
                courseRecommendSwitch.setChecked(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
                courseRecommendSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(boolean isCheck) {
                        // Turning the switch on is stored at once; turning it off only asks for
                        // confirmation, and the stored flag stays true until the right button is
                        // pressed.
                        if (isCheck) {
                            PreferenceUtils.putBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, true);
                        } else {
                            getDialogUtil().messageDialog(UserMoreSettingActivity.this).title("确定关闭推荐吗").message(getString(R.string.user_course_recommend_msg))
                                    .leftButton("取消")
                                    .rightButton("仍然关闭")
                                    .clickListener(new LoadingDialog.ButtonClickListener() {
                                        @Override
                                        public void OnLeftButtonClick() {
                                            // Cancel puts the switch back on; the stored flag was
                                            // never cleared, so it still matches.
                                            courseRecommendSwitch.setChecked(true);
                                        }

                                        @Override
                                        public void OnRightButtonClick() {
                                            PreferenceUtils.putBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);
                                        }
                                    }).modifier(new DialogViewModifier() {
                                        @Override
                                        public void modifyView(AlertController dialog, View layoutView) {
                                            // Left-aligns the dialog message before the default
                                            // view setup runs.
                                            TextView textView = layoutView.findViewById(com.dradenor.api.R.id.iknow_alert_dialog_content_message);
                                            textView.setGravity(Gravity.START);          // 左对齐
                                            super.modifyView(dialog, layoutView);
                                        }
                            }).cancelable(false)
                                    .canceledOnTouchOutside(false)
                                    .show();
                        }
                    }
                });

                tableLayout.addView(courseRecommendView);
                continue;
            } else if (settingItems[i] == R.string.user_msg_push) {
                addDivider(tableLayout, R.string.user_msg_push, 1);
                View messagePush = LayoutInflater.from(this).inflate(R.layout.user_message_setting_item, null);
                TextView textView = messagePush.findViewById(androidx.media.R.id.title);
                textView.setText(R.string.user_msg_push);
                // Kept as a field so that refreshMsgPushSwitch can update it on resume.
                msgPushSwitch = messagePush.findViewById(R.id.switch_button);
                refreshMsgPushSwitch(this);
                // The switch value is not stored here; onMsgPushChanged opens system settings, and
                // onResume reads the outcome back.
                msgPushSwitch.setOnCheckedChangeListener((isChecked)->onMsgPushChanged(isChecked));
                tableLayout.addView(messagePush);
                continue;
            }

            // The check-version row gets a 10dp spacer only when it is not one of the first two
            // entries.
            if (i > 1 && (settingItems[i] == R.string.user_check_version)) {
                addDivider(tableLayout, R.string.user_check_version, DpConverter.dp2px(10f));
            }
            View view = LayoutInflater.from(this).inflate(R.layout.user_fragment_list_item_more_set, null);
            TextView titleView = view.findViewById(androidx.media.R.id.title);
            // The title view itself is kept, so refreshAccountInfo later replaces the title set
            // below with the set or modify password wording.
            if (settingItems[i] == R.string.user_account_modify_password) {
                passwordText = titleView;
            }
            if (settingItems[i] == R.string.account_safe_modify_phone) {
                // For the phone row, the right-hand value view is kept and made visible for the
                // masked number.
                phoneText = view.findViewById(R.id.user_profile_classify_value);
                phoneText.setVisibility(View.VISIBLE);
            }
            // The pay-method row, which opens grantUrl, is left out when the user info has none.
            // phoneText and passwordText are assigned before these skips, so they may point at a
            // row that is never added.
            if (liveUserInfo != null && (settingItems[i] == R.string.user_account_pay_method && !CommonStringUtils.hasText(liveUserInfo.grantUrl))) {
                continue;
            }
            // The evaluation row appears only when the session enables it.
            if (settingItems[i] == R.string.user_evaluation && !LiveUserHelper.getSession().isEvaluationEnabled()) {
                continue;
            }
            titleView.setText(settingItems[i]);
            // The tag is the resource id that settingItemClickListener unboxes to pick the action.
            view.setTag(settingItems[i]);
            view.setOnClickListener(settingItemClickListener);
            tableLayout.addView(view);
            // Each divider takes the id of the row above it, which decides its 15dp indent in
            // addDivider.
            if (i != settingItems.length - 1) {
                addDivider(tableLayout, settingItems[i], 0);
            }
        }

        // Logged once for each time the screen is created, not on resume.
        EventStat.log(StatEvents.SETTINGS_SHOW.id, "YK_N406");
    }

    private void onMsgPushChanged(boolean isChecked) {
        // Opens the system notification settings; the checked value passed in is not used.
        MsgPushUtils.openMsgPushSettings(this);
    }

    private void addDivider(TableLayout tableLayout, int lineItem, int marginTop) {
        View line = new View(this);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // The line is indented 15dp after the phone, check-version and evaluation rows.
        if (needsLeftMargin(lineItem)) {
            params.leftMargin = DpConverter.dp2px(15f);
        }
        line.setBackgroundColor(getResources().getColor(com.dradenor.api.R.color.skin_bg_1));
        if (marginTop > 0) {
            params.topMargin = marginTop;
        }
        line.setLayoutParams(params);
        tableLayout.addView(line);
    }

    private void loadSettingItems() {
        boolean isLoggedIn = ServiceLocator.get(UserInfoService.class).isLogin();
        if (isLoggedIn) {
            // Both arrays are constants from SettingItemConfig; their order is the on-screen
            // order.
            settingItems = SettingItemConfig.LOGGED_IN_ITEMS;
        } else {
            settingItems = SettingItemConfig.LOGGED_OUT_ITEMS;
        }
    }

    private boolean needsLeftMargin(int stringResourceId) {
        return stringResourceId == R.string.account_safe_modify_phone ||
                stringResourceId == R.string.user_check_version ||
                stringResourceId == R.string.user_evaluation;
    }

    private void refreshMsgPushSwitch(Context context) {
        // Null when the item list has no push row, and also before initSettingItems has run.
        if (msgPushSwitch != null) {
            msgPushSwitch.setChecked(MsgPushUtils.isMsgPushEnabled(context));
        }
    }

    /**
     * Called on resume and right after logout, so the buttons follow the current login state.
     */
    public void updateLoginButtons() {
        UserInfoService userInfoService = ServiceLocator.get(UserInfoService.class);
        if (userInfoService.isLogin()) {
            loginButton.setVisibility(View.GONE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Dismissed only while showing. Any exception is printed and swallowed, so
            // super.onDestroy still runs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private View.OnClickListener loginClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 10; its result is handled in onActivityResult.
            ServiceLocator.get(UserInfoService.class).login(UserMoreSettingActivity.this , 10);
        }
    };

    private View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 判断是否使用验证码进行登陆，如果是则提示先设置密码，再退出
            if (PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN)) {
                dialog.showDialog(UserMoreSettingActivity.this, "请先设置密码", "取消",
                        "设置密码", new LoadingDialog.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                            }

                            @Override
                            public void OnRightButtonClick() {
                                // This path does not log out; the user has to tap logout again
                                // after setting the password.
                                startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this),
                                        11);

                            }
                        }, "退出前设置个密码吧，方便下次登录");
            } else {
                dialog.showDialog(UserMoreSettingActivity.this, "退出确认", "取消", "退出",
                        new LoadingDialog.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                // 点击取消按钮目前没有任何动作
                            }

                            @Override
                            public void OnRightButtonClick() {
                                // Logs out first, then updates the buttons before the screen
                                // closes.
                                ServiceLocator.get(UserInfoService.class).logout(true);

                                updateLoginButtons();
                                finish();
                            }
                        }, "确定退出此账号？");
            }
        }
    };

    private View.OnClickListener settingItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View item) {
            // Every clickable row gets an Integer tag when it is built, so this cast has a value
            // to read.
            int itemTag = (Integer) item.getTag();
            if (itemTag == R.string.account_safe_modify_phone) {
                // 账号安全设置
                startActivity(ModifyPhoneIndexActivity.createIntent(UserMoreSettingActivity.this));
            } else if (itemTag == R.string.user_account_modify_password) {
                // Both branches use code 45, so the password text refreshes when the user returns.
                if (!PasswordUtils.hasPassword()) {
                    startActivityForResult(ModifyPasswordActivity.createSetIntent(UserMoreSettingActivity.this),
                            45);

                } else {
                    // 修改密码
                    startActivityForResult(ModifyPasswordActivity.createForgetIntent(UserMoreSettingActivity.this, LiveUserHelper.getSession().getUser().phone),
                            45);
                }
            } else if (itemTag == R.string.user_account_pay_method) {
                // The pay row is normally present only when grantUrl has text.
                if (liveUserInfo != null) {
                    LiveHelper.openWebPage(UserMoreSettingActivity.this, liveUserInfo.grantUrl);
                }
            } else if (itemTag == R.string.user_check_version) {
                // 检查更新
                StatisticsHelper.track("USER_CHECK_VERSION");
                // Offline with a live helper gives a no-network toast; once the helper is null,
                // the update check runs even when offline.
                if (!NetworkUtils.isNetworkAvailable() && dialog != null) {
                    dialog.showToast(UserMoreSettingActivity.this,
                            com.dradenor.api.R.string.common_no_network, false);
                } else {
                    UpdateDialogUtils.checkUpdate(UserMoreSettingActivity.this, true, false, status -> {
                        // Only status 2 leads to a toast here; every other status is left to
                        // UpdateDialogUtils.
                        if (status == 2) {
                            LoadingDialog.showToast(UserMoreSettingActivity.this, "已是最新版本", false);
                        }
                    });
                }

            } else if (itemTag == R.string.user_evaluation) {
                // 给应用评分
                StatisticsHelper.track("EVALUATE_SHOW_FROM_MORE");
                EventStat.log(StatEvents.EVALUATION_CLICK.id, "YK_N406");
                // A bad rating opens the feedback web page; a good rating opens the app store
                // listing for this package.
                new GiveAppScoreDialog(UserMoreSettingActivity.this).show(new GiveAppScoreDialog.DialogClickListener() {
                    @Override
                    public void onGoBad() {
                        // The path is resolved by UrlConfigService and then passed through
                        // buildWebUrl before it is opened.
                        String url = LiveUserHelper.buildWebUrl(
                                ServiceLocator.get(UrlConfigService.class).getUrl("/static/hy/person-center/question-feedback.html?ZybHideTitle=1&hideNativeTitleBar=1&hideNav=1"));
                        LiveHelper.openWebPage(UserMoreSettingActivity.this, url);

                        EventStat.log(StatEvents.EVALUATION_FEEDBACK.id, "YK_N408");
                    }

                    @Override
                    public void onGiveGood() {
                        EventStat.log(StatEvents.EVALUATION_STORE.id, "YK_N408");
                        AppUtils.openAppStore(UserMoreSettingActivity.this, getPackageName());
                    }
                });

            } else if (itemTag == R.string.user_protocol) {
                // 使用协议
                startActivity(UserAgreementActivity.createIntent(UserMoreSettingActivity.this, R.string.user_protocol));

            } else if (itemTag == R.string.user_logcat_cache) {
                // 清理本地缓存
                dialog.showDialog(UserMoreSettingActivity.this, "清理缓存", "取消", "退出",
                        new LoadingDialog.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                // 点击取消按钮目前没有任何动作
                            }

                            @Override
                            public void OnRightButtonClick() {
                                // prepareClear runs before the log path is read and deleted; the
                                // completion toast is shown whatever the deletion result.
                                LogCleaner.prepareClear(UserMoreSettingActivity.this);
                                String logPath = LogCleaner.getLogPath(UserMoreSettingActivity.this);
                                FileUtils.deleteFile(logPath);
                                dialog.showToast(UserMoreSettingActivity.this, "清理完成", false);
                            }
                        }, "是否要清理本地缓存？");
            } else if (itemTag == R.string.user_repair_tools) {
                // Chooses the native repair screen or the ARouter route, depending on the flag;
                // the click is tracked either way.
                if (LiveUserHelper.isRepairToolsEnabled()) {
                    startActivity(NewRepairToolsActivity.createIntent(UserMoreSettingActivity.this));
                } else {
                    ARouter.getInstance().build("/common/feedback/repairTools").navigation();
                }
                StatisticsHelper.track("YK_N287_1_2");
            }else if (itemTag == R.string.user_eye_protection || itemTag == R.string.user_eye_protection_night) {
                // 护眼模式条目由开关控制，点击无动作
            } else if (itemTag == R.string.user_cancel_user) {
                // Opens the account cancellation URL from the user info, when there is any.
                if (liveUserInfo != null) {
                    LiveHelper.openWebPage(UserMoreSettingActivity.this, liveUserInfo.cancellation);
                }
            } else if (itemTag == R.string.user_privacy_setting) {
                // Hosts the privacy permission fragment in a generic container, with no arguments.
                SingleFragmentContainerActivity.start(UserMoreSettingActivity.this,
                        PrivacyPermissionSettingFragment.class, null);
            } else if (itemTag == R.string.user_info_gather) {
                LiveHelper.openWebPage(UserMoreSettingActivity.this, ServiceLocator.get(UserCenterService.class).getInfoGatherUrl());
            } else if (itemTag == R.string.user_info_third_share) {
                LiveHelper.openWebPage(UserMoreSettingActivity.this, ServiceLocator.get(UserCenterService.class).getThirdShareUrl());
            }
        }
    };

    /**
     * When a dialog is cancelled, calls h() on pendingRequest if one is set.
     */
    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (pendingRequest != null) {
                pendingRequest.h();
            }
        }
    };

    /**
     * Hidden debug trigger: two taps on the entry within 300ms enable the debug plugin and show
     * it.
     */
    private void setupDebugEntry() {
        View debugEntry = findViewById(R.id.user_bt_debug);
        // Main-looper handler, so the counter reset runs on the UI thread together with the
        // clicks.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable resetCounter = new Runnable() {
            @Override
            public void run() {
                debugEntry.setTag(0);
            }
        };
        debugEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap count lives in the view tag, which is null before the first tap.
                int count = view.getTag() == null ? 0 : (int) view.getTag();
                view.setTag(++count);
                // Example: a tap, then a second tap 200ms later, gives a count of 2 and shows the
                // plugin; a third tap within 300ms gives 3 and shows it again.
                if (count >= 2) {
                    DebugPlugin.getInstance().setEnabled(true);
                    DebugPlugin.getInstance().show(UserMoreSettingActivity.this);
                }
                // Each tap restarts the 300ms window; after 300ms with no taps, the tag goes back
                // to 0.
                handler.removeCallbacks(resetCounter);
                handler.postDelayed(resetCounter, 300);
            }
        });
    }
}
