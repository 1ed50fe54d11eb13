/*
 * Drives the settings screen under Robolectric against a local test server. Each test opens
 * settings through the user-centre bridge in the service registry, finds rows of its info table by
 * their title text, taps them, and checks the screens, dialogs, toasts and stored flags that
 * result. Helpers map a title to its row, skip plain starts to reach result requests, run the main
 * looper after dialog presses and wait on the server rule for background work. Tests that need a
 * signed-in user add one to the server and sign in through LoginUtilsTest first.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.ModifyPhoneIndexActivity;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.livecommon.bridge.ILiveUserOperations;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.activity.NewRepairToolsActivity;
import com.baidu.homework.livecommon.preference.EyeProtectPreference;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.baidu.homework.privacypermissions.PrivacyPermissionSettingFragment;
import com.syronix.airclass.R;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.spi.core.ServiceLocator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserMoreSettingActivityTest {
    /**
     * The server that users, config values and page addresses come from; page checks expect its
     * base URL as their prefix.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens settings as the user-centre library does, through the registered bridge. */
    private static ActivityController<UserMoreSettingActivity> open() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ServiceLocator.get(ILiveUserOperations.class).openClearTopSettings(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Masking with the flag checks that one bit, so other flags on the intent do not fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup runs create, start and resume, so the rows exist before any test reads them.
        return Robolectric.buildActivity(UserMoreSettingActivity.class, intent).setup();
    }

    /**
     * Collects the title text of each table child that has a title view, in display order;
     * children without one are skipped.
     */
    private static List<String> rows(Activity settings) {
        ViewGroup table = settings.findViewById(R.id.user_general_info_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView title = table.getChildAt(i).findViewById(androidx.media.R.id.title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static View row(Activity settings, int title) {
        ViewGroup table = settings.findViewById(R.id.user_general_info_layout);
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView text = table.getChildAt(i).findViewById(androidx.media.R.id.title);
            // The title is compared against the resolved string resource, so the tests follow the
            // app's own texts.
            if (text != null && text.getText().toString().equals(settings.getString(title))) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + settings.getString(title));
    }

    /** Taps a row and gives the screen it opened. */
    private static Intent tap(Activity settings, int title) {
        row(settings, title).performClick();
        // getNextStartedActivity pops the oldest unread started intent, and gives null when the
        // row started nothing.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Presses a dialog's button; the dialog hands the press on through the main looper. */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Until the looper idles, the button's handler has not run, and the checks after press
        // would see the old state.
        ShadowLooper.idleMainLooper();
    }

    /** The next screen started for a result, past those started plainly. */
    private static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // startActivity records its intent with request code -1, so the loop passes plain starts
        // until it reaches a real result request.
        while (started.requestCode < 0) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        return started;
    }

    /** Sets a first password on the form settings opened, and hands its RESULT_OK back. */
    private static void setFirstPassword(Activity settings, Intent set) throws InterruptedException {
        // The form is built from the very intent settings started, so it gets the same extras.
        Activity password = Robolectric.buildActivity(ModifyPasswordActivity.class, set).setup().get();
        ((TextView) password.findViewById(R.id.password_new)).setText("first1");
        // Submitting goes to the test server; waitFor blocks until the form finishes itself after
        // the answer.
        password.findViewById(R.id.password_submit).performClick();
        ServerRule.waitFor(password::isFinishing);
        // receiveResult looks up the request code by matching this intent against the recorded
        // request, so the started intent must be passed back.
        shadowOf(settings).receiveResult(set, Activity.RESULT_OK, null);
    }

    /** The warm layer that eye protection lays over a screen, or null. */
    private static View eyeLayer(Activity screen) {
        // The lookup covers the whole decor view, so the layer is found wherever it was added in
        // the window.
        return screen.getWindow().getDecorView().findViewWithTag("eye_protection_layer");
    }

    private static void signIn() throws Exception {
        // Signs in the number the tests add to the server, from a throwaway activity, so the next
        // open shows the signed-in rows.
        LoginUtilsTest.signIn(Robolectric.setupActivity(Activity.class), "13800000000");
    }

    @Test
    public void settingsShowTheRowsOfTheSignInState() throws Exception {
        // The user exists on the server but is not signed in yet, so the first open lists nine
        // rows and shows the login button.
        server.addUser("13800000000", "demo");
        Activity settings = open().get();
        assertEquals(List.of("护眼模式", "个性化推荐", "新消息推送", "检查更新", "给应用评分", "用户协议", "隐私设置", "清理缓存", "修复工具"), rows(settings));
        assertEquals("设置", ((TextView) settings.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.user_logout_button).getVisibility());
        View login = settings.findViewById(R.id.user_login_button);
        assertEquals(View.VISIBLE, login.getVisibility());
        // The login guard is passed first so the tap reaches the login request, which is
        // recognised by its request code 10.
        LoginUtilsTest.passLoginGuard();
        login.performClick();
        assertEquals(10, nextForResult(settings).requestCode);

        signIn();
        settings = open().get();
        // Signed in, a fresh open lists fifteen rows, six more than signed out.
        assertEquals(15, rows(settings).size());
        // The phone row masks the middle four digits, so 13800000000 shows as 138****0000.
        assertEquals("138****0000", ((TextView) row(settings, R.string.account_safe_modify_phone).findViewById(R.id.user_profile_classify_value)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.user_logout_button).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.user_login_button).getVisibility());

        // The bridge's other members: the privacy flag binds the agreement box; the gray switches.
        ILiveUserOperations operations = ServiceLocator.get(ILiveUserOperations.class);
        CheckBox box = new CheckBox(settings);
        // The box takes the stored agreement flag at bind time, so it reads checked only after
        // setPrivacyAgreed and a second bind.
        operations.bindPrivacyTip(settings, box);
        assertFalse(box.isChecked());
        operations.setPrivacyAgreed(true);
        operations.bindPrivacyTip(settings, box);
        assertTrue(box.isChecked());
        assertFalse(operations.hasGrayLevelSwitch());
    }

    @Test
    public void eachRowOpensItsPage() throws Exception {
        server.addUser("13800000000", "demo");
        signIn();
        Activity settings = open().get();
        // The web rows put the server's base URL plus a path in the url extra; the phone and
        // repair rows open native screens by class name.
        String base = server.getBaseUrl();
        assertEquals(ModifyPhoneIndexActivity.class.getName(), tap(settings, R.string.account_safe_modify_phone).getComponent().getClassName());
        assertEquals(base + "/user/grant", tap(settings, R.string.user_account_pay_method).getStringExtra("url"));
        assertEquals(base + "/user/cancellation", tap(settings, R.string.user_cancel_user).getStringExtra("url"));
        assertEquals(base + "/agreement/info-gather", tap(settings, R.string.user_info_gather).getStringExtra("url"));
        assertEquals(base + "/agreement/third-share", tap(settings, R.string.user_info_third_share).getStringExtra("url"));
        assertEquals(NewRepairToolsActivity.class.getName(), tap(settings, R.string.user_repair_tools).getComponent().getClassName());
        Intent privacy = tap(settings, R.string.user_privacy_setting);
        // Building the container from the privacy row's intent shows the permission fragment,
        // whose first line reports album access off, as no permission was granted here.
        Activity container = Robolectric.buildActivity(SingleFragmentContainerActivity.class, privacy).setup().get();
        PrivacyPermissionSettingFragment fragment = (PrivacyPermissionSettingFragment) ((androidx.fragment.app.FragmentActivity) container)
                .getSupportFragmentManager().getFragments().get(0);
        assertEquals("读取相册：未开启", ((TextView) ((ViewGroup) fragment.getView()).getChildAt(0)).getText().toString());

        // The password row sets a first password, then says "modify".
        row(settings, R.string.user_account_set_password).performClick();
        // Request code 45 is the set-password request; once it returns OK, the row's title changes
        // to modify password.
        ShadowActivity.IntentForResult started = nextForResult(settings);
        assertEquals(45, started.requestCode);
        Intent set = started.intent;
        setFirstPassword(settings, set);
        assertNotNull(row(settings, R.string.user_account_modify_password));

        // Clear cache, after the confirm, deletes the log folder.
        File log = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG), "a.log");
        // A file placed in the log folder must be gone after the clear dialog's positive button,
        // and a toast confirms it.
        assertTrue(log.createNewFile());
        row(settings, R.string.user_logcat_cache).performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(log.exists());
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());

        // Check version asks the server for the latest version; offline it says so.
        shadowOf(settings).clearNextStartedActivities();
        // Earlier taps left started intents queued; they are cleared first so that tap's null
        // means check version started no screen. Latest code 100 yields the up-to-date toast and
        // 200 the update dialog, both answered off the main thread, hence waitFor.
        server.putConfig("latest_version_code", "100");
        assertNull(tap(settings, R.string.user_check_version));
        ServerRule.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.putConfig("latest_version_code", "200");
        assertNull(tap(settings, R.string.user_check_version));
        ServerRule.waitFor(() -> "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // With no active network the toast is checked without waiting, so the offline case is
        // answered during the tap.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(settings, R.string.user_check_version));
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eyeProtectionCoversEachScreenTheUserComesToWhileOn() throws Exception {
        // Home is created and then paused underneath, as it is when settings opens on top.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class,
                IndexActivity.createIntent(RuntimeEnvironment.getApplication())).setup().pause();
        ActivityController<UserMoreSettingActivity> settings = open();
        // Switching eye protection on stores the mode and lays the layer over settings at once.
        row(settings.get(), R.string.user_eye_protection).findViewById(R.id.switch_button).performClick();
        assertTrue(DataStorage.getBoolean(EyeProtectPreference.IS_EYE_PROTECTION_MODE));
        assertNotNull(eyeLayer(settings.get()));
        settings.pause().stop().destroy();
        // Home gets the layer when it resumes after settings is gone, so the mode reaches screens
        // that were already open.
        home.resume();
        assertNotNull(eyeLayer(home.get()));

        home.pause();
        // A fresh settings screen takes the layer from the stored mode and shows its switch on.
        settings = open();
        assertNotNull(eyeLayer(settings.get()));
        SwitchButton eye = row(settings.get(), R.string.user_eye_protection).findViewById(R.id.switch_button);
        assertTrue(eye.isChecked());
        eye.performClick();
        // Switching it off removes the layer from settings at once, and home loses its layer on
        // its next resume.
        assertNull(eyeLayer(settings.get()));
        settings.pause().stop().destroy();
        home.resume();
        assertNull(eyeLayer(home.get()));
        home.pause().stop().destroy();
    }

    @Test
    public void switchesKeepTheirStateAndRecommendationAsksBeforeOff() throws Exception {
        ActivityController<UserMoreSettingActivity> controller = open();
        Activity settings = controller.get();
        SwitchButton recommend = row(settings, R.string.user_course_recommend).findViewById(R.id.switch_button);
        // Turning recommendation on needs no confirmation; turning it off shows a confirm dialog
        // first.
        recommend.performClick();
        assertTrue(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
        recommend.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("关闭后，将不再为你推荐感兴趣的绘本", ((TextView) confirm.findViewById(R.id.iknow_alert_dialog_content_message)).getText().toString());
        // The negative button leaves both the switch and the stored flag on.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(recommend.isChecked());
        assertTrue(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));
        recommend.performClick();
        // The positive button then stores the flag off.
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(PreferenceUtils.getBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND));

        // Push opens the system's settings and shows their state on return.
        SwitchButton push = row(settings, R.string.user_msg_push).findViewById(R.id.switch_button);
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The push switch shows the system's notification state, read again on resume, so the
        // pause and resume pair is what refreshes it.
        shadowOf(notifications).setNotificationsEnabled(true);
        controller.pause().resume();
        assertTrue(push.isChecked());
        push.performClick();
        // Tapping push starts the system's app notification settings screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        shadowOf(notifications).setNotificationsEnabled(false);
        controller.pause().resume();
        assertFalse(push.isChecked());
    }

    @Test
    public void aCodeSignInSetsAPasswordBeforeLogout() throws Exception {
        server.addUser("13800000000", "demo");
        signIn();
        // With the code-sign-in flag set, the first logout tap asks for a password instead of
        // confirming the exit.
        assertTrue(PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN));
        Activity settings = open().get();
        settings.findViewById(R.id.user_logout_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出前设置个密码吧，方便下次登录", shadowOf(ask).getMessage().toString());
        press(ask, AlertDialog.BUTTON_POSITIVE);
        Intent set = nextForResult(settings).intent;
        setFirstPassword(settings, set);
        // Setting the password clears the flag, so the next logout tap asks to confirm the exit.
        assertFalse(PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN));

        settings.findViewById(R.id.user_logout_button).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出此账号？", shadowOf(exit).getMessage().toString());
        press(exit, AlertDialog.BUTTON_POSITIVE);
        // Confirming signs the user out and finishes settings.
        assertFalse(LoginUtils.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theRatingDialogPraisesComplainsOrCloses() {
        Activity settings = open().get();
        row(settings, R.string.user_evaluation).performClick();
        Dialog score = ShadowDialog.getLatestDialog();
        // Praise closes the dialog and opens the app's store page through its market URI.
        score.findViewById(R.id.give_good_tv).performClick();
        assertFalse(score.isShowing());
        assertEquals("market://details?id=com.syronix.airclass", shadowOf(settings).getNextStartedActivity().getDataString());

        row(settings, R.string.user_evaluation).performClick();
        // Complaint opens the server's feedback page with a query string; the check prints the
        // address it got when it fails.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_bad_tv).performClick();
        String feedback = shadowOf(settings).getNextStartedActivity().getStringExtra("url");
        assertTrue(feedback, feedback.startsWith(server.getBaseUrl() + "/static/hy/person-center/question-feedback.html?"));

        row(settings, R.string.user_evaluation).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        // The close icon dismisses the dialog and starts no screen.
        closed.findViewById(R.id.user_center_close_iv).performClick();
        assertFalse(closed.isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void theAgreementsScreenOpensItsFourPages() {
        Activity settings = open().get();
        // The agreements screen is built from the intent that the agreement row started.
        Activity agreements = Robolectric.buildActivity(UserAgreementActivity.class, tap(settings, R.string.user_protocol)).setup().get();
        assertEquals("用户协议", ((TextView) agreements.findViewById(R.id.title_name)).getText().toString());
        assertEquals("版本号:V1.0.0", ((TextView) agreements.findViewById(R.id.textView)).getText().toString());
        // Buttons and paths pair by index: the i-th button must open a hybrid web screen at the
        // base URL plus the i-th path.
        int[] buttons = {R.id.btn_item, R.id.btn_item_1, R.id.btn_item_2, R.id.btn_item_3};
        String[] pages = {"/agreement/protocol", "/agreement/privacy", "/agreement/service", "/agreement/child-privacy"};
        for (int i = 0; i < 4; i++) {
            agreements.findViewById(buttons[i]).performClick();
            Intent page = shadowOf(agreements).getNextStartedActivity();
            assertEquals(LiveCacheHybridActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.getBaseUrl() + pages[i], page.getStringExtra("url"));
        }
        // A long press on the image shows the channel in a toast, official in this build.
        agreements.findViewById(R.id.imageView).performLongClick();
        assertEquals("当前渠道==official", ShadowToast.getTextOfLatestToast());
    }
}
