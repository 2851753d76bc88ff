package com.ralbefen.external.security.data;

import com.ralbefen.common.security.DataSecurityInterface;

/**
 * BnkDataSecurity
 * - 암호화/복호화를 하지 않고 입력값을 그대로 반환하는 구현
 *
 */
public class BnkDataSecurity implements DataSecurityInterface {
    
    /**
     * Both overloads ignore the key and return the input unchanged, so nothing is encrypted and a
     * null input comes back as null.
     */
    public String encrypt(String plainText, String key)  {
        return plainText;
    }

    public String decrypt(String securityText, String key) {
        return securityText;
    }

    public String encrypt(String plainText) {
        return plainText;
    }

    public String decrypt(String securityText)  {
        return securityText;
    }

    /**
     * 비밀키를 사용하지 않으므로 아무 작업도 하지 않는다.
     */
    public void setSecretKey(String key) {

    }
}
