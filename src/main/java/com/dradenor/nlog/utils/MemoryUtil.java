/*
 * Estimates an object's cost as the length of its Java serialization, written into an in-memory
 * byte buffer. Every handled failure ends in the default of 16: a null argument, or an IOException
 * while writing. Errors from closing either stream are reported and swallowed, but runtime
 * exceptions from writeObject are not caught.
 */
package com.dradenor.nlog.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class MemoryUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Measures the serialized size of the object; falls back to 16 when it cannot be serialized.
    public static int getObjectSize(Serializable serializable) {
        // A Robust patch for this method, when present, supplies the int result and skips the
        // measurement.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serializable}, null, changeQuickRedirect, true, 18061, new Class[]{Serializable.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int size = 16;
        if (serializable == null) {
            return 16;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // An unserializable object anywhere in the graph makes writeObject throw
            // NotSerializableException, an IOException, so size stays 16.
            objectOutputStream.writeObject(serializable);
            // Without this flush, data still buffered inside the ObjectOutputStream would be
            // missing from toByteArray and the size would come out too small.
            objectOutputStream.flush();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            if (bytes != null) {
                size = bytes.length;
            }
        } catch (IOException e) {
            ExceptionReporter.report(e);
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other be
            // closed.
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Throwable t) {
                    ExceptionReporter.report(t);
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Throwable t) {
                    ExceptionReporter.report(t);
                }
            }
        }
        return size;
    }
}
