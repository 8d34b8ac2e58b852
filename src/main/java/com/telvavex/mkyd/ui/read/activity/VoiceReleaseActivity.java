/*
 * Builds a screen for recording a voice post that reads a passage aloud, with an optional book, up
 * to nine pictures, a reading club and a visibility choice. Recording goes through VoiceManager in
 * segments. Each pause or finish converts the newest segment to MP3 on a background task, and once
 * two converted files exist they are merged into one, whose path becomes audioPath. Publishing is
 * a chain of callbacks: upload the audio, then the pictures one at a time through setUpLoadResult,
 * then send everything through the presenter. Picking a book moves it to index 1 of the book list
 * and fetches passages that fill the text box.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.fbread.UpdateScribingEven;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.dravitro.imsdk.util.VoiceManager;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.lansosdk.util.FFmpegFunctions;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.activity.PublishSearchStateActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.GridImageAdapter;
import com.telvavex.mkyd.ui.read.adapter.VoiceReleaseSelectBookAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.VoiceReleasePresenter;
import com.telvavex.mkyd.ui.read.view.VoiceReleaseView;
import com.telvavex.mkyd.ui.readingparty.activity.ChooseReadingPartyActivity;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

/**
 * Registered with ARouter under this path. As VoiceReleaseView it receives the book list,
 * passages, book info, club and publish results from VoiceReleasePresenter, and as FileUploadView
 * it receives each upload result from FileUploadPresenter.
 */
