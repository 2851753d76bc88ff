/*
 * Runs BnkPushSender through SenderFixture and checks the tmb_pushmsg_real rows it writes, the
 * send log and the success count.
 */
package com.ralbefen.external.push;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralbefen.mts.SenderFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

class BnkPushSenderTest {
	private static final String HEADER = "pushSeq|title|popupContent|appId|phoneNo|jobSeq|listSeq|userId|reqUserId|compCd|placeCd|bizId1|bizId2|bizId3|imcomingType|incomingFindKey|pushHndMsgCntn";

	@Test
	void rowTakesEveryColumnFromItsItem() throws Exception {
		SenderFixture run = new SenderFixture();
		// popupContent and reqUserId are empty, so cnts is stored as a single space and regr_id as
		// admin. EM and R come from the MonitorInfo, 100 from job.service.no, and result_seq from
		// jobSeq.
		run.run("BnkPushSender", HEADER, "P1|Payment||APP01|M1|123|1|U1||C01|PL01|BZ1|BZ2|BZ3|IT|FK01|hidden");

		assertEquals(List.of("P1|Payment| |APP01|M1|admin|EM|100|R|123|C01|PL01|BZ1|BZ2|BZ3|IT|FK01|hidden"),
				run.rows("SELECT msg_no, title, cnts, app_no, mbr_no, regr_id, service_type, service_no, service_gubun, result_seq,"
						+ " comp_cd, place_cd, biz_id1, biz_id2, biz_id3, incoming_type, incoming_find_key, push_hdn_msg_cntn FROM tmb_pushmsg_real"));
		assertEquals(List.of("1|010"), run.rows("SELECT list_seq, code FROM mts_send_log"));
		assertEquals(1, run.info.getSuccessCnt());
	}

	@Test
	void batchCountsEachCommittedRowOnce() throws Exception {
		SenderFixture run = new SenderFixture();
		run.settings.setProperty("push.batch.cnt", "2");
		// The header has only five columns, so the other columns stay unset. With batches of 2 the
		// third item is flushed alone, and the count must still be 3.
		run.run("BnkPushSender", "pushSeq|appId|phoneNo|jobSeq|listSeq", "P1|A|M1|1|1", "P2|A|M2|1|2", "P3|A|M3|1|3");

		assertEquals(List.of("P1", "P2", "P3"), run.rows("SELECT msg_no FROM tmb_pushmsg_real ORDER BY msg_seq"));
		assertEquals(3, run.info.getSuccessCnt());
	}
}
