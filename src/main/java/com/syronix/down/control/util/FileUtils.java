/*
 * Deletes files and folders, and unpacks zip archives with java.util.zip, reporting the unpack
 * through an UnzipListener: onStart first, then onFailure or onSuccess.
 */
package com.syronix.down.control.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
    public interface UnzipListener {
        void onStart();

        void onSuccess();

        void onFailure(Exception exc);
    }

    /** Deletes what the folder holds, keeping the folder. */
    public static void clearDir(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a non-folder or an I/O error, so nothing is deleted then.
        if (children == null) return;
        for (File child : children) deleteFile(child);
    }

    /** Deletes a file or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file.isDirectory()) clearDir(file);
        // A folder is emptied first, since File.delete fails on a folder that still holds files; a
        // failed delete is not reported.
        file.delete();
    }

    public static void forceDelete(File file) {
        deleteFile(file);
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    /** Deletes the other files beside this one in its folder. */
    public static void cleanFolder(File file) {
        // A file with no parent yields nothing to delete.
        File[] siblings = file.getParentFile() == null ? null : file.getParentFile().listFiles();
        if (siblings == null) return;
        for (File f : siblings) {
            if (!f.equals(file)) deleteFile(f);
        }
    }

    /** Unpacks the zip into dir with java.util.zip. */
    public static void unzip(String zipPath, String dir, UnzipListener listener) {
        listener.onStart();
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator keeps a sibling such as /data/out2 from passing a prefix
            // check against /data/out.
            String root = new File(dir).getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // An entry named ../x under /data/out resolves to /data/x, which lacks the
                // /data/out/ prefix, so the whole unpack stops with onFailure and files written so
                // far stay.
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("illegal path " + entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Entries may come without their folder entries, so parent folders are made here.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) != -1) os.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            listener.onFailure(e);
            // The return keeps onSuccess from following a failure.
            return;
        }
        listener.onSuccess();
    }
}
