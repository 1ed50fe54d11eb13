/*
 * Uploads a small PNG through PhotoUploader to the stub server. It reads the stored file back by
 * the returned key and compares it byte for byte. It then signs out and checks that the callback
 * reports failure with an empty key.
 */
package com.sybeto.magicbook.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.login.LoginUtilsTest;
import com.sybeto.magicbook.util.AndroidExtKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import server.ServerRule;

/**
 * Native graphics mode makes Bitmap encoding produce real PNG bytes, which the round-trip
 * comparison depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoUploaderTest {
    @Rule
    public final ServerRule server = new ServerRule();



    /**
     * The callback is delivered through the main looper, so the loop idles it every 10 ms, for at
     * most 500 rounds, about 5 s. It stops once a key is set; an empty key also ends the loop,
     * since only null keeps it going. It returns null if no callback came.
     */
    private static String upload(Activity context, byte[] png, AtomicBoolean success) throws InterruptedException {
        AtomicReference<String> key = new AtomicReference<>();
        PhotoUploader.INSTANCE.upload(context, png, (ok, objKey) -> {
            success.set(ok);
            key.set(objKey);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 500 && key.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return key.get();
    }

    @Test
    public void thePngGoesUpAsTheFilePartAndItsKeyComesBack() throws Exception {
        server.addUser("13800000000", "demo");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginUtilsTest.signIn(host, "13800000000");
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        byte[] png = AndroidExtKt.bitmapToByteArray(photo);
        AtomicBoolean success = new AtomicBoolean();

        String key = upload(host, png, success);
        assertTrue(success.get());
        try (InputStream in = new URL(server.getBaseUrl() + "/file/" + key).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }

        // Signed out, the server refuses: the caller hears (false, "").
        LoginUtils.getInstance().logout(true);
        // The same success flag is reused, so it must flip from true to false here.
        assertEquals("", upload(host, png, success));
        assertFalse(success.get());
    }
}
