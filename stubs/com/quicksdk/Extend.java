// Stand-in for QuickSDK's channel extras (com.quicksdk, not served by any registry): the
// channel's extra settings, which the host's part or a test gives.
package com.quicksdk;

import java.util.HashMap;
import java.util.Map;

public class Extend {
    private static final Extend INSTANCE = new Extend();

    private final Map<String, String> extras = new HashMap<>();

    public static Extend getInstance() {
        return INSTANCE;
    }

    public void setExtrasConfig(String key, String value) {
        extras.put(key, value);
    }

    /** Null for a key the channel lacks. */
    public String getExtrasConfig(String key) {
        return extras.get(key);
    }
}
