// Stand-in for the aggregation host's splash callback (com.shjuhe.sdk, not served by any registry).
package com.shjuhe.sdk.callback;

public interface OnSplashFinishListener {
}
