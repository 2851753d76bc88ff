/*
 * Checks that MarkanyMailWatermark strips the reply's status and key prefix and returns Base64
 * HTML that keeps the page and carries the key.
 */
package com.ralbefen.external.security.mail;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class MarkanyMailWatermarkTest {
	@Test
	void replyWithoutStatusAndKeyIsTheMarkedHtml() throws Exception {
		Properties props = new Properties();
		props.setProperty("markany.ip", "127.0.0.1");
		props.setProperty("markany.port", "9900");
		MarkanyMailWatermark mail = new MarkanyMailWatermark();
		mail.setAdditionalConfig(props);

		// The result is decoded from Base64 first. The mark is inserted right after the body tag,
		// so the page's beginning and end still match.
		String html = new String(Base64.getDecoder().decode(mail.encode("<html><body><p>hello</p></body></html>", "K-77", "3")), "UTF-8");

		assertTrue(html.startsWith("<html><body>") && html.endsWith("<p>hello</p></body></html>"), html);
		assertTrue(html.contains("K-77"), html);
	}
}
