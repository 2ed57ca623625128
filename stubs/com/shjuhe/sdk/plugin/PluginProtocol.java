// Stand-in for the aggregation host's plug-in interface (com.shjuhe.sdk, not served by any
// registry): the methods that BaQiFPlugin implements, as the host calls them.
package com.shjuhe.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.OnSplashFinishListener;
import com.shjuhe.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    void initApplication(Context context);

    void splashAction(Context context);

    void splashAction(Context context, OnSplashFinishListener onSplashFinishListener);

    void initActivity(Context context);

    void initActivity(Context context, Bundle bundle);

    void login(Context context);

    void login(Context context, int i);

    boolean isLogined();

    void accountSwitch(Context context);

    void pay(JSONObject jsonObject) throws JSONException;

    void uploadRole(Map map);

    void onDestory(Context context);

    void onExit(ExitListener exitListener);

    HashMap<String, Object> getLoginExt();

    HashMap<String, Object> getPayExt();

    JSONObject getLoginData();

    JSONObject getPayData();

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> geyPayResult();

    void passPayInfo(Map map);

    void logout();

    void ownLogined(JSONObject jsonObject);

    Map<String, Object> getIdentityInfo();

    boolean isSupportLogout();

    boolean isSupportLogoutCallback();

    void verifyRealName(RealNameCallBack realNameCallBack);

    void loginDataCallback(JSONObject jsonObject);
}
