/*
 * Builds an encrypted certified-mail string through a CertMailApp that setAdditionalConfig creates
 * once from the config file named by the "security.config" property. Until that call the mail
 * field is null, so every setter and encode overload that uses it fails. The single-rpx and
 * multi-rpx encode overloads turn their input into parallel rpx, xml, watermark and document-name
 * arrays, store them in fields, and pass them to the seven-argument encode. That method reads each
 * rpx file, builds one attachment per entry and joins them into one mail. The two- and
 * three-argument encode calls reuse the subject and arrays left in the fields by the previous
 * call.
 */
package com.ralbefen.external.security.mail;

import Config.ConfigManager;
import Config.ConfigManagerFactory;

import com.cabsoft.certmail.CertMailApp;
import com.ralbefen.common.security.MailSecurity;

import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.util.Properties;

public class CabsoftMailSecurity implements MailSecurity{
    private String LayoutFolder;    
    private String RpxFiles;
    private String MainTemplateFile;
	private ConfigManager config;
	private CertMailApp mail;
	private Properties props;
	private String[] xmls;
	private String[] rpxFiles;
	private String[] docNames;
	private String[] wmarkLetters;
	private String subject;
	/**
	 * Set once by setAdditionalConfig, after which later configuration calls are ignored.
	 */
	private boolean isInitConfig = false;
    
    public CabsoftMailSecurity() throws Exception{
    }

	/**
	 * Like the other pass-through setters, this dereferences mail, so setAdditionalConfig must
	 * have run first.
	 */
	public void setCharset(String charset) {
    	mail.setCharset(charset);
	}
	
	private void setCryptoInfo(String cryptoType,String cryptoInfo){
    	mail.setCryptoInfo(cryptoType, cryptoInfo);
	}
	private void setCertInfo(String certFile,String certPassword ) throws CertificateEncodingException,IOException{
    	mail.setCertInfo(certFile, certPassword);
	}
	private void setAuthCodeDescription(String authCodeDescription){
    	mail.setAuthCodeDescription(authCodeDescription);
	}
	private void setSite(String site) throws Exception{
    	mail.setSite(site);
	}
	public void setRpxFolder(String layoutFolder){
    	mail.setLayoutFolder(layoutFolder);	
	}
	public void setSender(String sender){
    	mail.setSender(sender);	
	}
	private void setRequestedAuthCode(String requestedAuthCode){
    	mail.setRequestedAuthCode(requestedAuthCode);	
	}
	private void setMainHtml(String mainHtml){
    	mail.setMainHtml(mainHtml);		
	}
	public void setWatermarkLetter(String watermarkLetter){
    	mail.setWatermarkLetter(watermarkLetter);			
	}
	private void setActionUrl(String actionUrl){
    	mail.setActionUrl(actionUrl);
	}
	private void setIssueWatermark(String issueWatermark){
    	mail.setIssueWatermark(issueWatermark);		
	}
	private void setScreenWatermark(String screenWatermark){
    	mail.setScreenWatermark(screenWatermark);			
	}
	public void setScreenWatermarkLetter(String screenWatermarkLetter){
    	mail.setScreenWatermarkLetter(screenWatermarkLetter);
	}
	private void setSeal(String seal){
    	mail.setSeal(seal);	
	}
	/**
	 * Only the deprecated four-argument encode reads this value, as a single rpx file path.
	 */
	public void setRpxFiles(String rpxFiles)
	{
		this.RpxFiles = rpxFiles;
	}
	
	public String getRpxFiles()
	{
		return this.RpxFiles;
	}
	
	public void setAttachHtml(String attachHtml){
    	mail.setAttachHtml(attachHtml);			
	}
    
    private void setSubject(String mailSubject) {
    	mail.setSubject(mailSubject);	
	}

    // infoMsg는 사용하지 않는다.
    public String encode(String msg, String securityKey, String infoMsg) throws Exception {
    	// Reuses the subject and arrays stored in the fields by the last single-rpx encode, multi-rpx encode
    	// or setDocNames, so one of those must have run first.
    	return encode(msg, subject, rpxFiles, xmls, wmarkLetters,docNames, securityKey);
    }

    public String encode(String msg, String securityKey, String[] attachFilePathArray) throws Exception{
        return null;
    }
    
    /**
     * Uses the same stored subject and arrays as the three-argument overload.
     */
    public String encode(String msg, String securityKey) throws Exception {
    	return encode(msg, subject, rpxFiles, xmls, wmarkLetters,docNames, securityKey);
    }    

    // rpx가 1개 인 경우 1개를 보내도록 한다.
    public String encode(String contentHtml, String mailSubject, String rpxFile, String xml, String wmarkLetter, String securityKey) throws Exception {
    	// Wraps the single inputs into one-element arrays with an empty document name, overwriting
    	// the fields kept for later two- and three-argument calls.
    	rpxFiles = new String[1];
    	rpxFiles[0] = rpxFile;
    	xmls    = new String[1];    	
    	xmls[0]      = xml;
    	wmarkLetters= new String[1];
    	wmarkLetters[0] = wmarkLetter;
    	docNames= new String[1];
    	docNames[0] = "";
    	return encode(contentHtml, mailSubject, rpxFiles, xmls, wmarkLetters, docNames, securityKey);
    }
    
