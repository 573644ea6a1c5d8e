/*
 * Keeps the current user's account and game-session state in one shared instance and sends account
 * requests (register, login, role info, password, phone, real-name info, redeem codes) to a server
 * through TransmitRequest. Most request methods build a request object from their arguments plus
 * the shared SkylineUser and AppCenterSetting, register callbacks with CallbackManager to get ids,
 * and then on a new thread send the request, read the response code and dispatch code and response
 * text by id. On success, the login, register and access responses also go to internal listeners
 * that update SkylineUser. initSDK must run first: it sets the context, setting and user that
 * other methods read, restores the last saved account, and starts a one-minute keep-alive task
 * once transport init succeeds. doLogin and doPay open UI activities and store the caller's
 * listener id, which the login and access listeners later use to report the game account and
 * token.
 */
package com.callatra.sdk.lib.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.AppCenterSetting;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.common.SkylineUser;
import com.callatra.sdk.lib.core.encode.MD5Helper;
import com.callatra.sdk.lib.core.transmit.SDKResponse;
import com.callatra.sdk.lib.core.transmit.TransmitRequest;
import com.callatra.sdk.lib.core.transmit.auth.RequestAccess;
import com.callatra.sdk.lib.core.transmit.auth.RequestCreate;
import com.callatra.sdk.lib.core.transmit.auth.RequestInfo;
import com.callatra.sdk.lib.core.transmit.auth.RequestKeep;
import com.callatra.sdk.lib.core.transmit.auth.RequestLogin;
import com.callatra.sdk.lib.core.transmit.auth.RequestLogout;
import com.callatra.sdk.lib.core.transmit.auth.RequestPassword;
import com.callatra.sdk.lib.core.transmit.auth.RequestRegister;
import com.callatra.sdk.lib.core.transmit.auth.RequestRoleInfo;
import com.callatra.sdk.lib.core.transmit.data.RequestExchange;
import com.callatra.sdk.lib.ui.CertActivity;
import com.callatra.sdk.lib.ui.DialogActivity;
import com.callatra.sdk.lib.ui.LoginActivity;
import com.callatra.sdk.lib.ui.PayActivity;
import com.callatra.sdk.lib.ui.RegisterActivity;
import com.bytedance.applog.GameReportHelper;
import com.kwai.monitor.log.TurboAgent;
import com.reyun.tracking.sdk.Tracking;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Access goes through getInstance, since the private constructor leaves Wrap as the only creator.
 * Instance fields are shared between the UI thread, the request threads and the keep-alive timer
 * thread.
 */
public class PlatformSDK {

	public static int gamestate = 0;
	public static int extstate = 0;
	public static String sdkname = "";
	public static int hidestate = 0;
	public static int certstate = 0;
	/**
	 * When true, init, login and register also report to the Tracking library; keyTrackingIO is
	 * the key passed to its init.
	 */
	public static boolean useTrackingIO = false;
	public static String keyTrackingIO = "";
	private static SimpleActivityLifecycle simpleActivityLifecycle;
	public static final int KEEP_INTERVAL = 1;//保活时间间隔，分钟为单位
	
	public static String tipmsg = "初始化失败";
	/**
	 * Holder class: the JVM creates the instance when Wrap is first loaded, on the first
	 * getInstance call, and class initialization creates it once even with concurrent callers.
	 */
	private final static class Wrap {
		private final static PlatformSDK instance = new PlatformSDK();
	}
	
	/**
	 * Prefix that getAccountid puts in front of the server account id, so account id "123" becomes
	 * "skl123".
	 */
	public static final String ACCOUNT_PRE = "skl";
	
