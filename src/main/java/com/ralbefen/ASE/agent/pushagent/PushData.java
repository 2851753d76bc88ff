/*
 * Holds one push target on top of SendItem's recipient and result fields. Launcher feeds it to
 * MicePushSender after filling these setters from the target file's header columns. Every field,
 * serviceNo included, is a String, so the loader stores each value as raw text and nothing here
 * parses or checks it. A field left empty in the file stays null, because readTargets skips empty
 * values.
 */
package com.ralbefen.ASE.agent.pushagent;

import com.ralbefen.mts.util.dto.SendItem;

/**
 * 푸시 발송 대상
 */
public class PushData extends SendItem {
	private String pushSeq;
	private String title;
	private String popupContent;
	private String content;
	private String msgInfo;
	private String menuId;
	private String appId;
	private String webUrl;
	private String popImgUrl;
	private String bigImgUrl;
	/**
	 * popImgUse and bigImgUse are stored apart from popImgUrl and bigImgUrl, and nothing here ties
	 * a flag to its URL, so whoever sets them must keep each pair consistent.
	 */
	private String popImgUse;
	private String bigImgUse;
	private String testmode;
	private String jobSeq;
	private String serviceType;
	/**
	 * In TalkData serviceNo is a long, but here it is text. A value such as "0012" keeps its
	 * leading zeros, and a missing value stays null rather than becoming 0.
	 */
	private String serviceNo;

	public String getPushSeq() {
		return pushSeq;
	}

	public void setPushSeq(String pushSeq) {
		this.pushSeq = pushSeq;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPopupContent() {
		return popupContent;
	}

	public void setPopupContent(String popupContent) {
		this.popupContent = popupContent;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgInfo() {
		return msgInfo;
	}

	public void setMsgInfo(String msgInfo) {
		this.msgInfo = msgInfo;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	public String getPopImgUrl() {
		return popImgUrl;
	}

	public void setPopImgUrl(String popImgUrl) {
		this.popImgUrl = popImgUrl;
	}

	public String getBigImgUrl() {
		return bigImgUrl;
	}

	public void setBigImgUrl(String bigImgUrl) {
		this.bigImgUrl = bigImgUrl;
	}

	public String getPopImgUse() {
		return popImgUse;
	}

	public void setPopImgUse(String popImgUse) {
		this.popImgUse = popImgUse;
	}

	public String getBigImgUse() {
		return bigImgUse;
	}

	public void setBigImgUse(String bigImgUse) {
		this.bigImgUse = bigImgUse;
	}

	public String getTestmode() {
		return testmode;
	}

	public void setTestmode(String testmode) {
		this.testmode = testmode;
	}

	public String getJobSeq() {
		return jobSeq;
	}

	public void setJobSeq(String jobSeq) {
		this.jobSeq = jobSeq;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}
}
