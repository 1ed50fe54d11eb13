/*
 * Walks the two-step minor privacy dialog. Step one's content must contain a fixed phrase, and
 * both steps offer two policy links that open ACTION_VIEW intents at paths under the host taken
 * from the app.host property. Button 1 on step one leads to step two, and button 2 on either step
 * confirms and runs the callback once. Button 1 on step two kills the process. The second test
 * checks that shouldShow reads a flag left in a legacy preference file and keeps that result after
 * the file is cleared.
 */
package com.baidu.homework.minorprivacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MinorPrivacyDialogTest {
    /** Taps each of the two policy links in the step's text; each opens its page. */
    private static void openBothLinks(Activity host, Dialog step) {
        TextView privacy = step.findViewById(R.id.privacyTv);
        // The spans are read from the text itself; exactly two are expected, and they are clicked
        // in the order getSpans returns them, privacy first and child privacy second.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] paths = {"/agreement/privacy", "/agreement/child-privacy"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(privacy);
            // Each click must start exactly one activity, popped from the host's started queue; a
            // click that starts nothing leaves null and fails the next line.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://127.0.0.1:4321" + paths[i], opened.getDataString());
        }
    }

    @Test
    public void stepOneThenStepTwoThenConfirmOrExit() {
        // Set before any dialog is built, because the link URLs are compared against this host.
        System.setProperty("app.host", "http://127.0.0.1:4321");
        Activity host = Robolectric.setupActivity(Activity.class);
        // A fresh host with no stored flag answers false.
        assertFalse(MinorPrivacyDialog.shouldShow(host));
        // A one-element array lets the lambda count confirms.
        int[] confirms = {0};
        MinorPrivacyDialog.showMinorDialog(host, () -> confirms[0]++);

        Dialog one = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) one.findViewById(R.id.tv_youth_guard_content)).getText().toString().contains("监护人"));
        openBothLinks(host, one);
        one.findViewById(com.dradenor.api.R.id.iknow_alert_dialog_button1).performClick();
        // Idling runs posted main-looper work, so step two is shown before the latest dialog is
        // read.
        ShadowLooper.idleMainLooper();
        assertFalse(one.isShowing());

        Dialog two = ShadowDialog.getLatestDialog();
        assertTrue(two.isShowing());
        openBothLinks(host, two);
        two.findViewById(com.dradenor.api.R.id.iknow_alert_dialog_button2).performClick();
        assertFalse(two.isShowing());
        assertEquals(1, confirms[0]);
        // As written: once confirmed, shouldShow answers true.
        assertTrue(MinorPrivacyDialog.shouldShow(host));

        // Step one's own confirm.
        MinorPrivacyDialog.showMinorDialog(host, () -> confirms[0]++);
        // Button 2 on step one confirms directly, without step two, raising the count to 2.
        ShadowDialog.getLatestDialog().findViewById(com.dradenor.api.R.id.iknow_alert_dialog_button2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, confirms[0]);

        // Declining at step two ends the process.
        MinorPrivacyDialog.showMinorDialog(host, () -> { });
        // The first button 1 moves from step one to step two; the second, on step two, declines.
        ShadowDialog.getLatestDialog().findViewById(com.dradenor.api.R.id.iknow_alert_dialog_button1).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.dradenor.api.R.id.iknow_alert_dialog_button1).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theOldFlagIsMovedOver() {
        Activity host = Robolectric.setupActivity(Activity.class);
        // The flag is written to the legacy file and key with commit, so it is stored before
        // shouldShow reads it.
        SharedPreferences old = host.getSharedPreferences("com.baidu.homework.Preference.minor", Context.MODE_PRIVATE);
        old.edit().putBoolean("KEY_IS_SHOWED_MINOR", true).commit();
        assertTrue(MinorPrivacyDialog.shouldShow(host));
        // shouldShow still answers true with the old file cleared, so the first call kept the flag
        // somewhere else.
        old.edit().clear().commit();
        assertTrue(MinorPrivacyDialog.shouldShow(host));
    }
}
