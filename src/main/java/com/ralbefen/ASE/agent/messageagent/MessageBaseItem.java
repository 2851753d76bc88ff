/*
 * Holds one SMS/LMS/MMS target on top of SendItem's recipient and result fields, as a bean with no
 * validation.
 */
package com.ralbefen.ASE.agent.messageagent;

import com.ralbefen.mts.util.dto.SendItem;

/**
 * SMS/LMS/MMS 발송 대상. arrFileName holds the MMS attachments, fileCnt how many of them are sent.
 */
public class MessageBaseItem extends SendItem {
	private String type;
	private String msg;
	private String subject;
	private String callBackNo;
	private String initCode;
	/**
	 * messageSeq is a primitive long, 0 until set.
	 */
	private long messageSeq;
	/**
	 * A setter-based loader such as Launcher.readTargets fills this String[] by splitting the
	 * column on ',', so "a.jpg,b.jpg" gives two names. fileCnt is set on its own, so the caller
	 * must keep it no larger than this array's length. The getter returns the stored array itself,
	 * not a copy.
	 */
	private String[] arrFileName;
	private int fileCnt;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getCallBackNo() {
		return callBackNo;
	}

	public void setCallBackNo(String callBackNo) {
		this.callBackNo = callBackNo;
	}

	public String getInitCode() {
		return initCode;
	}

	public void setInitCode(String initCode) {
		this.initCode = initCode;
	}

	public long getMessageSeq() {
		return messageSeq;
	}

	public void setMessageSeq(long messageSeq) {
		this.messageSeq = messageSeq;
	}

	public String[] getArrFileName() {
		return arrFileName;
	}

	public void setArrFileName(String[] arrFileName) {
		this.arrFileName = arrFileName;
	}

	public int getFileCnt() {
		return fileCnt;
	}

	public void setFileCnt(int fileCnt) {
		this.fileCnt = fileCnt;
	}
}
