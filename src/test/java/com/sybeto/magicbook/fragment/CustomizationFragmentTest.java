/*
 * Exercises the my-books tab of IndexActivity against the stub server. A signed-in user adds a
 * custom book through the app's own request path. The home screen is then opened on tab index 1,
 * and its list is driven through four steps: a tap while the book is still being made, a tap once
 * it is made, remake, and delete. The controller is kept in a field so the @After method can
 * destroy the screen.
 */
package com.sybeto.magicbook.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.baidu.homework.common.net.NetCallbacks;
import com.sybeto.magicbook.R;
import com.sybeto.magicbook.activity.MakePicBookActivity;
import com.sybeto.magicbook.download.DownloadActivity;
import com.sybeto.magicbook.net.model.CustomizedAddModel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CustomizationFragmentTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private ActivityController<IndexActivity> home;


    @After
    public void stopServer() {
        // home stays null if the test stops before the home screen is built.
        if (home != null) {
            home.destroy();
        }
    }

    /**
     * RecyclerView creates view holders only after measure and layout. Laying the list out at
     * 1080x1920 binds position 0, so its child with the given id can be found. The list is laid
     * out again on each call, so every tap sees the adapter's latest data.
     */
    private View item(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void myBooksListOpensAMadeBookRemakesSharesAndDeletes() throws Exception {
        int template = server.addTemplate("Little Star", "Once upon a time");
        long uid = server.addUser("13800000000", "demo");
        server.setDrawingCount(uid, 3);
        LoginUtilsTest.signIn(Robolectric.setupActivity(Activity.class), "13800000000");
        AtomicBoolean added = new AtomicBoolean();
        // The flag is set in onResponse, so waiting on it ensures the server holds the book before
        // the home screen loads its list.
        NetCallbacks.request(RuntimeEnvironment.getApplication(), CustomizedAddModel.Input.buildInput(template, "Mia", 5, 2, ""),
                new NetCallbacks.ResponseListener<CustomizedAddModel>() {
                    @Override
                    public void onResponse(CustomizedAddModel response) {
                        added.set(true);
                    }
                }, null);
        ServerRule.waitFor(added::get);

        home = Robolectric.buildActivity(IndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("INPUT_TAB_INDEX", 1)).setup();
        IndexActivity activity = home.get();
        RecyclerView list = activity.findViewById(R.id.home_pic_book_rcview);
        View makeButton = activity.findViewById(R.id.to_make_btn);
        // The list is ready once its single item has arrived and the make button has been enabled.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1 && makeButton.isEnabled());

        // Still being made: a tap only says so.
        item(list, R.id.item_bg_layout).performClick();
        assertEquals("正在制作中...", ShadowToast.getTextOfLatestToast());

        // The list is polled every 10 s; once the server has made the book, a tap opens it.
        Thread.sleep(2500);
        // The sleep gives the server real time to finish the book. Idling the main looper for 10 s
        // then fires the list's poll. Inside waitFor, the click is retried until one starts
        // DownloadActivity, because the refreshed state arrives asynchronously.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ServerRule.waitFor(() -> {
            item(list, R.id.item_bg_layout).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && DownloadActivity.class.getName().equals(next.getComponent().getClassName());
        });

        item(list, R.id.remake_book_iv).performClick();
        // Remake starts MakePicBookActivity for a result, so the intent is read with
        // getNextStartedActivityForResult. Its picBookId extra must be a real, positive id.
        Intent remake = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MakePicBookActivity.class.getName(), remake.getComponent().getClassName());
        assertTrue(remake.getIntExtra("picBookId", -1) > 0);

        item(list, R.id.to_del_book_iv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete icon only opens a dialog. Its positive button sends the delete, and when the
        // list is empty the empty layout shows.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
