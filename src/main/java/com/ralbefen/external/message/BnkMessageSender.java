/*
 * Moves queued message items into the em_tran send tables on its own thread. run brackets
 * sendMessageData with status updates; sendMessageData drains the queue, and insertMessageSendData
 * binds each item through setPrepareStatement, first writing an lms table row through insertMms
 * for lms and mms types. When Config_2's message batch count is positive, rows are buffered and
 * executed every that many items, with batchItems holding them until logBatch records their
 * outcome; otherwise each row is executed and committed at once. Prepared statements are created
 * on first use and kept in inherited fields.
 */
package com.ralbefen.external.message;

import com.ralbefen.common.sql.iResultSet;
import com.ralbefen.common.util.Sprintf;
import com.ralbefen.mts.Config_2;
import com.ralbefen.mts.SendProcessManager;
import com.ralbefen.mts.SendTargetQueue;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;

import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 메세지 발송용 클래스
 */
public class BnkMessageSender extends SendProcessManager {	
	private static final Logger logger = LoggerFactory.getLogger(BnkMessageSender.class);
	
	/**
	 * Counts items bound since the last full batch ran; reset to 0 after each one.
	 */
	private int cnt = 0;
	/**
	 * Items added to the batch since the last executeBatch. logBatch counts and logs them once
	 * their batch has run, with its result.
	 */
	private List<BnkMessageItem> batchItems = new ArrayList<BnkMessageItem>();

	public BnkMessageSender(Job _job, MonitorInfo _info, SendTargetQueue sendTargetQueue) throws Exception {
		super(_job, _info, sendTargetQueue);
	}
	
	/**
	 * The finally block runs even after the return in catch, so m_bThreadDeath is set on every
	 * exit, and an exception is kept in m_exception instead of being rethrown.
	 */
	@Override
	public void run() {
		if(!m_bUpdateLogSts) {
			updateResultStatus("LW", "upload start");
		}
		try {
			sendMessageData();
		} catch (Exception e) {
			logger.error("[TID] "+m_Info.getTid()+"", e);
			this.m_exception = e;
			return;
		} finally {
			if(m_bUpdateLogSts) {
				updateResultStatus("LE", "upload end");
			}
			this.m_bThreadDeath = true;
		}
	}
	
	/**
	 * Returns normally after an SQLException too: the error is left in m_exception, the connection
	 * rolled back, and whatever is still in batchItems logged as 020.
	 */
	private void sendMessageData() {
		BnkMessageItem item = null;
		String rtnMsg = "";
		try {
			if(m_pstmtSendInsert == null) {
				m_pstmtSendInsert = m_con.prepareStatement(getInsertQuery());
			}
			
			// The loop stops when m_Info.isContinue turns false or the queue yields null; an item
			// already completed is only removed, never inserted or logged.
			while(m_Info.isContinue() && (item = (BnkMessageItem)m_sendTargetQueue.getTargetQueue()) != null) {
				if(!item.isCompleted()) {
					m_Info.updateUMSResult();
					// Set before binding because setPrepareStatement writes it as tran_callback.
					item.setCallBackNo(m_Info.getMailFrom());
					rtnMsg = insertMessageSendData(item);
					// 010 is success, 020 a SQL failure, and "" an item left in the batch for
					// logBatch. The code is stored on the item before the send log is written.
					if("010".equals(rtnMsg)) {
						m_Info.updateSuccessCnt();
					}
					if(!"".equals(rtnMsg)) {
						item.setCode(rtnMsg);
						insertSendLog(item);
					}
				}
				m_sendTargetQueue.removeTargetQueue(item);
			}
			
			// flush the remaining batch
			if(Config_2.getMessageBatchCnt() > 0) {
				// Runs even when nothing is left in the batch, such as right after a full batch;
				// logBatch then finds batchItems empty and logs nothing.
				m_pstmtSendInsert.executeBatch();
				logger.info(m_pstmtSendInsert.toString());
				dbCommit(m_con);
				logBatch("010");
			}
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			m_exception = e;
			dbRollback(m_con);
			logBatch("020");
		}
	}	
 	
