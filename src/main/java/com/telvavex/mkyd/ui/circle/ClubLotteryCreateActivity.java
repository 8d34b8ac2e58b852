/*
 * Lets a user build a prize draw for a club, publish it and then share it. initUI binds the views,
 * fills the prize list (one blank row for a new draw, or rows copied from the "data" extra when
 * editing) and creates the dialogs and presenters. Tapping finish runs validateLotteries, which
 * rebuilds drawsOptionList, then a confirm dialog starts uploadImagesAndCreate. That method and
 * setUpLoadResult upload local images one at a time through the shared uploadIndex and
 * uploadedImgUrls until every row has a remote URL, and then submitCreateLottery sends everything.
 * On success the share dialog opens, and closing it opens the draw detail screen and ends this
 * one.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.LotteryEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.LotteryTimeSelectDialog;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.ClubLotteryCreateAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubLotteryPresenter;
import com.telvavex.mkyd.ui.circle.view.ClubLotteryView;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ClubLotteryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DrawListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryUserDrawsRecordResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Description: 创建抽奖活动界面
 */
@Route(path = "/app/activity/ClubLotteryCreate")
public class ClubLotteryCreateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, FileUploadView,
        UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, LotteryTimeSelectDialog.TimeSelectCallBackListener,
        ClubLotteryCreateAdapter.LotteryClickListener, ClubLotteryCreateAdapter.LotteryTextChangeListener, ClubLotteryView {


    /**
     * Its checked state is turned into isHelp by onCheckedChanged, so this box is the only input
     * for that field.
     */
    @BindView(R.id.cb_friend_help)
    CheckBox cbFriendHelp;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Shows the description length against a limit of 500, refreshed on every edit, including
     * setText during prefill.
     */
    @BindView(R.id.t_desc_num)
    ShowNumTextView tDescNum;
    @BindView(R.id.t_finish)
    TextView tFinish;
    @BindView(R.id.t_time)
    TextView tTime;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Holds the editable Lottery rows. Their order is the index used by drawsOptionList,
     * uploadIndex and uploadedImgUrls, so all four must stay aligned during a submit.
     */
    private ClubLotteryCreateAdapter lotteryAdapter;

    private FileUploadPresenter fileUploadPresenter;
    private ClubLotteryPresenter clubLotteryPresenter;
    /**
     * The picker result carries no row index, so this remembers which row asked for an image until
     * onActivityResult writes the path back.
     */
    private int lotteryImagePosition;
    private LotteryTimeSelectDialog timeSelectDialog;
    /**
     * Stored in TimeUtils.format18 text, and only by selectTime after a check that it is in the
     * future; it stays null until a time is picked.
     */
    private String lotteryTime;//开奖时间
    /**
     * "2" means helping is on and "1" means off, matching the mapping in onCheckedChanged.
     */
    private String isHelp = "2";//允许好友来助力
    /**
     * Index of the row whose image is being uploaded; uploadImagesAndCreate sets it and
     * setUpLoadResult advances it.
     */
    private int uploadIndex;
    /**
     * Gets one URL per row whose image is settled; when its size equals the row count, the draw is
     * submitted.
     */
    private List<String> uploadedImgUrls = new ArrayList<>();
    /**
     * Rebuilt by validateLotteries with one entry per row; the upload steps fill in each image URL
     * before it is serialized to JSON.
     */
    private List<ClubLotteryCreateResponse> drawsOptionList = new ArrayList<>();
    private String clubId;
    /**
     * Non-null only when editing an existing draw; it decides whether a blank row is added and
     * whether fields are prefilled.
     */
    private QueryclubdrawsdetailResponse.DrawsDetailMapEntity drawsDetail;
    private MyShareDialog shareDialog;
    /**
     * Set only after a successful create; the share dialog's dismiss listener navigates only once
     * this is present.
     */
    private String prizeDrawId;
    private String drawTitle;
    /**
     * This and the fields below feed the share card; they come from the first row in
     * validateLotteries or from the first upload.
     */
    private String firstPrizeImg;
    private String originatorNickName;
    private String prizesNumber;
    private String participantsNumber;
    private String prizeName;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_lottery_create;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no base presenter; both presenters this screen uses are built directly in
        // initUI.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        drawsDetail = getIntent().getParcelableExtra("data");
        // Binding must come before the helpers below, because each of them touches bound views.
        ButterKnife.bind(this);
        // Runs after drawsDetail is read, since it adds the blank starter row only for a new draw.
        initRecyclerView();
        initTitleBar();
        bindDescriptionWatcher();
        bindFriendHelpCheck();
        initTimeDialog();
        initShareDialog();
        clubLotteryPresenter = new ClubLotteryPresenter(this, this);
        fileUploadPresenter = new FileUploadPresenter(this, this);
        // A new draw starts with helping on. This runs before the edit data is filled in, so a
        // saved draw keeps its own setting; the listener sets isHelp to match the box.
        cbFriendHelp.setChecked(true);
        if (drawsDetail != null) {//重新编辑,重新填充数据
            populateFromDrawDetail();
        }
        ReportShareEventUtils.reportCreateDrawUv(this, clubId);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * Copies an existing draw into the form. Setting the checkbox also fires onCheckedChanged,
     * which writes the same isHelp value again.
     */
    private void populateFromDrawDetail() {
        LogUtils.e("zjz", "data.json=" + new Gson().toJson(drawsDetail));
        if (drawsDetail.getIsHelp().equals("2")) {//开启帮抽
            isHelp = "2";
            cbFriendHelp.setChecked(true);
        } else {
            isHelp = "1";
            cbFriendHelp.setChecked(false);
        }
        if (!TextUtils.isEmpty(drawsDetail.getDrawerDesc())) {
            etDescription.setText(drawsDetail.getDrawerDesc());
        }
        //填充奖品属性
        if (drawsDetail.getDrawsOptionList() == null || drawsDetail.getDrawsOptionList().size() == 0) {
            return;
        } else {
            // Saved images are kept as remote URLs, so the upload steps see the "http" prefix and
            // reuse them instead of uploading them again. The numeric count becomes text through
            // String.valueOf.
            for (int i = 0; i < drawsDetail.getDrawsOptionList().size(); i++) {
                Lottery lottery = new Lottery();
                lottery.setName(drawsDetail.getDrawsOptionList().get(i).getDrawerGoodName());
                lottery.setTitle(drawsDetail.getDrawsOptionList().get(i).getDrawsOptionName());
                lottery.setImgUrl(drawsDetail.getDrawsOptionList().get(i).getDrawsOptionImg());
                lottery.setNum(String.valueOf(drawsDetail.getDrawsOptionList().get(i).getDrawsGoodNum()));
                lotteryAdapter.getList().add(lottery);
            }
        }
    }

    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity, "type_normal");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickClubListener(this);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LogUtils.e("zjz", "shareDialog_dismiss");
                // The dialog is shown only after a successful create, so dismissing it opens that
                // draw's detail screen and closes this one.
                if (!TextUtils.isEmpty(prizeDrawId) && !TextUtils.isEmpty(clubId)) {
                    ARouter.getInstance().build("/app/activity/DrawAwardDetailActivity")
                            .withString("luckDrawerid", prizeDrawId)
                            .withString("clubId", clubId)
                            .navigation();
                    finish();
                }
            }
        });
    }

    private void initTimeDialog() {
        timeSelectDialog = new LotteryTimeSelectDialog(this);
        timeSelectDialog.setTimeSelectCallBackListener(this);
    }

    private void bindFriendHelpCheck() {
        cbFriendHelp.setOnCheckedChangeListener(this);
    }

    private void bindDescriptionWatcher() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called for typed text and for text set in code, so the counter is also right
                // after an edit prefill.
                tDescNum.setContent(editable.toString(), 500);
            }
        });
    }

    private void initRecyclerView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling
        // inside the page around it.
        recyclerView.setNestedScrollingEnabled(false);
        lotteryAdapter = new ClubLotteryCreateAdapter(this, this);
        lotteryAdapter.setSelectMax(1);
        lotteryAdapter.setLotteryTextChangeListener(this);
        recyclerView.setAdapter(lotteryAdapter);
        // A new draw starts with one empty row; when editing, populateFromDrawDetail adds the rows
        // instead.
        if (drawsDetail == null) {
            Lottery localMedia = new Lottery();
            lotteryAdapter.getList().add(localMedia);
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("创建抽奖");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitleColor(getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow uses the same exit confirmation as the hardware back key in
                // onKeyDown.
                confirmExitDialog();
            }
        });
    }

    @OnClick({R.id.ll_time, R.id.t_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time://选择开奖时间
                if (timeSelectDialog != null) {
                    timeSelectDialog.showDialog();
                }
                break;
            case R.id.t_finish://完成创建
                // Ignores a second fast tap, so one tap cannot open two confirm dialogs.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                // Must run before the upload, because it rebuilds drawsOptionList, which the
                // upload steps write into by row index.
                if (!validateLotteries()) {
                    return;
                }
                if (TextUtils.isEmpty(lotteryTime)) {
                    ToastUtils.showShort("请选择开奖时间");
                } else if (TimeUtils.getNowMills() >= TimeUtils.string2Millis(lotteryTime, TimeUtils.format18)) {
                    ToastUtils.showShort("开奖时间不能小于当前时间");
                } else {
                    new PromptCenterDialog(thisActivity, "抽奖活动发布后不可更改， 确定发布？", "", "1", new Complete() {
                        @Override
                        public void confirm() {

                            // Checked again because time passes while the confirm dialog is open;
                            // a time that has gone by is refused before any upload.
                            if (TimeUtils.getNowMills() >= TimeUtils.string2Millis(lotteryTime, TimeUtils.format18)) {
                                ToastUtils.showShort("开奖时间不能小于当前时间");
                                return;
                            }
                            // This progress is dismissed in setLotteryCreateResult or when an
                            // image upload fails.
                            ProgressUtils.showProgress(ClubLotteryCreateActivity.this, "发布中...");
                            uploadImagesAndCreate();
                        }

                        @Override
                        public void cancel() {

                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * 上传图片,然后创建抽奖
     */
    private void uploadImagesAndCreate() {
        if (lotteryAdapter.getList().size() == 0) {
            return;
        }
        // Resets the chain state, so a retry after a failed upload or create starts from row 0
        // with no URLs left from before.
        uploadedImgUrls.clear();
        uploadIndex = 0;
        // The first local image starts an upload and breaks the loop, and setUpLoadResult goes on
        // from there; remote images are recorded at once. Example with rows [remote A, local B,
        // remote C]: A is recorded (1 URL), B starts uploading with uploadIndex 1, its callback
        // records B (2), then sees C is remote and records it (3 of 3), which submits.
        for (int i = uploadIndex; i < lotteryAdapter.getList().size(); i++) {
            uploadIndex = i;
            // The image path is never empty here, because validateLotteries refuses a row without
            // an image.
            if (!lotteryAdapter.getList().get(i).getImgUrl().startsWith("http")) {//本地图片,需要上传
                String realImgPath = lotteryAdapter.getList().get(i).getImgUrl();
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", realImgPath, "", "");
                break;
            } else {//已是网络图片地址,不需要再上传
                if (i == 0) {
                    firstPrizeImg = lotteryAdapter.getList().get(i).getImgUrl();
                }
                drawsOptionList.get(i).setDrawsOptionImg(lotteryAdapter.getList().get(i).getImgUrl());
                uploadedImgUrls.add(lotteryAdapter.getList().get(i).getImgUrl());
                // If every row already has a remote URL, this is true only on the last row, so the
                // draw is submitted once.
                if (uploadedImgUrls.size() == lotteryAdapter.getList().size()) {
                    submitCreateLottery();

                }
            }
        }
    }

    /**
     * 验证本地奖品信息
     */
    private boolean validateLotteries() {
        // Becomes true only after a row passes, so an empty list returns false and shows no
        // message.
        boolean b = false;
        drawsOptionList.clear();
        // Stops at the first incomplete row and shows the message for its first missing field,
        // checked as image, then name, then count; the award title is optional.
        for (int i = 0; i < lotteryAdapter.getList().size(); i++) {
            if (TextUtils.isEmpty(lotteryAdapter.getList().get(i).getImgUrl())) {
                ToastUtils.showShort("请选择奖项配图");
                return b;
            }
            else if (TextUtils.isEmpty(lotteryAdapter.getList().get(i).getName())) {
                ToastUtils.showShort("请输入奖品名称");
                return b;
            } else if (TextUtils.isEmpty(lotteryAdapter.getList().get(i).getNum())) {
                ToastUtils.showShort("请输入奖品份数");
                return b;
            }
            // Only the first row fills the share card. The participant count starts at "0" for a
            // new draw.
            if (i == 0) {
                prizeName = lotteryAdapter.getList().get(i).getName();
                originatorNickName = SPConfig.getUserInfo(thisActivity, "nickName");
                participantsNumber = "0";
                prizesNumber = lotteryAdapter.getList().get(i).getNum();
            }
            // No image is set yet; the upload steps fill it in by the same index.
            ClubLotteryCreateResponse drawsOption = new ClubLotteryCreateResponse();
            drawsOption.setDrawerGoodName(lotteryAdapter.getList().get(i).getName());
            drawsOption.setDrawsOptionName(lotteryAdapter.getList().get(i).getTitle());
            drawsOption.setDrawsGoodNum(lotteryAdapter.getList().get(i).getNum());
            drawsOptionList.add(drawsOption);
            b = true;
        }
        return b;
    }

    @Override
    public void onLotteryClick(int type, int position) {
        switch (type) {
            // Appends an empty row. When the list grows from one row to two, every row is rebound,
            // not just the new one.
            case 0://添加奖品
                lotteryAdapter.getList().add(new Lottery());
                lotteryAdapter.notifyItemInserted(lotteryAdapter.getList().size());
                lotteryAdapter.notifyItemRangeChanged(position, lotteryAdapter.getList().size());
                if (lotteryAdapter.getList().size() == 2) {
                    lotteryAdapter.notifyDataSetChanged();
                }
                break;
            case 1://删除奖品
                // Negative positions, such as -1 for a row no longer bound, are ignored so remove
                // cannot throw. Shrinking to one row rebinds everything.
                if (position >= 0) {
                    lotteryAdapter.getList().remove(position);
                    lotteryAdapter.notifyItemRemoved(position);
                    lotteryAdapter.notifyItemRangeChanged(position, lotteryAdapter.getList().size());
                    if (lotteryAdapter.getList().size() == 1) {
                        lotteryAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onLotteryImageAdd(int position) {
        // Remembers the row first, because the permission request and the picker both finish later
        // through callbacks.
        this.lotteryImagePosition = position;
        requestStoragePermission();
    }

    /**
     * 请求存储权限
     */
    private void requestStoragePermission() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openPictureSelector();
                // Runs after the picker is launched and clears the picker's cached files.
                PictureFileUtils.deleteCacheDirFile(ClubLotteryCreateActivity.this);
            }
        });
    }

    /**
     * 打开图库
     */
    private void openPictureSelector() {
        // Opens the gallery (with a camera option) for exactly one image, with a crop frame at
        // ratio 335:128 that can be freely adjusted and with compression off.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(false)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(335, 128)
                .hideBottomControls(false)
                .isGif(false)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled here, but every result is still passed to the share
        // SDK below so it can finish its own flows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        LogUtils.i("zjz", "media=" + media.getPath());
                        String cutCompressPath = "";
                        // Picks the most processed file: a crop without compression gives the cut
                        // path, any compression gives the compressed path, otherwise the original.
                        // Compression is off in the picker, so a cropped pick normally uses
                        // getCutPath.
                        if (media.isCut() && !media.isCompressed()) {
                            cutCompressPath = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            cutCompressPath = media.getCompressPath();
                        } else {
                            cutCompressPath = media.getPath();
                        }
                        // With one image allowed the loop runs once; if there were several, the
                        // last would replace the earlier ones in the same row.
                        lotteryAdapter.getList().get(lotteryImagePosition).setImgUrl(cutCompressPath);//替换当前奖项的图片
                        lotteryAdapter.notifyItemChanged(lotteryImagePosition);
                    }
                    break;
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This and the two callbacks below copy row edits into the model at once, so validateLotteries
     * reads current values without asking the views.
     */
    @Override
    public void lotteryTitleChange(Editable s, int position) {
        lotteryAdapter.getList().get(position).setTitle(s.toString());
    }

    @Override
    public void lotteryNameChange(Editable s, int position) {
        lotteryAdapter.getList().get(position).setName(s.toString());
    }

    @Override
    public void lotteryNumChange(String num, int position) {
        lotteryAdapter.getList().get(position).setNum(num);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.cb_friend_help://允许好友来助力
                isHelp = isChecked ? "2" : "1";
                break;
        }
    }

    @Override
    public void selectTime(String time) {
        // An empty value is ignored. A past time keeps the dialog open with a message. A valid
        // time closes it, stores the raw format18 text and shows it converted to format20.
        if (!TextUtils.isEmpty(time)) {
            if (TimeUtils.getNowMills() >= TimeUtils.string2Millis(time, TimeUtils.format18)) {
                ToastUtils.showShort("开奖时间不能小于当前时间");
            } else {
                timeSelectDialog.dismiss();
                lotteryTime = time;
                tTime.setTextColor(getResources().getColor(R.color.color_text1));
                tTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(time, TimeUtils.format18), TimeUtils.format20));
            }
        }
    }

    @Override
    public void setUpLoadResult(boolean result, String response) {
        if (result) {
            // Index 0 is the first row, so its uploaded URL becomes the share card image.
            if (uploadIndex == 0) {
                firstPrizeImg = response;
            }
            // The size check keeps the write from throwing if the list holds fewer entries than
            // the index.
            if (drawsOptionList.size() > uploadIndex) {
                drawsOptionList.get(uploadIndex).setDrawsOptionImg(response);
            }
            uploadedImgUrls.add(response);
            // Moves past the row just uploaded, then scans onward exactly like
            // uploadImagesAndCreate.
            uploadIndex++;
            if (uploadIndex < lotteryAdapter.getList().size()) {
                // Submitting returns at once, so the final check below cannot send the draw a
                // second time.
                for (int i = uploadIndex; i < lotteryAdapter.getList().size(); i++) {
                    uploadIndex = i;
                    if (!lotteryAdapter.getList().get(i).getImgUrl().startsWith("http")) {//本地图片,需要上传
                        String realImgPath = lotteryAdapter.getList().get(i).getImgUrl();
                        fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", realImgPath, "", "");
                        break;
                    } else {//已是网络图片地址,不需要再上传,继续向下轮询
                        drawsOptionList.get(i).setDrawsOptionImg(lotteryAdapter.getList().get(i).getImgUrl());
                        uploadedImgUrls.add(lotteryAdapter.getList().get(i).getImgUrl());
                        if (uploadedImgUrls.size() == lotteryAdapter.getList().size()) {
                            submitCreateLottery();//提交创建抽奖
                            return;
                        }
                    }
                }
            }
            // Reached when the uploaded row was the last one, or when the loop broke to start
            // another upload; in that case the sizes differ and nothing is sent.
            if (uploadedImgUrls.size() == lotteryAdapter.getList().size()) {
                submitCreateLottery();//提交创建抽奖
            }

        } else {//单个图片上传失败
            // The failure toast and the progress dismissal are posted to the UI thread. Upload
            // results are never written back into the rows, so the next finish tap uploads every
            // local image again.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });

        }
    }

    private void submitCreateLottery() {
        // The picked time has no seconds, so ":00" is appended for the server. The field keeps the
        // picked time, so a second submit after a failed one sends the same time; the share
        // message appends the seconds the same way.
        String drawTime = lotteryTime + ":00";
        // Each option carries the award title, the prize name, the count and the image URL filled
        // in during upload.
        String jsonArray = new Gson().toJson(drawsOptionList);
        String desc = etDescription.getText().toString().trim();
        LogUtils.e("zjz", "clubid=" + clubId + ",isHelp=" + isHelp + ",lotteryTime=" + lotteryTime + ",drawDesc=" + desc + ",drawsOptionJson=" + jsonArray);
        clubLotteryPresenter.createLottery(clubId, isHelp, drawTime, "1", desc, jsonArray);
    }

    @Override
    public void setLotteryListData(ClubLotteryListResponse data, int pageNo, boolean isRefresh) {

    }

    @Override
    public void setMyLotteryListData(List<DrawListResponse> data, int pageNo, boolean isRefresh) {

    }

    @Override
    public void setLotteryCreateResult(String status, String prizeDrawId) {
        ProgressUtils.dismissProgress();
        // Only "load_success" does anything more; any other status just hides the progress and
        // leaves the form as it was for another try.
        if (status.equals("load_success")) {
            // Other screens listening for LotteryEvent learn that a draw was created.
            EventBus.getDefault().post(new LotteryEvent(LotteryEvent.LOTTERY_CREATE));
            ToastUtils.showShort("发布成功");
            this.prizeDrawId = prizeDrawId;
            // Closing this dialog triggers the dismiss listener from initShareDialog, which
            // navigates using the prizeDrawId stored just above.
            shareDialog.showDialogWithClub("30", prizeDrawId, clubId, true);//分享对话框关闭后跳转到抽奖详情
        }
    }

    @Override
    public void setLotteryUserRecord(List<QueryUserDrawsRecordResponse.LuckDrawsRecordListEntity> data) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen closes only through the confirm
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 确认退出创建抽奖界面
     */
    private void confirmExitDialog() {
        new PromptCenterDialog(thisActivity,"抽奖活动只有发布后才会保存， 确定返回？","", "2", new Complete() {
            @Override
            public void confirm() {
                // Reports that creation was abandoned, then closes the screen without saving
                // anything.
                ReportShareEventUtils.reportGiveUpCreateDrawClick(thisActivity,clubId);
                finish();
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity clubEntity) {
        // Builds the chat card from values stored during validation and upload; the award name is
        // left empty, and seconds are appended to the time as in submitCreateLottery.
        CustomPrizeDrawInfo drawInfo = new CustomPrizeDrawInfo();
        drawInfo.setPrizeDrawId(prizeDrawId);
        drawInfo.setAwardName("");
        drawInfo.setLotterTime(lotteryTime + ":00");
        drawInfo.setOriginatorName(originatorNickName);
        drawInfo.setPrizeName(prizeName);
        drawInfo.setImg(firstPrizeImg);
        drawInfo.setPrizesNumber(prizesNumber);
        drawInfo.setParticipantsNumber(participantsNumber);
        drawInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        drawInfo.setExt(String.valueOf("17"));
        LogUtils.i("zjz", "data=" + new Gson().toJson(drawInfo) + ",clubid=" + clubEntity.getClubid());
        // Sends the card to the club picked in the dialog, using the same "17" value as the card's
        // ext field.
        SendCustomMessageUtils.sendCustomMessage(clubEntity.getClubid(), new Gson().toJson(drawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int status) {
                // The report is sent whatever status the send returns.
                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity,clubEntity.getClubid(),"11");
            }
        });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable e) {
        // Shows the share SDK's error message as given.
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {
        ToastUtils.showShort("取消分享");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base class teardown.
        UMShareAPI.get(this).release();
    }

    /**
     * 一个奖项
     */
    public class Lottery {
        String title;//奖项名称
        String name;//奖品名称
        String imgUrl;//奖品图片
        String num;//奖品份数

        /**
         * Every field starts as null, so a new row fails the image check in validateLotteries
         * before any startsWith call reads its path.
         */
        public Lottery() {
        }

        public Lottery(String title, String name, String imgUrl, String num) {
            this.title = title;
            this.name = name;
            this.imgUrl = imgUrl;
            this.num = num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
