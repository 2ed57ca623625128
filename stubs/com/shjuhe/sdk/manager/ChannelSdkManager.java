// Stand-in for the aggregation host's channel manager (com.shjuhe.sdk, not served by any
// registry): records the last login and pay result that the plug-in reports.
package com.shjuhe.sdk.manager;

public class ChannelSdkManager {
    private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();

    public int loginCode;
    public String loginMsg;
    public int payCode;
    public String payMsg;

    public static ChannelSdkManager getInstance() {
        return INSTANCE;
    }

    public void onChannelLogined(int code, String msg, Object data) {
        loginCode = code;
        loginMsg = msg;
    }

    public void onChannelPay(int code, String msg, Object data) {
        payCode = code;
        payMsg = msg;
    }
}
