package server;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import com.baidu.homework.activity.user.passport.PassportManager;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * A test's stub server: started on a free port before the test, with the app's host setting
 * pointed at it, and stopped after.
 */
public class ServerRule extends StubServer implements TestRule {
    @Override
    public Statement apply(Statement base, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                start();
                System.setProperty("app.host", getBaseUrl());
                try {
                    base.evaluate();
                } finally {
                    stop();
                }
            }
        };
    }

    /** Runs the main looper until the condition holds, while the server answers. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The signed-in user as the server's /user/info now answers it. */
    public JSONObject userInfo() throws Exception {
        URLConnection c = new URL(getBaseUrl() + "/user/info").openConnection();
        c.setRequestProperty("Cookie", "session=" + PassportManager.getInstance().getToken());
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }
}
