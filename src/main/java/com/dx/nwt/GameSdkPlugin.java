/*
 * Bridges JavaScript calls from the Cordova web view to the game SDK by forwarding each action to
 * MainActivity. initialize stores the hosting activity in a static field, so every handler depends
 * on it having run first. execute parses the first argument as a JSON string where needed and
 * picks a handler by action name. pay and getGameYuanBao share the same purchase path, and
 * enterGame and commitRoleInfo both end in the activity's role report. Results reach JavaScript
 * only where MainActivity or execute answers the CallbackContext.
 */
package com.dx.nwt;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkPlugin extends CordovaPlugin {
    private static final String TAG = "GameSdkPlugin";
    public static MainActivity mainActivity;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // The cast holds only when the Cordova host is MainActivity; the field is static, so the
        // last plugin instance initialized sets it.
        mainActivity = (MainActivity) cordova.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        Log.d(TAG, action);
        if ("commitRoleInfo".equals(action)) {
            JSONObject roleJson = new JSONObject(args.getString(0));
            Log.d("commitRoleInfo:", roleJson.toString());
            commitRoleInfo(roleJson, callbackContext);
        } else if ("login".equals(action)) {
            // The value is discarded; the call throws JSONException when no argument is passed,
            // which stops login before it starts.
            args.getString(0);
            this.login(args, callbackContext);
            // Answers "finish" right after the login is posted to the UI thread, before the SDK
            // reports its outcome through LoginNotifier.
            callbackContext.success("finish");
        } else if ("pay".equals(action)) {
            JSONObject jsonData = new JSONObject(args.getString(0));

            this.pay(jsonData, callbackContext);
        } else if ("logout".equals(action)) {
            this.logout();
        } else if ("enterGame".equals(action)) {
            JSONObject roleJson = new JSONObject(args.getString(0));
            this.enterGame(roleJson, callbackContext);
            Log.d(TAG, "150");
        } else if ("getGameYuanBao".equals(action)) {
            JSONObject jsonData = new JSONObject(args.getString(0));
            this.pay(jsonData, callbackContext);
            Log.d(TAG, "000000");

        }

        // True for every action name, including unknown ones, so Cordova never reports an invalid
        // action from here.
        return true;
    }

    public void commitRoleInfo(JSONObject roleJson, CallbackContext callbackContext) {
        mainActivity.commitRoleInfo(roleJson, callbackContext);
    }

    public void login(JSONArray args, CallbackContext callbackContext) {
        mainActivity.sdkLogin();
    }

    public void logout() {
        mainActivity.logout();
    }

    public void pay(JSONObject jsonData, CallbackContext callbackContext) {
        mainActivity.pay(jsonData, callbackContext);
    }
    public void enterGame(JSONObject jsonData, CallbackContext callbackContext) {
        mainActivity.enterGame(jsonData, callbackContext);
    }

}
