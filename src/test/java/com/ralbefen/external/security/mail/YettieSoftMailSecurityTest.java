/*
 * Checks that YettieSoftMailSecurity places the encrypted message in a template file at the
 * keyword named in its config.
 */
package com.ralbefen.external.security.mail;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YettieSoftMailSecurityTest {
	@Test
	void templateHoldsTheEncryptedMessage(@TempDir Path dir) throws Exception {
		Properties props = new Properties();
		// The config names <!--BODY--> as the keyword that the template below must contain.
		props.setProperty("security.config", Files.writeString(dir.resolve("v.properties"), "keyword=<!--BODY-->\n").toString());
		YettieSoftMailSecurity mail = new YettieSoftMailSecurity();
		mail.setAdditionalConfig(props);
		Path template = Files.writeString(dir.resolve("t.html"), "<h1>Open with your key</h1><!--BODY--><hr>");

		String out = mail.encode("<p>hello</p>", "pw", template.toString());

		// The text around the keyword stays whole and the keyword itself is replaced, while the
		// plain body never shows.
		assertTrue(out.startsWith("<h1>Open with your key</h1>") && out.endsWith("<hr>") && !out.contains("<!--BODY-->"), out);
		assertFalse(out.contains("hello"), out);
	}
}
