// Stand-in for the maker's Volley fork (outside code, not served): runs each request over
// HttpURLConnection on a worker thread, with its retry policy, and delivers on the main thread
// unless it was cancelled.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each request as soon as it is added, on four worker threads, with no start() call, unlike
 * Volley's RequestQueue, which processes nothing until started. Nor does it keep a response cache
 * of its own; shouldCache only reaches HttpURLConnection.setUseCaches.
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> Request<T> add(final Request<T> request) {
        executor.execute(() -> {
            try {
                final T result = request.parseResponse(perform(request));
                post(request, () -> request.deliverResponse(result));
            } catch (final VolleyError e) {
                post(request, () -> request.deliverError(e));
            } catch (final Exception e) {
                post(request, () -> request.deliverError(new VolleyError(String.valueOf(e.getMessage()), 0, e)));
            }
        });
        return request;
    }

    private void post(Request<?> request, Runnable delivery) {
        mainHandler.post(() -> {
            if (!request.o()) {
                delivery.run();
            }
        });
    }

    private static byte[] perform(Request<?> request) throws VolleyError {
        DefaultRetryPolicy policy = request.getRetryPolicy();
        int timeout = policy.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return fetch(request, timeout);
            } catch (IOException e) {
                if (attempt >= policy.maxRetries || request.o()) {
                    throw new VolleyError(e.toString(), 0, e);
                }
                timeout += (int) (timeout * policy.backoffMultiplier);
            }
        }
    }

    private static byte[] fetch(Request<?> request, int timeout) throws IOException, VolleyError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(request.shouldCache());
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = request.getBody();
            if (request.getMethod() == Request.Method.POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP " + status, status, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    data.write(buffer, 0, n);
                }
                return data.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
