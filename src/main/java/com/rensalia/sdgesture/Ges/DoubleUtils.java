/*
 * Groups live-wallpaper helpers: a singleton that checks whether a package's live wallpaper is
 * active, opens the picker for DoubleService and clears the wallpaper. Static helpers convert
 * bitmaps to and from Base64 JPEG strings and keep that string and a tip flag in the "DataUtil_1"
 * preferences. A static dialog shows a two-button tip that reports the choice to a listener.
 */
package com.rensalia.sdgesture.Ges;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.R;
import com.rensalia.sdgesture.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class DoubleUtils {
    private DoubleUtils() { }

    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    /**
     * True only when the active wallpaper is a live wallpaper from pkg; getWallpaperInfo is null
     * for a static wallpaper, and any exception gives false.
     */
    public boolean isRunning(Context context,String pkg){
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if(wallpaperInfo!=null&&wallpaperInfo.getPackageName().equals(pkg)){
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 开启动态壁纸
     * @param context
     */
    public void open(Context context ){
        //开启壁纸界面
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            if(YYPerUtils.isXiaoMi()){
                Intent intent= Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),"选择壁纸");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        try{
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // Preselects DoubleService in the system live-wallpaper preview screen.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(context, DoubleService.class));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 停止动态壁纸
     */
    public void stop() {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(MyApp.getContext());
            // Clearing restores the default system wallpaper, which replaces any running live
            // wallpaper.
            wallpaperManager.clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 动态壁纸，Bitmap和String相互转换
     * @param bitmap
     * @return
     */
    public static String bitmapToString(Bitmap bitmap){
        // Flattens the image onto white because JPEG has no alpha, then encodes at quality 50 as
        // Base64; a null bitmap or any failure returns "".
        String string= "";
        try {
            // 创建一个相同大小的bitmap
            Bitmap bitmapTem=bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 创建一个相同大小的画布
            Canvas cv = new Canvas(bitmapTem);
            // 设置背景颜色
            cv.drawColor(Color.WHITE);
            // 绘制影像
            cv.drawBitmap(bitmap, 0, 0, null);

            ByteArrayOutputStream bStream = new ByteArrayOutputStream();
            bitmapTem.compress(Bitmap.CompressFormat.JPEG, 50, bStream);
            byte[] bytes = bStream.toByteArray();
            string = Base64.encodeToString(bytes, Base64.DEFAULT);
            bStream.close();
        } catch (Exception e) { e.printStackTrace(); }
        return string;
    }
    /**
     * 保存字符串
     * @param context
     * @param value
     */
    public static void setSaveBitmap(Context context, String value){
        SharedPreferences preferences=context.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before this returns.
        preferences.edit().putString("setSaveBitmap",value).commit();
    }
    public static String getSaveBitmap(Context context){
        SharedPreferences preferences=context.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE);
        // Returns "" when nothing has been cached, which callers test with TextUtils.isEmpty.
        return preferences.getString("setSaveBitmap","");
    }
    public static Bitmap stringToBitMap(String string){
        try {
            //将字符串转换成Bitmap类型
            byte[] bitmapArray;
            // Malformed Base64 throws and gives null; bytes that are not an image make
            // decodeByteArray return null as well.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
            return bitmap;
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 保存是否显示提示
     * @param context
     * @param value
     */
    public static void setShowTip(Context context, boolean value){
        SharedPreferences preferences=context.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE);
        preferences.edit().putBoolean("setShowTip",value).commit();
    }
    public static boolean getShowTip(Context context){
        SharedPreferences preferences=context.getSharedPreferences("DataUtil_1",Context.MODE_PRIVATE);
        // Defaults to false when the flag was never saved.
        return preferences.getBoolean("setShowTip",false);
    }
    /**
     * Kept static so a new showTip call can dismiss a tip still showing from an earlier call.
     */
    private static Dialog dialog;
    //显示提示框
    public static void showTip(Context context,DoubleUtils.OnResultClickListener onResultClickListener){
        try{
            if(dialog!=null){
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            // The application object takes createSysDialog; any other context takes createDialog.
            if(context instanceof MyApp){
                dialog=LayoutDialogUtil.createSysDialog(context, R.layout.dgg_tip_agreement);
            }else{
                dialog=LayoutDialogUtil.createDialog(context, R.layout.dgg_tip_agreement);
            }
            // Not cancelable, so only the two buttons close it and each reports a result.
            dialog.setCancelable(false);

            TextView tvCancel=dialog.findViewById(R.id.tv_cancel);
            TextView tvSure=dialog.findViewById(R.id.tv_sure);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null){
                        onResultClickListener.result(false);
                    }
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null){
                        onResultClickListener.result(true);
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Receives true from the confirm button and false from the cancel button.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }
}
