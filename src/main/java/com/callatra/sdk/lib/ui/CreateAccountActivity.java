/*
 * Lets the user name a new sub-account of at most 8 characters and requests it through
 * PlatformSDK.createAccount. The screen closes on success or through the title's left button. On
 * failure it stays open, and the toast tells an already-taken name apart from other errors.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.internal.PlatformSDK;

/**
 * 
 * @类型名称 : CreateAccountActivity
 */
public class CreateAccountActivity extends Activity implements View.OnClickListener {

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = getApplication();
		setContentView(RUtils.layout(mContext, "skl_activity_create"));

		// Made visible and wired to this listener so it acts as a back button; see the last branch
		// of onClick.
		View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);
		viewBtn = findViewById(RUtils.id(mContext, "create_smallhao_commit_btn"));
		viewBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == RUtils.id(mContext, "create_smallhao_commit_btn")) {
			// 创建小号
			EditText editbox=(EditText)
					findViewById(RUtils.id(mContext, "create_smallhao_username_et"));
			String account=editbox.getText().toString();
			
			// An empty name is rejected before the length check, so no request is ever sent with
			// an empty string.
			if (account.isEmpty()) {
				Toast.makeText(this, "请输入小号名", Toast.LENGTH_SHORT)
                .show();
				return;
			}
			// length counts UTF-16 chars: "abcdefgh" (8) passes, a ninth character is rejected,
			// and each Chinese character counts as one.
			if (account.length()>8) {
				Toast.makeText(this, "小号名不能超过8个字符", Toast.LENGTH_SHORT)
                .show();
				return;
			}
			
			PlatformSDK.getInstance().createAccount(account,
					new IAppCenterCallback<String>() {

						@Override
						public void onFinished(int code, String t) {
							if (code != 0) {
								// Only AppCenterCode.ACCOUNT_IS_EXIST gets its own message. Every
								// other nonzero code shares the generic failure toast.
								if (code==AppCenterCode.ACCOUNT_IS_EXIST) {
									Toast.makeText(CreateAccountActivity.this,
											"该小号名已存在！", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(CreateAccountActivity.this,
											"小号创建失败！", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(CreateAccountActivity.this,
										"小号创建成功！", Toast.LENGTH_SHORT).show();
								// Closing only on success keeps the typed name in place for a
								// retry after a failure.
								finish();
							}

						}
					});

		} else if (id == RUtils.id(mContext, "imageview_title_left")) {
			finish();
		}

	}


}
