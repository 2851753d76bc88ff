/*
 * Gives each sender test its own H2 database, default settings and a fixed MonitorInfo. It runs a
 * named sender over target lines through Launcher.send and reads table rows back as '|'-joined
 * strings. Tests change settings after construction and before run.
 */
package com.ralbefen.mts;

import com.ralbefen.mts.util.MonitorInfo;

import java.io.BufferedReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a sender through the start on a fresh H2 in-memory database and reads its rows.
 */
public class SenderFixture {
	/**
	 * Numbers each fixture's database, so no two fixtures share the mts tables.
	 */
	private static final AtomicInteger DB_NO = new AtomicInteger();

	public final Properties settings = new Properties();
	/**
	 * Tests expect this tid in mts_job_status, EM as service type, R as service gubun and
	 * 0215881234 as callback.
	 */
	public final MonitorInfo info = new MonitorInfo("MTS202612170001123", "EM", "R", "0215881234");

	public SenderFixture() {
		settings.setProperty("db.dsn", dsn("mts" + DB_NO.incrementAndGet()));
		settings.setProperty("db.user", "sa");
		settings.setProperty("security.data.class", "com.ralbefen.external.security.data.BnkDataSecurity");
		settings.setProperty("job.service.no", "100");
		settings.setProperty("job.schedule", "false");
	}

	public static String dsn(String name) {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after the sender closes its
		// connections, so rows can be read after run. INIT reruns the schema script whenever a
		// connection opens.
		return "jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:mts_schema.sql'";
	}

	/**
	 * targets: a header line and one item a line, as in a targets file.
	 */
	public Exception run(String sender, String... targets) throws Exception {
		// Joins the lines into one reader, so the first line is the header. Returns the exception
		// the sender recorded instead of throwing it.
		return Launcher.send(sender, settings, info, new BufferedReader(new StringReader(String.join("\n", targets)))).m_exception;
	}

	/**
	 * Each row's columns joined with '|'.
	 */
	public static List<String> rows(String dsn, String user, String password, String sql) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Connection con = DriverManager.getConnection(dsn, user, password); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while(rs.next()) {
				List<String> cols = new ArrayList<String>();
				// JDBC columns count from 1. SQL NULL comes back from getString as null, which
				// String.join writes as the text null.
				for(int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					cols.add(rs.getString(i));
				}
				rows.add(String.join("|", cols));
			}
		}
		return rows;
	}

	public List<String> rows(String sql) throws Exception {
		// Reads this fixture's own database as user sa with an empty password.
		return rows(settings.getProperty("db.dsn"), "sa", "", sql);
	}
}