	/**
	 * @param item
	 */
	private synchronized String insertMessageSendData(BnkMessageItem item) {
		// Returns 010 when a row was executed and committed alone, 020 when this item failed
		// outside a batch, and "" when the item is in batchItems, whose logging logBatch takes
		// over. With a batch count of 3, the first two calls add their rows and return "", and the
		// third executes all three, resets cnt and logs them as 010.
		String rtnMsg = ""; 
		int messageBatchCnt = Config_2.getMessageBatchCnt();
		// matches needs the whole type to match, so only exactly lms or mms set the flag; LMS or
		// sms do not.
		boolean mmsFlag = item.getType().matches("^lms|mms$");
		try {
			// Runs before the main bind, so the lms row's mms_seq read there can be bound as tran_etc4.
			if(mmsFlag) {
				insertMms(item);
			}
			setPrepareStatement(item);
			// Incremented in both modes, but only read for the batch-size test.
			this.cnt++;
			if(messageBatchCnt > 0) {
				m_pstmtSendInsert.addBatch();
				m_pstmtSendInsert.clearParameters();					
				// Commits an lms or mms item's lms row; its em_tran row waits in the batch.
				dbCommit(m_con);
				batchItems.add(item);
				if(cnt % messageBatchCnt == 0) {
					m_pstmtSendInsert.executeBatch();
					m_pstmtSendInsert.clearBacth();
					dbCommit(m_con);
					this.cnt = 0;
					logBatch("010");
				}
			} else {
				m_pstmtSendInsert.execute();
				dbCommit(m_con);
				rtnMsg = "010";
			}
		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;
			rtnMsg = "020";
			// The rollback drops uncommitted work on the connection, including an lms row written
			// by insertMms for this item, so a failure in insertMms or binding returns 020 for the
			// caller to log.
			dbRollback(m_con); 
			// A failed executeBatch fails every item in the batch, this one too.
			if(batchItems.contains(item)) {
				logBatch(rtnMsg);
				rtnMsg = "";
			}
		}
		return rtnMsg;		
	}
	
	/**
	 * Counts and logs the items of the batch that has just run with code, 010 or 020.
	 */
	private void logBatch(String code) {
		// An empty batchItems logs nothing; clearing it afterwards keeps an item from being logged
		// again by the end-of-queue flush.
		for(BnkMessageItem batchItem : batchItems) {
			if("010".equals(code)) {
				m_Info.updateSuccessCnt();
			}
			batchItem.setCode(code);
			insertSendLog(batchItem);
		}
		batchItems.clear();
	}
	
