/*
 * Reads the status and headers of an OkHttp response; getHeader yields null when the header is
 * absent.
 */
package com.syronix.down.control.util;

import zyb.okhttp3.Response;

public class ResponseUtils {
    /** A 206 answer to a Range request. */
    public static boolean isRangeResponse(Response response) {
        return response.code() == 206;
    }

    public static String getHeader(Response response, String name) {
        return response.header(name);
    }
}
