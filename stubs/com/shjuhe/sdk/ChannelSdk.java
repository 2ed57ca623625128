// Stand-in for the aggregation host's entry point (com.shjuhe.sdk, not served by any registry):
// MyApplication reaches it by reflection; it records that the host was initialised.
package com.shjuhe.sdk;

import android.content.Context;

public class ChannelSdk {
    private static final ChannelSdk INSTANCE = new ChannelSdk();

    public Context initialised;

    public static ChannelSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        initialised = context;
    }
}
