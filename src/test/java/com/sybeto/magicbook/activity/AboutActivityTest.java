/*
 * Opens AboutActivity with app.host set to a fixed local address and checks the version label. It
 * taps each of the four legal links in turn and expects a view intent for the matching path under
 * that host, then checks that the back button finishes the screen.
 */
package com.sybeto.magicbook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheVersionAndOpensEachLegalLink() {
        System.setProperty("app.host", "http://127.0.0.1:4321");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        // links and paths are parallel arrays: entry i of one pairs with entry i of the other.
        int[] links = {R.id.user_service_agreement, R.id.user_privacy_policy, R.id.child_privacy_policy, R.id.qualification_show};
        String[] paths = {"/agreement/service", "/agreement/privacy", "/agreement/child-privacy", "/agreement/qualification"};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // Each click's intent is popped from the started queue, so each click must start
            // exactly one activity.
            Intent opened = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://127.0.0.1:4321" + paths[i], opened.getDataString());
        }
        about.findViewById(R.id.back_btn).performClick();
        assertEquals(true, about.isFinishing());
    }
}
