/*
 * Robolectric tests of the school picker, which walks province, city, district and school levels
 * served by ServerRule. list unwraps the ListView from ListViewLayout. names collects SchoolItem
 * names from the adapter, so header rows, which are not SchoolItem, are skipped. tapOnceShown
 * waits until the names match exactly and then taps the first data row. The profile tests also use
 * it to pick a school.
 */
package com.baidu.homework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.baidu.homework.common.ui.list.ListViewLayout;
import com.syronix.airclass.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class UserSchoolChooseActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private UserSchoolChooseActivity open() throws Exception {
        server.addUser("13800000000", "demo");
        Activity caller = Robolectric.setupActivity(Activity.class);
        LoginUtilsTest.signIn(caller, "13800000000");
        return Robolectric.buildActivity(UserSchoolChooseActivity.class, UserSchoolChooseActivity.createIntent(caller)).setup().get();
    }

    /**
     * Reads the ListView that ListViewLayout holds under user_school_list_layout_id.
     */
    static ListView list(Activity screen) {
        return ((ListViewLayout) screen.findViewById(R.id.user_school_list_layout_id)).getListView();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static List<String> names(Activity screen) {
        ListAdapter adapter = list(screen).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With headers present the adapter also returns header entries, which are not
            // SchoolItem and are left out.
            if (adapter.getItem(i) instanceof SchoolItem) {
                names.add(((SchoolItem) adapter.getItem(i)).name);
            }
        }
        return names;
    }

    /** Waits for the list to show these names, then taps the first. */
    static void tapOnceShown(Activity screen, String... shown) throws InterruptedException {
        // Waits for an exact, ordered match, so a list that shows extra or missing names keeps the
        // test waiting.
        ServerRule.waitFor(() -> names(screen).equals(Arrays.asList(shown)));
        ListView list = list(screen);
        // Position getHeaderViewsCount() is the first row after any headers: 1 at the province
        // level, 0 where there is no header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
    }

    /**
     * Four levels are seeded, and the title follows the level. Only the province level has a
     * header. The final pick finishes the screen with RESULT_OK and saves the school locally and
     * on the server.
     */
    @Test
    public void aSchoolIsPickedLevelByLevelAndBound() throws Exception {
        server.addSchoolItem(0, 0, 1, 33, "浙江");
        server.addSchoolItem(1, 33, 2, 3301, "杭州");
        server.addSchoolItem(2, 3301, 3, 330106, "西湖区");
        server.addSchoolItem(3, 330106, 4, 900, "学军中学");
        UserSchoolChooseActivity screen = open();
        assertEquals("选择省份", text(screen, R.id.title_name));
        assertEquals(1, list(screen).getHeaderViewsCount());
        // Position 0 of the header-aware adapter is the header, so getView(0) returns the location
        // notice.
        assertEquals("定位失败，请手动选择所在地区", ((TextView) list(screen).getAdapter().getView(0, null, list(screen))).getText().toString());

        tapOnceShown(screen, "浙江", "暂不填写");
        assertEquals("选择城市", text(screen, R.id.title_name));
        tapOnceShown(screen, "杭州");
        assertEquals(0, list(screen).getHeaderViewsCount());
        assertEquals("选择区县", text(screen, R.id.title_name));
        tapOnceShown(screen, "西湖区");
        assertEquals("选择学校", text(screen, R.id.title_name));
        tapOnceShown(screen, "学军中学");

        ServerRule.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("学军中学", LoginUtils.getInstance().getLiveUserInfo().schoolName);
        assertEquals("学军中学", server.userInfo().getString("schoolName"));
    }

    /**
     * No one is signed in here, and the province list still loads, with "暂不填写" added after the
     * seeded province.
     */
    @Test
    public void theProvincesShowWithNoOneSignedIn() throws Exception {
        server.addSchoolItem(0, 0, 1, 33, "浙江");
        Activity caller = Robolectric.setupActivity(Activity.class);
        UserSchoolChooseActivity screen = Robolectric.buildActivity(UserSchoolChooseActivity.class, UserSchoolChooseActivity.createIntent(caller)).setup().get();
        ServerRule.waitFor(() -> names(screen).equals(Arrays.asList("浙江", "暂不填写")));
    }

    @Test
    public void aFailedLevelSaysSo() throws Exception {
        server.addSchoolItem(0, 0, 1, 33, "浙江");
        // The next school-list request fails with code 5, so the empty view shows the retry text.
        server.failNext("/user/school/list", 5, "busy");
        UserSchoolChooseActivity screen = open();
        ServerRule.waitFor(() -> screen.findViewById(android.R.id.empty).isShown());
        assertEquals("加载失败，下拉重试", text(screen, android.R.id.empty));
    }

    /**
     * Only one province is seeded. Tapping it shows the district title, and since the district
     * list is empty, the loading view is gone and the empty view says "暂无内容".
     */
    @Test
    public void anEmptyLevelEndsTheLoadingAndSaysSo() throws Exception {
        server.addSchoolItem(0, 0, 1, 11, "北京");
        UserSchoolChooseActivity screen = open();
        tapOnceShown(screen, "北京", "暂不填写");
        assertEquals("选择区县", text(screen, R.id.title_name));
        ServerRule.waitFor(() -> names(screen).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.live_loading).getVisibility());
        assertTrue(screen.findViewById(android.R.id.empty).isShown());
        assertEquals("暂无内容", text(screen, android.R.id.empty));
    }
}
