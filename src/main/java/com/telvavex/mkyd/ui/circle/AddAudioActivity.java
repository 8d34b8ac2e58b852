/*
 * Records a voice clip in one or more segments, converts each ended segment to MP3 in the
 * background, joins the segments into one file, uploads it and then creates a radio entry for a
 * club. A tap on the record button, once the microphone is granted, moves recordState through
 * READY, RECORDING and PAUSED; FINISHED is reached only from the recorder's finish callback. Each
 * pause or finish runs convertRecordedAudio, whose task may start a merge task, and both leave
 * their result in audioPath. The Complete action uploads audioPath; setUpLoadResult then asks the
 * presenter to create the entry, and createRadioResult closes the screen. All of this state is
 * read and written on the UI thread; the background halves of the tasks touch only their own
 * inputs.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.util.VoiceManager;
import com.lansosdk.util.FFmpegFunctions;
import com.lansosdk.videoeditor.LanSoEditor;
import com.lansosdk.videoeditor.VideoEditor;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.AddAudioEvent;
import com.telvavex.mkyd.ui.circle.present.AddAudioPresent;
import com.telvavex.mkyd.ui.circle.view.AddAudioView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened by route with a "clubId" extra; the two view interfaces bring the upload result and the
 * entry-creation result back here.
 */
