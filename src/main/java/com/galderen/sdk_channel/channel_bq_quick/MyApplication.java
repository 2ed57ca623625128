/*
 * On process start, runs QuickSDK's base onCreate, passes itself to BFSDKManager's
 * initApplication, then looks up com.shjuhe.sdk.ChannelSdk by reflection and calls its static
 * getInstance and then init(Context) with the application context. Any reflection failure, such as
 * a missing class, is caught and logged, so startup continues.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.galderen.sdk_juhe.BFSDKManager;
import com.quicksdk.QuickSdkApplication;

import java.lang.reflect.Method;

public class MyApplication extends QuickSdkApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BFSDKManager.getInstance(this).initApplication(this);

        try {
            Class<?> channelSdkClass = this.getClassLoader().loadClass("com.shjuhe.sdk.ChannelSdk");
            Method getInstanceMethod = channelSdkClass.getMethod("getInstance");
            // A null receiver works because getInstance is static; the singleton it returns is the
            // target of the init call below.
            Object channelSdk = getInstanceMethod.invoke(null);

            Method initMethod = channelSdkClass.getMethod("init", Context.class);
            if (null != initMethod) {
                initMethod.invoke(channelSdk, this.getApplicationContext());
            }
            Log.e("QA", "onCreate#init: " + channelSdk);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("QA-EXCEPTION", "onCreate#init@exception: " + ex.getMessage());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
