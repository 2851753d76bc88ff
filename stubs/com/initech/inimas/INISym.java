// Stand-in for the INISym mail-encryption library (the vendor library cannot be had here): reads its settings file, derives an AES key from the mail id and the user's key, and gives the body and attachments as Base64 between fixed marker tags.
package com.initech.inimas;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import standin.StandIn;

public class INISym {
	public static Properties props = new Properties();
	private static final INISym INSTANCE = new INISym();

	/** Taken from the LicenseKeyPath setting by init; null until then. */
	public String LicenseKeyPath;
	private byte[] lastKey;

	public static INISym getInstance() {
		return INSTANCE;
	}

	public synchronized void init(String path) throws Exception {
		props = StandIn.load(path);
		LicenseKeyPath = props.getProperty("LicenseKeyPath");
	}

	/** The key comes from both values; it is also kept for the attachments that follow. */
	public synchronized byte[] createSymKey(String mailId, String userKey) throws Exception {
		lastKey = StandIn.deriveKey(mailId + ":" + userKey);
		return lastKey;
	}

	public byte[] encryptBody(byte[] symKey, byte[] body) throws Exception {
		return StandIn.encrypt(symKey, body).getBytes(StandardCharsets.US_ASCII);
	}

	/** Encrypted under the key of the last createSymKey. */
	public synchronized byte[] encryptAttachedFile(String name, byte[] content) throws Exception {
		return StandIn.encryptFile(lastKey, name, content).getBytes(StandardCharsets.US_ASCII);
	}

	public byte[] getBeginTag() {
		return tag("<!--INISYM_BEGIN-->");
	}

	public byte[] getEndTag() {
		return tag("<!--INISYM_END-->");
	}

	public byte[] getContentTag() {
		return tag("<!--INISYM_CONTENT-->");
	}

	public byte[] getFileTag() {
		return tag("<!--INISYM_FILE-->");
	}

	public byte[] getFileEndTag() {
		return tag("<!--INISYM_FILE_END-->");
	}

	private static byte[] tag(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}
}
