/*
 * Holds the recipient and result fields shared by TalkData, MessageBaseItem and PushData.
 * Launcher.readTargets sets these fields through the same header columns as a subclass's own,
 * because it searches the public methods, inherited ones included. Every field is a String except
 * completed, so an unset field is null.
 */
package com.ralbefen.mts.util.dto;

/**
 * 발송 대상 한 건. Holds what every sender and the send log read.
 */
public class SendItem {
	private boolean completed;
	/**
	 * code and partMessage, with seq, listSeq, userId, phoneNo, reqUserId and reqDeptId, are the
	 * values SendProcessManager.insertSendLog writes to mts_send_log, each bound with setString,
	 * so null when unset.
	 */
	private String code;
	private String partMessage;
	private String phoneNo;
	private String userId;
	private String listSeq;
	private String reqUserId;
	private String reqDeptId;
	private String slot1;
	private String slot2;
	/**
	 * seq is text rather than a number, which matches how insertSendLog binds it.
	 */
	private String seq;

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPartMessage() {
		return partMessage;
	}

	public void setPartMessage(String partMessage) {
		this.partMessage = partMessage;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getListSeq() {
		return listSeq;
	}

	public void setListSeq(String listSeq) {
		this.listSeq = listSeq;
	}

	public String getReqUserId() {
		return reqUserId;
	}

	public void setReqUserId(String reqUserId) {
		this.reqUserId = reqUserId;
	}

	public String getReqDeptId() {
		return reqDeptId;
	}

	public void setReqDeptId(String reqDeptId) {
		this.reqDeptId = reqDeptId;
	}

	public String getSlot1() {
		return slot1;
	}

	public void setSlot1(String slot1) {
		this.slot1 = slot1;
	}

	public String getSlot2() {
		return slot2;
	}

	public void setSlot2(String slot2) {
		this.slot2 = slot2;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
}
