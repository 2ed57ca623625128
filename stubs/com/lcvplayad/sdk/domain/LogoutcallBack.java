// Stand-in for the Wancms SDK's logout result (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class LogoutcallBack {
    public String username;

    public LogoutcallBack(String username) {
        this.username = username;
    }
}
