/*
 * Handles the account-change broadcast that BaQiFPlugin registers in initActivity. A content of
 * "1" sends result 7 to ChannelListenerContainer; any other content triggers the exit listener
 * stored by BaQiFPlugin.onExit, if one was set.
 */
package com.privevia.baqi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

public class BFSDKBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.galderen.sdk_channel.BFSDKChangeAccount".equals(action)) {
            String content = intent.getStringExtra("content");
            Log.e("BFSDK", "切换账号广播接受成功：" + content);
            if (content.equals("1")) {
                //此处切换账号成功，调用jh接口返回登录界面
                ChannelListenerContainer.getInstance().onResult(7, null, null);
            } else if (BaQiFPlugin.exitListener != null) {
                BaQiFPlugin.exitListener.onConfirm();
            }
        }
    }
}
