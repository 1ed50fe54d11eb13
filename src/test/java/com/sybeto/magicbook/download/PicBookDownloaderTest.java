/*
 * Checks that PicBookDownloader resumes a partial template download. The test first fetches the
 * whole package straight from the stub server and writes its first half as the temporary file in
 * the zip directory. It then runs the downloader and waits for onComplete. Only progress and
 * completion are recorded; the other listener calls are left empty.
 */
package com.sybeto.magicbook.download;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PicBookDownloaderTest {
    @Rule
    public final ServerRule server = new ServerRule();



    @Test
    public void anInterruptedDownloadResumesWhereItStopped() throws Exception {
        int id = server.addTemplate("Little Star", "Once upon a time", "The end");
        byte[] zip;
        try (InputStream in = new URL(server.getBaseUrl() + "/package/" + id + ".zip").openStream()) {
            zip = in.readAllBytes();
        }
        // The first half came before the connection broke.
        File dir = DownloadPaths.getZipDir();
        dir.mkdirs();
        // The name template_<id>.zip.tmp is the partial file the downloader looks for. Halving the
        // bytes puts the resume point near 50%.
        Files.write(new File(dir, "template_" + id + ".zip.tmp").toPath(), Arrays.copyOf(zip, zip.length / 2));

        List<Integer> progress = new ArrayList<>();
        boolean[] done = new boolean[1];
        new PicBookDownloader(String.valueOf(id), true).download(new DownloadListener() {
            public void onProgress(int percent) {
                progress.add(percent);
            }

            public void onComplete() {
                done[0] = true;
            }

            public void onSpeedUpdate(long speedBytesPerSec, String speedText) {
            }

            public void onDownloadFailed() {
            }

            public void onUnzipFailed() {
            }
        });
        ServerRule.waitFor(() -> done[0]);
        // A download from zero would first report a small percent. A first report of at least 45
        // shows the saved half was counted, and detail.json shows the resumed package was
        // unpacked.
        assertTrue("first progress " + progress.get(0), progress.get(0) >= 45);
        assertTrue(new File(DownloadPaths.getBasePath(), "detail.json").exists());
    }
}
