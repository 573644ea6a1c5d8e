/*
 * Signed request channel to the SDK server, kept as one lazily built instance. init must run
 * first: it posts a connect request, checks the RSA signature, RC4-decrypts the reply, keeps the
 * client key and copies flags onto PlatformSDK. getResponse then signs and posts each request, and
 * sendRequest verifies the reply against the server key.
 */
package com.callatra.sdk.lib.core.transmit;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.callatra.sdk.lib.core.SkylineSDKChannel;
import com.callatra.sdk.lib.core.SkylineSDKCode;
import com.callatra.sdk.lib.core.SkylineSDKParams;
import com.callatra.sdk.lib.core.encode.RC4Helper;
import com.callatra.sdk.lib.core.encode.RSAHelper;
import com.callatra.sdk.lib.core.transmit.conn.ResponseConnect;
import com.callatra.sdk.lib.internal.PlatformSDK;

import java.util.HashMap;
import java.util.Map;

public class TransmitRequest implements SkylineSDKCode, SkylineSDKParams, SkylineSDKChannel {

    private TransmitConfig config;
    /**
     * Key for signing outgoing transdata; set only once init gets a zero code in the connect
     * reply.
     */
    private String         signKey;
    /**
     * Key for checking server signatures, taken from init's serverkey argument.
     */
    private String         verifyKey;

    public boolean init(String appid, String serverhost, String imei, String ip, String charset,
                        String serverkey, int channeltype) throws Exception {

        this.config = new TransmitConfig(appid, channeltype, charset, serverhost);
        // Stored before the network call, so config and verifyKey stay set even when init later
        // throws; signKey does not.
        this.verifyKey = serverkey;

        String url = this.config.getHost() + "/service/connect";
        Map<String, String> params = new HashMap<String, String>();
        params.put(APPID, this.config.getAppId());
        params.put(CHANNELTYPE, String.valueOf(this.config.getChannelType()));
        params.put("channelid", String.valueOf(PlatformSDK.getInstance().getChannelId()));
        params.put("channelaccountid",String.valueOf(PlatformSDK.getInstance().getAccountId()));
        params.put("imei", imei);
        params.put("ip", ip);

        HttpResponse response = new HttpRequest().sendPost(url, params);
        Log.d("SDK", "response.getContent():" + response.getContent());
        Log.d("SDK", "response.getCode():" + response.getCode());

        if (null == response || 200 != response.getCode()) {
            Log.d("SDK", "server response error.");
            throw new Exception("server response error.");
        }

        TransmitProtocol msg = JSON.toJavaObject(
                JSON.parseObject(response.getContent()), TransmitProtocol.class);

        boolean verify = RSAHelper.verify(msg.getTransdata(), msg.getSign(), verifyKey, config.getCharset());
        if (!verify) {
            throw new Exception(" verify sign failure .");
        }

        // The RC4 key is the constant prefix joined with the app id, so changing either breaks
        // decryption of the reply.
        String rep = RC4Helper.decryStr(msg.getTransdata(), PLATFORM_URL + config.getAppId());

        ResponseConnect conn = JSON.toJavaObject(JSON.parseObject(rep), ResponseConnect.class);
        // A nonzero code leaves the server's info text in PlatformSDK.tipmsg and reuses it as the
        // exception message.
        if (0 != conn.getCode()) {
            PlatformSDK.tipmsg = conn.getInfo();
            throw new Exception(conn.getInfo());
        }

        this.signKey = conn.getClientKey();
        PlatformSDK.gamestate = conn.getGamestate();
        PlatformSDK.extstate = conn.getExtstate();
        PlatformSDK.sdkname = conn.getSdkname();
        PlatformSDK.hidestate = conn.getHidestate();
        // Any nonzero reyunstate turns the flag on: 0 gives false, while 1 or 2 give true.
        PlatformSDK.useTrackingIO = 0 != conn.getReyunstate();
        PlatformSDK.keyTrackingIO = conn.getReyunkey();

        return true;
    }


    public <T extends SDKRequest> String sendRequest(String action, T t)
            throws Exception {

        HttpResponse response = getResponse(action, t);
        if (null == response || 200 != response.getCode()) {
            throw new Exception(" response failure .");
        }

        TransmitProtocol msg = JSON.toJavaObject(
                JSON.parseObject(response.getContent()), TransmitProtocol.class);

        boolean verify = RSAHelper.verify(msg.getTransdata(), msg.getSign(), verifyKey, config.getCharset());
        if (!verify) {
            throw new Exception(" verify sign failure .");
        }

        // Returned as received, without the RC4 step that init applies.
        return msg.getTransdata();
    }

    public <T extends SDKRequest> HttpResponse getResponse(String action, T t) throws Exception {

        // config is null until init runs, so a call before init fails here instead of at the
        // network call.
        if (null == config){
            throw new NullPointerException("TransmitConfig is null.");
        }

        Map<String, String> params = new HashMap<String, String>();

        // These fields are written onto the caller's own object, so values the caller set are
        // replaced and stay changed after the call.
        t.setAppid(config.getAppId());
        t.setChannelid(PlatformSDK.getInstance().getChannelId());
        t.setChannelaccountid(PlatformSDK.getInstance().getAccountId());
        t.setImei(PlatformSDK.getInstance().getImei());

        String str = JSON.toJSONString(t);
        String sign = RSAHelper.sign(str, signKey, config.getCharset());

        params.put(TRANSDATA, str);
        params.put(SIGN, sign);
        params.put(SIGNTYPE, "RSA");

        // The action is appended directly to the host, so it must carry its own leading slash, as
        // "/service/connect" does in init.
        String url = config.getHost() + action;

        return new HttpRequest().sendPost(url, params);
    }

    private TransmitRequest() {
    }

    /**
     * The Wrap holder class is initialized only on first call, which gives one shared, lazily
     * created instance without explicit locking.
     */
    public static final TransmitRequest getInstance() {
        return Wrap.request;
    }

    private static final class Wrap {
        private static final TransmitRequest request = new TransmitRequest();
    }
}
