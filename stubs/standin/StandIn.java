// Stand-in shared by the vendor stand-ins in stubs/ (the vendor libraries cannot be had here): derives an AES key from a password and gives Base64 ciphertext, and reads their settings and text files.
package standin;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class StandIn {
	private static final byte[] SALT = "ralbefen-stand-in".getBytes(StandardCharsets.US_ASCII);

	private StandIn() {
	}

	/** 32 bytes from PBKDF2WithHmacSHA256: an AES-128 key, then an HMAC key. The same password always gives the same bytes. */
	public static byte[] deriveKey(String password) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(String.valueOf(password).toCharArray(), SALT, 10000, 256);
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
	}

	/**
	 * Base64 of IV + AES/CBC ciphertext. The IV is an HMAC of the data, so the same key and data give the same text,
	 * and messages that only share a beginning do not share ciphertext.
	 */
	public static String encrypt(byte[] key, byte[] data) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, 16, 16, "HmacSHA256"));
		byte[] iv = Arrays.copyOf(mac.doFinal(data), 16);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
		byte[] body = cipher.doFinal(data);
		byte[] out = Arrays.copyOf(iv, 16 + body.length);
		System.arraycopy(body, 0, out, 16, body.length);
		return Base64.getEncoder().encodeToString(out);
	}

	public static String encrypt(String password, byte[] data) throws GeneralSecurityException {
		return encrypt(deriveKey(password), data);
	}

	/** A file's name (without folders) and its bytes, encrypted together. */
	public static String encryptFile(byte[] key, String name, byte[] content) throws GeneralSecurityException {
		byte[] head = (Path.of(name).getFileName() + "\n").getBytes(StandardCharsets.UTF_8);
		byte[] data = Arrays.copyOf(head, head.length + content.length);
		System.arraycopy(content, 0, data, head.length, content.length);
		return encrypt(key, data);
	}

	public static Properties load(String path) throws IOException {
		Properties props = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(path), StandardCharsets.UTF_8)) {
			props.load(in);
		}
		return props;
	}

	public static String read(String path) throws IOException {
		return Files.readString(Path.of(path), StandardCharsets.UTF_8);
	}
}
