// Stand-in for the maker's Volley fork (outside code, not served): a failed request.
package com.android.volley;

public class VolleyError extends Exception {
    /** The HTTP status, or 0 when no answer came. */
    public final int statusCode;

    public VolleyError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
