// Stand-in for the channel SDK's application class (com.syamhhuawei); the real SDK is not served by any registry.
package com.syamhhuawei;

import android.app.Application;

public class GameApplication extends Application {
}
