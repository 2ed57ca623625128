/*
 * Records privacy consent by setting BaQiFPlugin.isInit when a "permission.dialog" broadcast
 * carries "1". BaQiFPlugin.login checks that flag, and nothing here resets it.
 */
package com.privevia.baqi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BFSDKPermissionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("permission.dialog".equals(action)) {
            String content = intent.getStringExtra("content");
            Log.e("BFSDK", "是否同意隐私权限：" + content);
            if (content.equals("1")){
                BaQiFPlugin.isInit = true;
            }
        }
    }
}
