// Stand-in for the Wancms SDK's payment result (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class PaymentCallbackInfo {
    public String money;
    public String msg;

    public PaymentCallbackInfo(String money, String msg) {
        this.money = money;
        this.msg = msg;
    }
}
