// Stand-in for the aggregation host's exit callback (com.shjuhe.sdk, not served by any registry).
package com.shjuhe.sdk.callback;

public interface ExitListener {
    void onConfirm();
}
