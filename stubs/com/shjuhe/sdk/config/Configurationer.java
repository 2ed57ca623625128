// Stand-in for the aggregation host's configuration (com.shjuhe.sdk, not served by any registry):
// holds the channel settings (appid, channel_sdk_version, ...) that the host's part gives it.
package com.shjuhe.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static ChannelConf channelConf = new ChannelConf(new JSONObject());

    public static void setChannelConf(JSONObject settings) {
        channelConf = new ChannelConf(settings);
    }

    public static ChannelConf getChannelConf() {
        return channelConf;
    }

    public static class ChannelConf {
        private final JSONObject settings;

        ChannelConf(JSONObject settings) {
            this.settings = settings;
        }

        public String getAppid() {
            return settings.optString("appid");
        }

        /** Throws JSONException for a key it lacks, as JSONObject does. */
        public Object getValue(String key) throws JSONException {
            return settings.get(key);
        }
    }
}
