/*
 * Drives DownloadActivity end to end against the stub server kept by ServerRule. Each test adds a
 * template book, starts the download screen through BookFlow as a tab would, then watches the
 * screen's text views and the next activity it starts. The main case checks that progress and
 * speed were shown, that the screen finishes itself and that the reader opens on the first page,
 * then does the same for a custom book. The other cases hold back or corrupt the package and check
 * that no reader is ever opened.
 */
package com.sybeto.magicbook.download;

import static com.sybeto.magicbook.download.BookFlow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import com.sybeto.magicbook.R;
import com.sybeto.magicbook.reader.ReaderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void templateAndMyBookDownloadUnzipAndOpenInTheReader() throws Exception {
        int template = server.addTemplate("Little Star", "Once upon a time", "The end");
        DownloadActivity download = BookFlow.startDownload(true, template);
        ReaderActivity reader = BookFlow.awaitReader(download);
        // The progress label holds a number followed by a percent sign. Stripping the sign leaves
        // the number, and a value above 50 shows the label kept moving until the reader was
        // opened.
        int shown = Integer.parseInt(text(download, R.id.pic_down_rate).replace("%", "").trim());
        assertTrue("progress " + shown, shown > 50);
        // Only the suffix is checked, a per-second unit with a full-width closing bracket, because
        // the speed figure itself varies from run to run.
        assertTrue(text(download, R.id.tv_net_speed).endsWith("/s）"));
        assertTrue(download.isFinishing());
        assertEquals("Little Star", text(reader, com.syronix.airclass.R.id.pic_title));
        assertEquals("Once upon a time", BookFlow.shownPage(reader));

        // makeCustomBook signs a user in, asks the server to build a copy of the template named
        // for "Mia", and polls until the book's state is 1. The pages of that book start with the
        // child's name, as the last assertion expects.
        int mine = BookFlow.makeCustomBook(server, template, "Mia");
        reader = BookFlow.awaitReader(BookFlow.startDownload(false, mine));
        assertEquals("Mia, Once upon a time", BookFlow.shownPage(reader));
    }

    @Test
    public void leavingWithTheSystemBackKeyOpensNoReaderOnceTheDownloadEnds() throws Exception {
        int template = server.addTemplate("Little Star", "Once upon a time");
        // The package request waits on this latch until it is counted down, so the back key is
        // pressed while the download is still in flight.
        CountDownLatch packages = server.holdPackages();
        DownloadActivity download = BookFlow.startDownload(true, template);
        download.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(download.isFinishing());
        packages.countDown();
        // Once released, the download runs on. detail.json under the base path marks the unpacking
        // as done. The sleep and the looper pass then give any completion callback time to post a
        // reader start, and none may come after the screen has finished.
        ServerRule.waitFor(() -> new File(DownloadPaths.getBasePath(), "detail.json").exists());
        Thread.sleep(300);
        BookFlow.pass(100);
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    @Test
    public void aWrongMd5EndsInDownloadFailed() throws Exception {
        int template = server.addTemplate("Little Star", "Once upon a time");
        // The next package served fails its md5 check, so the screen should show its
        // download-failed message and hide the progress layout.
        server.corruptNextPackage("md5");
        DownloadActivity download = BookFlow.startDownload(true, template);
        ServerRule.waitFor(() -> text(download, R.id.pic_down_loaing_text).equals("下载失败，请检查网络"));
        assertEquals(View.GONE, download.findViewById(R.id.pic_down_loaing_progress_layout).getVisibility());
        assertNull(shadowOf(download).getNextStartedActivity());
    }

    @Test
    public void aBrokenZipEndsInUnzipFailed() throws Exception {
        int template = server.addTemplate("Little Star", "Once upon a time");
        // The next package cannot be unpacked, so the screen should show its unzip-failed message
        // instead of opening the reader.
        server.corruptNextPackage("zip");
        DownloadActivity download = BookFlow.startDownload(true, template);
        ServerRule.waitFor(() -> text(download, R.id.pic_down_loaing_text).equals("资源解压失败，请退出重试"));
        assertNull(shadowOf(download).getNextStartedActivity());
    }
}
