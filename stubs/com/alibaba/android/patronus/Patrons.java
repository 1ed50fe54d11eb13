// Stand-in for Patrons (outside code, not served), which tunes a 32-bit process's native heap.
// That cannot be done on this host, so init answers NOT_SUPPORTED and changes nothing.
package com.alibaba.android.patronus;

import android.content.Context;

public class Patrons {
    public static final int NOT_SUPPORTED = -1;

    public static class Config {
    }

    public static int init(Context context, Config config) {
        return NOT_SUPPORTED;
    }
}
