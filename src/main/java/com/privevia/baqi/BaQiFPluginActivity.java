/*
 * Forwards the host activity's lifecycle, result, intent, permission and configuration callbacks
 * to BFSDKManager. The activity passed to the constructor is used both for getInstance and as the
 * argument of every forwarded call. onCreate, finish and the startActivity variants are left
 * empty, so nothing is forwarded for them.
 */
package com.privevia.baqi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galderen.sdk_juhe.BFSDKManager;
import com.shjuhe.sdk.plugin.IPluginActivity;

public class BaQiFPluginActivity extends IPluginActivity {
    /**
     * Holds the activity given at construction; all forwarded calls use it rather than any later
     * activity.
     */
    private Activity activity;
    public BaQiFPluginActivity(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {
        BFSDKManager.getInstance(activity).onStart(activity);
    }

    @Override
    public void onRestart() {
        BFSDKManager.getInstance(activity).onRestart(activity);
    }

    @Override
    public void onResume() {
        BFSDKManager.getInstance(activity).onResume(activity);
    }

    @Override
    public void onPause() {
        BFSDKManager.getInstance(activity).onPause(activity);
    }

    @Override
    public void onStop() {
        BFSDKManager.getInstance(activity).onStop(activity);
    }

    @Override
    public void onDestroy() {
        BFSDKManager.getInstance(activity).onDestroy(activity);
    }

    @Override
    public void finish() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BFSDKManager.getInstance(activity).onActivityResult(activity,requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent data) {
        BFSDKManager.getInstance(activity).onNewIntent(activity,data);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {

    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {

    }

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public void startActivity(Intent intent, Bundle options) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first, then the SDK receives the same request code,
        // permissions and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BFSDKManager.getInstance(activity).onRequestPermissionsResult(activity,requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the new configuration unchanged along with the stored activity.
        BFSDKManager.getInstance(activity).onConfigurationChanged(activity, newConfig);
    }
}
