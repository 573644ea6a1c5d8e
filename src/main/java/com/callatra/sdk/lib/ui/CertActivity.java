/*
 * Collects a name and an ID number, checks them locally, and submits them to PlatformSDK.cert for
 * real-name verification. The "code" intent extra decides what follows: when it is 1, a successful
 * verification opens DialogActivity with code 1 before this screen closes.
 * PlatformSDK.myTimerState is false while this screen exists, and onDestroy sets it back to true,
 * so the two lifecycle methods must stay paired.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.util.IDCardUtil;

/**
 * 
 * @类型名称 : CertActivity
 * @功能描述 : 实名认证界面
 */
public class CertActivity extends Activity implements View.OnClickListener {

	/**
	 * Copy of the "code" extra, read once in onCreate; it is 0 when the extra is absent.
	 */
	private int mCode = 0;
	private Context mContext;
	private Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplication();
		mActivity = this;

		mCode = getIntent().getIntExtra("code", 0);

		setContentView(RUtils.layout(mContext, "skl_activity_cert"));
		Button btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
		btn.setOnClickListener(this);
		
		// Cleared here and restored in onDestroy, so the flag is false for exactly this activity's
		// lifetime.
		PlatformSDK.myTimerState=false;
	}
	
	@Override
	protected void onDestroy() {
		PlatformSDK.myTimerState=true;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == RUtils.id(mContext, "login_btn_login")) {
			 EditText editbox=(EditText)
			findViewById(RUtils.id(mContext, "login_et_username"));
			 String account=editbox.getText().toString();
			 editbox=(EditText)
					findViewById(RUtils.id(mContext, "login_et_password"));
			 String identity=editbox.getText().toString();
			 // Checks run in order: name, then ID, then ID format. The first failure shows a toast
			 // and returns before any request is made.
			 if (account.isEmpty()) {
				 Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT)
	                .show();
				return;
			 }
			 if (identity.isEmpty()) {
				 Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT)
	                .show();
				return;
			}
			 // Upper-cased before validation, so the value that is checked is the same string that
			 // is sent to cert.
			 identity = identity.toUpperCase();
			 if (!IDCardUtil.isIDCard(identity)) {
				 Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT)
	                .show();
				return;
			 }
			 PlatformSDK.getInstance().cert(account,identity, new IAppCenterCallback<String>() {
				 
				
				@Override
				public void onFinished(int code, String t) {
					// Any nonzero code is a failure and leaves the screen open for another try.
					if (code != 0) {
						Toast.makeText(CertActivity.this, "实名认证错误！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(CertActivity.this, "实名认证成功！", Toast.LENGTH_SHORT).show();
						// Code 1 makes DialogActivity show the current user's account and
						// password. This screen finishes on success in either case.
						if (mCode == 1) {
							Intent intent = new Intent(mActivity, DialogActivity.class);
							intent.putExtra("code", 1);
							mActivity.startActivity(intent);
						}
						mActivity.finish();
					}
					
				}
			});
		}

	}

	
}
