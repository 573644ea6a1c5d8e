/*
 * Runs the account registration screen: a click on one of three register controls first passes
 * emulator checks in Android_ID_Utils, then calls PlatformSDK.register and, on a zero result,
 * PlatformSDK.login. The REGISTER_INFO extra read in onCreate decides whether the main button also
 * reads and validates a typed account. Both of the other register controls send empty credentials.
 * Only login_tv_register2 is rate-limited through lastClickTime, and it logs in with mode 1
 * instead of 0. Non-zero results are mapped to toasts per AppCenterCode.
 */
package com.callatra.sdk.lib.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.AppCenterSetting;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.common.SkylineUser;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.bytedance.applog.GameReportHelper;


public class RegisterActivity extends Activity implements View.OnClickListener {

    /**
     * Holds the Application, not the activity, and is used only for RUtils resource lookups.
     */
    private Context mContext;
    /**
     * Copied from the REGISTER_INFO extra in onCreate and compared with equals in onCreate and
     * onClick, so callers must always supply the extra. "detail" makes the main button read the
     * typed account; any other value sends an empty account.
     */
    private String mRegister;
    private AppCenterSetting mSetting;
    /**
     * Intent extra key the launcher uses to pass the mode string held in mRegister.
     */
    public static final String REGISTER_INFO = "RegisterActivity.info";
    /**
     * Time in milliseconds of the last login_tv_register2 click that passed the one-minute check.
     * It starts at 0, so the first click always passes because the current time is far above
     * 60000.
     */
    long lastClickTime = 0;
    /**
     * Receives the account string once the main button's input checks pass.
     */
    private String acuser = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplication();
        mRegister = getIntent().getStringExtra(REGISTER_INFO);
        if (mRegister.equals("direct")) {
            setContentView(RUtils.layout(mContext, "skl_activity_register"));
        } else if (mRegister.equals("detail")) {
            setContentView(RUtils.layout(mContext, "skl_activity_register"));
        }
        // The same layout is set whichever mode was passed, so every mode shows the same screen.
        setContentView(RUtils.layout(mContext, "skl_activity_register"));
        Button bt = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
        bt.setOnClickListener(this);
        // The variable bt is reused for the second button, so the visibility check below acts on
        // login_tv_register3 and not on the main button.
        bt = (Button) findViewById(RUtils.id(mContext, "login_tv_register3"));
        bt.setOnClickListener(this);
        SkylineUser skylineUser = PlatformSDK.getInstance().getUser();

