// Stand-in for the aggregation host's listener container (com.shjuhe.sdk, not served by any
// registry): records the last result code that the plug-in reports (7: back to the login).
package com.shjuhe.sdk.wrapper;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();

    public int code;

    public static ChannelListenerContainer getInstance() {
        return INSTANCE;
    }

    public void onResult(int code, Object data, Object ext) {
        this.code = code;
    }
}
