/*
 * Drives the picture-book maker screen end to end against the local server rule. setUp adds a
 * template and seeds PicBookRepository with it, grants storage permissions, registers a crop
 * activity for the CROP action, starts a host activity and empties FileProvider's static root
 * cache. The helpers follow the screen's order: open builds the maker from the intent the launcher
 * started for result, fillForm sets the spinners and nickname, pickPhoto goes through the gallery
 * and crop requests, submit sends and waits for the result, and coverOnceBuilt reads back the
 * server's cover. The tests cover a make then a remake, a rotation while loading, and a refused
 * submission.
 */
package com.sybeto.magicbook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;

import com.baidu.homework.common.login.LoginUtilsTest;
import com.sybeto.magicbook.R;
import com.sybeto.magicbook.model.PicBook;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakePicBookActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();
    private Activity host;
    private int templateId;

    @Before
    public void setUp() throws Exception {
        templateId = server.addTemplate("Little Star", "Once upon a time a little star lived in the sky.");
        // As the templates tab fills it.
        PicBookRepository.INSTANCE.setPicBooks(Collections.singletonList(new PicBook(templateId, "Little Star", "", 1)));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A crop app on the device.
        ComponentName cropper = new ComponentName("com.example.crop", "com.example.crop.CropActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        // An activity matching CROP with the default category and image data lets the maker's crop
        // intent resolve, and the test then plays that app itself.
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, filter);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // FileProvider keeps its roots for the process; each test here has new directories.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }



    /** A camera photo: a JPEG whose EXIF says how to turn it. */
    private static File photo(String name, int width, int height, int orientation) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // A 40x20 JPEG tagged ROTATE_90 displays as 20x40 once the turn is applied, which is the
        // cover size the first test expects.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // saveAttributes rewrites the file with the new tag.
        exif.saveAttributes();
        return file;
    }

    private MakePicBookActivity open() {
        // The launcher's intent is popped from the host's queue with request code 1000, so each
        // launch can be opened only once.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        return Robolectric.buildActivity(MakePicBookActivity.class, started.intent).setup().get();
    }

    /** Picks the photo in the gallery, the crop app writes it out, and the maker uploads it. */
    private static void pickPhoto(MakePicBookActivity maker, File photo) throws Exception {
        maker.findViewById(R.id.show_example_tv).performClick();
        // The photo choice is reached through the example dialog's select button.
        ShadowDialog.getLatestDialog().findViewById(R.id.to_select_photo_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(maker).getNextStartedActivityForResult();
        // Request code 1010 is the gallery pick; 1011, checked next, is the crop that follows it.
        assertEquals(1010, pick.requestCode);
        // Returning the photo's file URI as the gallery result makes the maker start the crop
        // next.
        shadowOf(maker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(1011, crop.requestCode);
        // The test plays the crop app by copying the photo bytes unchanged to the output URI the
        // maker chose, so the EXIF orientation survives into the upload.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = maker.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        // The crop result carries no intent, so the maker must read the crop from its own output
        // URI.
        shadowOf(maker).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The wait ends on the toast the maker shows once the upload succeeds.
        ServerRule.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Age position 3 and sex position 2 are checked again when the remake loads the form back, and
     * role position 1 reads back as the template.
     */
    private static void fillForm(MakePicBookActivity maker, String nickname) {
        ((Spinner) maker.findViewById(R.id.role_spinner)).setSelection(1);
        ((Spinner) maker.findViewById(R.id.age_spinner)).setSelection(3);
        ((Spinner) maker.findViewById(R.id.sex_spinner)).setSelection(2);
        ((EditText) maker.findViewById(R.id.nick_name_et)).setText(nickname);
    }

    private static void submit(MakePicBookActivity maker) throws InterruptedException {
        maker.findViewById(R.id.submit_btn).performClick();
        // After the success toast, 600 ms of main-looper time lets a delayed finish run before the
        // finish and RESULT_OK checks.
        ServerRule.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(maker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(maker).getResultCode());
    }

    /** The size of the book's cover once the server has built it from the photo it was sent. */
    private String coverOnceBuilt(int bookId) throws Exception {
        // Up to 50 reads 100 ms apart; a width of 300 counts as not yet built from the photo, and
        // any other width ends the wait with its size.
        for (int i = 0; i < 50; i++) {
            BufferedImage cover = ImageIO.read(new URL(server.getBaseUrl() + "/static/cover/" + bookId + ".png"));
            if (cover.getWidth() != 300) {
                return cover.getWidth() + "x" + cover.getHeight();
            }
            Thread.sleep(100);
        }
        return "not built";
    }

    @Test
    public void makeABookFromATurnedPhotoThenRemakeItWithTheLastPhoto() throws Exception {
        server.addUser("13800000000", "demo");
        LoginUtilsTest.signIn(host, "13800000000");

        MakePicBookActivity.Launcher.start(host);
        MakePicBookActivity maker = open();
        fillForm(maker, "Mia");
        pickPhoto(maker, photo("camera", 40, 20, ExifInterface.ORIENTATION_ROTATE_90));
        submit(maker);
        // The new book's id is expected to follow the template's.
        int bookId = templateId + 1;
        // The 40x20 photo turned by 90 degrees gives 20x40.
        assertEquals("20x40", coverOnceBuilt(bookId));

        // Remake: the form comes back from the server; of two photos picked, the last is sent.
        MakePicBookActivity.Launcher.startWithPicBookId(host, bookId);
        MakePicBookActivity remaker = open();
        EditText nickname = remaker.findViewById(R.id.nick_name_et);
        ServerRule.waitFor(() -> nickname.getText().toString().equals("Mia"));
        assertEquals(3, ((Spinner) remaker.findViewById(R.id.age_spinner)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) remaker.findViewById(R.id.sex_spinner)).getSelectedItemPosition());
        // Role spinner items are PicBook entries, so the remake's choice is checked by book name.
        assertEquals("Little Star", ((PicBook) ((Spinner) remaker.findViewById(R.id.role_spinner)).getSelectedItem()).getPicBookName());
        pickPhoto(remaker, photo("first", 40, 20, ExifInterface.ORIENTATION_ROTATE_90));
        // Of the turned 40x20 photo and the 30x30 photo, a 30x30 cover shows the second was sent.
        pickPhoto(remaker, photo("second", 30, 30, ExifInterface.ORIENTATION_NORMAL));
        submit(remaker);
        assertEquals("30x30", coverOnceBuilt(bookId));
    }

    @Test
    public void aRemakeTurnedWhileItLoadsShowsItsOwnLoading() throws Exception {
        MakePicBookActivity.Launcher.startWithPicBookId(host, 7);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        synchronized (server) { // the server answers once the screen has turned
            // recreate replaces the activity as a configuration change does; the loading dialog
            // shown afterwards must belong to the new instance.
            MakePicBookActivity turned = Robolectric.buildActivity(MakePicBookActivity.class, intent).setup().recreate().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // The dialog's context wraps its activity, so the base context names the owner.
            assertSame(turned, ((ContextWrapper) loading.getContext()).getBaseContext());
        }
        // This wait runs after the lock is released, so the server can answer and the loading
        // dialog can close.
        ServerRule.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDrawLimitIsRefusedWithItsMessageAndBackAsksFirst() throws Exception {
        // A draw count of 0 makes the server refuse the submission.
        server.setDrawingCount(server.addUser("13800000000", "demo"), 0);
        LoginUtilsTest.signIn(host, "13800000000");

        MakePicBookActivity.Launcher.start(host);
        MakePicBookActivity maker = open();
        fillForm(maker, "Mia");
        pickPhoto(maker, photo("camera", 40, 20, ExifInterface.ORIENTATION_NORMAL));
        maker.findViewById(R.id.submit_btn).performClick();
        ServerRule.waitFor(() -> "超过绘制次数，可以进行分享增加绘制次数哦".equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission leaves the screen open.
        assertFalse(maker.isFinishing());

        // Back shows a confirm dialog instead of finishing, and the negative button is the one
        // that leaves.
        maker.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(maker.isFinishing());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the finish posted by the click run.
        ShadowLooper.idleMainLooper();
        assertTrue(maker.isFinishing());
    }
}
