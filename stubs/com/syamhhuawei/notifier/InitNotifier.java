// Stand-in for the channel SDK's answer to init (com.syamhhuawei).
package com.syamhhuawei.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
