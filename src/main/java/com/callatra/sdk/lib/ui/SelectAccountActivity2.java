/*
 * Same sub-account picker as SelectAccountActivity: onStart fetches the list on a worker thread,
 * uiHandler passes the JSON string as message 100 to initView on the UI thread, and a row tap
 * calls PlatformSDK.access with that row's id. The difference is that initView first asks
 * FloatPermissionManager for the float-window permission each time a list result arrives, whether
 * or not the result then parses. The switch, add and tip controls behave the same way:
 * LoginActivity replaces this screen, CreateAccountActivity opens on top of it, and DialogActivity
 * opens with code 0.
 */
package com.callatra.sdk.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.callatra.sdk.lib.AppCenterSdk;
import com.callatra.sdk.lib.IAppCenterCallback;
import com.callatra.sdk.lib.core.transmit.auth.ResponseList;
import com.callatra.sdk.lib.internal.AccountHelper;
import com.callatra.sdk.lib.internal.PlatformSDK;
import com.callatra.sdk.lib.permisson.FloatPermissionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAccountActivity2 extends Activity implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    /**
     * Created with the activity, so its callback runs on that thread's looper and can touch views
     * in initView. A null obj or malformed JSON makes initView throw, and the catch turns that
     * into the failure toast.
     */
    public Handler uiHandler = new Handler(
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    if (message.what == 100) {
                        try {
                            String accounts = (String) message.obj;
                            initView(accounts);
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "读取小号列表失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The message is not marked consumed, so the Handler's default handleMessage
                    // also runs afterwards.
                    return false;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext holds the Application for resource lookups, and mActivity is this activity for
        // toasts and finish.
        mContext = getApplication();
        mActivity = this;
        setContentView(RUtils.layout(mContext, "skl_activity_select"));
        Button bt = (Button) findViewById(RUtils.id(mContext, "act_selectlogin_change_btn"));
        bt.setOnClickListener(this);
        Button bt2 = (Button) findViewById(RUtils.id(mContext, "act_selectlogin_addsmallhao_btn"));
        bt2.setOnClickListener(this);
        TextView tv_tishi = (TextView) findViewById(RUtils.id(mContext, "selehao_tv_tishi"));
        tv_tishi.setOnClickListener(this);

        // The header shows the platform account id, not any sub-account name.
        String account = PlatformSDK.getInstance().getAccountid();

        TextView tv = (TextView) findViewById(RUtils.id(mContext, "act_selectlogin_username_tv"));
        tv.setText(account);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetched on every onStart, including the return from CreateAccountActivity. An error
        // sends message 100 with no list, which is reported with the failure toast.
        new Thread(new Runnable() {
            public void run() {
                try {
                    ResponseList res = AccountHelper.requestList();
                    Message message = new Message();
                    message.what = 100;
                    message.obj = res.getGameaccounts();
                    uiHandler.sendMessage(message);
                } catch (Exception e) {
                    uiHandler.sendEmptyMessage(100);
                }
            }
        }).start();
    }


    private void initView(String accounts) throws JSONException {
        //开启悬浮窗权限申请
        FloatPermissionManager.getInstance().applyFloatWindow(this);

        // The permission request above has already run by this point, so a parse failure here
        // still leaves it issued.
        JSONArray jsonarray = new JSONArray(accounts);
        List<Map<String, String>> listems = new ArrayList<Map<String, String>>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonobj = jsonarray.getJSONObject(i);
            Map<String, String> listem = new HashMap<String, String>();
            // The integer id becomes a string for SimpleAdapter's map rows. Only "name" is
            // displayed.
            listem.put("id", "" + jsonobj.getInt("id"));
            listem.put("name", jsonobj.getString("name"));
            listems.add(listem);
        }
        // A list of 10 or more hides the add button, while 9 or fewer leaves it unchanged.
        if (10 <= jsonarray.length()) { //最多十个小号
            findViewById(RUtils.id(mContext, "act_selectlogin_addsmallhao_btn")).setVisibility(View.GONE);

        }
        SimpleAdapter adapter = new SimpleAdapter(this, listems, RUtils.layout(mContext, "skl_item_account"), new String[]{"name",}, new int[]{RUtils.id(mContext, "item_seletcLogin_smallhaoname_tv")});
        ListView listView = (ListView) findViewById(RUtils.id(mContext, "act_selectlogin_listview"));
        listView.setAdapter(adapter);

        /**
         * 点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listems is the adapter's backing list, so position maps directly to the tapped
                // row's id.
                String accountid = listems.get(position).get("id");
                PlatformSDK.getInstance().access(accountid, new IAppCenterCallback<String>() {
                    @Override
                    public void onFinished(int ret, String value) {
                        if (ret != 0) {
                            Toast.makeText(mActivity, "进入游戏失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            // On a zero result the activity closes before the float window is
                            // shown. A non-zero result keeps the list open.
                            mActivity.finish();
                            AppCenterSdk.showFloatWindow();
                        }
                    }
                });
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == RUtils.id(mContext, "act_selectlogin_change_btn")) {
            Intent intent = new Intent(SelectAccountActivity2.this, LoginActivity.class);
            startActivity(intent);
            SelectAccountActivity2.this.finish();
        } else if (id == RUtils.id(mContext, "act_selectlogin_addsmallhao_btn")) {
            Intent intent = new Intent(SelectAccountActivity2.this, CreateAccountActivity.class);
            startActivity(intent);
        } else if (id == RUtils.id(mContext, "selehao_tv_tishi")) {
            // DialogActivity receives code 0 as its "code" extra.
            Intent intent = new Intent(SelectAccountActivity2.this, DialogActivity.class);
            intent.putExtra("code", 0);
            startActivity(intent);
        }
    }
}
