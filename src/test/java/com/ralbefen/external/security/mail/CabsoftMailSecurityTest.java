/*
 * Checks that CabsoftMailSecurity builds one encrypted certificate document for each rpx layout
 * with its XML data. It also checks that a later two-argument encode on the same instance yields
 * the same subject and documents.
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

class CabsoftMailSecurityTest {
	@Test
	void oneEncryptedDocumentPerRpxFile(@TempDir Path dir) throws Exception {
		Properties props = new Properties();
		// The config file only sets the charset in which the layouts are read.
		props.setProperty("security.config", Files.writeString(dir.resolve("c.properties"), "charset=UTF-8\n").toString());
		CabsoftMailSecurity mail = new CabsoftMailSecurity();
		mail.setAdditionalConfig(props);
		String[] rpx = { Files.writeString(dir.resolve("a.rpx"), "<p>${amount}</p>").toString(),
				Files.writeString(dir.resolve("b.rpx"), "<p>${balance}</p>").toString() };
		String[] xml = { "<root><amount>155,000</amount></root>", "<root><balance>1,250,000</balance></root>" };

		String out = mail.encode("<p>Your papers</p>", "Certificates", rpx, xml, new String[] { "AB", "AB" }, "900101");

		assertTrue(out.contains("Certificates") && out.contains("<p>Your papers</p>"), out);
		// Split with limit -1 keeps trailing empty parts, so the part count minus one counts exact
		// occurrences: two documents. The amounts filled in from the XML must not appear as plain
		// text.
		assertEquals(2, out.split("class=\"certdoc\"", -1).length - 1, out);
		assertFalse(out.contains("155,000") || out.contains("1,250,000"), out);

		// The short overload takes no subject or documents, so the title and both documents carry
		// over from the previous call.
		String again = mail.encode("<p>Your papers</p>", "900101");
		assertTrue(again.contains("<title>Certificates</title>"), again);
		assertEquals(2, again.split("class=\"certdoc\"", -1).length - 1, again);
	}
}
