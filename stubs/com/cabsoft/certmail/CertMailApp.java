// Stand-in for the CertMail builder (the vendor library cannot be had here): fills ${TAG} placeholders of an rpx layout from the XML data, adds the watermark letters, encrypts each document with AES under the key set by setJuminNo and builds the mail HTML.
package com.cabsoft.certmail;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.CertificateEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import Config.ConfigManager;
import standin.StandIn;

public class CertMailApp {
	private static final Pattern TAG = Pattern.compile("\\$\\{(\\w+)\\}");
	private final ConfigManager config;
	/** What the setters were given, by name. */
	private final Map<String, String> values = new HashMap<>();
	private Document xml;

	public CertMailApp(ConfigManager config) {
		this.config = config;
	}

	public void setCharset(String v) { values.put("charset", v); }
	public void setCryptoInfo(String type, String info) { values.put("cryptoType", type); values.put("cryptoInfo", info); }
	public void setCertInfo(String file, String password) throws CertificateEncodingException, IOException {
		values.put("certFile", file);
		values.put("certPassword", password);
	}
	public void setAuthCodeDescription(String v) { values.put("authCodeDescription", v); }
	public void setSite(String v) throws Exception { values.put("site", v); }
	public void setLayoutFolder(String v) { values.put("layoutFolder", v); }
	public void setSender(String v) { values.put("sender", v); }
	public void setRequestedAuthCode(String v) { values.put("requestedAuthCode", v); }
	public void setMainHtml(String v) { values.put("mainHtml", v); }
	public void setWatermarkLetter(String v) { values.put("watermarkLetter", v); }
	public void setActionUrl(String v) { values.put("actionUrl", v); }
	public void setIssueWatermark(String v) { values.put("issueWatermark", v); }
	public void setScreenWatermark(String v) { values.put("screenWatermark", v); }
	public void setScreenWatermarkLetter(String v) { values.put("screenWatermarkLetter", v); }
	public void setSeal(String v) { values.put("seal", v); }
	public void setAttachHtml(String v) { values.put("attachHtml", v); }
	public void setSubject(String v) { values.put("subject", v); }
	public void setJuminNo(String v) { values.put("juminNo", v); }
	public void setHtml(String v) { values.put("html", v); }

	/** Read from the layout folder when one is set, in the charset set or configured (UTF-8 by default). */
	public String ReadRpxData(String file) throws IOException {
		Path path = Path.of(values.getOrDefault("layoutFolder", "")).resolve(file);
		return Files.readString(path, charset());
	}

	/** The XML text becomes the current data; the flag is not used here. */
	public void setXmlData(String xmlText, boolean flag) throws Exception {
		xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xmlText)));
	}

	/** Each ${TAG} takes the text of the first TAG element of the current XML ("" when there is none). */
	public String BuildCertAttachData(String docName, String rpxData) throws Exception {
		Matcher m = TAG.matcher(rpxData);
		String filled = m.replaceAll(r -> {
			Node node = xml.getElementsByTagName(r.group(1)).item(0);
			return Matcher.quoteReplacement(node == null ? "" : node.getTextContent());
		});
		String doc = "<div class=\"watermark\">" + values.get("watermarkLetter") + "</div><div class=\"screen-watermark\">"
				+ values.get("screenWatermarkLetter") + "</div>" + filled;
		return "<div class=\"certdoc\" title=\"" + docName + "\">"
				+ StandIn.encrypt(values.get("juminNo"), doc.getBytes(charset())) + "</div>";
	}

	/** Subject, the attach HTML (or the HTML of setHtml) and the documents; the other arguments are not used here. */
	public String BuildCertAttachMailCrypt(String[] docs, String extra1, String extra2, boolean flag) {
		StringBuilder mail = new StringBuilder("<html><head><title>").append(values.get("subject"))
				.append("</title></head><body>\n").append(values.getOrDefault("attachHtml", values.get("html")));
		for (String doc : docs) {
			mail.append('\n').append(doc);
		}
		return mail.append("\n</body></html>").toString();
	}

	private Charset charset() {
		return Charset.forName(values.getOrDefault("charset", config.getProperty("charset", "UTF-8")));
	}
}
