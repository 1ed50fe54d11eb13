/*
 * Opens the gift-list screen with the intent from its own factory. It then checks, in this order,
 * the title text in the screen's own title bar, that the platform action bar is absent, and that
 * clicking the bar's left button finishes the activity.
 */
package com.baidu.homework.activity.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.syronix.airclass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewUserGiftListActivityTest {
    @Test
    public void showsItsLayoutUnderTheTitleBarWhoseLeftButtonCloses() {
        // setup() runs create, start and resume, so the title views exist before they are looked
        // up.
        Activity gifts = Robolectric.buildActivity(NewUserGiftListActivity.class,
                NewUserGiftListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertEquals("新人礼包", ((TextView) gifts.findViewById(R.id.title_name)).getText().toString());
        assertNull(gifts.getActionBar()); // its own title bar only
        gifts.findViewById(R.id.title_left_btn).performClick();
        assertTrue(gifts.isFinishing());
    }
}
