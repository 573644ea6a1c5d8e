/*
 * Changes the signed-in user's password: it reads the current password, the new one and its
 * confirmation, checks that the current one is not empty, that the new one has 6 to 16 characters
 * and that both new entries match, then calls PlatformSDK.password. On success it shows a toast
 * and finishes; the title-bar back view only finishes.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.internal.PlatformSDK;

public class PasswordActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this.getApplication();
        mActivity = this;
        setContentView(RUtils.layout(mContext, "skl_activity_password"));
        Button btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
        btn.setOnClickListener(this);

        View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
        viewBtn.setVisibility(View.VISIBLE);
        viewBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtils.id(mContext, "login_btn_login")) {
            //修改密码
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_1"));
            String pass = editbox.getText().toString();
            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password"));
            String password = editbox.getText().toString();
            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password2"));
            String password2 = editbox.getText().toString();

            if(pass.isEmpty())
            {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
           // Only the new password is length-checked; the current one is only checked for
           // emptiness, and the confirmation needs no own check because it must equal the new one.
           if(password.length()<6 || password.length()>16) {
                Toast.makeText(this, "请输入6-16位新密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Checked after the length, so a mismatch is reported only once the new password has a
            // valid length, for example "abc123" against "abc124".
            if(!password.equals(password2)){
                Toast.makeText(this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            // Sends the current password first and the new password second.
            PlatformSDK.getInstance().password(pass, password, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int code, String result) {
                    if (code != 0) {
                        // For AppCenterCode.ERROR the result text is shown as the message; any
                        // other non-zero code gets a generic failure toast.
                        if(code != AppCenterCode.ERROR)
                        {
                            //修改失败
                            Toast.makeText(PasswordActivity.this, "修改失败！", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {//修改失败，显示返回的提示
                            Toast.makeText(PasswordActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        //修改成功，关闭页面
                        Toast.makeText(PasswordActivity.this, "密码修改成功！", Toast.LENGTH_SHORT).show();
                        mActivity.finish();
                    }

                }
            });

        }
        else if (id == RUtils.id(mContext, "imageview_title_left"))
        {
            // Finishing without starting another activity returns to whatever screen opened this
            // one.
            mActivity.finish();
        }
    }
}
