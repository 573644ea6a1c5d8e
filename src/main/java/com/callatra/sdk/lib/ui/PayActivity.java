/*
 * Shows a checkout screen for one order. A worker thread fetches preorder data (discounts and
 * wallet balance), and uiHandler then builds the view. initView and chb turn the goods price into
 * the amount due by applying stacked discounts, a selected coupon and, optionally, the wallet
 * balance, writing each result into the shared orderInfo. Clicks pick the Alipay or weixin
 * channel, open coupon selection, or pass the order to PayHelper.doPay. onActivityResult maps each
 * payment outcome to a CallbackManager dispatch for the pay result listener, reports the purchase
 * and closes the screen.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterCode;
import com.callatra.sdk.lib.common.OrderInfo;
import com.callatra.sdk.lib.common.RoleInfo;
import com.callatra.sdk.lib.core.SkylineSDKParams;
import com.callatra.sdk.lib.core.transmit.pay.ResponsePayResult;
import com.callatra.sdk.lib.core.transmit.pay.ResponsePreorder;
import com.callatra.sdk.lib.internal.CallbackManager;
import com.callatra.sdk.lib.internal.PayHelper;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.bytedance.applog.GameReportHelper;
import com.reyun.tracking.sdk.Tracking;

public class PayActivity extends Activity implements View.OnClickListener {
	
	private Activity mActivity;		//Activity对象
    private Context mContext;
    /**
     * Set on the first fast_toPay tap so that repeated taps don't call doPay again; the
     * payment-result branches of onActivityResult clear it.
     */
    private boolean mClick = false;
	OrderInfo orderInfo = null;
	RoleInfo roleInfo = null;
	TextView coupon_tv;
	/**
	 * Both discounts are percent-of-price values shown divided by ten as 折: 80 displays as 8.0折
	 * and means paying 80%.
	 */
	int vipdiscount;
	int gamediscount;
	/**
	 * Amount after discounts and coupon but before any wallet deduction; chb and the tracking
	 * calls read it.
	 */
	float topay = 0f;
	float balance = 0f;
	
	 @Override  
	 protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);
	        mContext = getApplication();
	        mActivity = this;
	        orderInfo = (OrderInfo)getIntent().getSerializableExtra("orderInfo");
	        roleInfo = (RoleInfo)getIntent().getSerializableExtra("roleInfo");
	        // The preorder result is posted to uiHandler with what 100, so the views are built on
	        // the handler's thread. On any exception the listener gets PAY_FAILED and the activity
	        // finishes without inflating a layout.
	        new Thread(new Runnable() {
                @Override
                public void run() {
                	try {
                		ResponsePreorder res = PayHelper.requestPreorder(orderInfo.getGoodsPrice());
                		Message message = new Message();
                        message.what = 100;
                        message.obj = res;                    
                        uiHandler.sendMessage(message);          
                	} catch (Exception e) {
                		e.printStackTrace();
                		CallbackManager.dispatch(PlatformSDK.getInstance().getPayResultListenerId(), AppCenterCode.PAY_FAILED, "支付失败");
                		finish();
                	}
                }
            }).start();  
    }
	
	public Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
            	ResponsePreorder res = (ResponsePreorder) msg.obj;
            	// A nonzero code only toasts the server's info and closes; the pay listener is not
            	// called on this path.
            	if (res.getCode() != 0) {
                    Toast.makeText(mContext, res.getInfo(), Toast.LENGTH_LONG).show();
                    mActivity.finish();
                    return false;
            	}
            	vipdiscount = res.getVipdiscount();
            	gamediscount = res.getGamediscount();
            	balance = res.getBalance();
                // Order matters: initView0 calls setContentView and assigns coupon_tv, and
                // initView reads both.
                initView0();
                initView();
            }
            return false;
        }
    });
	 /**
	  * Inflates the layout, shows the name and list price, and registers this activity for the
	  * clickable views. It also hooks the wallet checkbox to chb so that toggling it recomputes
	  * the amount due.
	  */
	 private void initView0() {
		 	setContentView(RUtils.layout(mContext, "skl_activity_pay"));
			TextView buytools_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_buytools_tv"));
			buytools_tv.setText(this.orderInfo.getGoodsName() + "(" + this.orderInfo.getGoodsPrice() + "元)");
			TextView toolprice_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_toolprice_tv"));
			toolprice_tv.setText(this.orderInfo.getGoodsPrice() + "元");
			View viewBtn = findViewById(RUtils.id(mContext, "prepay_ali"));
			viewBtn.setOnClickListener(this);
			viewBtn = findViewById(RUtils.id(mContext, "prepay_weixin"));
			viewBtn.setOnClickListener(this);
			
			viewBtn = findViewById(RUtils.id(mContext, "fast_toPay"));
			viewBtn.setOnClickListener(this);
			viewBtn = findViewById(RUtils.id(mContext, "imageview_title_left"));
			viewBtn.setVisibility(View.VISIBLE);
			viewBtn.setOnClickListener(this);
			coupon_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_coupon_tv"));
			coupon_tv.setOnClickListener(this);
			
			CheckBox prepay_topay_chb = (CheckBox)findViewById(RUtils.id(mContext, "prepay_topay_chb"));
			prepay_topay_chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    chb(isChecked);
                }
            });
	}
	 
	/**
	 * Recomputes the price from scratch each time, so it can run again after a coupon is chosen.
	 */
	private void initView() {
		float toolprice = orderInfo.getGoodsPrice();
		topay = orderInfo.getGoodsPrice();
		int discount = 0;
    	String discount_str = "";
    	if (gamediscount > 0) {
    		discount = gamediscount;
    		discount_str = "平台折扣：" + gamediscount / 10.0f + "折\n";
    	}
    	if (vipdiscount > 0) {
    		// VIP discount stacks on top of the platform discount (both in percent)
    		discount = vipdiscount * (discount == 0 ? 100 : discount) / 100;
    		discount_str += "VIP折上折：" + vipdiscount / 10.0f + "折\n";
    	}
    	if (discount > 0) {
			TextView discount_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_discount_tv"));
	        discount_tv.setText(discount_str.trim());
	        // discount is a percent of the price. With gamediscount 80 and vipdiscount 90,
	        // discount = 90*80/100 = 72 (integer division), and a price of 10.0 becomes
	        // round(720)/100 = 7.2. When neither discount is set, the list price is kept.
	        toolprice = Math.round(discount * toolprice) / 100.0f;
    	}
        // Provisional; chb overwrites realprice with the amount still due after the wallet
        // deduction.
        orderInfo.setRealprice(toolprice);
		// The selected coupon is static state in PayHelper. Without one, the order's coupon fields
		// are zeroed and only the count of available coupons is shown.
		if(PayHelper.coupon != null) {
			coupon_tv.setText("减" +  PayHelper.coupon.getValue() + "元 >");
			coupon_tv.setTextColor(Color.parseColor("#ff0000"));
			orderInfo.setCouponid(PayHelper.coupon.getId());
			orderInfo.setCouponval(PayHelper.coupon.getValue());
		}
		else {
			orderInfo.setCouponid(0);
			orderInfo.setCouponval(0f);
			int couponsize = PayHelper.res.getCoupons().size();
        	if(couponsize == 0) {
        		coupon_tv.setText("无可用券  >");
        		coupon_tv.setTextColor(Color.parseColor("#666666"));
        	}
        	else {
	        	coupon_tv.setText(couponsize + "张可用 >");
	    		coupon_tv.setTextColor(Color.parseColor("#ff0000"));
        	}
		}
        TextView toolprice_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_toolprice_tv"));
		toolprice_tv.setText(toolprice + "元");
        
		CheckBox prepay_topay_chb = (CheckBox)findViewById(RUtils.id(mContext, "prepay_topay_chb"));
		prepay_topay_chb.setText("优先钱包扣款(余额:" + balance + "元)");
        // The coupon applies after the discount and is clamped at zero, e.g. 7.2 with a 10 coupon
        // gives 0.
        topay = Math.max(toolprice - orderInfo.getCouponval(), 0f);
        TextView topay_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_topay_tv"));
		topay_tv.setText(topay + "元");
		
		// Reapplies the current checkbox state so the wallet deduction follows the new topay.
		chb(prepay_topay_chb.isChecked());
	}
	
    /**
     * Splits topay between wallet and external channel. With topay 7.2 and balance 5, the wallet
     * covers 5 and realprice is 2.2. With balance 10, the wallet covers 7.2 and realprice is 0.
     */
    public void chb(boolean bl) {
    	float payamount = topay;
		orderInfo.setRealprice(payamount);
        if (bl) {
        	float delbalance = Math.min(topay, balance);
        	orderInfo.setBalance(delbalance);
        	payamount = topay - delbalance;
    		orderInfo.setRealprice(payamount);
    		// Exactly zero only when balance is at least topay, because delbalance then equals
    		// topay.
    		if(payamount == 0f) {
    			// fully covered by the wallet balance: no external payment channel
    			orderInfo.setPayChannel(SkylineSDKParams._payBalance);
    			View payway = findViewById(RUtils.id(mContext, "act_prepay_allpayway_ll"));
    			payway.setVisibility(View.GONE);
    			return;
    		}
        }
    	else {
    		orderInfo.setBalance(0f);
    	}
        TextView payamount_tv = (TextView)findViewById(RUtils.id(mContext, "prepay_payamount_tv"));
        payamount_tv.setText("需支付" + payamount + "元");
    	View payway = findViewById(RUtils.id(mContext, "act_prepay_allpayway_ll"));
    	payway.setVisibility(View.VISIBLE);
    	// Showing the channel list resets the choice to Alipay and its check mark, whatever was
    	// chosen before.
    	orderInfo.setPayChannel(SkylineSDKParams._payAlipay);
    	findViewById(RUtils.id(mContext, "pay_duigou")).setVisibility(View.VISIBLE);
		findViewById(RUtils.id(mContext, "pay_duigou2")).setVisibility(View.GONE);
    }
    
	@Override
	public void onClick(View v) {
		int id= v.getId();
		if (id == RUtils.id(mContext, "prepay_ali")) {
			orderInfo.setPayChannel(SkylineSDKParams._payAlipay);
			findViewById(RUtils.id(mContext, "pay_duigou")).setVisibility(View.VISIBLE);
			findViewById(RUtils.id(mContext, "pay_duigou2")).setVisibility(View.GONE);
		}
		else if(id == RUtils.id(mContext, "prepay_weixin")) {
			orderInfo.setPayChannel(SkylineSDKParams._payWeixin);
			findViewById(RUtils.id(mContext, "pay_duigou")).setVisibility(View.GONE);
			findViewById(RUtils.id(mContext, "pay_duigou2")).setVisibility(View.VISIBLE);
		}
		else if (id == RUtils.id(mContext, "fast_toPay")) {
			// Ignore repeat taps until a result clears mClick.
			if (mClick) {
				return;
			}
			mClick = true;
			
			PayHelper.doPay(this, orderInfo, roleInfo);
		}
		else if (id == RUtils.id(mContext, "imageview_title_left")) {
			// Passing a null event is fine here, because the back branch of onKeyDown never
			// forwards the event to super.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
		else if (id == RUtils.id(mContext, "prepay_coupon_tv")) {
			Intent intent = new Intent(mActivity, SelectCouponActivity.class);
			// The result returns with requestCode 0 and reaches the final else of
			// onActivityResult, which reruns initView.
			mActivity.startActivityForResult(intent, 0);
		}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
        	CallbackManager.dispatch(PlatformSDK.getInstance().getPayResultListenerId(), AppCenterCode.PAY_CANCEL, "支付取消");
            finish();
        }  
        // Back is consumed (returns true) after dispatching PAY_CANCEL; other keys go to the
        // default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }  
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        System.out.println("pay result:requestCode=" + requestCode + ",resultCode=" + resultCode);  
        int callbackId = PlatformSDK.getInstance().getPayResultListenerId();
        // Request 100 reports success without looking at resultCode or data.
        if(requestCode == 100) {
        	// wallet payment
	            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_SUCCESS, "支付成功");
	            // The amount is cast to int, so 7.2 is reported as 7.
	            GameReportHelper.onEventPurchase("tools", orderInfo.getGoodsName(), orderInfo.getGoodsId(), 1,"钱包支付", "¥", true, (int)orderInfo.getRealprice());
            mClick = false;
            finish();
            if (PlatformSDK.useTrackingIO) {
				Tracking.setPayment(orderInfo.getOrderId(), "balance", "RMB", topay);
			}
        }
        else if (requestCode == 1000 && data != null) {
        	// alipay result
            String memo = data.getExtras().getString("memo");  
            String resultStatus = data.getExtras().getString("resultStatus");  
            // Status 9000 maps to PAY_SUCCESS, 8000 to PAY_WAIT, 6001 to PAY_CANCEL, and anything
            // else to PAY_FAILED, each passing memo as the message.
            if (TextUtils.equals(resultStatus, "9000")) {  
    	        GameReportHelper.onEventPurchase("tools", orderInfo.getGoodsName(), orderInfo.getGoodsId(), 1, "alipay", "¥", true, (int)orderInfo.getRealprice());
            	CallbackManager.dispatch(callbackId, AppCenterCode.PAY_SUCCESS, memo);
            	if (PlatformSDK.useTrackingIO) {
				Tracking.setPayment(orderInfo.getOrderId(), "alipay", "RMB", topay);
            	}
            } else if (TextUtils.equals(resultStatus, "8000")) {  
	            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_WAIT, memo);
            } else if (TextUtils.equals(resultStatus, "6001")) {  
	            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_CANCEL, memo);
            } else {  
	            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_FAILED, memo);
            } 
            mClick = false;
            finish();
        }
        else if (requestCode == 1001) {
        	// weixin: the result is queried from the server
        	new Thread(new Runnable() {
                @Override
                public void run() {
					try {
						ResponsePayResult res = PayHelper.requestOrderResult();
						Log.d("Skyline", "res:" + res);
						if(res.getPaystate() == 1) {
							GameReportHelper.onEventPurchase("tools", orderInfo.getGoodsName(), orderInfo.getGoodsId(), 1, "weixin", "¥", true, (int)orderInfo.getRealprice());
			            	CallbackManager.dispatch(callbackId, AppCenterCode.PAY_SUCCESS, "支付成功");
			            	Log.d("getRealprice()", "getRealprice:  " + orderInfo.getRealprice());
			            	if (PlatformSDK.useTrackingIO) {
							Tracking.setPayment(orderInfo.getOrderId(), "weixin", "RMB", topay);
			            	}
						}
						else {
				            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_FAILED, "支付失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
			            CallbackManager.dispatch(callbackId, AppCenterCode.PAY_FAILED, "支付失败");
					}
                }
	        }).start();    
        	mClick = false;
            finish();
        }
        else {
        	// Also handles the return from coupon selection: initView picks up the coupon now held
        	// in PayHelper.
        	super.onActivityResult(requestCode, resultCode, data);
        	initView();
        }
    }
   
}
