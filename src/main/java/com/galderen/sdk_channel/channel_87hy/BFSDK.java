/*
 * Bridges the game-facing BFSDKImpl contract onto WancmsSDKManager, turning its login, payment and
 * logout listeners into the game's OnLoginCallback and OnPayCallback calls. onCreate must run
 * first: it gets the manager, keeps the activity, shows the floating view and registers a receiver
 * for the "SwitchAccounts" action, which onDestroy unregisters. login stores the game's callback,
 * and the logout listener reuses it when it reopens login after a logout from the floating view.
 * Account switching and exit both call recycle and then broadcast BFSDKChangeAccount, with content
 * "1" for a switch and "0" for an exit. Role data goes to setRoleDate with extra fields packed
 * into a JSON object.
 */
package com.galderen.sdk_channel.channel_87hy;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galderen.sdk_juhe.base.BFSDKImpl;
import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.bean.PayParam;
import com.galderen.sdk_juhe.bean.RoleInfo;
import com.galderen.sdk_juhe.callback.OnExitCallback;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;
import com.galderen.sdk_juhe.utils.LoggerUtils;
import com.lcvplayad.sdk.WancmsSDKAppService;
import com.lcvplayad.sdk.WancmsSDKManager;
import com.lcvplayad.sdk.domain.LoginErrorMsg;
import com.lcvplayad.sdk.domain.LogincallBack;
import com.lcvplayad.sdk.domain.LogoutErrorMsg;
import com.lcvplayad.sdk.domain.LogoutcallBack;
import com.lcvplayad.sdk.domain.OnLoginListener;
import com.lcvplayad.sdk.domain.OnLogoutListener;
import com.lcvplayad.sdk.domain.OnPaymentListener;
import com.lcvplayad.sdk.domain.PaymentCallbackInfo;
import com.lcvplayad.sdk.domain.PaymentErrorMsg;
import com.lcvplayad.sdk.util.SaveUserInfoManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds session state that later callbacks read: the manager and activity set in onCreate, and the
 * game's login callback set in login.
 */
public class BFSDK implements BFSDKImpl {

    /**
     * Null until onCreate. login, pay and updateGameRoleData check it, log, and return early. The
     * lifecycle methods, logout and exit use it directly, so they rely on onCreate having run.
     */
    private WancmsSDKManager wancmsSDKManager;
    /**
     * Set only by login. The re-login inside the logout listener reports through it, so it depends
     * on login having been called before a logout happens.
     */
    private OnLoginCallback onLoginCallbacklistener;
    /**
     * Cast from the onCreate context. The logout toast and the re-login dialog both use it.
     */
    private Activity mActivity;


    /**
     * Every showFloatView call in this class passes this listener, so a logout from the floating
     * view always lands here.
     */
    private final OnLogoutListener onlogoutlistener = new OnLogoutListener() { // 退出登录监听
        @Override
        public void logoutSuccess(LogoutcallBack logoutcallback) { // 用户退出成功监听
            Toast.makeText(mActivity, "用户" + logoutcallback.username + "退出登录", Toast.LENGTH_LONG)
                    .show();
            // 退出后重新弹出登录
            wancmsSDKManager.showLogin(mActivity, true, new OnLoginListener() {
                @Override
                public void loginSuccess(LogincallBack logincallback) { // 用户登录成功监听
                    LoggerUtils.i("logintime:"
                            + logincallback.logintime + " username:"
                            + logincallback.username);
                    // ------游戏运营商回调参数

                    LoginResultParam loginResultParam = new LoginResultParam();
                    loginResultParam.username = logincallback.username;
                    // The numeric login time becomes a string by concatenation, e.g. 12345 becomes
                    // "12345".
                    loginResultParam.logintime = "" + logincallback.logintime;
                    loginResultParam.sign = logincallback.sign;
                    onLoginCallbacklistener.onLoginSuccess(loginResultParam);

                    // Shows the floating view again with the same listener, so the next logout
                    // repeats this logout and re-login cycle.
                    wancmsSDKManager.showFloatView(onlogoutlistener, mActivity);
                }

                @Override
                public void loginError(LoginErrorMsg loginerrormsg) {
                    // 用户登录失败监听
                    int code = loginerrormsg.code;
                    String msg = loginerrormsg.msg;
                    onLoginCallbacklistener.onLoginFailure(code, msg);
                }
            });
        }

        // Logout failures are dropped; the game receives no callback.
        @Override
        public void logoutError(LogoutErrorMsg logouterrormsg) { // 用户退出失败监听
        }
    };

    SwitchAccountsReceiver switchAccountsReceiver;


    @Override
    public void initApplication(Context context) {

    }


