/*
 * Makes RSA key pairs and signs and checks text with SHA1withRSA, always carrying keys and
 * signatures as Base64 text. genKeyPair returns both encoded keys under "publicKey" and
 * "privateKey". sign encodes the content in the given charset and signs it with the decoded PKCS#8
 * private key. verify rebuilds the X.509 public key and checks those same bytes. Signer and
 * verifier must use the same charset, or the bytes differ and verify returns false.
 */
package com.callatra.sdk.lib.core.encode;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * RSA keys as Base64 text (X.509 public, PKCS#8 private) and SHA1withRSA signs as Base64 text.
 */
public class RSAHelper {

	private static final String KEY_ALGORITHM = "RSA";
	/**
	 * JCA matches algorithm names case-insensitively, so this selects SHA1withRSA.
	 */
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	public static Map<String, String> genKeyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
		// Each generated key has a 1024-bit modulus.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		Map<String, String> keyMap = new HashMap<String, String>();
		keyMap.put("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
		keyMap.put("privateKey", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
		return keyMap;
	}

	public static String sign(String content, String privateKey, String charset) throws Exception {
		PrivateKey key = KeyFactory.getInstance(KEY_ALGORITHM)
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initSign(key);
		signature.update(content.getBytes(charset));
		return Base64.getEncoder().encodeToString(signature.sign());
	}

	/**
	 * Bad public-key text or an unknown charset throws, because that happens before the try. A
	 * signature that is not valid Base64 (IllegalArgumentException) or that the provider cannot
	 * parse (SignatureException) returns false instead.
	 */
	public static boolean verify(String content, String sign, String publicKey, String charset)
			throws Exception {
		PublicKey key = KeyFactory.getInstance(KEY_ALGORITHM)
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
		Signature signature = Signature.getInstance(SIGN_ALGORITHM);
		signature.initVerify(key);
		signature.update(content.getBytes(charset));
		try {
			return signature.verify(Base64.getDecoder().decode(sign));
		} catch (IllegalArgumentException | java.security.SignatureException e) {
			return false;
		}
	}
}
