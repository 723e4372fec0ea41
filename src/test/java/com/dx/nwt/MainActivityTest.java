/*
 * Starts MainActivity with Robolectric, usually with both permissions already granted, and checks
 * what the game page and the account and payment services see. Game calls go through execute,
 * which reaches the plug-in Cordova holds under GameSdkPlugin and collects what its callback would
 * send to the page. loadedUrl reads the page last loaded, and loggedByApp searches the activity's
 * log. Every test must call start, since the helpers and the @After destroy use the controller it
 * sets.
 */
package com.dx.nwt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.syamh.zhangtong.qihoo.R;
import com.syamhhuawei.Payment;
import com.syamhhuawei.Platform;
import com.syamhhuawei.User;
import com.syamhhuawei.entity.UserInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * MainActivity as Robolectric starts it with both permissions held, and the game's calls through
 * the GameSdkPlugin that config.xml registers with Cordova.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Written in lenient JSON, with single quotes and unquoted keys, which org.json accepts. Tests
     * below check eventType 0 and the creation time 1700000000.
     */
    private static final String ROLE = "{serverId:'s1',serverName:'S1',roleName:'bob',roleId:'r42',balance:'10',"
            + "vipLevel:'2',roleLevel:'30',eventType:'0',roleCreateTime:'1700000000',fightValue:'999'}";

    private ActivityController<MainActivity> controller;

    private MainActivity start(boolean granted) {
        // Granting before setup means the activity finds both permissions already held when it
        // starts.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void destroy() {
        // Some tests destroy the activity themselves, so it is destroyed here only if still alive.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
    }

    private CordovaWebView cordovaWebView() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The content frame's first child is the Cordova engine's view, which leads back to its
        // CordovaWebView.
        return ((CordovaWebViewEngine.EngineView) content.getChildAt(0)).getCordovaWebView();
    }

    private String loadedUrl() {
        return shadowOf((WebView) cordovaWebView().getView()).getLastLoadedUrl();
    }

    /** Calls the plug-in as Cordova's bridge does and returns what the game's callback is sent. */
    private List<String> execute(String action, Object... args) throws JSONException {
        final List<String> sent = new ArrayList<>();
        CordovaWebView webView = cordovaWebView();
        // Overriding sendPluginResult keeps results from the page and collects each encoded
        // message in order. A string result finish reads as ["finish"], and a JSON object as
        // [{"succCode":"0"}].
        CallbackContext callback = new CallbackContext("GameSdkPlugin1", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                sent.add(result.getMessage());
            }
        };
        webView.getPluginManager().getPlugin("GameSdkPlugin").execute(action, new JSONArray(args), callback);
        return sent;
    }

    private static boolean loggedByApp(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusedPermissionsAreAskedForAgainUnlessNeverToBeAskedAgain() {
        MainActivity main = start(false);
        // With a rationale to show, a denial is met by asking again with request code 1.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        AppStartTest.answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertEquals(1, shadowOf(main).peekNextStartedActivityForResult().requestCode);

        // Once no rationale is due, the user has chosen never to be asked, so no request follows
        // and no page loads.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, false);
        AppStartTest.answerPermissions(main, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(loadedUrl());
    }

    @Test
    public void loginWithoutUserOrTokenLoadsNothing() {
        MainActivity main = start(true);
        String url = loadedUrl();
        // Neither a null user nor an empty token may load a page, so the URL stays as the first
        // login left it.
        main.setUserInfo(null);
        main.setUserInfo(new UserInfo("u2", "eve", ""));
        assertEquals(url, loadedUrl());
    }

    @Test
    public void cancelledLoginShowsTheLoginButtonWhichLogsInAgain() {
        // The next SDK login is cancelled, so setup loads no page, and the login button is showing
        // within 200 ms of looper time.
        User.getInstance().cancelNextLogin();
        MainActivity main = start(true);
        assertNull(loadedUrl());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(main.popupWindow.isShowing());

        // Clicking the button logs in again, which now succeeds, loads the page for that account
        // and hides the button.
        main.popupWindow.getContentView().findViewById(R.id.btn_login).performClick();
        assertTrue(loadedUrl().contains("&uid=" + User.getInstance().getAccount().getUID() + "&"));
        assertFalse(main.popupWindow.isShowing());
    }

    @Test
    public void gameLoginStartsTheSdkLoginAndAnswersFinish() throws JSONException {
        User.getInstance().cancelNextLogin();
        start(true);
        // With the start's login cancelled, the game's login action is what loads the page, and it
        // answers finish.
        assertEquals("[\"finish\"]", execute("login", "").toString());
        assertTrue(loadedUrl().contains("&token=" + User.getInstance().getAccount().getToken() + "&"));
    }

    @Test
    public void commitRoleInfoReportsCreationOnlyForEventTypeZero() throws JSONException {
        start(true);
        execute("commitRoleInfo", ROLE);
        assertEquals("r42", User.getInstance().getGameRoleInfo().getGameRoleID());
        // Party name and gender, which ROLE lacks, are filled in with fixed values.
        assertEquals("无", User.getInstance().getGameRoleInfo().getPartyName());
        assertEquals("男", User.getInstance().getGameRoleInfo().getGameRoleGender());
        assertTrue(User.getInstance().isCreateRole());

        // Any eventType other than 0 reports the role as not newly created.
        execute("commitRoleInfo", ROLE.replace("eventType:'0'", "eventType:'1'"));
        assertFalse(User.getInstance().isCreateRole());
    }

    @Test
    public void enterGameReportsTheRole() throws JSONException {
        start(true);
        execute("enterGame", ROLE.replace("r42", "r43"));
        assertEquals("r43", User.getInstance().getGameRoleInfo().getGameRoleID());
    }

    @Test
    public void payAndGetGameYuanBaoSendTheOrderAndAnswerSuccCode() throws JSONException {
        start(true);
        execute("commitRoleInfo", ROLE);
        // nPrice is in cents, so 650 gives an amount of 6.5. The order carries no creation time,
        // so 1700000000 comes from the role committed just before.
        String order = "{serverId:'s1',serverName:'S1',roleId:'r42',roleName:'bob',roleLevel:'30',roleVip:'2',balance:'10',"
                + "partyName:'p',cpOrderId:'%s-1',productName:'gem',nPrice:'650',nCount:2,productId:'g1',"
                + "productDesc:'60 gems',extrasParams:'x'}";
        for (String action : new String[]{"pay", "getGameYuanBao"}) {
            // Both actions take the same path and answer succCode 0, although the payment result
            // logged for the order is unpaid.
            assertEquals("[{\"succCode\":\"0\"}]", execute(action, String.format(order, action)).toString());
            assertEquals(6.5, Payment.getInstance().getOrderInfo().getAmount(), 0);
            assertEquals(2, Payment.getInstance().getOrderInfo().getCount());
            assertEquals(action + "-1", Payment.getInstance().getOrderInfo().getCpOrderID());
            assertEquals("1700000000", Payment.getInstance().getGameRoleInfo().getRoleCreateTime());
            assertTrue(loggedByApp("cpOrderID:" + action + "-1,message:unpaid"));
        }
        // Without productDesc, reading the order fails and the JSON error message goes to the
        // callback. No payment is made, so the last order stays getGameYuanBao-1.
        String orderWithoutDesc = String.format(order, "pay-2").replace("productDesc:'60 gems',", "");
        assertEquals("[\"No value for productDesc\"]", execute("pay", orderWithoutDesc).toString());
        assertEquals("getGameYuanBao-1", Payment.getInstance().getOrderInfo().getCpOrderID());
    }

    @Test
    public void logoutSignsInAgainWithANewAccount() throws JSONException {
        start(true);
        String url = loadedUrl();
        // After logout a new account signs in, so the page reloads with a different URL.
        execute("logout", "");
        assertNotEquals(url, loadedUrl());
        assertTrue(loadedUrl().contains("&uid=" + User.getInstance().getAccount().getUID() + "&"));
    }

    @Test
    public void switchedAccountPassesTheRealNameCheckAndReloadsThePage() {
        start(true);
        // An account switch reported through the platform's notifier passes the real-name check
        // and reloads the page with that account's uid, name and token.
        Platform.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u9", "zoe", "t9"));
        assertTrue(loadedUrl().contains("&uid=u9&username=zoe&appId=90409096&token=t9&"));
    }

    @Test
    public void backConfirmedExitsThroughTheSdk() {
        MainActivity main = start(true);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertFalse(main.isFinishing());
        // The app's own exit dialog must be confirmed. Its positive button exits through the SDK,
        // and the activity finishes once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backWithThePlatformsDialogExitsThroughTheSdkAtOnce() {
        MainActivity main = start(true);
        // With this flag set, back exits at once without the app's dialog. Platform is one shared
        // instance, so the flag is reset in finally to keep it from reaching other tests.
        Platform.getInstance().setShowExitDialog(true);
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } finally {
            Platform.getInstance().setShowExitDialog(false);
        }
        assertTrue(main.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdk() {
        start(true);
        Intent picker = new Intent(Intent.ACTION_PICK);
        // Request code 5 lets the result delivered after the restart reach the SDK as
        // onActivityResult 5.
        controller.get().startActivityForResult(picker, 5);
        // Each lifecycle step is passed to the SDK, which logs it under the tag Sdk. The expected
        // string lists the steps in call order, each followed by a space.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        shadowOf(controller.get()).receiveResult(picker, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sdk")) {
            events.append(item.msg).append(' ');
        }
        assertEquals("onCreate onStart onResume onPause onStop onRestart onStart onResume onNewIntent onActivityResult 5"
                + " onPause onStop onDestroy ", events.toString());
    }

    @Test
    public void showToastTipsShowsALongToast() {
        start(true).showToastTips("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
