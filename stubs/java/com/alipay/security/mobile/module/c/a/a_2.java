/*
 * Stand-in for a helper of the outside Alipay security module (com.alipay.security.mobile.module),
 * written from its caller, SystemConfig in src/main: is the value empty.
 */
package com.alipay.security.mobile.module.c.a;

public final class a_2 {

	/**
	 * True when the value is null or has no characters.
	 */
	public static boolean a(String value) {
		return value == null || value.length() == 0;
	}

	private a_2() {
	}
}
