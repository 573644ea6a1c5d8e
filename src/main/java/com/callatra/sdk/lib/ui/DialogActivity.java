/*
 * Shows one of three messages in the same skl_dialog_offline layout, chosen by the int "code"
 * extra. Code 0 explains sub-accounts, code 1 shows the current PlatformSDK user's account and
 * password, and code 2 shows the text of the "info" extra. Every confirm button closes this
 * activity. Only mode 2 also calls AppCenterSdk.finishActivity, both from its button and from the
 * back key.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.common.SkylineUser;
import com.callatra.sdk.lib.internal.PlatformSDK;

public class DialogActivity extends Activity {

	private Activity mActivity;
	private Context mContext;
	/**
	 * Kept as a field because onKeyDown checks it long after onCreate has read the extra.
	 */
	private int code = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplication();
		mActivity = this;

		code = getIntent().getIntExtra("code", 0);

		switch (code) {
		case 0:
			viewExplain();
			break;
		case 1:
			viewExplain2();
			break;
		case 2:
			viewExplain3();
			break;
		// Any other code sets no content view, so the activity shows nothing of its own.
		default:
			break;
		}

	}

	/**
	 * @功能: 显示小号说明
	 */
	private void viewExplain() {
		setContentView(RUtils.layout(mContext, "skl_dialog_offline"));
		TextView tv = (TextView) findViewById(RUtils.id(mContext, "skl_dialog_offline_message_tv"));
		tv.setText("1、您可以在一个游戏里创建最多10个小号。\n"
				+ "2、各小号相互独立，等同于一个账号在每个游戏里可以创建多个子账号。\n"
				+ "3、在App交易中心，可以将小号出售，同时不影响其他小号正常游戏。\n");
		Button btn = (Button) findViewById(RUtils.id(mContext, "skl_dialog_offline_ensure_btn"));
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	/**
	 * @功能: 显示一键注册的账号和密码
	 */
	private void viewExplain2() {
		setContentView(RUtils.layout(mContext, "skl_dialog_offline"));
		// The user is read at display time, so this mode expects PlatformSDK to already hold a
		// user. CertActivity opens it after a successful verification when its own code is 1.
		SkylineUser u = PlatformSDK.getInstance().getUser();
		String account = u.getAccount();
		String password = u.getPassword();
		TextView tv = (TextView) findViewById(RUtils.id(mContext, "skl_dialog_offline_message_tv"));
		tv.setText("一键注册成功，请截图妥善保存账号密码。\n" + "账号：" + account + "\n" + "密码：" + password + "\n");
		Button btn = (Button) findViewById(RUtils.id(mContext, "skl_dialog_offline_ensure_btn"));
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
			}
		});
	}

	/**
	 * @功能: 显示传入的提示信息，确认后关闭界面
	 */
	private void viewExplain3() {
		setContentView(RUtils.layout(mContext, "skl_dialog_offline"));
		TextView tv = (TextView) findViewById(RUtils.id(mContext, "skl_dialog_offline_message_tv"));

		// A missing "info" extra gives null, which setText shows as empty text.
		tv.setText(getIntent().getStringExtra("info"));
		Button btn = (Button) findViewById(RUtils.id(mContext, "skl_dialog_offline_ensure_btn"));
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.finish();
				// Unlike modes 0 and 1, confirming here also asks AppCenterSdk to finish its
				// activity, not just this dialog.
				AppCenterSdk.finishActivity();

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("SDK","keyDown :"+keyCode+"=4;code:"+code);
		// Only mode 2 adds the extra finishActivity call. In every mode the key is still passed to
		// super, so the default back handling also runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && code == 2) {
			mActivity.finish();
			AppCenterSdk.finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
