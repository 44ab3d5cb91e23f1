package com.a.a.f;

import java.security.MessageDigest;

/**
 * Turns any text, such as a request URL, into a name that is safe for a file: the hex SHA-1 of its
 * UTF-8 bytes, so the same text always gives the same name.
 */
public class FileNameEncoder {

	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest)
				name.append(String.format("%02x", b));
			return name.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
