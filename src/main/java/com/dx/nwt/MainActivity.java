/*
 * Hosts the Cordova web game and drives the game SDK around it. onCreate shows a splash and
 * prepares a login button popup. It then initialises the SDK once the phone-state and storage
 * permissions are granted. The registered notifiers chain init success into login, and login
 * success into loading the start page with the user's id and token, after which the splash is
 * hidden. The Cordova plugin calls in for role reports and purchases, which become SDK role and
 * order objects posted to the UI thread. Role fields live in static strings shared by
 * commitRoleInfo and pay, and every lifecycle event is forwarded to the SDK.
 */
package com.dx.nwt;

import android.Manifest;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syamh.zhangtong.qihoo.R;
import com.syamhhuawei.BaseCallBack;
import com.syamhhuawei.Extend;
import com.syamhhuawei.Payment;
import com.syamhhuawei.Platform;
import com.syamhhuawei.Sdk;
import com.syamhhuawei.User;
import com.syamhhuawei.entity.GameRoleInfo;
import com.syamhhuawei.entity.OrderInfo;
import com.syamhhuawei.entity.UserInfo;
import com.syamhhuawei.notifier.ExitNotifier;
import com.syamhhuawei.notifier.InitNotifier;
import com.syamhhuawei.notifier.LoginNotifier;
import com.syamhhuawei.notifier.LogoutNotifier;
import com.syamhhuawei.notifier.PayNotifier;
import com.syamhhuawei.notifier.SwitchAccountNotifier;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity implements View.OnClickListener {

    private SplashDialogFragment newFragment;
    private FragmentTransaction ft;
    /**
     * Created and shown in initSplashWindow; dismissed through hideSplashWindow once the game page
     * starts loading.
     */
    private SplashDialogFragment splashFragment;
    private FragmentManager fragmentManager;

    public static String LOG_TAG = "swzg";
    /**
     * Same object as this; used inside anonymous classes, where this means the inner class instead
     * of the activity.
     */
    public MainActivity activity = this;
    /**
     * channel and td_channelid are fixed query values added to the start URL in setUserInfo.
     */
    private static String channel = "dayanquick";
    private static String td_channelid = "dayanquick_zf";
    /**
     * productCode and productKey are passed to the SDK's init; productKey is also sent as appId in
     * the start URL.
     */
    private static String productCode = "49681859784959988538827036041935";
    private static String productKey = "90409096";
    private Context mContext;
    /**
     * Empty Handler subclass used only for postDelayed; it is created with the activity on the
     * main thread, so posted work runs there.
     */
    private Handler mHandler = new Handler() {
    };
    /**
     * Full-screen popup holding the login button, shown after a login cancel or failure.
     */
    PopupWindow popupWindow;
    View contentview;

    private Button btnLogin;
    /**
     * Set only by the switch-account notifier and read by verifyRealName; a plain login does not
     * update it.
     */
    UserInfo mUserInfo;
    /**
     * Last reported role, written by commitRoleInfo. pay shadows all of these with locals except
     * roleCreateTime, which it takes from here; that value is "" until a role is reported.
     */
    private static String serverId = "";
    private static String serverName = "";
    private static String roleName = "";
    private static String roleId = "";
    private static String roleBalance = "";
    private static String roleVip = "";
    private static String roleLevel = "";
    private static String eventType = "";
    private static String roleCreateTime = "";
    private static String fightValue = "";
    /**
     * Latest CallbackContext from commitRoleInfo or pay; each call replaces the previous one.
     */
    public CallbackContext payCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova's init sets up the web view before the popup and splash are built on top of it.
        super.init();
        mContext = getApplicationContext();
        // Forces portrait, matching setIsLandScape(false) in initSdk.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Order matters here. The popup must exist before a login failure can show it. The splash
        // goes up before SDK init, so it covers the screen until setUserInfo loads the page.
        initPopwindow();
        initSplashWindow();
        initSdk();
    }

    /**
     * 初始化SDK
     */
    public void initSdk() {
        //设置是否为横屏游戏
        Platform.getInstance().setIsLandScape(false);

        try {
            // When both permissions are granted, the notifiers are registered before init so its
            // result reaches InitNotifier. Otherwise request code 1 is sent, and
            // onRequestPermissionsResult does the init.
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                initQkNotifiers();
                Sdk.getInstance().init(activity, productCode, productKey);
            } else {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } catch (Exception e) {
            // Any exception from the permission check falls back to asking for both permissions.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        }
        // Runs on every path, so while permissions are still pending the SDK gets onCreate before
        // init.
        Sdk.getInstance().onCreate(activity);
    }

    /**
     * Registers one listener per SDK event; the setters chain, each returning the object for the
     * next. Together they form the login loop: init success logs in, login success loads the game,
     * cancel or failure shows the login button, and logout success logs in again.
     */
    private void initQkNotifiers() {

        Platform.getInstance().setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        //通知游戏初始化成功，游戏可以登录
                        sdkLogin();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        //通知游戏初始化失败 错误吗:code 错误原因:message
                        Log.d(TAG, "初始化失败:" + code);
                    }
                }).setLoginNotifier(new LoginNotifier() {
                    // Passes the user straight to setUserInfo; mUserInfo is not stored here.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //在此处处理登录成功的返回结果
                        setUserInfo(userInfo);

                    }

                    @Override
                    public void onCancel() {
                        //通知取消登录，显示登录按钮
                        Log.d(TAG, "取消登陆");
                        loginFail();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        //通知登录失败 错误吗:code 错误原因:message
                        Log.d(TAG, "登陆失败:" + code);
                        loginFail();
                    }
                }).setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        //通知注销成功，重新登录
                        sdkLogin();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        //通知注销失败 错误吗:code 错误原因:message
                        Log.d(TAG, "注销失败:" + code);
                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // Stores the new user and sends it through real-name verification before the
                    // game page is reloaded.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //切换账号成功，进行实名认证
                        mUserInfo = userInfo;
                        verifyRealName();
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        //切换账号失败 错误吗:code 错误原因:message
                        Log.d(TAG, "切换账号失败:" + code);
                    }

                    @Override
                    public void onCancel() {
                        //取消了切换账号 不用处理
                        Log.d(TAG, "取消切换账号");
                    }
                }).setPayNotifier(new PayNotifier() {
                    // Payment results are only logged; JavaScript was already answered by pay when
                    // the order was posted.
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        //通知支付成功，sdkOrderID:SDK订单号 cpOrderID:游戏订单号
                        Log.d(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        //通知取消支付，cpOrderID:游戏订单号
                        Log.d(TAG, "支付取消，cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String extrasParams) {
                        //通知支付失败 cpOrderID:游戏订单号 message:错误原因
                        Log.d(TAG, "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + message);
                    }
                }).setExitNotifier(new ExitNotifier() {
                    // Finishes the activity, then kills the process, so nothing, the web view
                    // included, outlives the SDK's exit.
                    @Override
                    public void onSuccess() {
                        finish();
                        Process.killProcess(Process.myPid());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        //通知关闭失败 错误吗:code 错误原因:message
                        Log.d(TAG, "退出失败：" + code);
                    }
                });
    }

    /**
     * 调用登录接口
     */
    public void sdkLogin() {
        // Posted to the UI thread because callers include the Cordova plugin's execute and SDK
        // notifiers, which may run on other threads; the result arrives through LoginNotifier.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().login(MainActivity.this);
            }
        });
    }

    public void setUserInfo(UserInfo userInfo) {
        System.out.println("userInfo:"+userInfo);
        // A null user does nothing, and an empty token also stops before the page load, leaving
        // the splash up.
        if (userInfo != null) {
            final String uid = userInfo.getUID();
            final String username = userInfo.getUserName();
            final String token = userInfo.getToken();
            Log.d(TAG, "登陆成功\n\r" +
                    "UserID:  " + uid + "\n\r" +
                    "UserName:  " + username);
            if (TextUtils.isEmpty(token))
                return;
            // Channel type number from the SDK, sent as quickChannelId.
            final int channel360 = Extend.getInstance().getChannelType();

            // launchUrl is Cordova's start page; username and token are URL-encoded. E.g. uid "42", username "bob" gives
            // launchUrl?channel=dayanquick&td_channelid=dayanquick_zf&uid=42&username=bob&appId=<productKey>&token=<token>&quickChannelId=<channel
            // type>.
            final String url = launchUrl + "?channel=" + channel + "&td_channelid=" + td_channelid + "&uid=" + uid + "&username=" + Uri.encode(username)
                    + "&appId=" + productKey + "&token=" + Uri.encode(token) + "&quickChannelId=" + channel360;

            // Web view loads must happen on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadUrl(url);
                }
            });

            // Hidden 1000 ms after the load request; does nothing while splashFragment is null.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSplashWindow();
                }
            }, 1000);
        }
    }

    /**
     * The result comes back through LogoutNotifier, whose success starts a fresh login.
     */
    public void logout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(MainActivity.this);
            }
        });
    }

    /**
     * Reached from the back key. Either way the exit goes through Sdk.exit, whose ExitNotifier
     * finishes the app; the game dialog's cancel button just closes the dialog.
     */
    private void exitApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This SDK setting decides whether the SDK shows its own exit dialog or the game
                // shows one.
                if (Platform.getInstance().isShowExitDialog()) {
                    //若配置要显示退出对话框，则由SDK弹出
                    Sdk.getInstance().exit(activity);
                } else {
                    //不显示SDK的退出对话框，游戏内处理
                    new AlertDialog.Builder(activity)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Sdk.getInstance().exit(activity);
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
    }

    public void showToastTips(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    //显示登陆按钮
    private void showPopupWindow() {
                // The popup is shown 200 ms later at the bottom of contentview; nothing happens
                // while popupWindow is still null.
                if (popupWindow != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
                        }
                    }, 200);
                }
    }

    //不显示登陆按钮
    private void unShowPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化弹出自定义登录按钮去登录
     **/
    private void initPopwindow() {
        // contentview must exist first, since the popup wraps it and the button is looked up
        // inside it.
        initPopContentView();
        popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the button receives touches; outside touches do not dismiss the popup, so
        // it stays until login is tapped.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);//外部不可点击
        popupWindow.setContentView(contentview);
        btnLogin = contentview.findViewById(R.id.btn_login);
        // Clicks land in onClick, which starts login and hides the popup.
        btnLogin.setOnClickListener(this);
    }

    private void initSplashWindow() {
        splashFragment = new SplashDialogFragment();
        // Shown through a fade transaction under tag "df"; onCreate calls this before the SDK
        // starts.
        ft = getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        splashFragment.show(ft, "df");
    }

    private void hideSplashWindow() {
        if (splashFragment != null) {
            splashFragment.dismissDialog();
        }
    }

    private void initPopContentView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then measured unspecified so the view has a size before it
        // goes into the popup.
        contentview = inflater.inflate(R.layout.button_view, null);
        contentview.setFocusableInTouchMode(true);
        contentview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Copies the role JSON into the static role fields, builds a GameRoleInfo and reports it to
     * the SDK on the UI thread. The callback is stored in payCallback but not answered here.
     */
    public void commitRoleInfo(JSONObject roleJson, CallbackContext callbackContext) {
        payCallback = callbackContext;
        try {
            // Every key is required; the first missing one throws and nothing is reported.
            serverId = roleJson.get("serverId").toString();
            serverName = roleJson.get("serverName").toString();
            roleName = roleJson.get("roleName").toString();
            roleId = roleJson.get("roleId").toString();
            roleBalance = roleJson.get("balance").toString();

            roleVip = roleJson.get("vipLevel").toString();
            roleLevel = roleJson.get("roleLevel").toString();

            eventType = roleJson.get("eventType").toString();
            roleCreateTime = roleJson.get("roleCreateTime").toString();
            fightValue = roleJson.get("fightValue").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On a missing key, fields read before it already hold the new values, while later
            // ones keep the previous role's.
            return;
        }

        // eventType "0" marks a newly created role; any other value, e.g. "1", reports an existing
        // role.
        final boolean isCreateRoleInfo = "0".equals(eventType);

        final GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameRoleID(roleId);           // 这是游戏服角色ID
        roleInfo.setGameUserLevel(roleLevel);     //这是游戏角色级别
        roleInfo.setVipLevel(roleVip);            // vip
        roleInfo.setGameBalance(roleBalance);     // 这是游戏币余额
        // Party, gender, profession and friend values are fixed here, not taken from the JSON.
        roleInfo.setPartyName("无");           // 所在帮派,没有则传输 "无"
        roleInfo.setRoleCreateTime(roleCreateTime);    // 角色创建时间
        roleInfo.setPartyId("0");           // 所在帮派Id,没有则传输 “0”
        roleInfo.setGameRoleGender("男");        // 这是游戏角色性别
        roleInfo.setGameRolePower(fightValue);        // 这是游戏角色战力，没有则传输 “0”
        roleInfo.setPartyRoleId("0");       // 这是游戏帮派角色ID，没有则传输 “0”
        roleInfo.setPartyRoleName("无");    // 这是游戏帮派角色名称
        roleInfo.setProfessionId("0");          // 职业id，没有则传输 “0”
        roleInfo.setProfession("无");       // 职业名称
        roleInfo.setFriendlist("无");      //当前角色的好友关系，没有则传输 “无”

        // The SDK call is posted to the UI thread since this method is reached from the Cordova
        // plugin.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().setGameRoleInfo(MainActivity.this, roleInfo, isCreateRoleInfo);
            }
        });
    }


    /**
     * Returns the current time as whole seconds since the epoch, in a string. Formatting to
     * seconds and parsing back drops the milliseconds, e.g. 10:00:00.750 becomes 10:00:00, and the
     * result is then divided by 1000. A parse failure gives "0".
     */
    private String getTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new Date());
        long currentTime = 0;
        try {
            currentTime = sdf.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(currentTime);
    }

    /**
     * Builds an order from the JSON and hands it to the SDK payment on the UI thread. It then
     * answers the callback with succCode "0" straight away; the payment outcome only reaches
     * PayNotifier.
     */
    public void pay(JSONObject jsonObject, CallbackContext callbackContext) {
        Log.d(TAG, jsonObject.toString());
        payCallback = callbackContext;

        // These locals shadow the static role fields of the same names, so a purchase does not
        // change the stored role.
        String serverId = "";
        String serverName = "";
        String roleName = "";
        String roleId = "";
        String roleLevel = "";
        String vipLevel = "";
        String balance = "";
        String partyName = "";
        String cpOrderId = "";
        String productName = "";
        String nPrice = "";
        int nCount = 1;
        String productId = "";
        String productDesc = "";
        String extrasParams = "";


        try {
            // A missing key stops reading and the order is refused with the error.
            serverId = jsonObject.get("serverId").toString();
            serverName = jsonObject.get("serverName").toString();
            roleId = jsonObject.get("roleId").toString();
            roleName = jsonObject.get("roleName").toString();

            roleLevel = jsonObject.get("roleLevel").toString();
            vipLevel = jsonObject.get("roleVip").toString();
            balance = jsonObject.get("balance").toString();
            partyName = jsonObject.get("partyName").toString();


            cpOrderId = jsonObject.get("cpOrderId").toString();
            productName = jsonObject.get("productName").toString();

            nPrice = jsonObject.get("nPrice").toString();
            // nCount must arrive as a JSON integer; other types throw ClassCastException, which
            // the JSONException catch does not take.
            nCount = (int) jsonObject.get("nCount");

            productId = jsonObject.get("productId").toString();
            productDesc = jsonObject.get("productDesc").toString();
            extrasParams = jsonObject.get("extrasParams").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error(e.getMessage());
            return;
        }

        // nPrice is divided by 100, so "995" gives 9.95 in the 元 unit that setAmount expects. A
        // non-numeric price throws NumberFormatException outside the catch.
        double amount = Double.parseDouble(nPrice) / 100;

        final GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleName(roleName);

        roleInfo.setGameRoleID(roleId);           // 这是游戏服角色ID
        roleInfo.setGameUserLevel(roleLevel);     //这是游戏角色级别
        roleInfo.setVipLevel(vipLevel);            // vip
        roleInfo.setGameBalance(balance);     // 这是游戏币余额
        roleInfo.setPartyName(partyName);           // 所在帮派
        // Only the create time comes from the static field last set by commitRoleInfo.
        roleInfo.setRoleCreateTime(roleCreateTime);    // 角色创建时间

        // 计费接口参数
        final OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);//道具订单号
        orderInfo.setGoodsName(productName);
        orderInfo.setCount(nCount);
        // 单位: 元
        orderInfo.setAmount(amount);
        orderInfo.setGoodsID(productId);
        orderInfo.setExtrasParams(extrasParams);
        orderInfo.setGoodsDesc(productDesc);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Payment.getInstance().pay(MainActivity.this, orderInfo, roleInfo);
            }
        });

        // payCallback was just set to callbackContext, so this only skips when the plugin passed
        // null.
        if (payCallback != null) {
            Log.d(TAG, "payCallback");
            JSONObject json = new JSONObject();
            try {
                json.put("succCode", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payCallback.success(json);
        }

    }


    /**
     * Each lifecycle override calls super first, then forwards the same event to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(activity);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(activity);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK sees every activity result, whatever the request code.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the exit flow; false is returned for every key, and super is not called.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitApp();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result (READ_PHONE_STATE) is checked and the request code is ignored; a
        // refusal asks for both again, unless the user chose never to be asked again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // Same order as initSdk: the notifiers are registered before init.
            initQkNotifiers();
            Sdk.getInstance().init(activity, productCode, productKey);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
    }

    /**
     * Runs after an account switch. When the SDK supports function 105, it waits for that result
     * before loading the game; otherwise it loads straight away with mUserInfo.
     */
    private void verifyRealName() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // 105: 实名认证功能
                if (Extend.getInstance().isFunctionSupported(105)) {
                    //先调用实名认证接口，参数为Activity
                    Extend.getInstance().callFunctionWithParamsCallBack(activity, 105, new BaseCallBack() {
                        @Override
                        public void onSuccess(Object... obj) {
                            //在onSuccess回调中处理返回结果
                            if (obj != null && obj.length > 0) {
                                JSONObject result = (JSONObject) obj[0];//result为JSONObject对象
                                //在result中获取返回结果

                                Log.d("json", "==========" + result.toString());//result转换成String类型
                                // uid, age, realName and other are read only to check they are
                                // present. A missing key throws, the exception is swallowed and
                                // the game is not reloaded.
                                try {
                                    result.getString("uid");//获取用户的UID
                                    result.getInt("age");
                                    result.getBoolean("realName");//是否实名认证，true表示已实名
                                    result.getString("other");//返回的其他信息

                                    boolean isResume = result.getBoolean("resumeGame");//判断是否可以执行玩家之前的操作

                                    //玩家实名完成，判断isResume是否可以继续之前的操作
                                    if (isResume) {
                                        // The reload happens only when resumeGame is true; false
                                        // leaves the current page as it is.
                                        setUserInfo( mUserInfo);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }

                        // A failure does nothing, so the previous page stays.
                        @Override
                        public void onFailed(Object... obj) {

                        }
                    });
                } else {
                    setUserInfo( mUserInfo);
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Shows the login button after a cancel or failure so the player can retry.
     */
    public void loginFail() {
        this.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Login starts before the popup is dismissed; a further failure shows the popup again
            // through loginFail.
            sdkLogin();
            unShowPopupWindow();
        }
    }

    /**
     * Same path as commitRoleInfo, including the eventType check.
     */
    public void enterGame(JSONObject jsonObject, CallbackContext callbackContext) {
        commitRoleInfo(jsonObject, callbackContext);
    }
}
