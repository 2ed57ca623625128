/*
 * Picks the channel adapter at run time and forwards the game's calls to it. The first getInstance
 * call reads a class name from the app's BF_CHANNEL_SDK meta-data, builds that class through its
 * no-argument constructor and keeps the result for the whole process. Every later method is a
 * one-line pass-through to that same adapter, so what each call does is decided by the adapter
 * alone.
 */
package com.galderen.sdk_juhe;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

/**
 * One per process: runs the channel adapter whose class the manifest's BF_CHANNEL_SDK meta-data
 * names, and hands it every call.
 */
public class BFSDKManager {
    /**
     * Set by the first getInstance call that succeeds and never cleared afterwards; it is read and
     * written only under the class lock that getInstance holds.
     */
    private static BFSDKManager instance;

    private final BFSDKImpl sdk;

    private BFSDKManager(BFSDKImpl sdk) {
        this.sdk = sdk;
    }

    /**
     * Synchronized so two threads can't each build an adapter. The context is used only while no
     * instance exists; later calls return the cached manager whatever context they pass.
     */
    public static synchronized BFSDKManager getInstance(Context context) {
        if (instance == null) {
            try {
                String channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getString("BF_CHANNEL_SDK");
                // The named class must implement BFSDKImpl and have a no-argument constructor; a
                // class that doesn't ends in the catch below.
                instance = new BFSDKManager((BFSDKImpl) Class.forName(channel).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                // A null metaData bundle, a missing name, an unknown class, a failed cast or a
                // constructor that throws all end here. Because instance stays null, the next call
                // tries again.
                throw new IllegalStateException("no channel adapter from the BF_CHANNEL_SDK meta-data", e);
            }
        }
        return instance;
    }

    public void initApplication(Context context) {
        sdk.initApplication(context);
    }

    public void initApplication(Application application) {
        sdk.initApplication(application);
    }

    public void onCreate(Context context) {
        sdk.onCreate(context);
    }

    public void login(Context context, boolean isChangeAccount, OnLoginCallback onLoginCallback) {
        sdk.login(context, isChangeAccount, onLoginCallback);
    }

    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        sdk.pay(context, payParam, onPayCallback);
    }

    public void updateGameRoleData(Context context, RoleInfo roleInfo) {
        sdk.updateGameRoleData(context, roleInfo);
    }

    public void logout(Context context) {
        sdk.logout(context);
    }

    public void onStart(Context context) {
        sdk.onStart(context);
    }

    public void onRestart(Context context) {
        sdk.onRestart(context);
    }

    public void onResume(Context context) {
        sdk.onResume(context);
    }

    public void onPause(Context context) {
        sdk.onPause(context);
    }

    public void onStop(Context context) {
        sdk.onStop(context);
    }

    public void onDestroy(Context context) {
        sdk.onDestroy(context);
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(context, requestCode, resultCode, data);
    }

    public void onNewIntent(Context context, Intent intent) {
        sdk.onNewIntent(context, intent);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Context context, Configuration newConfig) {
        sdk.onConfigurationChanged(context, newConfig);
    }
}
