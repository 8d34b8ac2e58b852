/*
 * Shows a swipeable full-screen gallery of the LocalMedia items passed in the launch intent, with
 * a "current/total" title, and lets the user save the shown picture to storage or add it to a
 * local emoticon table. The pager adapter builds one page per item: GIFs load through Glide behind
 * a still placeholder, while other images first check Glide's disk cache on an io thread and then
 * load either the original or, for URLs containing staticHost, a reduced copy plus an optional
 * "view original" label fed by an "?info=1" metadata request. Save and add actions go through
 * saveImage, which copies local files directly or starts a loadDataThread that streams the URL to
 * a file. Emoticon downloads then continue in saveToDatabase on an IO executor. Worker threads
 * report success to the main thread through the handler as message codes 200 and 300, which toast,
 * trigger a media scan and close the loading dialog.
 */
package com.dravitro.baselibrary.basemvp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.PictureEmotionEvent;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.util.FileUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ImageUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PictureInfo;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CircleProgressView;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.CustomDialog;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.glide.OnProgressListener;
import com.luck.picture.lib.glide.ProgressManager;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.utils.ImageUtils;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.http.okhttp.OkHttpUtils;
import singapore.alpha.wzb.tlibrary.net.http.okhttp.callback.StringCallback;

/**
 * Also serves as the callback for the more-options CommonDialog, whose chosen item index arrives
 * in selectPosition.
 */
