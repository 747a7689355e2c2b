/*
 * Computes an MD5 digest of a string and renders it as lowercase hex, two characters per byte, so
 * a 16-byte digest becomes a 32-character string.
 */
package com.norteza.mylibrary.util;

import java.security.MessageDigest;

public class MD5Utils{
	
	private final static String[] hexDigits = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	
	public static String MD5Encode(String origin, String charsetName) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// A null or empty charset falls back to the platform default encoding. An unknown
			// charset name throws, and the catch returns null.
			if (charsetName == null || "".equals(charsetName)) {
				result = byteArrayToHexString(md.digest(origin.getBytes()));
			} else {
				result = byteArrayToHexString(md.digest(origin
						.getBytes(charsetName)));
			}
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}
	
	public static String byteArrayToHexString(byte[] b) {

		StringBuffer resultSb = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHexString(b[i]));
		}

		return resultSb.toString();
	}

	public static String byteToHexString(byte b) {
		int n = b;
		// Java bytes are signed, so -1 becomes 255 here, which gives d1=15, d2=15 and the pair
		// "ff".
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
}
