/*
 * Reads small facts about the app and the device: the app's label, a local IPv4 address, and a
 * package_version string. Each call asks the system again; nothing is cached.
 */
package com.privevia.baqi;

import android.content.Context;
import android.content.pm.PackageManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Utils {

    /** The app's label. */
    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /** The device's first IPv4 address that is not loopback, or "" when it has none. */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, and the
            // first match wins. A device with both Wi-Fi and mobile data may therefore report
            // either address.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The package name with the version name, as "com.example.game_1.0". */
    public static String getNameVersion(Context context) {
        try {
            return context.getPackageName() + "_"
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, the underscore and the version are dropped, leaving
            // only the package name.
            return context.getPackageName();
        }
    }
}