	/**
	 * @param item
	 */
	private void insertMms(BnkMessageItem item) throws SQLException {
		// Binds 12 parameters: file_cnt as the file count plus one, body, subject, then a type,
		// name and ALL per file for up to three files, with three NULLs per slot beyond the count.
		// One file a.jpg gives IMG, a.jpg, ALL, then six NULLs.
		int idx = 0;
		if(m_pstmtMmsDataInsert == null) {
			m_pstmtMmsDataInsert = m_con.prepareStatement(getInsertDataQuery());
		}
		String[] saFileName = item.getArrFileName();
		String type = "";
		m_pstmtMmsDataInsert.setInt(++idx, item.getFileCnt()+1);
		m_pstmtMmsDataInsert.setString(++idx, item.getMsg());
		m_pstmtMmsDataInsert.setString(++idx, item.getSubject());
		for(int i=0; i<3; i++) {
			// saFileName must hold at least min(fileCnt, 3) names; files past the third are not
			// written.
			if(item.getFileCnt() > i) {
				// The extension test ignores case; a name matching none keeps the type of the
				// previous file, or the initial empty type for the first.
				if(saFileName[i].toLowerCase().endsWith(".txt")) {
					type = "TXT";
				} else if(saFileName[i].toLowerCase().endsWith(".jpg")) {
					type = "IMG";
				} else if(saFileName[i].toLowerCase().endsWith(".ma3")) {
					type = "ADO";
				} else if(saFileName[i].toLowerCase().endsWith(".skm") || saFileName[i].toLowerCase().endsWith(".k3g")) {
					type = "MOV";
				} 
				m_pstmtMmsDataInsert.setString(++idx, type);
				m_pstmtMmsDataInsert.setString(++idx, saFileName[i]);
				m_pstmtMmsDataInsert.setString(++idx, "ALL");
			} else {
				m_pstmtMmsDataInsert.setNull(++idx, Types.VARCHAR);
				m_pstmtMmsDataInsert.setNull(++idx, Types.VARCHAR);
				m_pstmtMmsDataInsert.setNull(++idx, Types.VARCHAR);
			}
		}
		if(Config_2.isTrace()) {
			logger.info(m_pstmtMmsDataInsert.toString());
		}
		m_pstmtMmsDataInsert.executeUpdate();
		// Prepared once and reused; if the query returns no row, the item keeps the messageSeq it
		// already had.
		if(selectSeq == null) {
			selectSeq = this.m_con.prepareStatement(getSequence("SEQ_LMS_PK"));
		}
		iResultSet rs = selectSeq.executeQuery();
		if(rs.next()) {
			item.setMessageSeq(rs.getLong(1));
			logger.info("mms sequence ::: " +item.getMessageSeq());
		} 		
		rs.close();
	}
	
	/**
	 * Binds the 31 placeholders of getInsertQuery in its column order, so a column added there
	 * needs a bind added here at the same position.
	 */
	private void setPrepareStatement(BnkMessageItem item) throws SQLException {
		int idx = 0;
		m_pstmtSendInsert.clearParameters();
		m_pstmtSendInsert.setString(++idx, item.getUserId());
		m_pstmtSendInsert.setString(++idx, item.getTranPlnghms());
		m_pstmtSendInsert.setString(++idx, item.getPhoneNo());
		m_pstmtSendInsert.setString(++idx, item.getCallBackNo());
		m_pstmtSendInsert.setString(++idx, item.getMsg());
		m_pstmtSendInsert.setString(++idx, item.getType());
		// For an item that is not lms or mms, insertMms is not called, so this binds whatever
		// messageSeq the item already holds.
		m_pstmtSendInsert.setLong(++idx, item.getMessageSeq());
		// tran_type is 4 for an sms item, compared without case, and 6 for any other type.
		m_pstmtSendInsert.setString(++idx, "sms".equals(item.getType().toLowerCase()) ? "4" : "6");
		m_pstmtSendInsert.setString(++idx, item.getBillId());
		m_pstmtSendInsert.setString(++idx, m_Info.getClient());
		m_pstmtSendInsert.setInt(++idx, m_iNo);
		// service_gubun is R for a scheduled run and B otherwise, matching the _batch or _real
		// table.
		m_pstmtSendInsert.setString(++idx, m_bSchedule ? "R" : "B");
		m_pstmtSendInsert.setString(++idx,item.getSeq()); 
		// The tid's characters from index 15 on must parse as a long; otherwise a runtime
		// exception escapes the SQLException handlers and reaches run's catch.
		m_pstmtSendInsert.setLong(++idx,Long.parseLong(m_Info.getTid().substring(15))); 			
		// The list sequence is formatted by Sprintf to width 10 with 0 as the fill character.
		m_pstmtSendInsert.setString(++idx,Sprintf.format(item.getListSeq(), 10 , '0')); 			
		m_pstmtSendInsert.setString(++idx,item.getReqUserId()); 			
		m_pstmtSendInsert.setString(++idx,item.getReqDeptId()); 			
		m_pstmtSendInsert.setString(++idx,item.getSlot1()); 			
		m_pstmtSendInsert.setString(++idx,item.getSlot2()); 			
		// customer_no takes the user id, the same value bound to tran_id.
		m_pstmtSendInsert.setString(++idx,item.getUserId()); 			
		m_pstmtSendInsert.setString(++idx,item.getSerialNum()); 			
		m_pstmtSendInsert.setString(++idx,item.getCompCd()); 			
		m_pstmtSendInsert.setString(++idx,item.getPlaceCd()); 			
		m_pstmtSendInsert.setString(++idx,item.getBizId1()); 			
		m_pstmtSendInsert.setString(++idx,item.getBizId2()); 			
		m_pstmtSendInsert.setString(++idx,item.getBizId3()); 			
		m_pstmtSendInsert.setString(++idx,item.getCompKey()); 			
		m_pstmtSendInsert.setString(++idx,item.getImcomingType()); 			
		m_pstmtSendInsert.setString(++idx,item.getIncomingFindKey()); 			
		m_pstmtSendInsert.setString(++idx,item.getCmpUsrId()); 			
		m_pstmtSendInsert.setString(++idx,item.getOdrFg()); 			
	}
	
