/*
 * Opens a template with three pages in ReaderActivity through BookFlow and checks the three ways
 * pages turn: the right and left arrows, a drag from the right edge, and the end of a page's
 * audio. shownPage reports the page whose left edge sits at 0. pass(1000) lets page animations
 * settle before each check.
 */
package com.sybeto.magicbook.reader;

import static com.sybeto.magicbook.download.BookFlow.pass;
import static com.sybeto.magicbook.download.BookFlow.shownPage;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sybeto.magicbook.download.BookFlow;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ReaderActivityTest {
    private static final int ID_RIGHT = com.syronix.airclass.R.id.pic_right;
    private static final int ID_LEFT = com.syronix.airclass.R.id.pic_left;
    @Rule
    public final ServerRule server = new ServerRule();
    private int book;

    @Before
    public void startServer() throws Exception {
        // The title comes first and the three page texts follow; the id is what startDownload
        // opens.
        book = server.addTemplate("Little Star", "Once upon a time", "A star fell", "The end");
    }


    @Test
    public void arrowsAndAPageCurlGestureTurnThePages() throws Exception {
        ReaderActivity reader = BookFlow.awaitReader(BookFlow.startDownload(true, book));
        assertEquals("Once upon a time", shownPage(reader));

        reader.findViewById(ID_RIGHT).performClick();
        pass(1000);
        assertEquals("A star fell", shownPage(reader));
        reader.findViewById(ID_LEFT).performClick();
        pass(1000);
        assertEquals("Once upon a time", shownPage(reader));

        // A finger drags the page's right edge to the left.
        View book = reader.findViewById(com.syronix.airclass.R.id.bookView);
        float w = book.getWidth(), y = book.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The finger lands 5 px inside the right edge at mid-height, moves 35 px and then 85 px
        // left over 60 ms, and lifts there. The page curl must take this drag as a turn forward.
        book.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 5, y, 0));
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, w - 40, y, 0));
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w - 90, y, 0));
        book.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w - 90, y, 0));
        pass(1000);
        assertEquals("A star fell", shownPage(reader));
    }

    @Test
    public void theReaderGoesOnToTheNextPageWhenThePagesAudioEnds() throws Exception {
        // Every source reports a 2000 ms duration with a 10 ms preparation delay, so the first
        // page's audio ends about 2 s in. After 1.5 s the page is unchanged; 2 s later, 3.5 s in,
        // the reader has moved on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 10));
        ReaderActivity reader = BookFlow.awaitReader(BookFlow.startDownload(true, book));
        assertEquals("Once upon a time", shownPage(reader));
        pass(1500);
        assertEquals("Once upon a time", shownPage(reader));
        pass(2000);
        assertEquals("A star fell", shownPage(reader));
    }
}
