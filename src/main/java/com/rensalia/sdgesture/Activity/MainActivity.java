/*
 * Main screen of the gesture app: it lists every GesEnum gesture with the action bound to it in
 * BindBeanSqlUtil, lets the user bind, run or clear those bindings, and hosts a side drawer with
 * account, VIP, feedback, sharing and policy entries. onCreate looks up the views, wires the
 * listeners and seeds three default bindings on first launch. Each onResume then rebuilds the
 * gesture list, syncs the wallpaper switch and the permission tip with their real state, and picks
 * the ad layout or the login layout. freshView is the single place that redraws the account header
 * from YYPaySDK state. Row taps and the VIP entry are gated on that same VIP and login state.
 */
package com.rensalia.sdgesture.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rensalia.sdgesture.AD.ADSDK;
import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.AD.OnBasicListener;
import com.rensalia.sdgesture.BallSDK.ActionEnum;
import com.rensalia.sdgesture.BallSDK.ActionSDK;
import com.rensalia.sdgesture.Bean.BindBean;
import com.rensalia.sdgesture.Bean.BindBeanSqlUtil;
import com.rensalia.sdgesture.Ges.DoubleUtils;
import com.rensalia.sdgesture.Ges.GesEnum;
import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.ActivityUtil;
import com.rensalia.sdgesture.Util.DataUtil;
import com.rensalia.sdgesture.Util.DebugUtli;
import com.rensalia.sdgesture.Util.LayoutDialogUtil;
import com.rensalia.sdgesture.Util.TimeUtils;
import com.rensalia.sdgesture.wxapi.AboutUsActivity;
import com.rensalia.sdgesture.wxapi.DelUserActivity;
import com.rensalia.sdgesture.wxapi.HttpUtilXYPro;
import com.rensalia.sdgesture.wxapi.LoginActivity;
import com.rensalia.sdgesture.wxapi.PayVIPActivity;
import com.rensalia.sdgesture.wxapi.PhoneUtil;
import com.rensalia.sdgesture.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyListView;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles several plain views through onClick, while most drawer rows use MyNameDetailView item
 * listeners attached in initSetting and setClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView mIdTitleBar;
    private TextView mIdBtExit;
    private MyNameDetailView mIdBtUpdate, mIdServer, mIdPrivate, mIdDelUser, mIdLoginOut;
    private MyNameDetailView mIdBtQuetion;
    private View mIdServerLine;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdLeft;
    private LinearLayout mIdTipLayout, mIdPermissionDialogLayout;
    private MyNameDetailView mIdSafeLayout;
    private MyListView mIdListview;
    private MyNameDetailView mBtShareList, mBtShareSdk, mIdBtShare, mIdAboutUs;
    private LinearLayout mIdGdtLayout, mIdLoginLayout;

    private RoundedImageView mImgUserLogo;
    private TextView mIdUserName,mIdUserId;
    private TextView mIdOfftime;
    /**
     * Shared by the privacy and agreement handlers; each handler builds a new intent into it and
     * starts it right away, so no earlier value is reused.
     */
    private Intent mIntent;
    private ImageView mIdUserIdCopy;
    private ImageView mIdVipYes;
    private RelativeLayout mIdVipLayout;
    private LinearLayout mIdUserIdLayout;
    private ScrollView mIdScrollvewi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Order matters: initSetting and setClick dereference fields that initView fills, so
        // calling either one first would throw a NullPointerException.
        initView();
        initSetting();
        setClick();
        // The title bar's back icon opens the left drawer instead of finishing the activity, and
        // its menu icon opens AppSettingActivity.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onMenuClick(View view) {
                ActivityUtil.skipActivity(MainActivity.this, AppSettingActivity.class);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        // Runs after the views are wired. It only writes to the database; the list itself is built
        // later in onResume, so seeded bindings already show on the first display.
        initFirstData();

        // Debug builds only: a long press on the share-list row starts two activities back to
        // back, the second ending on top. Returning true consumes the press so the row's normal
        // click does not also fire.
        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            mBtShareList.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(MainActivity.this, sdsignappMenuActivity001.class);
                    ActivityUtil.skipActivity(MainActivity.this, sudiangestureappsysYYUserActivity001.class);
                    return true;
                }
            });
        }
    }

    /**
     * Only finds views and attaches this activity as the OnClickListener for a few of them. Drawer
     * rows that also need item callbacks get them in initSetting.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        // These rows get a plain click listener here, and initSetting also gives them
        // MyNameDetailView item listeners, so both paths are set on the same rows.
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdPermissionDialogLayout = findViewById(R.id.id_permission_dialog_layout);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdTipLayout.setOnClickListener(this);
        // Its checked-state listener is installed in setClick, and its checked value is reset from
        // the running state in onResume.
        mIdSafeLayout = findViewById(R.id.id_safe_layout);

        mIdListview = findViewById(R.id.id_listview);
        mBtShareList = findViewById(R.id.bt_share_list);
        mBtShareSdk = findViewById(R.id.bt_share_sdk);
        mBtShareList.setOnClickListener(this);
        mBtShareSdk.setOnClickListener(this);
        mIdGdtLayout = findViewById(R.id.id_gdt_layout);


        mImgUserLogo = findViewById(R.id.img_user_logo);
        mIdUserName = findViewById(R.id.id_user_name);
        mIdUserId = findViewById(R.id.id_user_id);
        mIdUserIdCopy = findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = findViewById(R.id.id_user_id_layout);
        mIdOfftime = findViewById(R.id.id_offtime);
        mIdVipYes = findViewById(R.id.id_vip_yes);
        mIdLoginLayout = findViewById(R.id.id_login_layout);
        mIdVipLayout = findViewById(R.id.id_vip_layout);

        mIdBtShare = findViewById(R.id.id_bt_share);
        mIdAboutUs = findViewById(R.id.id_about_us);
        mIdDelUser = findViewById(R.id.id_del_user);
        mIdLoginOut = findViewById(R.id.id_login_out);
        mIdScrollvewi = findViewById(R.id.id_scrollvewi);

    }

    /**
     * Dispatches on the clicked view's id. Ids without a case fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_share_list:
                YYSDK.getInstance().jumpShareList(MainActivity.this);
                break;
            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(MainActivity.this);
                break;
            case R.id.id_bt_exit:
                MyApp.getInstance().exit();
                break;
            case R.id.id_bt_quetion:
                // Feedback dialog; only the confirm button leads to sendMail, and cancel just
                // closes the dialog.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            sendMail();
                        }
                    }
                });
                break;
            case R.id.id_bt_update:
                // No version check is made here; the row only shows a success toast.
                ToastUtil.success("已经是最新版本");
                break;
            case R.id.id_private:
                // The page URL is ADSDK.HOST plus a fixed path, and WebViewActivity receives it as
                // the "url" extra, with the heading as "title".
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
                break;
            case R.id.id_server:
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);

                break;
            case R.id.id_tip_layout:
                // Explains the permission steps, and on confirm opens this app's system settings
                // page through YYPerUtils using its own package name.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "请先打开无障碍权限", "步骤如下：\n1.找到【应用详情】;\n2.找到【权限管理】;\n3.点击【后台弹出界面】;\n4.如无法开启或提示遮挡，请重启手机;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            YYPerUtils.gotoSettingByPackName(MyApp.getContext(), getPackageName());
                        }
                    }
                });


                break;


            default:
                break;
        }
    }


    /**
     * The first-run flag from DataUtil makes the seeding happen once: three gestures are bound (C
     * to TOOL_BAIDU, S to TOOL_LOCK, W to TOOL_WX_SAO), and the flag is then cleared.
     */
    private void initFirstData() {
        if (DataUtil.getFirstData(MyApp.getContext())) {
            addDefaultBind(ActionEnum.TOOL_BAIDU, GesEnum.C);
            addDefaultBind(ActionEnum.TOOL_LOCK, GesEnum.S);
            addDefaultBind(ActionEnum.TOOL_WX_SAO, GesEnum.W);

            // Cleared only after all three adds, so the seeding is not repeated on later launches.
            DataUtil.setFirstData(MyApp.getContext(), false);
        }
    }

    /**
     * The fifth constructor argument is searchAll().size(), read before the insert. On an empty
     * table the three seeded rows get 0, 1 and 2 in call order. The id and the last argument are
     * passed as null.
     */
    private void addDefaultBind(ActionEnum actionEnum, GesEnum gesEnum) {
        BindBeanSqlUtil.getInstance().add(new BindBean(null, actionEnum.toString(), gesEnum.toString(), actionEnum.getActionName(), BindBeanSqlUtil.getInstance().searchAll().size(), TimeUtils.getCurrentTime(), actionEnum, null));
    }

    /**
     * The isRegistered check means unregister is only called for an activity that is actually
     * registered with EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(MainActivity.this)) {
            EventBus.getDefault().unregister(MainActivity.this);
        }
    }

    /**
     * Snapshot of GesEnum.values() that the adapter indexes by row position; it is set before the
     * adapter is attached.
     */
    private GesEnum[] mGesEnums;

    /**
     * Called from every onResume, so returning from AddGesActivity or another screen makes a new
     * adapter that reads the bindings from the database again.
     */
    private void showListView() {
        mGesEnums = GesEnum.values();
        mIdListview.setAdapter(new FlaotAdapter());

    }


    /**
     * One row per gesture, in enum order. Rows are built from the position alone, which is why
     * getItem and getItemId return placeholder values.
     */
    private class FlaotAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count equals the number of GesEnum constants, not the number of stored
            // bindings.
            return mGesEnums.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView, so each row's listeners
            // and images are always set from the current database lookup.
            View inflate = View.inflate(MainActivity.this, R.layout.item_bind_ges, null);
            ImageView idImg = inflate.findViewById(R.id.id_img);
            ImageView btClear = inflate.findViewById(R.id.bt_clear);
            ImageView btPlay = inflate.findViewById(R.id.bt_play);
            TextView idActionName = inflate.findViewById(R.id.id_action_name);
            TextView idActionDetail = inflate.findViewById(R.id.id_action_detail);
            final GesEnum gesEnum = mGesEnums[position];
            // TWO, SEVEN and THREE get the digit label prefix; every other gesture gets the letter
            // label prefix.
            switch (gesEnum) {
                case TWO:
                case SEVEN:
                case THREE:
                    idActionName.setText("画数字" + gesEnum.getName());
                    break;
                default:
                    idActionName.setText("画字母" + gesEnum.getName());
                    break;
            }


            // Looks up the binding by the gesture's enum string. A null result means the gesture
            // is unbound and selects the else branch below.
            final BindBean bindBean = BindBeanSqlUtil.getInstance().searchByEnum(gesEnum.toString());

            // Bound row: the play and clear buttons are shown, and the detail text shows the bound
            // name in the accent colour.
            if (bindBean != null) {
                btPlay.setVisibility(View.VISIBLE);
                btClear.setVisibility(View.VISIBLE);
                idActionDetail.setTextColor(getResources().getColor(R.color.colorAccent));
                idActionDetail.setText(bindBean.getBindName());


                ActionEnum actionEnum = bindBean.getActionEnum();
                switch (actionEnum) {
                    // APP_OPEN rows show the target app's launcher icon. getAppIcon returns null
                    // when that package is not installed.
                    case APP_OPEN:
                        // Assumes every APP_OPEN binding carries a detail bean holding a package
                        // name.
                        String pack_name = bindBean.getDetailBean().getPack_name();
                        Drawable appIcon = getAppIcon(MainActivity.this, pack_name);
                        Glide.with(MainActivity.this).load(appIcon).into(idImg);
                        break;
                    default:
                        Glide.with(MainActivity.this).load(actionEnum.getActionImg()).into(idImg);
                        break;
                }

                // Deletes the binding by its id, then notifyDataSetChanged redraws the list. This
                // row's lookup now returns null, so it shows as unbound with the buttons hidden.
                btClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BindBeanSqlUtil.getInstance().delByID(bindBean.getBindID());
                        notifyDataSetChanged();
                    }
                });
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trial gate: a non-VIP user whose ADSDK.getInstallMin value is above 2880
                        // gets the VIP prompt and the action does not run. For example, non-VIP
                        // with 3000 is blocked, non-VIP with 100 runs the action, and a VIP always
                        // runs it.
                        if (!YYPaySDK.getVip(MyApp.getContext()) && ADSDK.getInstallMin(MyApp.getContext()) > 2880) {
                            YYPaySDK.checkVIP(MainActivity.this, "试用期已结束，请先开通会员再使用哦！");
                            return;
                        }
                        ActionSDK.getInstance().doAction(MainActivity.this, bindBean);
                    }
                });


            } else {


                // Unbound row: the gesture's own image and a red "unbound" label, with the play
                // and clear buttons hidden.
                Glide.with(MainActivity.this).load(gesEnum.getImg()).into(idImg);
                idActionDetail.setTextColor(getResources().getColor(R.color.red));
                idActionDetail.setText("未绑定");

                btClear.setVisibility(View.GONE);
                btPlay.setVisibility(View.GONE);
                // Uses the same trial gate as bound rows, then opens the binding screen for this
                // gesture.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YYPaySDK.getVip(MyApp.getContext()) && ADSDK.getInstallMin(MyApp.getContext()) > 2880) {
                            YYPaySDK.checkVIP(MainActivity.this, "试用期已结束，请先开通会员再使用哦！");
                            return;
                        }
                        jumpAddGes(gesEnum);
                    }
                });
            }


            return inflate;
        }


    }

    /**
     * The gesture is always passed as the "type" extra. The binding is looked up again, and
     * "actionEnum" is added only when one exists, so a call from an unbound row normally sends
     * "type" alone.
     */
    private void jumpAddGes(GesEnum gesEnum) {
        BindBean bindBean = BindBeanSqlUtil.getInstance().searchByEnum(gesEnum.toString());

        Intent intent = new Intent(MyApp.getContext(), AddGesActivity.class);
        intent.putExtra("type",gesEnum.toString());
        if (bindBean!=null){
            intent.putExtra("actionEnum",bindBean.getActionEnum().toString());
        }
        startActivity(intent);
    }

    public Drawable getAppIcon(Context context, String pkgname) {
        PackageManager pManager = context.getPackageManager();
        String appname = null;
        Drawable drawable = null;
        try {
            ApplicationInfo applicationInfo = pManager.getApplicationInfo(pkgname, 0);
            appname = pManager.getApplicationLabel(applicationInfo).toString(); //获取应用的名字
            drawable = pManager.getApplicationIcon(applicationInfo); //获得其图标
        } catch (PackageManager.NameNotFoundException e) {

        }
        return drawable;
    }

    /**
     * The wallpaper switch listener. Every path that cannot finish turning the feature on sets the
     * switch back to unchecked, so the switch does not show on while nothing runs.
     */
    private void setClick() {


        mIdSafeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean checked) {
                // Without the op permission it requests the permission, unchecks the switch and
                // returns, so the user has to toggle again once the permission is granted.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdSafeLayout.setChecked(false);
                    return;

                }
                // Turning the switch on shows DoubleUtils' tip only until the user accepts it
                // once; accepting saves the flag, so later toggles go straight to openWall.
                if (checked) {
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {

                        openWall();
                    } else {
                        DoubleUtils.showTip(MainActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSafeLayout.setChecked(false);
                                }
                            }
                        });

                    }


                } else {
                    // Turning the switch off clears the saved bitmap value to an empty string and
                    // then stops the DoubleUtils service.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();


                }
            }
        });
    }

    /**
     * Two permission requests run in sequence: the image permission first, then storage through
     * sdThree only if the first was granted. DoubleUtils.open runs only when both succeed.
     */
    private void openWall() {
        YYPerUtils.image(this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                if (isSuccess) {
                    // The nested callback carries its own isSuccess, which shadows the outer one;
                    // inside it the value refers to the storage request only.
                    YYPerUtils.sdThree(MainActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                DoubleUtils.getInstance().open(MainActivity.this);
                            } else {
                                mIdSafeLayout.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });


                } else {
                    mIdSafeLayout.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }

            }
        });
    }

    /**
     * Re-syncs everything that can change while the activity is away: permissions, the running
     * service, the bindings and the login state.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The switch follows whether the DoubleUtils service is actually running, not the last
        // toggle, so it corrects itself after the service stops or permission changes outside this
        // screen.
        mIdSafeLayout.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
        // The permission tip stays visible until YYPerUtils.hasBgOp reports the background
        // permission as granted.
        mIdTipLayout.setVisibility(YYPerUtils.hasBgOp() ? View.GONE : View.VISIBLE);

        showListView();


        // When ADSDK.mIsGDT is true, the ad layout is shown and all account entries are hidden, so
        // no user data is loaded. Otherwise the account entries are shown and getUserData
        // refreshes them.
        if (ADSDK.mIsGDT) {
            mIdGdtLayout.setVisibility(View.VISIBLE);
            mIdLoginLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
            mIdDelUser.setVisibility(View.GONE);
        } else {
            mIdGdtLayout.setVisibility(View.GONE);
            mIdLoginLayout.setVisibility(View.VISIBLE);
            mIdLoginOut.setVisibility(View.VISIBLE);
            mIdDelUser.setVisibility(View.VISIBLE);
            getUserData();
        }


    }

    /**
     * Attaches the drawer and account listeners; the views must already be set by initView.
     */
    private void initSetting() {
        mIdVipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true the tap ends here; PayVIPActivity opens only when
                // it returns false.
                if (YYPaySDK.getInstance().checkLogin(MainActivity.this)) {
                    return;
                }
                ActivityUtil.skipActivity(MainActivity.this, PayVIPActivity.class);
            }
        });
        // The login entry calls checkLogin just for its side effect and ignores the result.
        mIdLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.getInstance().checkLogin(MainActivity.this);
            }
        });


        // The update row's detail shows the app version from PhoneUtil.getVersion.
        mIdBtUpdate.setDetail("当前版本" + PhoneUtil.getVersion());


        // A View holds one OnClickListener, so this replaces the listener set in initView and exit
        // is reached through here instead of through onClick.
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp.getInstance().exit();
            }
        });
        mIdUserIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same PhoneUtil.getIMEI value that freshView shows as the user id.
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
            }
        });
        mIdDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, DelUserActivity.class);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                ActivityUtil.skipActivity(MainActivity.this, AboutUsActivity.class);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Logout needs confirmation; after loginOut, freshView redraws the header in the
                // logged-out state right away.
                LayoutDialogUtil.showSureDialog(MainActivity.this, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            YYPaySDK.getInstance().loginOut();
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                mIntent = new Intent(MainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Opens this app's own store page through the market scheme.
                openByMarket(MainActivity.this, getPackageName());

            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                shareApk();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
    }


    private static final String TAG = "MainActivity";

    /**
     * Three outcomes: no network, or a network with an empty session id, only redraws from local
     * state; a network plus a session id also queries the server through findUserBean.
     */
    private void getUserData() {

        if (isNetworkConnected(MyApp.getContext())) {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                findUserBean();
            } else {
                freshView();
            }
        } else {
            freshView();
        }


    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns the
     * network's isAvailable value.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Draws the cached state first so the header is filled while the request is pending, then
     * draws again whatever the result, because the request may have updated the stored user data.
     */
    void findUserBean() {
        freshView();
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean isSuccess, String msg) {
                freshView();
            }
        }, new HttpUtilXYPro.OnOffLine() {
            @Override
            public void result(boolean isOffLine) {
                // An offline result draws the header again and then offers a new login or exit;
                // the dialog has no third way out.
                if (isOffLine) {
                    freshView();
                    YYPaySDK.getInstance().showSureDialog(MainActivity.this, true, "温馨提示", "您的登录信息已过期，请重新登录！", true, true, "退出系统", "重新登录", new YYPaySDK.OnResultClickListener() {
                        @Override
                        public void result(boolean isSure) {
                            if (isSure) {
                                Intent intent = new Intent(MyApp.getContext(), LoginActivity.class);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the login screen is
                                // started from the application context, not from this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MyApp.getContext().startActivity(intent);
                            } else {
                                MyApp.getInstance().exit();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Redraws the account header from stored YYPaySDK values. The whole body sits in a try block,
     * so a failure leaves the header partly updated and only prints the stack trace.
     */
    private void freshView() {
        try {
            if (!TextUtils.isEmpty(YYPaySDK.getSessionID(MyApp.getContext()))) {
                mIdUserIdLayout.setVisibility(View.VISIBLE);
                mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                if (YYPaySDK.getLoginByWx(MyApp.getContext())) {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    mIdUserName.setText(YYPaySDK.getWxNickName(MyApp.getContext()));
                    Glide.with(MainActivity.this).load(YYPaySDK.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                } else {
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdDelUser.setVisibility(View.VISIBLE);
                    // Without the login flag, the name shows the device brand and model joined by
                    // a carriage return, with the app icon as avatar.
                    mIdUserName.setText(PhoneUtil.getBrand() + "\r" + PhoneUtil.getModel());
                    Glide.with(MainActivity.this).load(R.drawable.icon).into(mImgUserLogo);
                }


                if (YYPaySDK.getVip(MyApp.getContext())) {

                    mIdOfftime.setVisibility(View.VISIBLE);
                    // The visibility set just above is overridden here: the expiry line is hidden
                    // when ADSDK.mIsGDT is true.
                    if (ADSDK.mIsGDT) {
                        mIdOfftime.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.VISIBLE);
                    }
                    String offTime = YYPaySDK.getOffTime(MyApp.getContext());
                    // An expiry string that starts with "21" is shown as the permanent-member
                    // label; any other string is shown as stored. getOffTime must not return null,
                    // or startsWith throws and the catch below ends the redraw.
                    if (offTime.startsWith("21")) {
                        mIdOfftime.setText("到期时间：" + "永久会员");
                    } else {
                        mIdOfftime.setText("到期时间：" + offTime);
                    }

                    mIdVipYes.setVisibility(View.VISIBLE);
                    mIdVipLayout.setVisibility(View.GONE);

                } else {
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdOfftime.setText("普通用户");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.VISIBLE);
                }

            } else {
                mIdUserIdLayout.setVisibility(View.GONE);
                mIdOfftime.setVisibility(View.VISIBLE);
                mIdUserName.setText("登录账号");
                Glide.with(MainActivity.this).load(R.drawable.http_login_bg).into(mImgUserLogo);

                mIdOfftime.setText("登录账号，畅享专属权益");
                mIdVipYes.setVisibility(View.GONE);
                mIdVipLayout.setVisibility(View.GONE);
                mIdLoginOut.setVisibility(View.GONE);
                mIdDelUser.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void openByMarket(Context context, String packname) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id="
                            + packname));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the handlers to mail apps. The body joins string
     * resources with the device brand, model, Android version and the PhoneUtil.getIMEI value, and
     * the subject adds the app version. If no app can handle it, a warning toast is shown.
     */
    private void sendMail() {
        try {
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" +
                    getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" +
                    PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"
                    + getString(R.string.qsn);
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) +
                    PhoneUtil.getVersion());
            data.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.warning("当前手机不支持发送邮件！");
            e.printStackTrace();

        }

    }

    /**
     * Shares a plain-text download-page link built from this app's package name through a system
     * chooser. Unlike sendMail, nothing here catches a failure to start it.
     */
    private void shareApk() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + getPackageName());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * Puts the text on the clipboard under a fixed label; any failure is only printed, so callers
     * such as the copy icon show their success toast anyway.
     */
    public void setCopyText(Context context, String content) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            cm.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
