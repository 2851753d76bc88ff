/*
 * Encrypts a mail body with the INISym module into one byte sequence: an optional css prefix,
 * begin tag, encrypted body, an optional file tag with an encrypted attachment and file end tag,
 * then end tag and content tag. That sequence is returned as a String decoded with the platform
 * default charset. sym and key are static and shared by all instances; setAdditionalConfig
 * initialises sym and sets key. css is per instance. Each symmetric key is derived from the static
 * key plus the per-recipient securityKey.
 */
package com.ralbefen.external.security.mail;

import com.initech.inimas.INISym;
import com.ralbefen.common.io.IOUtil;
import com.ralbefen.common.security.MailSecurity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * INISym 암호화 모듈 
 * - MailSecurity 인터페이스 구현
 */
public class InitechMailSecurity  implements MailSecurity {
	// INISym에서 사용되는 변수들 하나씩 한번만 생성한다.
	static INISym sym = INISym.getInstance();
	/**
	 * Per instance, unlike the static sym and key, so each instance prepends its own style block.
	 */
	String css = null;	
	static String key = null;
	
	/* (non-Javadoc)
	 * @see com.ralbefen.common.security.MailSecurity#encode(java.lang.String, java.lang.String)
	 */
	public String encode(String msg, String securityKey) throws Exception {
		// key comes from setAdditionalConfig, so that call has to run before encode.
		byte[] symKey = sym.createSymKey(key, securityKey);
		byte[] beginTag = sym.getBeginTag();
		byte[] eMsg = sym.encryptBody(symKey, msg.getBytes());
		byte[] endTag = sym.getEndTag();
		byte[] contentTag = sym.getContentTag();		

		byte[] encryptedMsg   = null;
		int ll = 0;

		// css 암호화 처리
		if(css != null){
			byte[] styleTag = css.getBytes();
			// The array is sized exactly for the parts copied below; with css 10, begin 5, body
			// 100, end 5 and content 3 bytes it holds 123 bytes.
			encryptedMsg = new byte[styleTag.length + beginTag.length + eMsg.length + endTag.length+contentTag.length];
			System.arraycopy(styleTag, 0, encryptedMsg, ll, styleTag.length);
			ll += styleTag.length;
		}else{
			encryptedMsg = new byte[beginTag.length + eMsg.length + endTag.length+contentTag.length];
		}		

		System.arraycopy(beginTag, 0, encryptedMsg, ll, beginTag.length);
		ll += beginTag.length;

		System.arraycopy(eMsg, 0, encryptedMsg, ll, eMsg.length);
		ll += eMsg.length;
		
		System.arraycopy(endTag, 0, encryptedMsg, ll, endTag.length);
		ll += endTag.length;
		
		System.arraycopy(contentTag, 0, encryptedMsg, ll, contentTag.length);

		return new String(encryptedMsg);
	}
	
