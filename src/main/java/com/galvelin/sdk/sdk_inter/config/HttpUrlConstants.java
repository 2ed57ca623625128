/*
 * Builds endpoint addresses by appending a path to serverUrl, which is public and not final, so
 * changing it affects every later getUploadRoleInfo call.
 */
package com.galvelin.sdk.sdk_inter.config;

public class HttpUrlConstants {
    /** The aggregation server's address; the role upload and the quick channel's login check are under it. */
    public static String serverUrl = "https://api.example/juhe/";

    public static String getUploadRoleInfo() {
        return serverUrl + "juhe_upload_role";
    }
}
