// Stand-in for QuickSDK's generic callback (com.quicksdk, not served by any registry).
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
