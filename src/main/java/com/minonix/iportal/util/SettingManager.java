/*
 * Keeps one mutable process-wide int, starting at 0.
 */
package com.minonix.iportal.util;

public class SettingManager {
	public static int FromActivity = 0;
}
