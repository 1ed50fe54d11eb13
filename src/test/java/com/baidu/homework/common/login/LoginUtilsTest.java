package com.baidu.homework.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.airclass.R;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.user.UserInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    @Rule
    public final ServerRule server = new ServerRule();




    private static long clockOffset = 3_600_000;

    /**
     * LoginUtils drops a login request within 1 s of the last (a singleton, kept across tests), so
     * the clock moves past any earlier one, as a user's next request comes later.
     */
    public static void passLoginGuard() {
        clockOffset += 3_600_000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockOffset - SystemClock.elapsedRealtime()));
    }

    /** Opens the login screen as a screen that asks for login does. */
    public static Intent startLogin(Activity caller) {
        passLoginGuard();
        LoginUtils.getInstance().startVerifyCodeLogin(caller, 1001);
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** Signs in through the login stand-in. */
    public static void signIn(Activity caller, String phone) throws InterruptedException {
        Intent intent = startLogin(caller);
        assertEquals(LoginVerifyCodeNewActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LoginVerifyCodeNewActivity> login = Robolectric.buildActivity(LoginVerifyCodeNewActivity.class, intent).setup();
        Activity screen = login.get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
        screen.findViewById(R.id.login_send_code).performClick();
        EditText code = screen.findViewById(R.id.login_code);
        ServerRule.waitFor(() -> code.getText().length() == 4);
        screen.findViewById(R.id.login_submit).performClick();
        ServerRule.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
    }

    @Test
    public void signInThroughTheStandInThenLogout() throws Exception {
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(LoginUtils.getInstance().getLiveUserInfo());

        signIn(caller, "13800000000");
        assertTrue(LoginUtils.getInstance().isLoggedIn());
        LiveUserInfo user = LoginUtils.getInstance().getLiveUserInfo();
        assertEquals("demo", user.uname);
        assertEquals("13800000000", user.phone);
        assertEquals(user.uid, LoginUtils.getInstance().getUid().longValue());
        assertEquals("demo", ServiceLocator.getService(UserInfoService.class).getUserInfo().uname);

        LoginUtils.getInstance().logout(true);
        assertFalse(LoginUtils.getInstance().isLoggedIn());
        assertNull(LoginUtils.getInstance().getLiveUserInfo());
        assertEquals(-1L, LoginUtils.getInstance().getUid().longValue());
    }

    @Test
    public void aWrongCodeKeepsTheUserSignedOut() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = startLogin(caller);
        Activity screen = Robolectric.buildActivity(LoginVerifyCodeNewActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.login_code)).setText("0000");
        screen.findViewById(R.id.login_submit).performClick();
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(LoginUtils.getInstance().isLoggedIn());
    }
}
