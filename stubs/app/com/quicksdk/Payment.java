// Stand-in for the channel SDK's billing (quick sdk), which no registry serves. Nobody pays here:
// each pay answers unpaid, later on the main looper as a pay screen would, unless a test's own call
// to answerNext says otherwise for the next one.
package com.quicksdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment INSTANCE = new Payment();

    public OrderInfo lastOrder;
    private String nextAnswer;

    public static Payment getInstance() {
        return INSTANCE;
    }

    /** For tests only: "paid" or "cancel" for the next pay. */
    public void answerNext(String answer) {
        nextAnswer = answer;
    }

    /**
     * The activity and roleInfo are ignored here, where the real SDK opens its pay screen on the
     * activity.
     */
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        final String answer = nextAnswer;
        nextAnswer = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("paid".equals(answer)) {
                QuickSDK.getInstance().payNotifier.onSuccess("QS" + orderInfo.getCpOrderID(), orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
            } else if ("cancel".equals(answer)) {
                QuickSDK.getInstance().payNotifier.onCancel(orderInfo.getCpOrderID());
            } else {
                QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "unpaid", "");
            }
        });
    }
}
