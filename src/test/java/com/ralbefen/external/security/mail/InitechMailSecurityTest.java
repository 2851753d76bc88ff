/*
 * Checks the exact layout of InitechMailSecurity output. It must hold the CSS, the INISym begin
 * tag, the encrypted body, a file block for the one attachment, then the end and content tags.
 */
package com.ralbefen.external.security.mail;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.initech.inimas.INISym;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InitechMailSecurityTest {
	@Test
	void cssTagsBodyAndFileBlockComeInOrder(@TempDir Path dir) throws Exception {
		Path config = Files.writeString(dir.resolve("inisym.properties"), "FileFlag=Y\nLicenseKeyPath=lic\n");
		Path file = Files.writeString(dir.resolve("a.txt"), "attached");
		Properties props = new Properties();
		props.setProperty("security.config", config.toString());
		props.setProperty("security.valify.init", "off");
		InitechMailSecurity mail = new InitechMailSecurity();
		mail.setAdditionalConfig(props);
		mail.setCss("<style>p{}</style>");

		String out = mail.encode("<p>hello</p>", "900101", file.toString());

		INISym sym = INISym.getInstance();
		String base64 = "[A-Za-z0-9+/]+=*";
		// Tags are quoted literally, and each encrypted part must be a single run of Base64
		// characters, so any extra text between parts fails the whole-string match.
		String expected = q("<style>p{}</style>".getBytes()) + q(sym.getBeginTag()) + base64 + q(sym.getFileTag()) + base64
				+ q(sym.getFileEndTag()) + q(sym.getEndTag()) + q(sym.getContentTag());
		assertTrue(Pattern.matches(expected, out), out);
	}

	/**
	 * Quotes the tag bytes, read in the platform charset, so their characters match literally in
	 * the pattern.
	 */
	private static String q(byte[] text) {
		return Pattern.quote(new String(text));
	}
}
