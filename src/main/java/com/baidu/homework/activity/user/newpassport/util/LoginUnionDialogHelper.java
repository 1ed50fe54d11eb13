/*
 * Shows a one-tap login dialog for an account cached by LoginUnionUtils and passes the login
 * result to the caller. startUnionLogin asks LoginUnionUtils to check its cache and hands the
 * decrypted account to showUnionDialog. showUnionDialog fills the dialog and wires its login
 * button to onLoginClick. onLoginClick goes ahead only when the agreement box is ticked, logs in
 * through LoginUnionUtils.doLoginByCache, and forwards the returned message to the caller's
 * callback. Every path shares the dialog field, which is reused across shows until releaseDialog
 * clears it.
 */
package com.baidu.homework.activity.user.newpassport.util;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Decryptzyb;
import com.baidu.homework.common.utils.CommonStringUtils;
import com.syronix.design.toast.ToastHelper;
import com.baidu.homework.common.statistics.StatisticsHelper;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.common.logger.Logger;
import com.syronix.design.dialog.CustomDialog;
import com.syronix.design.title.CommonTitleBar;
import com.syronix.spi.locator.ServiceLocator;

public class LoginUnionDialogHelper {
    /**
     * Each method first calls PatchProxy.proxy with this field. When the result is supported, the
     * method returns early, or returns the proxied result, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first show and kept until releaseDialog nulls it. Both dismiss paths act on
     * whatever instance is held here.
     */
    public CustomDialog dialog;
    public Logger logger = new Logger("log_login_union", true);

    /**
     * The dialog is built only inside the cache-check callback, so nothing is shown unless
     * LoginUnionUtils delivers an account to it.
     */
    public void startUnionLogin(Activity activity, ResultCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 1543,
                new Class[]{Activity.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginUnionUtils.doCheckCacheAndShowDialog(activity, decryptzyb -> showUnionDialog(callback, activity, decryptzyb));
    }

    private void showUnionDialog(ResultCallback<String> callback, Activity activity, Decryptzyb decryptzyb) {
        if (PatchProxy.proxy(new Object[]{callback, activity, decryptzyb}, this, changeQuickRedirect, false,
                1546, new Class[]{ResultCallback.class, Activity.class, Decryptzyb.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing account or user entry ends the flow with an empty string. handleResult treats
        // that same value as a failed login, so callers get one failure signal.
        if (decryptzyb == null || decryptzyb.userList == null) {
            logger.e("initUnionLogin", "decryptzyb, userList 为空");
            if (callback != null) {
                callback.callback("");
            }
            return;
        }
        logger.e("initUnionLogin", "decryptzyb.userList: uname:" + decryptzyb.userList.uname + " --appId:" + decryptzyb.userList.appId + " --phone:" + decryptzyb.userList.phone);
        View contentView = View.inflate(activity, R.layout.loginunion_dialog, null);
        // The label prefers the phone number. If phone is empty and uname is set, the label shows
        // uname instead.
        String phone = decryptzyb.userList.phone;
        if (CommonStringUtils.isEmpty(phone)) {
            phone = decryptzyb.userList.uname;
        }
        ((TextView) contentView.findViewById(R.id.login_union_phone)).setText(phone);
        CheckBox agreementCheckBox = contentView.findViewById(R.id.act_login_agreement_tg);
        // The listener captures this show's checkbox, account and callback, so each show wires its
        // own values.
        contentView.findViewById(R.id.login_union_btn)
                .setOnClickListener(v -> onLoginClick(agreementCheckBox, activity, decryptzyb, callback, v));
        ((RecyclingImageView) contentView.findViewById(R.id.login_union_icon))
                .bind(decryptzyb.userList.logo,
                        R.drawable.img_logo_normal,
                        R.drawable.img_logo_normal);
        CommonTitleBar titleBar = contentView.findViewById(R.id.login_union_title_bar);
        // Only the right button stays usable; it is bound to onCloseClick once the dialog has been
        // shown.
        titleBar.getLeftButton().setVisibility(View.GONE);
        titleBar.getTitleTextView().setText(decryptzyb.userList.showTitle);
        // Removes any width cap on the title view, so a long showTitle is not clipped by it.
        titleBar.getTitleTextView().setMaxWidth(Integer.MAX_VALUE);
        TextView contentText = contentView.findViewById(R.id.login_union_hint_content);
        // The fixed text holds three 《》 titles in order, which is the layout highlightBookTitles
        // relies on. The first links to the service agreement, the second to the privacy policy
        // and the last to the child privacy policy.
        contentText.setText(ProtocolTextHelper.highlightBookTitles(activity, "登录即同意《用户服务协议》、《用户隐私政策》及《儿童用户隐私政策》"));
        // Without a movement method the TextView would not pass taps to the ClickableSpans.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());

        // Reuses the held dialog instead of creating one per show; a new one is made only after
        // releaseDialog has nulled the field.
        if (dialog == null) {
            dialog = new CustomDialog();
        }
        dialog.with(activity)
                .setView(contentView)
                .setOnCloseListener(this::hideDialog)
                .setContentPadding(0, 0, 0, 0)
                .setMargins(0, 0, 0, 0)
                .setCancelable(true)
                .show();
        StatisticsHelper.logEvent("YK_N382_0_1");
        titleBar.getRightButton().setOnClickListener(this::onCloseClick);
    }

    private void onLoginClick(CheckBox agreementCheckBox, Activity activity, Decryptzyb decryptzyb,
                              ResultCallback<String> callback, View view) {
        if (PatchProxy.proxy(new Object[]{agreementCheckBox, activity, decryptzyb, callback, view}, this,
                changeQuickRedirect, false, 1549,
                new Class[]{CheckBox.class, Activity.class, Decryptzyb.class, ResultCallback.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        // An unticked box stops here with a toast. No statistics event is logged and no login is
        // attempted.
        if (!agreementCheckBox.isChecked()) {
            ToastHelper.show("请先勾选同意后继续");
            return;
        }
        StatisticsHelper.logEvent("YK_N382_0_2");
        LoginUnionUtils.doLoginByCache(activity, decryptzyb,
                new ResultCallback<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(String msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect,
                                false, 1551, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleResult(msg);
                    }

                    public void handleResult(String msg) {
                        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false,
                                1550, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An empty message counts as a failed login, so the toast shows and the
                        // dialog is dismissed. The callback still receives the empty message. A
                        // non-empty message leaves the dialog open here and is passed on
                        // unchanged.
                        if (TextUtils.isEmpty(msg)) {
                            ToastHelper.show("登录失败，换种登录方式试一下吧");
                            if (dialog != null) dialog.dismiss();
                        }
                        if (callback != null) {
                            callback.callback(msg);
                        }
                    }
                });
    }

    /**
     * Used as the dialog's close listener. The null check makes it a no-op once releaseDialog has
     * run.
     */
    private void hideDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1548,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1547,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Dismisses and drops the dialog, so the next showUnionDialog builds a new one. A second call
     * does nothing.
     */
    public void releaseDialog() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1544,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Asks the UserCenterService from ServiceLocator on every call; nothing is cached here.
     */
    public static boolean isUnionLoginEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1545,
                new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ServiceLocator.getService(UserCenterService.class).isUnionLoginEnabled();
    }
}
