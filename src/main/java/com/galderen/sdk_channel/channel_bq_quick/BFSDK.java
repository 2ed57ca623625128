/*
 * Adapts the BFSDKImpl interface to QuickSDK. onCreate stores the hosting Activity, reads manifest
 * meta-data and registers QuickSDK notifiers for init, login, logout, account switch, pay and
 * exit. It then initializes QuickSDK either at once or after a privacy dialog is accepted. login
 * and pay keep the caller's callback in a field and hand the work to QuickSDK, and the notifiers
 * registered in onCreate later call those stored callbacks, so onCreate has to run first. A
 * successful QuickSDK login is verified with the server by LoginCheckAsyncTask before the login
 * callback is told; logout, account switch and exit are announced by broadcasts.
 */
package com.galderen.sdk_channel.channel_bq_quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.base.GetDataImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.galvelin.sdk.sdk_inter.config.HttpUrlConstants;
import com.galvelin.sdk.sdk_inter.tools.LoggerUtils;
import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds the session state: the Activity from onCreate, the latest login and pay
 * callbacks, and the uid and token of the last QuickSDK login.
 */
public class BFSDK implements BFSDKImpl {
    /**
     * Replaced on each login call and read by the login notifier and LoginCheckAsyncTask, so only
     * the most recent caller hears of a result.
     */
    private OnLoginCallback onLoginCallbacklistener;
    public Activity activity;
    /**
     * Passed together with productCode to Sdk.init in every initialization branch of onCreate.
     */
    private String productKey = "YOUR_PRODUCT_KEY";
    private String productCode = "YOUR_PRODUCT_CODE";
    /**
     * These three are filled by getAppID from the application's manifest meta-data; if no
     * meta-data bundle exists they keep their defaults (null, null, 0).
     */
    private String mChannelAppId;
    private String mChannelAppKey;
    private int mGameId;
    private String mbq_androidchannleid;
    private boolean isInit = false;
    private boolean isSdkInitialized = false;
    private static final String TAG = "Quick demo";
    /**
     * Written by the login notifier on success and read later on a worker thread by
     * LoginCheckAsyncTask.
     */
    private String user_id;
    private String userToken;
    /**
     * Relative path; LoginCheckAsyncTask appends it to HttpUrlConstants.serverUrl to form the
     * token-check address.
     */
    private String checkLoginUrl = "juhe_quicksdk_checktoken";
    /**
     * Replaced on each pay call; the pay notifier reports success, cancel and failure to whichever
     * callback was stored last.
     */
    private OnPayCallback onPayCallbacklistener;
    private String extra_param;


    @Override
    public void initApplication(Context application) {

    }

