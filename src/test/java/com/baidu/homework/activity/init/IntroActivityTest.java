/*
 * Checks the intro screen shown to a signed-in user: it shows the user's name and avatar, and its
 * entry button opens the link of the ad under key "815" when the server has one, otherwise the
 * home screen. A plain activity signs in and serves as the caller for both intro screens, and the
 * ad list is emptied between the two.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginUtilsTest;
import com.syronix.airclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();



    @Test
    public void showsTheUserAndEntryOpensTheNewUserGiftElseTheHomeScreen() throws Exception {
        server.addUser("13800000000", "demo");
        // Only the ad's link is checked, so its image is left empty.
        server.putAds("815", List.of(Map.of("img", "", "adurl", "https://example.com/newuser")));
        // A bare Activity is enough to sign in through and to build the intro intents from.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtilsTest.signIn(caller, "13800000000");

        Activity intro = Robolectric.buildActivity(IntroActivity.class, IntroActivity.createIntent(caller, false)).setup().get();
        assertEquals("demo", ((TextView) intro.findViewById(R.id.name)).getText().toString());
        ImageView avatar = intro.findViewById(R.id.avatar);
        // The avatar is fetched and decoded asynchronously; the wait ends when a bitmap 128 pixels
        // wide is set.
        ServerRule.waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 128);
        intro.findViewById(R.id.btn_entry).performClick();
        // The entry button finishes the intro after a server round trip, so the test waits for
        // that before reading the started intent.
        ServerRule.waitFor(intro::isFinishing);
        Intent gift = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gift.getAction());
        assertEquals("https://example.com/newuser", gift.getDataString());

        server.putAds("815", List.of());
        // The same signed-in caller opens a second intro after the ad list is emptied.
        Activity again = Robolectric.buildActivity(IntroActivity.class, IntroActivity.createIntent(caller, false)).setup().get();
        again.findViewById(R.id.btn_entry).performClick();
        ServerRule.waitFor(again::isFinishing);
        assertEquals(InitActivityTest.INDEX, shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
