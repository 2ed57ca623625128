// Stand-in for the Wancms SDK's logout error (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class LogoutErrorMsg {
}
