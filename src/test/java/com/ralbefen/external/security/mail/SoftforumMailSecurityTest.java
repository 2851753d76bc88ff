/*
 * Checks SoftforumMailSecurity output before and after configuration, and that encryptData_HTML
 * embeds the body encrypted under the password.
 */
package com.ralbefen.external.security.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

class SoftforumMailSecurityTest {
	@Test
	void blankBeforeConfigAndEnvelopedInTheTemplateAfter(@TempDir Path dir) throws Exception {
		SoftforumMailSecurity mail = new SoftforumMailSecurity();
		// Before setAdditionalConfig, encode gives a single space instead of throwing.
		assertEquals(" ", mail.encode("<p>hello</p>", "pw"));

		Properties props = new Properties();
		props.setProperty("security.config", Files.writeString(dir.resolve("x.properties"),
				"logDir=" + dir.resolve("log").toString().replace("\\", "/") + "\nlogPrefix=x\nlogLevel=1\n").toString());
		// The security.keyword value marks where the enveloped body goes, so the heading stays
		// first and the marker is replaced.
		props.setProperty("security.templatepath", Files.writeString(dir.resolve("t.html"), "<h1>Secure</h1>[[BODY]]").toString());
		props.setProperty("security.keyword", "[[BODY]]");
		mail.setAdditionalConfig(props);
		String out = mail.encode("<p>hello</p>", "pw");

		assertTrue(out.startsWith("<h1>Secure</h1>") && !out.contains("[[BODY]]"), out);
		assertFalse(out.contains("hello"), out);

		String html = mail.encryptData_HTML("pw", "<b>insert</b>", "<p>hello</p>", "0", "", "0", "0", "", "", "0", "1", "0");
		// The same password and data always yield the same ciphertext, so the expected text can be
		// computed here and searched for.
		assertTrue(html.contains(StandIn.encrypt("pw", "<p>hello</p>".getBytes())), html);
	}
}
