/*
 * Computes MD5 digests. md5Str encodes the string with the given charset, hashes the bytes through
 * md5bytes, and passes the 16-byte result to HEXHelper.bytesToHexString.
 */
package com.callatra.sdk.lib.core.encode;

import java.security.MessageDigest;

public class MD5Helper {

	private static final String KEY_ALGORITHM = "md5";


	public static String md5Str(String content, String charset) throws Exception {
		return HEXHelper.bytesToHexString(md5bytes(content.getBytes(charset)));
	}


	public static byte[] md5bytes(byte[] content) throws Exception{
        MessageDigest messageDigest = MessageDigest.getInstance(KEY_ALGORITHM);
		return messageDigest.digest(content);
	}


}
