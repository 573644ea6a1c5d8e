/*
 * Lists the current account's sub-accounts and enters the game with the one the user picks.
 * onStart fetches the list with AccountHelper.requestList on a new thread and passes the JSON
 * string to uiHandler as message 100. initView then parses it on the UI thread into list rows.
 * Tapping a row calls PlatformSDK.access with that row's id; a zero result finishes the activity
 * and shows the float window. The buttons switch to LoginActivity, open CreateAccountActivity to
 * add a sub-account, or show DialogActivity with code 0.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAccountActivity extends Activity implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;
    /**
     * Built when the activity is constructed, so it is bound to that thread's looper, and initView
     * runs there. Any exception from parsing, including a message with no obj, ends in the failure
     * toast.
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
                    // Returning false leaves the message unconsumed, so Handler's own
                    // handleMessage also runs after this callback.
                    return false;
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application context is used only for RUtils lookups, while mActivity is used for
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

        // The header shows the account id returned by PlatformSDK, not a sub-account name.
        String account = PlatformSDK.getInstance().getAccountid();

        TextView tv = (TextView) findViewById(RUtils.id(mContext, "act_selectlogin_username_tv"));
        tv.setText(account);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is fetched again on every start, so coming back from CreateAccountActivity
        // reloads it. A failure sends message 100 with no list, which ends in the failure toast.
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
        JSONArray jsonarray = new JSONArray(accounts);
        List<Map<String, String>> listems = new ArrayList<Map<String, String>>();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonobj = jsonarray.getJSONObject(i);
            Map<String, String> listem = new HashMap<String, String>();
            // The numeric id is stored as a string because SimpleAdapter rows are string maps.
            // Only "name" is bound to the row view.
            listem.put("id", "" + jsonobj.getInt("id"));
            listem.put("name", jsonobj.getString("name"));
            listems.add(listem);
        }
        // Ten or more entries hide the add button: 10 hides it, while 9 leaves it as it is.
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
                // position indexes into the same listems list the adapter was built from, so the
                // row and the id stay aligned.
                String accountid = listems.get(position).get("id");
                PlatformSDK.getInstance().access(accountid, new IAppCenterCallback<String>() {
                    @Override
                    public void onFinished(int ret, String value) {
                        if (ret != 0) {
                            Toast.makeText(mActivity, "进入游戏失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            // finish runs before showFloatWindow. On failure the activity stays
                            // open so another row can be tried.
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
            Intent intent = new Intent(SelectAccountActivity.this, LoginActivity.class);
            startActivity(intent);
            SelectAccountActivity.this.finish();
        } else if (id == RUtils.id(mContext, "act_selectlogin_addsmallhao_btn")) {
            Intent intent = new Intent(SelectAccountActivity.this, CreateAccountActivity.class);
            startActivity(intent);
        } else if (id == RUtils.id(mContext, "selehao_tv_tishi")) {
            Intent intent = new Intent(SelectAccountActivity.this, DialogActivity.class);
            intent.putExtra("code", 0);
            startActivity(intent);
        }
    }
}
