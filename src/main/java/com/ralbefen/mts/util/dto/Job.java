package com.ralbefen.mts.util.dto;

import java.util.Hashtable;

/**
 * 발송 작업 정보
 */
public class Job {
	private int serviceNo;
	private boolean schedule;
	private Hashtable<String, String> command;

	/**
	 * schedule marks a scheduled (batch) job; command holds the job's options such as
	 * "_CHANNEL_TYPE".
	 */
	public Job(int serviceNo, boolean schedule, Hashtable<String, String> command) {
		this.serviceNo = serviceNo;
		this.schedule = schedule;
		this.command = command;
	}

	public int getServiceNo() {
		return serviceNo;
	}

	public boolean isSchedule() {
		return schedule;
	}

	public Hashtable<String, String> getCommand() {
		return command;
	}
}
