/*
 * Takes a URL and a title from the launching intent, then hands the URL to whatever app handles
 * ACTION_VIEW. This activity stays underneath with its own layout and back arrow. Only the
 * title-bar arrow and the BACK key are wired, and both simply finish the activity.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WxpayActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private Activity mActivity;
	
	String mUrl,mTitle;
	WebView mWebview;
	WebSettings mWebSettings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplication();
		mActivity = this;
		
		setContentView(RUtils.layout(mContext, "skl_activity_wxpay"));

		// The "url" extra must be present, since Uri.parse throws on a null string.
		mUrl = getIntent().getStringExtra("url");
		mTitle = getIntent().getStringExtra("title");
		
		View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);

		Uri uri = Uri.parse(mUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// This throws ActivityNotFoundException if no installed app can view the URI. The external
		// app opens on top of this screen, which stays in the back stack.
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == RUtils.id(mContext, "imageview_title_left")) {
			// The arrow takes the same path as the BACK key and finishes this activity.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// BACK is handled here; other keys, such as volume, go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


}
