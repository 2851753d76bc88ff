/*
 * Carries one outgoing message's extra string fields on top of the base message item, each with a
 * plain getter and setter that store and return the value unchanged, so any field may be null.
 * BnkMessageSender reads most of these fields when it binds the em_tran insert, in an order fixed
 * by that insert's column list.
 */
package com.ralbefen.external.message;

import com.ralbefen.ASE.agent.messageagent.MessageBaseItem;

/**
 * 발송필드 클래스
 */
public class BnkMessageItem extends MessageBaseItem {
	/**
	 * Bound as tran_plnghms in the em_tran insert, the second placeholder after the user id.
	 */
	private String tranPlnghms;
	/**
	 * Bound to the bill_id column.
	 */
	private String billId;
	/**
	 * Bound to the serial_num column.
	 */
	private String serialNum;
	private String serviceGubun;
	private String customerNo;
	private String compCd;
	private String placeCd;
	/**
	 * bizId1 to bizId3 are bound to biz_id1 to biz_id3 in that order.
	 */
	private String bizId1;
	private String bizId2;
	private String bizId3;
	/**
	 * Spelled as it stands; bound to the incoming_type column, just before incomingFindKey.
	 */
	private String imcomingType;
	private String incomingFindKey;
	/**
	 * Bound to comp_key, between biz_id3 and incoming_type.
	 */
	private String compKey;
	private String cmpUsrId;
	/**
	 * Bound to odr_fg, the last placeholder of the em_tran insert.
	 */
	private String odrFg;
	
	public String getTranPlnghms() {
		return tranPlnghms;
	}
	public void setTranPlnghms(String tranPlnghms) {
		this.tranPlnghms = tranPlnghms;
	}
	public String getBillId() {
		return billId;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	public String getServiceGubun() {
		return serviceGubun;
	}
	public void setServiceGubun(String serviceGubun) {
		this.serviceGubun = serviceGubun;
	}
	public String getCustomerNo() {
		return customerNo;
	}
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}
	/**
	 * @return the serialNum
	 */
	public String getSerialNum() {
		return serialNum;
	}
	/**
	 * @param serialNum the serialNum to set
	 */
	public void setSerialNum(String serialNum) {
		this.serialNum = serialNum;
	}

	public String getCompCd() {
		return compCd;
	}

	public void setCompCd(String compCd) {
		this.compCd = compCd;
	}

	public String getPlaceCd() {
		return placeCd;
	}

	public void setPlaceCd(String placeCd) {
		this.placeCd = placeCd;
	}

	public String getBizId1() {
		return bizId1;
	}

	public void setBizId1(String bizId1) {
		this.bizId1 = bizId1;
	}

	public String getBizId2() {
		return bizId2;
	}

	public void setBizId2(String bizId2) {
		this.bizId2 = bizId2;
	}

	public String getBizId3() {
		return bizId3;
	}

	public void setBizId3(String bizId3) {
		this.bizId3 = bizId3;
	}

	public String getImcomingType() {
		return imcomingType;
	}

	public void setImcomingType(String imcomingType) {
		this.imcomingType = imcomingType;
	}

	public String getIncomingFindKey() {
		return incomingFindKey;
	}

	public void setIncomingFindKey(String incomingFindKey) {
		this.incomingFindKey = incomingFindKey;
	}

	public String getCompKey() {
		return compKey;
	}

	public void setCompKey(String compKey) {
		this.compKey = compKey;
	}

	public String getCmpUsrId() {
		return cmpUsrId;
	}

	public void setCmpUsrId(String cmpUsrId) {
		this.cmpUsrId = cmpUsrId;
	}

	public String getOdrFg() {
		return odrFg;
	}

	public void setOdrFg(String odrFg) {
		this.odrFg = odrFg;
	}

	
}
