/*
 * Starts the app's launcher activity and checks the three ways it leaves the splash: the skip
 * button while an ad shows, a tap on the ad, and going straight on when the server has no ad. Each
 * run builds a new splash through launch(), and between runs the server's ad list under key "900"
 * changes. The name of the home screen class is kept as a string and shared with
 * IntroActivityTest.
 */
package com.baidu.homework.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.syronix.airclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    /**
     * The class name is compared as a string against the component of each started intent.
     */
    static final String INDEX = "com.baidu.homework.activity.index.IndexActivity";
    @Rule
    public final ServerRule server = new ServerRule();




    /** Starts the app as the home screen does: the manifest's MAIN/LAUNCHER activity. */
    private static Activity launch() throws Exception {
        // The launcher activity is looked up in the manifest instead of being named, so the test
        // follows whichever class the manifest declares.
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(app, info.name);
        // The resolved class name serves both as the intent's component and as the class that
        // Robolectric builds, loaded by reflection.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), main).setup().get();
    }

    @Test
    public void splashShowsTheAdWhichSkipOrTapLeavesAndWithoutAdGoesStraightOn() throws Exception {
        // One ad whose image is served by the test server, so that the splash can actually load
        // it.
        server.putAds("900", List.of(Map.of("img", server.getBaseUrl() + "/static/avatar.png", "adurl", "https://example.com/gift")));
        Activity splash = launch();
        assertNull(splash.getActionBar()); // no platform bar over the splash
        ImageView image = splash.findViewById(R.id.tv_init_splash);
        // The ad image loads off the main thread; the skip button is checked only after the image
        // is set.
        ServerRule.waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_init_jump).getVisibility());
        splash.findViewById(R.id.tv_init_jump).performClick();
        assertEquals(INDEX, shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the home screen no further start is recorded, so a skip opens exactly one screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        Activity tapped = launch();
        ImageView tappedImage = tapped.findViewById(R.id.tv_init_splash);
        ServerRule.waitFor(() -> tappedImage.getDrawable() != null);
        // A tap on the ad area, unlike the skip, also opens the ad link.
        tapped.findViewById(R.id.fr_bottom_hot_click).performClick();
        // Advances the main looper's clock by 1500 ms so that work posted with a delay up to that
        // point runs before the started intents are read.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent ad = shadowOf(tapped).getNextStartedActivity(); // the latest first: the ad over the home screen
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertEquals("https://example.com/gift", ad.getDataString());
        assertEquals(INDEX, shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tapped.isFinishing());

        // With an empty ad list, the splash finishes by itself and shows no image.
        server.putAds("900", List.of());
        Activity plain = launch();
        ServerRule.waitFor(plain::isFinishing);
        assertEquals(INDEX, shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
        assertNull(((ImageView) plain.findViewById(R.id.tv_init_splash)).getDrawable());
    }
}
