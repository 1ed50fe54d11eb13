/*
 * Robolectric tests of the profile screen, run against the local server that ServerRule provides.
 * Each test signs a phone number in, opens UserMyProfileActivity through a controller, and drives
 * its rows and dialogs by their visible labels. The helpers find a row by the text of its label
 * view across both tables and read that row's value view. Assertions compare three things: the
 * screen, the user kept by LoginUtils (read through stored) and the server's copy from
 * server.userInfo(). Pausing and resuming through the shared controller is how the tests make the
 * screen show the user again.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.sapi2.social.config.Sex;
import com.syronix.airclass.R;
import com.syronix.spi.locator.ServiceLocator;
import com.syronix.spi.service.user.UserInfoService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserMyProfileActivityTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets a fresh rule.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Set by open and kept so tests can call pause().resume() on the same screen; it stays null
     * until open runs.
     */
    private ActivityController<UserMyProfileActivity> controller;

    /** Signs in a new user, as the server makes one on the first sign-in, and opens the profile. */
    private UserMyProfileActivity open() throws Exception {
        // A plain Activity is the context used both for signing in and for building the profile
        // intent.
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginUtilsTest.signIn(caller, "13800001234");
        // setup() moves the screen through create, start and resume, so rows are filled before any
        // assertion reads them.
        controller = Robolectric.buildActivity(UserMyProfileActivity.class, UserMyProfileActivity.createIntent(caller)).setup();
        return controller.get();
    }

    /**
     * Collects label texts in child order from one table. Children without a
     * user_profile_classify_name view are skipped, so only labelled rows appear in the result.
     */
    static List<String> labels(Activity screen, int table) {
        ViewGroup rows = screen.findViewById(table);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.user_profile_classify_name);
            if (name != null) {
                labels.add(name.getText().toString());
            }
        }
        return labels;
    }

    /**
     * Searches the personal-info table first, then the phone-number table, and returns the first
     * row whose label equals the given text exactly. contentEquals compares against the
     * CharSequence without converting it to a String.
     */
    static View row(Activity screen, String label) {
        for (int table : new int[]{R.id.user_activity_personal_info_layout, R.id.user_activity_phone_number_layout}) {
            ViewGroup rows = screen.findViewById(table);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.user_profile_classify_name);
                if (name != null && label.contentEquals(name.getText())) {
                    return rows.getChildAt(i);
                }
            }
        }
        // Throwing AssertionError makes a missing row fail the test with the label it looked for.
        throw new AssertionError("no row " + label);
    }

    /**
     * Reads the user_profile_classify_value text of the row that row finds, so it fails in the
     * same way when the label is absent.
     */
    static String value(Activity screen, String label) {
        return ((TextView) row(screen, label).findViewById(R.id.user_profile_classify_value)).getText().toString();
    }

    /**
     * Polls until any toast has been shown, then checks the latest one. The reset afterwards makes
     * the next call wait for a new toast; without it, a later call would pass at once on the old
     * one.
     */
    static void waitForToast(String text) throws InterruptedException {
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    static LiveUserInfo stored() {
        return LoginUtils.getInstance().getLiveUserInfo();
    }

    /**
     * Checks the defaults for a new user, then that a resume re-reads the stored user and that a
     * resume with nobody signed in closes the screen.
     */
    @Test
    public void theRowsShowTheUserOnEachResumeAndTheScreenClosesWhenNobodyIsSignedIn() throws Exception {
        UserMyProfileActivity screen = open();
        assertEquals("个人资料", ((TextView) screen.findViewById(R.id.title_name)).getText().toString());
        assertEquals(Arrays.asList("头像", "昵称", "真实姓名", "性别"), labels(screen, R.id.user_activity_personal_info_layout));
        assertEquals(Arrays.asList("班级", "学校", "收货地址", "IP属地"), labels(screen, R.id.user_activity_phone_number_layout));
        assertEquals("user1234", value(screen, "昵称"));
        assertEquals(View.VISIBLE, row(screen, "真实姓名").getVisibility());
        assertEquals("用于老师与学生之间的沟通", value(screen, "真实姓名"));
        assertEquals("未知", value(screen, "性别"));
        assertEquals("未填写", value(screen, "班级"));
        assertEquals("未填写", value(screen, "学校"));
        assertEquals("未知", value(screen, "IP属地"));

        // The school is changed through UserInfoService rather than on screen, so only the resume
        // path can bring it onto the row.
        LiveUserInfo user = stored();
        user.schoolName = "学军中学";
        ServiceLocator.getService(UserInfoService.class).setUserInfo(user);
        controller.pause().resume();
        assertEquals("学军中学", value(screen, "学校"));

        LoginUtils.getInstance().logout(true);
        // Once logout has run, this resume finishes the screen.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    /** Picks the file in the gallery that the screen opened, as the user does. */
    static void pick(Activity screen, File file) {
        // The profile screen starts SystemCameraActivity for result; the test builds that activity
        // from the same request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(SystemCameraActivity.class, request).setup().get();
        // The request SystemCameraActivity starts in turn; answering it with a file Uri plays the
        // user's pick.
        Intent get = shadowOf(gallery).getNextStartedActivityForResult().intent;
        shadowOf(gallery).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // SystemCameraActivity's own result intent is handed back unchanged as the answer to the
        // profile screen's request.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
    }

    /**
     * First deletes the avatar through picker item 2, then picks a 40x40 PNG from the gallery. It
     * checks that the server stores the uploaded bytes unchanged under the id saved as avatar,
     * that the review badge shows, and that tapping again is refused while the review runs.
     */
    @Test
    public void theAvatarIsDeletedThenAPickedPhotoIsUploadedAndUnderReview() throws Exception {
        UserMyProfileActivity screen = open();
        View portrait = row(screen, "头像").findViewById(R.id.user_profile_portrait);
        portrait.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"拍照", "从相册选择", "删除头像"}, shadowOf(picker).getItems());
        shadowOf(picker).clickOnItem(2);
        // The deletion finishes off the test thread, so the test polls the stored user instead of
        // reading it once.
        ServerRule.waitFor(() -> stored().avatar.isEmpty());
        assertEquals("", server.userInfo().getString("avatar"));

        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        portrait.performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        // With the avatar gone the picker lists two items, and index 1 is then taken as the
        // gallery choice.
        assertEquals(2, shadowOf(picker).getItems().length);
        shadowOf(picker).clickOnItem(1);
        // Clears earlier toasts so waitForToast waits for the message from this upload.
        ShadowToast.reset();
        pick(screen, photo);
        waitForToast("已提交，审核通过后展示");
        String pid = stored().avatar;
        assertEquals(pid, server.userInfo().getString("avatar"));
        // Fetches the file by its id from the server, to compare it byte for byte with the picked
        // PNG.
        try (InputStream in = new URL(server.getBaseUrl() + "/file/" + pid).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        assertEquals(View.VISIBLE, row(screen, "头像").findViewById(R.id.user_profile_verify).getVisibility());
        portrait.performClick();
        // This toast appears on the click itself, so it is read without waiting.
        assertEquals("头像审核中，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A one-character name is refused inside the dialog. "小明 同学" is saved as "小明同学", with the
     * space removed, on the screen, locally and on the server. A second change is then refused
     * with the sixty-day message and leaves the server unchanged.
     */
    @Test
    public void aNicknameOfTwoToTwelveIsSavedOnceInSixtyDays() throws Exception {
        UserMyProfileActivity screen = open();
        row(screen, "昵称").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.user_et_nickname_input);
        input.setText("a");
        // In this dialog button2 is the confirm button; the dialog stays open after the refused
        // input.
        dialog.findViewById(android.R.id.button2).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("昵称需为2-12个字符", ((TextView) dialog.findViewById(R.id.user_tv_nickname_promopt)).getText().toString());

        input.setText("小明 同学");
        dialog.findViewById(android.R.id.button2).performClick();
        waitForToast("昵称修改成功");
        assertFalse(dialog.isShowing());
        assertEquals("小明同学", value(screen, "昵称"));
        assertEquals("小明同学", stored().uname);
        assertEquals("小明同学", server.userInfo().getString("uname"));

        row(screen, "昵称").performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.user_et_nickname_input)).setText("小红");
        again.findViewById(android.R.id.button2).performClick();
        waitForToast("60天内只能修改一次昵称哦～");
        assertEquals("小明同学", server.userInfo().getString("uname"));
    }

    /**
     * Opening the screen shows a guide first, and its positive button leads to the name input. "张"
     * is refused with a toast. "张小明" is shown and stored masked as "张*明".
     */
    @Test
    public void theRealNameGuideLeadsToTheNameOfTwoToEight() throws Exception {
        UserMyProfileActivity screen = open();
        AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("填写真实姓名，方便老师和同学认识你。姓名只能填写一次。", shadowOf(guide).getMessage().toString());
        guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs tasks posted to the main looper, so the input dialog opened from the guide is
        // showing before it is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText("张");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("请按要求正常输入内容哟。");

        row(screen, "真实姓名").performClick();
        input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) input.findViewById(android.R.id.edit)).setText("张小明");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("提交成功!");
        assertEquals("张*明", value(screen, "真实姓名"));
        assertEquals("张*明", server.userInfo().getString("studentName"));

        controller.pause().resume();
        // The latest dialog is still the input one, so this resume, with a name already set, shows
        // no new guide.
        assertSame(input, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * List position 1 is "女", which is stored as Sex.FEMALE locally and as 2 on the server.
     */
    @Test
    public void aSexPickedInTheListIsSaved() throws Exception {
        UserMyProfileActivity screen = open();
        row(screen, "性别").performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        ((ListView) shadowOf(list).getView()).performItemClick(null, 1, 1);
        waitForToast("性别修改成功");
        assertFalse(list.isShowing());
        assertEquals("女", value(screen, "性别"));
        assertEquals(Sex.FEMALE, stored().sex);
        assertEquals(2, server.userInfo().getInt("sex"));
    }

    /**
     * "1234" has four digits and is refused with a toast while the dialog stays open; "12" is then
     * saved.
     */
    @Test
    public void aClassOfUpToThreeDigitsIsSaved() throws Exception {
        UserMyProfileActivity screen = open();
        row(screen, "班级").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = dialog.findViewById(R.id.user_my_profile_student_number_text);
        input.setText("1234");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The refusal toast appears on the click itself, so it is read without waiting; the reset
        // below keeps it from satisfying the next waitForToast.
        assertEquals("请输入三位以内的数字", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ShadowToast.reset();

        input.setText("12");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("班级修改成功！");
        assertFalse(dialog.isShowing());
        assertEquals("12", value(screen, "班级"));
        assertEquals("12", server.userInfo().getString("classId"));
    }

    /**
     * Seeds a province and a school, then walks the picker the school row starts. The pick shows
     * on the profile screen after a resume. The address row opens LiveCacheHybridActivity with a
     * fixed address-list URL.
     */
    @Test
    public void theSchoolRowOpensThePickerAndTheAddressRowItsPage() throws Exception {
        server.addSchoolItem(0, 0, 1, 33, "浙江");
        server.addSchoolItem(1, 33, 4, 900, "学军中学");
        UserMyProfileActivity screen = open();
        row(screen, "学校").performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        UserSchoolChooseActivity picker = Robolectric.buildActivity(UserSchoolChooseActivity.class, intent).setup().get();
        UserSchoolChooseActivityTest.tapOnceShown(picker, "浙江", "暂不填写");
        UserSchoolChooseActivityTest.tapOnceShown(picker, "学军中学");
        // The picker finishes once the school is saved, and only then can the profile resume show
        // it.
        ServerRule.waitFor(picker::isFinishing);
        controller.pause().resume();
        assertEquals("学军中学", value(screen, "学校"));

        row(screen, "收货地址").performClick();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveCacheHybridActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://shop.example/static/hy/sell-address/receive-address-list.html", intent.getStringExtra("url"));
    }
}
