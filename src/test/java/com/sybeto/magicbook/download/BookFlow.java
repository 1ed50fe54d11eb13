package com.sybeto.magicbook.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sybeto.magicbook.R;
import com.sybeto.magicbook.reader.ReaderActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ServerRule;
import server.StubServer;

/** Test steps shared by the download and reader tests: open a book as the tabs do, read the screen. */
public class BookFlow {
    /** Lets the given time pass on the main looper (animations, delayed posts). */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts DownloadActivity as the templates tab (template) or the my-books tab does. */
    public static DownloadActivity startDownload(boolean template, int id) {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        if (template) {
            DownloadActivity.Companion.startWithTemplate(tab, String.valueOf(id));
        } else {
            DownloadActivity.Companion.start(tab, String.valueOf(id));
        }
        return Robolectric.buildActivity(DownloadActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
    }

    /** Waits for the download screen to open the reader, and opens it. */
    public static ReaderActivity awaitReader(DownloadActivity download) throws InterruptedException {
        Intent[] next = new Intent[1];
        ServerRule.waitFor(() -> (next[0] = shadowOf(download).getNextStartedActivity()) != null);
        assertEquals(ReaderActivity.class.getName(), next[0].getComponent().getClassName());
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, next[0]).setup().get();
        pass(100);
        return reader;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the page the reader shows. */
    public static String shownPage(Activity reader) {
        RecyclerView pager = (RecyclerView) ((android.view.ViewGroup) reader.findViewById(com.syronix.airclass.R.id.bookView)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == 0) return ((TextView) page.findViewById(R.id.pic_text)).getText().toString();
        }
        return null;
    }

    /** Makes a custom book of the template for a new user, as the maker does, and returns its id once built. */
    public static int makeCustomBook(StubServer server, int templateId, String childName) throws Exception {
        String base = server.getBaseUrl();
        String code = call(base + "/session/sendcode", "phone=13900000001", null).get("code").getAsString();
        String token = call(base + "/session/login", "phone=13900000001&code=" + code, null).get("token").getAsString();
        call(base + "/picbook/customized/add", "picBookId=" + templateId + "&name=" + childName + "&age=5&sex=1", token);
        for (int i = 0; i < 500; i++) {
            JsonObject book = call(base + "/picbook/customized/query", "pageNum=1&pageSize=10", token)
                    .getAsJsonArray("list").get(0).getAsJsonObject();
            if (book.get("state").getAsInt() == 1) return book.get("picBookId").getAsInt();
            Thread.sleep(20);
        }
        throw new AssertionError("book not built");
    }

    private static JsonObject call(String url, String form, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("Cookie", "session=" + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }
}
