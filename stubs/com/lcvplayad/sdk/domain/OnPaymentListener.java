// Stand-in for the Wancms SDK's payment listener (com.lcvplayad.sdk, not served by any registry).
package com.lcvplayad.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo);

    void paymentError(PaymentErrorMsg paymentErrorMsg);
}
