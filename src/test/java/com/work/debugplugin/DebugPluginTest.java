/*
 * Drives the debug panel under Robolectric through three of its pages, each test opening the
 * dialog on an activity and reading its views after idling the main looper. The room page is
 * checked for its login shortcut, its check on the room type, the router it builds from the typed
 * fields, the entry callback held in config, and fields and switches that survive closing and
 * reopening. The network page is checked against requests the app sends to the rule's stub server,
 * and the memory page for its timed refresh. The @After step resets the instance from
 * getInstance(), so no test inherits another's state.
 */
package com.work.debugplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.user.newpassport.LoginSplashNewActivity;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.NetCallbacks;
import com.sybeto.magicbook.net.model.TemplateQueryModel;
import com.work.debugplugin.core.message.network.net.NetDataStore;
import com.work.debugplugin.core.message.perform.basic.PerformanceLog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DebugPluginTest {
    /**
     * Starts the stub server before each test, sets the app.host property to its URL and stops it
     * afterwards.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @After
    public void turnOff() {
        // The instance from getInstance() outlives each test, so its enabled flag must be reset or
        // the next test would start with the tools already on.
        DebugPlugin.getInstance().setEnabled(false);
        // The room test installs an entry callback; clearing it lets each test start from the
        // toast-only path.
        DebugPlugin.getInstance().config.liveEnterRequest = null;
    }

    /** Switches the tools on and opens the panel, as the settings screen's hidden taps do. */
    private static Dialog openPanel(Activity activity) {
        DebugPlugin.getInstance().setEnabled(true);
        DebugPlugin.getInstance().show(activity);
        // Lets queued main-looper work run before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static void tap(Dialog panel, int id) {
        // Idling after the click lets posted UI updates land before the caller asserts.
        panel.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Dialog panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    /**
     * No looper idle follows, so the asserts after each call expect the page to react during
     * setText itself.
     */
    private static void type(Dialog panel, int id, String text) {
        ((EditText) panel.findViewById(id)).setText(text);
    }

    @Test
    public void enterRoomPageBuildsTheRouterAndKeepsItsFields() throws Exception {
        // The phone number registered here is the one signIn uses further down.
        server.addUser("13800000000", "demo");
        Activity activity = Robolectric.setupActivity(UserMoreSettingActivity.class);
        DebugPlugin.getInstance().show(activity);
        assertNull(ShadowDialog.getLatestDialog());

        // The settings screen's hidden entry: two taps within 300 ms.
        View entry = activity.findViewById(com.syronix.airclass.R.id.user_bt_debug);
        // Both clicks land at once, well inside the window, and the dialog is read straight after
        // with no idle.
        entry.performClick();
        entry.performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        tap(panel, R.id.debug_plugin_panel_room);
        // Before sign-in the login shortcut is shown.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tvLogin).getVisibility());
        LoginUtilsTest.passLoginGuard();
        tap(panel, R.id.tvLogin);
        // Robolectric records the started activity instead of launching it, so the login screen is
        // read from the shadow.
        assertEquals(LoginSplashNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginUtilsTest.signIn(Robolectric.setupActivity(Activity.class), "13800000000");
        // Re-opening the room page re-reads the login state, which hides the shortcut.
        tap(panel, R.id.debug_plugin_panel_room);
        assertEquals(View.GONE, panel.findViewById(R.id.tvLogin).getVisibility());
        type(panel, R.id.etRoomType, "99999999999");
        // An unsupported type is rejected with this toast, and the field is emptied.
        assertEquals("请输入支持的类型", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(panel, R.id.etRoomType));
        type(panel, R.id.etRoomType, "3");
        type(panel, R.id.etCourseId, "12");
        type(panel, R.id.etLessonId, "34");
        // Type 3 with course 12 and lesson 34 gives this URL, the ids as query parameters; the
        // page shows it with a "router:" prefix.
        String url = "approuter://www.app-host.example/live/native/lbk/video?from=debug&courseId=12&lessonId=34";
        assertEquals("router:" + url, text(panel, R.id.tvRouter));
        tap(panel, R.id.btEnterRoom);
        // Without a liveEnterRequest the enter button only shows this toast.
        assertEquals("请初始化 ILiveEnterRequest ", ShadowToast.getTextOfLatestToast());

        List<String> entered = new ArrayList<>();
        // The callback takes the router URL, so a method reference to the list records every room
        // entered.
        DebugPlugin.getInstance().config.liveEnterRequest = entered::add;
        tap(panel, R.id.btEnterRoom);
        // Exactly one entry, carrying the URL the page showed.
        assertEquals(List.of(url), entered);
        tap(panel, R.id.btMultiProgressSwitch);
        // The multi-process switch flips to no; the double-cloud switch keeps its yes.
        assertEquals("使用多进程[否]", text(panel, R.id.btMultiProgressSwitch));
        assertEquals("使用双云[是]", text(panel, R.id.btDoublseCloudSwitch));

        // Type 2 needs a liveStage: without one nothing is entered.
        type(panel, R.id.etRoomType, "2");
        tap(panel, R.id.btEnterRoom);
        assertEquals("参数不完整", ShadowToast.getTextOfLatestToast());
        assertEquals(1, entered.size());

        tap(panel, R.id.debug_plugin_panel_close);
        // openPanel enables the tools again and shows a new dialog; the asserts below expect the
        // typed fields, the router and the switch state from before.
        panel = openPanel(activity);
        tap(panel, R.id.debug_plugin_panel_room);
        assertEquals("3", text(panel, R.id.etRoomType));
        assertEquals("34", text(panel, R.id.etLessonId));
        assertEquals("router:" + url, text(panel, R.id.tvRouter));
        assertEquals("使用多进程[否]", text(panel, R.id.btMultiProgressSwitch));
    }

    @Test
    public void networkPageShowsEachRequestTheAppMakes() throws Exception {
        // Gives the template query a result; "Moon" is later searched for in the shown answer.
        server.addTemplate("Moon", "Good night");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = openPanel(activity);
        tap(panel, R.id.debug_plugin_panel_net);
        RecyclerView list = panel.findViewById(R.id.debug_plugin_message_net_list);
        // The store behind the list is reached through getInstance() and may outlive a test, so
        // rows are counted from what the list already holds.
        int before = list.getAdapter().getItemCount();
        View newMsg = panel.findViewById(R.id.debug_plugin_message_net_list_new_msg);
        // The new-message marker stays hidden until a request arrives while the page is open.
        assertEquals(View.GONE, newMsg.getVisibility());

        NetCallbacks.request(activity, TemplateQueryModel.Input.buildInput(1, 100), null, null);
        // waitFor idles the main looper between short sleeps, so the worker thread can reach the
        // server and its result can be delivered.
        ServerRule.waitFor(() -> newMsg.getVisibility() == View.VISIBLE);
        // Only the next template query answers 500, so the second request gives the failed row.
        server.failNext("/picbook/template/query", 500, "server busy");
        NetCallbacks.request(activity, TemplateQueryModel.Input.buildInput(2, 100), null, null);
        // Both rows have arrived once the count reaches before + 2.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == before + 2);
        // Tapping the marker hides it again.
        tap(panel, R.id.debug_plugin_message_net_list_new_msg);
        assertEquals(View.GONE, newMsg.getVisibility());

        View answered = list.findViewHolderForAdapterPosition(before).itemView;
        assertEquals("/picbook/template/query", text(answered, R.id.debug_plugin_message_net_list_item_name));
        assertEquals("GET", text(answered, R.id.debug_plugin_message_net_list_item_method));
        assertEquals("200", text(answered, R.id.debug_plugin_message_net_list_item_status));
        // A 200 answer shows its name in black, the 500 answer below it in red.
        assertEquals(Color.BLACK, ((TextView) answered.findViewById(R.id.debug_plugin_message_net_list_item_name)).getCurrentTextColor());
        // The server's error comes in red.
        View failed = list.findViewHolderForAdapterPosition(before + 1).itemView;
        assertEquals(Color.RED, ((TextView) failed.findViewById(R.id.debug_plugin_message_net_list_item_name)).getCurrentTextColor());

        // Clicking a row's top part expands its parameters.
        answered.findViewById(R.id.debug_plugin_message_net_list_item_top).performClick();
        View params = answered.findViewById(R.id.debug_plugin_message_net_list_item_params_content);
        assertEquals(View.VISIBLE, params.getVisibility());
        assertEquals(2, ((ViewGroup) answered.findViewById(R.id.debug_plugin_message_net_list_item_params_list)).getChildCount());
        String answer = text(answered, R.id.debug_plugin_message_net_list_item_response_content);
        // The answer is shown as JSON indented by two spaces; the text is passed as the failure
        // message so a mismatch prints it.
        assertTrue(answer, answer.contains("\n  \"errNo\": 0") && answer.contains("Moon"));
        // Clicking the answer collapses the parameters again.
        answered.findViewById(R.id.debug_plugin_message_net_list_item_response_content).performClick();
        assertEquals(View.GONE, params.getVisibility());

        // Closed, the page hears no more; the store still keeps each request.
        tap(panel, R.id.debug_plugin_panel_close);
        NetCallbacks.request(activity, TemplateQueryModel.Input.buildInput(1, 100), null, null);
        // Waits on the store, not the list, since the list is expected to stay at before + 2.
        ServerRule.waitFor(() -> NetDataStore.getInstance().getDataList().size() == before + 3);
        assertEquals(before + 2, list.getAdapter().getItemCount());
    }

    /**
     * Overload for a list row, read from a row view instead of from the dialog.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void memoryPageRebuildsItsSnapshotEveryThreeSecondsUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog panel = openPanel(activity);
        tap(panel, R.id.debug_plugin_panel_memory);
        RecyclerView list = panel.findViewById(R.id.debug_plugin_message_basicinfo_list);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first row is a notice that the data was updated.
        assertEquals("提示 : ", text(first, R.id.debug_plugin_message_basicinfo_list_item_key));
        assertEquals("数据已更新", text(first, R.id.debug_plugin_message_basicinfo_list_item_value));

        PerformanceLog.clear();
        // Advances the paused looper's clock by three seconds, running the delayed rebuild, which
        // writes more than ten log lines.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(PerformanceLog.getLogs().size() > 10);

        tap(panel, R.id.debug_plugin_panel_close);
        PerformanceLog.clear();
        // Six seconds span two refresh periods; an empty log shows that closing the panel stopped
        // the timer.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(PerformanceLog.getLogs().isEmpty());
    }
}
