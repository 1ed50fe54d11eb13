/*
 * Tests ShareUtils against the local server rule. setUp adds a template and a user, mounts and
 * permits external storage, signs in on a plain host activity and registers an observer that
 * records each ShareEvent posted on ShareEventBus. tearDown removes that observer. ask sends an
 * input through NetCallbacks and turns the callback into a return value by idling the main looper.
 * The tests open the share card or the channel dialog, tap a channel, and check toasts, posted
 * events, listener calls, and the server's draw count and share log.
 */
package com.baidu.homework.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.NetCallbacks;
import com.baidu.homework.common.net.NetError;
import com.bumptech.glide.Glide;
import com.sybeto.magicbook.R;
import com.sybeto.magicbook.net.model.ConfigModel;
import com.sybeto.magicbook.net.model.UserInfoModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicReference;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilsTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private Activity host;
    private int bookId;
    private final List<ShareUtils.ShareEvent> events = new ArrayList<>();
    /**
     * The bus passes the event as the notify argument, so anything else posted there fails the
     * cast and the test.
     */
    private final Observer observer = (o, arg) -> events.add((ShareUtils.ShareEvent) arg);
    /**
     * Records the calls pageShare's listener hears, as "click CHANNEL" or "success CHANNEL", in
     * arrival order.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The id the server gave the template; the cover and share URLs below are built from it.
        bookId = server.addTemplate("Little Star", "Once upon a time");
        server.addUser("13800000000", "demo");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtilsTest.signIn(host, "13800000000");
        ShareUtils.ShareEventBus.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        // ShareEventBus is a single shared instance, so without this one test's observer would
        // keep collecting the next test's events.
        ShareUtils.ShareEventBus.getInstance().removeObserver(observer);
    }

    /**
     * T is inferred at the call site, so callers that dereference the result at once write
     * this.<UserInfoModel>ask to fix the type.
     */
    private static <T> T ask(com.baidu.homework.common.net.model.v1.common.InputBase input) throws InterruptedException {
        AtomicReference<T> answer = new AtomicReference<>();
        NetCallbacks.request(RuntimeEnvironment.getApplication(), input, new NetCallbacks.ResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                answer.set(response);
            }
        }, new NetCallbacks.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // An error reply is raised as an AssertionError inside the callback instead of
                // leaving a null answer.
                throw new AssertionError(error);
            }
        });
        // At most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds; idling
        // lets callbacks posted to the main looper run, and on timeout null is returned.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return answer.get();
    }

    /** Opens the share card as the my-books tab does, with the QR code of /picbook/user/conf. */
    private Dialog openCard() throws InterruptedException {
        // The card's QR link comes from the config reply, so the QR code matches what the server
        // hands out.
        ConfigModel conf = ask(ConfigModel.Input.buildInput());
        new ShareUtils().showShareLayout(host, bookId, "Little Star", "小白的专属绘本", R.drawable.bg_item_picbook_list_1,
                server.getBaseUrl() + "/static/cover/" + bookId + ".png", conf.shareQrUrl);
        // The latest dialog is taken to be the card; the title check confirms that showShareLayout
        // showed it before returning.
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("Little Star", ((TextView) card.findViewById(R.id.book_title)).getText().toString());
        return card;
    }

    @Test
    public void savingTheCardPutsItInTheGalleryAndTheShareRaisesTheDrawCount() throws Exception {
        // The new user starts with a draw count of 1, which a successful share should raise to 2.
        assertEquals(1, this.<UserInfoModel>ask(UserInfoModel.Input.buildInput()).drawingCnt);
        Dialog shown = openCard();
        // The pictures have not come yet when the user taps save.
        Glide.with(host).pauseRequests();
        // Glide is paused during the save tap; the pixel check below passes only if the saved card
        // still receives the cover once loads resume.
        shown.findViewById(R.id.tv_share_local).performClick();
        Glide.with(host).resumeRequests();
        ServerRule.waitFor(() -> !events.isEmpty());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved card sits under Pictures/MagicBook on external storage, named after the book
        // title.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/MagicBook/Little Star.png");
        Bitmap card = BitmapFactory.decodeFile(saved.getPath());
        // The card shows the book's cover, its middle 140 px down.
        Bitmap cover = BitmapFactory.decodeStream(new URL(server.getBaseUrl() + "/static/cover/" + bookId + ".png").openStream());
        // Cover pixel (150,200) must match the card's centre column at y 140.
        assertEquals(cover.getPixel(150, 200), card.getPixel(card.getWidth() / 2, 140));
        assertEquals(1, events.size());
        assertEquals(ShareUtils.ShareChannel.QRCODE, events.get(0).channel);
        assertTrue(events.get(0).success);
        // The server's draw count can lag the posted event, so it is polled up to 100 times with
        // 20 ms sleeps between requests.
        for (int i = 0; i < 100 && this.<UserInfoModel>ask(UserInfoModel.Input.buildInput()).drawingCnt != 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(2, this.<UserInfoModel>ask(UserInfoModel.Input.buildInput()).drawingCnt);
    }

    @Test
    public void withoutWeChatTheShareSaysSoAndIsPostedAsAFailure() throws Exception {
        // No WeChat package is installed in this test, so the friends channel has no app to share
        // to.
        openCard().findViewById(R.id.common_share_ll_wechat_friends).performClick();

        ServerRule.waitFor(() -> !events.isEmpty());
        // showedToast checks every toast shown, while getTextOfLatestToast reads only the last, so
        // both toasts must appear, with the failure toast last.
        assertTrue(ShadowToast.showedToast("您还没有安装微信"));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, events.size());
        assertEquals(ShareUtils.ShareChannel.WEIXIN_FRIEND, events.get(0).channel);
        assertFalse(events.get(0).success);
        assertEquals("未安装微信", events.get(0).message);
        // A failed share leaves the draw count at 1.
        assertEquals(1, this.<UserInfoModel>ask(UserInfoModel.Input.buildInput()).drawingCnt);
    }

    /** A share of the book's page, whose listener notes what it hears. */
    private ShareUtils.ShareBuilder pageShare() {
        return new ShareUtils.ShareBuilder().setActivity(host).setTitle("Little Star")
                .setUrl(server.getBaseUrl() + "/share/" + bookId).setListener(new ShareUtils.ShareListenerAdapter() {
                    @Override
                    public void onShareClick(ShareUtils.ShareChannel channel) {
                        heard.add("click " + channel);
                    }

                    @Override
                    public void onShareSuccess(ShareUtils.ShareChannel channel) {
                        heard.add("success " + channel);
                    }
                });
    }

    @Test
    public void anInviteOffersTheChannelsAndAQrCodeWithNoInviteNumberWhenNoneIsGiven() {
        // An invite share with no invite number set.
        new ShareUtils().share(pageShare().setShareType(ShareUtils.ShareType.INVITE));
        Dialog channels = ShadowDialog.getLatestDialog();
        channels.findViewById(R.id.common_share_ll_qr_code).performClick();

        Dialog qr = ShadowDialog.getLatestDialog();
        // Choosing the QR channel closes the channel dialog and shows the QR dialog in its place.
        assertFalse(channels.isShowing());
        assertTrue(qr.isShowing());
        assertEquals(View.GONE, qr.findViewById(R.id.common_tv_qr_invite_title).getVisibility());
        assertEquals(View.GONE, qr.findViewById(R.id.common_share_tv_invite_code).getVisibility());
        // Only the click is heard; opening the QR code reports no success.
        assertEquals(List.of("click QRCODE"), heard);
    }

    @Test
    public void aPageRenderedToAnImageGoesStraightToWeChatAndItsSuccessIsReported() throws Exception {
        // A package named com.tencent.mm makes the WeChat presence check pass.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(host.getPackageManager()).installPackage(wechat);
        // With these settings no channel dialog appears; the friend channel's click is expected
        // once the page has been rendered.
        new ShareUtils().share(pageShare().setChannelType(2).setDisplayMode(1));
        // Robolectric has no web engine: the page loads here, laid out 600 high (it measures 0).
        ViewGroup content = host.findViewById(android.R.id.content);
        // The share puts its own layout as the content root's first child, with the WebView as
        // that layout's first child.
        WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        page.setMinimumHeight(600);
        // The client the share installed is called with the URL it last loaded, so it handles the
        // page it asked for.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        // Runs 600 ms of main-looper time so work delayed after the page finishes can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ServerRule.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("click WEIXIN_FRIEND"), heard);

        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // An OK response fed into WxShareUtil.onResp reaches the listener before the next line,
        // which checks at once.
        WxShareUtil.onResp(answer);
        assertEquals(List.of("click WEIXIN_FRIEND", "success WEIXIN_FRIEND"), heard);
        // The server logs each shared URL, and the first one must start with the page URL given to
        // pageShare.
        ServerRule.waitFor(() -> !server.getShares().isEmpty());
        assertTrue(server.getShares().get(0).startsWith(server.getBaseUrl() + "/share/" + bookId));
    }
}