        // Hides the login_tv_register3 control when the platform user already has an account.
        if (skylineUser.getAccount() != null) {
            bt.setVisibility(View.GONE);
        }
        // The first text view goes back to LoginActivity, and the second, login_tv_register2, is
        // the rate-limited registration.
        TextView tv_register = (TextView) findViewById(RUtils.id(mContext, "login_tv_register"));
        tv_register.setOnClickListener(this);
        tv_register = (TextView) findViewById(RUtils.id(mContext, "login_tv_register2"));
        tv_register.setOnClickListener(this);
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(final View v) {

        // These five results are only logged, on every click of any view. The checks that actually
        // gate registration run again further down.
        Log.d("Utilse", "是否存在光传感器:" + Android_ID_Utils.notHasLightSensorManager(RegisterActivity.this));
        Log.d("Utilse", "根据部分特征参数设备信息来判断是否为模拟器:" + Android_ID_Utils.isFeatures());
        Log.d("Utilse", "根据CPU是否为电脑来判断是否为模拟器:" + Android_ID_Utils.checkIsNotRealPhone());
        Log.d("Utilse", "检测是否模拟器有两个通道:" + Android_ID_Utils.checkPipes());
        Log.d("Utilse", "包名检测法:" + Android_ID_Utils.isSimulator3(mContext));

        int id = v.getId();
        if (id == RUtils.id(mContext, "login_btn_login")) {
            String ac = "";
            // When the mode is not "detail", ac stays empty and the empty string is sent to
            // register.
            if (mRegister.equals("detail")) {
                EditText editbox1 = (EditText)
                        findViewById(RUtils.id(mContext, "login_et_username"));
                ac = editbox1.getText().toString();
                if (ac.isEmpty()) {
                    Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bounds are inclusive: 5 and 16 characters pass, while 4 or 17 characters are
                // rejected.
                if (ac.length() < 5 || ac.length() > 16) {
                    Toast.makeText(this, "请输入5-16位账号", Toast.LENGTH_SHORT).show();
                    return;
                }

            }
            EditText editbox =
                    (EditText) findViewById(RUtils.id(mContext, "login_et_password"));
            String ps = editbox.getText().toString();
            if (ps.isEmpty()) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Also inclusive: passwords from 6 to 16 characters pass. The length is checked before
            // the confirm field is read.
            if (ps.length() < 6 || ps.length() > 16) {
                Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            EditText editbox2 =
                    (EditText) findViewById(RUtils.id(mContext, "login_et_password2"));
            String ps2 = editbox2.getText().toString();
            if (ps2.isEmpty()) {
                Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // This runs only once both fields are non-empty, so a mismatch here always means two
            // different non-empty strings.
            if (!ps2.equals(ps)) {
                Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            acuser = ac;
            Log.d("SDK", "account:" + ac);
            /************************模拟器判断******************************/

            if (Android_ID_Utils.notHasLightSensorManager(this) || Android_ID_Utils.isFeatures()
                    || Android_ID_Utils.checkIsNotRealPhone() || Android_ID_Utils.checkPipes()
                    || Android_ID_Utils.isSimulator3(mContext)) {
                // Reached when any of the five checks returns true. The || chain short-circuits,
                // so the checks after the first true one are not run.
                Toast.makeText(this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                return;
            }

            // The callback's ret selects the outcome: 0 means success, and any other value is one
            // of the AppCenterCode cases or falls to default.
            PlatformSDK.getInstance().register(ac, ps, 0, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int ret, String value) {
                    // On success the register event is reported first and then login runs with
                    // mode 0.
                    if (ret == 0) {
                        GameReportHelper.onEventRegister("register", true);
                        PlatformSDK.getInstance().login(RegisterActivity.this, 0);

                    } else {
                        // The IP and device limits show the same daily-limit message. Codes not
                        // listed here fall to the generic failure toast.
                        switch (ret) {
                            case AppCenterCode.ACCOUNT_IS_EXIST:
                                Toast.makeText(RegisterActivity.this, "该账号已被注册！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.IP_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Equipment_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Simulator_Limit:
                                Toast.makeText(RegisterActivity.this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }
            });
        } else if (id == RUtils.id(mContext, "login_tv_register2")) {
            // This path registers with an empty account and password. No input fields are read.
            String ac = "";
            String ps = "";
            Log.d("SDK", "account:" + ac + ";password:" + ps);
            /************************模拟器判断******************************/

            if (Android_ID_Utils.notHasLightSensorManager(this) || Android_ID_Utils.isFeatures()
                    || Android_ID_Utils.checkIsNotRealPhone() || Android_ID_Utils.checkPipes()
                    || Android_ID_Utils.isSimulator3(mContext)) {
                Toast.makeText(this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                return;
            }
            // The one-minute window (60000 ms) is checked on the click. A click within a minute of
            // the last accepted one sends no request. lastClickTime advances only when a click
            // gets past this check.
            long time = System.currentTimeMillis();
            Log.d("lastClickTime", "lastClickTime:" + lastClickTime);
            Log.d("time", "time:" + time);
            if (time - lastClickTime < 60000) {
                Toast.makeText(RegisterActivity.this, "请勿重复点击！", Toast.LENGTH_LONG).show();
                return;
            }
            // Example: a click accepted at time T sets lastClickTime to T. A click at T+30000
            // gives 30000 < 60000 and is refused, while one at T+60000 is accepted.
            lastClickTime = time;
            PlatformSDK.getInstance().register(ac, ps, 0, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int ret, String value) {
                    // This toast runs as soon as the callback fires and before ret is checked, so
                    // it shows on success and on failure alike.
                    Toast.makeText(RegisterActivity.this, "注册中,请稍等", Toast.LENGTH_LONG).show();

                    if (ret == 0) {
                        GameReportHelper.onEventRegister("register", true);
                        // Mode 1 is used here, while the other two register paths log in with mode
                        // 0.
                        PlatformSDK.getInstance().login(RegisterActivity.this, 1);

                    } else {
                        // Unlike the main button, this switch has no ACCOUNT_IS_EXIST case, so
                        // that code shows the generic failure toast.
                        switch (ret) {
                            case AppCenterCode.IP_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Equipment_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Simulator_Limit:
                                Toast.makeText(RegisterActivity.this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }
            });
        } else if (id == RUtils.id(mContext, "login_tv_register3")) {
            // Empty credentials again, but with no one-minute limit.
            String ac = "";
            String ps = "";
            Log.d("SDK", "account:" + ac + ";password:" + ps);
            /************************模拟器判断******************************/

            if (Android_ID_Utils.notHasLightSensorManager(this) || Android_ID_Utils.isFeatures()
                    || Android_ID_Utils.checkIsNotRealPhone() || Android_ID_Utils.checkPipes()
                    || Android_ID_Utils.isSimulator3(mContext)) {
                Toast.makeText(this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                return;
            }
            PlatformSDK.getInstance().register(ac, ps, 0, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int ret, String value) {
                    // No register event is reported on this path. A zero result only triggers
                    // login with mode 0.
                    if (ret == 0) {

                        PlatformSDK.getInstance().login(RegisterActivity.this, 0);

                    } else {
                        switch (ret) {
                            case AppCenterCode.IP_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Equipment_Limit:
                                Toast.makeText(RegisterActivity.this, "每天只能注册5个账号！", Toast.LENGTH_LONG).show();
                                break;
                            case AppCenterCode.Simulator_Limit:
                                Toast.makeText(RegisterActivity.this, "系统暂不提供模拟器注册服务", Toast.LENGTH_LONG).show();
                                break;
                            default:
                                Toast.makeText(RegisterActivity.this, "注册失败！", Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
                }
            });
        } else if (id == RUtils.id(mContext, "imageview_title_left")) {
            // Goes back to LoginActivity and finishes this screen.
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else if (id == RUtils.id(mContext, "login_tv_register")) {
            // Calling finish after starting LoginActivity removes this screen from the back stack.
            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
