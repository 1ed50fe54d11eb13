/*
 * Splits a query-style parameter string into a key-value map.
 */
package com.syronix.down.control.util;

import java.util.HashMap;
import java.util.Map;

public class ParseUtils {
    /** "a=1&b=2" to a map. */
    public static Map<String, String> parse(String params) {
        Map<String, String> map = new HashMap<>();
        if (params == null) return map;
        for (String kv : params.split("&")) {
            int i = kv.indexOf('=');
            // A pair without '=' or with an empty key is skipped; a later duplicate key replaces
            // the earlier value.
            if (i > 0) map.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return map;
    }
}
