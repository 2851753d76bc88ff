package com.ralbefen.mts;

import java.util.Properties;

/**
 * 엔진 설정. The start loads it once from the properties file named on its command line.
 */
public class Config_2 {
	private static Properties m_props = new Properties();

	public static void load(Properties props) {
		m_props = props;
	}

	private static int getInt(String key) {
		return Integer.parseInt(m_props.getProperty(key, "0").trim());
	}

	private static boolean getBoolean(String key) {
		return Boolean.parseBoolean(m_props.getProperty(key, "false").trim());
	}

	/**
	 * Rows per commit; 0 executes and commits every row on its own. The same holds for push and
	 * talk.
	 */
	public static int getMessageBatchCnt() {
		return getInt("message.batch.cnt");
	}

	public static int getPushBatchCnt() {
		return getInt("push.batch.cnt");
	}

	public static int getTalkBatchCnt() {
		return getInt("talk.batch.cnt");
	}

	public static int getPushRetryCount() {
		return getInt("push.retry.count");
	}

	/**
	 * dbinfo_seq of the push database's nvdbinfo row.
	 */
	public static int getPushDbSeq() {
		return getInt("push.db.seq");
	}

	public static boolean isTrace() {
		return getBoolean("trace");
	}

	/**
	 * Whether nvdbinfo passwords are stored ARIA-encrypted.
	 */
	public static boolean isCipher() {
		return getBoolean("cipher");
	}

	public static String getDbDsn() {
		return m_props.getProperty("db.dsn");
	}

	public static String getDbUser() {
		return m_props.getProperty("db.user");
	}

	public static String getDbPassword() {
		return m_props.getProperty("db.password", "");
	}

	/**
	 * The database's character set; absent for none.
	 */
	public static String getDbCodec() {
		return m_props.getProperty("db.codec");
	}

	public static String getDataSecurityClass() {
		return m_props.getProperty("security.data.class");
	}

	public static String getDataSecurityKey() {
		return m_props.getProperty("security.data.key");
	}
}
