// Stand-in for the Wancms SDK's logout listener (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public interface OnLogoutListener {
    void logoutSuccess(LogoutcallBack logoutcallBack);

    void logoutError(LogoutErrorMsg logoutErrorMsg);
}
