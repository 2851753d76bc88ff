package com.ralbefen.common.io;

/**
 * 입출력 유틸리티
 */
public class IOUtil {
	/**
	 * Closes anything closeable and swallows the failure; null is ignored.
	 */
	public static void closeQuietly(AutoCloseable closeable) {
		if(closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}
}
