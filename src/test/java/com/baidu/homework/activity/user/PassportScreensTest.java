/*
 * Drives the phone-change and password screens end to end against the local test server from
 * ServerRule. Each test adds a user and signs in through LoginUtilsTest.signIn. It then builds
 * each screen from the intent the previous one started, types into its fields, clicks, and waits
 * for the answer, either a toast or the screen finishing with RESULT_OK. The phone test follows
 * the index, identity-check and modify screens in turn. The password test walks set, change,
 * check-based change and forgotten-password reset, then confirms which password the server now
 * accepts.
 */
package com.baidu.homework.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.syronix.airclass.usercenter.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PassportScreensTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Waits until the screen finishes with RESULT_OK, or fails with the toast it showed. */
    private static void waitForOk(Activity screen) throws InterruptedException {
        // Polls until either outcome appears. The null-toast assertion comes first, so a failure
        // reports the toast text instead of a bare result-code mismatch.
        ServerRule.waitFor(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static void waitForToast(String text) throws InterruptedException {
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // Clearing the toast stops the next wait from returning at once on this stale one.
        ShadowToast.reset();
    }

    @Test
    public void thePhoneChangesAfterTheIdentityCheck() throws Exception {
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginUtilsTest.signIn(caller, "13800000000");

        Activity index = Robolectric.buildActivity(ModifyPhoneIndexActivity.class, ModifyPhoneIndexActivity.createIntent(caller)).setup().get();
        assertEquals("当前手机号：13800000000", ((TextView) index.findViewById(R.id.phone_on_record)).getText().toString());
        click(index, R.id.modify_phone);
        Intent intent = shadowOf(index).getNextStartedActivity();
        Activity check = Robolectric.buildActivity(CheckIdentityActivity.class, intent).setup().get();
        assertEquals("验证身份", ((TextView) check.findViewById(R.id.title_name)).getText().toString());

        Button send = check.findViewById(R.id.change_verify_code);
        send.performClick();
        waitForToast("验证码已发送");
        // After a code is sent, the button is disabled and shows its waiting text until it can be
        // pressed again.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));

        assertFalse(check.findViewById(R.id.finish_check).isEnabled());
        // Picks a four-digit code that differs from the one the server issued: 1111 when the real
        // code is 0000, otherwise 0000.
        type(check, R.id.verify_code, "0000".equals(server.codeFor("13800000000")) ? "1111" : "0000");
        click(check, R.id.finish_check);
        waitForToast("wrong code");

        type(check, R.id.verify_code, server.codeFor("13800000000"));
        click(check, R.id.finish_check);
        // Once the right code is accepted, the identity check opens the modify screen for a result
        // with request code 1. Polling the peeked entry leaves it in place for the next line to
        // take.
        ServerRule.waitFor(() -> shadowOf(check).peekNextStartedActivityForResult().requestCode == 1);
        intent = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(ModifyPhoneActivity.class.getName(), intent.getComponent().getClassName());

        Activity modify = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();
        // The modify screen's views come from the app's R class rather than the user-center one
        // imported above.
        type(modify, com.syronix.airclass.R.id.login_phone, "13900000001");
        click(modify, com.syronix.airclass.R.id.login_send_code);
        // The send-code click makes the code field fill with four characters, which the wait
        // treats as the code having arrived.
        ServerRule.waitFor(() -> ((EditText) modify.findViewById(com.syronix.airclass.R.id.login_code)).length() == 4);
        click(modify, com.syronix.airclass.R.id.login_submit);
        waitForOk(modify);
        assertEquals("13900000001", LoginUtils.getInstance().getLiveUserInfo().phone);

        // The appeal tip opens its page on the server.
        click(check, R.id.appeal_tip2);
        // The identity-check screen is still alive after the modify flow, so its appeal link can
        // be clicked here. The started intent must carry the server base URL joined with
        // APPEAL_URL.
        assertEquals(server.getBaseUrl() + ModifyPhoneIndexActivity.APPEAL_URL, shadowOf(check).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void passwordIsSetChangedAndReset() throws Exception {
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginUtilsTest.signIn(caller, "13800000000");
        int oldView = com.syronix.airclass.R.id.password_old, newView = com.syronix.airclass.R.id.password_new;
        int submit = com.syronix.airclass.R.id.password_submit;

        Activity set = Robolectric.buildActivity(ModifyPasswordActivity.class, ModifyPasswordActivity.createSetIntent(caller)).setup().get();
        assertFalse(set.findViewById(oldView).isShown());
        type(set, newView, "first1");
        click(set, submit);
        waitForOk(set);

        Activity change = Robolectric.buildActivity(ModifyPasswordActivity.class, ModifyPasswordActivity.createIntent(caller)).setup().get();
        type(change, oldView, "nope");
        type(change, newView, "second2");
        click(change, submit);
        // The wrong old password is refused with the server's toast, and the same screen is then
        // retried with the right one.
        waitForToast("wrong password");
        type(change, oldView, "first1");
        click(change, submit);
        waitForOk(change);

        // This entry supplies the current password through the intent, so only a new one is typed.
        Activity checked = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.createModifyPassWordIntent(caller, "second2")).setup().get();
        type(checked, newView, "third3");
        click(checked, submit);
        waitForOk(checked);

        Activity forget = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.createForgetIntent(caller, "13800000000")).setup().get();
        assertFalse(forget.findViewById(oldView).isShown());
        // The forget screen asks for no old password; the sent code fills the code field by itself
        // before submitting.
        click(forget, com.syronix.airclass.R.id.password_send_code);
        ServerRule.waitFor(() -> ((EditText) forget.findViewById(com.syronix.airclass.R.id.password_code)).length() == 4);
        type(forget, newView, "fourth4");
        click(forget, submit);
        waitForOk(forget);

        // The reset password is the one the server now checks.
        Activity again = Robolectric.buildActivity(ModifyPasswordActivity.class, ModifyPasswordActivity.createIntent(caller)).setup().get();
        // third3 was the password before the reset. The server refusing it shows that the reset to
        // fourth4 took effect.
        type(again, oldView, "third3");
        type(again, newView, "fifth5");
        click(again, submit);
        waitForToast("wrong password");
    }
}
