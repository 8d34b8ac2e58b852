/*
 * Renders a share card from an inflated layout into a PNG file, with helpers for QR images and for
 * saving bitmaps. shareWithImg fills in the user name and time, then calls getQrcode, which writes
 * a QR image on a new thread. In that callback it fills the card, measures and lays it out, draws
 * the scroll view through getBitmapByScrollView and writes the bitmap with savePic. Both getQrcode
 * overloads write to the same qr_share_text.jpg under getStorageDir, so each call replaces the
 * previous image. The savePic methods return the written path, or an empty string when the write
 * does not succeed.
 */
package org.geometerplus.android.fanleui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Environment;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.QRCodeUtil;
import com.dravitro.baselibrary.util.TimeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.utils.ScreenUtil;

public class ShareUtils {

    SaveBitmapToLocalCallBack callBack;

    /**
     * Receives the outcome of savePicByTime: success follows a completed write, and failed follows
     * an exception or a missing stream.
     */
    public interface SaveBitmapToLocalCallBack{
        void success();
        void failed();
    }

    /**
     * The result handed to callback is the saved PNG path (empty on failure) with qrContent passed
     * through unchanged. src, not qrContent, becomes the text encoded in the QR code. The callback
     * runs on the thread that getQrcode starts, not on the caller's thread.
     */
    public static void shareWithImg(final Context context, String scribing, String scribingContent, String bookName, String bookAuthor, String src, final String qrContent, final ShareDataCallBack<String> callback) {
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.share_view_to_img_layout, null);
        final ScrollView scrollView = view.findViewById(R.id.share_view_to_img_sv_root);
        final ConstraintLayout rootConstraintLayout = view.findViewById(R.id.cl_root);
        final TextView tvScribingContent = view.findViewById(R.id.tv_scribing_content);
        final TextView tvBookName = view.findViewById(R.id.tv_book_name);
        final TextView tvBookAuthor = view.findViewById(R.id.tv_book_author);
        final TextView tvNameTime = view.findViewById(R.id.tv_user_name);
        final ImageView ivQrcode = view.findViewById(R.id.share_view_to_img_iv_qrcode);
        //设置与屏幕宽同
        rootConstraintLayout.getLayoutParams().width = ScreenUtil.getScreenWidth(context);
        String nickName = SPConfig.getUserInfo(context, "nickName");
        // Names longer than 10 characters keep their first 8 plus an ellipsis, so a 12-character
        // name becomes 8 characters and "...", 11 in all. Names of 10 or fewer characters stay
        // whole.
        if (!TextUtils.isEmpty(nickName) && nickName.length()>10){
            nickName = nickName.substring(0,8)+"...";
        }

