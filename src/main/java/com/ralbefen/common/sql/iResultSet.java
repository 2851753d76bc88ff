/*
 * Wraps a JDBC ResultSet with getString by column name and getLong by 1-based index. next must
 * return true before either is read. getLong returns 0 for SQL NULL.
 */
package com.ralbefen.common.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBC ResultSet 래퍼
 */
public class iResultSet implements AutoCloseable {
	private ResultSet m_rs;

	public iResultSet(ResultSet rs) {
		m_rs = rs;
	}

	public boolean next() throws SQLException {
		return m_rs.next();
	}

	public String getString(String column) throws SQLException {
		return m_rs.getString(column);
	}

	public long getLong(int idx) throws SQLException {
		return m_rs.getLong(idx);
	}

	public void close() throws SQLException {
		m_rs.close();
	}
}
