// Stand-in for QuickSDK's init, privacy dialog, exit and lifecycle (com.quicksdk, not served by any
// registry): records each call it gets, in order.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    public final List<String> calls = new ArrayList<>();
    private BaseCallBack privacyCallBack;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        calls.add("init");
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    /** Shows the privacy dialog; the player's answer comes through answerPrivacy. */
    public void showPrivace(Activity activity, BaseCallBack callBack) {
        calls.add("showPrivace");
        privacyCallBack = callBack;
    }

    /** The player's act: agreeing to or declining the privacy dialog. */
    public void answerPrivacy(boolean agree) {
        if (agree) {
            privacyCallBack.onSuccess();
        } else {
            privacyCallBack.onFailed();
        }
    }

    public void exit(Activity activity) {
        calls.add("exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        calls.add("onCreate");
    }

    public void onStart(Activity activity) {
        calls.add("onStart");
    }

    public void onRestart(Activity activity) {
        calls.add("onRestart");
    }

    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    public void onDestroy(Activity activity) {
        calls.add("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }
}
