package com.ralbefen.mts;

import com.ralbefen.common.sql.iConnection;
import com.ralbefen.common.sql.iDriverManager;
import com.ralbefen.common.sql.iPreparedStatement;
import com.ralbefen.mts.util.MonitorInfo;
import com.ralbefen.mts.util.dto.Job;
import com.ralbefen.mts.util.dto.SendItem;

import java.sql.SQLException;
import java.util.Hashtable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 발송 쓰레드의 공통 부분. A sender drains m_sendTargetQueue into its send table on m_con, which
 * is opened here from the Config_2 database settings with auto-commit off.
 */
public class SendProcessManager extends Thread {
	private static final Logger logger = LoggerFactory.getLogger(SendProcessManager.class);

	protected MonitorInfo m_Info;
	protected SendTargetQueue m_sendTargetQueue;
	protected iConnection m_con;
	protected iConnection m_pushDbCon;
	protected iPreparedStatement m_pstmtSendInsert;
	protected iPreparedStatement m_pstmtMmsDataInsert;
	protected iPreparedStatement selectSeq;
	protected int m_iNo;
	protected boolean m_bSchedule;
	protected Hashtable<String, String> m_htCommand;
	/**
	 * Set once the job's status row has been written.
	 */
	protected boolean m_bUpdateLogSts = false;
	protected volatile boolean m_bThreadDeath = false;
	protected Exception m_exception;
	private iPreparedStatement m_pstmtSendLog;

	public SendProcessManager(Job _job, MonitorInfo _info, SendTargetQueue sendTargetQueue) throws Exception {
		m_Info = _info;
		m_sendTargetQueue = sendTargetQueue;
		m_iNo = _job.getServiceNo();
		m_bSchedule = _job.isSchedule();
		m_htCommand = _job.getCommand();
		m_con = iDriverManager.getConnection(Config_2.getDbDsn(), Config_2.getDbUser(), Config_2.getDbPassword(), Config_2.getDbCodec());
		m_con.setAutoCommit(false);
	}

	/**
	 * Records the job's status for the TID, such as "LW" upload start and "LE" upload end.
	 */
	protected void updateResultStatus(String code, String message) {
		try (iPreparedStatement pstmt = m_con.prepareStatement("MERGE INTO mts_job_status USING DUAL ON (tid = ?)"
				+ " WHEN MATCHED THEN UPDATE SET status_cd = ?, status_msg = ?, upd_dt = SYSDATE"
				+ " WHEN NOT MATCHED THEN INSERT (tid, status_cd, status_msg, upd_dt) VALUES (?, ?, ?, SYSDATE)")) {
			int idx = 0;
			pstmt.setString(++idx, m_Info.getTid());
			pstmt.setString(++idx, code);
			pstmt.setString(++idx, message);
			pstmt.setString(++idx, m_Info.getTid());
			pstmt.setString(++idx, code);
			pstmt.setString(++idx, message);
			pstmt.executeUpdate();
			m_con.commit();
			m_bUpdateLogSts = true;
		} catch (SQLException e) {
			logger.error("[TID] " + m_Info.getTid() + " status " + code, e);
			dbRollback(m_con);
		}
	}

	/**
	 * Records one item's result code and part message with who it went to, and commits it.
	 */
	protected void insertSendLog(SendItem item) {
		try {
			if(m_pstmtSendLog == null) {
				m_pstmtSendLog = m_con.prepareStatement("INSERT INTO mts_send_log (tid, seq, list_seq, user_id, phone_no,"
						+ " req_user_id, req_dept_id, code, part_message, reg_dt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE)");
			}
			int idx = 0;
			m_pstmtSendLog.setString(++idx, m_Info.getTid());
			m_pstmtSendLog.setString(++idx, item.getSeq());
			m_pstmtSendLog.setString(++idx, item.getListSeq());
			m_pstmtSendLog.setString(++idx, item.getUserId());
			m_pstmtSendLog.setString(++idx, item.getPhoneNo());
			m_pstmtSendLog.setString(++idx, item.getReqUserId());
			m_pstmtSendLog.setString(++idx, item.getReqDeptId());
			m_pstmtSendLog.setString(++idx, item.getCode());
			m_pstmtSendLog.setString(++idx, item.getPartMessage());
			m_pstmtSendLog.executeUpdate();
			m_con.commit();
		} catch (SQLException e) {
			logger.error("[TID] " + m_Info.getTid() + " send log", e);
			dbRollback(m_con);
		}
	}

	protected void dbCommit(iConnection con) {
		try {
			con.commit();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	protected void dbRollback(iConnection con) {
		try {
			con.rollback();
		} catch (SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The query that reads the sequence's current value in this session.
	 */
	protected String getSequence(String name) {
		return "SELECT " + name + ".CURRVAL FROM DUAL";
	}
}
