/*
 * Sets up the Umeng share and push SDKs and handles taps on push notifications by opening the
 * matching news screen. init registers an instance of this class as the click handler, so
 * launchApp runs after a tap. launchApp waits for an activity if none is up yet, then passes the
 * message to openMessageTarget, which reads its extras to pick the screen.
 */
package com.lorvorio.app.plugin.umeng.push;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorvorio.app.comm.AppConfig;
import com.lorvorio.app.comm.base.BaseApplication;
import com.lorvorio.app.comm.base.BaseFragmentActivity;
import com.lorvorio.app.content.DeviceIdHelper;
import com.lorvorio.app.ui.news.NewsActivity;
import com.lorvorio.app.ui.news.NewsImageActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 推送点击和消息处理
 */
public class UmengPushHandler extends UmengNotificationClickHandler {

    /**
     * Configures sharing first, then push: the click handler is set before register is called, and
     * the vendor channels are registered last.
     */
    public static void init(Context context) {
        //友盟分享
        UMConfigure.init(context, "YOUR_UMENG_APPKEY",
                AppConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);


        //友盟推送
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setNotificationClickHandler(new UmengPushHandler());
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The token from a successful registration is stored in the static
                // DeviceIdHelper.deviceId for the rest of the app to read; a failure leaves it
                // unchanged and is only logged in the test environment.
                DeviceIdHelper.deviceId = deviceToken;
                if (AppConfig.isTestEnv()) {
                    Log.i("test", "注册成功：deviceToken：-------->  " + deviceToken);
                }
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                if (AppConfig.isTestEnv()) {
                    Log.i("test", "onFailure：deviceToken：-------->  " + errCode + ":-->" + errDesc);
                }
            }
        });

        // 小米通道
        MiPushRegistar.register(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        HuaWeiRegister.register(BaseApplication.getInstance());
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
    }

    private void openMessageTarget(Context context, UMessage msg) {
        Map<String, String> extra = msg.extra;
        // Any failure, such as a non-numeric id or type or a message with no extras, is caught
        // below and only printed.
        try {
            // Both extras must be present and parse as integers; for example, type "5" with id
            // "42" opens NewsImageActivity for 42, types 1 to 4 and 6 to 10 open NewsActivity, and
            // any other type does nothing.
            if (extra.containsKey("type") && extra.containsKey("id")) {

                int id = Integer.parseInt(extra.get("id"));
                int type = Integer.parseInt(extra.get("type"));
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        NewsActivity.start(context, id);
                        break;
                    case 5:
                        NewsImageActivity.start(context, id);
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler;

    @Override
    public void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
        handler = new Handler(context.getMainLooper());
        // With no activity on top, the open waits 3000 ms to give the launch from super.launchApp
        // time to bring one up; otherwise it runs on the next pass of the main looper. The delay
        // is decided at posting time, while the context is picked again when the runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Started from the app's top activity: the handler's context is not an activity.
                openMessageTarget(BaseFragmentActivity.getTopActivity() != null ? BaseFragmentActivity.getTopActivity() : context, msg);
            }
        }, BaseFragmentActivity.getTopActivity() == null ? 3000 : 0);

    }
}
