/*
 * Application class that adds nothing; startup is left to the SDK's GameApplication.
 */
package com.dx.nwt;

import com.syamhhuawei.GameApplication;

public class DxApplication extends GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
