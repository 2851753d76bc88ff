/*
 * Runs as a send thread that drains BnkTalkData items from a SendTargetQueue, inserts each into
 * mzsendtran_batch or mzsendtran_real depending on m_bSchedule, and writes a send log entry per
 * item. run calls sendTalkData, which prepares the insert once and, for each item, binds its
 * columns through setPrepareStatement, then either executes at once or adds to a JDBC batch
 * according to Config_2.getTalkBatchCnt. The batch counter cnt is shared across items and reset on
 * each full flush, and rows left in a partial batch are flushed after the queue loop ends. Phone
 * number, message and SMS sender number are encrypted through DataSecurity before binding.
 */
package com.ralbefen.external.talk;

import com.ralbefen.common.security.DataSecurity;
import com.ralbefen.common.util.StringUtil;
import com.ralbefen.common.util.Sprintf;
import com.ralbefen.mts.Config_2;
import com.ralbefen.mts.SendProcessManager;
import com.ralbefen.mts.SendTargetQueue;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BnkTalkSender extends SendProcessManager {

	private static final Logger logger = LoggerFactory.getLogger(BnkTalkSender.class);
	/**
	 * Rows added to the batch since the last full flush; reset to 0 only when a full batch is
	 * executed.
	 */
	private int cnt = 0;
	private DataSecurity security = DataSecurity.getInstance();

	/**
	 * 생성자
	 */
	public BnkTalkSender(Job _job, MonitorInfo _info, SendTargetQueue sendTargetQueue) throws Exception {
		super(_job, _info, sendTargetQueue);
	}

	/**
	 * 쓰레드를 실행한다.
	 */
	@Override
	public void run() {
		// In send mode "R" (case-insensitive, as the mode is upper-cased), "LW" is written only
		// when m_bUpdateLogSts is false at start and "LE" only when it is true by the end.
		if (!m_bUpdateLogSts && "R".equals(m_Info.getSendMode().toUpperCase()))
			updateResultStatus("LW", "upload start");
		try {
			sendTalkData();
		} catch (Exception e) {
			logger.error("[TID] " + m_Info.getTid() + "", e);

			// Recorded in m_exception rather than rethrown, so run itself never throws.
			m_exception = e;
		} finally {

			if (m_bUpdateLogSts && "R".equals(m_Info.getSendMode().toUpperCase()))
				updateResultStatus("LE", "upload end");

			// Set in finally so the death flag is raised even when sending fails.
			m_bThreadDeath = true;

		}
	}

	
	/**
	 * 발송 대상 큐의 데이터를 발송 테이블에 저장하고 발송 로그를 남긴다.
	 */
	
	private void sendTalkData() {
		String rtnMsg = "";
		
		try {
			// Prepared once per sender, so the table suffix and channel-type columns are fixed by
			// m_bSchedule and _CHANNEL_TYPE at this moment.
			if (m_pstmtSendInsert == null) {
				m_pstmtSendInsert = m_con.prepareStatement(getTalkSendQuery());
			}

			BnkTalkData item = null;
			
			// The loop stops when m_Info disallows continuing or the queue returns null; the cast
			// means any other TalkData type throws ClassCastException, which is not caught here
			// and reaches the catch in run.
			while (m_Info.isContinue() && (item = (BnkTalkData)m_sendTargetQueue.getTargetQueue()) != null) {
				
				// Completed items are skipped but still removed from the queue below.
				if (!item.isCompleted()) {

					m_Info.updateUMSResult();
					
					rtnMsg = insertTalkSendData(item);
					
					//성공건수 업데이트
					if ("010".equals(rtnMsg)) {
						m_Info.updateSuccessCnt();
					}

					//예약 전송 데이터 정보
					item.setCode(rtnMsg);
					// The result code and full message are copied onto the item before
					// insertSendLog receives it.
					item.setPartMessage(item.getSndMsg());

					insertSendLog(item);
				}
				
				m_sendTargetQueue.removeTargetQueue(item);
			}
			
			// Flushes rows left from the last partial batch; e.g. with a batch size of 100 and 250
			// items, two batches run inside insertTalkSendData and the final 50 run here.
			int alimTalkBatchCnt = Config_2.getTalkBatchCnt();
			if (alimTalkBatchCnt > 0) {
				m_pstmtSendInsert.executeBatch();
				logger.info(m_pstmtSendInsert.toString());
				dbCommit(m_con);
			}
			
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
			m_exception = e;

			dbRollback(m_con);
		}

	}

	
	/**
	 * MZ 발송 테이블에 INSERT
	 */
	private String insertTalkSendData(BnkTalkData item) {
		String rtnMsg = "";
		int alimTalkBatchCnt = Config_2.getTalkBatchCnt();
		try {
			
			// Any SQLException from binding, batching or executing makes this row "020" and rolls
			// back the connection; in batch mode "010" only means the row was added to the batch,
			// and a later failing flush does not change codes already returned.
			setPrepareStatement(item);
			
			cnt++;
			
			if (alimTalkBatchCnt > 0) {
				m_pstmtSendInsert.addBatch();
				m_pstmtSendInsert.clearParameters();

				// cnt counts across calls; e.g. with a batch size of 3, the third, sixth and later
				// multiples trigger executeBatch and commit, and cnt returns to 0.
				if (cnt % alimTalkBatchCnt == 0) {
					m_pstmtSendInsert.executeBatch();
					m_pstmtSendInsert.clearBacth();
					dbCommit(m_con);
					cnt = 0;
				}
			} else {
				// With a batch size of 0 or less, each row is executed and committed on its own.
				m_pstmtSendInsert.execute();
				dbCommit(m_con);
			}

			rtnMsg = "010";

		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;

			rtnMsg = "020";
			
			dbRollback(m_con);
		}
		
		return rtnMsg;
		
	}

	
	/**
	 * 발송 테이블 INSERT SQL 생성
	 * 
	 * @return
	 */
	private String getTalkSendQuery() {
		// Columns and placeholders are appended in the exact order setPrepareStatement binds them:
		// 17 leading, the optional four, then seven trailing.
		StringBuilder sbQuery = new StringBuilder();

		// 카카오톡 발송 테이블 mzsendtran_
		sbQuery.append(" INSERT INTO mzsendtran").append(m_bSchedule ? "_batch" : "_real")
				.append(" (sn, sender_key, channel, phone_num, tmpl_cd, snd_msg ")
				.append(" , sms_snd_num, req_dept_cd, req_usr_id, req_dtm ")
				.append(" , tran_sts, sms_snd_yn, service_type, service_no, result_seq, snd_type ")
				.append(" , subject ");

		// This channel-type check, the one below and the one in setPrepareStatement must agree.
		// Type "C" adds four columns, placeholders and bindings, giving 28 parameters instead of 24.
		if ("C".equals(m_htCommand.get("_CHANNEL_TYPE"))) {
			sbQuery.append(" , ad_flag , image_path , mgr_grp_cd , user_key ");
		}

		sbQuery.append(" , service_gubun , seq , req_user_id , req_dept_id , customer_no , list_seq , cmp_user_id ").append(" ) ")
				.append(" VALUES (?, ?, ?, ?, ?, ? ").append(" , ?, ?, ?, ? ").append(" , ?, ?, ?, ?, ?, ? ")
				.append(" , ? ");

		if ("C".equals(m_htCommand.get("_CHANNEL_TYPE"))) {
			sbQuery.append(" , ? , ? , ? , ? ");
		}

		sbQuery.append(" , ?, ?, ?, ?, ?, ?, ?  ");

		sbQuery.append(" ) ");

		return sbQuery.toString();
	}
	
	
    /**
     * index advances with every bind, so adding or reordering a column here needs the same change
     * at the same position in getTalkSendQuery.
     */
    private void setPrepareStatement(BnkTalkData item) throws SQLException {
        int index = 1;
        
        m_pstmtSendInsert.setString(index++, item.getSn());
        m_pstmtSendInsert.setString(index++, item.getSenderKey());
        m_pstmtSendInsert.setString(index++, item.getChannel());
        // Phone number, message and SMS sender number pass through securityWithColumn with ENCRYPT
        // and a column tag; the other values are bound as given.
        m_pstmtSendInsert.setString(index++, security.securityWithColumn(item.getPhoneNo(), "PHONENUM", "ENCRYPT"));
        m_pstmtSendInsert.setString(index++, item.getTmplCd());
        m_pstmtSendInsert.setString(index++, security.securityWithColumn(item.getSndMsg(), "SNDMSG", "ENCRYPT"));
        m_pstmtSendInsert.setString(index++, security.securityWithColumn(item.getSmsSndNum(), "SMSSNDNUM", "ENCRYPT"));
        // Only req_dept_cd falls back to "admin" when blank; req_dept_id below gets the raw
        // value.
        m_pstmtSendInsert.setString(index++, StringUtil.defaultIfBlank(item.getReqDeptId(), "admin"));
        m_pstmtSendInsert.setString(index++, item.getReqUserId());
        m_pstmtSendInsert.setString(index++, item.getReqDtm());
        
        m_pstmtSendInsert.setString(index++, item.getTranSts());
        m_pstmtSendInsert.setString(index++, item.getSmsSndYn());
        m_pstmtSendInsert.setString(index++, item.getServiceType());
        m_pstmtSendInsert.setLong(index++, item.getServiceNo());
        m_pstmtSendInsert.setLong(index++, item.getResultSeq());
        m_pstmtSendInsert.setString(index++, item.getSndType());
        m_pstmtSendInsert.setString(index++, item.getSubject());
        
        if ("C".equals(m_htCommand.get("_CHANNEL_TYPE"))) {
	        m_pstmtSendInsert.setString(index++, item.getAdFlag());
	        m_pstmtSendInsert.setString(index++, item.getImagePath());
	        m_pstmtSendInsert.setString(index++, item.getMsgGrpCd());
	        m_pstmtSendInsert.setString(index++, item.getUserKey());

        }
        

        // Derived from m_bSchedule, the same flag that picks the table suffix: "B" goes with
        // _batch and "R" with _real.
        m_pstmtSendInsert.setString(index++, m_bSchedule ? "B" : "R"); //service_gubun
        // The same 10-wide, '0'-padded list sequence is written to both seq and list_seq (see
        // below).
        m_pstmtSendInsert.setString(index++, Sprintf.format(item.getListSeq(), 10, '0'));

        
        // req_user_id repeats the getReqUserId value already bound to req_usr_id, and customer_no
        // takes the item's getUserId.
        m_pstmtSendInsert.setString(index++, item.getReqUserId());
        m_pstmtSendInsert.setString(index++, item.getReqDeptId());
        m_pstmtSendInsert.setString(index++, item.getUserId()); //customer_no
        m_pstmtSendInsert.setString(index++, Sprintf.format(item.getListSeq(), 10, '0'));
        // Filled from the field added by BnkTalkData.
        m_pstmtSendInsert.setString(index++, item.getCmpUserId());
        
    }
	
}
