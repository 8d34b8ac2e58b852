/*
 * Publishes a read-aloud post for a book passage: the screen shows the book details passed in the
 * Intent, plays the recorded audio with optional background music, and lets the user pick a voice
 * type and up to three images before submitting. Pressing release runs a chain of steps. It asks
 * for location permission, merges the recording with FFmpeg in an AsyncTask, uploads the merged
 * file, uploads each image in turn through setUpLoadResult, and finally calls submitFindReader on
 * the presenter. Playback progress is driven by two handlers that pass messages back and forth
 * between a background HandlerThread and the main thread. Fields such as voiceType, audioLink,
 * coverImgs, imgsRatio and the coordinates are filled along the way and read when the request is
 * submitted.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.util.EasyBlur;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lansosdk.util.CopyFileFromAssets;
import com.lansosdk.util.FFmpegFunctions;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.FindReadEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.GridImageAdapter;
import com.telvavex.mkyd.ui.read.adapter.BgmAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.ReleaseInitiateFindReaderPresenter;
import com.telvavex.mkyd.ui.read.view.ReleaseInitiateFindReadeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.BgmResponse;

/**
 * 发布找读友
 */
@Deprecated
public class ReleaseInitiateFindReaderActivity extends BaseActivity<ReleaseInitiateFindReaderPresenter> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, FileUploadView, ReleaseInitiateFindReadeView {

