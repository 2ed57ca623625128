package com.galderen.sdk_channel.channel_bq_quick;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.galderen.sdk_juhe.BFSDKManager;
import com.quicksdk.QuickSdkApplication;

import java.lang.reflect.Method;

/**
 * Extends QuickSdkApplication, so QuickSDK's application setup runs through these super calls.
 */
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
            // If this class is absent, the exception is caught and logged and the app starts
            // normally. invoke(null) works only because getInstance is static.
            Class<?> clazzCrash = this.getClassLoader().loadClass("com.shjuhe.sdk.ChannelSdk");
            Method _getInstance = clazzCrash.getMethod("getInstance");
            Object _handler = _getInstance.invoke(null);

            Method realMethod = clazzCrash.getMethod("init", Context.class);
            if (null != realMethod) {
                realMethod.invoke(clazzCrash.cast(_handler), this.getApplicationContext());
            }
            Log.e("QA", "onCreate#init: " + _handler);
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
