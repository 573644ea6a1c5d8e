/*
 * Checks that signatures are refused from both sides. A login_access request signed with the app
 * key text instead of an RSA signature gets code 102 inside the answer's transdata.
 * TransmitRequest, given a freshly generated public key, refuses the server's connect answer with
 * a "verify sign failure" exception.
 */
package com.callatra.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.callatra.sdk.lib.core.encode.RSAHelper;
import com.callatra.sdk.lib.core.transmit.HttpRequest;
import com.callatra.sdk.lib.core.transmit.HttpResponse;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** A bad signature from either side is refused. */
public class SignatureTest extends SdkTest {

	@Test
	public void badSignaturesAreRefusedOnBothSides() throws Exception {
		startGame(null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("transdata", "{\"appid\":\"" + server.getAppId() + "\",\"account\":\"player21\"}");
		// The app key sent as the sign is not a signature of transdata, so the server must refuse
		// it.
		params.put("sign", server.getAppKey());
		params.put("signtype", "RSA");
		HttpResponse response = new HttpRequest().sendPost(server.getHost() + "/auth/login_access", params);
		String answer = JSONObject.parseObject(response.getContent()).getString("transdata");
		assertEquals(102, JSONObject.parseObject(answer).getIntValue("code"));

		// A new key pair that has nothing to do with the server, so no answer from the server
		// verifies under it.
		String otherKey = RSAHelper.genKeyPair().get("publicKey");
		try {
			TransmitRequest.getInstance().init(server.getAppId(), server.getHost(), "imei", null,
					"utf-8", otherKey, 0);
			fail("a connect answer signed with another key was taken");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("verify sign failure"));
		}
	}
}
