package com.ralbefen.external.security.mail;

import com.markany.fps.maprestreambase64;
import com.ralbefen.common.security.MailSecurity;

import java.util.Properties;

/**
 * Markany Watermak구현 
 * - 마크애니 리얼타임 워터마크 MarkAny_Prestream 암호화 모듈 
 * - MailSecurity 인터페이스 구현
 *
 */
public class MarkanyMailWatermark implements MailSecurity {

	//HTML 서버 연결 IP
	static String strHtmlIp = null;
	//HTML 서버 연결 Port
	static int iHtmlPort = 0;		
	//스트림 결과를 담을 경로
	static String strResultFilePath = null;		
	
	String encode = "UTF-8";
	
	public String encode(String msg, String uniqueKey) throws Exception {
		// The default print count "5" means unlimited, per the table below.
		return encode(msg, uniqueKey, new String("5"));
	}

	public String encode(String msg, String uniqueKey, String printCount) throws Exception {
		
		maprestreambase64 maprestream = new maprestreambase64();

		int iCellBlockCount = 16;
		int iCellBlockRow = 1;

		String strFunctionGubun = new String("MA");		// 마크애니			: MA
														// 유니퀘스트		: UQ
														// 프로소프트	: PS	필수
														// 류라소프트 : RS	필수
		String strScope = new String("4"); 				// 1: 최소 <--- 정책에 따라 워터마크를 설정 --> Max 8
		String strWidthHeight = new String("1"); 		// Landscape: 0, Portrait: 1
		String strPrintCount = printCount;					// 출력횟수 (5가지 중 반헙하여 사용) (5 - 1, 10 - 2, 30 - 3, 50 - 4, 무제한 - 5)
		// Example: cell count 16, row 1 and key "K1" give "16^1^0^0^K1".
		String strFolder = iCellBlockCount+"^"+iCellBlockRow+"^0^0^"+uniqueKey;
		String strErrorFilePath = new String("");
		
		String strWmImagePath	= new String("MarkAnyWaterMark.bmp");		// WaterMark 이미지 파일 위치 or WaterMark 문자열
																			// 파일절대위치:D:\\MarkAnyWaterMark.bmp
		String strWmPosStartX	= new String("160");						// 왼쪽 X 시작좌표
		String strWmPosStartY	= new String("250");						// 윗쪽 Y 시작좌표
		String strWmPosEndX 	= new String("0");							// 오른쪽 X 끝좌표
		String strWmPosEndY 	= new String("260");							// 아래쪽 Y 끝좌표
		String strWmKey 		= new String("0");									// WaterMark 문자열 키값 사용(반복) 0:사용
																			// 예) 1^2 or 1^1^2^3
		String str2dPosLajerX	= new String("100");						// 왼쪽 X 시작좌표(2d barcode-laser)
		String str2dPosLajerY	= new String("270");						// 윗쪽 Y 시작좌표(2d barcode-laser)
		String str2dPosInkX		= new String("0");							// 오른쪽 X 끝좌표 (2d barcode-ink)
		String str2dPosInkY		= new String("0");							// 아래쪽 Y 끝좌표 (2d barcode-ink)

	 	// 메시지를 지정한 인코딩의 바이트로 변환

	 	byte[] byteReadFileData = msg.getBytes(encode);
		// This is the byte length in the chosen encoding, not the character count. A Korean
		// character takes 3 bytes in UTF-8.
		int iHtmlFileSize = byteReadFileData.length;

		// The reply is cut after 5 + uniqueKey.length() characters. For example, key "K1" drops
		// the first 7. A shorter reply throws StringIndexOutOfBoundsException.
		String strMaPrestreamReturn = new String(maprestream.strMaPrestreamWmByte( strHtmlIp ,// html 서버 ip
																						iHtmlPort , 	// html 서버 port
																						strFunctionGubun ,// 기능 구분
																						strScope , 	// 각 기능 구분에 따른 세부 범위
																						strWidthHeight , 	// 가로/세로 방향
																						strPrintCount , 	// 출력 횟수 설정 부분, rpx에서 직접 설정하면 scope 설정 0:출력한계 해당사항없음(rpx파일에 설정) 1:5 출력한계 2:10 출력한계 3:30 출력한계 4:50 출력한계 5:무제한
																						strFolder , 		// 마크애니 락앤런 사용시 필요한 정보
			 																			byteReadFileData , 	// html
																						iHtmlFileSize , 	// html 길이
																						strErrorFilePath , 	// 에러메세지
																						strWmImagePath , 	// wmimage
																						strWmPosStartX , 	// wmposStartX
																						strWmPosStartY , 	// wmposStartY
																						strWmPosEndX , 		// wmposEndX
																						strWmPosEndY , 		// wmposEndY
																						strWmKey , 			// wmkey
																						str2dPosLajerX , 	// pos2dLajerX
																						str2dPosLajerY , 	// pos2dLajerY
																						str2dPosInkX , 		// pos2dInkX 사용하지않음
																						str2dPosInkY ));	// pos2dInkY 사용하지않음
		
		// Return 값 Parser
		String strAMetaData = new String(strMaPrestreamReturn.substring(5+uniqueKey.length()));
		
		System.out.println("Markany encoding SUCCESS");
		return strAMetaData;
	}
	

	public String encode(String msg, String securityKey, String[] attachFilePathArray) throws Exception{
		return null;
	}

	/**
	 * The fields are static, so this sets ip, port and path for every instance. A missing or
	 * non-numeric markany.port throws NumberFormatException after the ip has already changed.
	 */
	public synchronized void setAdditionalConfig(Properties prop) throws Exception {
		strHtmlIp  = prop.getProperty("markany.ip");
		iHtmlPort  = Integer.parseInt(prop.getProperty("markany.port"));
		strResultFilePath = prop.getProperty("markany.resultFilePath");
	}
	
	public void setEncoding(String encode) {
		this.encode = encode;
	}
}
