/*
 * Drives one cold start end to end under Robolectric. The launcher intent opens SplashActivity,
 * which within a second of looper time starts MainActivity and finishes. MainActivity asks for two
 * permissions and loads nothing until answerPermissions answers them. The game page URL then
 * carries the signed-in account, and the dialog shown over the page closes a fixed time later.
 */
package com.dx.nwt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.syamh.zhangtong.qihoo.R;
import com.syamhhuawei.User;
import com.syamhhuawei.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does: the manifest's Application, the launcher SplashActivity, then
 * MainActivity, whose permissions the user grants when asked, up to the loaded game page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsThroughTheSplashIntoTheGamePage() {
        // Sends log output to the console, so a run also prints what the app logged.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DxApplication);

        // The intent comes from the manifest's launcher entry, so this checks the manifest as well
        // as the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The main looper is paused, so the splash's delayed work runs only when the test moves
        // the clock. One second is enough for it to start the next activity.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        WebView webView = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.id.btn_login, main.popupWindow.getContentView().getId());
        // The dialog shown while MainActivity started must still be up before any page loads.
        Dialog splashWindow = ShadowDialog.getLatestDialog();
        assertTrue(splashWindow.isShowing());

        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        // Nothing is loaded while the request is unanswered.
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // Both steps are needed: the grant makes the permissions held in the app, and the answer
        // delivers the result the activity waits for.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        answerPermissions(main, PackageManager.PERMISSION_GRANTED);
        UserInfo account = User.getInstance().getAccount();
        String url = shadowOf(webView).getLastLoadedUrl();
        System.out.println("Game page: " + url);
        assertEquals("file:///android_asset/www/index.html?channel=dayanquick&td_channelid=dayanquick_zf&uid=" + account.getUID()
                + "&username=" + account.getUserName() + "&appId=90409096&token=" + account.getToken() + "&quickChannelId=1", url);

        // The clock has not moved since the activity was set up, so these steps pin the close to
        // exactly 1000 ms: still shown at 999, gone at 1000.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertTrue(splashWindow.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(splashWindow.isShowing());
        controller.destroy();
    }

    /** Answers the activity's permission request as the system's permission screen does. */
    static void answerPermissions(Activity activity, int result) {
        ShadowActivity shadow = shadowOf(activity);
        // Gives every requested permission the same result, so two names get {result, result}. The
        // activity must have a request pending.
        String[] names = shadow.getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Robolectric shows a permission request as an activity started for result. Taking it here
        // removes it, so any request made in reply is the next one seen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }
}
