/*
 * Drives the photo crop screen in Robolectric with native graphics. open writes a two-coloured PNG
 * to the cache, launches the activity with that file as data and a cache file as EXTRA_OUTPUT, and
 * runs 100 ms of the main looper. One test drags the crop rectangle's bottom-right corner with
 * touch events sent to the image's parent, confirms, and decodes the written JPEG. The other only
 * advances time in frame-sized slices to see when the guide hides. Because open pauses the
 * Choreographer, animation moves only as the tests advance the looper clock.
 */
package com.baidu.homework.common.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewYKPhotoCropActivityTest {
    /**
     * The activity is told to write the crop here, and the first test decodes this file after
     * confirm.
     */
    private final File output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.jpg");

    /** The crop screen on a 400x300 picture, red on the left half and blue on the right. */
    private Activity open() throws Exception {
        // Columns 0 to 199 stay red and 200 to 399 become blue, so the colour boundary sits at
        // picture x = 200.
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 200; x < 400; x++) {
            for (int y = 0; y < 300; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewYKPhotoCropActivity.class)
                .setData(Uri.fromFile(file)).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        // Frames come as the clock moves, so the guide's pulse takes its time.
        ShadowChoreographer.setPaused(true);
        // setup takes the activity through create, start, resume and visible, so the views have
        // sizes by the time the tests read them.
        Activity crop = Robolectric.buildActivity(NewYKPhotoCropActivity.class, intent).setup().get();
        // Runs 100 ms of queued main-looper work so the first frames and layout have happened
        // before any touch; the second test counts this time toward the guide's six seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return crop;
    }

    private static void touch(ViewGroup area, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, with no meta state.
        area.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragsTheCornerAndReturnsTheChosenPart() throws Exception {
        Activity crop = open();
        View image = crop.findViewById(R.id.crop_image);
        View guide = crop.findViewById(R.id.crop_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The picture fits the view, centred; the rectangle starts a tenth in: (40,30)-(360,270).
        float scale = Math.min(image.getWidth() / 400f, image.getHeight() / 300f);
        float left = (image.getWidth() - 400 * scale) / 2;
        float top = (image.getHeight() - 300 * scale) / 2;
        ViewGroup area = (ViewGroup) image.getParent();
        // Picture point (360,270) is the rectangle's bottom-right corner, so this press grabs that
        // corner; the guide must hide as soon as the touch starts.
        touch(area, MotionEvent.ACTION_DOWN, left + 360 * scale, top + 270 * scale);
        assertEquals(View.GONE, guide.getVisibility());
        // The bottom-right corner goes to (260,200) of the picture.
        touch(area, MotionEvent.ACTION_MOVE, left + 260 * scale, top + 200 * scale);
        touch(area, MotionEvent.ACTION_UP, left + 260 * scale, top + 200 * scale);
        crop.findViewById(R.id.crop_confirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(crop).getResultIntent().getData());
        Bitmap part = BitmapFactory.decodeFile(output.getPath());
        // Moving the corner from (360,270) to (260,200) leaves (40,30)-(260,200), which is 260-40
        // = 220 wide and 200-30 = 170 high.
        assertEquals("220x170", part.getWidth() + "x" + part.getHeight());
        // Crop column 150 is picture x 190, just left of the boundary at 200, and column 170 is x
        // 210, just right of it; row 85 is picture y 115.
        assertEquals(Color.RED, nearest(part.getPixel(150, 85)));
        assertEquals(Color.BLUE, nearest(part.getPixel(170, 85)));
    }

    /** Red or blue, whichever the JPEG pixel is closer to. */
    private static int nearest(int pixel) {
        // Only the red and blue channels are compared, so the colour drift JPEG brings near the
        // boundary still maps to the pure colour.
        return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
    }

    /** Lets the time pass frame by frame, as on a device. */
    private static void passTime(int millis) {
        // Steps in 16 ms slices, so a total that isn't a multiple of 16 overshoots: 5800 takes 363
        // steps, or 5808 ms, while 400 takes exactly 25.
        for (int i = 0; i < millis; i += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    @Test
    public void theGuidePulsesSixSecondsThenHides() throws Exception {
        View guide = open().findViewById(R.id.crop_guide);
        // Counting open's 100 ms, the guide has had about 5908 ms here, under six seconds, and
        // about 6308 ms after the next call.
        passTime(5800);
        assertEquals(View.VISIBLE, guide.getVisibility());
        passTime(400);
        assertEquals(View.GONE, guide.getVisibility());
    }
}
