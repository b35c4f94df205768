/*
 * Static, process-wide helpers: the file-store location, size formatting, and the running totals
 * of the current file selection.
 */
package com.minonix.iportal.util;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtil {
	/**
	 * A mutable cap on selected files, compared against allFilesCount.
	 */
	public static int MSG_FILES_LIMIT = 1;
	/** Size in bytes and count of the selected files. */
	public static long allFilesSize = 0;
	public static int allFilesCount = 0;

	public static File createFileStore() {
		File store = new File(Environment.getExternalStorageDirectory(), "iportal/files");
		// mkdirs runs on every call and its result is ignored; a directory that already exists is
		// fine.
		store.mkdirs();
		return store;
	}

	/** 3072 gives "3.00KB". */
	public static String changeBtoKb(long bytes) {
		// Locale.US keeps a dot as the decimal separator on any device; 1536 gives "1.50KB" and 0
		// gives "0.00KB".
		return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
	}
}
