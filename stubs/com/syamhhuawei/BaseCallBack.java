// Stand-in for the channel SDK's callback of extended functions (com.syamhhuawei).
package com.syamhhuawei;

public interface BaseCallBack {
    void onSuccess(Object... obj);

    void onFailed(Object... obj);
}
