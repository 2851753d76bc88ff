// Stand-in for the VestMail cipher (the vendor library cannot be had here): reads its config (the template keyword), encrypts the message and attachments with AES under the password and gives Base64 in HTML, or in a template at the keyword.
package com.yettiesoft.vestmail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import standin.StandIn;

public class VMCipherImpl {
	private final Properties config;

	public VMCipherImpl(String configPath) throws Exception {
		config = StandIn.load(configPath);
	}

	public String makeMailContent(String password, String message) throws Exception {
		return "<html><body>" + block(password, message) + "</body></html>";
	}

	/** The template file with the keyword from the config replaced by the encrypted message. */
	public String makeMailContentWithTemplate(String password, String message, String templatePath) throws Exception {
		return StandIn.read(templatePath).replace(config.getProperty("keyword"), block(password, message));
	}

	/** The message and then each file, encrypted with its name, in a block of its own. */
	public String makeMailContentMultiAttachFile(String password, String message, String[] files) throws Exception {
		byte[] key = StandIn.deriveKey(password);
		StringBuilder mail = new StringBuilder("<html><body>").append(block(password, message));
		for (String file : files) {
			mail.append("<div class=\"vestmail-file\">")
					.append(StandIn.encryptFile(key, file, Files.readAllBytes(Path.of(file)))).append("</div>");
		}
		return mail.append("</body></html>").toString();
	}

	private static String block(String password, String message) throws Exception {
		return "<div class=\"vestmail\">" + StandIn.encrypt(password, message.getBytes(StandardCharsets.UTF_8)) + "</div>";
	}
}
