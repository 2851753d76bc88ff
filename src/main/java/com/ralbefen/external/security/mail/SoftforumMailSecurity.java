/*
 * Implements MailSecurity by turning a plain mail body and a password or PEM string into an
 * encrypted HTML message through an Enveloper. setAdditionalConfig or setTestConfig must run
 * first: it builds the XecureConfig, a Template bound to an XecureLib, and the Enveloper that the
 * encoding helpers call, and close drops them again. The two-argument and the three-String encode
 * overloads both delegate to makeEncodingMsgWithPwd. Each public helper wraps one Enveloper call,
 * parses its numeric String arguments with Integer.parseInt, decodes the resulting bytes with the
 * platform charset, and returns a single space instead of throwing when the library returns null
 * or any exception occurs.
 */
package com.ralbefen.external.security.mail;

import com.ralbefen.common.security.MailSecurity;

import java.util.Properties;

import xei.conf.Template;
import xei.conf.XecureConfig;
import xei.log.XecureLogger;
import xei.smime.Enveloper;
import xei.smime.jni.XecureLib;

public class SoftforumMailSecurity implements MailSecurity {
	/**
	 * These fields are public and reassigned by each configure method; they stay null until
	 * setAdditionalConfig or setTestConfig runs, so an encoding helper called earlier hits a
	 * NullPointerException in its try block and returns " ".
	 */
	public XecureConfig xconfig = null;
	public XecureLogger logger = null;
	public Template tp = null;
	public Enveloper enveloper = null;
	public int iResult = -1;
	
	/**
	 * Passes an empty insert-data string, "0" as iHeight, "4" as iTitle and infoMessage as
	 * iPwdNum, so infoMessage must parse as an int or the result is " ".
	 */
	@Override
	public String encode(String message, String password, String infoMessage)	throws Exception {
		return makeEncodingMsgWithPwd(password, "", message, "0",	"4", infoMessage);
		
	}

	@Override
	public String encode(String message, String password, String[] attachFilePathArray) throws Exception {
		return null;
	}

	@Override
	public String encode(String message, String password) throws Exception {
		// Same as the three-String form, with iPwdNum fixed at "0".
		return makeEncodingMsgWithPwd(password, "", message, "0", 	"4", "0");

	}

	/**
	 * Unlike setAdditionalConfig, this reads a fixed configuration directory, leaves logger
	 * untouched, and uses an empty template path with the default keyword.
	 */
	public void setTestConfig() throws Exception {
		xconfig = null;
		tp = null;
		enveloper = null;
		
		xconfig = new XecureConfig("/app/softforum/XecureExpress/conf");
		
		XecureLib xeilib = new XecureLib(xconfig);
		tp = new Template(xeilib);
		tp.setBodyTemplate("", "<------>");
		enveloper = new Enveloper(xconfig);
	}

	@Override
	public void setAdditionalConfig(Properties prop) throws Exception {
		// Clearing first means a failure in any constructor below leaves these fields null rather
		// than holding the previous configuration.
		xconfig = null;
		tp = null;
		enveloper = null;
		// The logger takes its directory, prefix and level from the new XecureConfig, so the
		// config must be built before it.
		xconfig = new XecureConfig(prop.getProperty("security.config"));
		logger = new XecureLogger(xconfig.get_logDir(), xconfig.get_logPrefix(), xconfig.get_logLevel());
		XecureLib xeilib = new XecureLib(xconfig);
		tp = new Template(xeilib);
		// The template path defaults to an empty string and the keyword to "<------>" when the
		// properties lack them.
		tp.setBodyTemplate(prop.getProperty("security.templatepath",""), prop.getProperty("security.keyword","<------>"));
		enveloper = new Enveloper(xconfig);
	}

	/**
	 * Envelopes the whole body with width and height 0, no code base, version or info, and both
	 * trailing ints fixed at 1.
	 */
	public String makeEncoding(String pwd_or_pem, String plainMail) {
		String msg = "";
		try {
			byte[] enc_msg = enveloper.envelopeData_HTML(pwd_or_pem, 10, plainMail.getBytes(), 0, 0, null, null, null, 1, 1);
			if (enc_msg == null) {
				return " ";
			}else{
				msg = new String(enc_msg);
			}
		} catch (Exception xe) {
			xe.printStackTrace();
			return " ";
		}
		return msg;
	}
	
	
	// 입력 데이터와 본문을 함께 HTML 형식으로 암호화 (빈 문자열 인자는 기본값 사용)
	public String makeEncodingMsg(String pwd_or_pem,String insertData,String plainMail,String width,String height,String codeBase,String ver,String Info,String title,String mailBody,String nPwd) {
		String msg = "";
		
		try {
			int intWidth = 0;
			int intHeight = 0;
			String strCodeBase = null;
			String strVer = null;
			byte[] byInfo = null;
			
			// Empty strings keep the defaults, 0 for width and height and null for code base,
			// version and info; e.g. width "" and height "300" pass 0 and 300. title, mailBody and
			// nPwd have no such default, so an empty value there makes parseInt throw and the
			// method return " ".
			if(!width.equals("")) intWidth = Integer.parseInt(width);
			if(!height.equals("")) intHeight = Integer.parseInt(height);
			if(!codeBase.equals("")) strCodeBase = codeBase;
			if(!ver.equals("")) strVer = ver;
			if(!Info.equals("")) byInfo	= Info.getBytes();
			
			byte[] enc_msg = enveloper.envelopeData_HTMLEx(pwd_or_pem,10,insertData.getBytes(), plainMail.getBytes(), intWidth, intHeight, strCodeBase, strVer, byInfo, Integer.parseInt(title), Integer.parseInt(mailBody), Integer.parseInt(nPwd));
			if (enc_msg == null) {
				return " ";
			}else{
				msg = new String(enc_msg);
			}

		} catch (Exception xe) {
			xe.printStackTrace();
			return " ";
		}
		return msg;
	}
	
