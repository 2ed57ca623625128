/*
 * Holds one role record as plain fields with getters and setters and checks nothing, so empty or
 * null values stay as they are. The upload test fills every field and reads the form the server
 * receives: channelaccount, roleid, serverid and juheaccount go into the signature, while
 * rolename2 is posted without being signed. rolename and rolename2 are separate fields even when
 * they hold the same name.
 */
package com.galvelin.sdk.sdk_inter.mvp.model;

/** A role as the aggregation server takes it. */
public class JuheUploadRoleBean {
    /**
     * In the tests this holds the account that the quick login produces, the channel id and the
     * uid joined by an underscore, for example 12_u1.
     */
    private String channelaccount;
    private String juheaccount;
    private String roleid;
    private String rolelevel;
    private String rolename;
    private String rolename2;
    private String serverid;
    private String servername;

    public String getChannelaccount() {
        return channelaccount;
    }

    public void setChannelaccount(String channelaccount) {
        this.channelaccount = channelaccount;
    }

    public String getJuheaccount() {
        return juheaccount;
    }

    public void setJuheaccount(String juheaccount) {
        this.juheaccount = juheaccount;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolename2() {
        return rolename2;
    }

    public void setRolename2(String rolename2) {
        this.rolename2 = rolename2;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }
}
