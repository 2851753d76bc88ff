/*
 * Copies queued BnkPushData items into a push message table over the job's main connection m_con
 * and writes a send log for each processed item. run wraps sendPushData with optional start and
 * end status updates. sendPushData prepares the insert from getPushSendQuery once, drains the
 * queue and flushes any pending batch at the end. insertPushSendData binds one row through
 * setPrepareStatement and either commits it at once or adds it to a batch committed every
 * Config_2.getPushBatchCnt() rows, with cnt holding the rows since the last commit.
 */
package com.ralbefen.external.push;

import com.ralbefen.common.util.StringUtil;
import com.ralbefen.mts.Config_2;
import com.ralbefen.mts.SendProcessManager;
import com.ralbefen.mts.SendTargetQueue;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BnkPushSender extends SendProcessManager {
	private static final Logger logger = LoggerFactory.getLogger(BnkPushSender.class);
	private static final String SUCCESS = "000";

	/**
	 * Rows bound since the last commit. It is reported through updateSuccessCnt after a commit,
	 * and reset after a commit or a rollback.
	 */
	private int cnt=0;

	public BnkPushSender(Job _job, MonitorInfo _info, SendTargetQueue sendTargetQueue) throws Exception{
		super(_job,_info, sendTargetQueue);
	}

	public void run() {
	    // The start status is written only in send mode R, in any letter case, and only while
	    // m_bUpdateLogSts is false; the end status in the finally block needs m_bUpdateLogSts to
	    // be true.
	    if(!m_bUpdateLogSts && "R".equals(m_Info.getSendMode().toUpperCase())) {
	    	updateResultStatus("LW", "upload start");
        }
		try{
			sendPushData();
		}catch(Exception e){
			logger.error("[TID] " + m_Info.getTid() + "", e);
			m_exception = e;
		}finally{
			if(m_bUpdateLogSts && "R".equals(m_Info.getSendMode().toUpperCase())) {
				updateResultStatus("LE", "upload end");
	        }
			m_bThreadDeath = true;
		}
	}

	private void sendPushData() {
		String rtnMsg = "";
		try {
			if (m_pstmtSendInsert == null)
				m_pstmtSendInsert = m_con.prepareStatement(getPushSendQuery());
			BnkPushData item = null;
			
			// Loops until m_Info.isContinue() turns false or the queue returns null; items already
			// marked completed skip the insert and the send log but are still removed from the
			// queue.
			while (m_Info.isContinue() && (item = (BnkPushData)m_sendTargetQueue.getTargetQueue()) != null) {
				if (!item.isCompleted()) {
					m_Info.updateUMSResult();

					rtnMsg = insertPushSendData(item);

					// _010 marks a commit inside insertPushSendData, so the rows counted so far
					// are reported, cnt restarts and the underscore is stripped, leaving 010 on
					// the item; plain 010 means the row still waits in the batch, and 020 means
					// the insert failed.
					if ("_010".equals(rtnMsg)) {
						m_Info.updateSuccessCnt(cnt);
						cnt = 0;
						rtnMsg = rtnMsg.replaceAll("_", "");
					}

					item.setCode(rtnMsg);
					insertSendLog(item);
				}
				m_sendTargetQueue.removeTargetQueue(item);
			}

			// In batch mode the rows added since the last full batch are still pending, so they
			// are executed, committed and reported here; with a batch size of 3 and 5 items, items
			// 1 to 3 commit in the loop and items 4 and 5 commit here with cnt equal to 2.
			if (Config_2.getPushBatchCnt() > 0) {
				m_pstmtSendInsert.executeBatch();
				logger.info(m_pstmtSendInsert.toString());
				dbCommit(m_con);
				m_Info.updateSuccessCnt(cnt);
			}
		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;
			dbRollback(m_con);
		}
	}

	/**
	 * Returns 010 when the row is only batched, _010 when this call committed, and 020 after an
	 * SQLException, which also rolls back; with a batch size of zero or less every call executes
	 * and commits one row, so cnt is 1 when reported.
	 */
	private String insertPushSendData(BnkPushData item) {
		String rtnMsg = "010";
		final int pushBatchCnt = Config_2.getPushBatchCnt();

		try {
			setPrepareStatement(item);
			cnt++;
			if (pushBatchCnt > 0) {
				m_pstmtSendInsert.addBatch();
				m_pstmtSendInsert.clearParameters();

				if (cnt % pushBatchCnt == 0) {
					m_pstmtSendInsert.executeBatch();
					m_pstmtSendInsert.clearBacth();
					dbCommit(m_con);
					rtnMsg =  "_" + rtnMsg;
				}
			} else {
				m_pstmtSendInsert.execute();
				dbCommit(m_con);
				rtnMsg =  "_" + rtnMsg;
			}
		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;
			rtnMsg = "020";
			dbRollback(m_con);
			// The rollback undid the rows counted since the last commit.
			cnt = 0;
		}
		return rtnMsg;
	}

	private void setPrepareStatement(BnkPushData item)
			throws SQLException {
		int idx = 0;
		
		m_pstmtSendInsert.setString(++idx, item.getPushSeq());   //msg_no
		m_pstmtSendInsert.setString(++idx, item.getTitle());   //title
		m_pstmtSendInsert.setString(++idx, StringUtil.defaultIfBlank(item.getPopupContent(), " "));  //cnts
		m_pstmtSendInsert.setString(++idx, StringUtil.defaultIfBlank(item.getContent(), " "));    //box_cnts
		m_pstmtSendInsert.setString(++idx, item.getMsgInfo());    //msg_type
		m_pstmtSendInsert.setString(++idx, item.getMenuId());    //menu_id
		m_pstmtSendInsert.setString(++idx, item.getAppId());    //app_no
		m_pstmtSendInsert.setString(++idx, item.getPhoneNo());    //mbr_no
		m_pstmtSendInsert.setString(++idx, "N");    //recv_yn
		m_pstmtSendInsert.setString(++idx, item.getResvDt());  //예약발송 시간
		m_pstmtSendInsert.setInt(++idx, item.getRetryCnt());
		m_pstmtSendInsert.setString(++idx, "003");    //sts_cd
		m_pstmtSendInsert.setString(++idx, item.getWebUrl());    //web_url
		m_pstmtSendInsert.setString(++idx, item.getPopImgUrl());    //img_url
		m_pstmtSendInsert.setString(++idx, item.getBigImgUrl());    //sts_url
		m_pstmtSendInsert.setString(++idx, StringUtil.defaultIfBlank(item.getReqUserId(), "admin"));   //regr_id
		// Positions 17 to 19 fill service_type, service_no and service_gubun with the client from
		// m_Info, the job's m_iNo, and B for a scheduled job or R otherwise.
		m_pstmtSendInsert.setString(++idx, m_Info.getClient());
		m_pstmtSendInsert.setInt(++idx, m_iNo);
		m_pstmtSendInsert.setString(++idx, m_bSchedule ? "B" : "R");

		//wise 내부에서 사용할 것
		m_pstmtSendInsert.setString(++idx, item.getPushSeq());   //seq
		// A null or non-numeric job sequence makes Integer.parseInt throw NumberFormatException,
		// which neither SQLException handler catches, so it leaves sendPushData, is logged by run
		// and ends the loop with the item still queued.
		m_pstmtSendInsert.setInt(++idx, Integer.parseInt(item.getJobSeq()));  //result_seq
		m_pstmtSendInsert.setString(++idx, item.getListSeq());  //list_seq
		m_pstmtSendInsert.setString(++idx, item.getUserId());  //회원번호
		m_pstmtSendInsert.setString(++idx, item.getReqDeptId());  //기관코드
		m_pstmtSendInsert.setString(++idx, item.getSlot1());  //slot1
		m_pstmtSendInsert.setString(++idx, item.getSlot2());  //slot2
		m_pstmtSendInsert.setString(++idx, item.getUserId());  //customer_no
		
		m_pstmtSendInsert.setString(++idx, item.getSerialNum());
		m_pstmtSendInsert.setString(++idx, item.getCompCd());
		m_pstmtSendInsert.setString(++idx, item.getPlaceCd());   //place_cd
		m_pstmtSendInsert.setString(++idx, item.getBizId1());   //biz_id1
		m_pstmtSendInsert.setString(++idx, item.getBizId2());   //biz_id2
		m_pstmtSendInsert.setString(++idx, item.getBizId3());   //biz_id3
		m_pstmtSendInsert.setString(++idx, item.getImcomingType());   //incoming_type
		
		m_pstmtSendInsert.setString(++idx, item.getIncomingFindKey());   //incoming_find_key
		m_pstmtSendInsert.setString(++idx, item.getCmgrpCd());   //cmgrp_cd
		m_pstmtSendInsert.setString(++idx, item.getPushTmpltCd());   //push_tmplt_tpcd
		m_pstmtSendInsert.setString(++idx, item.getPushOtiMsgDvCd());   //push_oti_msg_dvcd
		m_pstmtSendInsert.setString(++idx, item.getPushHndMsgCntn());   //push_hdn_msg_cntn
	}

	public String getPushSendQuery() {
		StringBuilder sb = new StringBuilder();
		// Scheduled jobs write to tmb_pushmsg_batch and others to tmb_pushmsg_real; msg_seq,
		// send_dt and reg_dt have no placeholder, and the remaining 39 placeholders must match the
		// bind order in setPrepareStatement one for one.
		sb.append(" INSERT INTO tmb_pushmsg").append(m_bSchedule ? "_batch" : "_real")
		.append("        ( ")
		.append("        msg_seq, msg_no, title, cnts, box_cnts, ")
		.append("        msg_type, menu_id, app_no, mbr_no , recv_yn , ")
		.append("        resv_dt, send_dt, retry_cnt, sts_cd,  ")
		.append("        web_url, img_url, sts_url, ")
		.append("        regr_id, reg_dt, service_type, service_no, service_gubun, ")
		.append("        seq, result_seq, list_seq, req_user_id , req_dept_id, ")
		.append("        slot1, slot2, customer_no, serial_num, comp_cd, ")
		.append("        place_cd, biz_id1, biz_id2, biz_id3, incoming_type, ")
		.append("        incoming_find_key, cmgrp_cd, push_tmplt_tpcd, push_oti_msg_dvcd, push_hdn_msg_cntn ")
		.append("        ) ")
		.append(" VALUES ( ")
		.append("        SEQ_PUSH_PK.NEXTVAL, ?, ?, ?, ?,")
		.append("        ?, ?, ?, ?, ?,")
		.append("        ?, SYSDATE, ?, ?,")
		.append("        ?, ?, ?,")
		.append("        ?, SYSDATE, ?, ?, ?,")
		.append("        ?, ?, ?, ?, ?,")
		.append("        ?, ?, ?, ?, ?,")
		.append("        ?, ?, ?, ?, ?,")
		.append("        ?, ?, ?, ?, ?")
		.append(" )");
		return sb.toString();
	}
}
