// Stand-in for QuickSDK's LogoutNotifier (com.quicksdk, not served by any registry).
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String extension);
}
