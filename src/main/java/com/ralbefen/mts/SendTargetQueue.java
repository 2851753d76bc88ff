package com.ralbefen.mts;

import com.ralbefen.mts.util.dto.SendItem;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 작업의 발송 대상 큐
 */
public class SendTargetQueue {
	private ConcurrentLinkedQueue<SendItem> m_queue = new ConcurrentLinkedQueue<SendItem>();

	public void addTargetQueue(SendItem item) {
		m_queue.add(item);
	}

	/**
	 * The next item, left in the queue until removeTargetQueue; null when empty.
	 */
	public SendItem getTargetQueue() {
		return m_queue.peek();
	}

	public void removeTargetQueue(SendItem item) {
		m_queue.remove(item);
	}
}