	/**
	 * Encrypts with type fixed at 0, name, code base and version at null and mailBody at 1; width,
	 * height, title and nPwd must all parse as ints.
	 */
	public String makeEncodingMsg(String pwd_or_pem,String plainMail, String width, String height, String title, String nPwd) {
		String msg = "";
		try {
			byte[] enc_msg = enveloper.encryptData_HTML(pwd_or_pem,null,10, plainMail.getBytes(),0,null,Integer.parseInt(width),Integer.parseInt(height),null,null,null,Integer.parseInt(title),1,Integer.parseInt(nPwd));
			if (enc_msg == null) {
				return " ";
			}else{
				msg = new String(enc_msg);
			}

		} catch (Exception xe) {
			xe.printStackTrace();
			return " ";
		}
		return msg;
	}
	
	// 암호화 메시지 생성 (InsertData 사용)
	public String makeEncodingMsgWithPwd(String pwd_or_pem, String insertData,
			String plainMsg, String iHeight, String iTitle, String iPwdNum){
		// A non-numeric iPwdNum, iHeight or iTitle lands in the catch and yields " "; both a null
		// result and an exception are also reported on standard output.
		String message = "";
		try {
			byte[] aEncodingMessage = enveloper.make_encrypt_message_with_pwd(0, pwd_or_pem.getBytes(), Integer.parseInt(iPwdNum), insertData.getBytes(), plainMsg.getBytes(), Integer.parseInt(iHeight), 0, null, Integer.parseInt(iTitle), 0);
			if (aEncodingMessage != null) {
				message = new String(aEncodingMessage);
			}else{
				System.out.println("---------Message is null!");
				return " ";
			}
		}catch(Exception e){
			System.out.println("---------SoftForum Exception");
			e.printStackTrace();
			return " ";
		}
		return message;
	}

	/**
	 * Unlike the eleven-argument makeEncodingMsg, only Info maps an empty string to null here;
	 * width and height must be numeric, and codeBase and ver are passed through as given, empty
	 * strings included.
	 */
	public String envelopeData_HTML(String pwd_or_pem, String plainMail,String width,
			String height, String codeBase, String ver, String Info,String title,String mailBody) {
		String msg = "";
		try {
			byte[] byInfo = null;
			if(!Info.equals("")) byInfo	= Info.getBytes();
			byte[] enc_msg = enveloper.envelopeData_HTML(pwd_or_pem, 10, plainMail.getBytes(), Integer.parseInt(width), Integer.parseInt(height), codeBase, ver, byInfo, Integer.parseInt(title),Integer.parseInt(mailBody));
			if (enc_msg == null) {
				return " ";
			}else{
				msg = new String(enc_msg);
			}
		} catch (Exception xe) {
			xe.printStackTrace();
			return " ";
		}
		return msg;
	}
	
	// 암호화된 메시지 생성
		public String encryptData_HTML(String pwd_idn, String insertData, String plainMail, 
									   String type, String name, 
									   String width, String height, String codeBase, String ver,
									   String title, String mailBody, String nPwd) {
			// Every numeric argument, type included, is parsed as an int, while name, codeBase and
			// ver are passed through unchanged.
			String msg = "";
			try {
				byte[] aEncodingMessage = enveloper.encryptData_HTML(pwd_idn, null, 10,
						plainMail.getBytes(), Integer.parseInt(type), name,
						Integer.parseInt(width), Integer.parseInt(height),
						codeBase, ver, null, Integer.parseInt(title),
						Integer.parseInt(mailBody), Integer.parseInt(nPwd));
				if (aEncodingMessage != null) {
					msg = new String(aEncodingMessage);
				}else{
					return " ";
				}
			}catch(Exception xe){
				xe.printStackTrace();
				return " ";
			}
			return msg;
		}
	
	
	/**
	 * Width is fixed at 0 and mailBody at 1 with no code base, version or info; only height and
	 * title are parsed.
	 */
	public String makeEncodingMsg(String pwd_or_pem,String plainMail, String height, String title){
		String msg = "";
		
		try {
			byte[] enc_msg = enveloper.envelopeData_HTML(pwd_or_pem, 10, plainMail.getBytes(), 0, Integer.parseInt(height), null, null, null, Integer.parseInt(title), 1);
			if (enc_msg == null) {
				return " ";
			}else{
				msg = new String(enc_msg);
			}
		} catch (Exception xe) {
			xe.printStackTrace();
			return " ";
		}
		return msg;

	}

	/**
	 * After this, encoding helpers return " " until a configure method runs again; logger is not
	 * cleared.
	 */
	public void close() {
		xconfig = null;
		tp = null;
		enveloper = null;
	}
}
