// Stand-in for the Cocos runtime's zip entry, outside code that no registry serves: the fields
// ZipExtractor reads, filled from java.util.zip.
package com.cocos.runtime;

public class ZipEntry {
    public final String name;
    public final long size;
    public final boolean isDirectory;

    ZipEntry(String name, long size, boolean isDirectory) {
        this.name = name;
        this.size = size;
        this.isDirectory = isDirectory;
    }
}
