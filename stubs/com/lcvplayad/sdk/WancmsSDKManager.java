// Stand-in for the Wancms SDK's manager (com.lcvplayad.sdk, not served by any registry). It signs in the account that the player
// gives, answers payments unpaid unless a test's own call sets it to pay, and records each call.
package com.lcvplayad.sdk;

import android.app.Activity;
import android.content.Context;

import com.lcvplayad.sdk.domain.LoginErrorMsg;
import com.lcvplayad.sdk.domain.LogincallBack;
import com.lcvplayad.sdk.domain.LogoutcallBack;
import com.lcvplayad.sdk.domain.OnLoginListener;
import com.lcvplayad.sdk.domain.OnLogoutListener;
import com.lcvplayad.sdk.domain.OnPaymentListener;
import com.lcvplayad.sdk.domain.PaymentCallbackInfo;
import com.lcvplayad.sdk.domain.PaymentErrorMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class WancmsSDKManager {
    private static WancmsSDKManager instance;

    public final List<String> calls = new ArrayList<>();
    public boolean floatShown;
    public List<Object> pay;
    public List<Object> role;
    private OnLogoutListener logoutListener;
    private String account;
    private String loggedIn;
    private boolean pays;

    public static WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager();
        }
        return instance;
    }

    /** The player's act: the account that the next login signs in with (null for none). */
    public void signIn(String username) {
        account = username;
    }

    /** The player's act: logging out from the float view. */
    public void logoutFromFloatView() {
        logoutListener.logoutSuccess(new LogoutcallBack(loggedIn));
    }

    /** For a test only: whether the next payments are paid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void showFloatView(OnLogoutListener listener, Activity activity) {
        calls.add("showFloatView");
        logoutListener = listener;
        floatShown = true;
    }

    public void removeFloatView() {
        calls.add("removeFloatView");
        floatShown = false;
    }

    public void showLogin(Context context, boolean isFullScreen, OnLoginListener listener) {
        calls.add("showLogin");
        if (account == null) {
            listener.loginError(new LoginErrorMsg(-1, "no account signed in"));
        } else {
            loggedIn = account;
            long logintime = System.currentTimeMillis() / 1000;
            listener.loginSuccess(new LogincallBack(account, logintime, UUID.nameUUIDFromBytes((account + logintime).getBytes()).toString()));
        }
    }

    public void showPay(Context context, String roleid, String money, String serverid, String productname,
                        String productdesc, String attach, OnPaymentListener listener) {
        pay = Arrays.asList(roleid, money, serverid, productname, productdesc, attach);
        if (pays) {
            listener.paymentSuccess(new PaymentCallbackInfo(money, "paid"));
        } else {
            listener.paymentError(new PaymentErrorMsg(-2, money, "unpaid"));
        }
    }

    public void recycle(Context context) {
        calls.add("recycle");
    }

    public void setRoleDate(Context context, String roleid, String roleName, String rolelevel, String serverid,
                            String servername, JSONObject extendDataJson) {
        role = Arrays.asList(roleid, roleName, rolelevel, serverid, servername, extendDataJson);
    }

    public void checkHorizontalAndVertical(Context context) {
        calls.add("checkHorizontalAndVertical");
    }
}
