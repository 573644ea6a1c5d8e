/*
 * Keeps locally saved accounts in skyline.db, a private SQLite database with one table of account
 * id, account and password rows. It is a lazily created singleton. init must run before
 * insertAccount, getAccounts or release, since each of these uses the connection that init opens.
 */
package com.callatra.sdk.lib.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class SkylineDB {
    private SQLiteDatabase mDB;

    public void init(Context ctx) {
        mDB = ctx.openOrCreateDatabase("skyline.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets repeated init calls leave existing rows intact.
        mDB.execSQL("CREATE TABLE IF NOT EXISTS accounts (_id INTEGER PRIMARY KEY AUTOINCREMENT, accountid VARCHAR, " +
                " account VARCHAR, password VARCHAR)");
    }

    public void insertAccount(String accountid, String account, String password) {
        // NULL for _id lets SQLite assign the next autoincrement key; repeated accounts are all
        // kept because no column is unique.
        mDB.execSQL("INSERT INTO accounts VALUES (NULL, ?,?, ?)", new Object[]{accountid, account, password});
    }

    public ArrayList<HashMap<String, Object>> getAccounts() {
        ArrayList<HashMap<String, Object>> accounts = new ArrayList<HashMap<String, Object>>();

        Cursor c = mDB.rawQuery("SELECT * FROM accounts", null);
        while (c.moveToNext()) {
            int id = c.getInt(c.getColumnIndex("_id"));
            String accountid = c.getString(c.getColumnIndex("accountid"));
            String account = c.getString(c.getColumnIndex("account"));
            String password = c.getString(c.getColumnIndex("password"));

            HashMap<String, Object> values = new HashMap<String, Object>();
            // The map key is id, not the column name _id.
            values.put("id", id);
            values.put("accountid", accountid);
            values.put("account", account);
            values.put("password", password);

            accounts.add(values);
        }

        c.close();

        // An empty table returns null rather than an empty list, so callers must check for null.
        if (accounts.size() == 0) {
            return null;
        }

        return accounts;
    }

    public void release() {
        mDB.close();
    }

    private SkylineDB() {
    }

    public static final SkylineDB getInstance() {
        return Wrap.instance;
    }

    private static final class Wrap {
        private static final SkylineDB instance = new SkylineDB();
    }
}
