/*
 * Boots the app under Robolectric with native graphics, so drawing gives real pixels, against a
 * stub server and follows its launcher to the next screen. The launcher activity is found through
 * the package manager and built with the MAIN intent; the test then polls for the activity it
 * starts, builds that one as the home screen and waits for its picture-book list to fill. show
 * gives each screen a fixed 720 by 1280 layout before reading its texts and drawing it, and
 * collectTexts walks the view tree depth first.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;

/**
 * The start example (README): the stub server with two templates, then the app from its
 * launcher to the home screen, printing the texts of each screen and saving it as a PNG under
 * target/screens/. Not part of the test run; started alone with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        server.start();
        server.addTemplate("Little Star", "Once upon a time", "The end");
        server.addTemplate("Moon", "Good night");
        // Set before any activity is built, so the app sends its requests to the stub server.
        System.setProperty("app.host", server.getBaseUrl());
        System.out.println("Server: " + server.getBaseUrl());
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; an empty result throws here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(RuntimeEnvironment.getApplication(), launcher.activityInfo.name);
        // Built with the launcher intent, so the activity sees the intent a launcher would send.
        Activity screen = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        show(screen);
        Intent next = null;
        // Robolectric does not open the started activity by itself; each round advances fake time
        // by 100 ms and sleeps 20 ms of real time for worker threads, for at most 100 rounds. If
        // nothing starts, next stays null and the next line throws.
        for (int i = 0; i < 100 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(screen).getNextStartedActivity();
        }
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        RecyclerView list = home.findViewById(R.id.home_pic_book_rcview);
        // Waits at most 200 rounds of 50 ms for the first row; an empty list is still shown when
        // time runs out.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        show(home);
        server.stop();
    }

    /** Prints the screen's texts and saves it as target/screens/NAME.png. */
    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Nothing lays the decor view out, so it is measured and laid out by hand, at the same
        // size as the bitmap drawn below.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ": " + texts);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by the simple class name, so a second screen of the same class overwrites the
        // file.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips a hidden or gone view together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; texts appear in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
