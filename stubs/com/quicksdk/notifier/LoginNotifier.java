// Stand-in for QuickSDK's LoginNotifier (com.quicksdk, not served by any registry).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String extension);

    void onCancel();
}
