package com.ralbefen.mts.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 실행 중인 발송 작업 하나의 상태
 */
public class MonitorInfo {
	private String tid;
	private String client;
	private String sendMode;
	private String mailFrom;
	private volatile boolean bContinue = true;
	private AtomicInteger umsResultCnt = new AtomicInteger();
	private AtomicInteger successCnt = new AtomicInteger();

	/**
	 * tid is 15 characters followed by the numeric result seq; client is the service type,
	 * sendMode "R" or "B", mailFrom the sender's callback number.
	 */
	public MonitorInfo(String tid, String client, String sendMode, String mailFrom) {
		this.tid = tid;
		this.client = client;
		this.sendMode = sendMode;
		this.mailFrom = mailFrom;
	}

	public String getTid() {
		return tid;
	}

	public String getClient() {
		return client;
	}

	public String getSendMode() {
		return sendMode;
	}

	public String getMailFrom() {
		return mailFrom;
	}

	public boolean isContinue() {
		return bContinue;
	}

	/**
	 * The sender stops taking targets after the one in hand.
	 */
	public void stop() {
		bContinue = false;
	}

	/**
	 * One more target handled.
	 */
	public void updateUMSResult() {
		umsResultCnt.incrementAndGet();
	}

	public void updateSuccessCnt() {
		successCnt.incrementAndGet();
	}

	public void updateSuccessCnt(int cnt) {
		successCnt.addAndGet(cnt);
	}

	public int getUMSResult() {
		return umsResultCnt.get();
	}

	public int getSuccessCnt() {
		return successCnt.get();
	}
}