	/**
	 * 첨부파일을 포함하여 암호화한다.
	 */
	public String encode(String msg, String securityKey,String filename) throws Exception {	
		byte[] symKey = sym.createSymKey(key, securityKey);
		byte[] encryptedMsg  = null;
		int encryptedMsgLength = 0;
		int ll = 0;
		byte[] styleTag = null;
		
		// css 암호화 처리
		if(css != null){
			styleTag = css.getBytes();
			encryptedMsgLength += styleTag.length;
		}
		
		byte[] beginTag = sym.getBeginTag();
		byte[] eMsg = sym.encryptBody(symKey, msg.getBytes());
		byte[] endTag = sym.getEndTag();
		byte[] contentTag = sym.getContentTag();

		// file 암호화 처리
		String fileflag = "";
		byte[] fileTag = null;
		String onlyfilename = null;
		byte[] eFile1 = null;
		byte[] fileEndTag = null;
		
		if (filename != null) {
			// The attachment is added only when filename is non-null and the FileFlag property
			// equals "Y" ignoring case; otherwise the file is left out.
			fileflag = INISym.props.getProperty("FileFlag", "");
			
			if (fileflag.equalsIgnoreCase("Y")) {
				fileTag = sym.getFileTag();
				
				int pos = -1;
				// The backslash is searched only when no "/" exists, so "/tmp/a.pdf" and
				// "C:\\d\\a.pdf" both give "a.pdf", while "d\\x/y.txt" gives "y.txt".
				if (-1 == (pos = filename.lastIndexOf("/")) && -1 == (pos = filename.lastIndexOf("\\"))) {
					onlyfilename = filename;
				} else {
					onlyfilename = filename.substring(pos + 1);
				}
				eFile1 = sym.encryptAttachedFile(onlyfilename, getByteFile(filename));
				fileEndTag = sym.getFileEndTag();
				
				encryptedMsgLength += fileTag.length;
				encryptedMsgLength += eFile1.length;
				encryptedMsgLength += fileEndTag.length;
			}
		}
		
		// The total length is summed before allocation so that the copies below fill the array
		// without resizing.
		encryptedMsgLength += beginTag.length;
		encryptedMsgLength += eMsg.length;
		encryptedMsgLength += endTag.length;
		encryptedMsgLength += contentTag.length;
		encryptedMsg = new byte[encryptedMsgLength];
		
		if(css != null){
			System.arraycopy(styleTag, 0, encryptedMsg, ll, styleTag.length);
			ll += styleTag.length;
		}

		System.arraycopy(beginTag, 0, encryptedMsg, ll, beginTag.length);
		ll += beginTag.length;

		System.arraycopy(eMsg, 0, encryptedMsg, ll, eMsg.length);
		ll += eMsg.length;

		// Repeats the condition that computed fileTag, eFile1 and fileEndTag, so those arrays are
		// non-null here.
		if (filename != null && fileflag.equalsIgnoreCase("Y")) {
			System.arraycopy(fileTag, 0, encryptedMsg, ll, fileTag.length);
			ll += fileTag.length;

			System.arraycopy(eFile1, 0, encryptedMsg, ll, eFile1.length);
			ll += eFile1.length;
			
			System.arraycopy(fileEndTag, 0, encryptedMsg, ll, fileEndTag.length);
			ll += fileEndTag.length;
		}
		
		System.arraycopy(endTag, 0, encryptedMsg, ll, endTag.length);
		ll += endTag.length;
		
		System.arraycopy(contentTag, 0, encryptedMsg, ll, contentTag.length);
		ll += endTag.length;

		return new String(encryptedMsg);
	}
	
	/**
	 * 사용하지 않음
	 */
	public String encode(String msg, String securityKey,String[] attachFilePathArray) throws Exception {
		return null;
	}

	/**
	 * css 암호화용
	 */
	public void setCss( String css ){
		this.css = css;
	}

	/**
	 * INISym 초기화
	 */
	public synchronized void setAdditionalConfig(Properties prop) throws Exception {
		String valifyInit = prop.getProperty("security.valify.init", "on");

		// With verification on, which is the default, a set LicenseKeyPath makes the call return
		// before init and key are touched; with any other value init runs on every call.
		if(valifyInit.equalsIgnoreCase("on") || valifyInit.equalsIgnoreCase("true")){
			if(sym.LicenseKeyPath != null) return;
		}
		
		sym.init(prop.getProperty("security.config"));

		// Falls back to "defaultmailid" when the property is absent.
		key = prop.getProperty("initech.defaultmailid","defaultmailid");
	}

	/**
	 * 파일 내용을 바이트 배열로 읽는다.
	 */
	private static byte[] getByteFile(String file) throws Exception {

		// When opening or reading fails, the exception is printed and thrown on, so encode fails
		// with its cause.
		byte[] byMsg = null;

		DataInputStream dis = null;

		try {

			File fp = new File(file);

			FileInputStream is = new FileInputStream(fp);

			dis = new DataInputStream(is);

			byMsg = new byte[dis.available()];

			dis.readFully(byMsg);

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the DataInputStream also closes the FileInputStream it wraps.
			IOUtil.closeQuietly(dis);
		}

		return byMsg;
	}
}