	/**
	 * The table is em_tran_batch for a scheduled run and em_tran_real otherwise; tran_pr and
	 * tran_plngkey come from sequences, tran_status is fixed at 1 and tran_date is SYSDATE,
	 * leaving 31 placeholders. Since sendMessageData prepares this once, m_bSchedule at that first
	 * call fixes the table.
	 */
	private String getInsertQuery() {
		StringBuilder query = new StringBuilder();
		query.append("INSERT INTO em_tran").append(m_bSchedule ? "_batch" : "_real").append("(")
				.append(" tran_pr , tran_id, tran_plngkey , tran_plnghms , ")
				.append(" tran_phone, tran_callback, tran_status, tran_date,  ")
				.append(" tran_msg, ")
				.append(" tran_etc3, tran_etc4, tran_type,")
				.append(" bill_id, service_type, service_no, service_gubun, seq, ")
				.append(" result_seq, list_seq, req_user_id, req_dept_id, slot1, ")
				.append(" slot2, customer_no, serial_num, comp_cd, place_cd, " )
				.append(" biz_id1, biz_id2, biz_id3, comp_key, incoming_type, " )
				.append(" incoming_find_key, cmp_usr_id, odr_fg " )
				.append(") ")
				.append("VALUES ( ")
				.append(" SEQ_SMS_PK.NEXTVAL, ?, SEQ_SMS_PLNG.NEXTVAL , ?, ")
				.append(" ?, ?, 1, SYSDATE, ")
				.append(" ?, ")									//1
				.append(" ?, ?, ?, ")						//3
				.append(" ?, ?, ?, ?, ?, ")				//5
				.append(" ?, ?, ?, ?, ?, ")				//5
				.append(" ?, ?, ?, ?, ?, ")				//5
				.append(" ?, ?, ?, ?, ?, ")				//5
				.append(" ?, ?, ? ")
				.append(" ) ");
		return query.toString();
	}

	/**
	 * Targets the _lms companion of the same table; mms_seq takes SEQ_LMS_PK.NEXTVAL, the sequence
	 * insertMms queries afterwards, and the 12 placeholders follow insertMms's bind order.
	 */
	private String getInsertDataQuery() {
		StringBuffer query = new StringBuffer();
		query.append("INSERT INTO em_tran").append( m_bSchedule ? "_batch" : "_real" ).append( "_lms" )
				.append("(mms_seq , file_cnt, mms_body, mms_subject, file_type1, ")
				.append(" file_name1, service_dep1, file_type2, file_name2,")
				.append(" service_dep2, file_type3, file_name3, service_dep3\t)")
				.append(" VALUES ( ")
				.append(" SEQ_LMS_PK.NEXTVAL  , ?, ?, ?, ?, ")			//4
				.append(" ?, ?, ?, ?, ")
				.append("?, ?, ?, ? ")
				.append(" ) ");
		return query.toString();
	}
}
