// Stand-in for the Wancms SDK's saved sign-in (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.util;

import android.content.Context;

public class SaveUserInfoManager {
    private static final SaveUserInfoManager INSTANCE = new SaveUserInfoManager();

    public String authCode;

    public static SaveUserInfoManager getInstance(Context context) {
        return INSTANCE;
    }

    public void saveAuthCode(String authCode, Context context) {
        this.authCode = authCode;
    }
}
