package com.ralbefen.common.util;

/**
 * 문자열 유틸리티
 */
public class StringUtil {
	/**
	 * null, "" and whitespace only are blank.
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static String defaultIfBlank(String str, String defaultStr) {
		return isBlank(str) ? defaultStr : str;
	}
}
