/*
 * Screen for creating a reading club or, when started with the edit flag, changing an existing
 * one. Watchers on the name, description and tags fields, the one-image grid and the type picker's
 * result all lead to refreshSubmitState, which turns the title-bar confirm action on only when a
 * name, a description, an image and a type name are all present. Confirm runs submit. It either
 * uses an existing logo link as it is or uploads the chosen local image first, and setUpLoadResult
 * then goes on to createClub through the presenter or to modifyClub through ApiUtils. On success,
 * setCreateReadingPartyResult or the modify observer posts EventBus events and closes the screen.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.dynamic.adapter.GridImageAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPresenter;
import com.telvavex.mkyd.ui.readingparty.view.CreateReadingPartyView;
import com.telvavex.mkyd.util.MaxNumWatcherText;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;

/**
 * 创建读书会
 */
public class CreateReadingPartyActivity extends BaseActivity<ReadingPartyPresenter> implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, FileUploadView, CreateReadingPartyView {
    @BindView(R.id.et_title)
    EditText etTitle; //读书会名称
    @BindView(R.id.et_content)
    EditText etContent; //读书会描述
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.t_num)
    TextView tNum; //当前已输入的字数
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_select_type)
    RelativeLayout rlSelectType;
    @BindView(R.id.t_club_type)
    TextView tClubType;
    @BindView(R.id.etTag)
    EditText mTagsEditText;

    private FileUploadPresenter uploadPresenter;
    private GridImageAdapter adapter;
    /**
     * Images picked in the gallery, plus the existing logo in edit mode; submit only reads index
     * 0, and an empty list keeps confirm disabled.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String clubName;
    private String clubDesc;
    private String clubTypeName; //读书会分类名称
    /**
     * Starts as an empty string so that buildClubJson leaves out clubtypeid until a type has been
     * chosen or loaded from clubInfo.
     */
    private String clubTypeId = ""; //分类id
    /**
     * Set only by onFocusChange; the keyboard listener scrolls only when this is 2.
     */
    private int lastFocus = 0; // 1 标题获得焦点，2 简介获得焦点
    /**
     * Lets the keyboard listener scroll once per opening of the keyboard instead of on every
     * layout pass while it stays open.
     */
    private boolean keyboardShown = false;
    private boolean isEdit; //标记是否要修改读书会信息
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo; //读书会详情
    /**
     * Read from the intent only in edit mode and sent back unchanged in the edit_club_success
     * event.
     */
    private int position;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, CreateReadingPartyActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The extra keys "isEdit", "data" and "position" must match the ones initUI reads; clubInfo
     * goes in as a Parcelable.
     */
    public static void startActivity(Activity activity, boolean isEdit, ReadingPartyDetailResponse.ClubInfoEntity clubInfo, int position) {
        Intent intent = new Intent(activity, CreateReadingPartyActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("data", clubInfo);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_create_reading_party;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Order matters: fillClubData calls setText, which fires the title and content watchers,
        // and they reach updateRightAction through refreshSubmitState, so titleBar must exist
        // first; the adapter must also exist before fillClubData adds the logo to it.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        initTitleBar();
        initRecyclerView();
        initListeners();
        rlSelectType.setOnClickListener(this);
        initUploadPresenter();
        if (isEdit) {
            clubInfo = getIntent().getParcelableExtra("data");
            position = getIntent().getIntExtra("position", 0);
            if (clubInfo != null) {
                fillClubData();
            }
        }
        // Added after fillClubData, so the tags that fillClubData writes do not trigger this
        // watcher.
        mTagsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
                // Calling setText inside afterTextChanged runs this watcher again, and it repeats
                // until the text has no leading space and no double space. For example, " a"
                // becomes "a", and "a  b" becomes "a b" with the cursor moved to the end.
                if(s.toString().startsWith(" ")){
                    mTagsEditText.setText(s.toString().trim());
                }else if(s.toString().contains("  ")){
                    mTagsEditText.setText(s.toString().replace("  "," "));
                    mTagsEditText.setSelection(s.toString().replace("  "," ").length());
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the description length against 500, so 12 typed characters display as "( 限字12/500
        // )".
        tNum.setText("( 限字" + editable.length() + "/500 )");
        refreshSubmitState();
    }

    private void initListeners() {
        // The title uses a MaxNumWatcherText built with 30 and etTitle, and only its on-changed
        // callback re-checks whether confirm can be enabled.
        etTitle.addTextChangedListener(new MaxNumWatcherText(
                30, etTitle, new MaxNumWatcherText.OnTextChangeCallBack() {
            @Override
            public void onTextChangedCallBack(CharSequence s, int start, int before, int count) {
                refreshSubmitState();
            }

            @Override
            public void beforeTextChangedCallBack(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChangedCallBack(Editable s) {

            }
        }
        ));
        // The activity itself is the description watcher, so its afterTextChanged updates the
        // counter and the submit state.
        etContent.addTextChangedListener(this);
        etTitle.setOnFocusChangeListener(this);
        etContent.setOnFocusChangeListener(this);
    }

    /**
     * Watches layout passes on root to tell whether the soft keyboard is open and, when the
     * description field had focus, scrolls root so that scrollToView's bottom sits at the visible
     * bottom.
     */
    private void listenKeyboard(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        // For example, a root view 1920 px tall with a visible frame ending at
                        // 1100 gives 820, which is over 100 and so counts as the keyboard being
                        // open.
                        int heightDiff = root.getRootView().getHeight() - r.bottom;
                        //如果软键盘已经打开
                        if (heightDiff > 100) {
                            int[] scrollToViewLocation = new int[2];
                            scrollToView.getLocationInWindow(scrollToViewLocation);
                            // The distance by which scrollToView's bottom edge falls below the
                            // visible area; a view ending at 1300 with r.bottom at 1100 scrolls
                            // root by 200.
                            int scrollToY = scrollToViewLocation[1]
                                    + scrollToView.getHeight() - r.bottom;
                            //如果上次键盘没打开标记则滚到显然的焦点位置
                            if (!keyboardShown && lastFocus == 2) {
                                root.scrollTo(0, scrollToY);
                            }
                            keyboardShown = true;
                        } else {
                            //滚回原位
                            root.scrollTo(0, 0);
                            keyboardShown = false;
                        }
                    }
                }
        );
    }

    /**
     * 填充俱乐部数据
     */
    private void fillClubData() {
        // Copies the club being edited into the form; the cursor is placed after the last
        // character of the name.
        etTitle.setText(clubInfo.clubName);
        etTitle.setSelection(clubInfo.clubName.length());
        etContent.setText(clubInfo.clubDesc);
        if (!TextUtils.isEmpty(clubInfo.clubtypeid)) {
            clubTypeId = clubInfo.clubtypeid;
        }
        if (!TextUtils.isEmpty(clubInfo.clubTypeName)) {
            clubTypeName = clubInfo.clubTypeName;
            tClubType.setText(clubTypeName);
        }

        if (!TextUtils.isEmpty(clubInfo.clubLogo)) {
            // The existing logo is added as a link entry, so that submit sends it without
            // uploading it again.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setCompressed(false);
            localMedia.setLink(true);
            localMedia.setPath(clubInfo.clubLogo);
            selectList.add(localMedia);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
        try{
            if (!TextUtil.isEmpty(clubInfo.tags)) {
                // Stored tags are separated by "|", which getTags writes, and they are shown here
                // separated by spaces.
                mTagsEditText.setText(clubInfo.tags.replace("|", " "));
            }
        }catch (Exception e){

        }

    }

    private void initUploadPresenter() {
        // This activity receives the upload result through setUpLoadResult, as a FileUploadView.
        uploadPresenter = new FileUploadPresenter(this, thisActivity);
    }


    TitleBarLayout titleBar;

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle(isEdit ? "修改读书会" : "创建读书会");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Confirm starts out disabled until refreshSubmitState finds every required input.
        updateRightAction(false);
    }

    private void updateRightAction(boolean enable) {
        if (enable) {
            // Both branches clear the old actions first, so that repeated calls replace the single
            // confirm button instead of adding more.
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
            titleBar.addAction(new TitleBarLayout.TextAction("确认") {
                @Override
                public void performAction(View view) {
                    // Quick repeated taps are ignored, so that submit does not start a second
                    // create or upload.
                    if (!DoubleUtils.isFastDoubleClick()) {
                        submit();
                    }
                }
            });
        } else {
            titleBar.removeAllActions();
            titleBar.setActionTextColor(getResources().getColor(R.color.color_text3));
            titleBar.addAction(new TitleBarLayout.TextAction("确认") {
                @Override
                public void performAction(View view) {

                }
            });
        }
    }

    /**
     * Checks the same four conditions as submit, in the same order, but only enables or disables
     * confirm without showing messages; it also refreshes clubName and clubDesc.
     */
    private void refreshSubmitState() {
        clubName = etTitle.getText().toString();
        clubDesc = etContent.getText().toString();
        if (TextUtils.isEmpty(clubName)) {
            updateRightAction(false);
        } else if (TextUtils.isEmpty(clubDesc)) {
            updateRightAction(false);
        } else if (selectList.size() == 0) {
            updateRightAction(false);
        } else if (TextUtils.isEmpty(clubTypeName)) {
            updateRightAction(false);
        } else {
            updateRightAction(true);
        }
    }

    private void submit() {
        clubName = etTitle.getText().toString();
        clubDesc = etContent.getText().toString();
        // Repeats the checks from refreshSubmitState and shows a message for the first missing
        // input.
        if (TextUtils.isEmpty(clubName)) {
            ToastUtils.showShort("请输入读书会名称");
            return;
        } else if (TextUtils.isEmpty(clubDesc)) {
            ToastUtils.showShort("请输入读书会简介");
            return;

        } else if (selectList.size() == 0) {
            ToastUtils.showShort("请选择读书会头像");
            return;
        } else if (TextUtils.isEmpty(clubTypeName)) {
            ToastUtils.showShort("请选择读书会分类");
            return;
        }

        ProgressUtils.showProgress(thisActivity, "正在创建...");
        // A link entry means the logo is already on the server, so nothing is uploaded and an
        // empty logoUrl is passed; buildClubJson then leaves clubLogo out of the edit request.
        if (selectList.get(0).isLink()) {
            if (isEdit) {
                modifyClub("");
            } else {
                createClub("");
            }
        } else {
            String path;
            // Picks the file to upload. Cropped but not compressed gives the crop path, otherwise
            // not compressed gives the original path, and otherwise the compressed path is used.
            // For example, with cut true and compressed true, the first two tests fail and
            // getCompressPath is used.
            if (selectList.get(0).isCut() && !selectList.get(0).isCompressed()) {
                // 裁剪过
                path = selectList.get(0).getCutPath();
                LogUtils.i("ReadingParty", "裁剪过未压缩0：path=" + path);
            } else if (!selectList.get(0).isCompressed() && (!selectList.get(0).isCut() || !selectList.get(0).isCompressed())) {
                // 未压缩
                path = selectList.get(0).getPath();
                LogUtils.i("ReadingParty", "未压缩过0：path=" + path);
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = selectList.get(0).getCompressPath();
                LogUtils.i("ReadingParty", "压缩过0：path=" + path);
            }
            // The upload result comes back in setUpLoadResult, which goes on to create or modify
            // with the returned url.
            uploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", path, "", "");
        }
    }


    /**
     * 修改俱乐部
     */
    private void modifyClub(final String logoUrl) {
        // The description goes through Utils.formatContent and the whole JSON through
        // Utils.encodeString before being sent; the progress dialog shown in submit is closed on
        // either outcome.
        String info = buildClubJson(clubName, Utils.formatContent(clubDesc), logoUrl, clubTypeId);
        ApiUtils.modifyClub(thisActivity, clubInfo.clubid, Utils.encodeString(info), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                ProgressUtils.dismissProgress();
                ToastUtils.showShort("修改成功");
                // Carries the edited fields and the position it was started with, so that a
                // subscriber can update its entry without reloading.
                EventBus.getDefault().post(new ReadingPartyEvent("edit_club_success",clubName,logoUrl,Utils.formatContent(clubDesc),clubTypeId,clubTypeName,position,clubInfo.clubid,getTags()));
                finish();
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                ProgressUtils.dismissProgress();
            }
        });
    }

    /**
     * 构建修改俱乐部的json字符串
     */
    private String buildClubJson(String clubName, String clubDesc, String logoUrl, String typeId) {
        // Leaves out empty name, description, logo or type id, so that those fields are not sent;
        // tags are always put, even as an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(clubName)) {
                jsonObject.put("clubName", clubName);
            }
            if (!TextUtils.isEmpty(clubDesc)) {
                jsonObject.put("clubDesc", clubDesc);
            }
            if (!TextUtils.isEmpty(logoUrl)) {
                jsonObject.put("clubLogo", logoUrl);
            }
            if (!TextUtils.isEmpty(typeId)) {
                jsonObject.put("clubtypeid", typeId);
            }
            jsonObject.put("tags",getTags());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 创建俱乐部
     * @param logoUrl 头像链接
     */
    private void createClub(String logoUrl) {
        // clubTypeId and logoUrl may be empty strings here; the result comes back in
        // setCreateReadingPartyResult.
        mvpPresenter.createReadingClub(clubName, Utils.formatContent(clubDesc), logoUrl, clubTypeId ,getTags());
    }

    private String getTags() {
        // Trims the field and turns each remaining space into "|", so "  a b " becomes "a|b".
        return mTagsEditText.getText().toString().trim().replace(" ","|");
    }

    private void initRecyclerView() {
        // A three-column vertical grid with 13 dp spacing; the adapter is limited to one image.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceDecoration(SizeUtils.dp2px(13)));
        adapter = new GridImageAdapter(this, addPicListener);
        adapter.setSelectMax(1);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens a preview that matches the media type of the tapped item; this screen's
                // picker only offers images.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case PictureConfig.TYPE_IMAGE:
                            // 预览图片
                            PictureSelector.create(CreateReadingPartyActivity.this).themeStyle(R.style.picture_moka_style).openExternalPreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            // 预览视频
                            PictureSelector.create(CreateReadingPartyActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            // 预览音频
                            PictureSelector.create(CreateReadingPartyActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private GridImageAdapter.onAddPicClickListener addPicListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {
            // Type 0 comes from the add tile and opens the picker after asking for storage
            // permission; type 1 removes the item at position.
            switch (type) {
                case 0:
                    // 打开图片选择
                    requestPermissionAndPick();
                    break;
                case 1:
                    // 删除图片
                    adapter.getList().remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds the items after the removed one, so that their stored positions
                    // match the list again; refreshSubmitState then re-reads selectList's size.
                    adapter.notifyItemRangeChanged(position, adapter.getList().size());
                    LogUtils.i("ReadingParty"," selectList.size()="+selectList.size());
                    refreshSubmitState();
                    break;
            }
        }
    };

    private void requestPermissionAndPick() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The picker's cache directory is cleared right after the gallery opens.
                openGallery();
                PictureFileUtils.deleteCacheDirFile(CreateReadingPartyActivity.this);
            }
        });
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // Single-image selection with the camera allowed, a forced 1:1 crop, compression at
        // quality 90 and no GIFs; the result returns to onActivityResult with CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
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
        // Picker results are handled only when the result code is RESULT_OK; the type result below
        // is tested on its own, because its result code is 1.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片、视频选择结果回调
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : images) {
                            LogUtils.i("ReadingParty","media="+media.getPath());
                            // Appends the picked images rather than replacing the list, then
                            // re-checks confirm and redraws the grid.
                            selectList.add(media);
                        }
                        refreshSubmitState();
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
        if(requestCode == 1 && resultCode == 1){
            // A result with request code and result code both 1 carries the chosen type's name and
            // id in the "type" and "typeId" extras.
            clubTypeName =  data.getStringExtra("type");
            clubTypeId = data.getStringExtra("typeId") ;
            tClubType.setText(clubTypeName);
            refreshSubmitState();
        }
    }

    @Override
    protected ReadingPartyPresenter createPresenter() {
        return new ReadingPartyPresenter(thisActivity, this);
    }

    @Override
    public void setUpLoadResult(boolean status, String url) {
        // On success, the uploaded url becomes the logo for either path; on failure, the progress
        // dialog from submit is closed here and nothing is sent.
        if (status) {
            if (isEdit) {
                modifyClub(url);
            } else {
                createClub(url);
            }

        } else {
            ProgressUtils.dismissProgress();
            ToastUtils.showShort("图片上传失败");
        }
    }

    @Override
    public void setCreateReadingPartyResult(boolean status, String clubId) {
        // The progress dialog is closed in both cases; a failed create adds no message here.
        ProgressUtils.dismissProgress();
        if (status) {
            EventBus.getDefault().post(new NotifyDeskEven());
            ToastUtils.showShort("创建成功");
            EventBus.getDefault().post(new ReadingPartyEvent("create_club_success"));
            // Opens the new club's detail page with the returned clubId, position -2, type
            // "reading_party_outside" and isCreate true, before closing this screen.
            ARouter.getInstance().build("/app/activity/CircleDetail").withString("clubId", clubId).withInt("position", -2)
                    .withString("type", "reading_party_outside").withBoolean("isCreate", true).navigation();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_select_type: //读书会类型
                // Passes the current type id, which may be an empty string, to the type picker.
                ReadingPartyTypeActivity.startActivity(thisActivity, clubTypeId);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Records which field last gained focus; losing focus leaves the value unchanged.
        switch (view.getId()) {
            case R.id.et_title:
                if (b) {
                    lastFocus = 1;
                }
                break;
            case R.id.et_content:
                if (b) {
                    lastFocus = 2;
                }
                break;
        }
    }
}
