/*
 * Opens the privacy screen with a url and a title and checks that the title bar shows the title,
 * that the web view loads the url, and that the left title button finishes the screen.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.syronix.airclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();



    @Test
    public void loadsTheUrlUnderItsTitleAndTheLeftButtonCloses() {
        // Any page that the test server serves will do; here it is the share page of a newly added
        // template.
        String url = server.getBaseUrl() + "/share/" + server.addTemplate("Little Star", "Once upon a time");
        Activity page = Robolectric.buildActivity(PrivacyActivity.class,
                PrivacyActivity.createIntent(RuntimeEnvironment.getApplication(), url, "Privacy")).setup().get();
        assertEquals("Privacy", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        // The web view's shadow records the last url passed to loadUrl.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_root)).getLastLoadedUrl());
        page.findViewById(R.id.title_left_btn).performClick();
        assertTrue(page.isFinishing());
    }
}
