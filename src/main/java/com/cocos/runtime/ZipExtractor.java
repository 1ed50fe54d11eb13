/*
 * Extracts a zip archive into a destination directory, or into a subfolder named after the
 * archive, and can keep only entries whose names contain a prefix and skip names that contain
 * ignored substrings. The optional listener's isCancelled is checked before each entry and each
 * buffer read. After the work and cleanup, the listener gets exactly one of onCancel, onSuccess or
 * onError, and the method returns whether no exception occurred.
 */
package com.cocos.runtime;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class ZipExtractor {

	public interface ExtractListener{
		void onProgress(float percent);
		void onSuccess();
		void onError(String errorMessage, Throwable moreInfo);
		void onCancel();
		boolean isCancelled();
	}


	public static boolean extractArchive(
			final String zipFilePath,
			String destDirectory,
			final String extractPrefix,
			final String[] ignoreArray,
			final boolean isSubDirectory,
			final String password,
			ExtractListener listener) {
		boolean succeeded = true;
		boolean cancelRequested = false;
		ZipFile zipFile = null;
		ZipEntryInputStream inputStream = null;
		FileOutputStream fos = null;
		String errorMessage = "UNKNOWN";
		Exception error = null;

		if (listener != null)
			listener.onProgress(0f);

		long lastCallTime = System.currentTimeMillis();
		float lastPercentage = 0;

		if (TextUtils.isEmpty(destDirectory))
			destDirectory = "";
		else if (!destDirectory.endsWith(File.separator))
			destDirectory = destDirectory + File.separator;

		// Only '/' is treated as a separator here, so "/sdcard/game.zip" with destination "out"
		// becomes "out/game/".
		if (isSubDirectory) {
			int lastSeparator = zipFilePath.lastIndexOf('/');
			String name = lastSeparator < 0 ? zipFilePath : zipFilePath.substring(lastSeparator + 1);
			int index = name.lastIndexOf('.');
			name = index < 0 ? name : name.substring(0, index);
			destDirectory += name + '/';
		}

		try {
			zipFile = new ZipFile(new File(zipFilePath), null);

			if (!zipFile.isValidZipFile()) {
				throw new InvalidZipException("zip file is not valid, maybe it is broken. path: " + zipFilePath);
			}

			// An empty password leaves the archive's password unset.
			if (!password.isEmpty()) {
				zipFile.password = password.toCharArray();
			}

			byte[] buffer = new byte[1024 * 100]; //100K 内存值
			zipFile.load();

			long totalSize = 0;
			List<ZipEntry> zipEntries = null;

			if(zipFile.directory != null && zipFile.directory.centralDirectory != null) {
				zipEntries = zipFile.directory.centralDirectory.entries;
			}else {
				zipEntries = Collections.emptyList();
			}

			for (ZipEntry zipEntry : zipEntries) {
				// The summed uncompressed sizes are the divisor for every progress percentage.
				totalSize += zipEntry.size;
			}

			long extractedSize = 0;

			String canonicalDestPath = new File(destDirectory).getCanonicalPath();
			for (ZipEntry zipEntry : zipEntries) {
				if (listener != null && listener.isCancelled()) {
					cancelRequested = true;
					break;
				}
				IoUtils.closeQuietly(inputStream);
				inputStream = zipFile.openEntry(zipEntry);
				String name = zipEntry.name;

				if (!TextUtils.isEmpty(extractPrefix)) {
					// The prefix is removed wherever it occurs in the name, not only at its start:
					// with prefix "assets/", "assets/res/a.png" becomes "res/a.png".
					if (name.contains(extractPrefix)) {
						name = name.replace(extractPrefix, "");
					} else {
						// Extract prefix is defined, but the file doesn't have this prefix, so it will be ignored
						continue;
					}
				}

				if (ignoreArray != null) {
					boolean ignore = false;
					// Matching is by substring on the already prefix-stripped name.
					for (String filterName : ignoreArray) {
						if (name.contains(filterName)) {
							ignore = true;
							break;
						}
					}
					if (ignore)
						continue;
				}

				String destPath = new File(destDirectory, name).getCanonicalPath();
				// Entries whose canonical path falls outside the destination (for example through
				// "../") stop the whole extraction and report an error.
				if ((destPath + File.separator).startsWith(canonicalDestPath + File.separator)) {
					File entryFile = new File(destPath);

					// A directory entry creates its directory and writes no data.
					if (zipEntry.isDirectory) {
						if (!entryFile.exists() && !entryFile.mkdirs()) {
							Log.w("ZipUtils", "directory create failed:" + entryFile.getAbsolutePath());
							throw new IOException("directory create failed:" + entryFile.getAbsolutePath());
						}
						continue;
					}
					File parentFile = entryFile.getParentFile();
					if (parentFile == null || (!parentFile.exists() && !parentFile.mkdirs())) {
						Log.w("ZipUtils", "parent directory create failed:" + entryFile.getAbsolutePath());
						throw new IOException("parent directory create failed:" + entryFile.getAbsolutePath());
					}
					fos = new FileOutputStream(destPath);
					int len;
					while ((len = inputStream.read(buffer)) != -1) {
						if (listener != null && listener.isCancelled()) {
							cancelRequested = true;
							break;
						}
						extractedSize += len;
						float percentage = extractedSize * 100f / totalSize;

						// Progress is reported only when it has risen more than one point and more
						// than 100ms have passed since the last report. For example, a rise from
						// 10 to 11.5 within 50ms is not reported, but lastPercentage still moves
						// to 11.5. Readings of 100 or more are left to the final onProgress(100).
						if (listener != null && percentage < 100 && percentage - lastPercentage > 1) {
							// Minimum notice interval 100ms
							long time = System.currentTimeMillis(), diff = time - lastCallTime;
							if (diff > 100) {
								listener.onProgress(percentage);
								lastCallTime = time;
							}
							lastPercentage = percentage;
						}

						fos.write(buffer, 0, len);
					}
					// When a cancel interrupts the copy loop, the file is closed with only part of
					// its data written.
					IoUtils.closeQuietly(fos);
				}else {
					Log.e("ZipUtils", "ZipFile contains illegal path:" + zipFilePath);
					throw new InvalidZipException("ZipFile contains illegal path:" + zipFilePath);
				}
			}

		} catch (Exception e) {
			succeeded = false;
			errorMessage = e.getMessage() != null ? e.getMessage() : errorMessage;
			error = e;
			Log.e("ZipUtils", e.toString());
		} finally {
			IoUtils.closeQuietly(inputStream);
			IoUtils.closeQuietly(fos);
			IoUtils.closeQuietly(zipFile);
		}

		// Cancellation takes precedence, so an exception raised around a cancel is reported
		// through onCancel, not onError.
		boolean cancelled = listener != null && listener.isCancelled() || cancelRequested;
		if(listener != null) {
			if(cancelled) {
				listener.onCancel();
			} else {
				if (succeeded) {
					listener.onProgress(100f);
					listener.onSuccess();
				} else {
					listener.onError(errorMessage, error);
				}
			}
		}

		// True after a cancel as well, when no exception occurred.
		return succeeded;
	}

}
