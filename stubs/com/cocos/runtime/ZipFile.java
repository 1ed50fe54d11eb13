// Stand-in for the Cocos runtime's zip reader, outside code that no registry serves. It hands on to
// java.util.zip with only the members ZipExtractor calls; passwords are not supported.
package com.cocos.runtime;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ZipFile implements Closeable {
    public char[] password;
    public Directory directory;
    private final File file;
    private final Charset charset;
    private java.util.zip.ZipFile zip;

    public ZipFile(File file, Charset charset) {
        this.file = file;
        this.charset = charset == null ? StandardCharsets.UTF_8 : charset;
    }

    public boolean isValidZipFile() {
        try (java.util.zip.ZipFile ignored = new java.util.zip.ZipFile(file, charset)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Reads the central directory into directory.centralDirectory.entries. */
    public void load() throws IOException {
        zip = new java.util.zip.ZipFile(file, charset);
        directory = new Directory();
        Enumeration<? extends java.util.zip.ZipEntry> all = zip.entries();
        while (all.hasMoreElements()) {
            java.util.zip.ZipEntry e = all.nextElement();
            directory.centralDirectory.entries.add(new ZipEntry(e.getName(), e.getSize(), e.isDirectory()));
        }
    }

    public ZipEntryInputStream openEntry(ZipEntry entry) throws IOException {
        return new ZipEntryInputStream(zip.getInputStream(zip.getEntry(entry.name)));
    }

    @Override
    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        }
    }

    public static class Directory {
        public final CentralDirectory centralDirectory = new CentralDirectory();
    }

    public static class CentralDirectory {
        public final List<ZipEntry> entries = new ArrayList<>();
    }
}
