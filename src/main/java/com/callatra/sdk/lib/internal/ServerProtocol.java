/*
 * Relative API paths passed as the api argument to TransmitRequest.sendRequest; auth paths cover
 * account, session and role calls, and pay paths cover the order flow.
 */
package com.callatra.sdk.lib.internal;

/**
 * Holds only constants; PayHelper sends PREORDER, ORDER and ORDERRESULT.
 */
public class ServerProtocol {


    public static final String LOGIN = "/auth/login";

	public static final String REGISTER = "/auth/register";

	public static final String VERIFYCODE = "/auth/verifycode";

	public static final String UPDATEINFO = "/auth/updateinfo";

	/**
	 * Used by AccountHelper.requestList.
	 */
	public static final String LIST = "/auth/list_account";

	public static final String LOGOUT = "/auth/logout";

	public static final String EXCHANGE = "/auth/exchange";

	public static final String ACCESS = "/auth/access_account";

	public static final String CREATE = "/auth/create_account";

	public static final String LOGIN_ACCESS = "/auth/login_access";

	// 更新角色信息
	public static final String UPDATE_ROLEINFO = "/auth/update_roleinfo";

	// 预订单
	public static final String PREORDER = "/pay/pre_order";

	// 下单
	public static final String ORDER = "/pay/order";

	//订单结果通知
	public static final String ORDERRESULT = "/pay/res_order";

	// 密码修改
	public static final String PASSWORD = "/auth/password";

    public static final String RESETPASSWORD = "/auth/resetpassword";

	public static final String KEEP = "/auth/keep";

}
