package com.callatra.sdk.lib.core;

public interface SkylineSDKCode {

	static final int _responseSuccess		= 0;	// 成功
	
	static final int _responseFailure		= 1;	// 失败
	
	static final int _responseData		    = 10;
		
	static final int _appIsNull				= 101;	// app is null
	
	static final int _signVerifyError		= 102;	// sign verify error
	
	static final int _paramVerifyError		= 103;	// param verify error
	
	static final int _accountRegisterFailure= 201;	// 用户注册失败
	
	static final int _accountIsExist		= 202;	// 用户已存在
	
	static final int _accountIsNull			= 203;	// 用户不存在
	
	static final int _accountPassError		= 204;	// 密码错误
	
	static final int _accountIsError		= 205;	// 用户禁用
	
	static final int _accessTokenCraeteError= 206;	// 创建 accesstoken 失败
	
	static final int _orderCreateFailure	= 301;	// 订单创建失败
	
	static final int _orderIsRepeat			= 302;	// 订单重复创建
	
	static final int _orderIsNull			= 303;	// 订单不存在	
	
	static final int _accessTokenIsNull		= 401;	// 用户未登录
	
	static final int _accessTokenTimeout	= 402;	// 用户Token超时	
}
