// Stand-in for the Wancms SDK's login error (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class LoginErrorMsg {
    public int code;
    public String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
