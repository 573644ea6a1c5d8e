/*
 * An account screen that fetches a preorder response on a worker thread and then fills in the
 * account id, phone, usable-coupon count and balance on the UI thread. The worker sends message
 * 100 to uiHandler, which calls initView. initView reads PlatformSDK and PayHelper.res rather than
 * the message object. Clicks open the exchange, password, phone and coupon screens. The data is
 * fetched again in every onResume, so returning from any of those screens refreshes the labels.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.callatra.sdk.lib.core.transmit.pay.ResponsePreorder;
import com.callatra.sdk.lib.internal.PayHelper;
import com.callatra.sdk.lib.internal.PlatformSDK;

public class UserActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;
	
	/**
	 * The handler is built during construction on the main thread, so handleMessage and posted
	 * runnables run there. Returning false also lets Handler's own handleMessage run, which has no
	 * effect here.
	 */
	public Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                initView();
            }
            return false;
        }
    });
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplication();
		mActivity = this;
		
		setContentView(RUtils.layout(mContext, "skl_activity_user"));

		View viewBtn = findViewById(RUtils.id(mContext, "pay_name"));
		viewBtn.setOnClickListener(this);
		
		viewBtn = findViewById(RUtils.id(mContext, "pay_name2"));
		viewBtn.setOnClickListener(this);
		
		viewBtn = findViewById(RUtils.id(mContext, "pay_name4"));
		viewBtn.setOnClickListener(this);
		
		viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);
		

		// coupon_tv is assigned before the first reloadData, because initView writes to it when
		// message 100 arrives.
		coupon_tv = (TextView) findViewById(RUtils.id(mContext, "prepay_coupon_tv"));
		coupon_tv.setOnClickListener(this);
		reloadData();
	}

	private void reloadData() {
		// The preorder request runs off the main thread. Its answer reaches the UI through
		// message 100, and a failure as a toast.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The request runs on this worker thread. Any exception it throws is turned
					// into the toast below instead of stopping the thread.
					ResponsePreorder res = PayHelper.requestPreorder(0f);
	                Message message = new Message();
	                message.what = 100;
	                message.obj = res;
	                uiHandler.sendMessage(message);
				} catch (Exception e) {
					// A Toast must be shown from the UI thread, so it is posted through uiHandler.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mActivity, "读取账号信息失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	
	TextView coupon_tv ;
	private void initView() {
		String account = PlatformSDK.getInstance().getAccountid();
		TextView buytools_tv = (TextView) findViewById(RUtils.id(mContext, "prepay_buytools_tv"));
		buytools_tv.setText(account);
		
		account = PlatformSDK.getInstance().getPhone();
		buytools_tv = (TextView) findViewById(RUtils.id(mContext, "prepay_buytools_tv2"));
		buytools_tv.setText(account);
		System.out.println("reloadData："+"account" + account);
		
		// Each time data arrives, any coupon choice is cleared. Because onResume reloads, a coupon
		// picked in SelectCouponActivity is gone once this screen comes back.
		if (PayHelper.coupon != null) {
			PayHelper.coupon = null;
		}
		
		// A count of 0 shows the grey no-coupons text. A count of 3 shows "3张可用 >" in red.
		int couponsize = PayHelper.res.getCoupons().size();
		if(couponsize == 0){
			coupon_tv.setText("无可用券  >");
			coupon_tv.setTextColor(Color.parseColor("#666666"));
		}else{
			coupon_tv.setText( couponsize+ "张可用 >");
			coupon_tv.setTextColor(Color.parseColor("#ff0000"));
		}
		
		TextView toolprice_tv = (TextView) findViewById(RUtils.id(mContext, "prepay_toolprice_tv"));
		// The balance is joined as-is with the yuan unit, so a balance of 12.5 reads "12.5元".
		toolprice_tv.setText( PayHelper.res.getBalance() + "元");
	}
	
	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == RUtils.id(mContext, "pay_name")) {
			Intent intent = new Intent(mActivity, ExchangeActivity.class);
			// Every screen is opened with request code 0. onActivityResult only calls super, and
			// the refresh comes from onResume instead.
			mActivity.startActivityForResult(intent, 0);
		}else  if (id == RUtils.id(mContext, "pay_name2")) {
			Intent intent = new Intent(mActivity, PasswordActivity.class);
			mActivity.startActivityForResult(intent, 0);
			
		}else  if (id == RUtils.id(mContext, "pay_name4")) {
			Intent intent = new Intent(mActivity, PhoneActivity.class);
			mActivity.startActivityForResult(intent, 0);
			
		}else if (id == RUtils.id(mContext, "imageview_title_left")) {
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}else if (id == RUtils.id(mContext, "prepay_coupon_tv")) {
			Intent intent = new Intent(mActivity, SelectCouponActivity.class);
			mActivity.startActivityForResult(intent, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after onCreate, so each return from
		// a child screen fetches fresh data.
		reloadData();
		super.onResume();
	}
	

}