    @Override
    public void initApplication(Application context) {


    }

    @Override
    public void onCreate(final Context context) {
        // Only the first onCreate obtains the manager. Later calls keep it but still replace
        // mActivity and register a new receiver.
        if (wancmsSDKManager == null) {
            wancmsSDKManager = WancmsSDKManager.getInstance(context);
        }
        // Throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
        wancmsSDKManager.showFloatView(onlogoutlistener, (Activity) context);
        switchAccountsReceiver = new SwitchAccountsReceiver();
        IntentFilter switchAccountsFilter = new IntentFilter();//创建IntentFilter对象
        // Only this action is matched; SwitchAccountsReceiver handles it.
        switchAccountsFilter.addAction("SwitchAccounts");//添加一个动作
        // RECEIVER_NOT_EXPORTED exists only from API 33. With it, broadcasts sent by other apps do
        // not reach this receiver; before it, the manifest's signature permission keeps them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(switchAccountsReceiver, switchAccountsFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(switchAccountsReceiver, switchAccountsFilter, context.getPackageName() + ".permission.BFSDK_BROADCAST", null);
        }
        Log.e("gamesdk", "onCreate: 注册广播");


    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {
        // Lets the manager re-check landscape or portrait after a configuration change.
        wancmsSDKManager.checkHorizontalAndVertical(context);
    }

