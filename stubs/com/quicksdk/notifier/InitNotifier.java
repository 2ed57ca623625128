// Stand-in for QuickSDK's InitNotifier (com.quicksdk, not served by any registry).
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String extension);
}
