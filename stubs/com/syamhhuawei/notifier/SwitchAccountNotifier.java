// Stand-in for the channel SDK's answer to an account switch (com.syamhhuawei).
package com.syamhhuawei.notifier;

import com.syamhhuawei.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String code, String message);

    void onCancel();
}
