// Stand-in for the channel SDK's answer to exit (com.syamhhuawei).
package com.syamhhuawei.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
