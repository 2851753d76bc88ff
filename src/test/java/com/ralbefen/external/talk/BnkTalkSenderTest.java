/*
 * Runs BnkTalkSender through SenderFixture and checks the mzsendtran_real rows and the send log.
 * With job.channel.type C, the ad flag, image path and user key columns are filled and rows go in
 * batches. Without it those columns stay null.
 */
package com.ralbefen.external.talk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ralbefen.mts.SenderFixture;

import java.util.List;

import org.junit.jupiter.api.Test;

class BnkTalkSenderTest {
	private static final String HEADER = "sn|phoneNo|sndMsg|reqDeptId|serviceNo|resultSeq|adFlag|imagePath|msgGrpCd|userKey|listSeq|userId|cmpUserId";
	/**
	 * Only the second item has a department, ad flag Y and an image; the others leave these empty.
	 */
	private static final String[] ITEMS = { "K1|010111|one||100|123|N||G1|UK1|1|U1|C1", "K2|010222|two|D01|100|123|Y|i.png|G1|UK2|2|U2|C2",
			"K3|010333|three||100|123|N||G1|UK3|3|U3|C3" };

	@Test
	void friendTalkColumnsInBatches() throws Exception {
		SenderFixture run = new SenderFixture();
		run.settings.setProperty("job.channel.type", "C");
		run.settings.setProperty("talk.batch.cnt", "2");
		run.run("BnkTalkSender", HEADER, ITEMS[0], ITEMS[1], ITEMS[2]);

		// An empty reqDeptId falls back to admin. seq and list_seq both come out as the listSeq
		// padded to ten digits, and customer_no holds the userId.
		assertEquals(List.of("K1|010111|one|admin|N|null|G1|UK1|R|0000000001|0000000001|U1|C1",
				"K2|010222|two|D01|Y|i.png|G1|UK2|R|0000000002|0000000002|U2|C2",
				"K3|010333|three|admin|N|null|G1|UK3|R|0000000003|0000000003|U3|C3"),
				run.rows("SELECT sn, phone_num, snd_msg, req_dept_cd, ad_flag, image_path, mgr_grp_cd, user_key, service_gubun, seq, list_seq,"
						+ " customer_no, cmp_user_id FROM mzsendtran_real ORDER BY sn"));
		assertEquals(List.of("1|010|one", "2|010|two", "3|010|three"), run.rows("SELECT list_seq, code, part_message FROM mts_send_log ORDER BY list_seq"));
		assertEquals(3, run.info.getSuccessCnt());
	}

	@Test
	void alimTalkLeavesTheFriendTalkColumnsOut() throws Exception {
		SenderFixture run = new SenderFixture();
		// Without job.channel.type, ad_flag and user_key stay null even though the item gives Y
		// and UK2, while cmp_user_id is still written.
		run.run("BnkTalkSender", HEADER, ITEMS[1]);

		assertEquals(List.of("K2|null|null|C2"), run.rows("SELECT sn, ad_flag, user_key, cmp_user_id FROM mzsendtran_real"));
		assertEquals(1, run.info.getSuccessCnt());
	}
}
