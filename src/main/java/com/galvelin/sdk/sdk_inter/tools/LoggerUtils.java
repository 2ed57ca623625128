package com.galvelin.sdk.sdk_inter.tools;

/** sdk_inter logs under the same tag as sdk_juhe: i(String) and e(String) are inherited. */
public class LoggerUtils extends com.galderen.sdk_juhe.utils.LoggerUtils {
}
