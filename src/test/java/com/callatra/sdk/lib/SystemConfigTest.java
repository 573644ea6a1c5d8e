/*
 * Stores a value through SystemConfig with external storage mounted and reads it back. The system
 * property is then cleared, and the same value must still come back from the .SystemConfig file.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.alipay.security.mobile.module.c.SystemConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** A value kept as a system property and in .SystemConfig on external storage. */
public class SystemConfigTest extends SdkTest {

	@Test
	public void valueComesBackFromThePropertyOrTheFile() {
		// Marks storage as mounted so the file can be written and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SystemConfig.set("skl.test.key", "value-1");
		assertEquals("value-1", SystemConfig.get("skl.test.key"));

		// With the property gone, only the file can give the value back.
		System.clearProperty("skl.test.key");
		assertEquals("value-1", SystemConfig.get("skl.test.key"));
	}
}
