// Stand-in for the channel SDK's answer to login (com.syamhhuawei).
package com.syamhhuawei.notifier;

import com.syamhhuawei.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