	private Activity mActivity;
	private Context mContext;
	private AppCenterSetting mSetting;
	/**
	 * Current user, created by initSDK and then filled in by initSDK (saved account), login,
	 * register, resetpassword and the login and access listeners; the keep-alive task reads its
	 * tokens.
	 */
	private SkylineUser mUser;
	private String mPackageName;
	/**
	 * Id of the listener passed to doLogin; mLoginListener and mAccessListener take it back out
	 * and call it with the game account id and token after a successful response.
	 */
	private long mLoginListenerId = 0;
	/**
	 * Id of the listener passed to doPay, exposed through getPayResultListenerId so the pay flow
	 * can report back to it.
	 */
	private int mPayListenerId = 0;
	/**
	 * Set by mRegisterListener to the raw text of the last successful register response.
	 */
	public static String GDTVariable;
	
	/**
	 * Set to true only by the init thread, after TransmitRequest.init returns true; getInited
	 * reports it.
	 */
	private boolean bInited = false;

	/**
	 * Checked by the keep-alive task on every tick; setting it false pauses keep-alive requests
	 * while the timer keeps running.
	 */
	public static boolean myTimerState=true;
	private Timer myTimer;
	private MyTimerTask myTimerTask;
	

	private PlatformSDK() {

	}	

	/**
	 * Must be called before the other instance methods, which read mSetting, mUser or mContext set
	 * here. The contexts are stored first because getIPAddress, getImei and setChannelFromAccest
	 * below all read mContext. Only the last row of the saved accounts is restored into mUser.
	 */
	public void initSDK(final Activity activity,
			AppCenterSetting setting) {
		mContext = activity;
		mActivity = activity;
		mSetting = setting;
		mUser = new SkylineUser();
		SkylineDB.getInstance().init(activity);
		ArrayList<HashMap<String, Object>> acs = SkylineDB.getInstance()
				.getAccounts();
		if (acs != null) {
			//目前只记录最后一条信息
			HashMap<String, Object> ac = acs.get(acs.size()-1);
			mUser.setAccountid((String) ac.get("accountid"));
			mUser.setAccount((String) ac.get("account"));
			mUser.setPassword((String) ac.get("password"));

		}

		// The IP and IMEI are read on the calling thread and handed to the init thread as final
		// locals.
		final String ip = getIPAddress();
		final String imei = getImei();
		
		//以下信息允许从accest传入参数
		setChannelFromAccest();
		
		// Starts after setChannelFromAccest, so the transport init and Tracking see any channel
		// and account ids overridden from the asset config. Any exception inside run is swallowed,
		// leaving bInited false and no timer started.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{

			    	Log.d("SDK","init core ...");

					AppCenterSetting setting = PlatformSDK.this.mSetting;
					boolean ret = TransmitRequest.getInstance().init(
							setting.getAppID(), setting.getHost(), imei, ip,
							"utf-8", setting.getAppKey(),0);
			    	Log.d("SDK","init "+(ret ? "success":"failed"));
			    	if (ret) {bInited=true;}
			    	Log.d("SDK","PlatformSDK.this.bInited " + PlatformSDK.this.bInited);
					if(ret){
						myTimerTask = new MyTimerTask();
						// new Timer(true) uses a daemon thread; the task runs first with no delay
						// and then every 1000*60*1 = 60000 ms.
						myTimer = new Timer(true);
						myTimer.schedule(myTimerTask,0,1000*60*KEEP_INTERVAL);
					}
			    	
					// Set whether or not init succeeded, as long as nothing earlier in run threw.
					mPackageName = setting.getPackageName();		

				if (useTrackingIO) {
					Log.d("HHHHHHHHHHHHHHHHHHH","AccountId:  "+mSetting.getAccountId());
					// Passes the account id from mSetting, which may come from the asset config,
					// as the channel id string.
					Tracking.initWithKeyAndChannelId(activity.getApplication(), keyTrackingIO, String.valueOf(mSetting.getAccountId()));}
				}catch (Exception e) {
				}
			}
		}).start();
		
		// 跟踪前后台状态
		simpleActivityLifecycle = new SimpleActivityLifecycle();

		// Registers the lifecycle tracker whose isForeground the keep-alive task checks before
		// every ping.
		activity.getApplication().registerActivityLifecycleCallbacks(simpleActivityLifecycle);

	}
	
	/**
	 * Stores ctx so later calls that need a context use the latest caller's.
	 */
	public void showLoginUI(Context ctx) {
		mContext = ctx;
		Intent intent = new Intent(ctx, LoginActivity.class);
		ctx.startActivity(intent);
	}

	public void showRegisterUI(Context ctx) {
		mContext = ctx;
		Intent intent = new Intent(ctx, RegisterActivity.class);
		intent.putExtra(RegisterActivity.REGISTER_INFO, "detail");
		ctx.startActivity(intent);
	}

	/**
	 * The password is hashed with MD5 only when non-empty; otherwise the request carries an empty
	 * pass. On code 0 the internal register listener runs before the caller's callback, so the
	 * user is updated first. Other codes and exceptions go only to the caller, an exception as
	 * FAILED with plain text.
	 */
	public void register(final String account, final String password,
			final int isvisitor, IAppCenterCallback<String> callback) {

		final String imei = getImei();
		final RequestRegister req = new RequestRegister();
		String md5 = "";
		if (password != null && password.length() > 0) {
			try {
				md5 = MD5Helper.md5Str(password, "utf-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		req.setAppid(mSetting.getAppID());
		req.setChannelid(mSetting.getChannelId());
		req.setChannelaccountid(mSetting.getAccountId());
		req.setImei(imei);
		req.setPass(md5);
		req.setAccount(account);
		req.setIsvisitor(isvisitor);

		// The stored plain password is kept unless a non-empty one is given; mRegisterListener may
		// later replace it with the server's pass field.
		if (password != null && password.length() > 0) {
			mUser.setPassword(password);
		}

		final int listenerId = CallbackManager.addCallback(mRegisterListener);
		final int listenerId2 = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/register", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId, code, resp);
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					e.printStackTrace();
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "http error!");
				}
			}
		}).start();
	}

	//提交角色信息
	public <T extends RequestRoleInfo> T getRequestRoleInfo(T req,
			RoleInfo roleInfo) {
		// Fills account ids from the current user and role fields from roleInfo, and returns the
		// same object so the caller keeps its subclass type of RequestRoleInfo.
		req.setAccountid(mUser.getAccountid());
		req.setGameaccountid(mUser.getGameAccountId());
		req.setServerid(roleInfo.getServerid());
		req.setServername(roleInfo.getServername());
		req.setRoleid(roleInfo.getRoleid());
		req.setRolename(roleInfo.getRolename());
		req.setRolelevel(roleInfo.getRolelevel());

		return req;
	}


	//退出
	public void logout(final Context ctx, final RoleInfo roleInfo,
			final IAppCenterCallback<String> callback) {

		// Marks the user logged out at once, before any request is sent, so the keep-alive task
		// stops pinging even if the requests below fail.
		TurboAgent.onPagePause();
		mUser.setIsLogged(false);

		final RequestLogout req = new RequestLogout();
		req.setGameaccesstoken(mUser.getGameAccessToken());
		final RequestRoleInfo req2 = getRequestRoleInfo(new RequestRoleInfo(),
				roleInfo);

		final int listenerId = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					// The two requests run one after another on the same thread. Their responses
					// are not inspected, so success is reported whenever neither throws, and an
					// exception from either reports FAILED.
					TransmitRequest.getInstance().sendRequest("/auth/logout",
							req);
					
					TransmitRequest.getInstance().sendRequest(
							"/auth/update_roleinfo", req2);

					CallbackManager.dispatch(listenerId, 0, "success");
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}
	
	public void createRoleInfo(final Context ctx,final RoleInfo roleInfo,final IAppCenterCallback<String> callback) {

		final int listenerId = CallbackManager.addCallback(callback);

		// With no role id nothing is sent to the server: the create-role event is reported with an
		// empty id and success is dispatched on the calling thread.
		if (roleInfo == null || roleInfo.getRoleid() == null || roleInfo.getRoleid().length() == 0) {
			GameReportHelper.onEventCreateGameRole("");
			CallbackManager.dispatch(listenerId, 0, "success");
			return;
		}
		final RequestRoleInfo req2 = getRequestRoleInfo(new RequestRoleInfo(),
				roleInfo);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					TransmitRequest.getInstance().sendRequest(
							"/auth/update_roleinfo", req2);

					// The event is reported only after the update request returns without
					// throwing.
					GameReportHelper.onEventCreateGameRole(roleInfo.getRoleid());
					CallbackManager.dispatch(listenerId, 0, "success");
				} catch (Exception e) {
					e.printStackTrace();
					CallbackManager.dispatch(listenerId, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

	//实名认证
	public void cert(final String idname,final String idcard, final IAppCenterCallback<String> callback){
		// Sends the name and id card for the current account id; whatever code the server returns
		// goes to the caller together with the raw response.
		final RequestInfo req = new RequestInfo();
		req.setAppid(mSetting.getAppID());
		req.setIdcard(idcard);
		req.setIdname(idname);
		req.setAccountid(mUser.getAccountid());

		final int listenerId2 = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/updateinfo", req);
					int code = Utility.getReponseCode(resp);
					CallbackManager.dispatch(listenerId2, code, resp);
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}                          
			}
		}).start();                  
	}
	
	
	//登录
	public void login(final String account, final String password,
			final String notifyUrl, final IAppCenterCallback<String> callback) {

		// The hash defaults to "-" if MD5 throws, so a request is still sent. mUser takes the
		// account, hash and plain password before the server answers, so it holds the attempted
		// values even when login fails.
		final String imei = getImei();
		final RequestLogin req = new RequestLogin();
		req.setAppid(mSetting.getAppID());
		String pass = "-";
		try {
			pass = MD5Helper.md5Str(password, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		req.setPass(pass);
		req.setAccount(account);
		req.setImei(imei);
		req.setNotifyUrl(notifyUrl);
		
		mUser.setAccount(account);
		mUser.setMD5Pass(pass);
		mUser.setPassword(password);

		// On code 0, mLoginListener runs before the caller's callback, so mUser (idstate included)
		// is up to date when the caller sees success; the auto-login in login(Activity, int)
		// depends on this order. On exception the caller gets a JSON SDKResponse string rather
		// than the plain text most other methods here send.
		final int listenerId = CallbackManager.addCallback(mLoginListener);
		final int listenerId2 = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/login_access", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId, code, resp);
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED,
							JSON.toJSONString(new SDKResponse(AppCenterCode.FAILED, "Http error!")));
				}
			}
		}).start();
	}
	
	//修改密码
	public void password(final String pass,final String password, final IAppCenterCallback<String> callback) {
		// Both old and new passwords are hashed; if hashing throws, any value not yet hashed stays
		// "-". The account id comes from the current user, so a login or restored account must be
		// in place.
		final RequestPassword req = new RequestPassword();
		req.setAppid(mSetting.getAppID());
		String old = "-";
		String newstr = "-";
		try {
			old = MD5Helper.md5Str(pass, "utf-8");
			newstr = MD5Helper.md5Str(password, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		req.setPass(old);
		req.setPassword(newstr);
		req.setAccountid(mUser.getAccountid());

		final int listenerId2 = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/password", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

	public void access(final String gameaccountid,
			final IAppCenterCallback<String> callback) {
		// Switches to a game account under the current account using the stored access token.
		// Unlike login, the caller's callback runs before mAccessListener on success, so the
		// caller sees the response before mUser takes the new game id and token.
		RequestAccess req = new RequestAccess();
		req.setAppid(mSetting.getAppID());
		req.setAccountid(mUser.getAccountid());
		req.setAccesstoken(mUser.getAccessToken());
		req.setGameaccountid(gameaccountid);

		final int listenerId = CallbackManager.addCallback(mAccessListener);
		final int listenerId2 = CallbackManager.addCallback(callback);
		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/access_account", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
						CallbackManager.dispatch(listenerId, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

	public void exchange(final String cdkey,
			final IAppCenterCallback<String> callback) {
		// Redeems cdkey for the current account id; no app id is set on this request.
		RequestExchange req = new RequestExchange();
		req.setAccountid(mUser.getAccountid());
		req.setCdkey(cdkey);
		final int listenerId2 = CallbackManager.addCallback(callback);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/exchange", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

	public void createAccount(final String account,
			final IAppCenterCallback<String> callback) {
		// Creates a game account with the given name under the current account, authenticated by
		// the stored access token; the response goes to the caller unchanged.
		RequestCreate req = new RequestCreate();
		req.setAppid(mSetting.getAppID());
		req.setAccountid(mUser.getAccountid());
		req.setAccesstoken(mUser.getAccessToken());
		req.setGameaccount(account);

		final int listenerId2 = CallbackManager.addCallback(callback);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/create_account", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

	/**
	 * Runs on the request thread only after a zero code. Each getString or getInt throws
	 * JSONException on a missing key, which ends the handler there: fields set before it stay set
	 * and the doLogin listener is not called.
	 */
	private IAppCenterCallback<String> mLoginListener = new IAppCenterCallback<String>() {

		public void onFinished(int code, String msg) {
			Log.d("SDK", "login response code:" + code);
			try {
				JSONObject obj = new JSONObject(msg);

				if (code == 0) {
					// 保存mUser信息
					String accountid = obj.getString("accountid");
					String accesstoken = obj.getString("accesstoken");
					String mPhone = obj.getString("phone");
					mUser.setAccountid(accountid);
					mUser.setAccessToken(accesstoken);
					mUser.setmPhone(mPhone);
					// Saves the account with the plain password held in mUser, which initSDK
					// restores on the next start.
					SkylineDB.getInstance().insertAccount(accountid,
							mUser.getAccount(), mUser.getPassword());

					String gameaccountid = obj.getString("gameaccountid");
					String gameaccesstoken = obj.getString("gameaccesstoken");
					mUser.setGameAccountId(gameaccountid);
					mUser.setGameAccessToken(gameaccesstoken);
					mUser.setIsLogged(true);
					mUser.setIdstate(obj.getInt("idstate"));
					Log.d("SDK", "login idstate:" + obj.getInt("idstate"));

					JSONObject jd = new JSONObject();

					// The doLogin listener receives the game account id under the key accountid,
					// not the platform account id.
					jd.put("accountid", gameaccountid);
					jd.put("accesstoken", gameaccesstoken);

					// Takes the listener stored by the latest doLogin out of CallbackManager and
					// reports success to it.
					IAppCenterCallback<String> callback = CallbackManager
							.removeCallback(mLoginListenerId);
					callback.onFinished(0, jd.toString());

					
					if(useTrackingIO){
						Tracking.setLoginSuccessBusiness(accountid);

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Dispatched only after code 0. It reads the user through getInstance, the same object as
	 * mUser, and a JSON error silently skips the remaining updates.
	 */
	private IAppCenterCallback<String> mRegisterListener = new IAppCenterCallback<String>() {
		public void onFinished(int code, String msg) {
			Log.d("SDK", "register response code:" + code);
			PlatformSDK.GDTVariable = msg;
			if (code == 0) {

				// 保存mUser信息
				SkylineUser user = PlatformSDK.getInstance().getUser();
				JSONObject obj = null;
				try {
					obj = new JSONObject(msg);
					user.setAccount(obj.getString("account"));
					user.setAccountid(obj.getString("accountid"));
					String password = obj.getString("pass");
					if (password != null && password.length() > 0) {
						user.setPassword(password);
					}
					if(useTrackingIO){
						Tracking.setRegisterWithAccountID(obj.getString("accountid"));
				}
				} catch (JSONException e) {
					
				}
			}
		}
	};
	
	/**
	 * On success, records the game account chosen through access, marks the user logged in so
	 * keep-alive pings resume, and reports to the doLogin listener in the same form as
	 * mLoginListener.
	 */
	private IAppCenterCallback<String> mAccessListener = new IAppCenterCallback<String>() {
		public void onFinished(int code, String msg) {
			Log.d("SDK", "access response code:" + code);
			try {
				JSONObject obj = new JSONObject(msg);
				if (code == 0) {
					String gameaccountid = obj.getString("gameaccountid");
					String accesstoken = obj.getString("accesstoken");
					mUser.setGameAccountId(gameaccountid);
					mUser.setGameAccessToken(accesstoken);
					mUser.setIsLogged(true);

					JSONObject jd = new JSONObject();
					jd.put("accountid", gameaccountid);
					jd.put("accesstoken", accesstoken);

					IAppCenterCallback<String> callback = CallbackManager
							.removeCallback(mLoginListenerId);
					callback.onFinished(0, jd.toString());

				}
			} catch (JSONException e) {
			}
		}
	};

	/**
	 * Stores the listener for the login and access listeners to use. A known account, restored by
	 * initSDK or set by an earlier login or register, opens the login screen; otherwise the
	 * register screen opens.
	 */
	public void doLogin(Context ctx, IAppCenterCallback<String> listener) {
		mContext = ctx;
		mLoginListenerId = CallbackManager.addCallback(listener);
		if (mUser.getAccount() != null) {
			showLoginUI(ctx);
		} else {
			showRegisterUI(ctx);
		}
	}

	/**
	 * Clears any coupon left from a previous payment before opening the pay screen; order and role
	 * travel as serializable extras, and the listener id is later fetched through
	 * getPayResultListenerId.
	 */
	public void doPay(Context ctx, OrderInfo orderInfo, RoleInfo roleInfo,
			IAppCenterCallback<String> listener) {
			PayHelper.coupon = null;
		mContext = ctx;
		mPayListenerId = CallbackManager.addCallback(listener);
		Intent intent = new Intent(ctx, PayActivity.class);
		Bundle bd = new Bundle();
		bd.putSerializable("orderInfo", orderInfo);
		bd.putSerializable("roleInfo", roleInfo);
		intent.putExtras(bd);
		ctx.startActivity(intent);

	}
	
	/**
	 * Returns null when no network is connected, when it is neither mobile nor Wi-Fi, or when
	 * listing interfaces throws. On mobile it returns the first non-loopback IPv4 address across
	 * all interfaces; on Wi-Fi it converts the integer address from WifiInfo.
	 */
	public String getIPAddress() {
		String ret = null;
		ConnectivityManager conManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			// 判断当前网络是否是移动网络
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {

				}

			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				WifiManager wifiManager = (WifiManager) mContext
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				return intIP2StringIP(wifiInfo.getIpAddress());
			}
		}
		return ret;
	}

	public String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	public int getPayResultListenerId() {
		return mPayListenerId;
	}

	public SkylineUser getUser() {
		return mUser;
	}

	/**
	 * Returns the single instance held by Wrap.
	 */
	public final static PlatformSDK getInstance() {
		return Wrap.instance;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public void setPackageName(String packageName) {
		this.mPackageName = packageName;
	}

	public String getAccountid() {
		return ACCOUNT_PRE + mUser.getAccountid();
	}

	public String getPhone() {
		String phone = mUser.getmPhone();
		// Returns a fixed placeholder text when no phone is stored, whether null or empty.
		if (phone != null && phone.length() != 0)
			return phone;
		else
			return "未绑定";
	}

	public void setPhone(String phone) {
		mUser.setmPhone(phone);
	}
	
	/**
	 * Without READ_PHONE_STATE permission, or when the device id is empty, it falls back to
	 * ANDROID_ID. "unknow" remains only if an exception happens before the first assignment. The
	 * result goes into register and login requests and into the transport init.
	 */
	public String getImei() {	 
	    String mImei = "unknow";    
	    try {         
	        //实例化TelephonyManager对象    
	        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);          
	        //获取IMEI号 
	        int hasPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE);
	        if(hasPermission!= PackageManager.PERMISSION_GRANTED){
	        	mImei = null;
	        }else{
	        	mImei = tm.getDeviceId();
	        }
	        if( TextUtils.isEmpty(mImei))
	        {
				mImei = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
	        }
	    }catch (Exception e){
	        e.printStackTrace();    
	    }               
	    Log.d("SDK", "imei:="+mImei);
        System.out.println("imei:="+mImei);
	    return mImei;    
	} 

	public boolean getInited()
	{
	    return bInited;
	}

	/**
	 * Reads from mSetting, so the value reflects any override from the asset config.
	 */
	public int getChannelId(){
	    return mSetting.getChannelId();
	}

	public int getAccountId()
	{
	    return mSetting.getAccountId();
	}
	//以下信息允许从accest传入参数
	private void setChannelFromAccest(){
		// Reads the asset yjdsdk_config.xml, joins its lines (readLine drops the line breaks) and
		// parses the result as XML. The first ChannalId and AccountId elements, when present,
		// overwrite the channel and account ids in mSetting. A missing file, bad XML or
		// non-numeric text is silently ignored; since one try covers both, a bad ChannalId also
		// skips AccountId.
		try
		{
            Log.d("yjdsdk_config.xml","开始获取yjdsdk_config.xml:中的数据 ");

			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.mContext.getAssets().open("yjdsdk_config.xml")));
			String readLine = "";
			String str = "";
			while((readLine = bufferedReader.readLine()) != null) {
				str += readLine;
			}
			bufferedReader.close();
			System.out.println("配置："+str);
			Log.d("yjdsdk_config.xml配置：","配置： "+str);

			//xml转换为文档对象。
			Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream( str.getBytes())).getDocumentElement();
			NodeList es = documentElement.getElementsByTagName("ChannalId");
			if(es!=null&&es.getLength()>0)
			{
				Element e = (Element) documentElement.getElementsByTagName("ChannalId").item(0);
				String ChannalId = e.getTextContent();
				this.mSetting.setChannelId(Integer.valueOf(ChannalId));
			}
	
			NodeList es1 = documentElement.getElementsByTagName("AccountId");
			if(es1!=null&&es1.getLength()>0)
			{
				Element e = (Element) documentElement.getElementsByTagName("AccountId").item(0);
				String AccountId = e.getTextContent();
				this.mSetting.setAccountId(Integer.valueOf(AccountId));
			}
		}catch(Exception e){

		}
	}

	//自动登录
	public void login(final Activity act,int i){
        // Auto-login with the account and plain password held in mUser; i is only logged. A
        // nonzero code does nothing here and leaves act open.
        SkylineUser user = PlatformSDK.getInstance().getUser();
        String account = user.getAccount();
        String password = user.getPassword();
        Log.d("SDK", "login account:"+account+";i:"+i);
		PlatformSDK.getInstance()
		.login(account, password, null,
				new IAppCenterCallback<String>() {
					public void onFinished(int code, String t) {
						if (code == 0) {
							Log.d("SDK", "mUser idstate:"+PlatformSDK.this.mUser.getIdstate());
							// idstate -1 opens the real-name certification screen with code 1
							// before act is finished; the value was set by mLoginListener, which
							// runs before this callback.
							if(PlatformSDK.this.mUser.getIdstate()==-1){
								Intent intent = new Intent(act, CertActivity.class);
            					intent.putExtra("code", 1);//实名认证
            					act.startActivity(intent);
							}
							act.finish();
							AppCenterSdk.showFloatWindow();
						}
					}
				});
	}

    /**
     * Requests a verification code for the given phone and account; the response code and text go
     * to the caller.
     */
    public void verifycode(final String ac,final String phone, final IAppCenterCallback<String> callback){
        final RequestInfo req = new RequestInfo();
        req.setAppid(mSetting.getAppID());
        req.setPhone(phone);
        req.setAccount(ac);
        req.setAccountid(mUser.getAccountid());

        final int listenerId2 = CallbackManager.addCallback(callback);

        new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/verifycode", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}                          
			}
		}).start();                  
    }

    /**
     * Uses the same /auth/updateinfo endpoint as cert but sets only the phone, so binding a phone
     * and submitting real-name info share one request type.
     */
    public void phone(final String phone, final IAppCenterCallback<String> callback){
        final RequestInfo req = new RequestInfo();
        req.setAppid(mSetting.getAppID());
        req.setPhone(phone);
        req.setAccountid(mUser.getAccountid());

        final int listenerId2 = CallbackManager.addCallback(callback);

        new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/updateinfo", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}                          
			}
		}).start();                  
    }

    /**
     * An empty or null password sends an empty pass. mUser takes the account and plain password
     * before the reply, so a later doLogin shows the login screen when account is non-null.
     */
    public void resetpassword(final String account, final String password, final IAppCenterCallback<String> callback) {
		final RequestPassword req = new RequestPassword();
		String md5 = "";
		if (password != null && password.length() > 0) {
			try {
				md5 = MD5Helper.md5Str(password, "utf-8");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		req.setAppid(mSetting.getAppID());
		req.setPass(md5);
		req.setAccount(account);

		mUser.setAccount(account);
		mUser.setPassword(password);

		final int listenerId2 = CallbackManager.addCallback(callback);

		new Thread(new Runnable() {
			public void run() {
				try {
					String resp = TransmitRequest.getInstance().sendRequest(
							"/auth/resetpassword", req);
					int code = Utility.getReponseCode(resp);
					if (code == 0) {
						CallbackManager.dispatch(listenerId2, code, resp);
					} else {
						CallbackManager.dispatch(listenerId2, code, resp);
					}
				} catch (Exception e) {
					CallbackManager.dispatch(listenerId2, AppCenterCode.FAILED, "Http error!");
				}
			}
		}).start();
	}

    //自定义计时器
	private class MyTimerTask extends TimerTask {
		
		/**
		 * Runs on the daemon timer thread once a minute.
		 */
		@Override
		public void run() {
			Log.d("Demo", "定时handler!" + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
				                                                            
			// A ping is sent only while an activity is in the foreground, myTimerState is true and
			// the user is logged in. Logout and a failed ping clear the logged-in flag, so ticks
			// then do nothing until login or access succeed again.
			if(simpleActivityLifecycle.isForeground() && myTimerState && PlatformSDK.this.mUser !=null&& PlatformSDK.this.mUser.isIsLogged()){  
                final RequestKeep req = new RequestKeep();

				req.setGameaccesstoken(PlatformSDK.this.mUser.getGameAccessToken());
                req.setAccountid(PlatformSDK.this.mUser.getAccountid());
                req.setGameaccountid(PlatformSDK.this.mUser.getGameAccountId());
                try {
                    String resp = TransmitRequest.getInstance().sendRequest(
                            "/auth/keep", req);
                    SDKResponse res = JSON.toJavaObject(JSON.parseObject(resp), SDKResponse.class);
                    // Any nonzero code is treated as a lost session: a dialog with code 2 and the
                    // server info is opened from the activity given to initSDK, and the user is
                    // marked logged out. Exceptions from the request or the parsing leave state
                    // unchanged, so the next tick tries again.
                    if(res.getCode()!=0){
                    	// 弹出断开连接窗口
                    	Intent intent = new Intent(PlatformSDK.this.mActivity, DialogActivity.class);
                    	intent.putExtra("code", 2);
                    	intent.putExtra("info", res.getInfo());
                    	PlatformSDK.this.mActivity.startActivity(intent);
						PlatformSDK.this.mUser.setIsLogged(false);
                    }
                } catch (Exception e) {

                }
            }
		}         
	}

}
