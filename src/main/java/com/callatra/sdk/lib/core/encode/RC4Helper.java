package com.callatra.sdk.lib.core.encode;

import java.nio.charset.StandardCharsets;

/**
 * RC4 as the platform's connect answer uses it: the data is the hex text of the RC4 bytes of a
 * UTF-8 text.
 */
public class RC4Helper {

	public static String decryStr(String data, String key) {
		return new String(rc4(hexToBytes(data), key.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
	}

	private static byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return bytes;
	}

	/** RC4 is symmetric: the same call encrypts and decrypts. */
	public static byte[] rc4(byte[] data, byte[] key) {
		int[] s = new int[256];
		for (int i = 0; i < 256; i++) {
			s[i] = i;
		}
		for (int i = 0, j = 0; i < 256; i++) {
			j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
		}
		byte[] out = new byte[data.length];
		for (int k = 0, i = 0, j = 0; k < data.length; k++) {
			i = (i + 1) & 0xff;
			j = (j + s[i]) & 0xff;
			int t = s[i];
			s[i] = s[j];
			s[j] = t;
			out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
		}
		return out;
	}
}
