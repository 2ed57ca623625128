// Stand-in for QuickSDK's account service (com.quicksdk, not served by any registry): signs in the
// account that the player gives, and records the last role report.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo account;
    public int logins;
    public GameRoleInfo role;
    public Boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    /** The player's act: the account that the next login signs in with (null for none). */
    public void signIn(String uid, String token) {
        account = uid == null ? null : new UserInfo(uid, token);
    }

    /** The player's act: switching account from the channel's UI. */
    public void switchAccount(String uid, String token) {
        account = new UserInfo(uid, token);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(account);
    }

    public void login(Activity activity) {
        logins++;
        if (account != null) {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        } else {
            QuickSDK.getInstance().loginNotifier.onFailed("no account signed in", "");
        }
    }

    public void logout(Activity activity) {
        account = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean createRole) {
        this.role = role;
        this.createRole = createRole;
    }
}
