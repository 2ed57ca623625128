// Stand-in for the Wancms SDK's payment error (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public class PaymentErrorMsg {
    public int code;
    public String money;
    public String msg;

    public PaymentErrorMsg(int code, String money, String msg) {
        this.code = code;
        this.money = money;
        this.msg = msg;
    }
}
