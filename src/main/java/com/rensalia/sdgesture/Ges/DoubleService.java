/*
 * Runs a live wallpaper whose engine paints a cached or current system wallpaper and turns strokes
 * drawn on it into gesture commands. Touches build one Path in fields of the service; each MOVE
 * re-renders that path to a screen-sized bitmap and posts it over EventBus as a DrawPathBean. On
 * UP, ocr() shrinks the bitmap, saves it, and composes three copies side by side into a second
 * saved PNG. It then hands that image to PaddOCRSDK and posts the matching GesEnum when the result
 * is one repeated character. The wallpaper image is cached as a Base64 JPEG through DoubleUtils
 * preferences, so the system wallpaper is read only while that cache is empty.
 */
package com.rensalia.sdgesture.Ges;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.google.gson.Gson;
import com.rensalia.sdgesture.AD.MyApp;
import com.rensalia.sdgesture.Util.StateBarUtil;
import com.xiaoyi.pdocrlibrary.PaddOCRSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DoubleService extends WallpaperService {
    private static final String TAG = "DoubleService";
    /**
     * Absolute path of the last composed OCR image, set on every ocr() that gets past its early
     * returns; it is "" when the save failed.
     */
    public static String mImgPathResult;
    public DoubleService() {

    }
    @Override
    public Engine onCreateEngine() {
        // Each engine keeps this service as its context, but all engines share the outer path,
        // bitmap and coordinate fields.
        return new WallpaperEngine(this);
    }

    public class WallpaperEngine extends Engine {
        private Context context;
        public WallpaperEngine(DoubleService context) {
            super();
            this.context=context;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this flag onTouchEvent receives no events on a wallpaper engine.
            setTouchEventsEnabled(true);
        }
        @Override
        public void onTouchEvent(MotionEvent event) {
            setTouchEventsEnabled(true);
            Log.d(TAG,"正在识别...111111:"+event.getAction());
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(event.getX(), event.getY());
                    // mBitmap is only rebuilt here; touch_start clears it, so an UP with no MOVE
                    // since the DOWN runs no OCR.
                    mBitmap=convertPathToBitmap(mPath);
                    // Subscribers get the path built so far, so the stroke can be shown while it
                    // is drawn.
                    EventBus.getDefault().post(new DrawPathBean(mPath));
                    break;
                case MotionEvent.ACTION_UP:
                    //识别
                    ocr();
                    break;
            }
            super.onTouchEvent(event);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        /**
         * 显示壁纸
         */
        public void showWall(){
            // Draws the wallpaper once per call: it locks the surface canvas and, if nothing is
            // cached, captures the system wallpaper and stores it. It then pads the image height
            // up to the screen and posts the canvas; any exception is swallowed.
            try {
                Canvas canvas= getSurfaceHolder().lockCanvas();
                if(canvas==null){
                    return;
                }
                // An empty string is the "nothing cached" marker used by DoubleUtils.
                String savedBitmap=DoubleUtils.getSaveBitmap(MyApp.getContext());
                Bitmap bitmap;
                if(TextUtils.isEmpty(savedBitmap)){
                    //获取当前壁纸
                    bitmap=getWallpaperBitmap();
                    //保存壁纸
                    String bitmapStr=DoubleUtils.bitmapToString(bitmap);
                    // If getWallpaperBitmap returned null, bitmapToString catches the failure and
                    // returns "", so the cache stays empty and the next call tries the system
                    // wallpaper again.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(),bitmapStr);
                }else{
                    bitmap=DoubleUtils.stringToBitMap(savedBitmap);
                }

                int statusBarHeight=StateBarUtil.getStatusBarHeight(MyApp.getContext());
                // Example: mHeight 2000 and a status bar of 80 give a target of 2160, so a
                // 1920-high image is scaled by 1.125 in both directions; taller images are left as
                // they are.
                if(bitmap!=null&&bitmap.getHeight()<MyApp.mHeight+statusBarHeight*2){
                    bitmap=zoomImageHeight(bitmap,MyApp.mHeight+statusBarHeight*2);
                }
                Paint paint=new Paint();
                if(bitmap!=null){
                    // Drawn at the top-left corner with no centring, so any extra width or height
                    // runs off the right or bottom edge.
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }else{
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }catch (Exception e){
            }
        }
        /**
         * Scales uniformly so the result is height pixels tall; width follows the same factor,
         * e.g. 1000x1500 to height 2160 gives a scale of 1.44 and about 1440x2160.
         */
        public  Bitmap zoomImageHeight(Bitmap bitmap,int height) {
            float width = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scale = height / bitmapHeight;
            matrix.postScale(scale, scale);
            return Bitmap.createBitmap(bitmap, 0, 0, (int)width, (int)bitmapHeight, matrix, true);
        }
        /**
         * 显示壁纸
         */
        public void showWallBitmap(String bitmapStr){
            try {
                Canvas canvas= getSurfaceHolder().lockCanvas();
                if(canvas==null){
                    return;
                }
                Paint paint=new Paint();

                Bitmap bitmap=DoubleUtils.stringToBitMap(bitmapStr);
                if(bitmap!=null){
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }else{
                    canvas.drawColor(Color.WHITE);
                }
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }catch (Exception e){
            }
        }
        /**
         * 获取当前壁纸
         * @return
         */
        public Bitmap getWallpaperBitmap(){
            // Below API 24 this always returns null, which leads showWall to paint plain white.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                try {
                    WallpaperManager wallpaperManager=WallpaperManager.getInstance(DoubleService.this.getApplicationContext());
                    //获取当前壁纸
                    Drawable wallpaperDrawable = wallpaperManager.getDrawable();
                    //将Drawable,转成Bitmap
                    return drawableToBitmap(wallpaperDrawable);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * 将Drawable转化为Bitmap
         */
        public  Bitmap drawableToBitmap(Drawable drawable) {
            // 取 drawable 的长宽
            int w = drawable.getIntrinsicWidth();
            // getIntrinsicWidth/Height return -1 for drawables without an intrinsic size, and
            // createBitmap then throws; getWallpaperBitmap catches it and returns null.
            int h = drawable.getIntrinsicHeight();
            // 取 drawable 的颜色格式
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            // 建立对应 bitmap
            Bitmap bitmap = Bitmap.createBitmap(w, h, config);
            // 建立对应 bitmap 的画布
            Canvas canvas = new Canvas(bitmap);
            // The drawable draws only inside its bounds, so they must match the new bitmap for the
            // whole image to be copied.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // 把 drawable 内容画到画布中
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // On becoming visible: with image permission it shows or captures the wallpaper.
            // Without it, it shows any cached copy, and only when no cache exists does it request
            // permission and try again once granted.
            super.onVisibilityChanged(visible);
            if(visible){
                if(YYPerUtils.hasImage()){
                    showWall();
                }else{
                    String savedBitmap=DoubleUtils.getSaveBitmap(MyApp.getContext());
                    if(!TextUtils.isEmpty(savedBitmap)){
                        showWallBitmap(savedBitmap);
                    }else {
                        YYPerUtils.image(new OnPerListener() {
                            @Override
                            public void result(boolean b, String s) {
                                if(b){
                                    showWall();
                                }else{
                                    ToastUtil.err("缺少必要权限");
                                }
                            }
                        });
                    }
                }
            }
        }
    }
    /**
     * Stroke state belongs to the service, not the engine, so touch_start must run before
     * touch_move or ocr use it.
     */
    private Path mPath;
    private Bitmap mBitmap;
    private float x, y;

    /**
     * Renders the whole path onto a transparent screen-sized bitmap with a 40-pixel black round
     * stroke. It returns null while MyApp's screen size is not yet positive; the computed bounds
     * are only logged.
     */
    public static Bitmap convertPathToBitmap(Path path) {
        Bitmap bitmap = null;
        RectF rectF = new RectF();//声明坐标
        path.computeBounds(rectF, true);
        Log.d(TAG, "边框大小=" + Math.round(rectF.width()) + "：" + Math.round(rectF.height()));
        int w = MyApp.mWidth;
        int h = MyApp.mHeight;
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);//定义画布的大小
        } else {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(40);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    /**
     * Moves of this distance or less are ignored and the anchor point is not advanced, so small
     * steps add up until one exceeds 4; from (0,0), a move to (3,3) is about 4.24 away and is
     * added.
     */
    private static final int TOUCH_TOLERANCE = 4;

    /**
     * Starts a fresh stroke and drops the previous bitmap, so a tap with no MOVE leaves ocr() with
     * nothing to recognise.
     */
    private void touch_start(float x, float y) {
        mPath = new Path();
        mBitmap = null;
        this.x = x;
        this.y = y;
        mPath.moveTo(this.x, this.y);
    }

    private void touch_move(float x, float y) {
        float dx = x - this.x;
        float dy = y - this.y;
        double sqrt = Math.sqrt(dx * dx + dy * dy);
        if (sqrt > TOUCH_TOLERANCE) {
            // The control point is the midpoint of the old and new points, so each piece is drawn
            // as a straight segment ending at the new point.
            mPath.quadTo(this.x + dx / 2, this.y + dy / 2, x, y);
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Runs recognition on the finished stroke: scale, save, reload, compose three copies, save
     * again, then OCR the saved file asynchronously.
     */
    private void ocr() {
        if (mBitmap == null) {
            return;
        }

        // The whole screen-sized bitmap is scaled, not just the stroke; a 1080x2340 screen becomes
        // about 92x200.
        Bitmap bitmapResult = zoomImgHeight(mBitmap, 200);
        // Writing and reloading the file flattens transparent pixels to white; the same file name
        // is overwritten for every gesture.
        String pathTemp = saveBitmapToAppFile(bitmapResult, "尺寸100");

        Bitmap bitmapA4 = BitmapFactory.decodeFile(pathTemp);
        // A failed save returns "", so the decode yields null and recognition stops here.
        if (bitmapA4 == null) {
            return;
        }

        Bitmap bitmapResult2 = createOcrImage(bitmapA4);
        mImgPathResult = saveBitmapToAppFile(bitmapResult2, "尺寸600");

        PaddOCRSDK.getInstance()
                .resloveBitmap(BitmapFactory.decodeFile(mImgPathResult),
                        (isSuc, errMsg, errCode, ocrTxt, bitmapResult1, ocrResultBeans) -> {
                            // Accepted only when every character is the same. Because
                            // createOcrImage repeats the glyph three times, "aaa" gives "a", while
                            // "ab" or "a a" (the space counts) is dropped.
                            String onlyOneChar = ocrTxt.toLowerCase().trim();

                            //If result not empty
                            if (!TextUtils.isEmpty(onlyOneChar)) {

                                char[] arr = onlyOneChar.toCharArray();
                                Set<String> set = new HashSet<>();
                                for (char c : arr) {
                                    set.add(String.valueOf(c));
                                }
                                if (set.size() == 1) {//If all characters are identical
                                    String theWord = new ArrayList<>(set).get(0);
                                    theWord = theWord.toLowerCase().trim();
                                    GesEnum matchEnum = null;
                                    // The first enum value whose name equals the character,
                                    // ignoring case and surrounding spaces, wins.
                                    for (GesEnum gesEnum : GesEnum.values()) {
                                        if (theWord.equals(gesEnum.getName().toLowerCase().trim())) {
                                            matchEnum = gesEnum;
                                            break;
                                        }
                                    }
                                    if (matchEnum != null) {
                                        // Only a match is posted; unknown characters and mixed
                                        // results produce no event.
                                        EventBus.getDefault().post(matchEnum);
                                    }
                                }
                                Log.d(TAG, "本地OCR识别结果11：" + ocrTxt);
                                Log.d(TAG, "本地OCR识别结果22：" + new Gson().toJson(ocrResultBeans));
                            }
                        });
    }

    /**
     * Same uniform height scaling as the engine's zoomImageHeight, but static so ocr() can use it
     * without an engine.
     */
    public static Bitmap zoomImgHeight(Bitmap bitmap, int height) {
        float width = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scale = height / bitmapHeight;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) bitmapHeight, matrix, true);
    }

    /**
     * Only the left 400x400 is filled white; the rest stays transparent until saveBitmapToAppFile
     * flattens it onto white. Copies sit 100px apart at y=100, so a 200-high stroke spans rows 100
     * to 300.
     */
    public static Bitmap createOcrImage(Bitmap bitmap) {
        // For a 92-wide input the copies cover x 200-292, 300-392 and 400-492, so they do not
        // overlap and the third lies outside the white square.
        Bitmap myBitmap = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(myBitmap);
        //画背景
        Rect rect = new Rect(0, 0, 400, 400);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas1.drawRect(rect, paint);
        //画背景完成

        canvas1.drawBitmap(bitmap, 200, 100, null);
        canvas1.drawBitmap(bitmap, 300, 100, null);
        canvas1.drawBitmap(bitmap, 400, 100, null);
        return myBitmap;
    }

    //将png图片保存到外部存储的AC目录
    public static String saveBitmapToAppFile(Bitmap bitmap, String pngPath) {
        // Stays "" unless every write succeeds, and callers treat "" as failure.
        String pathFile = "";
        try {
            // A mutable copy is painted white and the original drawn over it, so transparent areas
            // become white in the saved PNG.
            Bitmap newbb = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 创建一个相同大小的画布
            Canvas cv = new Canvas(newbb);
            // 设置背景颜色
            cv.drawColor(Color.WHITE);
            // 绘制影像
            cv.drawBitmap(bitmap, 0, 0, null);
            // 将bitmap对象直接保存为png
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // PNG is lossless, so the quality argument has no effect here.
            newbb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // Files go under an AC folder at the root of shared external storage; without write
            // access the exception is caught and "" is returned.
            File dirsFile = new File(Environment.getExternalStorageDirectory() + "/AC");
            if (!dirsFile.exists()) {
                dirsFile.mkdirs();
            }
            File imgFile = new File(Environment.getExternalStorageDirectory() + "/AC", "" + pngPath + ".png");//文件路径（路径+文件名）
            // An existing file is kept and then overwritten from the start by the FileOutputStream
            // below.
            if (!imgFile.exists()) { //文件不存在则创建文件，先创建目录
                File dir = new File(imgFile.getParent());
                dir.mkdirs();
                imgFile.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(imgFile);//文件输出流将Bitmap存入文件

            // This copy through a 10-byte buffer yields exactly the bytes already held in baos.
            byte[] buff = new byte[10];
            ByteArrayOutputStream baosB = new ByteArrayOutputStream();
            int rc = 0;
            while ((rc = isBm.read(buff)) != -1) {
                baosB.write(buff, 0, rc);//将输入流读入到字节输出流中
            }
            byte[] in2b = baosB.toByteArray();//转换成字节数组
            outStream.write(in2b);//字节写入文件流
            baosB.close();//关闭流
            isBm.close();

            outStream.flush();
            outStream.close();
            pathFile = imgFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathFile;
    }

}
