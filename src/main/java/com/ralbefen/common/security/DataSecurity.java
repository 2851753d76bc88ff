package com.ralbefen.common.security;

import com.ralbefen.mts.Config_2;

/**
 * 설정된 DataSecurityInterface 구현으로 컬럼 값을 암호화/복호화한다.
 */
public class DataSecurity {
	private DataSecurityInterface m_security;

	private DataSecurity() throws ReflectiveOperationException {
		m_security = (DataSecurityInterface)Class.forName(Config_2.getDataSecurityClass()).getDeclaredConstructor().newInstance();
		m_security.setSecretKey(Config_2.getDataSecurityKey());
	}

	/**
	 * Makes the class named in the settings and hands it the configured secret key.
	 */
	public static DataSecurity getInstance() {
		try {
			return new DataSecurity();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("data security class " + Config_2.getDataSecurityClass(), e);
		}
	}

	/**
	 * mode is "ENCRYPT" or "DECRYPT". The interface takes no column, so every column is treated alike.
	 */
	public String securityWithColumn(String value, String column, String mode) {
		return "DECRYPT".equals(mode) ? m_security.decrypt(value) : m_security.encrypt(value);
	}
}
