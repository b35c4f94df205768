/*
 * Delegates to FileUtil.changeBtoKb, so both give the same text.
 */
package com.minonix.iportal.util;

public class SeuUtil {
	public static String changeBtoKb(long bytes) {
		return FileUtil.changeBtoKb(bytes);
	}
}
