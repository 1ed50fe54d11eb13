/*
 * Robolectric tests of the QQ number screen, run against ServerRule's server. openSignedIn seeds
 * an account, signs it in and opens the screen. The tests type into qq_et and press
 * user_qq_submit, which shows an error hint, saves the number and switches to display mode, or
 * shows the server's refusal.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.syronix.airclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserQQActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /** The QQ screen, opened by a signed-in user. */
    private Activity openSignedIn() throws Exception {
        // The account is added before signIn so the sign-in finds this phone number.
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginUtilsTest.signIn(caller, "13800000000");
        return Robolectric.buildActivity(UserQQActivity.class, UserQQActivity.createIntent(caller)).setup().get();
    }

    /**
     * Four digits bring up the error hint. Six digits are saved locally and on the server, shown
     * as "QQ号：123456", and the button turns to "修改" while the input is hidden. Pressing "修改" shows
     * the input again.
     */
    @Test
    public void aNumberOfFiveToTwelveDigitsIsSavedAndShown() throws Exception {
        Activity screen = openSignedIn();
        TextView number = screen.findViewById(R.id.qq_tv), submit = screen.findViewById(R.id.user_qq_submit);
        EditText input = screen.findViewById(R.id.qq_et);
        assertEquals("我的QQ号", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
        assertTrue(input.isShown());
        assertEquals("提交", submit.getText().toString());

        input.setText("1234");
        submit.performClick();
        assertTrue(screen.findViewById(R.id.error_hint).isShown());

        input.setText("123456");
        submit.performClick();
        // The save finishes off the test thread, so the test polls until the number text becomes
        // visible.
        ServerRule.waitFor(number::isShown);
        assertEquals("QQ号：123456", number.getText().toString());
        assertEquals("修改", submit.getText().toString());
        assertEquals(View.INVISIBLE, input.getVisibility());
        assertEquals("123456", LoginUtils.getInstance().getLiveUserInfo().qq);
        assertEquals("123456", server.userInfo().getString("qq"));

        submit.performClick();
        assertTrue(input.isShown());
        // Edit mode starts with an empty input rather than the saved number.
        assertEquals("", input.getText().toString());
    }

    /**
     * failNext makes the next /user/update call fail with code 12. The toast then carries exactly
     * the server's message, with no added text, and the input stays shown.
     */
    @Test
    public void aRefusedSaveShowsTheServersMessageAlone() throws Exception {
        Activity screen = openSignedIn();
        server.failNext("/user/update", 12, "too busy");
        ((EditText) screen.findViewById(R.id.qq_et)).setText("123456");
        screen.findViewById(R.id.user_qq_submit).performClick();
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("too busy", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.qq_et).isShown());
    }
}
