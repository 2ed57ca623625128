// Stand-in for QuickSDK's PayNotifier (com.quicksdk, not served by any registry).
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String cpOrderID, String orderID, String extrasParams);

    void onCancel(String message);

    void onFailed(String cpOrderID, String message, String extrasParams);
}
