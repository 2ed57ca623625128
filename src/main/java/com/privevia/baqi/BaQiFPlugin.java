/*
 * Adapts BFSDKManager to the PluginProtocol interface. initApplication and initActivity must run
 * first: initActivity stores the activity and registers the account-change and consent receivers.
 * login is gated by the consent flag, while pay, role upload and logout all use the stored
 * activity. Outcomes go to ChannelSdkManager and ChannelListenerContainer, and onDestory
 * unregisters the receivers.
 */
package com.privevia.baqi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.galderen.sdk_juhe.BFSDKManager;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.OnSplashFinishListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaQiFPlugin implements PluginProtocol {
    /**
     * Set by initActivity; pay, uploadRole, logout and receiver registration all depend on it, so
     * they need initActivity to have run.
     */
    private Activity activity;

    /**
     * Filled from the SDK login result and returned by getLoginData. Before login they are null,
     * and org.json's put removes the key for a null value, so the object is empty.
     */
    private String uid;
    private String token;
    private boolean isLogin;
    /**
     * Caches the last role level seen by uploadRole so pay can send it; stays "0" until a role is
     * uploaded.
     */
    private String level = "0";
    /**
     * Starts at 0, so the first upgrade always passes the 15-minute check in setTime.
     */
    private long old_time;

    //判断是否获取过权限
    public static boolean isInit;

    @Override
    public void initApplication(Context context) {
        BFSDKManager.getInstance(context).initApplication(context);
    }

    @Override
    public void splashAction(Context context) {

    }

    @Override
    public void splashAction(Context context, OnSplashFinishListener onSplashFinishListener) {

    }

    @Override
    public void initActivity(Context context) {
        activity = (Activity) context;

        //添加账号切换广播接受
        bfSdkBroadcastReceiver = new BFSDKBroadcastReceiver();
        // Receivers are kept in fields so onDestory can unregister the same instances.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galderen.sdk_channel.BFSDKChangeAccount");
        registerAppReceiver(bfSdkBroadcastReceiver, intentFilter);

        //添加同意隐私权限的广播接受
        bfsdkPermissionReceiver = new BFSDKPermissionReceiver();
        IntentFilter permission = new IntentFilter();
        permission.addAction("permission.dialog");
        registerAppReceiver(bfsdkPermissionReceiver, permission);

        // Chains to the two-argument overload so the SDK's onCreate also runs in this path.
        initActivity(context, null);
    }

    @Override
    public void initActivity(Context context, Bundle bundle) {
        activity = (Activity) context;

        BFSDKManager.getInstance(context).onCreate(context);
    }

    @Override
    public void login(Context context) {
        // Without consent the SDK login is not opened and code 2 is reported at once.
        if (isInit) {
            login(context, 0);
        } else {
            ChannelSdkManager.getInstance().onChannelLogined(2, "login success", null);
        }
    }

    @Override
    public void login(Context context, int i) {
        // The int argument is unused; only the context reaches the SDK.
        BFSDKManager.getInstance(context).login(context, true, new OnLoginCallback() {
            @Override
            public void onLoginSuccess(LoginResultParam loginResultParam) {
                // The SDK's username becomes uid and its sign becomes token for getLoginData.
                uid = loginResultParam.username;
                token = loginResultParam.sign;
                isLogin = true;
                ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
            }

            @Override
            public void onLoginFailure(int code, String msg) {
                ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
            }
        });
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void accountSwitch(Context context) {
        // Does not call the SDK; it only clears the flag and sends result 7, the same result as
        // logout and the account-change broadcast.
        isLogin = false;
        ChannelListenerContainer.getInstance().onResult(7, null, null);
    }

    @Override
    public void pay(JSONObject jsonObject) throws JSONException {
        // getString throws JSONException when a key is missing, and that exception propagates to
        // the caller before any SDK call is made. productDesc reuses product_name, and roleLevel
        // comes from the cached level.
        PayParam payParam = new PayParam();
        payParam.cp_order = jsonObject.getString("order");
        payParam.roleId = jsonObject.getString("role_id");
        payParam.roleName = jsonObject.getString("role_name");
        payParam.roleLevel = level;
        payParam.money = jsonObject.getString("amount");
        payParam.serverid = jsonObject.getString("server_id");
        payParam.servername = jsonObject.getString("server_name");
        payParam.productName = jsonObject.getString("product_name");
        payParam.productDesc = jsonObject.getString("product_name");
        payParam.attach = jsonObject.getString("extend");

        BFSDKManager.getInstance(activity).pay(activity, payParam, new OnPayCallback() {
            @Override
            public void paySuccess(int code) {
                ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
            }

            @Override
            public void payError(int code, String msg) {
                Log.e("sdkiiiii", msg);
                ChannelSdkManager.getInstance().onChannelPay(2, "pay failed", null);
            }
        });
    }

    @Override
    public void uploadRole(Map map) {
        // Level is stored before the type check, so even an unknown type updates the level that
        // pay uses.
        level = safelyGet(map, "level", "0");

        String type = safelyGet(map, "type", "unknow");

        RoleInfo roleInfo = new RoleInfo();
        // Type mapping: create becomes "0", start becomes "1", upgrade becomes "2". Any other type
        // returns without uploading.
        if (type.equals("create")) {
            roleInfo.roletype = "0";
        } else if (type.equals("start")) {
            roleInfo.roletype = "1";
        } else if (type.equals("upgrade")) {
            roleInfo.roletype = "2";
        } else {
            return;
        }
        // The game id comes from the channel configuration's appid, not from the role map.
        roleInfo.gameid = Configurationer.getChannelConf().getAppid();
        roleInfo.gamename = Utils.getAppName(activity);
        roleInfo.ip = Utils.getIp(activity);
        roleInfo.serverId = safelyGet(map, "server_id", "0");
        roleInfo.serverName = safelyGet(map, "server_name", "无");
        roleInfo.roleId = safelyGet(map, "role_id", "0");
        roleInfo.roleBalance = safelyGet(map, "balancenum", "0");
        roleInfo.roleLevel = level;
        roleInfo.roleName = safelyGet(map, "role_name", "无");
        roleInfo.roleCreateTime = safelyGet(map, "create_time", "0");
        roleInfo.packageinfo = Utils.getNameVersion(activity);
        roleInfo.machineid = "";

        // Only upgrades are throttled; create and start events upload immediately.
        if (type.equals("upgrade")) {
            setTime(roleInfo);
        } else {
            BFSDKManager.getInstance(activity).updateGameRoleData(activity, roleInfo);
        }
    }

    /**
     * Uploads an upgrade only if more than 900000 ms (1000*60*15, 15 minutes) have passed since
     * the last accepted upgrade. For example, with old_time at 0 the first call passes, and a
     * second upgrade 5 minutes later is dropped rather than queued. old_time moves only when an
     * upload happens.
     */
    private void setTime(RoleInfo roleInfo) {
        long new_time = System.currentTimeMillis();

        if (new_time - old_time > 1000 * 60 * 15) {
            Log.e("sdkiiiii", "upgrade event time");
            old_time = System.currentTimeMillis();
            //上传升级数据
            BFSDKManager.getInstance(activity).updateGameRoleData(activity, roleInfo);
        } else {
            Log.e("sdkiiiii", "upgrade event no time");
        }
    }


    @Override
    public void onDestory(Context context) {
        BFSDKManager.getInstance(context).onDestroy(context);
        // Unregisters from the stored activity the receivers that initActivity(Context)
        // registered, then clears the fields.
        activity.unregisterReceiver(bfSdkBroadcastReceiver);
        bfSdkBroadcastReceiver = null;

        activity.unregisterReceiver(bfsdkPermissionReceiver);
        bfsdkPermissionReceiver = null;
    }

    //接受退出时实例
    public static ExitListener exitListener;

    @Override
    public void onExit(ExitListener exitListener) {
        // Only stores the listener; the confirmation itself comes later through the broadcast.
        BaQiFPlugin.exitListener = exitListener;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {

        HashMap<String, Object> extMap = new HashMap<>();

        try {
            // If getValue throws JSONException, the map is returned empty. getPayExt builds the
            // same map.
            extMap.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extMap;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> extMap = new HashMap<>();

        try {
            extMap.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return extMap;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("uid", uid);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public void passPayInfo(Map map) {

    }

    @Override
    public void logout() {
        // The SDK logs out first, then the flag is cleared and result 7 is sent.
        BFSDKManager.getInstance(activity).logout(activity);
        isLogin = false;
        ChannelListenerContainer.getInstance().onResult(7, null, null);
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public Map<String, Object> getIdentityInfo() {
        return null;
    }

    @Override
    public boolean isSupportLogout() {
        return false;
    }

    @Override
    public boolean isSupportLogoutCallback() {
        return false;
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    private BFSDKBroadcastReceiver bfSdkBroadcastReceiver;
    private BFSDKPermissionReceiver bfsdkPermissionReceiver;

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above the receiver is registered as not exported. Below that, senders must
        // hold the permission named after this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter, activity.getPackageName() + ".permission.BFSDK_BROADCAST", null);
        }
    }

    /**
     * String.valueOf turns a missing key or a null value into "null", which, like "", falls back
     * to the default. Any exception while reading also yields the default. For example, {level=5}
     * gives "5", and {level=null} or no level key gives "0".
     */
    private String safelyGet(Map info, String name, String defaultValue) {
        String result = defaultValue;
        try {
            String temp = String.valueOf(info.get(name));
            if (!temp.equals("") && !temp.equals("null")) {
                result = temp;
            }
        } catch (Exception e) {
            result = defaultValue;
        }

        return result;
    }
}
