/*
 * Lists the coupons that can't be used, taken from PayHelper.res.getDiscoupons(), for viewing
 * only. It is opened from the coupon picker. Its adapter fills recycled rows from the same item
 * layout as the picker, without a check mark and without click handling. The title-bar arrow and
 * the BACK key both just close the screen.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callatra.sdk.lib.core.transmit.pay.Coupon;
import com.callatra.sdk.lib.internal.PayHelper;

import java.util.ArrayList;

public class SelectDiscouponActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;
	ArrayList<Coupon> mCoupons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resource lookups use the application context, while inflation uses this activity.
		mContext = getApplication();
		mActivity = this;
		
		setContentView(RUtils.layout(mContext, "skl_activity_discoupon"));

		View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);
		
		initView();
	}

	private void initView() {
		// A snapshot taken once in onCreate, which both the title count and the adapter read.
		mCoupons = PayHelper.res.getDiscoupons();

		TextView tv = (TextView) findViewById(RUtils.id(mContext, "coupon_tv"));
		tv.setText("不可用优惠券 （"+mCoupons.size()+"张）");
		
		// With zero entries no adapter is attached, so the list shows nothing while the title
		// shows a count of 0.
		if (mCoupons.size() == 0)return;

		ListView listView = (ListView) findViewById(RUtils.id(mContext,"act_selectlogin_listview"));
		// No item-click listener is set, so tapping a row does nothing and PayHelper.coupon is
		// left as it was.
		listView.setAdapter(new ListViewAdapter());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// BACK is handled here; other keys, such as volume, go on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == RUtils.id(mContext, "imageview_title_left")) {
			// Routed through onKeyDown so the arrow and the BACK key close the screen the same
			// way.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}
	
	public class ListViewAdapter extends BaseAdapter {
		public ListViewAdapter() {
		}

		@Override
		public int getCount() {
			return mCoupons.size();
		}

		@Override
		public Coupon getItem(int index) {
			return mCoupons.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The item id is simply the position.
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is passed in. Its holder travels as the
			// view tag.
			if (view == null) {
				view = LayoutInflater.from(mActivity).inflate(RUtils.layout(mContext, "skl_item_coupon"), null);
				viewHolder = new ViewHolder();
				viewHolder.tv1 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_smallhaoname_tv"));
				viewHolder.tv2 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_dealstate_tv"));
				viewHolder.tv3 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_smallhaoname_tv2"));
				viewHolder.tv4 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_dealstate_tv2"));
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			Coupon coupon = getItem(index);
			// A game id of 0 shows a fixed all-games label in place of a game name.
			viewHolder.tv1.setText(coupon.getGameid() == 0 ?"所有游戏通用" : coupon.getGamename());
			viewHolder.tv2.setText("￥ "+coupon.getValue());
			// An empty expiry string shows a fixed no-expiry label, and a null one would fail on
			// isEmpty().
			viewHolder.tv3.setText("有效期至："+(( coupon.getExpirydate().isEmpty() ) ? "永久" : coupon.getExpirydate()));
			// Only an exact 0.0f limit gets the no-minimum label. A limit of 100.0 becomes
			// "满100.0可用".
			viewHolder.tv4.setText(( coupon.getLimit() == 0.0f ) ? "不限商品金额":"满"+coupon.getLimit()+"可用");
			// The value colour is set on every bind, so every row, recycled or new, shows it in
			// black.
			viewHolder.tv2.setTextColor(Color.parseColor("#000000"));
			
			return view;
		}

		class ViewHolder {
			TextView tv1, tv2,tv3,tv4;
		}
	}
}
