// Stand-in for QuickSDK's Application (com.quicksdk, not served by any registry).
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
