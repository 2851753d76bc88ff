/*
 * Runs MicePushSender against a second H2 database of devices and apps. The sender reaches that
 * database through the nvdbinfo row in its own database that push.db.seq selects. The first test
 * writes push rows only for the item member's device apps, yet logs every item; the second checks
 * the error raised when no nvdbinfo row matches.
 */
package com.ralbefen.external.push;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralbefen.mts.SenderFixture;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.Test;

class MicePushSenderTest {
	/**
	 * One named in-memory database for the class; DB_CLOSE_DELAY=-1 in the dsn keeps its rows
	 * after the setup connections close.
	 */
	private static final String PUSH_DB = SenderFixture.dsn("push");

	@Test
	void oneRowPerActiveDeviceAppInThePushDatabase() throws Exception {
		SenderFixture run = new SenderFixture();
		// Seq 7 matches the nvdbinfo row inserted below. The retry count of 3 reappears in
		// retry_cnt of each push row.
		run.settings.setProperty("push.db.seq", "7");
		run.settings.setProperty("cipher", "true");
		run.settings.setProperty("push.retry.count", "3");
		try (Connection push = DriverManager.getConnection(PUSH_DB, "push", "pushpw");
				Connection mts = DriverManager.getConnection(run.settings.getProperty("db.dsn"), "sa", "")) {
			// "pushpw" ARIA-encrypted under the engine's key
			mts.createStatement().execute("INSERT INTO nvdbinfo VALUES (7, 'org.h2.Driver', '" + PUSH_DB.replace("'", "''")
					+ "', 'push', 'BYMLJVtADridSjRn+pEX0A==', '', 'SELECT 1 FROM DUAL')");
			// D3 belongs to member M2, but its app row ends in 900 rather than 000, so P2 finds no
			// device to push to.
			push.createStatement().execute("INSERT INTO tmb_dvce VALUES ('D1', 'u1', 'AND'), ('D2', 'u2', 'IOS'), ('D3', 'u3', 'AND')");
			push.createStatement().execute("INSERT INTO tmb_dvceapp VALUES ('APP01', 'M1', 'D1', 't1', 'FCM', '000'),"
					+ " ('APP01', 'M1', 'D2', 't2', 'APNS', '000'), ('APP01', 'M2', 'D3', 't3', 'FCM', '900')");
		}
		run.run("MicePushSender", "pushSeq|title|content|appId|phoneNo|jobSeq|serviceNo|listSeq",
				"P1|Notice|hours|APP01|M1|123|100|1", "P2|Notice|hours|APP01|M2|123|100|2");

		// P1 fans out to one row per M1 device, t1 on AND and t2 on IOS. P2 yields no row, yet
		// both items are logged 010.
		assertEquals(List.of("P1|M1|t1|u1|AND|Notice|hours|3|100|123", "P1|M1|t2|u2|IOS|Notice|hours|3|100|123"),
				SenderFixture.rows(PUSH_DB, "push", "pushpw", "SELECT msg_no, mbr_no, push_token, uuid, os, title, box_cnts,"
						+ " retry_cnt, service_no, job_seq FROM tmb_pushmsg ORDER BY push_token"));
		assertEquals(List.of("P1|010|hours", "P2|010|hours"), run.rows("SELECT seq, code, part_message FROM mts_send_log ORDER BY seq"));
	}

	@Test
	void missingDbInfoStopsTheSender() {
		SenderFixture run = new SenderFixture();
		run.settings.setProperty("push.db.seq", "9");
		// No nvdbinfo row has seq 9, so the run throws with a message naming that seq.
		Exception e = assertThrows(Exception.class, () -> run.run("MicePushSender", "pushSeq"));
		assertEquals("DB_SEQ[9] invalid....", e.getMessage());
	}
}
