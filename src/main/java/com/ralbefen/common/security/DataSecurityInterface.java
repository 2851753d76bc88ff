/*
 * DataSecurity loads the configured implementation, calls setSecretKey once, then uses only the
 * one-argument encrypt and decrypt.
 */
package com.ralbefen.common.security;

/**
 * 사이트별 데이터 암호화 모듈 인터페이스
 */
public interface DataSecurityInterface {
	public String encrypt(String plainText, String key);

	public String decrypt(String securityText, String key);

	public String encrypt(String plainText);

	public String decrypt(String securityText);

	public void setSecretKey(String key);
}
