/*
 * Checks PermissionProcessRequireActivity.requestPermission when it is called from the
 * application. It starts the bridge activity, which requests the permissions, calls the listener
 * once after the result arrives, and finishes. Starting the same intent again after that finds no
 * pending listener, so the bridge finishes at once without requesting anything.
 */
package com.dradenor.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionProcessRequireActivityTest {
    @Test
    public void asksForThePermissionsThenTellsTheListenerAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        String[] camera = {Manifest.permission.CAMERA};
        // A one-element array lets the lambda count listener calls.
        int[] told = {0};
        PermissionProcessRequireActivity.requestPermission(app, camera, () -> told[0]++);

        // The bridge is started from the application, so its intent is read off the application's
        // shadow, not an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        PermissionProcessRequireActivity screen = Robolectric.buildActivity(PermissionProcessRequireActivity.class, started).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(camera, asked.requestedPermissions);
        assertEquals(0, told[0]);

        // The grant is recorded on the application first, so the permission state matches the
        // granted result passed next.
        shadowOf(app).grantPermissions(camera);
        // The request code comes from the recorded request, so the bridge receives the code it
        // sent.
        screen.onRequestPermissionsResult(asked.requestCode, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, told[0]);
        assertTrue(screen.isFinishing());

        // An answered request lets go of its listener: the same bridge opened again with no new
        // request (as after the process was recreated) closes at once.
        PermissionProcessRequireActivity again = Robolectric.buildActivity(PermissionProcessRequireActivity.class, started).setup().get();
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals(1, told[0]);
    }
}
