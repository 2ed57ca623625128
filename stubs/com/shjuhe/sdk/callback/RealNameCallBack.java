// Stand-in for the aggregation host's real-name callback (com.shjuhe.sdk, not served by any registry).
package com.shjuhe.sdk.callback;

public interface RealNameCallBack {
}
