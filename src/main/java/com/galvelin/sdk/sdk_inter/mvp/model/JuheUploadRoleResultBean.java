/*
 * Holds only the reply's status flag, which has no setter and defaults to false.
 */
package com.galvelin.sdk.sdk_inter.mvp.model;

/** The aggregation server's reply to a role upload. */
public class JuheUploadRoleResultBean {
    private boolean status;

    public boolean getStatus() {
        return status;
    }
}
