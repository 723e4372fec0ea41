// Stand-in for the channel SDK's account service (com.syamhhuawei): login signs in a guest account
// made here, kept until logout; the last role reported is kept as the service would receive it.
package com.syamhhuawei;

import android.app.Activity;

import com.syamhhuawei.entity.GameRoleInfo;
import com.syamhhuawei.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User INSTANCE = new User();

    private UserInfo account;
    private boolean cancelNextLogin;
    private GameRoleInfo gameRoleInfo;
    private boolean createRole;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        if (cancelNextLogin) {
            cancelNextLogin = false;
            Platform.getInstance().getLoginNotifier().onCancel();
            return;
        }
        if (account == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            account = new UserInfo(id.substring(0, 10), "guest" + id.substring(10, 16), id);
        }
        Platform.getInstance().getLoginNotifier().onSuccess(account);
    }

    public void logout(Activity activity) {
        account = null;
        Platform.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.createRole = isCreateRole;
    }

    /** The user closes the next login screen. */
    public void cancelNextLogin() {
        cancelNextLogin = true;
    }

    public UserInfo getAccount() {
        return account;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isCreateRole() {
        return createRole;
    }
}
