// Stand-in for the XecureExpress S/MIME enveloper (the vendor library cannot be had here): encrypts the body with AES under the password and places the Base64 in the body template at its keyword, or in a plain HTML wrapper.
package xei.smime;

import standin.StandIn;
import xei.conf.XecureConfig;

/** Width, height, code base, version, info, title, mail-body and password-count arguments are accepted and not used. */
public class Enveloper {
	private final XecureConfig config;

	public Enveloper(XecureConfig config) {
		this.config = config;
	}

	public byte[] envelopeData_HTML(String password, int cipherId, byte[] plain, int width, int height,
			String codeBase, String ver, byte[] info, int title, int mailBody) throws Exception {
		return envelope(password, null, plain);
	}

	public byte[] envelopeData_HTMLEx(String password, int cipherId, byte[] insertData, byte[] plain, int width,
			int height, String codeBase, String ver, byte[] info, int title, int mailBody, int pwdCount) throws Exception {
		return envelope(password, insertData, plain);
	}

	public byte[] encryptData_HTML(String password, String idn, int cipherId, byte[] plain, int type, String name,
			int width, int height, String codeBase, String ver, byte[] info, int title, int mailBody, int pwdCount)
			throws Exception {
		return envelope(password, null, plain);
	}

	public byte[] make_encrypt_message_with_pwd(int mode, byte[] password, int pwdCount, byte[] insertData,
			byte[] plain, int height, int option, byte[] info, int title, int flag) throws Exception {
		return envelope(new String(password), insertData, plain);
	}

	/** Insert data, when given, stays readable above the encrypted block. Uses the platform charset, as the callers do. */
	private byte[] envelope(String password, byte[] insertData, byte[] plain) throws Exception {
		String block = "<div class=\"xecure-envelope\">" + (insertData == null ? "" : new String(insertData))
				+ "<pre>" + StandIn.encrypt(password, plain) + "</pre></div>";
		String page = config.bodyTemplate == null ? "<html><body>" + block + "</body></html>"
				: config.bodyTemplate.replace(config.keyword, block);
		return page.getBytes();
	}
}
