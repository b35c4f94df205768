/*
 * Checks both storage permissions and then either calls back at once or hands off to the system
 * permission request.
 */
package com.minonix.iportal.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionsUtil {
	private static final String[] FILE_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	public interface NonePermissions2Apply {
		void onNonePermissions2Apply();
	}

	/** Calls back when granted; else requests them, and onRequestPermissionsResult goes on. */
	public static void checkFilePermissions(Activity activity, NonePermissions2Apply callback) {
		for (String permission : FILE_PERMISSIONS) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				// A single missing permission requests both together under request code 1; the
				// activity's result handler must then carry on.
				activity.requestPermissions(FILE_PERMISSIONS, 1);
				return;
			}
		}
		callback.onNonePermissions2Apply();
	}
}
