package com.ralbefen.common.sql;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC 연결을 iConnection으로 연다.
 */
public class iDriverManager {
	/**
	 * codec is the database's character set, handed to the driver as characterEncoding; null
	 * sets none.
	 */
	public static iConnection getConnection(String dsn, String user, String password, String codec) throws SQLException {
		Properties info = new Properties();
		info.setProperty("user", user);
		info.setProperty("password", password);
		if(codec != null) {
			info.setProperty("characterEncoding", codec);
		}
		return new iConnection(DriverManager.getConnection(dsn, info));
	}
}
