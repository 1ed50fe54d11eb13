/*
 * Covers silent and dialog-based union login against the ServerRule test server. The silent path
 * goes through AutoLoginHelper, which reports one result code through its callback. It depends on
 * a gray switch applied locally, the server's unionLogin config and a cached union account. The
 * tests cover success, each failure path, a two-second timeout, cancellation, and a screen
 * collected mid-request. The dialog test drives LoginUnionDialogHelper through the agreement
 * checkbox, and the last test checks the clickable agreement links built by ProtocolTextHelper.
 */
package com.baidu.homework.activity.user.newpassport.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.homework.activity.index.GraySwitchApplier;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.syronix.airclass.usercenter.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UnionLoginTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** Runs a silent login and waits for its one result. */
    private static int autoLogin(Activity activity) throws InterruptedException {
        // A null slot means no answer yet; the callback fills it, and the wait polls for that.
        Integer[] result = new Integer[1];
        new AutoLoginHelper(activity).autoLogin(code -> result[0] = code);
        ServerRule.waitFor(() -> result[0] != null);
        return result[0];
    }

    private static void switchSilentLogin(int on) {
        // Applies one gray switch item named silenceLogin through the same applier the app uses,
        // with sw carrying the on or off value.
        GrayLevel.SwitchesItem item = new GrayLevel.SwitchesItem();
        item.flag = "silenceLogin";
        item.sw = on;
        item.fSync = 1;
        GraySwitchApplier.applySwitches(List.of(item));
    }

    @Test
    public void silentLoginSignsInWithTheCachedAccount() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertFalse(AutoLoginHelper.shouldAutoLogin());
        switchSilentLogin(1);
        assertTrue(AutoLoginHelper.shouldAutoLogin());

        // The union login is off until the server's small-traffic switch turns it on.
        server.putUnionAccount("13700000000", "union");
        // With a cached account but no unionLogin config, the result is 0. After the config is
        // set, the same call returns 1 and signs in with the cached phone.
        assertEquals(0, autoLogin(activity));
        server.putConfig("unionLogin", "1");
        assertEquals(1, autoLogin(activity));
        assertTrue(LoginUtils.getInstance().isLoggedIn());
        assertEquals("13700000000", LoginUtils.getInstance().getLiveUserInfo().phone);
        assertFalse(AutoLoginHelper.shouldAutoLogin());
    }

    @Test
    public void silentLoginFailsWithoutAccountOnRefusalOrLateAnswer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        server.putConfig("unionLogin", "1");
        assertEquals(0, autoLogin(activity));

        server.putUnionAccount("13700000000", "union");
        // failNext makes the next call to that path fail. First the union login itself is refused
        // with code 6, then the follow-up user-info fetch fails with 500; both end as 0.
        server.failNext("/session/union/login", 6, "refused");
        assertEquals(0, autoLogin(activity));
        server.failNext("/user/info", 500, "server busy");
        assertEquals(0, autoLogin(activity));
        // Signing out here lets the later not-logged-in check prove that no late answer signed the
        // user in.
        LoginUtils.getInstance().logout(true);

        // Nothing answers within 2 s: the timeout settles it, and later answers are dropped.
        Integer[] result = new Integer[1];
        new AutoLoginHelper(activity).autoLogin(code -> result[0] = code);
        // Moving the shadow clock by 2 s fires the helper's timeout without waiting in real time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ServerRule.waitFor(() -> result[0] != null);
        assertEquals(0, (int) result[0]);
        // The real sleep lets any server reply arrive, and idling the main looper runs whatever it
        // posted. A late answer would therefore show up in the login state.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertFalse(LoginUtils.getInstance().isLoggedIn());

        // A cancelled login settles as failed without calling back.
        AutoLoginHelper helper = new AutoLoginHelper(activity);
        helper.autoLogin(code -> result[0] = code + 10);
        // Only the first cancel reports that a request was stopped. The callback adds 10, so a
        // stray call would move the result away from the 0 left by the timeout case.
        assertTrue(helper.cancelRequest());
        assertFalse(helper.cancelRequest());
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(0, (int) result[0]);
    }

    @Test
    public void silentLoginStopsWhenTheScreenGoesBeforeTheSwitchAnswers() throws Exception {
        server.putConfig("unionLogin", "1");
        server.putUnionAccount("13700000000", "union");
        // The activity is held only weakly, and the loop runs the collector until it is gone; only
        // then does the test wait for the result.
        WeakReference<Activity> gone = new WeakReference<>(new Activity());
        Integer[] result = new Integer[1];
        new AutoLoginHelper(gone.get()).autoLogin(code -> result[0] = code);
        while (gone.get() != null) {
            System.gc();
        }
        ServerRule.waitFor(() -> result[0] != null);
        assertEquals(0, (int) result[0]);
        // No cached account is asked for, so none is remembered.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The live_login preference file must have no account entry after this run.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("live_login", 0).getString("account", null));
    }

    @Test
    public void unionDialogLogsInOnlyOnceTheAgreementIsTicked() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String[] token = new String[1];
        LoginUnionDialogHelper helper = new LoginUnionDialogHelper();
        helper.startUnionLogin(activity, t -> token[0] = t);
        ServerRule.waitFor(() -> token[0] != null);
        assertEquals("", token[0]);

        server.putUnionAccount("13700000000", "union");
        token[0] = null;
        helper.startUnionLogin(activity, t -> token[0] = t);
        // With an account present, the helper shows a dialog instead; the wait covers it appearing
        // after the server reply.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("13700000000", ((TextView) dialog.findViewById(R.id.login_union_phone)).getText().toString());
        dialog.findViewById(R.id.login_union_btn).performClick();
        assertEquals("请先勾选同意后继续", ShadowToast.getTextOfLatestToast());
        // Without the ticked agreement, the click only shows a toast and the callback is not
        // called.
        assertNull(token[0]);

        ((CheckBox) dialog.findViewById(R.id.act_login_agreement_tg)).setChecked(true);
        dialog.findViewById(R.id.login_union_btn).performClick();
        ServerRule.waitFor(() -> token[0] != null);
        // A successful login hands back a 32-character token and leaves the dialog open.
        assertEquals(32, token[0].length());
        assertTrue(dialog.isShowing());

        server.failNext("/session/union/login", 6, "refused");
        token[0] = null;
        dialog.findViewById(R.id.login_union_btn).performClick();
        ServerRule.waitFor(() -> token[0] != null);
        assertEquals("", token[0]);
        assertEquals("登录失败，换种登录方式试一下吧", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        helper.releaseDialog();
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView view = new TextView(activity);
        // Each book-title section of the sentence becomes a ClickableSpan, three in all, in
        // reading order.
        SpannableStringBuilder text = ProtocolTextHelper.highlightBookTitles(activity, "登录即同意《用户服务协议》、《用户隐私政策》及《儿童用户隐私政策》");
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"/agreement/service", "/agreement/privacy", "/agreement/child-privacy"};
        assertEquals(3, spans.length);
        for (int i = 0; i < 3; i++) {
            // Clicking span i must open the hybrid web screen on the server base URL plus the i-th
            // agreement path.
            spans[i].onClick(view);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LiveCacheHybridActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(server.getBaseUrl() + pages[i], intent.getStringExtra("url"));
        }
        view.setMovementMethod(ProtocolTextHelper.SpanClickMovementMethod.getInstance());
        assertTrue(view.getMovementMethod() instanceof ProtocolTextHelper.SpanClickMovementMethod);
    }
}
