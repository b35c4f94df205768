package com.minonix.iportal.util;

public class PreferenceUtil {
	/** False in HttpService's own process. */
	public static boolean isMainProccess = true;

	public static void setMainProccess(boolean mainProccess) {
		isMainProccess = mainProccess;
	}
}
