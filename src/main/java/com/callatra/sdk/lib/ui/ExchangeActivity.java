/*
 * Redeems a code for a coupon. The screen has two panels: one holds the input and the submit
 * button, the other shows the redeemed coupon. A successful PlatformSDK.exchange call parses the
 * JSON reply into ResponseExchange, fills the labels through initCoupon, and swaps to the result
 * panel. login_btn_login2 clears the input and swaps back, so the two handlers toggle the panels
 * as a pair.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.core.transmit.data.ResponseExchange;
import com.callatra.sdk.lib.core.transmit.pay.Coupon;
import com.callatra.sdk.lib.internal.PlatformSDK;

/**
 * 
 * @类型名称 : ExchangeActivity
 * @功能描述 : 兑换码界面
 */
public class ExchangeActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private Activity mActivity;
	/**
	 * Input panel, kept as a field so the callback and the reset button can toggle it.
	 */
	private View view;
	/**
	 * Result panel, visible only while the input panel is gone.
	 */
	private View view2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getApplication();
		mActivity = this;

		setContentView(RUtils.layout(mContext, "skl_activity_exchange"));
		view = findViewById(RUtils.id(mContext, "login_first_rl"));
		view2 = findViewById(RUtils.id(mContext, "login_sec_rl"));
		Button btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login"));
		btn.setOnClickListener(this);

		btn = (Button) findViewById(RUtils.id(mContext, "login_btn_login2"));
		btn.setOnClickListener(this);

		View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == RUtils.id(mContext, "login_btn_login")) {
			EditText editbox = (EditText) findViewById(RUtils.id(mContext, "login_et_username"));
			String str = editbox.getText().toString();
			// An empty code is refused locally without calling exchange.
			if (str.isEmpty()) {
				Toast.makeText(this, "请输入兑换码", Toast.LENGTH_SHORT).show();
				return;
			}
			PlatformSDK.getInstance().exchange(str, new IAppCenterCallback<String>() {

				@Override
				public void onFinished(int code, String t) {
					// 0 is success, 202 means the code was already used, and 203 means it is
					// invalid. Any other code gets a generic error toast, and the panels stay as
					// they are.
					switch (code) {
					case 0:
						// The reply string t is parsed only on success. The coupon is filled
						// before the panel switch, so the result panel appears already populated.
						ResponseExchange res = JSON.toJavaObject(JSON.parseObject(t), ResponseExchange.class);
						Coupon cp = res.getCoupon();
						initCoupon(cp);
						view.setVisibility(View.GONE);
						view2.setVisibility(View.VISIBLE);
						break;
					case 202:
						Toast.makeText(ExchangeActivity.this, "兑换码已使用！", Toast.LENGTH_SHORT).show();
						break;
					case 203:
						Toast.makeText(ExchangeActivity.this, "兑换码错误！", Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(ExchangeActivity.this, "操作错误！", Toast.LENGTH_SHORT).show();
						break;

					}
				}
			});

		} else if (id == RUtils.id(mContext, "login_btn_login2")) {
			EditText et = (EditText) findViewById(RUtils.id(mContext, "login_et_username"));
			// Clearing the box first means the next redemption starts from empty input.
			et.setText("");
			this.view.setVisibility(View.VISIBLE);
			this.view2.setVisibility(View.GONE);
		} else if (id == RUtils.id(mContext, "imageview_title_left")) {
			mActivity.finish();
		}
	}

	/**
	 * Maps coupon fields to four labels, with zero or empty values standing for the general case.
	 * Game id 0 means usable in every game, an empty expiry date means no expiry, and limit 0
	 * means no minimum spend. For example, limit 50 shows "满50可用" and value 10 shows "￥ 10".
	 */
	protected void initCoupon(Coupon coupon) {
		TextView tv1 = (TextView) findViewById(RUtils.id(mContext, "item_seletcLogin_smallhaoname_tv"));
		TextView tv2 = (TextView) findViewById(RUtils.id(mContext, "item_seletcLogin_dealstate_tv"));
		TextView tv3 = (TextView) findViewById(RUtils.id(mContext, "item_seletcLogin_smallhaoname_tv2"));
		TextView tv4 = (TextView) findViewById(RUtils.id(mContext, "item_seletcLogin_dealstate_tv2"));
		tv1.setText(coupon.getGameid() == 0 ? "所有游戏通用" : coupon.getGamename());
		tv2.setText("￥ " + coupon.getValue());
		tv3.setText(
				"有效期至：" + (coupon.getExpirydate().isEmpty() ? "永久" : coupon.getExpirydate()));
		tv4.setText(coupon.getLimit() == 0 ? "不限商品金额" : "满" + coupon.getLimit() + "可用");
	}

}
