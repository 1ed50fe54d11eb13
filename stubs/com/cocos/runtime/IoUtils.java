// Stand-in for the Cocos runtime's IO helper, outside code that no registry serves.
package com.cocos.runtime;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
            // quietly
        }
    }
}