@Route(path = "/app/activity/voice_release")
public class VoiceReleaseActivity extends BaseActivity<VoiceReleasePresenter> implements FileUploadView, VoiceReleaseView {
    @BindView(R.id.ll_guide)
    LinearLayout     llGuide;
    @BindView(R.id.rv_select_book)
    RecyclerView     rvSelectBook;
    @BindView(R.id.ll_select_book)
    LinearLayout     llSelectBook;
    @BindView(R.id.ll_start_reading)
    LinearLayout     llStartReading;
    @BindView(R.id.rv_upload_img)
    RecyclerView     rvUploadImg;
    @BindView(R.id.ll_select_circle)
    LinearLayout     llSelectCircle;
    @BindView(R.id.et_read_content)
    EditText         etReadContent;
    @BindView(R.id.ll_select_look)
    LinearLayout     llSelectLook;
    @BindView(R.id.ll_change)
    LinearLayout     llChange;
    @BindView(R.id.ll_time)
    LinearLayout     llTime;
    @BindView(R.id.ll_state)
    LinearLayout     llState;
    @BindView(R.id.tv_start_reading)
    TextView         tvStartReading;
    @BindView(R.id.ll_start_recording)
    LinearLayout     llStartRecording;
    @BindView(R.id.ll_audition)
    LinearLayout     llAudition;
    @BindView(R.id.ll_re_record)
    LinearLayout     llReRecord;
    @BindView(R.id.tv_visibility)
    TextView         tvVisibility;
    @BindView(R.id.iv_search)
    ImageView        ivSearch;
    @BindView(R.id.tv_club_name)
    TextView         tvClubName;
    @BindView(R.id.tv_change)
    TextView         tvChange;
    @BindView(R.id.iv_change)
    ImageView        ivChange;
    @BindView(R.id.tv_start_time)
    TextView         tvStartTime;
    @BindView(R.id.tv_total_time)
    TextView         tvTotalTime;
    @BindView(R.id.cb_audition)
    CheckBox         cbAudition;
    @BindView(R.id.tv_audition)
    TextView         tvAudition;
    @BindView(R.id.iv_voice_anim)
    ImageView        ivVoiceAnim;
    @BindView(R.id.iv_reading)
    ImageView        ivReading;
    private GridImageAdapter                   imageAdapter;
    private            VoiceManager            voiceManager;
    /**
     * Upper bound on attached pictures. remainingSelectCount is this minus the pictures already
     * chosen and becomes the picker's maxSelectNum, so with 4 chosen the next picker allows 5.
     */
    private            int                     maxSelectCount        = 9;
    private            int                     remainingSelectCount  = maxSelectCount;
    /**
     * Holds one of the STATE_ constants. recordingBtnClick moves between them and updateUiForState
     * lays out the screen for each.
     */
    private            int                     recordState           = STATE_IDLE;
    /**
     * Position in classicalParagraph of the passage shown. exChangeBtnClick advances it and
     * showClassicalParagraph resets it to 0.
     */
    private            int                     classicalIndex        = 0;
    /**
     * Read from the intent. The value 2 means the text box was pre-filled with paragraphInfo, and
     * passage results then leave the text alone.
     */
    private            int                     fromType              = 0;
    /**
     * True when the text box differs from currentEditContent, the last text the code itself placed
     * there. Book clicks compute it before any passage may replace the text.
     */
    private            boolean                 isEditContent         = false;
    /**
     * True while index 1 of the book list holds an entry inserted by addBookToList rather than one
     * taken from the loaded list. That entry is removed again when another book is tapped.
     */
    private            boolean                 isAddBookListBookInfo = false;
    private            List<LocalMedia>        selectList            = new ArrayList<>();
    private            List<String>            picItemList           = new ArrayList<>();
    private            List<String>            picInfoList           = new ArrayList<>();
    private            List<String>            classicalParagraph    = new ArrayList<>();
    /**
     * Path of the converted or merged recording ready to upload. Empty means nothing is ready yet,
     * and the publish action then does nothing.
     */
    private            String                  audioPath             = "";
    /**
     * Path last handed to startPlay. A match with audioPath lets the audition box resume playback
     * instead of restarting it, and playFinish clears it.
     */
    private            String                  playingAudioPath             = "";
    private            String                  currentEditContent    = "";
    private            String                  clubId                = "";
    private            String                  clubName              = "";
    private            String                  bookId                = "";
    private            String                  bookName              = "";
    private            String                  coverImg              = "";
    private            String                  author                = "";
    /**
     * audioItem, picItem and picInfo hold what the uploads return: the audio path, the picture
     * paths joined by "|" and their "WxH" sizes joined the same way.
     */
    private            String                  audioItem             = "";
    private            String                  picItem               = "";
    private            String                  picInfo               = "";
    /**
     * Visibility code sent with the post. It starts as "1" and is replaced by the result of the
     * visibility screen.
     */
    private            String                  visibility            = "1";
    /**
     * Recorded length as reported by VoiceManager. It gates publishing (more than 5), the paused
     * layout (below 5) and the exit prompt, and is sent as the post's duration.
     */
    private            long                    recTimeSum            = 0;
    private            int                     selectPosition        = 0;
    private            FileUploadPresenter     fileUploadPresenter;
    /**
     * Index in selectList of the picture currently uploading. setUpLoadResult advances it after
     * each successful upload.
     */
    private            int                     uploadPosition;
    private            VideoEditor             videoEditor;
    private            TitleBarLayout          titleBar;
    private            VoiceReleaseSelectBookAdapter selectBookAdapter;
    /**
     * Callback for the picture grid: type 0 is the add cell and opens the picker, type 1 deletes
     * the picture at the position.
     */
    private            GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            switch (type) {
                case 0:
                    // 去相册
                    openImagePicker();
                    // Runs right after the picker is launched and clears PictureSelector's cache
                    // folder for this activity.
                    PictureFileUtils.deleteCacheDirFile(VoiceReleaseActivity.this);
                    break;
                case 1:
                    // 删除图片
                    imageAdapter.getList().remove(position);
                    imageAdapter.notifyItemRemoved(position);
                    // Rebinds every cell from the removed position to the end so that later cells
                    // report their new positions on the next click.
                    imageAdapter.notifyItemRangeChanged(position, imageAdapter.getList().size());
                    // Recomputed from selectList.size(), so the next picker opening limits the
                    // count by what selectList still holds.
                    remainingSelectCount = maxSelectCount - selectList.size();
                    break;
            }
        }
    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_voice_release;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Binding must come first, since every init call below touches the bound views.
        ButterKnife.bind(this);
        // A non-empty clubId means the caller already chose a club. initBookData then skips asking
        // for the user's joined club, and the name is shown just below.
        clubId = getIntent().getStringExtra("clubId");
        initTitleBar();
        initBookRecycler();
        initImageRecycler();
        initEmpty();
        initVoiceManager();
        initBookData();
        if (!TextUtils.isEmpty(clubId)) {
            clubName = getIntent().getStringExtra("clubName");
            tvClubName.setText(clubName);
        }
        //首次跳转该界面去加入引导浮层
        if (!SPUtils.getInstance(thisActivity).getBoolean(AppConstants.SP_ISFIRST_SHOW_VOICE_DYNAMIC_GUIDE, false)) {
            llGuide.setVisibility(View.VISIBLE);
            SPUtils.getInstance(thisActivity).putBoolean(AppConstants.SP_ISFIRST_SHOW_VOICE_DYNAMIC_GUIDE, true);
        }

    }


    @Override
    protected VoiceReleasePresenter createPresenter() {
        // The upload presenter is built alongside the main presenter, and its results come back
        // through setUpLoadResult because this activity implements FileUploadView.
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
        return new VoiceReleasePresenter(thisActivity, this);
    }


    @OnClick(R.id.ll_start_recording)
    public void recordingBtnClick() {
        // On API level 23 and below the runtime request may not show a dialog, so a missing record
        // permission is checked directly and the click stops with a toast.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && voiceManager.isNeedRecordPermission()) {
            if (!PermissionHelper.isHasRecordPermission(VoiceReleaseActivity.this)) {
                ToastUtils.showShort("您拒绝了我们申请授权，请同意授权");
                return;
            }
        }
        PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // State machine on each tap: IDLE starts a new recording, PAUSED resumes,
                // RECORDING pauses, and FINISHED stays as it is. Both toggles use
                // pauseOrStartVoiceRecord, whose pause side ends a segment and triggers recPause.
                if (recordState == STATE_IDLE) {
                    recordState = STATE_RECORDING;
                    // Segments are written under the external storage root in
                    // VoiceManager/addAudio.
                    String path = Environment.getExternalStorageDirectory().getPath();
                    voiceManager.startVoiceRecord(path + "/VoiceManager/addAudio");
                } else if (recordState == STATE_PAUSED) {
                    recordState = STATE_RECORDING;
                    if (voiceManager != null) {
                        voiceManager.pauseOrStartVoiceRecord();
                    }
                } else if (recordState != STATE_FINISHED) {
                    recordState = STATE_PAUSED;
                    if (voiceManager != null) {
                        voiceManager.pauseOrStartVoiceRecord();
                    }
                }
                // Runs for every branch, including FINISHED, where it lays out the finished screen
                // again and repeats the time-limit toast.
                updateUiForState(recordState);
            }
        });
    }

    @OnClick(R.id.cb_audition)
    public void auditimCbClick() {
        if (voiceManager != null) {
            // When the box reads checked, continueOrPausePlay toggles the current playback.
            // Otherwise a file started before is resumed, and a different audioPath is played from
            // the start and remembered.
            if (cbAudition.isChecked()) {
                voiceManager.continueOrPausePlay();
            } else {
                if (playingAudioPath.equals(audioPath)){
                    voiceManager.continueOrPausePlay();
                }else {
                    voiceManager.startPlay(audioPath);
                    playingAudioPath=audioPath;
                }
            }
            // The box is flipped by hand, and the label then shows the pause text while checked
            // and the audition text otherwise.
            cbAudition.setChecked(!cbAudition.isChecked());
            tvAudition.setText(cbAudition.isChecked() ? getString(R.string.pause) : getString(R.string.audition));
        }
    }


    @OnClick(R.id.ll_re_record)
    public void reRecordBtnClick() {
        // Clearing both lists and audioPath discards all segments. Any merge still running sees a
        // changed list in onPostExecute and drops its result.
        voiceManager.clearList();
        convertedAudioPaths.clear();
        audioPath = "";
        recordState = STATE_IDLE;
        updateUiForState(recordState);
    }


    @OnClick(R.id.ll_change)
    public void exChangeBtnClick() {
        // The index moves before the empty check, so a click with no passages still advances it.
        // showClassicalParagraph resets it when the next list arrives.
        classicalIndex++;
        if (classicalParagraph == null || classicalParagraph.size() == 0) {
            return;
        }
        AnimationUtils.changeAnimation(ivChange);
        // Wraps past the end: with 3 passages and index 2, the click gives 3, which falls to the
        // else branch and shows passage 0.
        if (classicalIndex < classicalParagraph.size()) {
            etReadContent.setText(classicalParagraph.get(classicalIndex));
            etReadContent.setSelection(etReadContent.getText().toString().length());
            // The new passage is recorded as code-set text, so it does not count as a user edit on
            // the next book click.
            currentEditContent = etReadContent.getText().toString().trim();
        } else {
            classicalIndex = 0;
            etReadContent.setText(classicalParagraph.get(classicalIndex));
            etReadContent.setSelection(etReadContent.getText().toString().length());
            currentEditContent = etReadContent.getText().toString().trim();
        }
    }


    @OnClick(R.id.ll_guide)
    public void guideClick() {
        llGuide.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_search)
    public void searchBtnClick() {
        Intent mIntent = new Intent(this, DeskMateSearchActivity.class);
        mIntent.putExtra("fromType", "2");
        // The chosen book comes back in onActivityResult under request code 1 with result code 1.
        startActivityForResult(mIntent, 1);
    }

    @OnClick(R.id.ll_select_circle)
    public void selectClubBtnClick() {
        // The branch for request and result code 2 in onActivityResult reads clubId and clubName
        // back.
        ChooseReadingPartyActivity.startActivity(thisActivity, clubId, true);
    }

    @OnClick(R.id.ll_select_look)
    public void selectVisibBtnClick() {
        // The current selectPosition is passed in, and the branch for code 3 in onActivityResult
        // stores the new position, visibility code and display name.
        PublishSearchStateActivity.startActivity(thisActivity, selectPosition);
    }

    private void initBookData() {
        // Only without a club from the intent is the user's joined club requested. It arrives in
        // showJoinClub.
        if (TextUtils.isEmpty(clubId)) {
            mvpPresenter.getJoinData();
        }
        fromType = getIntent().getIntExtra("fromType", 0);
        bookId = getIntent().getStringExtra("bookid");
        // fromType 2 supplies paragraphInfo, which fills the text box with the cursor at its end.
        // This takes priority over passages fetched for a book.
        if (fromType == 2) {
            String paragraphInfo = getIntent().getStringExtra("paragraphInfo");
            etReadContent.setText(paragraphInfo);
            etReadContent.setSelection(paragraphInfo.length());
        }
    }

    private void initEmpty() {

    }

    private void initImageRecycler() {
        // Three-column vertical grid with 13 dp gaps. The adapter adds an add cell until
        // setSelectMax(9) is reached.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvUploadImg.setLayoutManager(layoutManager);
        SpaceDecoration decoration = new SpaceDecoration(SizeUtils.dp2px(13));
        rvUploadImg.addItemDecoration(decoration);
        imageAdapter = new GridImageAdapter(this, onAddPicClickListener);
        imageAdapter.setSelectMax(maxSelectCount);
        imageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Grid positions are used directly as indexes into selectList, and the preview
                // opens according to the picture, video or audio type of that item.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(VoiceReleaseActivity.this).themeStyle(R.style.picture_moka_style).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(VoiceReleaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(VoiceReleaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        rvUploadImg.setAdapter(imageAdapter);
    }

    private void initBookRecycler() {
        // Horizontal list whose index 0 is the "no book" entry. A chosen book is kept at index 1.
        selectBookAdapter = new VoiceReleaseSelectBookAdapter();
        rvSelectBook.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectBook.setAdapter(selectBookAdapter);
        // The list arrives in showSelectBookList, which also pre-selects the book id from the
        // intent when there is one.
        mvpPresenter.getSelectBookList();
        selectBookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Computed before any text swap: text that differs from what the code last placed
                // counts as the user's own and is kept.
                isEditContent = !currentEditContent.equals(etReadContent.getText().toString().trim());
                if (i != 0) {
                    BookSubscribeListResponse.ListEntity listEntity = (BookSubscribeListResponse.ListEntity) baseQuickAdapter.getData().get(i);
                    bookId = listEntity.getBookid();
                    bookName = listEntity.getBookname();
                    coverImg = listEntity.getCoverimg();
                    author = listEntity.getAuthor();
                    // If index 1 holds an inserted book, that entry is removed, and the flag stays
                    // set only when it was the tapped one (i == 1).
                    if (isAddBookListBookInfo) {
                        if (baseQuickAdapter.getData().size() > 1) {
                            baseQuickAdapter.getData().remove(1);
                            if (i != 1) {
                                isAddBookListBookInfo = false;
                            }
                        }

                    } else {
                        // A book from the loaded list is moved to index 1. Tapping index 4 removes
                        // it and re-inserts it at 1, shifting entries 1 to 3 down by one.
                        if (baseQuickAdapter.getData().size() > 1) {
                            baseQuickAdapter.getData().remove(i);
                        }
                        baseQuickAdapter.getData().add(1, listEntity);
                        isAddBookListBookInfo = false;
                    }
                    //刷新选中项数据显示
                    selectBookAdapter.setSelectOneItem(false);
                    baseQuickAdapter.notifyDataSetChanged();
                    // Passages for the chosen book arrive in showClassicalParagraph.
                    mvpPresenter.getClassicalParagraph(listEntity.getBookid());
                } else {
                    // Index 0 clears the book and disables the change button. The text is cleared
                    // and a hint shown only if the user has not edited it.
                    bookId = "";
                    bookName = "";
                    coverImg = "";
                    author = "";
                    selectBookAdapter.setSelectOneItem(true);
                    selectBookAdapter.notifyDataSetChanged();
                    setChangeEnabled(false);
                    if (!isEditContent) {
                        etReadContent.setText("");
                        currentEditContent = etReadContent.getText().toString().trim();
                        etReadContent.setHint(getString(R.string.voice_release_no_content_hint));
                    }
                }
            }
        });
    }

    /**
     * titleBar
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("发布语音");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow and the hardware back key both go through handleExit.
                handleExit();
            }
        });
        // The title bar starts with a grey publish action that does nothing.
        updatePublishAction(false);
    }

    private void handleExit() {
        // Leaves at once only when nothing was recorded and the text is blank. Otherwise a dialog
        // asks before the recording is thrown away.
        if (recTimeSum <= 0 && TextUtils.isEmpty(etReadContent.getText().toString().trim())) {
            voiceManager.quitClearFile();
            finish();
        } else {
            showQuitDialog();
        }
    }

    private void updatePublishAction(boolean isSend) {
        // Publishing is live only when the caller allows it and more than 5 has been recorded.
        // Paused at 3 it stays grey, and at exactly 5 the paused layout shows audition and
        // re-record while publish stays grey.
        if (isSend && recTimeSum > 5) {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
            titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                public void performAction(View view) {
                    // Rapid double taps are ignored. An empty audioPath, meaning conversion has
                    // not produced a file yet, also makes the tap do nothing.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        if (!TextUtils.isEmpty(audioPath)) {
                            ProgressUtils.showProgress(thisActivity, "发布中...");
                            UMEventUtils.newsReleaseConfirm();
                            //上传文件 ---> 语音
                            fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Readingfile, Utils.getFileType(audioPath), audioPath, bookId, "");

                        }
                    }
                }
            });
        } else {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text3));
            // The disabled state still adds a publish action so the title bar keeps its layout,
            // but with an empty handler.
            titleBar.addAction(new TitleBarLayout.TextAction("发布") {
                public void performAction(View view) {

                }
            });
        }
    }

    private void showQuitDialog() {
        PromptCenterDialog quitDialog = new PromptCenterDialog(context, thisActivity.getString(R.string.audio_quit_save_hint_title),
                thisActivity.getString(R.string.audio_quit_save_hint), true, "1", new Complete() {
            @Override
            public void confirm() {
                voiceManager.quitClearFile();
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        quitDialog.show();

    }


    //选择图片
    private void openImagePicker() {
        // Multi-select images only, allowing at most remainingSelectCount with the camera offered
        // and no crop or compression. The picks come back in onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(VoiceReleaseActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(remainingSelectCount)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(null)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * MP3 files converted so far, touched only on the UI thread. After a merge it holds the single
     * merged file, so the next converted segment makes two entries and triggers another merge.
     */
    private List<String> convertedAudioPaths = new ArrayList<>();
    private void initVoiceManager() {
        // videoEditor must exist before any recording, since both conversion tasks pass it to
        // FFmpegFunctions.
        initVideoEditor();
        voiceManager = VoiceManager.getInstance(this);
        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recStart(boolean status) {
            }

            @Override
            public void recDoing(final long totalTime, String time) {
                // Shows the running recorded time. Reaching 15 * 60 stops the recorder, which
                // matches the 15:00 total label set in resetPlayback.
                tvStartTime.setText(time);
                if (totalTime == 15 * 60) {
                    voiceManager.stopVoiceRecord();
                }
            }

            @Override
            public void recFinish(long totalTime, String path, String time) {
                // The last segment is converted and the state becomes FINISHED, which shows the
                // time-limit toast and enables publishing.
                convertRecordedAudio();
                recTimeSum = totalTime;
                recordState = STATE_FINISHED;
                updateUiForState(recordState);
            }

            @Override
            public void recPause(String time) {
                // Each pause takes the total from the manager and converts the segment that just
                // ended, so audioPath catches up without waiting for the finish.
                recTimeSum = voiceManager.getmRecTimeSum();
                convertRecordedAudio();
            }

            @Override
            public void recVoiceGrade(int i) {
            }
        });

        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void playStart() {
            }

            @Override
            public void playDoing(long playTime, String totalLength) {
                // During audition the start-time label shows the string the player reports.
                tvStartTime.setText(totalLength);
            }

            @Override
            public void playFinish() {
                // Clearing the path makes the next audition start playback from the beginning
                // instead of resuming.
                playingAudioPath="";
                resetPlayback();
            }

            @Override
            public void playPause() {
            }

            @Override
            public void voiceTotalLength(long totalTime, String time) {
                tvTotalTime.setText(time);

            }
        });
    }

    /**
     * This merges the converted segments, copied when the task is created, into one file on a worker
     * thread. It writes audioPath and convertedAudioPaths on the UI thread once the merge is done.
     */
    @SuppressLint("StaticFieldLeak")
    public class SubAsyncTask extends AsyncTask<String, Object, Boolean> {
        /**
         * Built on the UI thread inside new SubAsyncTask(), so the snapshot holds exactly the list
         * that triggered the merge.
         */
        private final List<String> parts = new ArrayList<>(convertedAudioPaths);
        private String mergedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... s) {
            //多文件合成为单文件
            mergedPath = FFmpegFunctions.executeContactArm(VoiceReleaseActivity.this,videoEditor, parts);
            Log.e("test","合音完成之前的数据");
            return !TextUtils.isEmpty(mergedPath);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // A list changed since the merge began was cleared by a re-record or grew by a segment
            // whose own merge follows, so this result is dropped.
            if (!convertedAudioPaths.equals(parts)) {
                return;
            }
            if (aBoolean){
                // The list collapses to the merged file alone. With [a, b] merged into m it
                // becomes [m], and a later segment c makes [m, c] and merges again.
                audioPath = mergedPath;
                convertedAudioPaths.clear();
                convertedAudioPaths.add(audioPath);
                Log.e("test","合音完成");
                voiceManager.clearList();
            }else {
                // On failure the list and audioPath stay as they were, so the earlier clip is
                // still what gets published.
                ToastUtils.showShort("音频转码失败");
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class SubMptAsyncTask extends AsyncTask<String, Object, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread within execute(), right after s[0] was taken off the recorder
            // list, so a part ended by a later pause stays on the list for its own conversion.
            voiceManager.clearList();
        }
        @Override
        protected String doInBackground(String... s) {
            // The single argument is the segment path handed over by convertRecordedAudio.
            String amrPath=s[0];
            String mp3Path = FFmpegFunctions.executeAMRToMP3(VoiceReleaseActivity.this, videoEditor, amrPath);
            Log.e("test","转MP3");
            return mp3Path;
        }
        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (!TextUtils.isEmpty(path)){
                // Two pauses show the flow: the first gives [p1] and audioPath p1, and the second
                // gives [p1, p2] and starts a merge.
                convertedAudioPaths.add(path);
            }
            // A second converted entry triggers a merge. With a single entry, that entry's path is
            // published directly as audioPath; a failed conversion leaves the clip converted or
            // merged before.
            if (convertedAudioPaths.size()>1){
                Log.e("test","开始合音频");
                new SubAsyncTask().execute();
            }else if (!TextUtils.isEmpty(path)){
                audioPath=path;
            }
        }
    }

    /**
     * Only the first entry of the recorder list is converted. Segments are cleared as each
     * conversion starts, so each pause hands over exactly the new one.
     */
    private void convertRecordedAudio() {
        List<File> recList = voiceManager.getRecList();
        // With no recorded segment there is nothing to convert, and audioPath keeps its value.
        if (recList!=null&&recList.size()>0) {
            new SubMptAsyncTask().execute(recList.get(0).getAbsolutePath());
        }
    }

    /**
     * 重置播放状态
     */
    private void resetPlayback() {
        // Called at the end of every updateUiForState and when playback finishes. It unchecks the
        // audition box, restores its label and the 15:00 total, and stops any playback still
        // running.
        cbAudition.setChecked(false);
        tvAudition.setText(getString(R.string.audition));
        tvTotalTime.setText("15:00");
        if (voiceManager != null && voiceManager.isPlaying()) {
            voiceManager.stopPlay();
        }
    }

    /**
     * 录音的时候，编辑框、选择圈子/可见性不允许操作
     */
    private void setEditEnabled(boolean enabled) {
        // The club and visibility rows stop taking clicks and the text box is disabled, with all
        // three shown in the grey colour while disabled.
        llSelectCircle.setClickable(enabled);
        llSelectLook.setClickable(enabled);
        etReadContent.setEnabled(enabled);
        etReadContent.setTextColor(enabled ? getResources().getColor(com.dravitro.imsdk.R.color.back) : getResources().getColor(com.dravitro.imsdk.R.color.color_bbb));
        tvClubName.setTextColor(enabled ? getResources().getColor(com.dravitro.imsdk.R.color.back) : getResources().getColor(com.dravitro.imsdk.R.color.color_bbb));
        tvVisibility.setTextColor(enabled ? getResources().getColor(com.dravitro.imsdk.R.color.back) : getResources().getColor(com.dravitro.imsdk.R.color.color_bbb));
    }

    private void setChangeEnabled(boolean enabled) {
        // Only the label and icon change clickability and look. The ll_change container carries
        // the click handler, and exChangeBtnClick itself returns when there are no passages.
        tvChange.setClickable(enabled);
        ivChange.setClickable(enabled);
        if (enabled) {
            tvChange.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.black));
            ivChange.setImageResource(com.dravitro.imsdk.R.drawable.icon_voice_release_update);
        } else {
            tvChange.setTextColor(getResources().getColor(R.color.color_text3));
            ivChange.setImageResource(com.dravitro.imsdk.R.drawable.icon_voice_release_un_update);
        }

    }

    /**
     * Values of recordState and the argument of updateUiForState.
     */
    private static final int STATE_IDLE = 0x01;      //闲散状态
    private static final int STATE_RECORDING = 0x02;      //录音状态
    private static final int STATE_PAUSED = 0x03;      //暂停状态
    private static final int STATE_FINISHED = 0x04;        //录制完毕

    /**
     * 根据录制状态更新UI
     *
     * @param state
     */
    private void updateUiForState(int state) {
        // The background of ivVoiceAnim must be an AnimationDrawable or this cast throws.
        final AnimationDrawable frameAnim = (AnimationDrawable) ivVoiceAnim.getBackground();
        switch (state) {
            // Idle shows the book chooser again and hides the pictures and the recording panel.
            case STATE_IDLE:   //闲置状态
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_start);
                llSelectBook.setVisibility(View.VISIBLE);
                rvUploadImg.setVisibility(View.GONE);
                llState.setVisibility(View.GONE);
                tvStartReading.setText(getString(R.string.start_record));
                updatePublishAction(false);
                setEditEnabled(true);
                etReadContent.setEnabled(true);
                break;
            // While recording the wave animation runs, audition and re-record are hidden, and the
            // edit controls are locked.
            case STATE_RECORDING:   //录音状态
                tvStartReading.setText(getString(R.string.recording));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading);
                llSelectBook.setVisibility(View.GONE);
                rvUploadImg.setVisibility(View.GONE);
                llState.setVisibility(View.VISIBLE);
                llStartRecording.setVisibility(View.VISIBLE);
                frameAnim.start();
                llAudition.setVisibility(View.GONE);
                llReRecord.setVisibility(View.GONE);
                setEditEnabled(false);
                updatePublishAction(false);
                break;
            case STATE_PAUSED:   //暂停状态
                tvStartReading.setText(getString(R.string.pause_record));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_pause);
                llSelectBook.setVisibility(View.GONE);
                rvUploadImg.setVisibility(View.VISIBLE);
                llState.setVisibility(View.VISIBLE);
                // A pause under 5 keeps the record button so recording can resume. At 5 or more
                // the button is replaced by audition and re-record, so paused at 8 only those two
                // remain.
                if (recTimeSum < 5) {
                    llStartRecording.setVisibility(View.VISIBLE);
                    frameAnim.stop();
                    llReRecord.setVisibility(View.GONE);
                    llAudition.setVisibility(View.GONE);
                } else {
                    llStartRecording.setVisibility(View.GONE);
                    llReRecord.setVisibility(View.VISIBLE);
                    llAudition.setVisibility(View.VISIBLE);
                }
                setEditEnabled(true);
                updatePublishAction(true);
                break;
            // Finished hides the record button for good, so only re-record returns to IDLE.
            case STATE_FINISHED:   //录制完毕
                tvStartReading.setText(getString(R.string.finish_record));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_pause);
                llSelectBook.setVisibility(View.GONE);
                rvUploadImg.setVisibility(View.VISIBLE);
                llState.setVisibility(View.VISIBLE);
                llStartRecording.setVisibility(View.GONE);
                llReRecord.setVisibility(View.VISIBLE);
                llAudition.setVisibility(View.VISIBLE);
                setEditEnabled(true);
                updatePublishAction(true);
                ToastUtils.showShort(getString(R.string.voice_release_limit_time));
                break;
            default:
                break;
        }
        // Any audition still playing is stopped on every state change.
        resetPlayback();
    }

    private void uploadImages() {
        // Reached after the audio upload succeeds. The first picture starts here, and each later
        // one is started from setUpLoadResult after the previous one succeeds.
        if (selectList.size() != 0) {
            picItemList.clear();
            picInfoList.clear();
            uploadPosition = 0;
            String uploadImgPath;
            // The compressed file is used when one exists, and otherwise the original path.
            if (selectList.get(uploadPosition).isCompressed()) {
                uploadImgPath = selectList.get(uploadPosition).getCompressPath();
            } else {
                uploadImgPath = selectList.get(uploadPosition).getPath();
            }
            // Sizes are queued in the same order as uploads, for example "1080x1920", and joined
            // later into picInfo.
            String imgWidthHeight = selectList.get(uploadPosition).getWidth() + "x" + selectList.get(uploadPosition).getHeight();
            picInfoList.add(imgWidthHeight);
            String mimeTypeStr = FileUtils.isGif(uploadImgPath) ? ".gif" : ".jpg";
            fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, mimeTypeStr, uploadImgPath, "", "");
        } else {
            // With no pictures both picture fields are empty and the post goes out right away.
            picItem = "";
            picInfo = "";
            publishContent();
        }
    }


    private void publishContent() {
        String unEncodeContent = Utils.formatContent(etReadContent.getText().toString());
        String wordEntry = "";
        /**解析文本中的词条**/
        if (!TextUtils.isEmpty(unEncodeContent)) {
            // Matches text between two '#' marks that contains no backslash, '#', '|' or '.'.
            // After a match the search resumes past its closing '#'.
            Pattern topicPattern = Pattern.compile("#([^\\\\#|.]+)#", Pattern.CASE_INSENSITIVE);
            Matcher topicMatcher = topicPattern.matcher(unEncodeContent);
            StringBuilder labelBuilder = new StringBuilder();
            while (topicMatcher.find()) {
                if (topicMatcher.group().length() <= 52) {
                    labelBuilder.append(topicMatcher.group() + "|");     //第0组匹配整个正则所捕获的内容,不算在分组之内。
                }
            }

            // More than 2 characters means at least one topic was kept, and the last character,
            // the trailing '|', is dropped.
            if (labelBuilder.toString().length() > 2) {
                wordEntry = labelBuilder.toString().substring(0, labelBuilder.toString().length() - 1);
                LogUtils.i("zjz", "wordentry=" + wordEntry);
            }
        }
        if (mvpPresenter != null) {
            // The presenter answers through publishResult.
            mvpPresenter.startPublish(unEncodeContent, picItem, picInfo, "2", audioItem, String.valueOf(recTimeSum),
                    visibility, "2", SPConfig.getUserInfo(thisActivity, "userid"), bookId, bookName, coverImg, author,
                    clubId, clubName, wordEntry);
        }
    }

    private void addBookToList(BookSubscribeListResponse.ListEntity listEntity) {
        // The passage request uses the bookId field, which both callers set to this entity's id
        // beforehand.
        if (!TextUtils.isEmpty(listEntity.getBookid())) {
            mvpPresenter.getClassicalParagraph(bookId);
            if (selectBookAdapter != null) {
                // A book inserted earlier is replaced rather than stacked, so index 1 holds at
                // most one inserted entry.
                if (isAddBookListBookInfo) {
                    if (selectBookAdapter.getData().size() > 1) {
                        selectBookAdapter.getData().remove(1);
                    }
                }
                // Inserting at 1 needs at least the index 0 entry in the list.
                selectBookAdapter.getData().add(1, listEntity);
                selectBookAdapter.setSelectOneItem(false);
                selectBookAdapter.notifyDataSetChanged();
                isAddBookListBookInfo = true;
            }
        }
    }


    @Override
    public void showSelectBookList(List<BookSubscribeListResponse.ListEntity> responseList) {
        // The new list replaces the old one, and the book id from the intent, if any, is looked up
        // in it.
        selectBookAdapter.setNewData(responseList);
        //传入了书籍时需要查找默认选中本书
        if (!TextUtils.isEmpty(bookId)) {
            boolean isAddBooInfoFromList = false;
            for (int i = 0; i < selectBookAdapter.getData().size(); i++) {
                BookSubscribeListResponse.ListEntity listEntity = selectBookAdapter.getData().get(i);
                // The matching book moves to index 1 and is selected, and its passages are
                // requested.
                if (bookId.equals(listEntity.getBookid())) {
                    bookId = listEntity.getBookid();
                    bookName = listEntity.getBookname();
                    coverImg = listEntity.getCoverimg();
                    author = listEntity.getAuthor();
                    selectBookAdapter.getData().remove(i);
                    selectBookAdapter.getData().add(1, listEntity);
                    isAddBookListBookInfo = false;
                    isAddBooInfoFromList = true;
                    selectBookAdapter.setSelectOneItem(false);
                    selectBookAdapter.notifyDataSetChanged();
                    mvpPresenter.getClassicalParagraph(listEntity.getBookid());
                    break;
                }
            }
            // A book missing from the list is fetched by id, and showBookInfo then inserts it
            // through addBookToList.
            if (!isAddBooInfoFromList) {
                mvpPresenter.getBookInfo(bookId);
            }
        }
    }

    @Override
    public void showClassicalParagraph(List<String> listEntities) {
        classicalParagraph = listEntities;
        classicalIndex = 0;
        if (classicalParagraph != null && !classicalParagraph.isEmpty()) {
            // The change button is enabled only with two or more passages. With one there is
            // nothing to switch to.
            setChangeEnabled(!(classicalParagraph.size() <= 1));
            // The text box is filled only when the user has not edited it and the text did not
            // come from the caller. An empty list is handled like a missing one.
            if (!isEditContent && fromType != 2) {
                etReadContent.setText(listEntities.get(classicalIndex));
                etReadContent.setSelection(etReadContent.getText().toString().length());
                currentEditContent = etReadContent.getText().toString().trim();
            }
        } else {
            if (!isEditContent && fromType != 2) {
                etReadContent.setText("");
                currentEditContent = etReadContent.getText().toString().trim();
                etReadContent.setHint(getString(R.string.voice_release_no_segment));
            }
            setChangeEnabled(false);
        }
    }

    @Override
    public void showBookInfo(final BookSubscribeListResponse.ListEntity listEntity) {
        // The adapter is changed on the UI thread whatever thread delivers this result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addBookToList(listEntity);
            }
        });
    }

    @Override
    public void publishResult(boolean success) {
        ProgressUtils.dismissProgress();
        // Success notifies listeners through EventBus, removes the recording through quitClearFile
        // and closes the screen. A failure only hides the progress dialog, leaving the screen as
        // it was.
        if (success) {
            ToastUtils.showShort("发布成功");
            EventBus.getDefault().post(new UpdateScribingEven());
            voiceManager.quitClearFile();
            finish();
        }
    }

    @Override
    public void showJoinClub(QueryminejoinclublistResponse.JoinClubListEntity joinClubListEntity) {
        // A null result keeps any club already set, and the "书会" placeholder shows when no id is
        // known.
        if (joinClubListEntity != null) {
            clubId = joinClubListEntity.getClubid();
            clubName = joinClubListEntity.getClubName();
        }
        if (TextUtils.isEmpty(clubId)) {
            tvClubName.setText("书会");
        } else {
            tvClubName.setText(clubName);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            List<LocalMedia> tmpList;
            switch (requestCode) {
                // New picks are appended to selectList with their measured width and height, which
                // later form picInfo. remainingSelectCount drops accordingly.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片
                    tmpList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia item : tmpList) {
                        int[] imageInfos = Utils.getImageWidthHeight(item.getPath());
                        item.setWidth(imageInfos[0]);
                        item.setHeight(imageInfos[1]);
                        selectList.add(item);
                    }

                    remainingSelectCount = maxSelectCount - selectList.size();
                    imageAdapter.setList(selectList);
                    imageAdapter.notifyDataSetChanged();
                    break;
            }
        }

        //书的搜索界面
        if (requestCode == 1 && resultCode == 1) {
            bookName = data.getStringExtra("bookName");
            author = data.getStringExtra("author");
            coverImg = data.getStringExtra("coverImg");
            bookId = data.getStringExtra("bookid");
            BookSubscribeListResponse.ListEntity listEntity = new BookSubscribeListResponse.ListEntity();
            listEntity.setBookid(bookId);
            listEntity.setBookname(bookName);
            listEntity.setAuthor(author);
            listEntity.setCoverimg(coverImg);
            addBookToList(listEntity);
        }
        if (requestCode == 3 && resultCode == 3) {
            selectPosition = data.getIntExtra("position", 0);
            visibility = data.getStringExtra("visibility");
            // The name is passed through Utils.replaceStringEnd with 5 before it is shown.
            String visibilityDisplayStr = Utils.replaceStringEnd(5, data.getStringExtra("name"));
            tvVisibility.setText(visibilityDisplayStr);
        }
        if (requestCode == 2 && resultCode == 2) {
            if (data != null) {
                clubId = data.getStringExtra("clubId");
                clubName = data.getStringExtra("clubName");
                if (TextUtils.isEmpty(clubId)) {
                    tvClubName.setText("书会");
                } else {
                    tvClubName.setText(clubName);
                }
            }
        }
    }

    @Override
    public void setUpLoadResult(boolean isSuccess, String path) {
        if (isSuccess) {
            //上传多媒体文件之后
            if (TextUtils.equals(".mp3", Utils.getFileType(path))) {
                audioItem = path;
                uploadImages();
            } else {
                //上传完一张图片之后
                uploadPosition++;
                picItemList.add(path);
                if (uploadPosition < selectList.size()) {
                    String uploadImgPath;
                    if (selectList.get(uploadPosition).isCompressed()) {
                        uploadImgPath = selectList.get(uploadPosition).getCompressPath();
                    } else {
                        uploadImgPath = selectList.get(uploadPosition).getPath();
                    }
                    String imgWidthHeight = selectList.get(uploadPosition).getWidth() + "x" + selectList.get(uploadPosition).getHeight();
                    picInfoList.add(imgWidthHeight);

                    String mimeTypeStr = FileUtils.isGif(uploadImgPath) ? ".gif" : ".jpg";
                    fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, mimeTypeStr, uploadImgPath, "", "");
                }
                // With 3 pictures the third success makes both counts 3, and the joined paths and
                // sizes are then published.
                if (picItemList.size() == selectList.size()) {
                    StringBuilder itemBuilder = new StringBuilder();
                    StringBuilder infoBuilder = new StringBuilder();
                    for (int j = 0; j < picItemList.size(); j++) {
                        itemBuilder.append(picItemList.get(j));
                        if (j != picItemList.size() - 1) {
                            itemBuilder.append("|");
                        }
                    }
                    for (int k = 0; k < picInfoList.size(); k++) {
                        infoBuilder.append(picInfoList.get(k));
                        if (k != picInfoList.size() - 1) {
                            infoBuilder.append("|");
                        }
                    }
                    picItem = itemBuilder.toString();
                    picInfo = infoBuilder.toString();
                    publishContent();
                }
            }

        } else {
            // Any failed upload ends the chain, hides the progress dialog and leaves the user to
            // publish again.
            ProgressUtils.dismissProgress();
            ToastUtils.showShort("图片上传失败~请重试~");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back goes through handleExit and is consumed, so the system does not finish the activity
        // on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initVideoEditor() {
        // The LanSo SDK is set up with the application context, and the editor created here is
        // shared by both conversion tasks.
        LanSoEditor.initSDK(getApplicationContext());
        videoEditor = new VideoEditor();
    }
}
