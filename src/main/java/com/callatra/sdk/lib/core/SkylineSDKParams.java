/*
 * Shared keys and state codes. The string constants name fields in request and response maps. The
 * int constants encode audit, account, terminal, order, currency, pay method and pay state values.
 * Classes implement this interface to use the names unqualified, as TransmitRequest does.
 */
package com.callatra.sdk.lib.core;

public interface SkylineSDKParams {
	
	/**
	 * Not used as an address: TransmitRequest puts it in front of the app id to form the RC4 key,
	 * so appid "abc" gives "appcenterabc".
	 */
	public static final String PLATFORM_URL		= "appcenter";
		
	// api
	public static final String APPID			= "appid";	
	/**
	 * Form key for the JSON body, sent together with SIGN and SIGNTYPE in each signed post.
	 */
	public static final String TRANSDATA		= "transdata";	
	public static final String SIGN				= "sign";
	public static final String SIGNTYPE			= "signtype";
	
	// pram 
	public static final String CODE				= "code";
	public static final String INFO 			= "info";
	public static final String SUID				= "suid";
	public static final String LNAME			= "lname";
	public static final String LPASS			= "lpass";
	public static final String CUID				= "cuid";
	public static final String ACCESSTOKEN		= "accesstoken";
	public static final String PRICE			= "price";
	public static final String GOODSID			= "goodsid";	
	public static final String CURRENCY      	= "currency";
	public static final String GOODSINFO     	= "goodsinfo";
	public static final String GOODSNAME     	= "goodsname";
	public static final String NOTIFYURL     	= "notifyurl";
	public static final String TRANSID     		= "transid";
	public static final String ORDERINFO     	= "orderinfo";
	public static final String ORDERID     		= "orderid";
	public static final String CHANNELTYPE     	= "channeltype";

	
	// default state 
	static final int _audit_apply 				= 0;	// 可申请
	static final int _audit_pass 				= 1;	// 审核通过，可提交
	static final int _audit_fail 				= 2;	// 审核拒绝
	
	static final int _accountNormal				= 1;
	static final int _accountLock				= 2;
	
	static final int _terminalAndroid			= 1;
	static final int _terminalApple				= 2;
	static final int _terminalWphone			= 3;
	
	/**
	 * Order states and the later pay states both use 1 to 4 with matching meanings, and other
	 * groups reuse 1 too. A bare number only has meaning once you know which field it came from.
	 */
	static final int _orderWaitPay				= 1;	// 等待付款
	static final int _orderPaySuccess			= 2;	// 支付成功
	static final int _orderPayfailure			= 3;	// 支付失败
	static final int _orderCancel				= 4;	// 订单取消
	
	static final int _currencyRmb				= 1;
	static final int _currencyDol				= 2;
	
	static final int _payBalance				= 0;	// 余额支付
	static final int _payAlipay					= 1;	// 支付宝支付
	static final int _payWeixin					= 2;	// 微信支付
	static final int _payAppstore				= 3;	// appstore支付
	
	static final int _payWait				    = 1;	// 支付等待状态
	static final int _paySuccess				= 2;	// 支付成功状态
	static final int _payFailure				= 3;	// 支付失败状态
	static final int _payCancel					= 4;	// 支付取消状态



}
