/*
 * Sets up an application-wide object that stores a static reference to itself and to the
 * application context, and registers itself on EventBus when created. init(), called from the
 * splash screen, does several things in turn. It prepares the bind database, the screen size, the
 * pay and HTTP SDKs, a lock-screen event listener, the ad SDK and, on newer systems, the OCR
 * model. Three EventBus handlers then react on the main thread: one opens MainActivity, one draws
 * a gesture path when a stored setting allows it, and one runs the action bound to a recognised
 * gesture. exit() finishes the recorded activities and ends the process.
 */
package com.rensalia.sdgesture.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.rensalia.sdgesture.Activity.MainActivity;
import com.rensalia.sdgesture.BallSDK.ActionSDK;
import com.rensalia.sdgesture.Bean.BindBean;
import com.rensalia.sdgesture.Bean.BindBeanSqlUtil;
import com.rensalia.sdgesture.Ges.DrawPathBean;
import com.rensalia.sdgesture.Ges.DrawViewSDK;
import com.rensalia.sdgesture.Ges.GesEnum;
import com.rensalia.sdgesture.Util.DataUtil;
import com.rensalia.sdgesture.wxapi.PhoneUtil;
import com.rensalia.sdgesture.wxapi.YYPaySDK;
import com.xiaoyi.pdocrlibrary.PaddOCRSDK;
import com.youyi.lockviewsdk.Core.LockDialogViewSDK;
import com.youyi.lockviewsdk.Core.LockEvenEnum;
import com.youyi.lockviewsdk.YYYLockViewSDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {
    private boolean mHasSet;
    private static Context mContext;//全局 上下文
    /**
     * Filled by setWidthAndHeight during init(); the value stays 0 until init() has run.
     */
    public static int mHeight;
    public static int mWidth;
    private List<Activity> activityList = new LinkedList<Activity>();
    private static MyApp instance;
    private static final String TAG = "MyApp";

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and mContext are assigned before EventBus registration, because each handler
        // relies on getContext().
        instance = this;
        mContext = getApplicationContext();
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    public void init() {
        // Only the first two SDK setups are guarded. Each later call to init() repeats everything
        // below this block.
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(MyApp.this);
            YYPerUtils.initContext(getContext());
        }
        // If any step here throws, the rest of this block is skipped. The lock-screen listener,
        // the ads and the OCR setup below still run.
        try {
            BindBeanSqlUtil.getInstance().initDbHelp(getContext());
            resolveProvideFile();
            setWidthAndHeight();
            YYPaySDK.getInstance().init(getContext());
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始锁屏界面配置
        YYYLockViewSDK.getInstance().init(getContext(), new YYYLockViewSDK.OnLockEventListener() {
            @Override
            public void result(LockEvenEnum eventEnum) {
                // Each of the five listed events hides the lock dialog; every other event is
                // ignored.
                switch (eventEnum) {
                    case SCREEN_ON:
                    case SCREEN_OFF:
                    case SCREEN_UnLock:
                    case Key_Home:
                    case Key_Recent:
                        LockDialogViewSDK.getInstance().hide();
                        break;
                }
            }
        });
        initAD();
        // The OCR model is loaded only on API 23 and above, and its result is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PaddOCRSDK.getInstance().initModel(getContext(), new PaddOCRSDK.OnOcrModelInitListener() {
                @Override
                public void result(boolean isInited, String msg) {
                    Log.d(TAG, "本地OCR初始化结果：" + isInited + ":" + msg);
                }
            });
        }
    }

    public void initAD() {
        // Exceptions from the ad SDK are printed and swallowed, so init() continues past a failed
        // ad setup.
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resolveProvideFile() {
        //兼容安卓7.0
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs a VM policy built from a new builder, replacing the process-wide policy set
        // before.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        @SuppressWarnings("deprecation")
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        //得到屏幕的高度
        mHeight = display.getHeight();
        //得到屏幕的宽度
        mWidth = display.getWidth();
    }

    /**
     * 得到应用实例，单例模式
     */
    public static MyApp getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    // 添加Activity 到容器中
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void exit() {
        try {
            // Each recorded activity is finished and then the process exits. The catch also exits,
            // so the process ends even if a finish call throws.
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity event) {
        try {
            mIntent = new Intent(getContext(), MainActivity.class);
            // NEW_TASK is needed because the application context is not an Activity, and Android
            // requires this flag when starting an activity from such a context.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private Intent mIntent;

    //手势相关eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DrawPathBean event) {
        // The path is drawn only while the stored draw-path setting returns true, and it is passed
        // to DrawViewSDK with 2000 as the third argument.
        if (DataUtil.getDrawPath(getContext())) {
            DrawViewSDK.getInstance().showPath(getContext(), event.getPath(), 2000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GesEnum event) {
        // Looks up the binding by the enum constant's name and passes the result straight to
        // ActionSDK.
        BindBean bean = BindBeanSqlUtil.getInstance().searchByEnum(event.toString());
        ActionSDK.getInstance().doAction(getContext(), bean);
    }

}
