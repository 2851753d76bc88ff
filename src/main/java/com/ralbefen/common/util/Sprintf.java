package com.ralbefen.common.util;

/**
 * 문자열 포맷 유틸리티
 */
public class Sprintf {
	/**
	 * Left-pads value to width with pad: format("12", 10, '0') gives "0000000012". A longer value
	 * is returned as is, and null is padded as "".
	 */
	public static String format(String value, int width, char pad) {
		StringBuilder sb = new StringBuilder(value == null ? "" : value);
		while(sb.length() < width) {
			sb.insert(0, pad);
		}
		return sb.toString();
	}
}
