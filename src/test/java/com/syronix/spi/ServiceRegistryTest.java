/*
 * Looks up each service interface through ServiceLocator and checks that the service works with
 * the app. The services covered are URL config and common URL params, the activity-stack and
 * user-token bridges, the index page service, message counts, a screen's own params, preference
 * storage, and the router's open-URL flow. Lookups use both ServiceLocator.getService and get, as
 * well as the core locator, and the test expects the same configured URL from each. ServerRule
 * supplies the stub server for the tests that sign in or ask it for an address.
 */
package com.syronix.spi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.base.CommonParamsProvider;
import com.baidu.homework.activity.user.livecommon.bridge.IActivityStackProvider;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserPreferences;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.router.service.RouterService;
import com.baidu.homework_livecommon.R;
import com.google.gson.Gson;
import com.syronix.airclass.services.in.common.ICommonLibService;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.config.UrlConfigService;
import com.syronix.spi.service.index.IndexPageService;
import com.syronix.spi.service.message.MessageCountService;
import com.syronix.spi.service.preference.PreferenceService;
import com.syronix.spi.service.url.UrlParamService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void servicesOfTheTreeAreFoundAndWork() {
        System.setProperty("app.host", "http://127.0.0.1:4321");
        assertEquals("http://127.0.0.1:4321", ServiceLocator.getService(UrlConfigService.class).getBaseUrl());
        assertEquals("http://127.0.0.1:4321/a", com.syronix.spi.core.ServiceLocator.get(UrlConfigService.class).getUrl("/a"));

        UrlParamService params = ServiceLocator.get(UrlParamService.class);
        // A URL without impneed=1 comes back unchanged. With it, the brand, package name, model
        // and city params are appended, and the model's space is encoded as %20.
        assertEquals("http://h/p?x=1", params.appendCommonParams("http://h/p?x=1"));
        ShadowBuild.setModel("Pixel 7");
        String appended = params.appendCommonParams("http://h/p?impneed=1");
        assertTrue(appended, appended.startsWith("http://h/p?impneed=1&devicebrand="));
        assertTrue(appended, appended.contains("&pkgname=com.syronix.airclass&"));
        assertTrue(appended, appended.contains("&devicemodel=Pixel%207&"));
        assertTrue(appended, appended.endsWith("&gps_city=0"));

        // The user-centre library's bridges: the open screens, and the session it signed in.
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The stack provider lists activities as they are created. Setting a token through the
        // user-preferences bridge is enough for LoginUtils to report a login.
        assertTrue(ServiceLocator.get(IActivityStackProvider.class).getActivities().contains(screen));
        ServiceLocator.get(ILiveUserPreferences.class).setUserToken("token-1");
        assertTrue(LoginUtils.getInstance().isLoggedIn());
    }

    @Test
    public void theIndexServiceKeepsTheSchemeForTheHomeScreenItOpens() {
        IndexPageService index = ServiceLocator.get(IndexPageService.class);
        assertEquals(IndexActivity.class.getName(), index.getIndexClassName());
        Activity caller = Robolectric.setupActivity(Activity.class);
        // createLiveIntent carries FLAG_ACTIVITY_CLEAR_TOP and no other flag. The scheme URL is
        // parked in IndexActivity.pendingRouterUri until a home screen is created, which consumes
        // it and leaves "".
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, index.createLiveIntent(caller).getFlags());
        index.setIndexSchemeUrl("app://host/common/none");
        assertEquals("app://host/common/none", IndexActivity.pendingRouterUri);

        Intent home = index.createIntent(caller);
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<IndexActivity> screen = Robolectric.buildActivity(IndexActivity.class, home).setup();
        // isIndexCreated follows the home screen's lifecycle: true after setup and false again
        // after destroy.
        assertTrue(index.isIndexCreated());
        assertEquals("", IndexActivity.pendingRouterUri);
        screen.pause().stop().destroy();
        assertFalse(index.isIndexCreated());
    }

    @Test
    public void theMessageServiceTellsItsListenerOfAClearingUntilUnregistered() {
        MessageCountService messages = ServiceLocator.get(MessageCountService.class);
        assertEquals(0, messages.getSystemCount());
        assertEquals(0, messages.getCouponCount());
        List<String> told = new ArrayList<>();
        // The listener receives the system and coupon counts. clearUserMessages must call it at
        // least once, with every call reporting 0/0. After unregisterListener, clearMessages must
        // reach no listener.
        messages.registerListener((system, coupon) -> told.add(system + "/" + coupon));
        messages.clearUserMessages();
        assertFalse(told.isEmpty());
        assertTrue(told.toString(), told.stream().allMatch("0/0"::equals));

        told.clear();
        messages.unregisterListener();
        messages.clearMessages();
        assertTrue(told.isEmpty());
    }

    /** A screen with params of its own. */
    public static class ParamsScreen extends Activity implements CommonParamsProvider {
        /**
         * A new mutable HashMap is built from an immutable Map.of on each call, because the
         * interface returns a HashMap.
         */
        @Override
        public HashMap<String, Object> getCommonParams() {
            return new HashMap<>(Map.of("lessonId", 42));
        }
    }

    @Test
    public void theCommonLibServiceGivesAScreensOwnParams() {
        ICommonLibService common = ServiceLocator.get(ICommonLibService.class);
        // The service returns the screen's own map when the screen implements
        // CommonParamsProvider, and an empty map for a plain Activity.
        assertEquals(Map.of("lessonId", 42), common.getCommonParams(Robolectric.setupActivity(ParamsScreen.class)));
        assertTrue(common.getCommonParams(Robolectric.setupActivity(Activity.class)).isEmpty());
    }

    @Test
    public void thePreferenceServiceReadsEachValueBackFromItsStore() throws Exception {
        PreferenceService prefs = ServiceLocator.get(PreferenceService.class);
        // Each setter writes to the preference store. TIPSNO and the passport key are read
        // straight from PreferenceUtils to prove those two values land under those keys.
        prefs.setLiveCourseMarks(new HashSet<>(List.of("c1", "c2")));
        assertEquals(Set.of("c1", "c2"), prefs.getLiveCourseMarks());
        prefs.setAppealId("appeal-7");
        assertEquals("appeal-7", prefs.getAppealId());
        prefs.setShoppingMallRedPoint("1");
        assertEquals("1", prefs.getShoppingMallRedPoint());
        prefs.setTipsNo("5");
        assertEquals("5", PreferenceUtils.getString(CommonPreference.TIPSNO));
        prefs.setPassport("passport-1");
        assertEquals("passport-1", PreferenceUtils.getString(UserInfoPreference.KEY_PASSPORT_ZYBUSS));

        server.addUser("13800000000", "demo");
        LoginUtilsTest.signIn(Robolectric.setupActivity(Activity.class), "13800000000");
        // getUserInfo returns the signed-in user's info as JSON, which parses as LiveUserInfo with
        // the server's user name.
        assertEquals("demo", new Gson().fromJson(prefs.getUserInfo(), LiveUserInfo.class).uname);
    }

    /**
     * The router's toast uses a custom view, so its text is read from the message TextView inside
     * that view. This throws if no toast has been shown yet.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.open_url_after_request_toast_message))
                .getText().toString();
    }

    @Test
    public void theRouterServiceRequestsTheAddressThenShowsItsMessageOrOpensItsLink() throws Exception {
        RouterService router = ServiceLocator.get(RouterService.class);
        Activity screen = Robolectric.setupActivity(Activity.class);
        // The router requests the address named in the URL's address param and acts on the JSON
        // answer: with canJump 0 it shows errDesc as a toast, and with canJump 1 it starts an
        // activity on url. A relative address reaches the stub server. An absolute one is encoded
        // because it carries its own scheme and slashes.
        server.answer("/live/notice", Map.of("errDesc", "课程已结束", "canJump", 0, "url", ""));
        router.handleOpenUrl(screen, Uri.parse("app://host/open?address=/live/notice"));
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("课程已结束", toastText());

        String page = server.getBaseUrl() + "/share/1";
        server.answer("/live/jump", Map.of("errDesc", "", "canJump", 1, "url", page));
        router.handleOpenUrl(screen, Uri.parse("app://host/open?address=" + Uri.encode(server.getBaseUrl() + "/live/jump")));
        ServerRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(page, shadowOf(screen).getNextStartedActivity().getDataString());

        // When the request fails, the error message the server sends is the text the toast shows.
        server.failNext("/live/notice", 3, "not logged in");
        router.handleOpenUrl(screen, Uri.parse("app://host/open?address=/live/notice"));
        ServerRule.waitFor(() -> toastText().equals("not logged in"));
    }
}
