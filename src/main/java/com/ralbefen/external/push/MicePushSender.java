/*
 * Inserts queued PushData items into tmb_pushmsg over a second connection, m_pushDbCon, which the
 * constructor opens from the nvdbinfo row chosen by Config_2.getPushDbSeq(), and writes a send log
 * for every dequeued item. run and sendPushData follow the same drain-then-flush pattern as
 * BnkPushSender, but commit and roll back on m_pushDbCon. Each insert is an INSERT ... SELECT that
 * copies token and device data from tmb_dvceapp and tmb_dvce, so one queued item can produce zero,
 * one or several rows.
 */
package com.ralbefen.external.push;

import com.ralbefen.ASE.agent.pushagent.PushData;
import com.ralbefen.common.io.IOUtil;
import com.ralbefen.common.security.aria.Aria;
import com.ralbefen.common.sql.iDriverManager;
import com.ralbefen.common.sql.iResultSet;
import com.ralbefen.common.util.StringUtil;
import com.ralbefen.mts.Config_2;
import com.ralbefen.mts.SendProcessManager;
import com.ralbefen.mts.SendTargetQueue;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MicePushSender extends SendProcessManager {
	private static final Logger logger = LoggerFactory.getLogger(MicePushSender.class);
	private static final String SUCCESS = "000";

	private int cnt=0;

	public MicePushSender(Job _job, MonitorInfo _info, SendTargetQueue sendTargetQueue) throws Exception{
		super(_job,_info, sendTargetQueue);
		// The constructor fails when the push connection cannot be opened, because
		// setPushDbConnection logs and rethrows every exception.
		setPushDbConnection();
	}
	
	private void setPushDbConnection() throws Exception {
		String query = " select driver_nm, driver_dsn, dbuser_id, dbpassword, encoding, testquery from nvdbinfo where dbinfo_seq= "+ Config_2.getPushDbSeq();
		
		if (selectSeq == null)
			selectSeq = m_con.prepareStatement(query);
	
		iResultSet rs = null;
		try{
			rs = selectSeq.executeQuery();
			if (rs.next()) {
				String codec = rs.getString("encoding");
				// A blank encoding column becomes a null codec for iDriverManager.getConnection.
				if(StringUtil.isBlank(codec)){
					codec = null;
				}
				String dbPassWord = rs.getString("dbpassword");
				// When Config_2.isCipher() is true the stored password goes through
				// Aria.wiseuDecrypt before connecting; otherwise it is used as read.
				if(Config_2.isCipher()) {
					dbPassWord = Aria.wiseuDecrypt(dbPassWord);
				}
				m_pushDbCon = iDriverManager.getConnection(rs.getString("driver_dsn"), rs.getString("dbuser_id"), dbPassWord, codec);
				// Auto-commit is off so the dbCommit and dbRollback calls in insertPushSendData
				// and sendPushData decide what persists.
				m_pushDbCon.setAutoCommit(false);
				
			}else{
				// A missing nvdbinfo row for the configured sequence is fatal; the exception names
				// the sequence and leaves the constructor.
				throw new Exception("DB_SEQ[" + Config_2.getPushDbSeq()+"] invalid....");
			}
		}catch (Exception e){
			logger.error(e.getMessage(), e);
			throw e;
		}finally{
			IOUtil.closeQuietly(rs);
			IOUtil.closeQuietly(selectSeq);
		}
	}

	public void run() {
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
				m_pstmtSendInsert = m_pushDbCon.prepareStatement(getPushSendQuery());
			PushData item = null;
			
			// Unlike BnkPushSender, updateUMSResult runs for every dequeued item, and the part
			// message and send log are written for completed items too, which keep whatever code
			// they already carry.
			while (m_Info.isContinue() && (item = (PushData)m_sendTargetQueue.getTargetQueue()) != null) {
				m_Info.updateUMSResult();
				if (!item.isCompleted()) {
					item.setSeq(item.getPushSeq()); //msg_no 키워드 적용을 위해
					rtnMsg = insertPushSendData(item);

					// _010 means insertPushSendData just committed, so the successes counted in
					// cnt are reported, cnt restarts and 010 is stored; plain 010 means still
					// batched, 020 means failed.
					if ("_010".equals(rtnMsg)) {
						m_Info.updateSuccessCnt(cnt);
						cnt = 0;
						rtnMsg = rtnMsg.replaceAll("_", "");
					}
					item.setCode(rtnMsg);
				}
				item.setPartMessage(item.getContent());
				insertSendLog(item);
				m_sendTargetQueue.removeTargetQueue(item);
			}

			// Flushes the rows batched since the last full batch and commits them on m_pushDbCon;
			// with a batch size of 4 and 6 items, items 1 to 4 commit in the loop and items 5 and
			// 6 commit here.
			if (Config_2.getPushBatchCnt() > 0) {
				m_pstmtSendInsert.executeBatch();
				logger.info(m_pstmtSendInsert.toString());
				dbCommit(m_pushDbCon);
				m_Info.updateSuccessCnt(cnt);
			}
		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;
			dbRollback(m_pushDbCon);
		}
	}

	/**
	 * cnt rises on every bind; a commit follows every Config_2.getPushBatchCnt() rows, or every
	 * row when that value is zero or less, and an SQLException rolls back and returns 020.
	 */
	private String insertPushSendData(PushData item) {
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
					dbCommit(m_pushDbCon);
					rtnMsg =  "_" + rtnMsg;
				}
			} else {
				m_pstmtSendInsert.execute();
				dbCommit(m_pushDbCon);
				rtnMsg =  "_" + rtnMsg;
			}
		} catch (SQLException e) {
			logger.error(e.getSQLState(), e);
			m_exception = e;
			rtnMsg = "020";
			dbRollback(m_pushDbCon);
			// The rollback undid the rows counted since the last commit.
			cnt = 0;
		}
		return rtnMsg;
	}

	private void setPrepareStatement(PushData item)
			throws SQLException {
		int idx = 0;
		 
		m_pstmtSendInsert.setString(++idx, item.getPushSeq());   //msg_no
		m_pstmtSendInsert.setString(++idx, item.getMsgInfo());   //msg_type
		m_pstmtSendInsert.setString(++idx, item.getTitle());   //title
		m_pstmtSendInsert.setString(++idx, StringUtil.defaultIfBlank(item.getPopupContent(), " "));  //cnts
		m_pstmtSendInsert.setString(++idx, StringUtil.defaultIfBlank(item.getContent(), " "));    //box_cnts
		// retry_cnt comes from Config_2.getPushRetryCount() for every item, not from the item
		// itself.
		m_pstmtSendInsert.setInt(++idx, Config_2.getPushRetryCount());  //retry_cnt
		m_pstmtSendInsert.setString(++idx, item.getTestmode());  //test_yn
		m_pstmtSendInsert.setString(++idx, "admin");  //regr
		m_pstmtSendInsert.setString(++idx, "admin");  //upder
		m_pstmtSendInsert.setString(++idx, item.getWebUrl());    //web_url
		m_pstmtSendInsert.setString(++idx, item.getPopImgUrl());    //img_url
		m_pstmtSendInsert.setString(++idx, item.getBigImgUrl());    //sts_url
		m_pstmtSendInsert.setString(++idx, item.getPopImgUse());    //popup_yn
		m_pstmtSendInsert.setString(++idx, item.getBigImgUse());    //sts_yn
		m_pstmtSendInsert.setString(++idx, item.getMenuId());    //menu_id
		m_pstmtSendInsert.setString(++idx, item.getServiceType());    //service_type
		m_pstmtSendInsert.setString(++idx, item.getServiceNo());    //service_no
		m_pstmtSendInsert.setString(++idx, item.getJobSeq());  //job_seq
		
		// The last two binds fill the WHERE clause, not inserted columns: the app number and
		// member number pick which tmb_dvceapp rows are copied.
		m_pstmtSendInsert.setString(++idx, item.getAppId());   //앱번호  app_no
		m_pstmtSendInsert.setString(++idx, item.getPhoneNo());   //회원번호  mbr_no
	}

	public String getPushSendQuery() {
		StringBuilder sb = new StringBuilder();
		// The first 18 placeholders feed the selected values in column order and the last two
		// filter app_no and mbr_no; only apps with sts_cd 000 joined to their tmb_dvce row are
		// inserted, and because the update count is never read, an item with no matching row still
		// gets 010 or _010.
		sb.append(" INSERT INTO tmb_pushmsg ")
		.append("        ( ")
		.append("        msg_seq, msg_no, mbr_no, ")
		.append("        push_token, push_type, uuid, ")
		.append("        os, msg_type, recv_yn, ")
		.append("        app_no, title, cnts, box_cnts, ")
		.append("        retry_cnt, test_yn, sts_cd, ")
		.append("        regr_id, reg_dt, updr_id, upd_dt, ")
		.append("        web_url, img_url, sts_url, ")
		.append("        popup_yn, sts_yn, ")
		.append("        menu_id, ")
		.append("        kind, ")
		.append("        log_send_fg, service_type, service_no, job_seq ")
		.append("        ) ")
		.append(" SELECT ")
		.append("        seq_msg_seq.nextval, ?, app.mbr_no, ")
		.append("        app.push_token, ")
		.append("        app.push_type, ")
		.append("        dvce.uuid, ")
		.append("        dvce.os, ")
		.append("        ?, ")
		.append("        'N', ")
		.append("        app.app_no, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        '003', ")
		.append("        ?, ")
		.append("        SYSDATE, ")
		.append("        ?, ")
		.append("        SYSDATE, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        'CCS', ")
		.append("        'N', ")
		.append("        ?, ")
		.append("        ?, ")
		.append("        ? ")
		.append("        FROM tmb_dvceapp app  ")
		.append("        INNER JOIN tmb_dvce dvce ON app.dvce_no = dvce.dvce_no ")
		.append("        WHERE app.app_no = ? ")
		.append("          AND app.mbr_no = ? ")
		.append("          AND app.sts_cd = '000' ");
		return sb.toString();
	}
}
