/*
 * Shows the coupons that can be used, taken from the preorder response held in PayHelper.res, and
 * lets the user pick one or clear the pick. The choice is handed to other screens through the
 * static PayHelper.coupon rather than through a result intent. Tapping a row stores that coupon
 * and closes the screen, and btn_disable sets the field to null and closes it. The inner adapter
 * binds each Coupon to a recycled row and shows the check image only on the row whose id matches
 * the current choice.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.callatra.sdk.lib.core.transmit.pay.Coupon;
import com.callatra.sdk.lib.internal.PayHelper;

import java.util.ArrayList;

public class SelectCouponActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private Activity mActivity;
	/**
	 * Shared by the adapter and the item-click listener, so a list position is also an index into
	 * this list.
	 */
	ArrayList<Coupon> mCoupons;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used only for resource lookups by name, while mActivity is
		// used for inflating, starting screens and finishing.
		mContext = getApplication();
		mActivity = this;
		
		setContentView(RUtils.layout(mContext, "skl_activity_coupon"));

		TextView tv = (TextView) findViewById(RUtils.id(mContext, "discoupon_tv"));
		tv.setOnClickListener(this);

		View viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
		viewBtn.setVisibility(View.VISIBLE);
		viewBtn.setOnClickListener(this);
		
		viewBtn = findViewById(RUtils.id(mContext, "btn_disable"));
		viewBtn.setOnClickListener(this);
		
		initView();
	}

	private void initView() {
		// The list is read once per onCreate, so later changes to PayHelper.res don't show until
		// the screen is opened again.
		mCoupons = PayHelper.res.getCoupons();
		
		TextView tv = (TextView) findViewById(RUtils.id(mContext, "coupon_tv"));
		tv.setText("可用优惠券 （"+mCoupons.size()+"张）");

		// With no coupons, no adapter is set and the list view stays empty, but the count title is
		// still filled in.
		if (mCoupons == null || mCoupons.size() == 0)return;
		ListView listView = (ListView) findViewById(RUtils.id(mContext,"act_selectlogin_listview"));
		listView.setAdapter(new ListViewAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
				// The pick is passed on only through this static field, and the screen closes
				// right away, so nothing is returned through onActivityResult.
				PayHelper.coupon = mCoupons.get(index);
				mActivity.finish();
			}
		});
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
		// Ids are resolved by resource name on each click and compared with the clicked view's id.
		if(id == RUtils.id(mContext, "discoupon_tv")){
			Intent intent = new Intent(mActivity, SelectDiscouponActivity.class);
			mActivity.startActivity(intent);
			
		}else if (id == RUtils.id(mContext, "btn_disable")) {
			// Setting the shared field to null leaves no coupon chosen for any screen that reads
			// it.
			PayHelper.coupon = null;
			finish();
			
		}else if (id == RUtils.id(mContext, "imageview_title_left")) {
			// The title-bar back arrow goes through the same path as the hardware BACK key.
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
			// The list position is used as the item id.
			return index;
		}

		@Override
		public View getView(int index, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row is inflated only when there is none to recycle, and its views are kept in
			// a ViewHolder tag so recycled rows skip findViewById.
			if (view == null) {
				view = LayoutInflater.from(mActivity).inflate(RUtils.layout(mContext, "skl_item_coupon"), null);
				viewHolder = new ViewHolder();
				viewHolder.tv1 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_smallhaoname_tv"));
				viewHolder.tv2 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_dealstate_tv"));
				viewHolder.tv3 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_smallhaoname_tv2"));
				viewHolder.tv4 = (TextView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_dealstate_tv2"));
				viewHolder.iv = (ImageView) view.findViewById(RUtils.id(mContext,"item_seletcLogin_iv"));
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			Coupon coupon = getItem(index);
			// A game id of 0 shows a fixed all-games label instead of the coupon's game name.
			viewHolder.tv1.setText(coupon.getGameid() == 0 ?"所有游戏通用" : coupon.getGamename());
			viewHolder.tv2.setText("￥ "+coupon.getValue());
			// An empty expiry string shows a fixed no-expiry label, and getExpirydate() must not
			// return null here.
			viewHolder.tv3.setText("有效期至："+(( coupon.getExpirydate().isEmpty() ) ? "永久" : coupon.getExpirydate()));
			// A limit of exactly 0.0f shows a no-minimum label. Otherwise the float is joined into
			// the text, so a limit of 50.0 reads "满50.0可用".
			viewHolder.tv4.setText(( coupon.getLimit() == 0.0f ) ? "不限商品金额":"满"+coupon.getLimit()+"可用");
			
			// Ids are compared, not objects, so the mark still appears for an equal coupon from a
			// newer list.
			if(PayHelper.coupon!= null && PayHelper.coupon.getId() == coupon.getId()){
				viewHolder.iv.setVisibility(View.VISIBLE);
			}else{
				// GONE must be set explicitly, because a recycled row may still carry VISIBLE from
				// an earlier position.
				viewHolder.iv.setVisibility(View.GONE);
			}
			
			return view;
		}

		class ViewHolder {
			TextView tv1, tv2,tv3,tv4;
			ImageView iv;
		}
	}
}
