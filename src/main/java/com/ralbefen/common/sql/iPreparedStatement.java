/*
 * Wraps a JDBC PreparedStatement and keeps its SQL text. The SQL is kept only for toString, so
 * logging the statement prints the query instead of the driver's own representation. The other
 * methods forward to the wrapped statement unchanged.
 */
package com.ralbefen.common.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * JDBC PreparedStatement 래퍼. toString() gives its SQL.
 */
public class iPreparedStatement implements AutoCloseable {
	private PreparedStatement m_pstmt;
	private String m_sql;

	public iPreparedStatement(PreparedStatement pstmt, String sql) {
		m_pstmt = pstmt;
		m_sql = sql;
	}

	/**
	 * Parameter indexes are 1-based as in JDBC; SendProcessManager counts them with ++idx starting
	 * from 0.
	 */
	public void setString(int idx, String value) throws SQLException {
		m_pstmt.setString(idx, value);
	}

	public void setInt(int idx, int value) throws SQLException {
		m_pstmt.setInt(idx, value);
	}

	public void setLong(int idx, long value) throws SQLException {
		m_pstmt.setLong(idx, value);
	}

	public void setNull(int idx, int sqlType) throws SQLException {
		m_pstmt.setNull(idx, sqlType);
	}

	public void clearParameters() throws SQLException {
		m_pstmt.clearParameters();
	}

	public void addBatch() throws SQLException {
		m_pstmt.addBatch();
	}

	public int[] executeBatch() throws SQLException {
		return m_pstmt.executeBatch();
	}

	/**
	 * Drops the rows added since the last executeBatch.
	 */
	public void clearBacth() throws SQLException {
		m_pstmt.clearBatch();
	}

	public boolean execute() throws SQLException {
		return m_pstmt.execute();
	}

	public int executeUpdate() throws SQLException {
		return m_pstmt.executeUpdate();
	}

	/**
	 * Under JDBC the returned result set belongs to this statement, and closing the statement
	 * closes it too, so read all rows before calling close.
	 */
	public iResultSet executeQuery() throws SQLException {
		return new iResultSet(m_pstmt.executeQuery());
	}

	public void close() throws SQLException {
		m_pstmt.close();
	}

	public String toString() {
		return m_sql;
	}
}
