/*
 * Exercises the home screen under Robolectric against the local server that ServerRule provides.
 * Each test builds the screen through open(), which records its controller so that the @After
 * method can destroy it before the next test runs. The tests cover the template list and a tap on
 * one item, the tab guarded by login, how the starting tab is chosen, tab switching by event,
 * exiting with a double back press, forwarding a pending router link, deferred settings jobs and
 * logout. The assertions read the static fields currentTabIndex and pendingRouterUri on
 * IndexActivity, so these values carry over between screens and between tests.
 */
package com.baidu.homework.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.newpassport.LoginVerifyCodeNewActivity;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.eventbus.core.CommonEvent;
import com.baidu.homework.eventbus.core.EventCenter;
import com.sybeto.magicbook.download.DownloadActivity;
import com.syronix.airclass.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();


    private final List<ActivityController<IndexActivity>> opened = new ArrayList<>();

    /**
     * Runs after each test and destroys each recorded home screen in turn.
     */
    @After
    public void stopServer() {
        // A home screen left open would still hear the app's events in the next test.
        for (ActivityController<IndexActivity> controller : opened) {
            controller.destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the controller is
     * recorded, so the returned screen has already done its startup work.
     */
    ActivityController<IndexActivity> open(Intent intent) {
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Returns the child at the given position in the tab container; the tests treat position 2 as
     * the mine tab, and the event test ties index 2 to MINE_TAB_INDEX.
     */
    static View tab(IndexActivity home, int index) {
        return ((ViewGroup) home.findViewById(R.id.index_ll_tab_container)).getChildAt(index);
    }

    @Test
    public void templatesTabListsTheServersTemplatesAndATapOpensItsDownload() throws Exception {
        server.addTemplate("Little Star", "Once upon a time");
        // addTemplate returns the new template's id; the test keeps it to check the extra on the
        // download intent.
        int moon = server.addTemplate("Moon", "Good night");
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        RecyclerView list = home.findViewById(R.id.home_pic_book_rcview);
        // The list fills from the server off the calling thread, so the test waits until the
        // adapter holds both templates.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured and laid out at 1080 by 1920 so that it creates view holders;
        // without a layout pass, findViewHolderForAdapterPosition would find none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 1 holds the second template added, "Moon", and the assertion on the id below
        // confirms the order.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_bg_layout).performClick();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), download.getComponent().getClassName());
        // The id reaches the download screen as a string, so the int that addTemplate returned is
        // compared through String.valueOf.
        assertEquals(String.valueOf(moon), download.getStringExtra("picBookId"));
    }

    @Test
    public void mineTabAsksForLoginWhenSignedOutAndIsSelectedAfterIt() {
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        LoginUtilsTest.passLoginGuard();
        // While signed out, a tap on the tab starts login for a result instead of switching tabs.
        tab(home, 2).performClick();
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginVerifyCodeNewActivity.class.getName(), login.getComponent().getClassName());
        // Sending RESULT_OK back to the home screen completes the switch that the login
        // interrupted.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(2, IndexActivity.currentTabIndex);
        assertTrue(tab(home, 2).isSelected());
    }

    @Test
    public void theTabComesFromTheExtraOrFromAViewLink() {
        // The INPUT_TAB_INDEX extra chooses the starting tab directly.
        Intent extra = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("INPUT_TAB_INDEX", 1);
        open(extra);
        assertEquals(1, IndexActivity.currentTabIndex);
        // The view link asks for tab 5, yet the screen ends on index 2, so the value from the link
        // is not used as given.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("app://index?tab=5")).setClass(RuntimeEnvironment.getApplication(), IndexActivity.class);
        open(view);
        assertEquals(2, IndexActivity.currentTabIndex);
    }

    @Test
    public void theSwitchEventOpensTheMineTabOnTheHomeScreen() {
        open(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The event carries the target tab index, 2, as its data.
        CommonEvent toMine = new CommonEvent(46);
        toMine.setData(2);
        EventCenter.post(toMine);
        assertEquals(IndexActivity.MINE_TAB_INDEX, IndexActivity.currentTabIndex);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        // The first back press only shows the toast and leaves the screen open; the clock is not
        // advanced before the second press, so that press falls within the window and finishes the
        // screen.
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPendingRouterLinkIsForwarded() {
        // pendingRouterUri is static and is read when the home screen opens; the encoded inner url
        // must arrive decoded as the page's "url" extra.
        IndexActivity.pendingRouterUri = "app://host/app/live/web?url=" + Uri.encode("http://127.0.0.1/page");
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", opened.getStringExtra("url"));
        // The link is cleared after use, so a later home screen does not forward it again.
        assertEquals("", IndexActivity.pendingRouterUri);

        // Any other link goes to the app's router, which has no page for it.
        IndexActivity.pendingRouterUri = "app://host/common/none";
        // An unroutable link is still cleared when the screen opens.
        open(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertEquals("", IndexActivity.pendingRouterUri);
    }

    @Test
    public void deferredJobsApplyTheServersSettingsAndOfferTheUpdate() throws Exception {
        java.util.Map<String, Object> info = new java.util.HashMap<>();
        // The server's app info supplies the image width, the image quality and a webp flag; the
        // flag is sent as 1 and read back as boolean true.
        info.put("imageWidth", 800);
        info.put("imageQuality", 80);
        info.put("useWebp", 1);
        server.setAppInfo(info);
        // A latest version code from the server config is what leads to the update dialog waited
        // for at the end.
        server.putConfig("latest_version_code", "200");
        open(IndexActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The main looper's clock is advanced by two seconds so that deferred startup jobs run;
        // their network replies arrive later, hence the waits that follow.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ServerRule.waitFor(() -> PreferenceUtils.getInt(CommonPreference.PHOTO_WIDTH) == 800);
        assertEquals(80, PreferenceUtils.getInt(CommonPreference.PHOTO_QUALITY));
        assertTrue(PreferenceUtils.getBoolean(CommonPreference.USE_WEBP));
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void aLogoutReachesTheHomeScreenWhichAsksForLoginAgain() throws Exception {
        server.addUser("13800000000", "demo");
        IndexActivity home = open(IndexActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        LoginUtilsTest.signIn(home, "13800000000");
        LoginUtilsTest.passLoginGuard();
        // Logging out while the home screen is open makes that screen request login again and
        // return to tab 0.
        LoginUtils.getInstance().logout(true);
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(LoginVerifyCodeNewActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, IndexActivity.currentTabIndex);
    }
}
