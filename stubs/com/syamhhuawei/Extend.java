// Stand-in for the channel SDK's extended functions (com.syamhhuawei): only 105, the real-name
// check, which passes the signed-in account.
package com.syamhhuawei;

import android.app.Activity;

import com.syamhhuawei.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Extend {
    private static final Extend INSTANCE = new Extend();
    private static final int CHANNEL_TYPE = 1;
    private static final int FUNCTION_REAL_NAME = 105;

    public static Extend getInstance() {
        return INSTANCE;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    public boolean isFunctionSupported(int functionType) {
        return functionType == FUNCTION_REAL_NAME;
    }

    public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
        UserInfo account = User.getInstance().getAccount();
        if (functionType != FUNCTION_REAL_NAME || account == null) {
            callBack.onFailed("function " + functionType + " is not available");
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("uid", account.getUID());
            result.put("age", 18);
            result.put("realName", true);
            result.put("other", "");
            result.put("resumeGame", true);
            callBack.onSuccess(result);
        } catch (JSONException e) {
            callBack.onFailed(e.getMessage());
        }
    }
}
