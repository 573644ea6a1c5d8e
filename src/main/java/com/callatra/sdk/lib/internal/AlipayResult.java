/*
 * Splits a result string on ';' and keeps the text inside the braces of the parts that start with
 * resultStatus or memo. Other parts, such as result, are ignored. A null input leaves both values
 * null.
 */
package com.callatra.sdk.lib.internal;

/**
 * Alipay's answer, "resultStatus={...};memo={...};result={...}", taken apart.
 */
public class AlipayResult {

	private String resultStatus;
	private String memo;

	public AlipayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = valueOf(part, "memo");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// Takes the text between the opening "key={" and the last '}' of the part. For "memo={ok}"
		// that is substring(6, 8), which gives "ok".
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
