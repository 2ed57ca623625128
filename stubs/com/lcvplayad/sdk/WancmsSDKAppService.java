// Stand-in for the Wancms SDK's float-view service flag (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk;

public class WancmsSDKAppService {
    public static boolean isopenfloat;
}