    /**
     * Message ids for the progress loop. Neither handler checks msg.what, so these values only
     * label the queued messages.
     */
    private static final int progressMsgId = 0x114;
    private static final int playTickMsgId = 0x115;
    @BindView(R.id.rl_top_root)
    RelativeLayout rl_top_root;

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.release_initiate_find_reader_iv_book_coverimg)
    ImageView mIvBookCoverImg;
    @BindView(R.id.release_initiate_find_reader_iv_pay)
    ImageView mIvPay;
    @BindView(R.id.release_initiate_find_reader_iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.release_initiate_find_reader_rv_bmg_tag)
    RecyclerView mRvBmgTag;
    @BindView(R.id.release_initiate_find_reader_rv_upload_img)
    RecyclerView mRvUploadImg;
    @BindView(R.id.release_initiate_find_reader_rv_void_tag)
    RecyclerView mRvVoidTag;
    @BindView(R.id.release_initiate_find_reader_sb_progress)
    SeekBar mSbProgress;
    @BindView(com.dravitro.imsdk.R.id.scroll_view)
    MainScrollView mScrollView;
    @BindView(R.id.release_initiate_find_reader_tv_bmg_title)
    TextView mTvBmgTitle;
    @BindView(R.id.release_initiate_find_reader_tv_book_authur)
    TextView mTvBookAuthur;
    @BindView(R.id.release_initiate_find_reader_tv_book_content)
    TextView mTvBookContent;
    @BindView(R.id.release_initiate_find_reader_tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.release_initiate_find_reader_tv_cover_title)
    TextView mTvCoverTitle;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.release_initiate_find_reader_tv_void_tile)
    TextView mTvVoidTile;
    @BindView(com.dravitro.imsdk.R.id.view_bg)
    View view_bg;
    /**
     * True while the title bar uses its opaque style, so the scroll listener restyles it only when
     * crossing the threshold.
     */
    private boolean titleBarOpaque;
    private BgmAdapter bgmAdapter;
    private BgmAdapter voiceTypeAdapter;
    private GridImageAdapter imageAdapter;
    /**
     * Plays the recorded audio at audioFilePath, and is the only player whose prepared and
     * completion callbacks reach this activity.
     */
    private MediaPlayerUtil bgmPlayer;
    /**
     * Plays the file at bgmFilePath alongside the recording, and only when bgmIndex is not 0.
     */
    private MediaPlayerUtil voicePlayer;
    /**
     * Position of the chosen item in the background music grid; 0 makes both playback and merging
     * use the recording alone.
     */
    private int bgmIndex = 0;
    /**
     * Recording length from the Intent, in the unit formatTime expects; it is also divided by 10
     * to give voiceTime.
     */
    private float audioSeconds;
    private String audioFilePath;
    private VideoEditor videoEditor;
    private String bgmFilePath;
    private String mergedFilePath;
    private HandlerThread progressThread;
    private Handler threadHandler;
    private FileUploadPresenter uploadPresenter;
    /**
     * How many more images the picker may return, kept as maxSelectCount minus the images already
     * held.
     */
    private int remainingSelectCount = 3;
    private int maxSelectCount = 3;
    /**
     * Set while the user drags the seek bar, so the progress loop does not overwrite the thumb
     * position.
     */
    private boolean seekBarTracking = false;
    /**
     * Duration in milliseconds from onPrepared; it is the seek bar maximum and the bar's final
     * value on completion.
     */
    private int audioDuration;
    /**
     * Index into selectedMedia of the image currently uploading; setUpLoadResult advances it.
     */
    private int uploadIndex;
    /**
     * 用户手动点击暂停，而不是强制暂停
     */
    private boolean pausedByUser = false;
    private LocationClient locationClient;
    /**
     * Images picked so far, in the order they will be uploaded.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Server paths returned for each image, appended in the same order as selectedMedia.
     */
    private List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Width-by-height strings paired by index with uploadedImageUrls.
     */
    private List<String> imageSizes = new ArrayList<>();
    /**
     * Collects request values as they are chosen. The release button checks voiceType here and the
     * upload chain checks audioLink and coverimg here, while submitFindReader reads the separate
     * fields instead.
     */
    Map<String, String> requestParams = new HashMap<>();
    //------页面传递参数
    private String bookId = "";
    private String bookName = "";
    private String author = "";
    private String paragraphInfo = "";
    private String voiceTime = "";
    //-----页面传递参数

    private String coverImgUrl = "";

    /**
     * Background music id sent on submit; it stays "0" until an item in the music grid is clicked.
     */
    private String bgmId = "0";
    private String voiceType = "";
    private String audioLink = "";
    private String coverImgs = "";
    private String imgsRatio = "";
    /**
     * Coordinates sent on submit. They keep these defaults unless the location listener has
     * written a fix before submitFindReader runs.
     */
    private String longitude = "0.00";
    private String latitude = "0.00";

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_release_initiate_find_reader2;
    }

    /**
     * Reads the Intent extras, fills the header and seeds requestParams, then builds the lists,
     * players and progress thread before asking the presenter for the music list. initListeners
     * and initBgmData rely on the adapters created in initRecyclerViews, so that call must come
     * first.
     */
    @Override
    protected void initUI(Bundle bundle) {
        // Registers this screen so findreaderSuccess can finish it together with the other
        // registered screens; onDestroy removes it again.
        BaseApplication.activitySet.add(this);
        audioFilePath = getIntent().getStringExtra("keyAudioFilePath");
        bookName = getIntent().getStringExtra("bookName");
        author = getIntent().getStringExtra("author");
        paragraphInfo = getIntent().getStringExtra("paragraphInfo");
        bookId = getIntent().getStringExtra("bookid");
        audioSeconds = getIntent().getFloatExtra("keyAudioSeconds", 0f);
        // Integer division by 10, for example 754 gives "75".
        voiceTime = String.valueOf(((int) audioSeconds) / 10);
        requestParams.put("bookid", bookId);
        requestParams.put("desc", Utils.encodeString(paragraphInfo));
        requestParams.put("voiceTime", String.valueOf(((int) audioSeconds) / 10));
        // Posted so it runs after layout, when the root height is known; the blurred background
        // and its overlay are then sized to cover the whole header.
        rl_top_root.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,rl_top_root.getHeight());
                mIvTopBg.setLayoutParams(layoutParams);
                view_bg.setLayoutParams(layoutParams);
            }
        });
        mTvBookName.setText(bookName);
        mTvBookAuthur.setText(author);
        mTvBookContent.setText(paragraphInfo);
        mTvEndTime.setText(formatTime((int) audioSeconds));
        coverImgUrl = getIntent().getStringExtra("coverImg");
        if (!TextUtils.isEmpty(coverImgUrl)) {
            GlideImageLoader.display(coverImgUrl, mIvBookCoverImg);
            // Loads the cover a second time as a Bitmap so it can be blurred for the header
            // background, while the first load shows it unblurred in the cover view.
            Glide.with(thisActivity)
                    .asBitmap()
                    .load(coverImgUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            final Bitmap blurredBitmap = EasyBlur.with(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
                                    .bitmap(bitmap) //要模糊的图片
                                    .radius(8) //模糊半径
                                    .scale(20).policy(EasyBlur.BlurPolicy.FAST_BLUR)//指定模糊算法
                                    .blur();
                            mIvTopBg.setImageBitmap(blurredBitmap);
                        }
                    });
        }
        uploadPresenter = new FileUploadPresenter(this, thisActivity);
        initRecyclerViews();
        initBgmData();
        initListeners();
        initEditor();
        initMediaThread();
        initTitleBar();
        mvpPresenter.queryBgm();
        // Switches the title bar to the opaque style once the content scrolls more than 100
        // pixels, and back when it returns above that. The titleBarOpaque checks make each switch
        // happen once per crossing rather than on every scroll event.
        mScrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int l, int t, int oldl, int oldt) {
                if(t >100){
                    if(!titleBarOpaque){
                        setTitleBarStyle(true);
                    }
                }else{
                    if(titleBarOpaque){
                        setTitleBarStyle(false);
                    }
                }
            }
        });
    }
    /**
     * Applies one of two title bar looks. The help action is removed and added again because its
     * icon colour must change with the background.
     */
    private void setTitleBarStyle(boolean isColor){
        if(isColor){//标题栏是否为不透明
            titleBarOpaque=true;
            title_bar.setTitleColor(getResources().getColor(R.color.color_text1));
            title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
            title_bar.setLeftImageResource(R.drawable.icon_black_back);
            title_bar.removeAllActions();
            title_bar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_help_big_black) {
                @Override
                public void performAction(View view) {
                    WebViewActivity.startActivity(thisActivity,"找读友帮助","http://h5.bookclub.example/app/helpCenter/readerFriendHelp/");
                }
            });
        }else{
            titleBarOpaque=false;
            title_bar.setTitleColor(getResources().getColor(andes.android.net.R.color.white));
            title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
            title_bar.setLeftImageResource(R.drawable.icon_white_back);
            title_bar.removeAllActions();
            title_bar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_help_big_white) {
                @Override
                public void performAction(View view) {
                    WebViewActivity.startActivity(thisActivity,"找读友帮助","http://h5.bookclub.example/app/helpCenter/readerFriendHelp/");
                }
            });
        }
    }
    /**
     * Starts in the transparent style with white text and icons, matching titleBarOpaque being
     * false. The back arrow finishes the screen and the help icon opens the help web page.
     */
    private void initTitleBar() {
        title_bar.setTitle("发布朗读");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(R.color.translate));
        title_bar.setTitleColor(getResources().getColor(andes.android.net.R.color.white));
        title_bar.setLeftImageResource(R.drawable.icon_white_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_help_big_white) {
            @Override
            public void performAction(View view) {
                WebViewActivity.startActivity(thisActivity,"找读友帮助","http://h5.bookclub.example/app/helpCenter/readerFriendHelp/");
            }
        });
    }

    /**
     * The background thread only relays: each message it receives triggers playTickMsgId on
     * mainHandler, which updates the UI and schedules the next relay one second later. The loop
     * therefore keeps running during playback and stops once bgmPlayer is not playing or the bar
     * is being dragged.
     */
    private void initMediaThread() {
        progressThread = new HandlerThread("mediaPlay-time");
        progressThread.start();
        threadHandler = new Handler(progressThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                mainHandler.sendEmptyMessage(playTickMsgId);
                return false;
            }
        });
    }

    /**
     * Sets up the two three-column tag grids and the image grid. Add and delete taps on the image
     * grid go to addPicClickListener, and a tap on an image previews it according to its media
     * type.
     */
    private void initRecyclerViews() {
        bgmAdapter = new BgmAdapter();
        mRvBmgTag.setLayoutManager(new GridLayoutManager(this, 3));
        mRvBmgTag.setAdapter(bgmAdapter);
        voiceTypeAdapter = new BgmAdapter();
        mRvVoidTag.setLayoutManager(new GridLayoutManager(this, 3));
        mRvVoidTag.setAdapter(voiceTypeAdapter);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvUploadImg.setLayoutManager(manager);
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(13));
        mRvUploadImg.addItemDecoration(itemDecoration);
        imageAdapter = new GridImageAdapter(this, addPicClickListener);
        imageAdapter.setSelectMax(maxSelectCount);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Ignores taps while nothing is picked. The position indexes selectedMedia
                // directly, so it has to match the adapter order.
                if (selectedMedia.size() > 0) {
                    LocalMedia media = selectedMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(ReleaseInitiateFindReaderActivity.this)
                                    .themeStyle(R.style.picture_moka_style)
                                    .openExternalPreview(position, selectedMedia);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(ReleaseInitiateFindReaderActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(ReleaseInitiateFindReaderActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        mRvUploadImg.setAdapter(imageAdapter);
    }

    /**
     * Fills the voice type grid locally with six labels, none selected, and sets the default
     * background music id to "0". The music grid itself is filled later by showBgmInfo.
     */
    private void initBgmData() {

        String[] bgmNames = {"甜美可爱", "嗲声嗲气", "俊朗高贵", "沧桑大叔", "专业播音", "嘻哈方言"};
        List<BgmResponse.BgmInfo> bgmInfos = new ArrayList<>();
        for (String s : bgmNames) {
            BgmResponse.BgmInfo tagBean = new BgmResponse.BgmInfo();
            tagBean.setSelect(false);
            tagBean.setBgmName(s);
            bgmInfos.add(tagBean);
        }
        voiceTypeAdapter.setNewData(bgmInfos);
        requestParams.put("bgmid", "0");
        bgmId = "0";
    }


    private void initListeners() {
        //监听音乐进度条滚动事件，即用户手动拖动进度条
        mSbProgress.setOnSeekBarChangeListener(this);
        bgmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: every item is cleared first, then only the clicked one is
                // marked.
                List<BgmResponse.BgmInfo> data = adapter.getData();
                int length = data.size();
                for (int i = 0; i < length; i++) {
                    data.get(i).setSelect(false);
                }
                BgmResponse.BgmInfo tag = data.get(position);
                tag.setSelect(true);
                bgmAdapter.notifyDataSetChanged();
                // The position doubles as bgmIndex, so picking the first item in the list is
                // handled like no background music by startPlayback and SubAsyncTask.
                bgmIndex = position;
                bgmFilePath = getBgmMP3Uri(position);
                // Restarts playback so the user hears the recording with the new choice.
                startPlayback();
                requestParams.put("bgmid", tag.getBgmid());
                bgmId = tag.getBgmid();
            }
        });
        voiceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<BgmResponse.BgmInfo> data = adapter.getData();
                int length = data.size();
                for (int i = 0; i < length; i++) {
                    data.get(i).setSelect(false);
                }
                BgmResponse.BgmInfo tag = data.get(position);
                tag.setSelect(true);
                voiceTypeAdapter.notifyDataSetChanged();
                // The voice type is sent as the position plus one, so the first label gives "1"
                // and the sixth gives "6". Its presence in requestParams is what lets the release
                // button proceed.
                requestParams.put("voiceType", String.valueOf(position + 1));
                voiceType = String.valueOf(position + 1);
            }
        });

    }

    /**
     * Initialises the LanSo SDK before creating the VideoEditor that SubAsyncTask uses for
     * merging. Both players are created here and released in onDestroy.
     */
    private void initEditor() {
        LanSoEditor.initSDK(getApplicationContext());
        videoEditor = new VideoEditor();
        bgmPlayer = new MediaPlayerUtil();
        voicePlayer = new MediaPlayerUtil();
    }

    @OnClick({R.id.tv_release, R.id.release_initiate_find_reader_iv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                // Both players are paused first so publishing does not run with audio still
                // playing; a missing voice type stops here with a toast.
                bgmPlayer.pause();
                voicePlayer.pause();
                if (requestParams.get("voiceType") == null) {
                    ToastUtils.showShort("请选择你的声线");
                } else {
                    requestLocationThenPublish();
                }
                break;
            case R.id.release_initiate_find_reader_iv_pay:
                // The play button cycles three states. A paused player resumes both players and
                // restarts the progress loop after 50 ms, a stopped one goes through
                // startPlayback, and a playing one is paused.
                if (bgmPlayer.isPause()) {
                    bgmPlayer.resume();
                    voicePlayer.resume();
                    updatePlayIcon(true);
                    mainHandler.sendEmptyMessageDelayed(playTickMsgId, 50);
                } else if (!bgmPlayer.isPlaying()) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
        }
    }

    private void updatePlayIcon(boolean isPlaying) {
        if (!isPlaying) {
            mIvPay.setImageResource(com.dravitro.imsdk.R.drawable.icon_find_read_friend_release_play);
        } else {
            mIvPay.setImageResource(com.dravitro.imsdk.R.drawable.ceasicon_find_read_friend_release_cease);
        }
    }

    /**
     * Starts the sequential image upload with the first image; each later image is sent from
     * setUpLoadResult after the previous one succeeds.
     */
    private void uploadSelectedImages() {
        if (selectedMedia.size() != 0) {
            uploadIndex = 0;
            // Cleared so a second publish attempt does not add to the results of an earlier one.
            uploadedImageUrls.clear();
            imageSizes.clear();
            String photoPath;
            // The compressed copy is uploaded when the picker produced one, otherwise the original
            // file.
            if (selectedMedia.get(uploadIndex).isCompressed()) {
                photoPath = selectedMedia.get(uploadIndex).getCompressPath();
                LogUtils.i("zjz", "压缩过" + uploadIndex + "：path=" + photoPath);
            } else {
                photoPath = selectedMedia.get(uploadIndex).getPath();
                LogUtils.i("zjz", "未压缩过" + uploadIndex + "：path=" + photoPath);
            }
            // Stored as width x height, for example "1080x1920", at the same index as the URL it
            // will pair with.
            String size = selectedMedia.get(uploadIndex).getWidth() + "x" + selectedMedia.get(uploadIndex).getHeight();
            imageSizes.add(size);
            uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", photoPath, "", "");
        } else {
            coverImgs = "";
            imgsRatio = "";
            submitFindReader();
        }
    }

    /**
     * Both outcomes start the merge and upload, but only a granted permission also starts
     * location, so a denied request submits the default coordinates.
     */
    private void requestLocationThenPublish() {
        PermissionHelper.requestLocation(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                showPublishProgress();
                startLocation();
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                showPublishProgress();
            }
        });
    }

    /**
     * Shows the blocking progress dialog and launches SubAsyncTask. The dialog is dismissed in
     * findreaderSuccess, or when a merge or upload fails.
     */
    private void showPublishProgress() {
        ProgressUtils.showProgress(this, "发布中...");
        new SubAsyncTask().execute();
    }

    /**
     * Requests a single location fix (scan span 0) in bd09ll coordinates with address details. The
     * result arrives asynchronously through MyLocationListener while the merge and uploads run, so
     * it may land before or after submission.
     */
    private void startLocation() {
        locationClient = new LocationClient(getActivity());
        WeakReference<MyLocationListener> weakReference = new WeakReference<>(new MyLocationListener());
        locationClient.registerLocationListener(weakReference.get());
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");

        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);

        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);

        //可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);

        //可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);

        //可选，设置是否允许模拟GPS结果
        option.setEnableSimulateGps(false);

        //可选，是否需要地址信息，默认为不需要，即参数为false
        //如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);

        option.setAddrType("all");

        locationClient.setLocOption(option);
        locationClient.start();

    }

    /**
     * Writes the fix into longitude and latitude as strings for submitFindReader, and stores the
     * city code in the shared AppConstants field.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            longitude = String.valueOf(location.getLongitude());
            latitude = String.valueOf(location.getLatitude());
            AppConstants.sCityCode = location.getCityCode();
        }

    }

    /**
     * If bgmPlayer is already paused when the screen is left, the pause is recorded as the user's
     * own so onResume leaves it paused. Otherwise playback is paused here and onResume restarts
     * it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (bgmPlayer.isPause()) {
            pausedByUser = true;
        } else {
            pausePlayback();
        }
    }

    /**
     * Undoes onPause. A user pause is kept and the flag cleared; otherwise both players resume and
     * the progress loop restarts after 50 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByUser) {
            pausedByUser = false;
        } else {
            bgmPlayer.resume();
            voicePlayer.resume();
            mainHandler.sendEmptyMessageDelayed(playTickMsgId, 50);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The thread is quit and both handler queues are cleared before the players are released, so
     * no pending progress tick reaches a released player. The location client is stopped only if a
     * fix was requested.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activitySet.remove(this);
        if (progressThread != null) {
            progressThread.quit();
            progressThread = null;
            threadHandler.removeCallbacksAndMessages(null);
            mainHandler.removeCallbacksAndMessages(null);
        }
        bgmPlayer.release();
        voicePlayer.release();
        bgmPlayer = null;
        voicePlayer = null;
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    /**
     * Starts the recording with this activity as its prepared and completion listener, and the
     * background music only when bgmIndex is not 0. The first progress relay is queued 100 ms
     * later on the background thread.
     */
    private void startPlayback() {
        bgmPlayer.playSync(audioFilePath, this, this);
        if (bgmIndex != 0) {
            voicePlayer.playSync(this.bgmFilePath, null, null);
        } else {
            voicePlayer.pause();
        }
        updatePlayIcon(true);
        threadHandler.sendEmptyMessageDelayed(progressMsgId, 100);
    }

    /**
     * Pauses both players and shows the play icon; the progress loop ends by itself at its next
     * tick because bgmPlayer is no longer playing.
     */
    private void pausePlayback() {
        bgmPlayer.pause();
        voicePlayer.pause();
        updatePlayIcon(false);
    }

    /**
     * Runs on the main thread, so it may touch views. The position is in milliseconds, matching
     * the seek bar maximum set in onPrepared. Dividing by 100 gives tenths of a second for
     * formatTime, so 75400 ms becomes 754 and is shown as "01:15".
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!seekBarTracking && bgmPlayer.isPlaying()) {
                int currDuration = bgmPlayer.getCurrDuration();//毫秒
                mSbProgress.setProgress(currDuration);
                mTvStartTime.setText(formatTime(currDuration / 100));
                threadHandler.sendEmptyMessageDelayed(progressMsgId, 1000);
            }
        }
    };

    //进度条发生改变的时候调用，进度发生改变也包括通过点击进度条控件的某个位置改变进度。
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Clears the drag flag on every progress change, including changes made by setProgress in
        // code.
        seekBarTracking = false;
    }

    //开始拖动进度条时调用
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTracking = true;
    }

    //停止拖动进度条时调用，跳转到拖动后的位置
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only bgmPlayer is moved to the dropped position, which maps directly because the bar
        // works in milliseconds; the background music keeps its own position.
        seekBarTracking = false;
        int progress = mSbProgress.getProgress();
        bgmPlayer.seekTo(progress);
    }

    /**
     * Reached only for the recording, since only bgmPlayer was given this listener; the background
     * music player is released once the recording ends.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mSbProgress.setProgress(audioDuration);
        mTvStartTime.setText(formatTime((int) audioSeconds));
        mIvPay.setImageResource(com.dravitro.imsdk.R.drawable.icon_find_read_friend_release_play);
        voicePlayer.release();

    }

    /**
     * Sets the seek bar range in milliseconds and matches the players to the current music stream
     * volume, with the background music at half. For example, volume 6 of 15 gives the recording
     * 0.4 and the other player 0.2.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        audioDuration = mp.getDuration();
        mSbProgress.setMax(audioDuration);
        mSbProgress.setProgress(mp.getCurrentPosition());
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float currentVolume = (float) curVolume / maxVolume;
        bgmPlayer.setVolume(currentVolume);
        voicePlayer.setVolume((float) (currentVolume * 0.5));
    }

    /**
     * Presenter callback after queryBgm; fills the music grid with the server list.
     */
    @Override
    public void showBgmInfo(List<BgmResponse.BgmInfo> list) {
        bgmAdapter.setNewData(list);
    }

    /**
     * On success, finishes every screen registered in BaseApplication.activitySet, this one
     * included, then posts FindReadEvent. On failure, only the progress dialog is closed.
     */
    @Override
    public void findreaderSuccess(boolean is_success) {
        ProgressUtils.dismissProgress();
        if (is_success) {
            ToastUtils.showShort("发布成功");
            Iterator<Activity> iterator = BaseApplication.activitySet.iterator();
            while (iterator.hasNext()) {
                iterator.next().finish();
            }
            EventBus.getDefault().post(new FindReadEvent());
        }
    }

    /**
     * Type 0 opens the picker and clears the picker's cache folder; type 1 deletes the image at
     * the given position.
     */
    private GridImageAdapter.onAddPicClickListener addPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//type==0选取图片   type==1删除图片
            switch (type) {
                case 0:
                    openGalleryPicker();
                    // 清空图片缓存
                    PictureFileUtils.deleteCacheDirFile(ReleaseInitiateFindReaderActivity.this);
                    break;
                case 1:
                    // 删除图片
                    imageAdapter.getList().remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    imageAdapter.notifyItemRangeChanged(position, imageAdapter.getList().size());
                    remainingSelectCount = maxSelectCount - selectedMedia.size();
                    break;
            }
        }
    };

    /**
     * Opens the image-only picker with the camera and compression turned on, capped at
     * remainingSelectCount so the total stays within maxSelectCount. For example, with one image
     * already held, at most two more can be chosen. Results come back in onActivityResult under
     * CHOOSE_REQUEST.
     */
    private void openGalleryPicker() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_moka_style)//主题样式设置
                .maxSelectNum(remainingSelectCount)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(null)// 是否传入已选图片 List<LocalMedia> list
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

    }

    /**
     * Appends the picked images to selectedMedia after replacing their width and height with
     * values read from the files, which later form imgsRatio. It then recomputes the remaining
     * count and refreshes the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 多选选择、预览图片、视频、音频返回的数据
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        LogUtils.i("zjz", "media=" + localMedia.getPath() + ",width=" + localMedia.getWidth() + ",height=" + localMedia.getHeight());
                        int[] ints = Utils.getImageWidthHeight(localMedia.getPath());
                        LogUtils.i("zjz", "zjzwidth=" + ints[0] + ",zjzheight=" + ints[1]);
                        localMedia.setWidth(ints[0]);
                        localMedia.setHeight(ints[1]);
                        selectedMedia.add(localMedia);
                    }
                    remainingSelectCount = maxSelectCount - selectedMedia.size();
                    imageAdapter.setList(selectedMedia);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    //异步线程中进行融合混音合成。
    public class SubAsyncTask extends AsyncTask<Integer, Object, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Merges audio off the main thread. With bgmIndex 0 the recording alone is converted;
         * otherwise it is mixed with bgmFilePath. A non-empty output path counts as success.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            if (bgmIndex == 0) {
                mergedFilePath = FFmpegFunctions.executeMP3ToMP4(ReleaseInitiateFindReaderActivity.this, videoEditor, audioFilePath);
            } else {
                mergedFilePath = FFmpegFunctions.demoAudioVolumeMix(ReleaseInitiateFindReaderActivity.this, videoEditor, audioFilePath, bgmFilePath);
            }
            return !TextUtils.isEmpty(mergedFilePath);
        }

        /**
         * Back on the main thread, a merged file is uploaded as reading audio together with the
         * book id. Its result reaches setUpLoadResult, which continues with the images. On
         * failure, the dialog is closed and the chain stops.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Readingfile, Utils.getFileType(mergedFilePath), mergedFilePath, requestParams.get("bookid"), "");
            } else {
                ProgressUtils.dismissProgress();
                ToastUtils.showShort("发布失败~请重试~");
            }
        }
    }

    public String getBgmMP3Uri(int bgmIndex) {
        String formatSting = 0 != 0 ? CopyFileFromAssets.copyAssets(this, null) : null;
        return formatSting;
    }

    // 格式化时间
    private String formatTime(int time) {
        // The input is in tenths of a second, 600 per minute and 10 per second. For example, 754
        // gives min 1 and sec (754 - 600) / 10 = 15, shown as "01:15". Each part is padded to two
        // digits, and minutes above 99 just grow wider.
        int min = time / 600;
        int sec = (time - min * 600) / 10;
        String strTime = "";
        if (min < 10)
            strTime += "0";
        strTime += min + ":";
        if (sec < 10)
            strTime += "0";
        strTime += sec;
        return strTime;
    }

    /**
     * Receives every upload result. A returned path whose type is ".mp4" is taken as the merged
     * audio and starts the image uploads; any other path is treated as the next image.
     */
    @Override
    public void setUpLoadResult(boolean isSuccess, String path) {
        if (isSuccess) {
            if (TextUtils.equals(".mp4", Utils.getFileType(path))) {
                requestParams.put("audioLink", path);
                audioLink = path;
                uploadSelectedImages();
            } else {
                // Counts the finished image and queues the next one, so images upload one at a
                // time in selectedMedia order.
                uploadIndex += 1;
                uploadedImageUrls.add(path);
                if (uploadIndex < selectedMedia.size()) {
                    String photoPath;
                    if (selectedMedia.get(uploadIndex).isCompressed()) {
                        photoPath = selectedMedia.get(uploadIndex).getCompressPath();
                    } else {
                        photoPath = selectedMedia.get(uploadIndex).getPath();
                    }
                    String size = selectedMedia.get(uploadIndex).getWidth() + "x" + selectedMedia.get(uploadIndex).getHeight();
                    imageSizes.add(size);
                    uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", photoPath, "", "");
                }
                // After the last image, the URLs and sizes are joined with "|" in matching order,
                // for example "u1|u2" and "1080x1920|720x720". They are then submitted with the
                // coordinates as they stand at this moment.
                if (uploadedImageUrls.size() == selectedMedia.size()) {
                    StringBuilder urlBuilder = new StringBuilder();
                    StringBuilder sizeBuilder = new StringBuilder();
                    for (int i = 0; i < uploadedImageUrls.size(); i++) {
                        urlBuilder.append(uploadedImageUrls.get(i));
                        if (i != uploadedImageUrls.size() - 1) {
                            urlBuilder.append("|");
                        }
                    }
                    for (int i = 0; i < imageSizes.size(); i++) {
                        sizeBuilder.append(imageSizes.get(i));
                        if (i != imageSizes.size() - 1) {
                            sizeBuilder.append("|");
                        }
                    }
                    requestParams.put("imgsRatio", sizeBuilder.toString());
                    requestParams.put("coverimg", urlBuilder.toString());
                    coverImgs = urlBuilder.toString();
                    imgsRatio = sizeBuilder.toString();
                    if (requestParams.get("audioLink") != null && requestParams.get("coverimg") != null) {
                        requestParams.put("longitude", longitude);
                        requestParams.put("latitude", latitude);
                        submitFindReader();
                    }
                }
            }
        } else {
            // Any failed upload, audio or image, closes the dialog and ends the chain; publishing
            // again restarts from the merge.
            ProgressUtils.dismissProgress();
            ToastUtils.showShort("图片上传失败~请重试~");
        }
    }

    /**
     * Sends the post using the stored fields rather than requestParams. The literal arguments are
     * fixed for this screen, and the user id comes from saved preferences.
     */
    private void submitFindReader() {
        mvpPresenter.findReadersNew(paragraphInfo, coverImgs, imgsRatio, longitude, latitude, "2", voiceType, audioLink, voiceTime
                , bgmId, "1", "", "2", SPConfig.getUserInfo(thisActivity, "userid"), bookId, bookName, coverImgUrl, author, "", "");
    }

    /**
     * The presenter is bound to this activity as its view and calls back showBgmInfo and
     * findreaderSuccess.
     */
    @Override
    protected ReleaseInitiateFindReaderPresenter createPresenter() {
        return new ReleaseInitiateFindReaderPresenter(thisActivity, this);
    }
}