    @Override
    public void onNewIntent(Context context, Intent newIntent) {

    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPause(Context context) {

    }

    @Override
    public void onDestroy(Context context) {
        // Undoes the registration made in onCreate, then clears the field.
        context.unregisterReceiver(switchAccountsReceiver);
        switchAccountsReceiver = null;
    }

    @Override
    public void onStop(Context context) {
        // Hides the floating view while stopped; onResume shows it again.
        wancmsSDKManager.removeFloatView();
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onResume(Context context) {
        // If isopenfloat is already true, the view is simply shown. Otherwise the flag is forced
        // true for one showFloatView call, the view is removed at once, and the flag is set back
        // to false. The floating view ends up hidden and the shared flag is unchanged.
        if (WancmsSDKAppService.isopenfloat) {
            wancmsSDKManager.showFloatView(onlogoutlistener, (Activity) context);
        } else {
            WancmsSDKAppService.isopenfloat = true;
            wancmsSDKManager.showFloatView(onlogoutlistener, (Activity) context);
            wancmsSDKManager.removeFloatView();
            WancmsSDKAppService.isopenfloat = false;
        }

    }

    @Override
    public void onRestart(Context context) {

    }

    @Override
    public void onBackPressed(Context context) {

    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void appAttachBaseContext(Context context) {

    }

    @Override
    public void onKeyDown(Context context, int keyCode, KeyEvent event) {

    }

    @Override
    public void login(final Context context, boolean isFullScreen, final OnLoginCallback listener) {


        // Without onCreate, no login is shown and the listener is never called.
        if (wancmsSDKManager == null) {
            LoggerUtils.e("渠道统一sdk接口管理为null");
            return;
        }
        // Kept so the logout listener can send a later re-login result to the same game callback.
        this.onLoginCallbacklistener = listener;
        wancmsSDKManager.showLogin(context, isFullScreen, new OnLoginListener() {
            @Override
            public void loginSuccess(LogincallBack logincallback) { // 用户登录成功监听
                LoggerUtils.i("logintime:"
                        + logincallback.logintime + " username:"
                        + logincallback.username);
                // ------游戏运营商回调参数

                LoginResultParam loginResultParam = new LoginResultParam();
                loginResultParam.username = logincallback.username;
                loginResultParam.logintime = "" + logincallback.logintime;
                loginResultParam.sign = logincallback.sign;
                listener.onLoginSuccess(loginResultParam);

                // After a successful login, shows the floating view on the login context with the
                // logout listener attached.
                wancmsSDKManager.showFloatView(onlogoutlistener, (Activity) context);
            }


            @Override
            public void loginError(LoginErrorMsg loginerrormsg) {
                // 用户登录失败监听
                int code = loginerrormsg.code;
                String msg = loginerrormsg.msg;
                listener.onLoginFailure(code, msg);

            }
        });
    }

    @Override
    public void pay(final Context context, PayParam param, final OnPayCallback listener) {

        if (wancmsSDKManager == null) {
            LoggerUtils.e("渠道统一sdk接口管理为null");
            return;
        }

        // The PayParam strings are passed through unchanged. Note that showPay takes roleid before
        // money.
        String money = param.money;
        String roleid = param.roleId;
        String serverid = param.serverid;
        String productname = param.productName;
        String productdesc = param.productDesc;
        String attach = param.attach;

        System.out.println("124123512351235" +
                " money = " + money +
                " roleid = " + roleid +
                " serverid = " + serverid +
                " productname = " + productname +
                " productdesc = " + productdesc +
                " attach = " + attach);

        // Success is reported to the game as paySuccess(1). Failure passes the channel's code and
        // message to payError.
        wancmsSDKManager.showPay(context, roleid, money, serverid,
                productname, productdesc, attach,
                new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo paymentcallbackinfo) {
                        // 用户支付成功监听
                        Double money = Double.valueOf(paymentcallbackinfo.money);
                        String msg = paymentcallbackinfo.msg;
                        // Reports the constant 1. The amount and message read above are not passed
                        // on.
                        listener.paySuccess(1);
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg paymenterrormsg) {
                        int code = paymenterrormsg.code;
                        Double money = Double.valueOf(paymenterrormsg.money);
                        String msg = paymenterrormsg.msg;

                        listener.payError(code, msg);
                        // 用户支付失败监听
                    }
                });

    }

    @Override
    public void logout(Context context) {
        // logout() only calls recycle(). exit() then tells the plug-in, which calls the game's
        // ExitListener.
        wancmsSDKManager.recycle(context);
    }

    @Override
    public void exit(Context context, OnExitCallback listener) {
        // 调recycle接口去处理退出
        wancmsSDKManager.recycle(context);
        // Sends the same action that SwitchAccountsReceiver uses. Content "0" marks an exit, and
        // the receiver's "1" marks an account switch.
        Intent intent = new Intent();
        intent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");
        intent.putExtra("content", "0");
        context.sendBroadcast(intent);
    }


    @Override
    public void updateGameRoleData(final Context context, RoleInfo param) {
        if (wancmsSDKManager == null) {
            LoggerUtils.e("渠道统一sdk接口管理为null");
            return;
        }
        // 上报角色数据
        String roleid = param.roleId;
        String roleName = param.roleName;
        String rolelevel = param.roleLevel;
        String serverid = param.serverId;
        String servername = param.serverName;
        String roletype = param.roletype;
        try {
            //json格式
            JSONObject extendDataJson = new JSONObject();
            // Each value is prefixed with "", so a null field is stored as the string "null"
            // instead of the key being left out.
            extendDataJson.put("gameid", "" + param.gameid);
            extendDataJson.put("gamename", "" + param.gamename);
            extendDataJson.put("ip", "" + param.ip);
            extendDataJson.put("roleLevel", "" + param.roleLevel);
            extendDataJson.put("packageinfo", "" + param.packageinfo);
            extendDataJson.put("machineid", "" + param.machineid);
            extendDataJson.put("roletype", "" + roletype);
            String logmsg = "聚合上报渠道角色信息=" +
                    "gameid=" + param.gameid +
                    "gamename=" + param.gamename +
                    "ip=" + param.ip +
                    "serverId=" + param.serverId +
                    "serverName=" + param.serverName +
                    "roleId=" + param.roleId +
                    "roleBalance=" + param.roleBalance +
                    "roleLevel=" + param.roleLevel +
                    "roleName=" + param.roleName +
                    "roleCreateTime=" + param.roleCreateTime +
                    "roletype=" + param.roletype +
                    "packageinfo=" + param.packageinfo +
                    "machineid=" + param.machineid;
            LoggerUtils.e(logmsg);
            // Core role fields go to setRoleDate as separate arguments, with the extras in the
            // JSON. roleBalance and roleCreateTime only appear in the log.
            wancmsSDKManager.setRoleDate(context, roleid, roleName, rolelevel, serverid, servername,
                    extendDataJson);
        } catch (JSONException e) {
            // If building the JSON fails, no role data is reported and only the stack trace is
            // printed.
            e.printStackTrace();
        }


    }

    @Override
    public void onTransparentInter(HashMap<String, Object> paramsMap) {

    }

    //自定义一个广播
    class SwitchAccountsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives only "SwitchAccounts", because of the filter set up in onCreate.
            String action = intent.getAction();
            Log.e("gameSdk", "收到切换账号" + action);
            //收到广播，清空记录的信息
            SaveUserInfoManager.getInstance(context).saveAuthCode("", context);

            //回收工具条
            WancmsSDKManager.getInstance(context).recycle(context);
            //发送广播告诉用户需要登录
            Intent changeAccountIntent = new Intent();
            // Same action as exit. Content "1" tells listeners that the user must log in again
            // after a switch.
            changeAccountIntent.setAction("com.galderen.sdk_channel.BFSDKChangeAccount");//设置action
            changeAccountIntent.putExtra("content", "1");//设置参数
            context.sendBroadcast(changeAccountIntent);//发送广播
        }
    }

}
