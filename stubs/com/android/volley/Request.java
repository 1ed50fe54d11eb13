// Stand-in for the maker's Volley fork (outside code, not served). Its obfuscated members keep
// their names: h() cancels, o() tells whether it was cancelled, a(boolean) sets caching.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;
    private boolean shouldCache = true;
    private DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    /** The body of a POST, or null. */
    public byte[] getBody() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** Turns the answer's bytes into the result, on the worker thread. */
    protected abstract T parseResponse(byte[] data) throws Exception;

    /** Hands the result on, on the main thread. */
    protected abstract void deliverResponse(T response);

    protected void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void h() {
        canceled = true;
    }

    public boolean o() {
        return canceled;
    }

    public Request<?> a(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return retryPolicy;
    }
}
