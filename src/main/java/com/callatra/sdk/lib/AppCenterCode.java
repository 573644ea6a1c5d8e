package com.callatra.sdk.lib;

/**
 * 配置code状态
 */
public interface AppCenterCode {

	int SUCCESS = 0;// "成功"
    /**
     * CallbackHandler also reports a request that threw before any response with this value.
     */
    int FAILED = 1;// "失败"
    
    /**
     * Same description as FAILED but a distinct value, so callers must test both.
     */
    int ERROR = 2;// "失败"
	int APP_NOT_EXIST = 101;// 应用不存在
    int SIGN_VERIFY_ERROR = 102;// 签名验证错误
    int PARAM_VERIFY_ERROR = 103;// 验证参数错误
    
    
    int ACCOUNT_REGISTER_FAILED = 201;// 用户注册失败
    int ACCOUNT_IS_EXIST = 202;// 用户名已存在
    int ACCOUNT_NOT_EXIST = 203;// 用户不存在
    int WRONG_PASSWORD = 204;// 密码错误
    int ACCESSTOKEN_CREATE_FAILED = 205;//AccessToken生成失败
    
    int ORDER_CREATE_FAILED = 301;//订单号生成失败
    int ORDER_REPEATED = 302;//订单号重复
    int ORDER_NOT_EXIST = 303;//订单号不存在
    
    int IP_Limit = 501;  //IP 黑名单
    int Equipment_Limit = 502;  //设备 黑名单
    int Simulator_Limit = 503;  //模拟器
    
    
    /**
     * Payment outcomes use the 1000 range, apart from the request codes above.
     */
    int PAY_SUCCESS = 1001;//支付成功
    int PAY_FAILED = 1002;//支付失败
    int PAY_CANCEL = 1003;//取消支付
    int PAY_WAIT = 1004;//支付处理中
}
