/*
 * Tests LoginUtils, the singleton that routes every login entry to a login screen and holds the
 * signed-in user, against ServerRule's test server. Other test classes also use the public helpers
 * signIn, startLogin and passLoginGuard. Each login request first moves the shadow clock past the
 * one-second repeat guard. The started screen is then built from its intent, a phone is entered,
 * the server's code is awaited, and the screen must finish with RESULT_OK.
 */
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.baidu.homework.activity.user.passport.PassportManager;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
    @Rule
    public final ServerRule server = new ServerRule();




    /**
     * Target elapsed time for the next request, starting one hour in; each guard call raises it by
     * another hour.
     */
    private static long clockOffset = 3_600_000;

    /** A screen's fragment that keeps the result it got. */
    public static class ResultFragment extends Fragment {
        int resultCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
        }
    }

    /**
     * LoginUtils drops a login request within 1 s of the last (a singleton, kept across tests), so
     * the clock moves past any earlier one, as a user's next request comes later.
     */
    public static void passLoginGuard() {
        clockOffset += 3_600_000;
        // Advances by exactly the gap to the new target, so elapsedRealtime lands on it. With the
        // target at 7,200,000 ms and the clock at 300 ms, the step is 7,199,700 ms. This needs the
        // clock to be behind the new target.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockOffset - SystemClock.elapsedRealtime()));
    }

    /** Opens the login screen as a screen that asks for login does. */
    public static Intent startLogin(Activity caller) {
        passLoginGuard();
        // Starts the verify-code login for a result and returns the intent of that request, as
        // recorded by the caller's shadow.
        LoginUtils.getInstance().startVerifyCodeLogin(caller, 1001);
        return shadowOf(caller).getNextStartedActivityForResult().intent;
    }

    /** Signs in through the login stand-in. */
    public static void signIn(Activity caller, String phone) throws Exception {
        Intent intent = startLogin(caller);
        assertEquals(LoginVerifyCodeNewActivity.class.getName(), intent.getComponent().getClassName());
        signInOn(intent, phone);
        // Feeding RESULT_OK back to the caller completes the round trip a real screen would see.
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** Signs in on the login screen that an entry point opened. */
    private static void signInOn(Intent intent, String phone) throws Exception {
        // The screen class is read from the intent, so the same steps work for whichever screen an
        // entry point opened.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText(phone);
        screen.findViewById(R.id.login_send_code).performClick();
        EditText code = screen.findViewById(R.id.login_code);
        // The code field filling with four characters marks the server's code as arrived; only
        // then is submit pressed.
        ServerRule.waitFor(() -> code.getText().length() == 4);
        screen.findViewById(R.id.login_submit).performClick();
        ServerRule.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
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
        // getUid must agree with the uid in the stored user info, and the user service found
        // through ServiceLocator must see the same user.
        assertEquals(user.uid, LoginUtils.getInstance().getUid().longValue());
        assertEquals("demo", ServiceLocator.getService(UserInfoService.class).getUserInfo().uname);

        LoginUtils.getInstance().logout(true);
        assertFalse(LoginUtils.getInstance().isLoggedIn());
        assertNull(LoginUtils.getInstance().getLiveUserInfo());
        assertEquals(-1L, LoginUtils.getInstance().getUid().longValue());
    }

    @Test
    public void everyLoginEntryOpensTheLoginScreen() throws Exception {
        server.addUser("13800000000", "demo");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoginUtils login = LoginUtils.getInstance();
        // These entries start the splash screen without asking for a result. Each runs after
        // passing the guard, so none is dropped.
        List<Runnable> plain = List.of(() -> login.startLogin(caller), () -> login.startLoginSplashActivity(caller, true),
                () -> login.startLoginActivity(caller, false, true));
        for (Runnable entry : plain) {
            passLoginGuard();
            entry.run();
            assertEquals(LoginSplashNewActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        }
        // A second request within a second is dropped.
        login.startLogin(caller);
        assertNull(shadowOf(caller).getNextStartedActivity());

        // These entries start login for a result with request code 7. Each is completed with a
        // sign-in, so the next one starts from a signed-in user.
        List<Runnable> forResult = List.of(() -> login.startLoginForResult(caller, 7),
                () -> login.startLoginForResultWithSource(caller, 7, "src"), () -> login.startLoginWithParams(caller, 7, "p", "a", "src"),
                () -> login.startLoginWithParamsAndFlag(caller, 7, "p", "a", "src", true));
        for (Runnable entry : forResult) {
            passLoginGuard();
            entry.run();
            ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
            assertEquals(7, started.requestCode);
            signInOn(started.intent, "13800000000");
            assertTrue(login.isLoggedIn());
        }

        ResultFragment fragment = new ResultFragment();
        // commitNow attaches the fragment at once, so it can start login on the next lines.
        caller.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        passLoginGuard();
        login.startLoginForFragment(fragment, 8);
        // Each entry signs out first.
        assertFalse(login.isLoggedIn());
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        signInOn(intent, "13800000000");
        // The result is delivered to the hosting activity and reaches the fragment's
        // onActivityResult, which records RESULT_OK.
        shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, fragment.resultCode);
    }

    @Test
    public void anExpiredLoginSignsOutAndOpensLoginOnTheTopScreen() throws Exception {
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        signIn(caller, "13800000000");
        String token = PassportManager.getInstance().getToken();
        // Refreshing the passport while signed in leaves the stored token unchanged.
        LoginUtils.getInstance().refreshPassport(caller);
        assertEquals(token, PassportManager.getInstance().getToken());

        // A failed user-info request is told to the callback, with a toast.
        server.failNext("/user/info", 500, "server busy");
        Boolean[] completed = new Boolean[1];
        LoginUtils.getInstance().fetchUserInfo(success -> completed[0] = success, true);
        ServerRule.waitFor(() -> completed[0] != null);
        assertFalse(completed[0]);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtils.getInstance().isLoggedIn());

        passLoginGuard();
        // The guard is passed first because handleLoginExpired also opens the login screen, here
        // on the caller since it is the top screen.
        LoginUtils.getInstance().handleLoginExpired("expired", "", true, false);
        assertFalse(LoginUtils.getInstance().isLoggedIn());
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginSplashNewActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeKeepsTheUserSignedOut() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = startLogin(caller);
        Activity screen = Robolectric.buildActivity(LoginVerifyCodeNewActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.login_phone)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.login_code)).setText("0000");
        // No code was requested first. Submitting the typed 0000 must bring back the server's
        // toast without signing anyone in.
        screen.findViewById(R.id.login_submit).performClick();
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(LoginUtils.getInstance().isLoggedIn());
    }
}
