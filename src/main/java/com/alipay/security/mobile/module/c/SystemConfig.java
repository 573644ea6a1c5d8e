/*
 * Stores a value under a key in two places: as a JVM system property, and as a file named after
 * the key in a ".SystemConfig" folder on external storage. get reads the property first and,
 * depending on what a_2.a reports for it, returns instead what b.a gives for the matching relative
 * path. set updates the property and then overwrites the file, but only when b.a() holds.
 */
package com.alipay.security.mobile.module.c;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class SystemConfig {
	/**
	 * Reads a system property, falling back to the copy stored on external storage when it is empty.
	 */
	public static String get(String key) {
		String value = "";
		try {
			value = System.getProperty(key);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		// The relative path built here has the same form set writes to, so for key "x" both use
		// ".SystemConfig/x".
		return com.alipay.security.mobile.module.c.a.a_2.a(value) ? b.a(".SystemConfig" + File.separator + key) : value;
	}

	/**
	 * Sets a system property and also writes the value to external storage.
	 */
	public static void set(String key, String value) {
		try {
			// The property is only written when a_2.a rejects the value; any failure in
			// setProperty is swallowed, so the file write below still runs.
			if (!com.alipay.security.mobile.module.c.a.a_2.a(value)) {
				System.setProperty(key, value);
			}
		} catch (Throwable th) {
		}
		if (b.a()) {
			String relativePath = ".SystemConfig" + File.separator + key;
			try {
				if (b.a()) {
					File file = new File(Environment.getExternalStorageDirectory(), relativePath);
					if (!file.exists()) {
						// The parent folder is created first because FileWriter cannot create
						// missing directories.
						file.getParentFile().mkdirs();
					}
					File targetFile = new File(file.getAbsolutePath());
					FileWriter fileWriter = null;
					try {
						// Passing false truncates the file, so each set replaces the earlier value
						// instead of appending to it.
						fileWriter = new FileWriter(targetFile, false);
						fileWriter.write(value);
						try {
							fileWriter.close();
						} catch (IOException e) {
						}
					} catch (Exception writeError) {
						if (fileWriter != null) {
							try {
								fileWriter.close();
							} catch (IOException closeError) {
							}
						}
					} catch (Throwable th2) {
						if (fileWriter != null) {
							try {
								fileWriter.close();
							} catch (IOException closeError) {
							}
						}
						// Exceptions are caught by the outer handler and dropped, so a failed
						// write leaves set silent; only other throwables rethrown here reach the
						// caller.
						throw th2;
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