        String nowTime = TimeUtils.getNowString(TimeUtils.format5);
        tvNameTime.setText(String.format(context.getString(R.string.share_view_to_img_name_and_time),nickName,nowTime));
        // The card fields are filled only inside this callback. When the QR image could not be
        // created, res is null and the card is drawn without the QR image.
        getQrcode(context, src,qrContent, new ShareDataCallBack<String>() {
            @Override
            public void onSuccess(String res, String qrContent) {
                if (res != null) {
                    ivQrcode.setImageBitmap(BitmapFactory.decodeFile(res));
                }

                tvScribingContent.setText(scribing);
                tvBookName.setText("《" + bookName + "》");
                tvBookAuthor.setText(bookAuthor);
                // UNSPECIFIED specs let the content take its natural size. The root's width was
                // set to the screen width above, so the card keeps that width while its height
                // grows with the scribing text.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthSpec, heightSpec);
                Log.e("testshare","with:"+view.getMeasuredWidth()+" measureWith:"+widthSpec);
                // Measuring alone gives no bounds. Layout places the children so that the draw in
                // getBitmapByScrollView renders them at their positions.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.setLayoutParams(layoutParams);
                //保存长图
                String path = context.getExternalFilesDir("img").getAbsolutePath();
                callback.onSuccess(ShareUtils.savePic(ShareUtils.getBitmapByScrollView(scrollView), path), qrContent);
            }
        });
    }

    //生成二维码
    public static void getQrcode(final Context context, final String src, final String qrContent, final ShareDataCallBack<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = src;
                // Because the file name is fixed, every call replaces the previous QR file, and
                // shareWithImg decodes it right after the write inside the callback.
                String mSavePath = getStorageDir(context) + File.separator + "qr_share_text.jpg";
                // The QR image is 300 by 300 pixels with the ic_logo bitmap. A true result passes
                // the file path and a false one passes null, so the callback is called once either
                // way.
                if (QRCodeUtil.createQRImage(content, 300, 300,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo),
                        mSavePath))
                    callback.onSuccess(mSavePath, qrContent);
                else
                    callback.onSuccess(null, qrContent);
            }
        }).start();
    }

    /**
     * Works the same as the other overload, except that hasLogo false passes a null logo and no
     * logo bitmap is decoded.
     */
    public static void getQrcode(final Context context, final String src, final String qrContent, final boolean hasLogo, final ShareDataCallBack<String> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = src;
                String mSavePath = getStorageDir(context) + File.separator + "qr_share_text.jpg";
                if (QRCodeUtil.createQRImage(content,300, 300,
                        hasLogo ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo) : null,
                        mSavePath))
                    callback.onSuccess(mSavePath, qrContent);
                else
                    callback.onSuccess(null, qrContent);
            }
        }).start();
    }


    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap getBitmapByScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // The height is the sum of the children's measured heights, so the whole content is
        // captured, not only the visible part. The view must already be measured, because
        // Bitmap.createBitmap rejects a zero width or height.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getMeasuredHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getMeasuredWidth(),
                h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 将View变成Bitmap图片
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        //测量大小
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        //定义左上右下
        view.layout(0, 0, width, height);
        //创建Bitmap
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // RGB_565 uses 2 bytes per pixel and keeps no alpha, so a 1080 by 1920 bitmap takes about
        // 4 MB instead of about 8 MB with ARGB_8888.
        final Canvas c = new Canvas(b);
        c.drawColor(Color.TRANSPARENT);
        // Turns on anti-aliasing and bitmap filtering for everything the view draws onto this
        // canvas.
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        view.draw(c);
        return b;
    }


    /**
     * 保存图片
     *
     * @param bitmap
     * @return
     */
    public static String savePic(Bitmap bitmap, String dirPath) {
        // Names come from the current time to the second, so two saves within the same second
        // write to the same file. Locale.US keeps the digits ASCII.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = new File(dirPath);
        if (!file.isDirectory()) {//不存在
            try {
                file.createNewFile();//创建文件
            } catch (Exception e) {
                e.printStackTrace();//捕获异常
            }
        }
        String fileName = file.getAbsolutePath() + "/" + sdf.format(new Date()) + ".png";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileName);
            if (null != fos) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                return fileName;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty string, not null, marks failure, and shareWithImg forwards it to its callback
        // unchanged.
        return "";

    }

    /**
     * 保存图片
     *
     * @param bitmap
     * @return
     */
    public static String savePicByTime(Bitmap bitmap, String dirPath,String basename,SaveBitmapToLocalCallBack back) {
        FileOutputStream fos = null;
        LogUtils.i("zjz", "filedir=" + dirPath);
        File file = new File(dirPath);
        // mkdirs also creates any missing parent directories of dirPath.
        if (!file.exists()) {
            file.mkdirs();//创建文件
        }
        String fileName;
        // Without a basename, the name is the epoch milliseconds, so 1000 ms gives 1000.png. A
        // given basename is used as is, so saving twice with the same one overwrites the file.
        if (TextUtils.isEmpty(basename))
            fileName = dirPath + "/" + System.currentTimeMillis() + ".png";
        else
            fileName = dirPath + "/"+basename + ".png";
        try {
            fos = new FileOutputStream(fileName);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // back may be null, so every callback call is guarded.
                if (back != null)
                    back.success();
                return fileName;
            }
        } catch (FileNotFoundException e) {
            if (back != null)
                back.failed();
            LogUtils.i("zjz", "FileNotFoundException_e.message=" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            if (back != null)
                back.failed();
            e.printStackTrace();
            LogUtils.i("zjz", "IOException_e.message=" + e.getMessage());
        }
        if (back != null)
            back.failed();
        return "";

    }



    /**
     * Prefers the app's external files directory when storage is mounted and that directory
     * exists. Otherwise it falls back to internal files storage, so the returned path is never
     * null.
     */
    private static String getStorageDir(final Context context) {
        String storage_dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                storage_dir = dir.getAbsolutePath();
            }
        }
        if (storage_dir == null) {
            storage_dir = context.getFilesDir().getAbsolutePath();
        }
        return storage_dir;
    }
}
