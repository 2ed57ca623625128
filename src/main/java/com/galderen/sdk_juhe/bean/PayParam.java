/*
 * Order details for BFSDKManager.pay. Every field is text, money included, so each adapter parses
 * the amount itself.
 */
package com.galderen.sdk_juhe.bean;

public class PayParam {
    public String cp_order;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String money;
    public String serverid;
    public String servername;
    public String productName;
    public String productDesc;
    public String attach;
}
