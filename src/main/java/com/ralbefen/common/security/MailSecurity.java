/*
 * Launcher.encodeMail loads an implementation by class name, calls setAdditionalConfig with the
 * settings first, then picks one encode overload by argument count.
 */
package com.ralbefen.common.security;

import java.util.Properties;

/**
 * 메일 보안(암호화/워터마크) 모듈 인터페이스
 */
public interface MailSecurity {
	public String encode(String msg, String securityKey) throws Exception;

	public String encode(String msg, String securityKey, String arg) throws Exception;

	public String encode(String msg, String securityKey, String[] attachFilePathArray) throws Exception;

	public void setAdditionalConfig(Properties prop) throws Exception;
}
