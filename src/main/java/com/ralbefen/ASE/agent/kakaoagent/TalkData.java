/*
 * Holds one talk-message target: the send fields below plus the recipient and result fields it
 * inherits from SendItem. It is a plain bean with no checks. Every String field stays null and
 * each long stays 0 until its setter runs, so readers must handle those defaults. A loader that
 * fills fields by setter name, as Launcher.readTargets does, reaches these setters through a
 * header column spelled like the field: a column senderKey calls setSenderKey.
 */
package com.ralbefen.ASE.agent.kakaoagent;

import com.ralbefen.mts.util.dto.SendItem;

/**
 * 알림톡/친구톡 발송 대상
 */
public class TalkData extends SendItem {
	private String sn;
	private String senderKey;
	private String channel;
	private String tmplCd;
	private String sndMsg;
	private String smsSndNum;
	/**
	 * reqDtm is kept as text, so its format is whatever the loader supplies; nothing here parses
	 * or validates it.
	 */
	private String reqDtm;
	private String tranSts;
	private String smsSndYn;
	private String serviceType;
	/**
	 * Unlike the String fields, serviceNo and resultSeq are primitives and cannot be unset, so
	 * absent means 0. Launcher.readTargets parses long setters with Long.valueOf, so there a
	 * non-numeric value such as "12a" throws NumberFormatException.
	 */
	private long serviceNo;
	private long resultSeq;
	private String sndType;
	private String subject;
	private String adFlag;
	private String imagePath;
	private String msgGrpCd;
	private String userKey;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getSenderKey() {
		return senderKey;
	}

	public void setSenderKey(String senderKey) {
		this.senderKey = senderKey;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getTmplCd() {
		return tmplCd;
	}

	public void setTmplCd(String tmplCd) {
		this.tmplCd = tmplCd;
	}

	public String getSndMsg() {
		return sndMsg;
	}

	public void setSndMsg(String sndMsg) {
		this.sndMsg = sndMsg;
	}

	public String getSmsSndNum() {
		return smsSndNum;
	}

	public void setSmsSndNum(String smsSndNum) {
		this.smsSndNum = smsSndNum;
	}

	public String getReqDtm() {
		return reqDtm;
	}

	public void setReqDtm(String reqDtm) {
		this.reqDtm = reqDtm;
	}

	public String getTranSts() {
		return tranSts;
	}

	public void setTranSts(String tranSts) {
		this.tranSts = tranSts;
	}

	public String getSmsSndYn() {
		return smsSndYn;
	}

	public void setSmsSndYn(String smsSndYn) {
		this.smsSndYn = smsSndYn;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public long getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(long serviceNo) {
		this.serviceNo = serviceNo;
	}

	public long getResultSeq() {
		return resultSeq;
	}

	public void setResultSeq(long resultSeq) {
		this.resultSeq = resultSeq;
	}

	public String getSndType() {
		return sndType;
	}

	public void setSndType(String sndType) {
		this.sndType = sndType;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAdFlag() {
		return adFlag;
	}

	public void setAdFlag(String adFlag) {
		this.adFlag = adFlag;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getMsgGrpCd() {
		return msgGrpCd;
	}

	public void setMsgGrpCd(String msgGrpCd) {
		this.msgGrpCd = msgGrpCd;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
}