@Route(path = "/app/activity/addAudio")
public class AddAudioActivity extends BaseActivity<AddAudioPresent> implements FileUploadView, AddAudioView {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_start_recording)
    LinearLayout llStartRecording;
    @BindView(R.id.ll_re_record)
    LinearLayout llReRecord;
    @BindView(R.id.iv_voice_anim)
    ImageView ivVoiceAnim;
    @BindView(R.id.cb_audition)
    CheckBox cbAudition;
    @BindView(R.id.tv_audition)
    TextView tvAudition;
    @BindView(R.id.ll_audition)
    LinearLayout llAudition;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_total_time)
    TextView tvTotalTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.iv_reading)
    ImageView ivReading;
    @BindView(R.id.tv_start_reading)
    TextView tvStartReading;
    @BindView(R.id.ll_start_reading)
    LinearLayout llStartReading;
    @BindView(R.id.ll_state)
    LinearLayout llState;


    /**
     * Second presenter, built in createPresenter next to the main one; it handles only the file
     * upload.
     */
    private FileUploadPresenter fileUploadPresenter;
    /**
     * Singleton from getInstance; it keeps the recorded segment files and also plays back audition
     * audio.
     */
    private VoiceManager voiceManager;
    /**
     * Set from the recorder's total on each pause or finish. Above 0, leaving asks for
     * confirmation; above 5, Complete is enabled; it is also sent as the duration string when the
     * entry is created.
     */
    private long recordedDuration = 0;
    /**
     * 录音状态
     */
    private static final int STATE_READY = 1;//准备
    private static final int STATE_RECORDING = 2;//开始录音
    private static final int STATE_PAUSED = 3;//暂停录音
    private static final int STATE_FINISHED = 4;//完成录音
    /**
     * Current step of the recording flow; updateUiForState draws the screen from it.
     */
    private int recordState = STATE_READY;
    private static final long MAX_RECORD_SECONDS = 900L;

    /**
     * Replaced in initUI by the intent extra, which is null when the extra is absent.
     */
    private String clubId = "";
    /**
     * File to audition and upload: the lone converted segment or the latest merged file. While it
     * is empty, Complete does nothing.
     */
    private String audioPath = "";
    /**
     * Path last passed to startPlay; while it equals audioPath, audition resumes instead of
     * restarting.
     */
    private String playingPath = "";
    /**
     * One editor instance shared by the convert and merge tasks.
     */
    private VideoEditor videoEditor;
    /**
     * Converted MP3 segments not yet merged; after a successful merge it holds only the merged
     * file.
     */
    private List<String> audioPaths = new ArrayList<>();

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_add_audio;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Views are bound before the presenter is attached and before the title bar and recorder
        // callbacks, which all touch bound views.
        ButterKnife.bind(this);
        mvpPresenter.attachView(this);
        initTitleBar();
        initVoiceManager();
        clubId = getIntent().getStringExtra("clubId");
    }

    @Override
    protected AddAudioPresent createPresenter() {
        // The upload presenter is created here as a side effect, so it exists as soon as the main
        // presenter does.
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
        return new AddAudioPresent(thisActivity);
    }

    @OnClick(R.id.iv_reading)
    public void recordingBtnClick() {
        // On SDK levels up to M, when the recorder reports that it needs the permission and it is
        // not held, the user only gets a toast and recording does not start.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M
                && voiceManager.isNeedRecordPermission()
                && !PermissionHelper.isHasRecordPermission(this)) {
            ToastUtils.showShort("您拒绝了我们申请授权，请同意授权");
            return;
        }

        PermissionHelper.requestMicrophone(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // READY starts a new recording into a fixed folder on external storage; PAUSED
                // resumes; RECORDING pauses through the same toggle call; FINISHED ignores the
                // tap, so only re-record leaves that state.
                if (recordState == STATE_READY) {
                    recordState = STATE_RECORDING;
                    voiceManager.startVoiceRecord(Environment.getExternalStorageDirectory().getPath() + "/VoiceManager/addAudio");
                } else if (recordState == STATE_PAUSED) {
                    recordState = STATE_RECORDING;
                    if (voiceManager != null) {
                        voiceManager.pauseOrStartVoiceRecord();
                    }
                } else if (recordState == STATE_FINISHED) {

                } else {
                    recordState = STATE_PAUSED;
                    if (voiceManager != null) {
                        voiceManager.pauseOrStartVoiceRecord();
                    }
                }
                // The screen is redrawn after every granted tap, including an ignored one in
                // FINISHED.
                updateUiForState(recordState);
            }
        });
    }

    /**
     * 试听
     */
    @OnClick(R.id.ll_audition)
    public void auditimCbClick() {
        if (voiceManager != null) {
            // Checked means audio is playing, so the toggle pauses it. Unchecked resumes the same
            // file, or starts audioPath from the beginning if it has changed, for example after a
            // new merge.
            if (cbAudition.isChecked()) {
                voiceManager.continueOrPausePlay();
            } else {
                if (playingPath.equals(audioPath)) {
                    voiceManager.continueOrPausePlay();
                } else {
                    voiceManager.startPlay(audioPath);
                    playingPath = audioPath;
                }
            }
            // The box is flipped by hand after the call, and its label follows the new value.
            cbAudition.setChecked(!cbAudition.isChecked());
            tvAudition.setText(cbAudition.isChecked() ? getString(R.string.pause) : getString(R.string.audition));
        }
    }

    /**
     * 重录
     */
    @OnClick(R.id.ll_re_record)
    public void reRecordBtnClick() {
        // Drops the recorder's segments and the converted list, so the next tap records from an
        // empty start.
        voiceManager.clearList();
        audioPaths.clear();
        audioPath = "";
        recordState = STATE_READY;
        updateUiForState(recordState);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        title_bar = findViewById(R.id.title_bar);
        title_bar.setTitle("添加语音");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        // The back arrow behaves like the hardware back key in onKeyDown.
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recordedDuration > 0) {
                    showQuitConfirmDialog();
                } else {
                    voiceManager.quitClearFile();
                    finish();
                }
            }
        });
        // Complete starts grey and does nothing until a pause or finish enables it.
        updateCompleteAction(false);
    }

    private void initVoiceManager() {
        // The editor and its SDK are set up before any callback can start a conversion.
        initVideoEditor();
        voiceManager = VoiceManager.getInstance(this);
        voiceManager.setVoiceRecordListener(new VoiceManager.VoiceRecordCallBack() {
            @Override
            public void recVoiceGrade(int i) {

            }

            @Override
            public void recDoing(long recSec, String recSecStr) {
                tvStartTime.setText(recSecStr);
                // Reaching 900 seconds (15:00) stops the recorder, which leads to recFinish and
                // the FINISHED state.
                if (recSec == 900) {
                    //录音时间到，停止录音
                    voiceManager.stopVoiceRecord();
                }
            }

            @Override
            public void recStart(boolean b) {

            }

            @Override
            public void recPause(String s) {
                // A pause takes the running total, refreshes Complete and converts the segment
                // that just ended.
                recordedDuration = voiceManager.getmRecTimeSum();
                updateCompleteAction(true);
                convertRecordedAudio();
            }

            @Override
            public void recFinish(long totalRecSec, String totalTimeStr, String s1) {
                // The finish total replaces the duration; the last segment is converted like a
                // paused one.
                recordedDuration = totalRecSec;
                recordState = STATE_FINISHED;
                convertRecordedAudio();
                updateUiForState(recordState);
            }
        });

        voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
            @Override
            public void voiceTotalLength(long l, String totalStr) {
                tvTotalTime.setText(totalStr);
            }

            @Override
            public void playStart() {

            }

            @Override
            public void playDoing(long l, String playStr) {
                tvStartTime.setText(playStr);
            }

            @Override
            public void playFinish() {
                // Clearing the path makes the next audition start again from the beginning.
                playingPath = "";
                resetAuditionState();
            }

            @Override
            public void playPause() {

            }
        });
    }

    private void resetAuditionState() {
        cbAudition.setChecked(false);
        tvAudition.setText(getString(R.string.audition));
        // The total label goes back to the 15-minute limit shown while recording.
        tvTotalTime.setText("15:00");
        if (voiceManager != null && voiceManager.isPlaying()) {
            voiceManager.stopPlay();
        }
    }

    private void updateCompleteAction(boolean isShowComplete) {
        // Enabled only when asked and the duration is over 5; a duration of exactly 5 still gets
        // the grey, inert action.
        if (isShowComplete && recordedDuration > 5) {
            title_bar.removeAllActions();
            title_bar.setActionTextColor(getResources().getColor(R.color.color_text1));
            title_bar.addAction(new TitleBarLayout.TextAction("完成") {
                @Override
                public void performAction(View view) {
                    // Ignores rapid repeat taps. With no audio file it does nothing at all; with
                    // an empty trimmed title it shows a toast instead of uploading.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        //上传录音
                        if (!TextUtils.isEmpty(audioPath)) {
                            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                                ProgressUtils.showProgress(thisActivity, "上传中...");
                                // The upload result comes back through setUpLoadResult.
                                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Readingfile, Utils.getFileType(audioPath), audioPath, "", "");
                            } else {
                                ToastUtils.showShort("标题不能为空");
                            }
                        }
                    }
                }
            });
        } else {
            // removeAllActions runs first in both branches, so only one Complete action is ever
            // shown.
            title_bar.removeAllActions();
            title_bar.setActionTextColor(getResources().getColor(R.color.color_text3));
            title_bar.addAction(new TitleBarLayout.TextAction("完成") {
                @Override
                public void performAction(View view) {

                }
            });
        }
    }


    /**
     * 退出确认
     */
    private void showQuitConfirmDialog() {
        // Confirm deletes the recorder's files and closes the screen; cancel keeps the recording.
        new PromptCenterDialog(context, getString(R.string.audio_quit_save_hint_title), getString(R.string.audio_quit_save_hint),
                true, "1", new Complete() {
            @Override
            public void confirm() {
                voiceManager.quitClearFile();
                finish();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }


    /**
     * 更新UI
     */
    private void updateUiForState(int state) {
        // The icon's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivVoiceAnim.getBackground();
        switch (state) {
            case STATE_READY:
                //未开始
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_start);
                llState.setVisibility(View.GONE);
                tvStartReading.setText(getString(R.string.start_record));
                updateCompleteAction(false);
                setEditorEnabled(true);
                break;

            case STATE_RECORDING:
                tvStartReading.setText(getString(R.string.recording));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading);
                llState.setVisibility(View.VISIBLE);
                llStartRecording.setVisibility(View.VISIBLE);
                llAudition.setVisibility(View.GONE);
                llReRecord.setVisibility(View.GONE);
                updateCompleteAction(false);
                animationDrawable.start();
                setEditorEnabled(false);
                break;

            case STATE_PAUSED:
                tvStartReading.setText(getString(R.string.pause_record));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_pause);
                llState.setVisibility(View.VISIBLE);
                // A pause before 5 keeps only the record button. From 5 on, re-record and audition
                // are shown instead.
                if (recordedDuration < 5) {
                    llStartRecording.setVisibility(View.VISIBLE);
                    llReRecord.setVisibility(View.GONE);
                    llAudition.setVisibility(View.GONE);
                    animationDrawable.stop();
                } else {
                    llStartRecording.setVisibility(View.GONE);
                    llReRecord.setVisibility(View.VISIBLE);
                    llAudition.setVisibility(View.VISIBLE);
                }
                updateCompleteAction(true);
                setEditorEnabled(true);
                break;

            case STATE_FINISHED:
                tvStartReading.setText(getString(R.string.finish_record));
                ivReading.setBackgroundResource(com.dravitro.imsdk.R.drawable.icon_voice_release_reading_pause);
                llState.setVisibility(View.VISIBLE);
                llStartRecording.setVisibility(View.GONE);
                llReRecord.setVisibility(View.VISIBLE);
                llAudition.setVisibility(View.VISIBLE);
                updateCompleteAction(true);
                setEditorEnabled(true);
                // Tells the user that the time limit ended the recording.
                ToastUtils.showShort(getString(R.string.voice_release_limit_time));
                break;
        }
        // Every state change stops any audition and resets its controls.
        resetAuditionState();
    }

    private void setEditorEnabled(boolean isEnabled) {
        // The title cannot be edited while recording and is greyed out.
        etContent.setEnabled(isEnabled);
        etContent.setTextColor(isEnabled ? getResources().getColor(com.dravitro.imsdk.R.color.back) : getResources().getColor(com.dravitro.imsdk.R.color.color_bbb));
    }

    @Override
    public void setUpLoadResult(boolean isOk, String url) {
        if (isOk) {
            // A successful upload starts the second step, creating the entry with the trimmed
            // title, the returned URL and the duration.
            mvpPresenter.createclubradio(clubId, etContent.getText().toString().trim(), url, String.valueOf(recordedDuration));
        } else {
            ToastUtils.showShort("上传失败！");
        }
    }

    @Override
    public void createRadioResult(boolean isOK) {
        // On success other screens are notified through EventBus, the local files are cleared and
        // the screen closes; a failure shows nothing here.
        if (isOK) {
            ToastUtils.showShort("发布成功！");
            EventBus.getDefault().post(new AddAudioEvent());
            voiceManager.quitClearFile();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that a started recording can only be left through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监控/拦截
            if (recordedDuration > 0) {
                showQuitConfirmDialog();
            } else {
                voiceManager.quitClearFile();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initVideoEditor() {
        // The SDK is initialised with the application context before the editor is created.
        LanSoEditor.initSDK(getApplicationContext());
        videoEditor = new VideoEditor();
    }

    /**
     * Converts the one AMR segment path passed as the first argument and returns the MP3 path, or
     * an empty result on failure.
     */
    public class SubMptAsyncTask extends AsyncTask<String, Object, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String audPath = strings[0];
            return FFmpegFunctions.executeAMRToMP3(AddAudioActivity.this, videoEditor, audPath);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed conversion adds nothing to the list and leaves audioPath on the clip
            // converted or merged before.
            if (!TextUtils.isEmpty(s)) {
                audioPaths.add(s);
            }

            // First segment: the list holds one entry and becomes audioPath directly. Second
            // segment: the list holds the earlier file and the new one, so both are merged.
            if (audioPaths.size() > 1) {
                Log.e("test", "合音频");
                new SubAsyncTask().execute();
            } else if (!TextUtils.isEmpty(s)) {
                audioPath = s;
            }
        }
    }

    /**
     * Joins every converted segment into a single file; started only from the conversion task.
     */
    public class SubAsyncTask extends AsyncTask<String, Object, Boolean> {
        // The segments to merge, taken on the UI thread when the task is created; the background
        // thread reads only this copy.
        private final List<String> parts = new ArrayList<>(audioPaths);
        private String mergedPath;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            mergedPath = FFmpegFunctions.executeContactArm(AddAudioActivity.this, videoEditor, parts);
            return !TextUtils.isEmpty(mergedPath);
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // A list changed since the merge began was cleared by a re-record or grew by a segment
            // whose own merge follows, so this result is dropped. After a merge that gave a file,
            // the list holds only the merged file, ready for the next segment; a failed one leaves
            // both as they were, so the next merge joins them all again.
            if (!audioPaths.equals(parts)) {
                return;
            }
            if (b) {
                audioPath = mergedPath;
                audioPaths.clear();
                audioPaths.add(audioPath);
                Log.e("test", "合音完成");
                // The recorder's segment list is cleared after a successful merge, so it holds only
                // segments not yet merged; convertRecordedAudio takes the newest, the last one.
                voiceManager.clearList();
            } else {
                ToastUtils.showShort("音频转码失败");
            }
        }
    }

    /**
     * Called on every pause and finish, so each ended segment is converted once.
     */
    private void convertRecordedAudio() {
        // Only the last entry, the segment just ended, is converted. The list still holds the
        // first segment until a merge clears it. An empty non-null list would throw here.
        List<File> files = voiceManager.getRecList();
        if (files != null) {
            new SubMptAsyncTask().execute(files.get(files.size() - 1).getAbsolutePath());
        }
    }
}
