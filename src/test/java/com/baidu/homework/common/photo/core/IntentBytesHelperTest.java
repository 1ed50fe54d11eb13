/*
 * Checks that IntentBytesHelper.putBytes stores a 1 MiB array as a ByteArrayBinder inside a bundle
 * extra, and that getBytes reads it back from there. It also checks that getBytes falls back to a
 * plain byte-array extra under the same key when the intent has no bundle.
 */
package com.baidu.homework.common.photo.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentBytesHelperTest {
    @Test
    public void bytesComeBackThroughTheBinderOrThePlainExtra() {
        byte[] photo = new byte[1 << 20];
        // One non-zero byte at an arbitrary offset makes the array comparison catch a round trip
        // that loses or zeroes content.
        photo[12345] = 7;
        Intent intent = new Intent();
        IntentBytesHelper.putBytes(photo, intent, "photo", "photoBundle");
        assertTrue(intent.getBundleExtra("photoBundle").getBinder("photo") instanceof ByteArrayBinder);
        assertArrayEquals(photo, IntentBytesHelper.getBytes(intent, "photo", "photoBundle"));

        Intent plain = new Intent().putExtra("photo", new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, IntentBytesHelper.getBytes(plain, "photo", "photoBundle"));
    }
}
