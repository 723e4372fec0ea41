// Stand-in for the channel SDK's answer to a payment (com.syamhhuawei).
package com.syamhhuawei.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String extrasParams);
}
