/*
 * Drives the hybrid web page screen against the local test server. Screens are built through
 * open() from intents that the LaunchBuilder returned by page() produces, and are closed by the
 * @After method. Web view callbacks are invoked by hand, because Robolectric loads no pages.
 * send() calls a named action through the page's javascript bridge, and reply() waits for the
 * "javascript:onReply(...)" url that the screen loads with the answer. Further tests cover events,
 * orientation, dialogs, the camera and the gallery, uploads and payment orders.
 */
package com.baidu.homework.activity.live.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.observer.VolumeEvent;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.eventbus.core.Event;
import com.baidu.homework.eventbus.core.EventCenter;
import com.baidu.homework.livecommon.lifecycle.ActivityLifecycleTracker;
import com.syronix.airclass.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveCacheHybridActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Holds the camera and gallery screens as well as the page screens, so all of them are closed
     * after each test.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // An open screen would still hear the app's events, and count as open, in the next test.
        for (ActivityController<? extends Activity> controller : opened) {
            // Pausing and stopping before destroying keeps the lifecycle order that the platform
            // uses.
            controller.pause().stop().destroy();
        }
    }

    public LiveCacheHybridActivity open(Intent intent) {
        ActivityController<LiveCacheHybridActivity> controller = Robolectric.buildActivity(LiveCacheHybridActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static LiveCacheHybridActivity.LaunchBuilder page() {
        return new LiveCacheHybridActivity.LaunchBuilder(RuntimeEnvironment.getApplication());
    }

    /**
     * The shadow of the page's own web view, through which the tests read loaded urls and the
     * client callbacks.
     */
    public static ShadowWebView web(LiveCacheHybridActivity page) {
        return shadowOf((WebView) page.getCacheWebView());
    }

    /** Calls the action by name through the view's bridge, as its page does. */
    public static void send(HybridWebView view, String name, String params) {
        // Loading about:blank first means the last loaded url no longer starts with "javascript:",
        // so reply() waits for this call's answer instead of reading an earlier one.
        view.loadUrl("about:blank");
        ((HybridWebView.Bridge) shadowOf((WebView) view).getJavascriptInterface("HybridBridge")).call(name, params, "onReply");
        // Runs work the bridge posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the reply the view's page gets. */
    public static JSONObject reply(HybridWebView view) throws Exception {
        // Answers can arrive from a network reply on another thread, hence the wait.
        ServerRule.waitFor(() -> shadowOf((WebView) view).getLastLoadedUrl().startsWith("javascript:"));
        String js = shadowOf((WebView) view).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onReply(") && js.endsWith(");void(0);"));
        // Strips the fixed prefix and suffix; for example
        // "javascript:onReply({\"code\":0});void(0);" yields {"code":0}.
        return new JSONObject(js.substring("javascript:onReply(".length(), js.length() - ");void(0);".length()));
    }

    public static JSONObject call(HybridWebView view, String name, String params) throws Exception {
        send(view, name, params);
        return reply(view);
    }

    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aWebLinkGivenToTheHomeScreenOpensInThePageWhichLoadsIt() {
        String url = server.getBaseUrl() + "/page";
        IndexActivity.pendingRouterUri = "app://host/app/live/web?url=" + Uri.encode(url);
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class,
                IndexActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
        opened.add(home);
        // The page is built from the intent that the home screen started, so the test follows the
        // real route from the link to the page.
        LiveCacheHybridActivity page = open(shadowOf(home.get()).getNextStartedActivity());

        assertEquals(url, web(page).getLastLoadedUrl());
        // The loading view stays visible until the client reports that the page has finished.
        assertTrue(shown(page, R.id.hybrid_loading_view));
        assertNotNull(page.findViewById(R.id.title_name));
        web(page).getWebViewClient().onPageFinished(page.getCacheWebView(), url);
        assertFalse(shown(page, R.id.hybrid_loading_view));
        assertEquals(View.VISIBLE, page.getCacheWebView().getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndABarWhoseTapReloads() {
        String html = "<html><body>hello</body></html>";
        // setHideNav(1) leaves out the title bar, and the html goes through loadDataWithBaseURL
        // instead of a url.
        LiveCacheHybridActivity page = open(page().setInputHtml(html).setHideNav(1).getIntent());
        assertEquals(html, web(page).getLastLoadDataWithBaseURL().data);
        assertNull(page.findViewById(R.id.title_name));

        WebView view = page.getCacheWebView();
        // An error followed by a finished load shows the error view and brings in a title bar.
        web(page).getWebViewClient().onReceivedError(view, -2, "net::ERR_FAILED", "about:blank");
        web(page).getWebViewClient().onPageFinished(view, "about:blank");
        assertTrue(shown(page, R.id.hybrid_error_view));
        assertNotNull(page.findViewById(R.id.title_name));

        // A tap on the error view reloads once, shows the loading view again and removes the title
        // bar again.
        page.findViewById(R.id.hybrid_error_view).performClick();
        assertEquals(1, web(page).getReloadInvocations());
        assertTrue(shown(page, R.id.hybrid_loading_view));
        assertNull(page.findViewById(R.id.title_name));
        web(page).getWebViewClient().onPageFinished(view, "about:blank");
        assertFalse(shown(page, R.id.hybrid_loading_view));
        assertFalse(shown(page, R.id.hybrid_error_view));
    }

    @Test
    public void eventsReachThePageAndASignInReloadsIt() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        assertEquals(server.getBaseUrl() + "/page", web(page).getLastLoadedUrl());

        Event<String> js = new Event<>(42);
        // A javascript url posted as this event's data is loaded into the page as it is.
        js.setData("javascript:go()");
        EventCenter.post(js);
        assertEquals("javascript:go()", web(page).getLastLoadedUrl());

        // This event turns on the forwarding of volume keys to the page; a handled key makes
        // onKeyDown return true and loads a NATIVE_CALLBACK with the current volume.
        EventCenter.post(new VolumeEvent(1, "volumeKey"));
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        String call = web(page).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:NATIVE_CALLBACK({\"action_type\":\"volumeKey\",\"data\":{\"data\":{\"volume\":"));
        // After forwarding is turned off, a key press loads nothing, so the last url stays the
        // same.
        EventCenter.post(new VolumeEvent(0, null));
        page.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(call, web(page).getLastLoadedUrl());

        // Signing in while the page is open reloads it once.
        LoginUtilsTest.signIn(page, "13800000001");
        assertEquals(1, web(page).getReloadInvocations());
    }

    @Test
    public void closingThePageAsTheLastScreenOpensHomeWhenItStaysInTheApp() throws Exception {
        // The tracker's list is static: screens that earlier test classes left open are not this
        // app's.
        Field tracked = ActivityLifecycleTracker.class.getDeclaredField("activities");
        tracked.setAccessible(true);
        ((List<?>) tracked.get(null)).clear();
        // The stayApp extra makes closing the last screen open the home screen instead of leaving
        // the app.
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent().putExtra("stayApp", true));
        page.finish();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        // -1 as the default tells a missing extra apart from tab 0.
        assertEquals(0, home.getIntExtra("INPUT_TAB_INDEX", -1));
    }

    @Test
    public void onlyAnOrientationThePageAskedForIsPutBackAfterATurn() {
        // A copy of the current configuration with its orientation set to portrait, to simulate a
        // turn.
        Configuration portrait = new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        LiveCacheHybridActivity free = open(page().setUrl("/page").getIntent());
        free.onConfigurationChanged(portrait);
        // Two seconds of main looper time give any delayed restore of the orientation a chance to
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, free.getRequestedOrientation());

        LiveCacheHybridActivity landscape = open(page().setUrl("/page").setLandscape(1).getIntent());
        landscape.onConfigurationChanged(portrait);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Only the page that asked for landscape gets landscape back; the free page stays
        // unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
    }

    @Test
    public void aPageCallsActionsByNameAndReadsTheirReplies() throws Exception {
        // setLoadingType(1) keeps the loading view up after the page finishes, until the page
        // closes it itself; the post function and its parameter come back from
        // requestDataFromNative.
        LiveCacheHybridActivity page = open(page().setUrl("/page").setLoadingType(1).setPostFunction(3, "lesson").getIntent());
        web(page).getWebViewClient().onPageFinished(page.getCacheWebView(), "/page");
        assertTrue(shown(page, R.id.hybrid_loading_view));

        // The page's own action comes before the finder's entry of the same name.
        JSONObject data = call(page.getCacheWebView(), "requestDataFromNative", null);
        assertEquals(3, data.getInt("postFunction"));
        assertEquals("lesson", data.getString("postParam"));
        call(page.getCacheWebView(), "loadingTypeClose", "{}");
        assertFalse(shown(page, R.id.hybrid_loading_view));

        // An unknown action answers with code -1.
        assertEquals(-1, call(page.getCacheWebView(), "noSuchAction", "{}").getInt("code"));
        // A finder names it, but its class is not in the app.
        assertEquals(-1, call(page.getCacheWebView(), "startAudio", "{}").getInt("code"));
    }

    @Test
    public void aDialogPageAnswersItsOpenerWithItsChoiceOrACancel() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        // With bg_touch_enable 0, the dialog shows its close button.
        send(page.getCacheWebView(), "showCustomDialog", "{\"url\":\"/dialog\",\"bg_touch_enable\":0}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_dialog).getVisibility());
        HybridWebView dialogView = dialog.findViewById(R.id.contentWebView);
        // The dialog's relative url is resolved against the server's base url.
        assertEquals(server.getBaseUrl() + "/dialog", shadowOf((WebView) dialogView).getLastLoadedUrl());
        // A second dialog asked for while this one shows is not shown.
        send(page.getCacheWebView(), "showCustomDialog", "{\"url\":\"/other\"}");
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Clears the opener's last url so that reply() waits for the answer that closing the
        // dialog produces.
        page.getCacheWebView().loadUrl("about:blank");
        // The action and the data that the dialog page passes on closing reach the opener wrapped
        // in the reply's data field.
        send(dialogView, "dismissCustomDialog", "{\"action\":2,\"data\":{\"choice\":\"b\"}}");
        assertFalse(dialog.isShowing());
        JSONObject answer = reply(page.getCacheWebView());
        assertEquals(0, answer.getInt("code"));
        assertEquals(2, answer.getJSONObject("data").getInt("action"));
        assertEquals("b", answer.getJSONObject("data").getJSONObject("data").getString("choice"));

        send(page.getCacheWebView(), "showCustomDialog", "{\"url\":\"/dialog\",\"style\":\"actionSheet\",\"alignment\":\"bottom\"}");
        // Cancelling the action sheet dialog answers action 0 with empty data.
        ShadowDialog.getLatestDialog().cancel();
        answer = reply(page.getCacheWebView());
        assertEquals(0, answer.getJSONObject("data").getInt("action"));
        assertEquals("", answer.getJSONObject("data").getString("data"));
    }

    @Test
    public void thePageReadsItsSafeAreaAndTopHeight() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        JSONObject insets = call(page.getCacheWebView(), "ui_safeAreaInsets", "{}");
        // Insets may be written as doubles, so ".0" is removed before comparing; under Robolectric
        // all four are zero.
        assertEquals("{\"left\":0,\"right\":0,\"top\":0,\"bottom\":0}", insets.toString().replace(".0", ""));
        // The top height that the page reads equals the platform's status bar height dimension.
        int statusBar = page.getResources().getDimensionPixelSize(page.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertTrue(statusBar > 0);
        assertEquals(statusBar, call(page.getCacheWebView(), "webviewTopHeight", null).getInt("height"));
    }

    /** Runs the camera screen the page started, as the user takes a photo with these bytes. */
    Intent takePhoto(Activity page, byte[] photo) throws Exception {
        // The page starts the camera screen for a result; that screen is built from the same
        // intent and in turn starts the capture.
        Intent screen = shadowOf(page).getNextStartedActivityForResult().intent;
        ActivityController<SystemCameraActivity> camera = Robolectric.buildActivity(SystemCameraActivity.class, screen).setup();
        opened.add(camera);
        Intent capture = shadowOf(camera.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo bytes into the file named by the last segment of the capture's output
        // uri, inside the app's external pictures folder, as a camera app would.
        Files.write(new File(page.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), photo);
        shadowOf(camera.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.get().isFinishing());
        // The camera screen's own result is passed back to the page as the result of the screen
        // that the page started.
        shadowOf(page).receiveResult(screen, Activity.RESULT_OK, shadowOf(camera.get()).getResultIntent());
        return screen;
    }

    /** Runs the gallery screen the page started, as the user picks the file. */
    void pick(Activity page, File file) {
        // Like takePhoto, but the inner screen asks for content and receives the file's uri.
        Intent screen = shadowOf(page).getNextStartedActivityForResult().intent;
        ActivityController<SystemCameraActivity> gallery = Robolectric.buildActivity(SystemCameraActivity.class, screen).setup();
        opened.add(gallery);
        Intent get = shadowOf(gallery.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        shadowOf(gallery.get()).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(page).receiveResult(screen, Activity.RESULT_OK, shadowOf(gallery.get()).getResultIntent());
    }

    /**
     * Reads the whole body at the url, so the tests can compare uploaded files byte for byte.
     */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aCameraPhotoIsUploadedAndItsAddressAnswersThePage() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        send(page.getCacheWebView(), "core_userfeedbackcamera", "{}");
        byte[] photo = "a camera photo".getBytes(StandardCharsets.UTF_8);
        takePhoto(page, photo);
        JSONObject answer = reply(page.getCacheWebView());
        // A photo answers with type 1, a local path ending in .jpg as ori, and a url that serves
        // the same bytes.
        assertEquals(1, answer.getInt("type"));
        assertTrue(answer.getString("ori").endsWith(".jpg"));
        assertArrayEquals(photo, fetch(answer.getString("url")));
    }

    @Test
    public void aGalleryVideoIsUploadedAsVideoAndAFailedUploadAnswersStatusMinusOne() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        File video = new File(page.getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), "a video".getBytes(StandardCharsets.UTF_8));
        send(page.getCacheWebView(), "core_userfeedbackphoto", "{}");
        pick(page, video);
        JSONObject answer = reply(page.getCacheWebView());
        // A video picked through the photo action answers with type 2; its ori equals its url, and
        // its cover is also on the server.
        assertEquals(2, answer.getInt("type"));
        assertArrayEquals(Files.readAllBytes(video.toPath()), fetch(answer.getString("url")));
        assertEquals(answer.getString("url"), answer.getString("ori"));
        assertTrue(answer.getString("cover").startsWith(server.getBaseUrl()));

        File picture = new File(page.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), "a picture".getBytes(StandardCharsets.UTF_8));
        // The next upload fails with code 5 and this message; the page receives status -1 and the
        // message is shown as a toast.
        server.failNext("/discovery/na/common/uploadpic", 5, "server busy");
        send(page.getCacheWebView(), "core_userfeedbackphoto", "{}");
        pick(page, picture);
        assertEquals(-1, reply(page.getCacheWebView()).getInt("status"));
        assertEquals("server busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedImagesComeBackAsLocalFilesNoWiderThanAskedAndNoneOnCancel() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        // The page asks for at most 2 images, each no wider than 100 pixels; the gallery intent
        // allows multiple picks.
        send(page.getCacheWebView(), "app_zyb_uploadImage", "{\"count\":2,\"requestWidth\":100}");
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertTrue(gallery.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData picked = null;
        // Three 400 by 300 PNGs are picked, one more than the count allows.
        for (int i = 0; i < 3; i++) {
            File file = new File(page.getCacheDir(), "p" + i + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (picked == null) {
                picked = new ClipData("picked", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, result);
        JSONArray images = reply(page.getCacheWebView()).getJSONArray("images");
        // Only the first 2 are returned, and each is scaled from 400 to 100 pixels wide.
        assertEquals(2, images.length());
        assertEquals(100, BitmapFactory.decodeFile(images.getString(1)).getWidth());

        send(page.getCacheWebView(), "app_zyb_uploadImage", "{}");
        // A cancelled pick answers with an empty object.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("{}", reply(page.getCacheWebView()).toString());
    }

    @Test
    public void theServiceChatAsksFirstAndWithoutWeChatSaysSo() {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        // Opening the service chat first asks for confirmation; after the positive button, the
        // toast expected when the chat app is not installed is shown.
        send(page.getCacheWebView(), "app_zyb_openWXKF", "{\"corpId\":\"ww1\",\"kfUrl\":\"https://work.example/kf\"}");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayOrderComesBackUnpaidOrWithTheServersError() throws Exception {
        LiveCacheHybridActivity page = open(page().setUrl("/page").getIntent());
        JSONObject answer = call(page.getCacheWebView(), "fetchPayInfos", "{\"skuId\":7}");
        assertEquals(0, answer.getInt("errNo"));
        // The order comes back as a JSON string inside data.payInfo, and the order itself holds
        // another JSON string, payInfo, that echoes skuId 7.
        JSONObject order = new JSONObject(answer.getJSONObject("data").getString("payInfo"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals(7, new JSONObject(order.getString("payInfo")).getInt("skuId"));

        // With the order call failing, the server's code and message are passed through as errNo
        // and errStr, and data becomes an empty array.
        server.failNext("/support/pay/createpayorder", 7, "sold out");
        answer = call(page.getCacheWebView(), "fetchPayInfos", "{\"skuId\":7}");
        assertEquals(7, answer.getInt("errNo"));
        assertEquals("sold out", answer.getString("errStr"));
        assertEquals(0, answer.getJSONArray("data").length());
    }
}
