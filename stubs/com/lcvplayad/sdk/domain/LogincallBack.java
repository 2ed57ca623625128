// Stand-in for the Wancms SDK's login result (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class LogincallBack {
    public String username;
    public long logintime;
    public String sign;

    public LogincallBack(String username, long logintime, String sign) {
        this.username = username;
        this.logintime = logintime;
        this.sign = sign;
    }
}
