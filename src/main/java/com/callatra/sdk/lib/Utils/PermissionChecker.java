/*
 * Asks for the phone-state permission through MPermissionUtils and reports back through a single
 * IPermission callback. That callback fires whether the user grants or denies, so callers go on
 * either way; only a denial also shows a toast.
 */
package com.callatra.sdk.lib.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class PermissionChecker {
    private static final String TAG = "ying-PemissionUtils";

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException before anything is requested.
     */
    public static void getPemission(final Context context, final IPermission iPermission) {
        MPermissionUtils.requestPermissionsResult((Activity) context,
                1,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Log.d(TAG, "onPermissionGranted: ");
                        iPermission.done();
                    }

                    @Override
                    public void onPermissionDenied() {
                        Log.d(TAG, "onPermissionDenied: ");
                        iPermission.done();
                        Toast.makeText(context.getApplicationContext(), "未同意手机状态码权限，请到后台同意", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public interface IPermission {
        void done();
    }
}
