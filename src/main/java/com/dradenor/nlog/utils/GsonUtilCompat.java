/*
 * Loads a JSON file at the given path into an instance of the given class, returning null when the
 * file does not exist or any exception is thrown while reading or parsing it. Such exceptions go
 * to ExceptionReporter instead of the caller.
 */
package com.dradenor.nlog.utils;

import com.baidu.homework.common.utils.m;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.gson.GsonUtils;

import java.io.File;

public class GsonUtilCompat {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> T readEntity(Class<T> clazz, String path) {
        // When the Robust patch proxy reports a patch for this method, the patched result is
        // returned in place of the body below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz, path}, null, changeQuickRedirect, true, 18060, new Class[]{Class.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        File file = new File(path);
        if (file.exists()) {
            try {
                // The value from m.c for the file is turned into a String and handed to
                // GsonUtils.fromJsonSafe with the target class.
                return GsonUtils.fromJsonSafe(new String(m.c(file)), clazz);
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return null;
    }
}
