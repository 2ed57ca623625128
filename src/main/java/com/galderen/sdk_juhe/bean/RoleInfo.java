/*
 * Role data for updateGameRoleData. Every field, numbers and times included, is text, and any
 * field may be left null.
 */
package com.galderen.sdk_juhe.bean;

/** A role report; roletype "0" is a new role, "1" a start and "2" an upgrade. */
public class RoleInfo {
    public String roletype;
    public String gameid;
    public String gamename;
    public String ip;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleBalance;
    public String roleLevel;
    public String roleName;
    public String roleCreateTime;
    public String packageinfo;
    public String machineid;
}
