/*
 * Command-line check of RSAHelper. It generates a key pair, signs a fixed multi-byte text with the
 * private key, and prints the signature, its length and the elapsed time, then verifies with the
 * public key.
 */
package com.callatra.sdk.lib.core.encode;

import java.util.Map;

public class Test {

	public static void main(String[] args) throws Exception {
		String content = "用然而这并没有什么卵用然而这并没有什么卵用然而这并没有什么卵"
						+ "用然而这并没有什么卵用然而这并没有什么卵用然而这并没有什么卵"
						+ "用然而这并没有什么卵用然而这并没有什么卵用然而这并没有什么卵"
						+ "用然而这并没有什么卵用然而这并没有什么卵用然而这并没有什么卵"
						+ "用然而这并没有什么卵用然而这并没有什么卵用";
		System.out.println("content:" + content);
		
		// Taken before genKeyPair, so the printed sign time includes key generation, not just
		// signing.
		long star = System.currentTimeMillis();
		Map<String, String> keyMap = RSAHelper.genKeyPair();
		
		String sign = RSAHelper.sign(content, keyMap.get("privateKey"), "utf-8");
		System.out.println("sign:" + sign);	
		System.out.println("sign length:" + sign.length());	
		System.out.println("sign time:" + (System.currentTimeMillis() - star));	
		
		boolean verify = RSAHelper.verify(content, sign, keyMap.get("publicKey"), "utf-8");
		System.out.println("verify:" + verify);	
	}
	
}
