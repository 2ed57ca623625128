/*
 * Records each login and pay callback as one text line in the list itself, and keeps the last
 * successful login's parameters, so a test can compare the whole sequence in one assertion.
 */
package com.privevia.baqi;

import com.galderen.sdk_juhe.bean.LoginResultParam;
import com.galderen.sdk_juhe.callback.OnLoginCallback;
import com.galderen.sdk_juhe.callback.OnPayCallback;

import java.util.ArrayList;

/** What a channel adapter reports to the game, one line a result. */
public class ChannelResults extends ArrayList<String> implements OnLoginCallback, OnPayCallback {
    /**
     * Null until a login succeeds; a later failure does not clear it.
     */
    public LoginResultParam login;

    @Override
    public void onLoginSuccess(LoginResultParam loginResultParam) {
        login = loginResultParam;
        add("login " + loginResultParam.username);
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        add("login failure " + code + " " + msg);
    }

    @Override
    public void paySuccess(int code) {
        add("paid " + code);
    }

    @Override
    public void payError(int code, String msg) {
        add("pay error " + code + " " + msg);
    }
}
