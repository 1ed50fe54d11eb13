// Stand-in for the maker's Volley fork (outside code, not served): the timeout and retries of a
// request; each retry multiplies the timeout by (1 + backoffMultiplier).
package com.android.volley;

public class DefaultRetryPolicy {
    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
