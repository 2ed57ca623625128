// Stand-in for the Wancms SDK's login listener (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public interface OnLoginListener {
    void loginSuccess(LogincallBack logincallBack);

    void loginError(LoginErrorMsg loginErrorMsg);
}
