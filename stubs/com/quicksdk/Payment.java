// Stand-in for QuickSDK's billing (com.quicksdk, not served by any registry): records the order and the role, and
// answers unpaid, unless a test's own call has set it to pay.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public OrderInfo order;
    public GameRoleInfo role;
    private boolean pays;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For a test only: whether the next orders are paid. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        order = orderInfo;
        role = gameRoleInfo;
        if (pays) {
            QuickSDK.getInstance().payNotifier.onSuccess(orderInfo.getCpOrderID(), UUID.randomUUID().toString(), orderInfo.getExtrasParams());
        } else {
            QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", orderInfo.getExtrasParams());
        }
    }
}
