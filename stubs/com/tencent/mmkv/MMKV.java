// Stand-in for MMKV (outside code; its store is native only): one named store as a file under the
// app's files directory, reporting its sizes.
package com.tencent.mmkv;

import java.io.File;

public class MMKV {
    private final File file;

    public MMKV(File file) {
        this.file = file;
    }

    /** The space the store takes. */
    public long totalSize() {
        return file.length();
    }

    /** The space its data uses. */
    public long actualSize() {
        return file.length();
    }
}
