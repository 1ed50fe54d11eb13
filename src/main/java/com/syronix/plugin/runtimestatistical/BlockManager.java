package com.syronix.plugin.runtimestatistical;

import android.util.Log;

/**
 * Stand-in for the main-thread block monitor, a debugging plugin that is not rebuilt: it has
 * recorded nothing to dump.
 */
public class BlockManager {
    public static void dump() {
        Log.i("BlockManager", "no blocks recorded");
    }

    public static void clear() {
    }
}
