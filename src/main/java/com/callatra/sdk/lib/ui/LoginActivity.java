/*
 * Shows the login screen, prefilled with the account and password of PlatformSDK's current user,
 * and routes clicks from four views: login, register, forgot password and a second register
 * button. Login checks the password length, calls PlatformSDK.login and maps error codes to
 * toasts. On success it opens CertActivity when the user's idstate is -1, reports the login event,
 * finishes and shows the float window. Register and forgot-password open their activities and
 * finish this one, while the second register button calls register with empty credentials and type
 * 1 and, on success, the two-argument login.
 */
package com.callatra.sdk.lib.ui;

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

import com.alibaba.fastjson.JSON;
import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.common.SkylineUser;
import com.callatra.sdk.lib.core.transmit.SDKResponse;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.bytedance.applog.GameReportHelper;

public class LoginActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this.getApplication();
        mActivity = this;
        setContentView(RUtils.layout(mContext, "skl_activity_login"));
        Button btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
        btn.setOnClickListener(this);
        // btn now holds the login_tv_register2 button, which the stored-account check below hides.
        btn = (Button) findViewById(RUtils.id(mContext, "login_tv_register2"));
        btn.setOnClickListener(this);
        TextView tv = (TextView) findViewById(RUtils.id(mContext, "login_tv_register"));
        tv.setOnClickListener(this);
        // A hidestate of 1 removes the register link from the layout; its click handler is still
        // set.
        if(PlatformSDK.hidestate == 1)
        {
            tv.setVisibility(View.GONE);
        }
        tv = (TextView) findViewById(RUtils.id(mContext, "login_tv_forgetpassword"));
        tv.setOnClickListener(this);

        SkylineUser user = PlatformSDK.getInstance().getUser();
        // When an account is stored, btn, still the second register button, is hidden along with
        // filling the username field.
        if(user.getAccount()!= null)
        {
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_username"));
            editbox.setText(user.getAccount());
            btn.setVisibility(View.GONE);
        }
        if(user.getPassword()!= null)
        {
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password"));
            editbox.setText(user.getPassword());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtils.id(mContext, "login_btn_login")) {
            //登录按钮
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_username"));
            // Only the password is validated; an empty account is passed on to login as it is.
            String account = editbox.getText().toString();
            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password"));
            String password = editbox.getText().toString();
            if(password.isEmpty())
            {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Inclusive range: 6 to 16 characters pass.
            if(password.length()<6 || password.length()>16) {
                Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // 请求登录
            PlatformSDK.getInstance().login(account, password, null, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int code, String result) {
                    // The response is parsed before the code is checked, but only the default
                    // error branch reads it, for its info text.
                    SDKResponse res = JSON.toJavaObject(JSON.parseObject(result), SDKResponse.class);
                    if (code != 0) {
                        // WRONG_PASSWORD and ACCOUNT_NOT_EXIST get fixed messages; any other
                        // non-zero code shows the info from the parsed response.
                        switch (code){
                            case AppCenterCode.WRONG_PASSWORD:
                                Toast.makeText(LoginActivity.this, "密码错误！", Toast.LENGTH_SHORT).show();
                                break;
                            case AppCenterCode.ACCOUNT_NOT_EXIST:
                                Toast.makeText(LoginActivity.this, "账号错误！", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(LoginActivity.this, res.getInfo(), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        //用户认证
                        if(PlatformSDK.getInstance().getUser().getIdstate() == -1)
                        {
                            Intent intent = new Intent(mActivity, CertActivity.class);
                            mActivity.startActivity(intent);
                        }
                        GameReportHelper.onEventLogin("login", true);
                        mActivity.finish();
                        AppCenterSdk.showFloatWindow();                  //显示浮窗
                    }

                }
            });
        }
        else if (id == RUtils.id(mContext, "login_tv_register")) {
            //账号注册
            Intent intent = new Intent(mActivity, RegisterActivity.class);
            // RegisterActivity receives "detail" under its REGISTER_INFO key.
            intent.putExtra(RegisterActivity.REGISTER_INFO,"detail");
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        else if (id == RUtils.id(mContext, "login_tv_forgetpassword")) {
            //找回密码
            Intent intent = new Intent(mActivity, ForgetActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
        else if (id == RUtils.id(mContext, "login_tv_register2")) {
            String account = "";
            String password = "";
            Log.d("SDK", "account:" + account + ";password:" + password);

            // Called with empty account and password and the value 1; a zero code leads straight
            // to PlatformSDK's login(mActivity, 0).
            PlatformSDK.getInstance().register(account, password, 1, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int code, String result) {
                    // Failure shows a login-failed toast, even though this branch handles the
                    // register result.
                    if (code != 0) {
                        //注册失败
                        Toast.makeText(mActivity, "登陆失败！", Toast.LENGTH_LONG).show();
                    } else {
                        //注册成功，触发登录请求
                        PlatformSDK.getInstance().login(mActivity, 0);
                    }

                }
            });

        }

    }

}
