/*
 * Opens IndexActivity on the "me" tab for a signed-in user. It checks the name and phone number
 * shown, that the About entry starts AboutActivity, and that logging out happens only after the
 * confirm dialog. The home controller is built inside the test and destroyed by the @After method.
 */
package com.sybeto.magicbook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.sybeto.magicbook.R;
import com.sybeto.magicbook.activity.AboutActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ActivityController<IndexActivity> home;


    @After
    public void stopServer() {
        home.destroy();
    }

    @Test
    public void showsTheUserOpensAboutAndLogsOutAfterConfirming() throws Exception {
        server.addUser("13800000000", "demo");
        LoginUtilsTest.signIn(Robolectric.setupActivity(Activity.class), "13800000000");
        home = Robolectric.buildActivity(IndexActivity.class, IndexActivity.createMeIntent(RuntimeEnvironment.getApplication())).setup();
        IndexActivity activity = home.get();
        assertEquals("demo", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        // The tv_count view shows the account's phone number, the same value used to sign in.
        assertEquals("13800000000", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        activity.findViewById(R.id.about_tv).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        LoginUtilsTest.passLoginGuard();
        // The exit button only opens a dialog. Its positive button performs the logout, and idling
        // the main looper runs whatever that posts before the login state is read.
        activity.findViewById(R.id.tv_exit_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginUtils.getInstance().isLoggedIn());
    }
}
