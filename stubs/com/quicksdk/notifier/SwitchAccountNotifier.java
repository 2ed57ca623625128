// Stand-in for QuickSDK's SwitchAccountNotifier (com.quicksdk, not served by any registry).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String extension);
}
