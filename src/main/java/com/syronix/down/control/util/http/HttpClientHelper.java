/*
 * Runs one blocking HTTP call with its own OkHttp client and the given timeouts, returning the
 * response and whether it was 2xx.
 */
package com.syronix.down.control.util.http;

import com.syronix.down.log.ErrorLog;

import java.util.concurrent.TimeUnit;

import zyb.okhttp3.OkHttpClient;
import zyb.okhttp3.Request;
import zyb.okhttp3.Response;

public class HttpClientHelper {
    public static class Result {
        public Response response;
        public boolean success;
    }

    /** Runs the request on the calling thread; success means a 2xx answer. */
    public static Result execute(Request.Builder builder, int connectTimeoutSec, int readTimeoutSec, String tag) {
        Result result = new Result();
        try {
            // A fresh client per call, so the timeouts apply to this request only.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutSec, TimeUnit.SECONDS)
                    .readTimeout(readTimeoutSec, TimeUnit.SECONDS)
                    .build();
            result.response = client.newCall(builder.build()).execute();
            result.success = result.response.isSuccessful();
            // A non-2xx body is closed here while the response stays for its code; on success the
            // caller owns the open body.
            if (!result.success && result.response.body() != null) {
                result.response.body().close();
            }
        } catch (Exception e) {
            // On any exception, response stays null and success false.
            ErrorLog.e("HttpClientHelper", tag + " " + e);
        }
        return result;
    }
}
