// Stand-in for the MarkAny watermark client (the vendor library and its watermark server cannot be had here): marks the HTML in-process, opens no socket, and replies with a 5-character status, the unique key and the Base64 of the marked HTML.
package com.markany.fps;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class maprestreambase64 {
	/** Every argument not used below is a setting of the real server (ip and port included) and is only accepted here. */
	public String strMaPrestreamWmByte(String ip, int port, String functionGubun, String scope, String widthHeight,
			String printCount, String folder, byte[] html, int htmlSize, String errorFilePath, String wmImagePath,
			String wmPosStartX, String wmPosStartY, String wmPosEndX, String wmPosEndY, String wmKey,
			String pos2dLajerX, String pos2dLajerY, String pos2dInkX, String pos2dInkY) {
		String uniqueKey = folder.substring(folder.lastIndexOf('^') + 1);
		String mark = "<div class=\"markany-watermark\" data-print-count=\"" + printCount + "\">" + uniqueKey + "</div>";
		// ISO-8859-1 keeps the HTML's bytes as they are, whatever its encoding; the mark goes in as UTF-8.
		String page = new String(html, 0, htmlSize, StandardCharsets.ISO_8859_1);
		int body = page.toLowerCase().indexOf("<body");
		int at = body < 0 ? 0 : page.indexOf('>', body) + 1;
		String marked = page.substring(0, at) + new String(mark.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)
				+ page.substring(at);
		return "00000" + uniqueKey + Base64.getEncoder().encodeToString(marked.getBytes(StandardCharsets.ISO_8859_1));
	}
}