    /**
     * Called from the init success notifier; broadcasts action "permission.dialog" with content
     * "1" so that other parts of the app learn QuickSDK is ready.
     */
    private void sendBroadAgreement(Context context) {
        Intent intent = new Intent();
        intent.setAction("permission.dialog");
        intent.putExtra("content", "1");
        context.sendBroadcast(intent);
        Log.e(TAG, "进入游戏");
    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void login(Context context, boolean isChangeAccount, OnLoginCallback onLoginCallback) {
        // Stored before calling QuickSDK because the result arrives later, asynchronously, through
        // the LoginNotifier registered in onCreate.
        onLoginCallbacklistener = onLoginCallback;

        Log.e(TAG, "调用SDK登录");
        // Uses the Activity stored by onCreate rather than the context argument; isChangeAccount
        // is not consulted here.
        User.getInstance().login(activity);
    }

    @Override
    public void pay(Context context, PayParam payParam, OnPayCallback onPayCallback) {
        // Stored first because the outcome comes back later through the PayNotifier registered in
        // onCreate.
        onPayCallbacklistener = onPayCallback;

        Log.e(TAG, "调用SDK充值");
        // 游戏角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(payParam.serverid);
        gameRoleInfo.setServerName(payParam.servername);
        gameRoleInfo.setGameRoleName(payParam.roleName);
        gameRoleInfo.setGameRoleID(payParam.roleId);
        gameRoleInfo.setGameUserLevel(payParam.roleLevel);
        // VIP level, balance and guild name are fixed values; only the server and role fields come
        // from payParam.
        gameRoleInfo.setVipLevel("Vip0");
        gameRoleInfo.setGameBalance("0");
        gameRoleInfo.setPartyName("");
        // 创建订单 传入订单参数
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(payParam.cp_order);
        orderInfo.setGoodsName(payParam.productName);
        orderInfo.setCount(1);
        // money is a decimal string: "6.00" becomes 6.0. A non-numeric string throws
        // NumberFormatException before Payment.pay is reached.
        orderInfo.setAmount(Double.parseDouble(payParam.money));
        // Count is always 1 and the goods ID always "1", so the amount alone carries the price.
        orderInfo.setGoodsID("1");
        // Extras are joined with "@": roleId "1001" and attach "abc" give "1001@abc@android".
        orderInfo.setExtrasParams(payParam.roleId + "@" + payParam.attach + "@" + "android");
        Log.e(TAG, "透传参数:" + payParam.roleId + "@" + payParam.attach + "@" + "android");
        /**
         * 开始支付渠道支付，调起支付
         */
        Payment.getInstance().pay(activity, orderInfo, gameRoleInfo);


    }

    @Override
    public void logout(Context context) {
        User.getInstance().logout(activity);
    }

    @Override
    public void exit(Context context, OnExitCallback onExitCallback) {
        // When QuickSDK provides its own exit dialog, the request goes straight to Sdk.exit;
        // otherwise a local confirmation dialog asks first. Either way, completion is reported
        // through the ExitNotifier set in onCreate.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
            return;
        }
        /** 提示用户是否退出游戏，点击“确定”后退出
         */
        new AlertDialog.Builder(activity).setTitle("退出")
                .setMessage("是否退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button reaches Sdk.exit; the negative button has no
                        // listener, so it just dismisses the dialog and the game continues.
                        Sdk.getInstance().exit(activity);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void updateGameRoleData(Context context, RoleInfo roleInfo) {

        // Only the server ID and name, the role name and ID, and the level come from roleInfo; the
        // other fields get fixed values. The creation time is the current time in whole seconds,
        // for example 123456789 ms becomes "123456", not the role's real creation time.
        Log.e(TAG, "调用SDK上报角色信息");

        //游戏角色信息
        GameRoleInfo gameRoleData = new GameRoleInfo();
        /*
         * 服务器ID
         */
        gameRoleData.setServerID(roleInfo.serverId);

        /**
         * 服务器名称
         */
        gameRoleData.setServerName(roleInfo.serverName);

        /**
         * 游戏角色名称
         */
        gameRoleData.setGameRoleName(roleInfo.roleName);

        /**
         * 游戏角色ID
         */
        gameRoleData.setGameRoleID(roleInfo.roleId);

        /**
         * 游戏角色余额
         */
        gameRoleData.setGameBalance("0");

        /**
         * 设置 VIP 等级
         */
        gameRoleData.setVipLevel("0");

        /**
         * 角色等级
         */
        gameRoleData.setGameUserLevel(roleInfo.roleLevel);

        /**
         *  设置所在帮派名称
         */
        gameRoleData.setPartyName("未知");

        /**
         * 设置角色创建时间  以秒为单位
         */
        gameRoleData.setRoleCreateTime((System.currentTimeMillis() / 1000) + "");

        /**
         *  帮派ID
         */
        gameRoleData.setPartyId("0");

        /**
         * 性别
         */
        gameRoleData.setGameRoleGender("男");

        /**
         * 角色战力
         */
        gameRoleData.setGameRolePower("0");

        /**
         *  帮派角色ID
         */
        gameRoleData.setPartyRoleId("0");

        /**
         * 帮派角色名称
         */
        gameRoleData.setPartyRoleName("帮众");

        /**
         * 职业 ID
         */
        gameRoleData.setProfessionId("0");

        /**
         * 职业
         */
        gameRoleData.setProfession("无");

        /**
         * 社交关系
         */
        gameRoleData.setFriendlist("无");
        // roletype "0" calls setGameRoleInfo with true, and "1" or "2" call it with false. Any
        // other value reports nothing, and a null roletype throws NullPointerException from the
        // string switch.
        switch (roleInfo.roletype) {
            case "0":
                User.getInstance().setGameRoleInfo(activity, gameRoleData, true);
                break;
            case "1":
            case "2":
                User.getInstance().setGameRoleInfo(activity, gameRoleData, false);
                break;
            default:
                break;
        }


    }

    @Override
    public void onCreate(Context context) {
        // Throws ClassCastException unless the context is an Activity; the later QuickSDK calls in
        // this class, other than onStart, use this stored Activity.
        activity = (Activity) context;
        Log.e(TAG, "调用SDK初始化");

        getAppID(context);
        // Preferences private to this Activity; the "isGrant" flag kept there records an earlier
        // privacy consent.
        final SharedPreferences sp = activity.getPreferences(Activity.MODE_PRIVATE);
        // Only the value "1" selects the privacy-dialog path; any other value, including null,
        // initializes directly.
        String needAgreement = Extend.getInstance().getExtrasConfig("needAgreement");
        // Orientation and all notifiers are set before any Sdk.init call below, so they are in
        // place before QuickSDK starts reporting events.
        QuickSDK.getInstance().setIsLandScape(true);
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                // On success the permission.dialog broadcast goes out; on failure the code only
                // logs, so no other component is told.
                sendBroadAgreement(context);
                Log.e(TAG, "初始化成功");
            }

            @Override
            public void onFailed(String message, String extension) {
                /**
                 * 初始化失败
                 */
                Log.e(TAG, "初始化失败");
            }
        });

        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                /*
                 * 登录成功 并向CP服务器验证登录是否成功
                 */
                user_id = userInfo.getUID();
                // uid and token are kept in fields because LoginCheckAsyncTask reads them instead
                // of taking parameters; the caller is not told of success until the server check
                // finishes.
                userToken = userInfo.getToken();
                Log.e(TAG, "quick登录成功 Id:" + userInfo.getUID());
                //登陆成功,向CP服务器发送UID和token验证是否登录成功
                new LoginCheckAsyncTask().execute();
            }

            @Override
            public void onFailed(String message, String extension) {
                Log.e(TAG, "quick登录失败");
                // Failure forwards QuickSDK's message with code 0; cancel also uses code 0 with
                // the message "cancel".
                onLoginCallbacklistener.onLoginFailure(0, message);
            }

            @Override
            public void onCancel() {
                onLoginCallbacklistener.onLoginFailure(0, "cancel");
            }
        });
        /**
         * 退出登录回调
         */
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "quick退出登录成功");
                // Logout and account switch send the same BFSDKChangeAccount broadcast with
                // content "1"; exit sends that action with "0", so receivers tell them apart by
                // the content extra.
                Intent switchAccountIntent = new Intent();
                switchAccountIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
                switchAccountIntent.putExtra("content", "1");
                context.sendBroadcast(switchAccountIntent);
                Log.e("gameSdk", "切换账号");

            }

            @Override
            public void onFailed(String message, String extension) {
                // A failed logout, like a failed or cancelled account switch below, is only
                // logged.
                Log.e(TAG, "quick退出登录失败");

            }
        });

        /**
         * 切换账号回调
         */
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {

                Log.e(TAG, "quick切换账号成功");
                Intent switchAccountIntent = new Intent();
                switchAccountIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
                switchAccountIntent.putExtra("content", "1");
                context.sendBroadcast(switchAccountIntent);
                Log.e("gameSdk", "切换账号");

            }

            @Override
            public void onCancel() {
                Log.e(TAG, "quick切换账号取消");

            }

            @Override
            public void onFailed(String message, String extension) {
                Log.e(TAG, "quick切换账号失败");

            }
        });


        /**
         * 支付回调
         */
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String cpOrderID, String orderID, String extrasParams) {
                Log.e(TAG, "quick支付成功");
                // Success always reports 1, and cancel and failure both report code 0 with
                // QuickSDK's message; the order IDs and extras given to these methods are not
                // forwarded.
                onPayCallbacklistener.paySuccess(1);
            }
            @Override
            public void onCancel(String message) {
                Log.e(TAG, "quick支付取消");
                onPayCallbacklistener.payError(0, message);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String extrasParams) {
                Log.e(TAG, "quick支付失败");
                onPayCallbacklistener.payError(0, message);

            }
        });


        /**
         * 游戏退出回调
         */

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "quick退出成功");
                // Content other than "1" tells the plug-in to call the game's ExitListener.
                Intent exitIntent = new Intent();
                exitIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
                exitIntent.putExtra("content", "0");
                context.sendBroadcast(exitIntent);
            }

            @Override
            public void onFailed(String message, String extension) {
                Log.e(TAG, "quick退出失败");
            }
        });


        //需要协议弹窗
        if ("1".equals(needAgreement)) {
            Log.e(TAG, "需要协议弹窗:" + needAgreement);
            // A stored acceptance skips the dialog, so the privacy prompt appears only until the
            // user first agrees.
            if (sp.getBoolean("isGrant", false)) {
                // init followed by onCreate, the same pair used in all three branches.
                Sdk.getInstance().init(activity, productCode, productKey);
                Sdk.getInstance().onCreate(activity);
                Log.e(TAG, "已授权");
            } else {
                //展示隐私协议弹窗，同意后再初始化SDK
                Sdk.getInstance().showPrivace(activity, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... args) {
                        // commit writes synchronously, so the grant is saved before initialization
                        // begins.
                        sp.edit().putBoolean("isGrant", true).commit();
                        /**
                         * 同意协议后初始化SDK
                         */
                        Sdk.getInstance().init(activity, productCode, productKey);
                        Sdk.getInstance().onCreate(activity);
                        Log.e(TAG, "授权成功");
                    }

                    @Override
                    public void onFailed(Object... args) {
                        //不同意协议退出游戏
                        try {
                            // Declining finishes the Activity and ends the process; QuickSDK is
                            // never initialized.
                            activity.finish();
                            System.exit(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "授权失败");


                    }
                });
            }

        } else {
            //不需要协议
            Log.e(TAG, "不需要协议弹窗:" + needAgreement);
            Sdk.getInstance().init(activity, productCode, productKey);
            Sdk.getInstance().onCreate(activity);
        }

    }

    /**
     * Reads the application's manifest meta-data. A NameNotFoundException or a missing bundle
     * leaves the fields unchanged, and getInt yields 0 when BF_GAMEID is absent or not an int.
     */
    private void getAppID(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appinfo;
        try {
            appinfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appinfo.metaData;
            if (bundle != null) {
                mChannelAppId = bundle.getString("ChannelAppId");
                mChannelAppKey = bundle.getString("ChannelAppKey");
                mGameId = bundle.getInt("BF_GAMEID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConfigurationChanged(Context context, Configuration configuration) {

    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        // This hook and the ones below forward to QuickSDK's Sdk, mostly with the Activity stored
        // in onCreate; empty overrides forward nothing.
        Sdk.getInstance().onNewIntent(intent);

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void onPause(Context context) {
        Sdk.getInstance().onPause(activity);

    }

    @Override
    public void onDestroy(Context context) {

        Sdk.getInstance().onDestroy(activity);

    }

    @Override
    public void onStop(Context context) {

        Sdk.getInstance().onStop(activity);

    }

    @Override
    public void onStart(Context context) {
        // Unlike the other hooks, this one casts its own context argument instead of using the
        // stored activity.
        Sdk.getInstance().onStart((Activity) context);
    }

    @Override
    public void onResume(Context context) {
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void appAttachBaseContext(Context base) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    private void requestPermissionAndInitSdk() {


    }

    @Override
    public void onRestart(Context context) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onBackPressed(Context context) {

    }

    @Override
    public void onKeyDown(Context context, int keyCode, KeyEvent event) {

    }

    @Override
    public void onTransparentInter(HashMap<String, Object> hashMap) {

    }


    /**
     * Posts uid and token to checkLoginUrl, under the aggregation server's address
     * (HttpUrlConstants.serverUrl), off the main thread. The response is parsed in onPostExecute,
     * so the login callback fires on the UI thread.
     */
    private class LoginCheckAsyncTask extends AsyncTask<String, Void, String> {


        /**
         * Runs on a worker thread and ignores params; the uid and token come from the fields set
         * by the login notifier, and the response string is handed to onPostExecute.
         */
        @Override
        protected String doInBackground(String... params) {

            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("uid", user_id);
            paramsMap.put("token", userToken);

            return GetDataImpl.getInstance().sendPostURL(HttpUrlConstants.serverUrl + checkLoginUrl, paramsMap);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                Log.e("loginCheck", "result:::" + result);
                JSONObject json = new JSONObject(result);
                String code = json.getString("code");
                String msg = json.getString("msg");
                LoggerUtils.i("登录二次验证返回code:" + code + "  " + "msg:" + msg);
                // Only code "1" counts as verified; getString also turns a numeric 1 in the JSON
                // into "1". Any other code fails the login with the server's msg.
                if ("1".equals(code)) {
                    LoginResultParam loginResultParam = new LoginResultParam();
                    // The channel id from the extras config, an underscore, then the uid: channel
                    // "12" and uid "u9" give "12_u9". logintime and sign stay empty.
                    loginResultParam.username = Extend.getInstance().getExtrasConfig("bq_androidchannleid") + "_" + user_id;
                    loginResultParam.logintime = "";
                    loginResultParam.sign = "";
                    onLoginCallbacklistener.onLoginSuccess(loginResultParam);
                    LoggerUtils.e("登录成功");
                } else {
                    onLoginCallbacklistener.onLoginFailure(0, msg);
                    LoggerUtils.e("登录失败");
                }
            } catch (JSONException e) {
                // A response that does not parse, or lacks code or msg, fails the login with code 0.
                e.printStackTrace();
                onLoginCallbacklistener.onLoginFailure(0, e.getMessage());
            }

        }
    }
}