public class PicturePreviewActivity extends BaseActivity implements View.OnClickListener, CommonDialog.CommonCallBackListener {
    /**
     * Target directory handed to PictureFileUtils.createDir for every saved file; read in initUI
     * from the "directory_path" extra, which neither launcher below puts.
     */
    private String directoryPath;
    /**
     * Items to page through; replaced in initUI by the deserialized "images" extra, and setupPager
     * and the adapter index into it without checks, so it must be non-empty.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    private SimpleFragmentAdapter pagerAdapter;
    private LayoutInflater layoutInflater;
    private ImageView moreButton;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Path or URL of the page currently shown; set in setupPager and on each page selection, and
     * read by the save action.
     */
    private String currentPath;
    private CommonDialog moreDialog;
    private PictureDialog loadingDialog;
    private RxPermissions rxPermissions;
    /**
     * Most recent download thread; each saveImage call on a URL replaces it with a new one.
     */
    private loadDataThread loadThread;
    /**
     * Index of the shown page, kept in step with currentPath by the page listener; the
     * add-emoticon action reads mediaList at this index.
     */
    private int currentPosition;
    private int initialPosition = 0;
    private PreviewViewPager previewPager;
    private RelativeLayout titleBar;
    private String watermark;
    /**
     * Substring that marks URLs from the app's own image host; such URLs get metadata requests,
     * reduced previews and path-based file names, while others fall back to full loads and
     * timestamp names.
     */
    private String staticHost = "cdn.example";
    /**
     * Opens the preview at the given index, sliding in with the a5 animation. images is cast to
     * Serializable for the extra, so the list passed must really be Serializable, as ArrayList is,
     * or the cast throws ClassCastException.
     */
    public static void startActivity(Activity context, int position, List<LocalMedia> images) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("images", (Serializable) images);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.a5, 0);
    }

    /**
     * Same as the three-argument launcher, plus a "watermark" extra that initUI stores in the
     * watermark field.
     */
    public static void startActivity(Activity context, int position, List<LocalMedia> images,String watermark) {
        Intent intent = new Intent(context, PicturePreviewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("images", (Serializable) images);
        intent.putExtra("watermark", watermark);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.a5, 0);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picture_preview;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        titleView = findViewById(R.id.picture_title);
        titleBar = findViewById(R.id.rl_title);
        moreButton = findViewById(R.id.img_more);
        backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // The bar height is 44 dp plus the status bar height; for example, at density 3.0, 44 dp
        // is 132 px, and with a 72 px status bar the bar becomes 204 px tall.
        int titleBarHeight = SizeUtils.dp2px(44) + getStatusBarHeight();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleBarHeight);
        titleBar.setLayoutParams(params);
        previewPager = findViewById(R.id.preview_pager);
        layoutInflater = LayoutInflater.from(this);
        directoryPath = getIntent().getStringExtra("directory_path");
        mediaList = (List<LocalMedia>) getIntent().getSerializableExtra("images");
        // Defaults to the first page when no position was passed; setupPager uses it unchecked, so
        // it must be below mediaList.size().
        initialPosition = getIntent().getIntExtra("position", 0);
        watermark = getIntent().getStringExtra("watermark");
        currentPosition = initialPosition;
        // Menu entries "save picture" and "add to emoticons"; their order must match cases 0 and 1
        // in selectPosition.
        List<String> handList = new ArrayList<>();
        handList.add("保存图片");
        handList.add("添加到表情包");
        moreDialog = new CommonDialog(this, handList);
        moreDialog.setCommentCallBackListener(this);
        // Must run after mediaList and initialPosition are read, since the title and the adapter
        // are built from them.
        setupPager();
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; this screen calls its helpers directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Skipped once the activity is finishing, since showing a dialog on a closing window can fail.
     * Any earlier loading dialog is dismissed first, so loadingDialog holds only one.
     */
    protected void showPleaseDialog() {
        if (!isFinishing()) {
            dismissDialog();
            loadingDialog = new PictureDialog(this);
            loadingDialog.show();
        }
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so the error paths that call this still
     * go on to show their toast.
     */
    protected void dismissDialog() {
        try {
            if (loadingDialog != null
                    && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupPager() {
        // The title is 1-based: initialPosition 2 with 10 items shows "3/10".
        titleView.setText((initialPosition + 1) + "/" + mediaList.size());
        pagerAdapter = new SimpleFragmentAdapter();
        previewPager.setAdapter(pagerAdapter);
        previewPager.setCurrentItem(initialPosition);
        // The page listener is added after setCurrentItem, so it never reports the first page;
        // currentPath is seeded here instead.
        currentPath = mediaList.get(initialPosition).getPath();
        previewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPath, currentPosition and the title in step for the menu actions.
                currentPath = mediaList.get(position).getPath();
                currentPosition = position;
                titleView.setText((position + 1) + "/" + mediaList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with the a3 exit animation, the same one the tap-to-close
        // handlers and onBackPressed use.
        if (v.getId() == R.id.img_back) {
            finish();
            overridePendingTransition(0, R.anim.a3);
        } else if (v.getId() == R.id.img_more) {
            // Reports the click before showing the menu; moreDialog is null only if initUI has not
            // run.
            ReportShareEventUtils.reportPicturePlayerMoreClick(this);
            if (moreDialog != null) {
                moreDialog.showDialog();
            }
        }
    }

    @Override
    public void selectPosition(int position, String word) {
        // position is the index into the menu list built in initUI; word is not read.
        switch (position) {
            case 0:
                //保存图片
                ReportShareEventUtils.reportPicturePlayerMoreDialogSaveClick(this);
                // RxPermissions is created on first use and reused for later saves.
                if (rxPermissions == null) {
                    rxPermissions = new RxPermissions(this);
                }
                // The request emits one Boolean: true when storage write permission is granted,
                // false otherwise.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    private void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            hideMoreDialog();
                            // Three save routes. An own-host non-GIF URL, when a watermark suffix
                            // is configured, is fetched as validateImageUrl(currentPath) plus that
                            // suffix. Other own-host URLs, including GIFs, are fetched as they
                            // are. Own-host files are named from the path; every other path gets a
                            // timestamp name.
                            if (currentPath.contains(staticHost)) {
                                if (!TextUtils.isEmpty(AppConstants.IMAGE_URL_WATERMASK_URL)) {
                                    LogUtils.e("PicturePreview", "IMAGE_URL_WATERMASK_URL=" + AppConstants.IMAGE_URL_WATERMASK_URL);
                                    if (Utils.isGif(currentPath)) {
                                        saveImage(currentPath, ImageUtils.getPathName(currentPath), null, false);
                                    } else {
                                        // For a path P this fetches validateImageUrl(P) with the
                                        // suffix appended directly, while the saved file name
                                        // still comes from the unsuffixed currentPath.
                                        String newURL = Utils.validateImageUrl(currentPath) + AppConstants.IMAGE_URL_WATERMASK_URL;
                                        LogUtils.e("PicturePreview", "下载带水印的图片url=" + newURL);
                                        saveImage(newURL, ImageUtils.getPathName(currentPath), null, false);
                                    }
                                } else {
                                    saveImage(currentPath, ImageUtils.getPathName(currentPath), null, false);
                                }
                            } else {
                                // Paths off the own host, including local files, are named by the
                                // current time in milliseconds.
                                saveImage(currentPath, String.valueOf(System.currentTimeMillis()), null, false);
                            }
                        } else {
                            // A denied permission only shows a toast; the menu stays open, because
                            // hideMoreDialog runs only on grant.
                            ToastUtils.showShort(getString(com.luck.picture.lib.R.string.picture_jurisdiction));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case 1:
                //添加到表情包
                ReportShareEventUtils.reportPicturePlayerMoreDialogAddEmoticonClick(this);
                // Reads mediaList at currentPosition rather than currentPath; the page listener
                // sets both together, so they name the same item.
                if (mediaList != null && mediaList.size() != 0) {
                    hideMoreDialog();
                    addEmoticon(mediaList.get(currentPosition).getPath());
                }
                break;
        }
    }

    @Override
    public void selectReportPosition(int position, String str) {

    }

    private void hideMoreDialog() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    /**
     * Own-host URLs are first checked through the "?info=1" metadata response. A FileSize under 2
     * MiB (2,097,152 bytes) proceeds, so 1,500,000 downloads, while 3,000,000 or a missing
     * FileSize shows the failure toast. Other URLs skip the check and download at once under a
     * timestamp name.
     */
    private void addEmoticon(String url) {
        if (url.contains(staticHost)) {
            OkHttpUtils
                    .get()
                    .url(url + "?info=1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {
                            ToastUtils.showShort("添加表情包失败,请重试");
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        public void handleResponse(String response, int id) {
                            // An empty body ends here with no toast and no download.
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    PictureInfo info = new Gson().fromJson(response, PictureInfo.class);
                                    if (info.FileSize != null && info.FileSize.value < 2 * 1024 * 1024) {
                                        saveImage(url, ImageUtils.getPathName(url), info, true);
                                    } else {
                                        ToastUtils.showShort(getResources().getString(R.string.text_add_emotion_fail));
                                    }
                                } catch (Exception e) {
                                    // A body that fails to parse still downloads, with null info,
                                    // which leaves the size limit to saveToDatabase's file-length
                                    // test.
                                    saveImage(url, ImageUtils.getPathName(url), null, true);
                                    LogUtils.e("PicturePreview", "e.getMessage=" + e.getMessage());
                                }
                            }
                        }
                    });
        } else {
            saveImage(url, String.valueOf(System.currentTimeMillis()), null, true);
        }
    }

    /**
     * Requests the same metadata and, for images at least 1080 wide with a nonzero FileSize, shows
     * the label with a readable size from byte2FitSize. Request or parse failures leave the label
     * as the layout set it; URLs off the own host hide it.
     */
    private void loadOriginalSizeLabel(String url, TextView textView) {
        if (url.contains(staticHost)) {
            OkHttpUtils
                    .get()
                    .url(url + "?info=1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Response response, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((String) response, id);
                        }

                        public void handleResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    PictureInfo info = new Gson().fromJson(response, PictureInfo.class);
                                    if (info.ImageWidth != null && info.ImageWidth.value >= 1080 && info.FileSize != null && info.FileSize.value != 0) {
                                        LogUtils.e("PicturePreview", "picture_size=" + info.FileSize.value);
                                        textView.setVisibility(View.VISIBLE);
                                        textView.setText("查看原图" + FileUtils.byte2FitSize(info.FileSize.value));
                                    }
                                } catch (Exception e) {
                                    LogUtils.e("PicturePreview", "e.getMessage=" + e.getMessage());
                                }
                            }
                        }

                    });
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a reduced preview of an own-host image. The fixed query appended to imageUrl makes
     * both the Glide request and the ProgressManager key differ from the plain URL, so a later
     * original load tracks its own progress. On failure the default placeholder image is shown.
     */
    private void loadImageWithProgress(String imageUrl, ImageView imageView, SubsamplingScaleImageView scaleImageView, CircleProgressView progressView, boolean isLongImg, ImageView defaultView) {
        String url = imageUrl + "?resize=p_4,w_1080&f=jpg&o=1";
        // ProgressManager matches listeners by URL string, so the listener must be registered
        // under exactly the URL that is passed to Glide.
        ProgressManager.addListener(url, new OnProgressListener() {
            @Override
            public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                LogUtils.i("PicturePreview", "isComplete=" + isComplete + ",percentage=" + percentage);
                progressView.setProgress(percentage);
            }
        });
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide
                .with(this)
                .asBitmap()
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On both outcomes completion is forced to 100 and the listener is
                        // removed, so the entry for this URL does not stay registered.
                        OnProgressListener progressListener = ProgressManager.getProgressListener(url);
                        if (progressListener != null) {
                            progressListener.onProgress(true, 100, 0, 0);
                            ProgressManager.removeListener(url);
                        }
                        progressView.setVisibility(View.GONE);
                        defaultView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Long images go to the subsampling view, which showLongImage sets up for
                        // zoom and pan; all other images go to the PhotoView.
                        if (isLongImg) {
                            showLongImage(resource, scaleImageView);
                        } else {
                            imageView.setImageBitmap(resource);
                        }
                        OnProgressListener progressListener = ProgressManager.getProgressListener(url);
                        if (progressListener != null) {
                            progressListener.onProgress(true, 100, 0, 0);
                            ProgressManager.removeListener(url);
                        }
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads imageUrl itself with disk caching set to ALL, so the source data can be found later by
     * getDiskFileFromUrl's cache-only lookup. Unlike loadImageWithProgress, a failure here only
     * hides the progress ring.
     */
    private void loadOriginalImage(String imageUrl, ImageView imageView, SubsamplingScaleImageView scaleImageView, CircleProgressView progressView, boolean isLongImg) {
        ProgressManager.addListener(imageUrl, new OnProgressListener() {
            @Override
            public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                LogUtils.i("PicturePreview", "origin_isComplete=" + isComplete + ",percentage=" + percentage);
                progressView.setProgress(percentage);
            }
        });
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide
                .with(this)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        OnProgressListener progressListener = ProgressManager.getProgressListener(imageUrl);
                        if (progressListener != null) {
                            progressListener.onProgress(true, 100, 0, 0);
                            ProgressManager.removeListener(imageUrl);
                        }
                        progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (isLongImg) {
                            showLongImage(resource, scaleImageView);
                        } else {
                            // setImageBitmap is wrapped so that an exception while showing the
                            // bitmap is logged instead of escaping the Glide callback.
                            try {
                                imageView.setImageBitmap(resource);
                            } catch (Exception e) {
                                LogUtils.e("PicturePreview", "e.getMessage=" + e.getMessage());
                            }
                        }
                        OnProgressListener progressListener = ProgressManager.getProgressListener(imageUrl);
                        if (progressListener != null) {
                            progressListener.onProgress(true, 100, 0, 0);
                            ProgressManager.removeListener(imageUrl);
                        }
                        progressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Returns true only when Glide already holds mUrl in its disk cache. onlyRetrieveFromCache
     * makes an uncached request fail, get() reports that as an ExecutionException, and isLoaded
     * stays false. get() blocks, so instantiateItem calls this on an io-scheduler thread.
     */
    public boolean getDiskFileFromUrl(String mUrl) {
        boolean isLoaded = false;
        RequestOptions options = new RequestOptions()
                .onlyRetrieveFromCache(true);
        try {
            File file = Glide
                    .with(thisActivity)
                    .downloadOnly()
                    .load(mUrl)
                    .apply(options)
                    .submit()
                    .get();
            if (file == null) {
                isLoaded = false;
            } else {
                isLoaded = true;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return isLoaded;
    }

    /**
     * Turns on quick-scale, zoom and pan with a 100 ms double-tap zoom, and sets a center-crop
     * minimum scale so the image fills the view at its smallest zoom. The explicit ImageViewState
     * sets the starting scale, centre and orientation rather than leaving them to the view.
     */
    private void showLongImage(Bitmap resource, SubsamplingScaleImageView scaleImageView) {
        scaleImageView.setQuickScaleEnabled(true);
        scaleImageView.setZoomEnabled(true);
        scaleImageView.setPanEnabled(true);
        scaleImageView.setDoubleTapZoomDuration(100);
        scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        scaleImageView.setDoubleTapZoomDpi(2);
        scaleImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
    }

    /**
     * Builds a confirmation dialog sized to 3/4 of the screen width and 1/4 of its height, for
     * example 810 by 480 px on a 1080 by 1920 screen. Confirming saves url under a timestamp name;
     * cancelling only closes the dialog.
     */
    private void showSaveOriginalDialog(String url) {
        final CustomDialog dialog = new CustomDialog(this,
                ScreenUtils.getScreenWidth(this) * 3 / 4,
                ScreenUtils.getScreenHeight(this) / 4,
                com.luck.picture.lib.R.layout.picture_wind_base_dialog_xml,
                com.luck.picture.lib.R.style.Theme_dialog);
        Button btn_cancel = (Button) dialog.findViewById(com.luck.picture.lib.R.id.btn_cancel);
        Button btn_commit = (Button) dialog.findViewById(com.luck.picture.lib.R.id.btn_commit);
        TextView tv_title = (TextView) dialog.findViewById(com.luck.picture.lib.R.id.tv_title);
        TextView tv_content = (TextView) dialog.findViewById(com.luck.picture.lib.R.id.tv_content);
        tv_title.setText(getString(com.luck.picture.lib.R.string.picture_prompt));
        tv_content.setText(getString(com.luck.picture.lib.R.string.picture_prompt_content));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage(url, String.valueOf(System.currentTimeMillis()), null, false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds each page view on demand; the inflated view itself is the key returned from
     * instantiateItem.
     */
    public class SimpleFragmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mediaList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the inflated view as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflated without attaching; it is added to the pager at the end of this method.
            View itemView = layoutInflater.inflate(R.layout.item_picture_preview, viewGroup, false);
            final PhotoView imageView = itemView.findViewById(R.id.preview_image);
            final CircleProgressView progressView = itemView.findViewById(R.id.circle_progress);
            final ImageView defaultPic = itemView.findViewById(R.id.img_pic_default);
            final ImageView img_gif_default = itemView.findViewById(R.id.img_gif_default);
            final TextView t_origin = itemView.findViewById(R.id.t_origin);
            final SubsamplingScaleImageView scaleImageView = itemView.findViewById(R.id.longImg);
            LocalMedia localMedia = mediaList.get(position);
            LogUtils.e("PicturePreview", "media.getPath()=" + localMedia.getPath());
            if (localMedia != null) {
                final String path = localMedia.getPath();
                // Only remote paths show the progress ring; local files load without it.
                if (PictureMimeType.isHttp(path)) {
                    progressView.setVisibility(View.VISIBLE);
                }
                // GIF and long-image checks decide which views and which load path the page uses.
                // A long image shows only the subsampling view; all others show only the
                // PhotoView.
                final boolean gif = Utils.isGif(path);
                final boolean isLongImg = PictureMimeType.isLongImg(localMedia);
                //设置显示的view
                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                scaleImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                if (gif) {
                    img_gif_default.setVisibility(View.VISIBLE);
                    //先显示GIF对应的静态图作为占位
                    String replaceGIFtoPNG = Utils.replaceGIFtoPNG(path);
                    GlideImageLoader.display(replaceGIFtoPNG, img_gif_default);
                    // GIFs are requested at 480 by 800, at high priority and with no disk cache,
                    // so each new page instance downloads them again.
                    RequestOptions options = new RequestOptions()
                            .override(480, 800)
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    ProgressManager.addListener(path, new OnProgressListener() {
                        @Override
                        public void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes) {
                            progressView.setProgress(percentage);
                        }
                    });
                    Glide.with(PicturePreviewActivity.this)
                            .asGif()
                            .apply(options)
                            .load(path)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    OnProgressListener progressListener = ProgressManager.getProgressListener(path);
                                    if (progressListener != null) {
                                        progressListener.onProgress(true, 100, 0, 0);
                                        ProgressManager.removeListener(path);
                                    }
                                    img_gif_default.setVisibility(View.GONE);
                                    progressView.setVisibility(View.GONE);
                                    // Returning false lets Glide still deliver the GIF into
                                    // imageView; the listener only clears the placeholder and the
                                    // progress ring.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    OnProgressListener progressListener = ProgressManager.getProgressListener(path);
                                    if (progressListener != null) {
                                        progressListener.onProgress(true, 100, 0, 0);
                                        ProgressManager.removeListener(path);
                                    }
                                    progressView.setVisibility(View.GONE);
                                    // On failure the still placeholder stays visible, and the
                                    // progress listener is closed out as it is on success.
                                    return false;
                                }
                            })
                            .into(imageView);
                } else {
                    // Checks the cache off the main thread, then chooses the load on the main
                    // thread. A cached original loads directly with no label. An uncached own-host
                    // image gets the size label and the reduced copy. Any other uncached image
                    // loads the original.
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            e.onNext(getDiskFileFromUrl(path));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isLoaded) throws Exception {
                            if (isLoaded) {
                                LogUtils.e("PicturePreview", "加载原图" + isLongImg);
                                t_origin.setVisibility(View.GONE);
                                loadOriginalImage(path, imageView, scaleImageView, progressView, isLongImg);
                            } else {
                                if (path.contains(staticHost)) {//判断图片是否是我们CDN上面的
                                    loadOriginalSizeLabel(path, t_origin);
                                    loadImageWithProgress(path, imageView, scaleImageView, progressView, isLongImg, defaultPic);
                                } else {
                                    t_origin.setVisibility(View.GONE);
                                    loadOriginalImage(path, imageView, scaleImageView, progressView, isLongImg);
                                }
                            }
                        }
                    });

                    // Tapping the label switches this page to the original, showing the ring again
                    // while it downloads.
                    t_origin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ReportShareEventUtils.reportPicturePlayerOriginalButtonClick(PicturePreviewActivity.this);
                            t_origin.setVisibility(View.GONE);
                            progressView.setVisibility(View.VISIBLE);
                            loadOriginalImage(path, imageView, scaleImageView, progressView, isLongImg);
                        }
                    });


                }

                // A single tap on any of the three image views closes the preview with the a3 exit
                // animation.
                imageView.setOnViewTapListener(new OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                        overridePendingTransition(0, R.anim.a3);
                    }
                });

                scaleImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(0, R.anim.a3);
                    }
                });

                img_gif_default.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(0, R.anim.a3);
                    }
                });

                // A long press on the PhotoView opens the same menu as the toolbar button;
                // returning true consumes the press.
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ReportShareEventUtils.reportPicturePlayerMoreClick(PicturePreviewActivity.this);
                        if (moreDialog != null) {
                            moreDialog.showDialog();
                        }
                        return true;
                    }
                });
            }
            viewGroup.addView(itemView, 0);
            return itemView;
        }

    }

    /**
     * Runs one download on its own thread. Failures that showLoadingImage does not catch, such as
     * runtime exceptions, close the loading dialog and show a save or add failure toast chosen by
     * isAddEmotion.
     */
    public class loadDataThread extends Thread {
        private String url;
        private PictureInfo info;
        private String fileName;
        private boolean isAddEmotion;

        public loadDataThread(String url, String fileName, PictureInfo info, boolean isAddEmotion) {
            this.url = url;
            this.info = info;
            this.fileName = fileName;
            this.isAddEmotion = isAddEmotion;
        }

        @Override
        public void run() {
            try {
                showLoadingImage(url, fileName, info, isAddEmotion);
            } catch (Exception e) {
                dismissDialog();
                if (isAddEmotion) {
                    ToastUtils.showShort("添加表情失败");
                } else {
                    ToastUtils.showShort("保存图片失败");
                }
                LogUtils.e("PicturePreview", "下载失败=" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams urlPath to fileName in 8 KiB chunks, with a .gif suffix when Utils.isGif says so and
     * .png otherwise. It blocks on network I/O, so it runs on loadDataThread. After writing, an
     * emoticon goes on to saveToDatabase, which closes the loading dialog later; a saved picture
     * goes to the handler as message 200 with the file path.
     */
    public void showLoadingImage(String urlPath, String fileName, PictureInfo info, boolean isAddEmotion) {
        try {
            URL url = new URL(urlPath);
            String suffix = ".png";
            if (Utils.isGif(urlPath)) {
                suffix = ".gif";
            }
            String fileDir = PictureFileUtils.createDir(this, fileName + suffix, directoryPath);
            int DEFAULT_BUFFER_SIZE = 1024 * 8;
            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
            int size = 0;
            int curSize = 0;
            //开始计时
            long startTime = System.currentTimeMillis();
            BufferedInputStream bis = new BufferedInputStream(url.openStream());
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileDir));
            // read returns -1 at the end of the stream. curSize totals the bytes written, so three
            // full reads and one of 100 bytes give 24,676.
            while ((size = bis.read(buf)) > -1) {
                bos.write(buf, 0, size);
                curSize += size;
                //获取总的执行时间
                long totalTime = System.currentTimeMillis() - startTime;
                //计算当前的下载速度(单位:B/ms)
                if (totalTime > 0) {
                    long curress = curSize / totalTime;
                }
            }
            // Flush and close happen before the path is reported, so the media scan and the
            // database step see the complete file.
            bos.flush();
            bos.close();
            if (isAddEmotion) {
                saveToDatabase(urlPath, fileDir, info);
            } else {
                //通知系统相册刷新
                Message message = handler.obtainMessage();
                message.what = 200;
                message.obj = fileDir;
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            // An IOException from opening, reading or writing lands here. The toast names the
            // action by isAddEmotion, and the save toast adds the error message.
            dismissDialog();
            if (isAddEmotion) {
                ToastUtils.showShort("添加表情失败");
            } else {
                ToastUtils.showShort(getString(com.luck.picture.lib.R.string.picture_save_error) + "\n" + e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so
     * messages from worker threads are handled there. Code 200 means a picture was saved and 300
     * that an emoticon was added. Both carry the file path in obj, show a toast, ask the media
     * scanner to index that file and close the loading dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200: {
                    //保存图片
                    String fileDir = (String) msg.obj;
                    ToastUtils.showShort(getString(com.luck.picture.lib.R.string.picture_save_success) + "\n" + fileDir);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(fileDir)));
                    context.sendBroadcast(intent);
                    dismissDialog();
                }
                break;
                case 300: {
                    //添加表情
                    String fileDir = (String) msg.obj;
                    ToastUtils.showShort("添加表情成功");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(fileDir)));
                    context.sendBroadcast(intent);
                    dismissDialog();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Accepts the file when metadata was parsed or the downloaded file is at most 2 MiB. For
     * example, a 1,000,000-byte file with null info passes, while a 3,000,000-byte one shows the
     * failure toast. The insert runs on the IO executor and stores a scaled copy's path and MD5,
     * the source URL, width and height from info or 300 each, the size from info or the file
     * length, the user id, the current time and the "ungrouped" group name.
     */
    private void saveToDatabase(final String url, final String path, final PictureInfo info) {
        if (info != null || FileUtils.getFileLength(path) <= 2 * 1024 * 1024) {
            CommonApplication.getAppExecutors().wrapperIO().execute(new Runnable() {
                @Override
                public void run() {
                    //IO流操作
                    //插入数据库
                    String scaleBitmapPath = ImageUtil.createScaleBitmap(PicturePreviewActivity.this, path);
                    PicturesDao picturesDao = AppDatabase.getInstance(PicturePreviewActivity.this).picturesDao();
                    Pictures pictures = new Pictures();
                    pictures.setPath(scaleBitmapPath);
                    pictures.setHeight(info != null && info.ImageHeight != null ? info.ImageHeight.value : 300);
                    pictures.setWidth(info != null && info.ImageWidth != null ? info.ImageWidth.value : 300);
                    pictures.setUrl(url);
                    pictures.setMd5(FileUtils.getFileMD5ToString(scaleBitmapPath));
                    pictures.setSize(info != null && info.FileSize != null ? info.FileSize.value : FileUtils.getFileLength(path));
                    pictures.setUserid(SPConfig.getUserInfo(PicturePreviewActivity.this, "userid"));
                    pictures.setDatatime(System.currentTimeMillis());
                    pictures.setGroupname("未分组");
                    picturesDao.insert(pictures);
                    // Reports to the main thread with the downloaded path, not the scaled copy, so
                    // the media scan targets that file; PictureEmotionEvent follows for any
                    // subscribers.
                    Message message = handler.obtainMessage();
                    message.what = 300;
                    message.obj = path;
                    handler.sendMessage(message);
                    //添加成功更新表情包数据
                    EventBus.getDefault().post(new PictureEmotionEvent());
                }
            });
        } else {
            dismissDialog();
            ToastUtils.showShort(getResources().getString(R.string.text_add_emotion_fail));
        }
    }

    private void saveImage(String urlPath, String fileName, PictureInfo info, boolean isAddEmotion) {
        // The loading dialog is shown before branching. URLs download on a new loadDataThread;
        // local paths are copied synchronously into a new timestamp-named .png under
        // directoryPath.
        showPleaseDialog();
        if (PictureMimeType.isHttp(urlPath)) {
            loadThread = new loadDataThread(urlPath, fileName, info, isAddEmotion);
            loadThread.start();
        } else {
            try {
                String dirPath = PictureFileUtils.createDir(this, System.currentTimeMillis() + ".png", directoryPath);
                PictureFileUtils.copyFile(urlPath, dirPath);
                ToastUtils.showShort(getString(com.luck.picture.lib.R.string.picture_save_success) + "\n" + dirPath);
                dismissDialog();
            } catch (IOException e) {
                ToastUtils.showShort(getString(com.luck.picture.lib.R.string.picture_save_error) + "\n" + e.getMessage());
                dismissDialog();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is called and the a3 exit animation applied,
        // matching the toolbar back button.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.a3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any handler callbacks registered for the last download thread and drops the
        // reference; removeCallbacks does not interrupt a thread that is already running.
        if (loadThread != null){
            handler.removeCallbacks(loadThread);
            loadThread = null;
        }
    }

}
