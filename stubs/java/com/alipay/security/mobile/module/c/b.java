/*
 * Stand-in for a helper of the outside Alipay security module (com.alipay.security.mobile.module),
 * written from its caller, SystemConfig in src/main: external storage, can it be written, and
 * reading a file kept there.
 */
package com.alipay.security.mobile.module.c;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public final class b {

	/**
	 * True when external storage is mounted and can be written.
	 */
	public static boolean a() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The content of the file at this path under external storage, "" when it cannot be read.
	 */
	public static String a(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			return "";
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}

	private b() {
	}
}
