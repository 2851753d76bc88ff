package com.ralbefen.common.security.aria;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.ARIAEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * ARIA(128bit, ECB, PKCS7) 복호화
 */
public class Aria {
	private static final byte[] KEY = "ralbefen.mts.key".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Decrypts Base64 text that was ARIA-encrypted under the engine's key, such as a stored DB
	 * password.
	 */
	public static String wiseuDecrypt(String text) throws InvalidCipherTextException {
		byte[] in = Base64.getDecoder().decode(text);
		PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new ARIAEngine());
		cipher.init(false, new KeyParameter(KEY));
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int len = cipher.processBytes(in, 0, in.length, out, 0);
		len += cipher.doFinal(out, len);
		return new String(out, 0, len, StandardCharsets.UTF_8);
	}
}
