/*
 * Stores crash text as files in a crash directory under the app's log directory, then drains that
 * directory in one pass. writeCrashStack resolves the directory through getCrashDir and saves each
 * text with writeBytesToFile. processCrashFiles lists the directory and reads each file with
 * readFileToString. It parses each file as a JSON object and matches its stack against category
 * lists that parseSwitchConfig loads into the shared categoryListMap. It then passes the listing
 * to deleteFiles. Each method first offers its call to PatchProxy and returns the proxy's result
 * instead when the proxy reports isSupported.
 */
package com.baidu.homework.activity.index;

import android.text.TextUtils;

import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.mercury.MercuryConfig;
import com.baidu.homework.livecommon.mercury.MercuryKeyType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrashStackFileManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger logger = new Logger("CrashFileManager", true);
    /**
     * Resolved once at class initialization. It must stay above currentDirPath, because static
     * fields initialize in textual order and currentDirPath copies this value.
     */
    public static String defaultDirPath = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.LOG), "crashStackFile").getAbsolutePath();
    /**
     * While true, processCrashFiles returns at once and leaves every file in place.
     */
    public static boolean isCrashing = false;
    /**
     * Maps a category name (the config's "dec" value) to its JSONArray of substrings to look for
     * in a stack. It is cleared and rebuilt for each crash file processed.
     */
    private static Map<String, JSONArray> categoryListMap = new HashMap();
    private static String currentDirPath = defaultDirPath;

    static {
        // Runs after the field initializers above, so currentDirPath is already set when the
        // directory is first created at class load.
        getCrashDir();
    }

    public static File getCrashDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 544, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        File file = new File(currentDirPath);
        // A failed mkdirs is only logged and the File is still returned. Writes then fail inside
        // writeBytesToFile, and processCrashFiles skips the pass through its exists check.
        if (!file.exists() && !file.mkdirs()) {
            logger.e("crashFile", "createPath 文件不存在，并且创建失败");
        }
        return file;
    }

    public static void writeCrashStack(String crashStack) {
        // A null stack is ignored. The directory is checked again here in case it was removed
        // after class load.
        if (!PatchProxy.proxy(new Object[]{crashStack}, (Object) null, changeQuickRedirect, true, 545, new Class[]{String.class}, Void.TYPE).isSupported && crashStack != null) {
            logger.e("crashFile", "writeFile  string  ");
            getCrashDir();
            // The name ends in System.currentTimeMillis(), so two writes in the same millisecond
            // share one name and the second overwrites the first.
            File file = new File(currentDirPath, "CrashStackAnalysis" + System.currentTimeMillis());
            // getBytes() uses the platform default charset, the same one readFileToString decodes
            // with, so the text round-trips.
            writeBytesToFile(file.getAbsolutePath(), crashStack.getBytes());
        }
    }

    /**
     * Returns false for null bytes or when opening or writing throws. FileOutputStream truncates
     * any existing file at path rather than appending.
     */
    public static boolean writeBytesToFile(String path, byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path, bytes}, (Object) null, changeQuickRedirect, true, 546, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (bytes == null) {
            return false;
        } else {
            BufferedOutputStream bufferedOutputStream = null;
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(path));
                bufferedOutputStream.write(bytes, 0, bytes.length);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (bufferedOutputStream != null) {
                    try {
                        bufferedOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void processCrashFiles() {
        if (!PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 547, new Class[0], Void.TYPE).isSupported) {
            if (isCrashing) {
                logger.e("crashFile", "dealFile mIsCrashing");
                return;
            }
            try {
                File crashDir = getCrashDir();
                if (crashDir.exists() && crashDir.isDirectory()) {
                    File[] files = crashDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            // readFileToString gives null for a subdirectory and an empty string
                            // for an empty file. Both skip parsing but still reach the log line
                            // below.
                            String fileDataString = readFileToString(file);
                            if (!TextUtils.isEmpty(fileDataString)) {
                                // Text that is not a JSON object throws here. The catch below then
                                // ends the whole pass before deleteFiles, so every file stays for
                                // the next call.
                                JSONObject fileObj = new JSONObject(fileDataString);
                                // A missing fileErrorTime yields 0, which formatTime renders as
                                // the epoch instant in the device time zone.
                                long time = fileObj.optLong("fileErrorTime", 0);
                                String type = fileObj.optString("fileErrorType");
                                String stack = fileObj.optString("fileErrorStack");
                                String cTime = formatTime(time);
                                // Only a stack with a type and at least one line break is
                                // flattened. replaceAll drops every newline, so the two lines "at
                                // A" and "at B" become "at Aat B".
                                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(stack) && stack.contains("\n")) {
                                    String fileStack = stack.replaceAll("\n", "");
                                    if (fileStack.length() > 1501) {
                                        fileStack.substring(0, 1500);
                                    }
                                }
                                if (!TextUtils.isEmpty(stack)) {
                                    // The remote config is read again for each file. The map is
                                    // cleared first so entries from the previous file's parse do
                                    // not mix with this one.
                                    String switchData = MercuryConfig.getValue(MercuryKeyType.appCrashKeySwitch);
                                    categoryListMap.clear();
                                    parseSwitchConfig(switchData);
                                    // Fall back to the built-in category list when no remote config is available
                                    if (categoryListMap.isEmpty()) {
                                        parseSwitchConfig("[{\"list\":[\"libZybPlayer.so\",\"libzms_engine_jni.so\",\"libzybRtc.so\",\"libzegoliveroom.so\",\"libjingle_peerconnection_so.so\",\"libGLESv2_mtk.so\",\"com.zybang.zms\",\"com.zyb.zybplayer\",\"com.zyb.openGL\",\"com.zyb.utils\",\"com.zyb.video_render\",\"org.webrtc\",\"com.zego\",\"com.sdkunion.unionLib\",\"com.webrtc\",\"com.zybang.zybrtc\"],\"dec\":\"media\"},{\"list\":[\"libtensorflowlite_jni.so\",\"libzybai-lib.so\"],\"dec\":\"ai\"}]\n");
                                    }
                                    if (categoryListMap.size() > 0) {
                                        for (Map.Entry<String, JSONArray> entry : categoryListMap.entrySet()) {
                                            String category = entry.getKey();
                                            JSONArray list = entry.getValue();
                                            // Scans the category's list in order and stops at the
                                            // first entry that occurs as a substring of the stack,
                                            // or after the last entry when none does.
                                            int i = 0;
                                            while (true) {
                                                if (i < list.length()) {
                                                    String singleSo = list.optString(i);
                                                    if (!stack.contains(singleSo)) {
                                                        i++;
                                                    } else {
                                                        break;
                                                    }
                                                } else {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            logger.e("crashFile", "file result ");
                        }
                        // Deletes only files from this listing, and only after every one of them
                        // was read without an exception.
                        deleteFiles(files);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String formatTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, (Object) null, changeQuickRedirect, true, 548, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A new SimpleDateFormat is built per call, so no formatter state is shared between
        // callers. The pattern gives 24-hour time in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /**
     * Adds one map entry per array element, keyed by "dec" with its "list" array. A later element
     * with the same dec replaces an earlier one.
     */
    private static void parseSwitchConfig(String configData) {
        if (!PatchProxy.proxy(new Object[]{configData}, (Object) null, changeQuickRedirect, true, 549, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                // A null or empty config adds nothing, which lets the caller's isEmpty check
                // select the built-in default.
                if (!TextUtils.isEmpty(configData)) {
                    JSONArray configArray = new JSONArray(configData);
                    for (int i = 0; i < configArray.length(); i++) {
                        JSONObject item = configArray.optJSONObject(i);
                        // An element that is not an object makes item null and throws here. The
                        // catch keeps the entries added before it, while malformed JSON adds none.
                        categoryListMap.put(item.optString("dec"), item.optJSONArray("list"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes only the regular files of the listing it is given, so a crash file written since
     * that listing stays. Subdirectories and their contents are left.
     */
    public static void deleteFiles(File[] files) {
        if (!PatchProxy.proxy(new Object[]{files}, (Object) null, changeQuickRedirect, true, 550, new Class[]{File[].class}, Void.TYPE).isSupported) {
            for (File item : files) {
                if (item.isFile()) {
                    logger.e("crashFile", " isDelete crash file " + item.delete());
                }
            }
        }
    }

    private static String readFileToString(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, (Object) null, changeQuickRedirect, true, 551, new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (file == null || !file.isFile()) {
            return null;
        } else {
            byte[] dataArray = null;
            BufferedInputStream bufferedInputStream = null;
            FileInputStream inputStream = null;
            try {
                // The array is sized from file.length() and filled with a single read call. The
                // bytes are decoded with the default charset at the end.
                int length = (int) file.length();
                dataArray = new byte[length];
                inputStream = new FileInputStream(file);
                bufferedInputStream = new BufferedInputStream(inputStream);
                bufferedInputStream.read(dataArray, 0, length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return dataArray != null ? new String(dataArray) : null;
        }
    }
}
