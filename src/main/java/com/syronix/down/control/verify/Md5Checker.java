/*
 * Compares a downloaded file's MD5 with the hex digest its task expects.
 */
package com.syronix.down.control.verify;

import com.syronix.down.control.task.TaskInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Checker {
    /** Whether the file's md5 is the task's; a task without an md5 passes. */
    public static boolean check(TaskInfo taskInfo, File file) {
        String expected = taskInfo.getMd5();
        if (expected == null || expected.isEmpty()) return true;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) md.update(buf, 0, n);
            // %032x restores the leading zeros BigInteger drops, so a digest starting with byte
            // 0x0a prints as 0a...; letter case is ignored.
            return String.format("%032x", new BigInteger(1, md.digest())).equalsIgnoreCase(expected);
        } catch (Exception e) {
            // A missing or unreadable file fails the check.
            return false;
        }
    }
}
