/*
 * Wraps a JDBC Connection so that prepared statements come back as iPreparedStatement carrying
 * their SQL; every other call passes straight through. SendProcessManager turns auto-commit off,
 * so work stays pending until commit.
 */
package com.ralbefen.common.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * JDBC Connection 래퍼
 */
public class iConnection implements AutoCloseable {
	private Connection m_con;

	public iConnection(Connection con) {
		m_con = con;
	}

	public iPreparedStatement prepareStatement(String sql) throws SQLException {
		return new iPreparedStatement(m_con.prepareStatement(sql), sql);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		m_con.setAutoCommit(autoCommit);
	}

	public void commit() throws SQLException {
		m_con.commit();
	}

	public void rollback() throws SQLException {
		m_con.rollback();
	}

	public void close() throws SQLException {
		m_con.close();
	}
}
