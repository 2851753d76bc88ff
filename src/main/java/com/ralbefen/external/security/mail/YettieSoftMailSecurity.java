/*
 * Implements MailSecurity by delegating each encode overload to a single VMCipherImpl, which
 * receives the password and message and, depending on the overload, a template path or an array of
 * attachment file paths.
 */
package com.ralbefen.external.security.mail;

import com.ralbefen.common.security.MailSecurity;
import com.yettiesoft.vestmail.VMCipherImpl;

import java.util.Properties;

public class YettieSoftMailSecurity implements MailSecurity {
	private VMCipherImpl vmCipher = null;

	@Override
	public String encode(String message, String password) throws Exception {
		return vmCipher.makeMailContent(password, message);
	}

	@Override
	public String encode(String message, String password, String templatePath)
			throws Exception {
		return vmCipher.makeMailContentWithTemplate(password, message,
				templatePath);
	}

	@Override
	public String encode(String message, String password,	String[] attachFilePathArray) throws Exception {
		return vmCipher.makeMailContentMultiAttachFile(password, message,
				attachFilePathArray);
	}

	@Override
	public void setAdditionalConfig(Properties prop) throws Exception {
		// The cipher is built only once from security.config; later calls keep the first instance,
		// and any encode before the first call fails with a NullPointerException.
		if (vmCipher == null) {
			vmCipher = new VMCipherImpl(prop.getProperty("security.config"));
		}
	}

}
