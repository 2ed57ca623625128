/*
 * Carried to the game by OnLoginCallback.onLoginSuccess; every field is text.
 */
package com.galderen.sdk_juhe.bean;

/** A channel's login: the account name, the login time and the channel's login signature. */
public class LoginResultParam {
    public String username;
    public String logintime;
    public String sign;
}
