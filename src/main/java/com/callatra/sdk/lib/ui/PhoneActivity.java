/*
 * Binds a phone number to the account using an SMS code. One button validates the number, asks
 * PlatformSDK to send a code and starts a 60-second resend countdown; the other button checks the
 * typed code and number against what the send returned, then asks PlatformSDK to bind. A daemon
 * Timer posts a message every second to handler, which decrements mTime and updates the resend
 * button until onDestroy cancels the timer.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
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

public class PhoneActivity extends Activity implements View.OnClickListener {
	
	private Activity mActivity;		//Activity对象
    private Context mContext;
	/**
	 * Number the last code was sent to; set together with mVerifycode only after a send succeeds
	 * and its response parses.
	 */
	private String mPhone;
	private String mVerifycode;
	private Button mBtn;
	/**
	 * Seconds left before a resend is allowed; 0 means the button is enabled.
	 */
	private int mTime;
	private Timer timer;
	
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        mContext = getApplication();
	        mActivity = this;
	        mPhone = "";
	        mVerifycode = "";
	        mTime = 0;
	        setContentView(RUtils.layout(mContext, "skl_activity_phone"));
	        Button btn = (Button) findViewById(RUtils.id(mContext,"login_btn_login"));
	        btn.setOnClickListener(this);  
	        
	        btn = (Button) findViewById(RUtils.id(mContext,"login_btn_login2"));
	        btn.setOnClickListener(this); 
	        mBtn = btn;
	        
	        View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
	        viewBtn.setVisibility(View.VISIBLE);
	        viewBtn.setOnClickListener(this);
	        
	        // ticks once a second to update the resend countdown
	        MyTimerTask timerTask = new MyTimerTask();    
	        // A daemon timer, so its thread doesn't keep the process alive; the first tick is
	        // immediate.
	        timer = new Timer(true);    
	        timer.schedule(timerTask, 0, 1000); 
	    }

	@Override
	protected void onDestroy() {
		// Stops the ticks so handler stops updating mBtn after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
	 
	 private class MyTimerTask  extends TimerTask {    
	      @Override    
	      public void run() {    
	         // The message carries nothing; only its arrival counts as one tick.
	         Message message = new Message();        
	         handler.sendMessage(message);         
	      }    
	 }   
	 
	 /**
	  * With no Looper given, the handler binds to the thread that constructs the activity, so
	  * handleMessage can touch mBtn.
	  */
	 private Handler handler = new Handler() {    
	      @Override 
	      public void handleMessage(Message message) {
	    	  mTime--;
	    	  // Clamps at zero: the initial mTime of 0 goes to -1 on the first tick and is reset,
	    	  // leaving the button enabled.
	    	  if (mTime <= 0) {
	    		  mTime = 0;
	    		  mBtn.setText("获取验证码");
	    		  mBtn.setEnabled(true);
	    	  }
	    	  else {
	    		  mBtn.setText("重新获取（" + mTime + "s）");
	    		  mBtn.setEnabled(false);
	    	  }
	      }    
	 };  
	 
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == RUtils.id(mContext, "login_btn_login")) {
			EditText editbox = (EditText)findViewById(RUtils.id(mContext,"login_et_password"));
			String verifycode = editbox.getText().toString();
			// Rejecting empty input first means the initial empty mVerifycode can never be
			// matched.
			if(verifycode.isEmpty()) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!verifycode.equals(mVerifycode)) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
				return;
			}
			editbox = (EditText)findViewById(RUtils.id(mContext,"login_et_1"));
			String phone = editbox.getText().toString();
			// The number must be the one the code was sent to, so editing it after sending fails
			// here.
			if(!phone.equals(mPhone)) {
				Toast.makeText(this, "手机不一致", Toast.LENGTH_SHORT).show();
				return;
			}
			PlatformSDK.getInstance().phone(phone,  new IAppCenterCallback<String>() {

				@Override
				public void onFinished(int code, String t) {
					// Code 204 gets its own message; every other nonzero code shows a generic
					// failure.
					if(code != 0) {
						switch (code) {
						case 204:
							Toast.makeText(PhoneActivity.this, "绑定错误！", Toast.LENGTH_SHORT).show();
							break;

						default:
							Toast.makeText(PhoneActivity.this, "绑定失败！", Toast.LENGTH_SHORT).show();
							break;
						} 
					}
					else {
						// mPhone equals the entered number here because of the check before the
						// request.
						PlatformSDK.getInstance().setPhone(mPhone);
						System.out.println("reloadData：mPhone" + mPhone);
						Toast.makeText(PhoneActivity.this, "手机绑定成功！", Toast.LENGTH_SHORT).show();
						mActivity.finish();
					}
				}
			});

		}
		else if(id == RUtils.id(mContext, "login_btn_login2")) {
			EditText editbox = (EditText)findViewById(RUtils.id(mContext,"login_et_1"));
			String phone = editbox.getText().toString();
			// Accepts only 11 digits starting with 13, 14, 15, 17 or 18.
			String REGEX_MOBILE = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[0-9])|(18[0-9]))\\d{8}$";
			if(phone.isEmpty()) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if(!phone.matches(REGEX_MOBILE)) {
				Toast.makeText(this, "手机号不正确", Toast.LENGTH_SHORT).show();
				return;
			}
			mBtn.setEnabled(false);
			// The countdown starts before the request, and it keeps running even if sending fails;
			// the next tick shows 59s.
			mTime = 60;
			PlatformSDK.getInstance().verifycode("",phone,  new IAppCenterCallback<String>() {

				@Override
				public void onFinished(int code, String t) {
					if(code != 0) {
						switch (code) {
						case AppCenterCode.ERROR:
							Toast.makeText(PhoneActivity.this, t, Toast.LENGTH_SHORT).show();
							break;

						default:
							Toast.makeText(PhoneActivity.this, "验证码发送失败！", Toast.LENGTH_SHORT).show();
							break;
						} 
					}
					else {
						try {
							JSONObject obj = new JSONObject(t);
							// A reply without "verifycode" throws JSONException, and the toast
							// below still reports the code as sent.
							mVerifycode = obj.getString("verifycode");
							mPhone = phone;
						} catch (JSONException e) {
							// malformed response: the previous code stays in place
						}
						Toast.makeText(PhoneActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		else if (id == RUtils.id(mContext, "imageview_title_left")) {
            mActivity.finish();
        }
	}
   
}
