/*
 * Edits the user's profile (avatar, nickname, signature, sex, birth date, region and interest
 * tags) and saves the changes to the server. initUI wires the views and dialogs, then fills them
 * from the values stored in SPConfig. Every edit path (dialog callbacks, onActivityResult, and the
 * focus and text listeners) sets the shared change flags and pending field values. The save action
 * runs saveUserInfo, which checks the nickname and then either uploads a newly picked avatar
 * first, continuing in setUpLoadResult, or calls modifyUserInfo directly. modifyUserInfo sends
 * only the non-empty or changed fields, writes the same fields back to SPConfig on success, posts
 * EditUserInfoEvent and closes the screen.
 */
package com.dravitro.mochareader.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.EditUserInfoEvent;
import com.dravitro.mochareader.ui.login.activity.InterestChooseActivity;
import com.dravitro.mochareader.widget.dialog.AddressSelectDialog;
import com.dravitro.mochareader.widget.dialog.SexSelectDialog;
import com.dravitro.mochareader.widget.dialog.TimeSelectDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * The activity is itself the listener for text changes, clicks, focus, the upload result and all
 * three selection dialogs, so every callback reads and writes the fields below.
 */
public class UserInfoSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener,
        FileUploadView, AddressSelectDialog.SetSelectAddressCallBackListener, SexSelectDialog.SelectSexCallBackListener, TimeSelectDialog.SelectTimeCallBackListener {
    /**
     * Request code for InterestChooseActivity; the picture selector uses 188, and onActivityResult
     * tells the two apart by these codes.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    private TitleBarLayout titleBar;
    private EditText nicknameInput;//昵称
    private LinearLayout signLayout;
    private LinearLayout rootLayout;
    private RelativeLayout nicknameLayout;
    private TextView wordCountText;//字数
    private EditText signatureInput;//个性签名
    private TextView sexText;//性别
    private TextView birthText;//出生年月
    private RelativeLayout tagsLayout;
    private TextView tagsText;
    private TextView addressText;//地区
    private CircleImageView headImage;
    private FileUploadPresenter uploadPresenter;
    private RelativeLayout timeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout sexLayout;
    private TimeSelectDialog timeDialog;
    private AddressSelectDialog addressDialog;
    private SexSelectDialog sexDialog;
    private int limit = 100;
    /**
     * Set in onFocusChange and read by bindKeyboardScroll, which only scrolls the layout when the
     * value is 2.
     */
    private int focusedField = 0; // 0:默认，1:昵称得到焦点，2:签名得到焦点
    /**
     * Remembers the previous keyboard state so the scroll is applied once, when the keyboard goes
     * from hidden to shown, rather than on every layout pass.
     */
    private boolean keyboardShown = false;
    /**
     * Replaced by the picker result and passed back into the picker so the last choice is
     * preselected; saveUserInfo uploads only element 0.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//相机选择的图片

    /**
     * Becomes true when the nickname field gains focus; the nickname is validated, sent and stored
     * only when this is true.
     */
    private boolean nicknameChanged = false;
    /**
     * Set by afterTextChanged on any change to the signature text; the signature is sent and
     * stored only when this is true.
     */
    private boolean signatureChanged = false;
    /**
     * Gate for the save action; set by focus on either text field, by each dialog pick, and by an
     * avatar or tags result.
     */
    private boolean changed = false;
    /**
     * Pending values to send. An empty string means "not set here", and that field is left out of
     * both the JSON and the local write-back. headPicPath first holds the local picked path and is
     * then replaced by the server file name after the upload.
     */
    private String nickName = "", headPicPath = "", sexValue = "", birthDate = "";
    private String signature = "";


    /**
     * Filled from storage in loadUserInfo, so stored tags are sent again on every save even if
     * they were not edited.
     */
    private String tags;
    private String cityCode;
    private String location;
    private String spare;

    /**
     * Needs no extras, because the screen reads all of its starting values from stored user info.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserInfoSettingActivity.class);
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
        return R.layout.activity_user_info_setting;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        headImage = (CircleImageView) findViewById(R.id.img_head);
        signatureInput = (EditText) findViewById(R.id.et_information);
        nicknameInput = (EditText) findViewById(R.id.et_nickname);
        wordCountText = (TextView) findViewById(R.id.t_num);
        sexText = (TextView) findViewById(R.id.t_sex);
        birthText = (TextView) findViewById(R.id.t_birth);
        addressText = (TextView) findViewById(R.id.t_address);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        signLayout = (LinearLayout) findViewById(R.id.ll_sign);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        tagsLayout = (RelativeLayout) findViewById(R.id.rl_my_tags);
        tagsText = (TextView) findViewById(R.id.tv_my_tags);
        timeLayout.setOnClickListener(this);
        tagsLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        signatureInput.addTextChangedListener(this);
        signatureInput.setOnFocusChangeListener(this);
        nicknameInput.setOnFocusChangeListener(this);
        headImage.setOnClickListener(this);
        // The presenter gets this activity as its FileUploadView, so the upload outcome arrives in
        // setUpLoadResult.
        uploadPresenter = new FileUploadPresenter(this, thisActivity);
        initTitleBar();
        initDialogs();
        loadUserInfo();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * A field with no stored value keeps its layout text or shows "未设置". The sex shows 男 only for
     * "1"; any other value, empty included, shows 女. sexValue is not set here, so an unchanged sex
     * is not sent again.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "headPic")))
            Glide.with(thisActivity).load(SPConfig.getUserInfo(thisActivity, "headPic")).into(headImage);
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "nickName")))
            nicknameInput.setText(SPConfig.getUserInfo(thisActivity, "nickName"));
        if ("1".equals(SPConfig.getUserInfo(thisActivity, "sex"))) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "birth")))
            birthText.setText(SPConfig.getUserInfo(thisActivity, "birth"));
        else
            birthText.setText("未设置");
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "location")))
            addressText.setText(SPConfig.getUserInfo(thisActivity, "location"));
        else
            addressText.setText("未设置");
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "signature")))
            signatureInput.setText(SPConfig.getUserInfo(thisActivity, "signature"));

        // Kept in the field so it can be re-sent on save and handed to InterestChooseActivity.
        tags = SPConfig.getUserInfo(thisActivity, "tags");
        showTags(tags);
    }

    /**
     * 显示标签
     */
    private void showTags(String tags) {
        // Turns the stored comma-separated list into display form, e.g. "a,b" becomes "a、b"; an
        // empty value leaves the current text unchanged.
        if (!TextUtils.isEmpty(tags)) {
            String content = tags.replace(",", "、");
            tagsText.setText(content);
        }
    }


    /**
     * The picker opens only after storage permission is granted; PictureSelector's cache directory
     * is cleared right after the picker is launched.
     */
    private void requestStorageAndPickPhoto() {
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openPictureSelector();
                PictureFileUtils.deleteCacheDirFile(UserInfoSettingActivity.this);
            }
        });
    }

    /**
     * Each dialog is created once here and reused. The sex dialog is preselected as 1 for a stored
     * "1" and as 2 otherwise, which matches the label chosen in loadUserInfo.
     */
    private void initDialogs() {//时间选择
        timeDialog = new TimeSelectDialog(this);
        timeDialog.setSelectTimeCallBackListener(this);

        addressDialog = new AddressSelectDialog(this);
        addressDialog.setSelectAddressCallBackListener(this);

        sexDialog = new SexSelectDialog(this);
        sexDialog.setSelectTimeCallBackListener(this);
        if ("1".equals(SPConfig.getUserInfo(thisActivity, "sex"))) {
            sexDialog.setSelectSex(1);
        } else {
            sexDialog.setSelectSex(2);
        }
    }

    /**
     * 软键盘与view的灵活切换显示
     *
     * @param layout
     * @param view
     */
    private void bindKeyboardScroll(final View layout, final View view) {
        // Keyboard height is the root view's height minus the bottom of the visible frame, and
        // more than 100 px counts as shown. Example: root 1920, visible bottom 1100 gives 820, so
        // the keyboard is shown; a view at y 1000 with height 300 then scrolls by 1300 - 1100 =
        // 200. When the keyboard is hidden, the scroll resets to 0.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                layout.getWindowVisibleDisplayFrame(rect);
                int screenHeight = layout.getRootView().getHeight();
                int heightDifference = screenHeight - rect.bottom;//获取键盘高度

                if (heightDifference > 100) { // 假设键盘高度超过100px为弹出状态
                    int[] location = new int[2];
                    view.getLocationInWindow(location);//获取当前绑定View的位置
                    int scrollHeight = (location[1] + view.getHeight()) - rect.bottom;//计算要滚动的距离
                    if (!keyboardShown) {
                        if (focusedField == 2) {
                            layout.scrollTo(0, scrollHeight);
                        }
                    }
                    keyboardShown = true;
                } else {
                    layout.scrollTo(0, 0);
                    keyboardShown = false;
                }
            }
        });
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        // The back arrow finishes the screen without saving, so pending edits are dropped.
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("个人资料");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitleColor(getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
        titleBar.addAction(new TitleBarLayout.TextAction("保存") {
            @Override
            public void performAction(View view) {

                // The progress dialog is shown here, and every exit of saveUserInfo,
                // modifyUserInfo and setUpLoadResult dismisses it. The "no changes" toast also
                // appears when the permission check fails.
                if (changed && Utils.validateUserPermission(thisActivity)) {
                    ProgressUtils.showProgress(thisActivity, "用户资料保存中...");
                    saveUserInfo();
                } else {
                    ToastUtils.showShort("您未进行任何修改");
                }

            }
        });
    }

    /**
     * Runs only from the save action, after the progress dialog is shown.
     */
    private void saveUserInfo() {
        if (nicknameChanged) {
            // Checks run only if the nickname field ever got focus. Each failure dismisses the
            // progress dialog before returning, because nothing else would close it.
            if (TextUtils.isEmpty(nicknameInput.getText().toString())) {
                ProgressUtils.dismissProgress();
                ToastUtils.showShort("昵称不能为空");
                return;
            } else if (StringUtils.getLength(nicknameInput.getText().toString()) < 4) {
                ProgressUtils.dismissProgress();
                ToastUtils.showShort("昵称太短");
                return;
            }
        }
        // Runs after the checks, so the checks see the raw text; every run of spaces is removed,
        // e.g. "a b  c" becomes "abc".
        nickName = nicknameInput.getText().toString().replaceAll(" +", "");
        // An empty field does not overwrite signature, so clearing the signature leaves the old
        // value, or "", which is then not sent.
        if (signatureChanged) {
            if (!TextUtils.isEmpty(signatureInput.getText().toString()))
                signature = signatureInput.getText().toString();
        }


        // The avatar is uploaded only when a local path and a selection both exist. The compressed
        // file is preferred, and the flow continues in setUpLoadResult instead of calling
        // modifyUserInfo here.
        if (!TextUtils.isEmpty(headPicPath) && selectedMedia.size() != 0) {
            //上传头像
            String compressPath;
            if (selectedMedia.get(0).isCompressed()) {
                compressPath = selectedMedia.get(0).getCompressPath();
                LogUtils.i("dev", "压缩过：" + "path=" + compressPath);
            } else {
                compressPath = selectedMedia.get(0).getPath();
                LogUtils.i("dev", "未压缩过：" + "path=" + compressPath);
            }
            uploadPresenter.uploadHeadImgFile(AppConstants.File_Head, Utils.getFileType(compressPath), compressPath, "", "");
        } else {
            modifyUserInfo();
        }
    }

    /*
    修改用户信息----保存
     */
    private void modifyUserInfo() {
        // The JSON is passed through Utils.encodeString before it is sent.
        String param = buildUserInfoJson();
        LogUtils.i("dev", "param=" + param);
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(param), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ProgressUtils.dismissProgress();
                // These conditions mirror buildUserInfoJson, so the local copy receives exactly
                // the fields that were sent; after an upload, headPicPath here is the server file
                // name.
                if (!TextUtils.isEmpty(headPicPath))
                    SPConfig.editUserInfo(thisActivity, "headPic", headPicPath);
                if (!TextUtils.isEmpty(nickName) && nicknameChanged)
                    SPConfig.editUserInfo(thisActivity, "nickName", nickName);
                if (!TextUtils.isEmpty(birthDate))
                    SPConfig.editUserInfo(thisActivity, "birth", birthDate);
                if (!TextUtils.isEmpty(sexValue))
                    SPConfig.editUserInfo(thisActivity, "sex", sexValue);
                if (!TextUtils.isEmpty(signature) && signatureChanged)
                    SPConfig.editUserInfo(thisActivity, "signature", signature);
                if (!TextUtils.isEmpty(cityCode))
                    SPConfig.editUserInfo(thisActivity, "city", cityCode);
                if (!TextUtils.isEmpty(location))
                    SPConfig.editUserInfo(thisActivity, "location", location);
                if (!TextUtils.isEmpty(tags))
                    SPConfig.editUserInfo(thisActivity, "tags", tags);

                // Other screens can refresh their user display from this event before this screen
                // closes.
                EventBus.getDefault().post(new EditUserInfoEvent());
                finish();
            }

            @Override
            public void onFail(BaseResponse response) {
                // The progress dialog is dismissed before the default failure handling; the screen
                // stays open so the user can save again.
                ProgressUtils.dismissProgress();
                super.onFail(response);
            }
        });
    }

    /**
     * 资料设置参数
     */
    private String buildUserInfoJson() {
        // Only non-empty values are added, and nickname and signature also need their change
        // flags. Example: sex 1 picked with stored tags "a,b" gives {"sex":"1","tags":"a,b"}.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(headPicPath))
                jsonObject.put("headPic", headPicPath);
            if (!TextUtils.isEmpty(nickName) && nicknameChanged)
                jsonObject.put("nickName", nickName);
            if (!TextUtils.isEmpty(birthDate))
                jsonObject.put("birth", birthDate);
            if (!TextUtils.isEmpty(sexValue))
                jsonObject.put("sex", sexValue);

            if (!TextUtils.isEmpty(signature) && signatureChanged)
                jsonObject.put("signature", signature);
            if (!TextUtils.isEmpty(cityCode))
                jsonObject.put("city", cityCode);
            if (!TextUtils.isEmpty(location))
                jsonObject.put("location", location);
            if (!TextUtils.isEmpty(tags))
                jsonObject.put("tags", tags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /*
    创建presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // There is no MVP presenter; avatar uploads go through uploadPresenter instead.
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /*
    *
    * 输入字数限制
    * */
    @Override
    public void afterTextChanged(Editable s) {
        wordCountText.setText("（限字 " + s.length() + "/ 100）");
        signatureChanged = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_head://替换头像
                // Each editing entry is gated by validateUserPermission; the tags entry below is
                // not.
                if (Utils.validateUserPermission(thisActivity)) {
                    requestStorageAndPickPhoto();
                }
                break;
            case R.id.rl_sex:
                if (Utils.validateUserPermission(thisActivity) && sexDialog != null) {
                    sexDialog.showDialog();
                }
                break;
            case R.id.rl_time:
                if (Utils.validateUserPermission(thisActivity) && timeDialog != null) {
                    timeDialog.showDialog();
                }
                break;
            case R.id.rl_address:
                if (Utils.validateUserPermission(thisActivity) && addressDialog != null) {
                    addressDialog.showDialog();
                }
                break;
            case R.id.rl_my_tags:
                // Passes the stored sex and age range plus the current tags; the new tags come
                // back in the "tags" extra under REQUEST_CODE_SELECT.
                Intent intent = new Intent(thisActivity, InterestChooseActivity.class);
                intent.putExtra("sex", SPConfig.getUserInfo(thisActivity, "sex"));
                intent.putExtra("ageType", SPConfig.getUserInfo(thisActivity, "ageArea"));
                intent.putExtra("isMainExist", true);
                intent.putExtra("fromType", "userInfoSetting");
                intent.putExtra("changeTags", true);
                intent.putExtra("tags", tags);
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
        }
    }

    private void openPictureSelector() {
        // Opens a single-image gallery with a camera button and compression turned on; the
        // previous selection is passed in, and the result returns under request code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)//主题样式
                .maxSelectNum(1)
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 单选
                .previewImage(false)// 是否可预览图片，true or false
                .previewVideo(false)// 是否可预览视频，true or false
                .enablePreviewAudio(false) // 是否可播放音频，true or false
                .isCamera(true)// 是否显示拍照按钮，true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果, true or false
                .enableCrop(false)// 是否裁剪，true or false
                .compress(true)// 是否压缩
                .synOrAsy(true)// 同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载尺寸，越小越好
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 1:1 3:4 3:2
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片 ： true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音 ： true or false
                .selectionMedia(selectedMedia)// 传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancel, leave the current state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT:
                    // Replaces the tags outright with the returned list, which buildUserInfoJson
                    // then sends.
                    tags = data.getStringExtra("tags");
                    showTags(tags);
                    changed = true;
                    break;
                case 188:
                    // 图片选择
                    selectedMedia = PictureSelector.obtainMultipleResult(data);

                    if (selectedMedia.size() != 0) {// 例如 LocalMedia 里面返回三种path 1.是否压缩 2.压缩路径 3.真实路径
                        LogUtils.i("dev", "media=" + selectedMedia.get(0).getPath());
                        Glide.with(thisActivity).load(selectedMedia.get(0).getPath()).into(headImage);
                        headPicPath = selectedMedia.get(0).getPath();
                        changed = true;
                    }
                    break;
            }
        }
    }

    /*
    选择时间回调
     */
    @Override
    public void selectTime(int year, int month, int day) {
        if (timeDialog != null && timeDialog.isShowing())
            timeDialog.dismiss();
        // Month and day are zero-padded, e.g. 1990, 5, 7 gives "1990-05-07", which is both shown
        // and sent as birth.
        birthDate = year + "-" + twoDigits(month) + "-" + twoDigits(day);
        birthText.setText(birthDate);
        changed = true;
    }

    private String twoDigits(int n) {
        // Pads values below 10 with a leading zero, e.g. 7 gives "07" and 12 gives "12".
        return (n < 10) ? ("0" + n) : String.valueOf(n);
    }

    /*
    回调地址选择
    * */
    @Override
    public void selectAddress(String provinceName, String cityName, String countyName, int provinceCode, int cityCode) {
        if (addressDialog != null && addressDialog.isShowing())
            addressDialog.dismiss();
        changed = true;
        // The city code is kept as a string to fit the JSON and SPConfig. location joins province
        // and city with no separator, while the label puts a space between them, e.g. "AB" versus
        // "A B".
        this.cityCode = String.valueOf(cityCode);
        location = provinceName + cityName;
        addressText.setText(String.format("%s %s", provinceName, cityName));
    }

    /*
    回调性别选择
     */
    @Override
    public void selectSex(int sexParam) {
        // The dialog's preselection is updated only when the dialog was showing.
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();

            sexDialog.setSelectSex(sexParam);
        }
        sexValue = String.valueOf(sexParam);
        // 1 shows 男 and any other value shows 女, matching loadUserInfo.
        sexText.setText(sexParam == 1 ? "男" : "女");
        changed = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus alone marks a change, even without any typing. When the permission check
        // fails, the method returns before anything is flagged.
        if (hasFocus) {
            if (!Utils.validateUserPermission(thisActivity)) return;
            switch (v.getId()) {
                case R.id.et_nickname:
                    focusedField = 1;
                    changed = true;
                    nicknameChanged = true;
                    break;
                case R.id.et_information:
                    focusedField = 2;
                    changed = true;
                    break;
            }
        }
    }

    @Override
    public void setUpLoadResult(boolean result, String fileName) {
        // On success, the server file name replaces the local path in headPicPath before
        // modifyUserInfo builds the JSON. On failure, the toast and the progress dismissal are
        // posted with runOnUiThread so they run on the main thread.
        if (result) {
            LogUtils.i("dev", "上传头像成功fileName=" + fileName);
            // 头像文件
            headPicPath = fileName;
            modifyUserInfo();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

}
