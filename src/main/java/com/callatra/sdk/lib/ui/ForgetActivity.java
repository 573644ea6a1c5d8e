/*
 * Runs the forgotten-password flow in two steps. The send-code button checks the account and phone
 * number and calls PlatformSDK.verifycode; on success it keeps the returned code and account in
 * fields and starts a 60-second countdown. The reset button then checks the typed code and account
 * against those kept values and the new password's length before calling resetpassword. A daemon
 * Timer posts a message each second to the Handler, which counts mTime down and switches the send
 * button's label and enabled state. A successful reset or the title-bar back view opens
 * LoginActivity and finishes this one.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.internal.PlatformSDK;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    private Button mBtn;
    /**
     * Both start empty and are filled only by a successful verifycode response that carries a
     * "verifycode" field; until then any non-empty code the user types is reported as wrong.
     */
    private String mAc, mVerifycode;
    /**
     * Seconds left before the send button unlocks, with 0 meaning idle; the Handler decrements it
     * on every tick and clamps it at 0.
     */
    private int mTime;
    /**
     * Created in onCreate and cancelled in onDestroy, so it ticks for the activity's whole life
     * and not only during a countdown.
     */
    private Timer mTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this.getApplication();
        mActivity = this;
        mAc = "";
        mVerifycode = "";
        mTime = 0;
        setContentView(RUtils.layout(mContext, "skl_activity_forget"));
        Button btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
        btn.setOnClickListener(this);
        btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login2"));
        btn.setOnClickListener(this);
        // mBtn keeps the second button, the send-code one, which the Handler relabels and enables
        // on each tick.
        mBtn = btn;

        View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
        viewBtn.setVisibility(View.VISIBLE);
        viewBtn.setOnClickListener(this);

        //计时器
        MyTimerTask mTimerTask = new MyTimerTask();
        mTimer = new Timer(true);
        // Ticking starts at once: the first tick takes mTime from 0 to -1, clamps it back to 0 and
        // shows the idle label with the button enabled.
        mTimer.schedule(mTimerTask, 0, 1000);//延时0ms，循环间隔1000ms
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no further ticks reach the Handler after the activity is
        // destroyed.
        mTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtils.id(mContext, "login_btn_login")) {
            //重置密码
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password"));
            String verifycode = editbox.getText().toString();
            if(verifycode.isEmpty())
            {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if(!verifycode.equals(mVerifycode))
            {
                Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                return;
            }

            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_1"));
            String ac = editbox.getText().toString();
            // The account must equal the one the code was sent for, so editing the account field
            // after requesting a code makes the reset fail here.
            if(!ac.equals(mAc))
            {
                Toast.makeText(this, "账号不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_password2"));
            String ps = editbox.getText().toString();
            if(ps.isEmpty())
            {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Both bounds are inclusive: 6 and 16 characters pass, while 5 or 17 are rejected.
            if(ps.length()<6 || ps.length()>16) {
                Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
                return;
            }

            // ac equals mAc at this point because of the account check above.
            PlatformSDK.getInstance().resetpassword(ac, ps, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int code, String result) {
                    if (code != 0) {
                        Toast.makeText(ForgetActivity.this, "密码重置失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        //重置成功，返回登录页
                        Toast.makeText(ForgetActivity.this, "密码重置成功！", Toast.LENGTH_SHORT).show();
                        mActivity.startActivity(new Intent(ForgetActivity.this, LoginActivity.class));
                        mActivity.finish();
                    }

                }
            });

        }
        else if (id == RUtils.id(mContext, "login_btn_login2"))
        {
            //申请密码重置，发送验证码
            EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_1"));
            String ac = editbox.getText().toString();
            if(ac.isEmpty())
            {
                Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_3"));
            String ph = editbox.getText().toString();
            // Accepts exactly 11 digits beginning 13, 14, 15, 17 or 18; for example a number
            // beginning 16, or any 10-digit number, fails.
            String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
            if(ph.isEmpty())
            {
                Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if(!ph.matches(REGEX_MOBILE))
            {
                Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
                return;
            }
            // The next timer tick resets the enabled state from mTime, so the button stays
            // disabled past that tick only once the success path sets mTime to 60.
            mBtn.setEnabled(false);
            PlatformSDK.getInstance().verifycode(ac, ph, new IAppCenterCallback<String>() {
                @Override
                public void onFinished(int code, String result) {
                    if (code != 0) {
                        // For AppCenterCode.ERROR the result string is shown as the message; any
                        // other non-zero code gets a generic failure toast.
                        if(code != AppCenterCode.ERROR)
                        {
                            Toast.makeText(ForgetActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(ForgetActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // If the result is not JSON with this field, mVerifycode and mAc keep
                            // their previous values, yet the countdown below still starts.
                            mVerifycode = obj.getString("verifycode");
                            mAc = ac;
                        }catch (JSONException e){

                        }
                        // With 60 here, the next tick shows "重新获取（59s）" and the sixtieth tick
                        // brings mTime to 0, restoring the idle label and enabling the button.
                        mTime = 60;
                        Toast.makeText(ForgetActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
        else if (id == RUtils.id(mContext, "imageview_title_left"))
        {
            mActivity.startActivity(new Intent(this, LoginActivity.class));
            mActivity.finish();
        }
    }


    /**
     * Runs on the Timer's background thread, so it only posts an empty Message and leaves all view
     * changes to the Handler.
     */
    private class MyTimerTask extends TimerTask {

        @Override
        public void run() {

            Message message = new Message();
            handler.sendMessage(message);
        }

    }

    /**
     * Built with the no-argument constructor during field initialisation, so it handles messages
     * on the Looper of the thread that creates the activity, where the button may be touched.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            // Ticks arrive even when idle, so this decrement runs every second; the clamp below
            // keeps mTime from going negative.
            mTime--;
            if(mTime<=0)
            {
                mTime = 0;
                mBtn.setText("获取验证码");
                mBtn.setEnabled(true);
            }
            else
            {
                mBtn.setText("重新获取（" + mTime + "s）");
                mBtn.setEnabled(false);
            }
        }

    };
}
