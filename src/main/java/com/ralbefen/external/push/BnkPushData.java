package com.ralbefen.external.push;

import com.ralbefen.ASE.agent.pushagent.PushData;

/**
 * Push item with the extra columns that BnkPushSender writes to tmb_pushmsg. Fields are plain
 * holders with no checks, so any String may be null and is bound as is.
 */
public class BnkPushData extends PushData{
	/**
	 * Bound as a string to resv_dt; no date format is checked here.
	 */
	private String resvDt;
	/**
	 * Defaults to 0 when never set; bound with setInt to retry_cnt.
	 */
	private int retryCnt;
	private String serviceGubun;
	
	//push msg 테이블 추가내용
	private String serialNum;
	/**
	 * serialNum and compCd are bound in this order right after customer_no.
	 */
	private String compCd;
	private String placeCd;
	private String bizId1;
	private String bizId2;
	private String bizId3;
	private String imcomingType;
	/**
	 * incomingFindKey through pushHndMsgCntn are bound last, in declaration order, to
	 * incoming_find_key, cmgrp_cd, push_tmplt_tpcd, push_oti_msg_dvcd and push_hdn_msg_cntn.
	 */
	private String incomingFindKey;
	private String cmgrpCd;
	private String pushTmpltCd;
	private String pushOtiMsgDvCd;
	private String pushHndMsgCntn;
	
	/**
	 * This method returns resvDt
	 * @return String
	 */
	public String getResvDt() {
		return resvDt;
	}
	/**
	 * This method sets resvDt
	 * @param resvDt
	 */
	public void setResvDt(String resvDt) {
		this.resvDt = resvDt;
	}
	/**
	 * This method returns retryCnt
	 * @return int
	 */
	public int getRetryCnt() {
		return retryCnt;
	}
	/**
	 * This method sets retryCnt
	 * @param retryCnt
	 */
	public void setRetryCnt(int retryCnt) {
		this.retryCnt = retryCnt;
	}
	/**
	 * This method returns serviceGubun
	 * @return String
	 */
	public String getServiceGubun() {
		return serviceGubun;
	}
	/**
	 * This method sets serviceGubun
	 * @param serviceGubun
	 */
	public void setServiceGubun(String serviceGubun) {
		this.serviceGubun = serviceGubun;
	}
	/**
	 * This method returns serialNum
	 * @return String
	 */
	public String getSerialNum() {
		return serialNum;
	}
	/**
	 * This method sets serialNum
	 * @param serialNum
	 */
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}
	/**
	 * This method returns compCd
	 * @return String
	 */
	public String getCompCd() {
		return compCd;
	}
	/**
	 * This method sets compCd
	 * @param compCd
	 */
	public void setCompCd(String compCd) {
		this.compCd = compCd;
	}
	/**
	 * This method returns placeCd
	 * @return String
	 */
	public String getPlaceCd() {
		return placeCd;
	}
	/**
	 * This method sets placeCd
	 * @param placeCd
	 */
	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}
	/**
	 * This method returns bizId1
	 * @return String
	 */
	public String getBizId1() {
		return bizId1;
	}
	/**
	 * This method sets bizId1
	 * @param bizId1
	 */
	public void setBizId1(String bizId1) {
		this.bizId1 = bizId1;
	}
	/**
	 * This method returns bizId2
	 * @return String
	 */
	public String getBizId2() {
		return bizId2;
	}
	/**
	 * This method sets bizId2
	 * @param bizId2
	 */
	public void setBizId2(String bizId2) {
		this.bizId2 = bizId2;
	}
	/**
	 * This method returns bizId3
	 * @return String
	 */
	public String getBizId3() {
		return bizId3;
	}
	/**
	 * This method sets bizId3
	 * @param bizId3
	 */
	public void setBizId3(String bizId3) {
		this.bizId3 = bizId3;
	}
	/**
	 * This method returns imcomingType
	 * @return String
	 */
	public String getImcomingType() {
		return imcomingType;
	}
	/**
	 * This method sets imcomingType
	 * @param imcomingType
	 */
	public void setImcomingType(String imcomingType) {
		this.imcomingType = imcomingType;
	}
	/**
	 * This method returns incomingFindKey
	 * @return String
	 */
	public String getIncomingFindKey() {
		return incomingFindKey;
	}
	/**
	 * This method sets incomingFindKey
	 * @param incomingFindKey
	 */
	public void setIncomingFindKey(String incomingFindKey) {
		this.incomingFindKey = incomingFindKey;
	}
	/**
	 * This method returns cmgrpCd
	 * @return String
	 */
	public String getCmgrpCd() {
		return cmgrpCd;
	}
	/**
	 * This method sets cmgrpCd
	 * @param cmgrpCd
	 */
	public void setCmgrpCd(String cmgrpCd) {
		this.cmgrpCd = cmgrpCd;
	}
	/**
	 * This method returns pushTmpltCd
	 * @return String
	 */
	public String getPushTmpltCd() {
		return pushTmpltCd;
	}
	/**
	 * This method sets pushTmpltCd
	 * @param pushTmpltCd
	 */
	public void setPushTmpltCd(String pushTmpltCd) {
		this.pushTmpltCd = pushTmpltCd;
	}
	/**
	 * This method returns pushOtiMsgDvCd
	 * @return String
	 */
	public String getPushOtiMsgDvCd() {
		return pushOtiMsgDvCd;
	}
	/**
	 * This method sets pushOtiMsgDvCd
	 * @param pushOtiMsgDvCd
	 */
	public void setPushOtiMsgDvCd(String pushOtiMsgDvCd) {
		this.pushOtiMsgDvCd = pushOtiMsgDvCd;
	}
	/**
	 * This method returns pushHndMsgCntn
	 * @return String
	 */
	public String getPushHndMsgCntn() {
		return pushHndMsgCntn;
	}
	/**
	 * This method sets pushHndMsgCntn
	 * @param pushHndMsgCntn
	 */
	public void setPushHndMsgCntn(String pushHndMsgCntn) {
		this.pushHndMsgCntn = pushHndMsgCntn;
	}
}
