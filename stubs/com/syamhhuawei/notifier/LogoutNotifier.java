// Stand-in for the channel SDK's answer to logout (com.syamhhuawei).
package com.syamhhuawei.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
