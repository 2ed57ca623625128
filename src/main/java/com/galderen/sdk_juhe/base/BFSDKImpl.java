/*
 * Declares everything a channel adapter handles: application start-up, the activity lifecycle and
 * activity results, and the account, payment and role calls, which report back through callbacks
 * instead of return values. BFSDKManager forwards the lifecycle, login, pay, role and logout
 * calls. It has no forwarder for onBackPressed, appAttachBaseContext, onKeyDown, exit or
 * onTransparentInter, so those are reached by calling the adapter itself.
 */
package com.galderen.sdk_juhe.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.HashMap;

/**
 * A channel adapter: BFSDKManager creates the one that the manifest names and hands it every call.
 */
public interface BFSDKImpl {
    void initApplication(Context context);

    void initApplication(Application application);

    void onCreate(Context context);

    void onConfigurationChanged(Context context, Configuration newConfig);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onPause(Context context);

    void onDestroy(Context context);

    void onStop(Context context);

    void onStart(Context context);

    void onResume(Context context);

    void onRestart(Context context);

    void onBackPressed(Context context);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);

    void appAttachBaseContext(Context base);

    void onKeyDown(Context context, int keyCode, KeyEvent event);

    /**
     * isChangeAccount reaches the adapter unchanged; the outcome arrives later through
     * onLoginCallback.
     */
    void login(Context context, boolean isChangeAccount, OnLoginCallback onLoginCallback);

    void pay(Context context, PayParam payParam, OnPayCallback onPayCallback);

    void logout(Context context);

    void exit(Context context, OnExitCallback onExitCallback);

    void updateGameRoleData(Context context, RoleInfo roleInfo);

    void onTransparentInter(HashMap<String, Object> hashMap);
}
