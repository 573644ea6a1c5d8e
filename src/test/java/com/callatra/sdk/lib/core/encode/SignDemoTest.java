/*
 * Runs the demo main in core.encode.Test with System.out captured as UTF-8. It checks for a
 * signature line of at least 20 Base64 characters followed by a length line, and for
 * "verify:true".
 */
package com.callatra.sdk.lib.core.encode;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SignDemoTest {

	@Test
	public void demoSignsAndVerifies() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			com.callatra.sdk.lib.core.encode.Test.main(new String[0]);
		} finally {
			// Restores the console even when main throws, so later output is not swallowed.
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		// The (?s) flag lets .* cross the newlines around the two lines.
		assertTrue(text, text.matches("(?s).*sign:[A-Za-z0-9+/=]{20,}\nsign length:\\d+\n.*"));
		assertTrue(text, text.contains("verify:true"));
	}
}
