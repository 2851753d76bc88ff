/*
 * Extends TalkData with two String properties, serviceGubun and cmpUserId, held through plain
 * getters and setters; BnkTalkSender binds getCmpUserId into the cmp_user_id column.
 */
package com.ralbefen.external.talk;

import com.ralbefen.ASE.agent.kakaoagent.TalkData;

public class BnkTalkData extends TalkData{

	private String serviceGubun;
	private String cmpUserId;

	
	public String getServiceGubun() {
		return serviceGubun;
	}

	public void setServiceGubun(String serviceGubun) {
		this.serviceGubun = serviceGubun;
	}

	public String getCmpUserId() {
		return cmpUserId;
	}

	public void setCmpUserId(String cmpUserId) {
		this.cmpUserId = cmpUserId;
	}
	
}