    // 멀티 rpx를 보내도록 한다. 
    public String encode(String contentHtml, String mailSubject, String[] rpxFiles, String[] xml, String[] wmarkLetters, String securityKey) throws Exception {
    	// Gives every rpx file an empty document name. This also replaces the docNames field,
    	// because the parameter is not named docNames here. The arrays are kept in the fields too,
    	// and later two- and three-argument encode calls reuse them.
    	this.rpxFiles = rpxFiles;
    	this.xmls = xml;
    	this.wmarkLetters = wmarkLetters;
    	docNames= new String[rpxFiles.length];
    	for(int i=0;i<docNames.length;i++){
    		docNames[i] = "";
    	}
    	return encode(contentHtml, mailSubject, rpxFiles, xml, wmarkLetters,docNames, securityKey);
    }
    
    /**
     * The arrays are parallel and indexed by rpxFiles.length, so xmldata, wmarkLetters and
     * docNames need at least that many entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    public String encode(String contentHtml, String mailSubject, String[] rpxFiles,String[] xmldata, String[] wmarkLetters, String[] docNames, String securityKey) throws Exception {
		// Kept for the two- and three-argument encode calls.
		subject = mailSubject;
		mail.setSubject(mailSubject);
		mail.setJuminNo(securityKey);
		mail.setAttachHtml(contentHtml);	
		
		String[] rpxData        = new String[rpxFiles.length];
		String[] maildata       = new String[rpxFiles.length];
		String[] rpxs			= new String[rpxFiles.length];

		// Every rpx file is read before any attachment is built, so a failing read stops the
		// method before any per-attachment settings change.
		for(int i=0;i<rpxFiles.length;i++){
			rpxData[i]        = mail.ReadRpxData(rpxFiles[i]);				
		}
		for(int i=0;i<rpxs.length;i++){
			// XML data and watermarks are set on the shared mail object just before each
			// BuildCertAttachData, so each attachment picks up its own values; with wmarkLetters
			// {"A","B"} the screen watermarks become "A 열람용" and "B 열람용".
			mail.setXmlData(xmldata[i], false);
			mail.setWatermarkLetter(wmarkLetters[i]);
			mail.setScreenWatermarkLetter(wmarkLetters[i] + " 열람용");
			maildata[i]       = mail.BuildCertAttachData( docNames[i], rpxData[i]);
		}

		// Combines all attachments built above into one encrypted result string.
		String ret = mail.BuildCertAttachMailCrypt(maildata, "", "", false); 
		
		return ret;		
    }
    
    @Deprecated
    public String encode(String msg, String xml, String subject, String securityKey) throws Exception {

        mail.setHtml(msg);
		mail.setXmlData(xml, false);

		// 제목
		mail.setSubject(subject);
		
		// 받는사람의 주민번호 설정
		mail.setJuminNo(securityKey);

		// 문서 목록
		String[] maildata = new String[1];
		
        // Reads the rpx path stored by setRpxFiles, so setRpxFiles must run before this overload,
        // and the document gets a fixed name.
        String rpxData = mail.ReadRpxData(RpxFiles);
        maildata[0] = mail.BuildCertAttachData( "테스트 문서", rpxData);
        
		String ret = mail.BuildCertAttachMailCrypt(maildata, "", "", false); 

        return ret;
    }
	
	private void isCertSampleRequireTest() {
	}
	
	/**
	 * Returns a fixed XML sample document.
	 */
	public String getXmlSample(){
		String xml =
"<?xml version=\"1.0\" encoding=\"euc-kr\"?>\n"+
"<root><title>입금영수증</title><date>2010-10-21</date><C3><![CDATA[2222222222222]]></C3><A1><![CDATA[하하하하하하하하하하(주)]]></A1><A2><![CDATA[￦ 155,555,555  원]]></A2><A3><![CDATA[$ 222,222,222 달러]]></A3><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><data><B1><![CDATA[테스트데이터]]></B1><B2>원화</B2><B3>55,555,555</B3><B4><![CDATA[테스트용 데이터 입니다.]]></B4></data><C1>2010.10.10</C1><C2>2010.10.10 12:12</C2></root>";
		return xml;
	}

	/**
     * 보안모듈 초기화를 해야 할 경우, 보안모듈 셋팅과 관련한 정보를 구현한다.
     * 초기화 작업이라 Synchronized 한다.
     */
    public synchronized void setAdditionalConfig(Properties prop) throws Exception {
    	// Repeated calls return at once, so properties passed after the first call are never
    	// applied.
    	if(isInitConfig)
			return;
		
    	this.props = prop;
        
        // A missing "security.config" property gives an empty path to the config manager.
        String configFilePath = props.getProperty("security.config", "");
		ConfigManager config = ConfigManagerFactory.getConfigManager(configFilePath);
		mail   = new CertMailApp(config);

        isInitConfig = true;
    }

	/**
	 * Names stored here are used by the two- and three-argument encode, but the next single-rpx or
	 * multi-rpx encode replaces them with empty names.
	 */
	public void setDocNames(String[] docNames) {
		this.docNames = docNames;
	}
}
