/*
 * Runs BnkMessageSender through SenderFixture on pipe-separated target lines, then checks what
 * lands in the message tables, the send log, the job status and the monitor counts. Each check
 * reads rows joined with '|'. Columns appear in SELECT order, and SQL NULL shows as the text null.
 */
package com.ralbefen.external.message;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralbefen.mts.SenderFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

class BnkMessageSenderTest {
	/**
	 * Item lines are split on '|' against these names. The second item has fewer fields than the
	 * header, and its incoming_type comes out null.
	 */
	private static final String HEADER = "type|msg|subject|phoneNo|userId|listSeq|seq|arrFileName|fileCnt|completed|imcomingType";

	@Test
	void smsAndMmsLandWithTheirLmsRows() throws Exception {
		SenderFixture run = new SenderFixture();
		run.run("BnkMessageSender", HEADER,
				"mms|statement|Dec|01098765432|U1|1|S1|a.jpg,b.txt|2||IN1",
				"sms|approved||01012345678|U2|2|S2|||",
				"mms|notice|Jan|01055556666|U3|3|S3|c.ma3|1|");

		// tran_type follows the kind of message: both MMS rows give 6 and the SMS gives 4.
		// list_seq is zero-padded to ten digits, and the callback is the number given to the
		// fixture's MonitorInfo.
		assertEquals(List.of("01098765432|0215881234|statement|mms|1|6|0000000001|B|IN1",
				"01012345678|0215881234|approved|sms|0|4|0000000002|B|null",
				"01055556666|0215881234|notice|mms|2|6|0000000003|B|null"),
				run.rows("SELECT tran_phone, tran_callback, tran_msg, tran_etc3, tran_etc4, tran_type, list_seq, service_gubun, incoming_type FROM em_tran_real ORDER BY tran_pr"));
		// tran_etc4 above is each MMS row's own mms_seq
		assertEquals(List.of("1|3|statement|Dec|IMG|a.jpg|ALL|TXT|b.txt|ALL|null|null|null", "2|2|notice|Jan|ADO|c.ma3|ALL|null|null|null|null|null|null"),
				run.rows("SELECT * FROM em_tran_real_lms ORDER BY mms_seq"));
		// Every sent item gets a send-log row with code 010, keyed by its seq, carrying the
		// list_seq, user and phone from its target line.
		assertEquals(List.of("S1|1|U1|01098765432|010", "S2|2|U2|01012345678|010", "S3|3|U3|01055556666|010"),
				run.rows("SELECT seq, list_seq, user_id, phone_no, code FROM mts_send_log ORDER BY seq"));
		// The job-status row is keyed by the MonitorInfo tid and ends the run with status LE.
		assertEquals(List.of("MTS202612170001123|LE"), run.rows("SELECT tid, status_cd FROM mts_job_status"));
		assertEquals(3, run.info.getSuccessCnt());
	}

	@Test
	void batchCommitsSkipsCompletedAndLogsFailures() throws Exception {
		SenderFixture run = new SenderFixture();
		run.settings.setProperty("message.batch.cnt", "2");
		run.run("BnkMessageSender", HEADER,
				"sms|one||01000000001|U1|1|S1|||",
				"sms|done||01000000002|U2|2|S2|||true",
				"sms|two||01000000003|U3|3|S3|||",
				"sms|three||01000000004|U4|4|S4|||");

		// rows 1 and 3 go in a full batch, row 4 in the flush; the completed item is neither sent nor logged
		assertEquals(List.of("one", "two", "three"), run.rows("SELECT tran_msg FROM em_tran_real ORDER BY tran_pr"));
		assertEquals(List.of("S1|010", "S3|010", "S4|010"), run.rows("SELECT seq, code FROM mts_send_log ORDER BY seq"));
		// getUMSResult counts the three rows that were sent; the completed item is not among them.
		assertEquals(3, run.info.getUMSResult());

		SenderFixture failing = new SenderFixture();
		// With no batch size set, a failing item fails alone: S1 is logged 020 while S2 is still
		// written and logged 010.
		failing.run("BnkMessageSender", HEADER,
				"sms-type-too-long|failing||01000000001|U1|1|S1|||",
				"sms|fine||01000000002|U2|2|S2|||");
		assertEquals(List.of("fine"), failing.rows("SELECT tran_msg FROM em_tran_real"));
		assertEquals(List.of("S1|020", "S2|010"), failing.rows("SELECT seq, code FROM mts_send_log ORDER BY seq"));
		assertEquals(1, failing.info.getSuccessCnt());

		// a failed batch fails the row added before it too
		SenderFixture batchFailing = new SenderFixture();
		// S1 and S2 fill one batch and S3 goes in the final flush, so only S3 is written and
		// counted.
		batchFailing.settings.setProperty("message.batch.cnt", "2");
		batchFailing.run("BnkMessageSender", HEADER,
				"sms|lost||01000000001|U1|1|S1|||",
				"sms-type-too-long|failing||01000000002|U2|2|S2|||",
				"sms|fine||01000000003|U3|3|S3|||");
		assertEquals(List.of("fine"), batchFailing.rows("SELECT tran_msg FROM em_tran_real"));
		assertEquals(List.of("S1|020", "S2|020", "S3|010"), batchFailing.rows("SELECT seq, code FROM mts_send_log ORDER BY seq"));
		assertEquals(1, batchFailing.info.getSuccessCnt());
	}
}
