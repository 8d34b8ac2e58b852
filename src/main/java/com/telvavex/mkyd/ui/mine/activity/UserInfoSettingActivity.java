/*
 * Shows and edits the signed-in user's profile: avatar, nickname, signature, sex, birth date,
 * city, interest tags and, for VIP members, a custom header background. Stored values are read
 * from SPConfig into the views. Each picker dialog or child screen writes its choice into a
 * pending field and raises infoChanged. Saving first validates the nickname. It then uploads a
 * newly picked avatar and a newly picked background one at a time through FileUploadPresenter,
 * swapping each local path for the returned one, and only after that sends the non-empty pending
 * fields as JSON. On success the same fields are written back to SPConfig, an EditUserInfoEvent is
 * posted and the screen closes.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.ui.login.activity.InterestChooseActivity;
import com.telvavex.mkyd.widget.dialog.AddressSelectDialog;
import com.telvavex.mkyd.widget.dialog.SexSelectDialog;
import com.telvavex.mkyd.widget.dialog.TimeSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * Acts as its own listener for the text watcher, clicks, focus changes, upload results and the
 * three selection dialogs, so all editing state lives in the fields below and is shared by those
 * callbacks.
 */
public class UserInfoSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, FileUploadView ,AddressSelectDialog.SetSelectAddressCallBackListener, SexSelectDialog.SelectSexCallBackListener, TimeSelectDialog.SelectTimeCallBackListener{
    private EditText nicknameEdit;
    private LinearLayout signLayout;
    private EditText signatureEdit;
    private TextView numText;
    private TextView sexText;
    private TextView birthText;
    private TextView addressText;
    private LinearLayout rootLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout myTagsLayout;
    private TextView myTagsText;

    @BindView(R.id.rl_save)
    RelativeLayout rl_save;


    private int focusedField = 0;//当前的输入框 1表示用户名 2表示签名

    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    @BindView(R.id.common_head)
    CommonHeaderView common_head;

    @BindView(R.id.iv_background)
    MongoliaImageView iv_background;

    @BindView(R.id.ll_change_background)
    LinearLayout ll_change_background;

    @BindView(andes.android.net.R.id.toolbar)
    Toolbar mToolbar;

    //返回按钮
    @BindView(com.dravitro.imsdk.R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.rl_back)
    RelativeLayout mRlBack;
    //名称
    @BindView(com.dravitro.imsdk.R.id.t_title)
    TextView mTTitle;
    //标题父布局
    @BindView(com.dravitro.imsdk.R.id.rl_title)
    RelativeLayout mRlTitle;

    @BindView(R.id.t_save)
    TextView t_save;

    @BindView(R.id.t_vip_tag)
    TextView t_vip_tag;


    /**
     * Created in initUI with this activity as its FileUploadView, so every upload result comes
     * back through setUpLoadResult.
     */
    private FileUploadPresenter uploadPresenter;

    /**
     * Built once in initDialogs; their callbacks selectTime, selectAddress and selectSex close the
     * dialog and store the choice.
     */
    private TimeSelectDialog timeDialog;
    private AddressSelectDialog addressDialog;
    private SexSelectDialog sexDialog;

    /**
     * Must match the literal 100 checked in onActivityResult.
     */
    private int tagsRequestCode = 100;//修改个人标签

    private boolean unusedFlag = false;

    /**
     * Hold the picker's latest result for the avatar and for the background. Each list is replaced
     * wholesale in onActivityResult and passed back to the picker as the preselection, and its
     * first entry is the file that gets uploaded.
     */
    private List<LocalMedia> selectedHeadMedia = new ArrayList<>();
    private List<LocalMedia> selectedBackgroundMedia = new ArrayList<>();




    /**
     * Holds the picked local file path until the background upload finishes, then the path
     * returned by the upload; a non-empty value is both sent and stored as vipBackground.
     */
    private String backgroundPath = "";//用户的自定义背景
    /**
     * nicknameChanged is raised when the nickname box gains focus, signatureChanged on every
     * signature text change; both gate whether that field is sent and stored, while infoChanged
     * gates saving at all.
     */
    private boolean nicknameChanged, signatureChanged,infoChanged = false;
    /**
     * uploadingHead tells setUpLoadResult whether the finished upload was the avatar or the
     * background; isVip is decided in loadUserInfo; editingBackground tells onActivityResult which
     * list a picker result belongs to.
     */
    private boolean uploadingHead,isVip,editingBackground;

    /**
     * Empty strings mean unchanged: buildUserInfoJson and the success handler skip every empty
     * value. headPicPath follows the same local-then-uploaded path swap as backgroundPath.
     */
    private String nicknameValue = "", headPicPath = "",  sexValue = "",birthValue = "",signatureValue = "";//需要提交的信息
    /**
     * These start as null, which TextUtils.isEmpty treats as empty, so they are skipped until
     * chosen; tagsValue is preloaded from the stored tags, so stored tags are resent on every
     * save.
     */
    private String cityCode,locationValue,tagsValue;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoSettingActivity.class));
    }

    @Override
    protected BasePresenter createPresenter() {
        // No base presenter is used; uploads go through uploadPresenter instead.
        return null;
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
        // Registered before loadUserInfo runs and unregistered in onDestroy; EventBus holds
        // subscribers strongly, so the two calls must stay paired.
        EventBus.getDefault().register(this);
        signatureEdit = (EditText) findViewById(R.id.et_information);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        numText = (TextView) findViewById(com.dravitro.imsdk.R.id.t_num);
        sexText = (TextView) findViewById(com.dravitro.imsdk.R.id.t_sex);
        birthText = (TextView) findViewById(R.id.t_birth);
        addressText = (TextView) findViewById(R.id.t_address);
        rootLayout = (LinearLayout) findViewById(com.dravitro.imsdk.R.id.ll_root);
        signLayout = (LinearLayout) findViewById(R.id.ll_sign);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time);
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address);
        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        myTagsLayout = (RelativeLayout) findViewById(R.id.rl_my_tags);
        myTagsText = (TextView) findViewById(R.id.tv_my_tags);
        timeLayout.setOnClickListener(this);
        myTagsLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        // The watcher is attached before loadUserInfo fills the signature, so putting a stored
        // non-empty signature into the box already sets signatureChanged and updates the counter.
        signatureEdit.addTextChangedListener(this);
        signatureEdit.setOnFocusChangeListener(this);
        nicknameEdit.setOnFocusChangeListener(this);
        common_head.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        rl_save.setOnClickListener(this);
        ll_change_background.setOnClickListener(this);
        // 标题栏透明度渐变
        //填充状态栏
        int toolbarH = SizeUtils.dp2px(44.0F) + getStatusBarHeight();
        // Toolbar and title bar get the same height, 44dp in pixels plus the status bar height, so
        // both include the status bar area.
        CollapsingToolbarLayout.LayoutParams layoutParams = new CollapsingToolbarLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolbarH);
        mToolbar.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, toolbarH);
        mRlTitle.setLayoutParams(rlParams);
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha is how far the app bar has collapsed, from 0 when fully expanded to 1 when
                // fully collapsed; an offset of -150 with a scroll range of 300 gives 0.5.
                float alpha = Math.abs(verticalOffset) / ((float) appBarLayout.getTotalScrollRange());

                if (mImgBack == null||mRlTitle==null||mTTitle==null||t_save==null) {
                    return;
                }
                // Fully expanded gives a transparent title bar with white back icon and text over
                // the header image; fully collapsed or anywhere in between gives an opaque white
                // bar with dark icon and text. Exact comparisons work because 0/range and
                // range/range give exactly 0 and 1.
                if (alpha == 0) {

                    mRlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    updateTitleStyle(1,1);
                } else if (alpha == 1) {
                    mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    updateTitleStyle(1,2);
                } else {
                    mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    updateTitleStyle(alpha,0);
                }
            }
        });
        uploadPresenter = new FileUploadPresenter(this, thisActivity);
        //初始化各个dialog
        initDialogs();
        loadUserInfo(); // 加载用户信息
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
    }

    /**
     * 更新标题的样式
     * @param alpha
     */
    private void updateTitleStyle(float alpha,int state) {
        // Only the state argument decides the look: 1 gives the white back icon and white title
        // and save text, while 0 and 2 both give the black icon and color_text1 text.
        switch (state){
            case 0://变化状态
                mImgBack.setImageResource(R.drawable.icon_black_back);
                mTTitle.setTextColor(getResources().getColor(R.color.color_text1));
                t_save.setTextColor(getResources().getColor(R.color.color_text1));
                break;
            case 1://未变化状态
                mImgBack.setImageResource(R.drawable.icon_white_back);
                mTTitle.setTextColor(getResources().getColor(andes.android.net.R.color.white));
                t_save.setTextColor(getResources().getColor(andes.android.net.R.color.white));
                break;
            case 2://变化状态
                mImgBack.setImageResource(R.drawable.icon_black_back);
                mTTitle.setTextColor(getResources().getColor(R.color.color_text1));
                t_save.setTextColor(getResources().getColor(R.color.color_text1));
                break;
        }


    }

    /**
     * Fills every view from the stored user info; it runs at start-up and again on each
     * EditUserInfoEvent. Fields with no stored value are either left as they are or shown as not
     * set, and any sex other than "1", including none, shows as female.
     */
    private void loadUserInfo() {
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "headPic"))) {
            Glide.with(thisActivity).load(SPConfig.getUserInfo(thisActivity, "headPic")).into(common_head.getImgHead());
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "nickName"))) {
            nicknameEdit.setText(SPConfig.getUserInfo(thisActivity, "nickName"));
        }
        if ("1".equals(SPConfig.getUserInfo(thisActivity, "sex"))) {
            sexText.setText("男");
        } else {
            sexText.setText("女");
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "birth"))) {
            birthText.setText(SPConfig.getUserInfo(thisActivity, "birth"));
        } else {
            birthText.setText("未设置");
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "location"))) {
            addressText.setText(SPConfig.getUserInfo(thisActivity, "location"));
        } else {
            addressText.setText("未设置");
        }
        if (!TextUtils.isEmpty(SPConfig.getUserInfo(thisActivity, "signature"))) {
            signatureEdit.setText(SPConfig.getUserInfo(thisActivity, "signature"));
        }
        tagsValue = SPConfig.getUserInfo(thisActivity, "tags");
        showTags(tagsValue);
        //判断是否是VIP 并加载相应的背景图
        String vipFlag = SPConfig.getUserInfo(this, "vipFlag");
        String vipExpire = SPConfig.getUserInfo(this, "vipExpireTime");
        // The user counts as VIP only when the flag is "1", an expiry is stored, and the current
        // time is not past TimeUtil.dateToMin of that expiry, a value compared directly with
        // System.currentTimeMillis. Only a VIP gets isVip, the hidden badge and the stored custom
        // background with its cover; everyone else gets the bundled default image without cover.
        if ("1".equals(vipFlag) && vipExpire != null) {
            long dateToMin = TimeUtil.dateToMin(vipExpire);
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis <= dateToMin) {
                isVip = true;
                common_head.setIsVip(1);
                t_vip_tag.setVisibility(View.INVISIBLE);
                String backgroundUrl = SPConfig.getUserInfo(thisActivity, "vipBackground");
                if(!TextUtils.isEmpty(backgroundUrl)){
                    Glide.with(thisActivity).load(backgroundUrl).into(iv_background);
                    iv_background.setIsShowCover(true);
                }
            } else {
                t_vip_tag.setVisibility(View.VISIBLE);
                GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.image_head_backgroud, iv_background);
                iv_background.setIsShowCover(false);
                common_head.setIsVip(0);
            }
        } else {
            t_vip_tag.setVisibility(View.VISIBLE);
            GlideImageLoader.loadLocalImage(com.dravitro.imsdk.R.drawable.image_head_backgroud, iv_background);
            iv_background.setIsShowCover(false);
            common_head.setIsVip(0);
        }
        // A stored identifyFlag of "1" maps to setIsIdentify(0); any other value, including none,
        // maps to 1.
        if ("1".equals(SPConfig.getUserInfo(this, "identifyFlag"))) {
            common_head.setIsIdentify(0);
        } else {
            common_head.setIsIdentify(1);
        }
    }

    /**
     * 设置标签文本
     * @param tags
     */
    private void showTags(String tags) {
        // Commas become the 、 separator for display only, so "a,b" shows as "a、b" while tagsValue
        // keeps the comma form that is sent. An empty value leaves the previous text in place.
        if (!TextUtils.isEmpty(tags)) {
            String newTags = tags.replace(",", "、");
            myTagsText.setText(newTags);
        }
    }

    /**
     * The gallery opens only once the storage permission is granted. The picture cache is cleared
     * right after the selector is launched, unless a picked image is still waiting to be uploaded.
     */
    private void pickImage(List<LocalMedia> selectedMedia) {
        // The list passed in belongs to the image being edited, so the picker opens with that
        // image's earlier pick preselected.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGallery(selectedMedia);
                if (selectedHeadMedia.isEmpty() && selectedBackgroundMedia.isEmpty()) {
                    PictureFileUtils.deleteCacheDirFile(UserInfoSettingActivity.this);
                }
            }
        });

    }

    /**
     * 初始化各弹窗
     */
    private void initDialogs() {
        //时间选择弹窗
        timeDialog = new TimeSelectDialog(this);
        timeDialog.setSelectTimeCallBackListener(this);
        //地址选择弹窗
        addressDialog = new AddressSelectDialog(this);
        addressDialog.setSelectAddressCallBackListener(this);
        //性别选择弹窗
        sexDialog = new SexSelectDialog(this);
        sexDialog.setSelectTimeCallBackListener(this);
        //根据用户信息设置性别的默认选择
        if ("1".equals(SPConfig.getUserInfo(thisActivity, "sex"))) {
            // Preselects the dialog from the stored value: "1" selects 1, anything else, including
            // no stored value, selects 2.
            sexDialog.setSelectSex(1);
        } else {
            sexDialog.setSelectSex(2);
        }
    }

    /**
     * 用户提交了修改
     */
    private void submitChanges() {
        // Nickname checks apply only once the nickname box has gained focus; each failure closes
        // the progress dialog that onClick opened before returning, so nothing is uploaded or
        // sent.
        if (nicknameChanged && TextUtils.isEmpty(nicknameEdit.getText().toString())) {
            ProgressUtils.dismissProgress();
            ToastUtils.showShort("昵称不能为空");
            return;
        }
        // The minimum of 4 is measured by StringUtils.getLength, not by String.length.
        if (nicknameChanged && StringUtils.getLength(nicknameEdit.getText().toString()) < 4) {
            ProgressUtils.dismissProgress();
            ToastUtils.showShort("昵称太短");
            return;
        }
        //用户的新昵称
        nicknameValue = nicknameEdit.getText().toString().replaceAll(" +","");
        // 用户的新签名
        if (signatureChanged) {
            // Runs of spaces were stripped from the nickname just above, so "a  b" becomes "ab".
            // The signature is taken only when it changed and is not empty, so clearing the box
            // leaves signatureValue as it was and nothing is sent for it.
            if (!TextUtils.isEmpty(signatureEdit.getText().toString())) {
                signatureValue = signatureEdit.getText().toString();
            }
        }
        // Uploads run one at a time. If an avatar was picked it goes first and setUpLoadResult
        // chains the rest; with only a background picked, that upload starts here; with no new
        // image the update is sent at once. The compressed file is uploaded when the picker made
        // one, otherwise the original.
        if (!TextUtils.isEmpty(headPicPath) && selectedHeadMedia.size() != 0) {
            uploadingHead = true;
            String path = "";
            //判断图片是否进行了压缩
            if (selectedHeadMedia.get(0).isCompressed()) {
                path = selectedHeadMedia.get(0).getCompressPath();
                LogUtils.i("zjz", "压缩过：path=" + path);
            } else {
                path = selectedHeadMedia.get(0).getPath();
                LogUtils.i("zjz", "未压缩过：path=" + path);
            }
            // Both images go through the same head-image upload call and category; only
            // uploadingHead tells the results apart.
            uploadPresenter.uploadHeadImgFile(AppConstants.File_Head, ".jpg", path, "", "");
        } else if (!TextUtils.isEmpty(backgroundPath) && selectedBackgroundMedia.size() != 0) {
            uploadingHead = false;
            String path = "";
            //判断图片是否进行了压缩
            if (selectedBackgroundMedia.get(0).isCompressed()) {
                path = selectedBackgroundMedia.get(0).getCompressPath();
            } else {
                path = selectedBackgroundMedia.get(0).getPath();
            }
            uploadPresenter.uploadHeadImgFile(AppConstants.File_Head, ".jpg", path, "", "");
        } else {
            updateUserInfo();
        }
    }

    private void updateUserInfo() {
        // The JSON passes through Utils.encodeString before it reaches modifyuserinfo.
        String param = buildUserInfoJson();
        LogUtils.i("zjz","param="+param);
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(param), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The stored profile is updated with exactly the fields that buildUserInfoJson
                // included, using the same emptiness and change checks, so local data matches what
                // was sent.
                ProgressUtils.dismissProgress();
                //保存新的用户信息
                if (!TextUtils.isEmpty(headPicPath)) {
                    SPConfig.editUserInfo(thisActivity,"headPic", headPicPath);
                }
                if (!TextUtils.isEmpty(nicknameValue)) {
                    if (nicknameChanged) {
                        SPConfig.editUserInfo(thisActivity,"nickName", nicknameValue);
                    }
                }
                if (!TextUtils.isEmpty(birthValue)) {
                    SPConfig.editUserInfo(thisActivity,"birth", birthValue);
                }
                if (!TextUtils.isEmpty(sexValue)) {
                    SPConfig.editUserInfo(thisActivity,"sex", sexValue);
                }
                if (!TextUtils.isEmpty(signatureValue)) {
                    if (signatureChanged) {
                        SPConfig.editUserInfo(thisActivity,"signature", signatureValue);
                    }
                }
                if (!TextUtils.isEmpty(cityCode)) {
                    SPConfig.editUserInfo(thisActivity,"city", cityCode);
                }
                if (!TextUtils.isEmpty(locationValue)) {
                    SPConfig.editUserInfo(thisActivity,"location", locationValue);
                }
                if (!TextUtils.isEmpty(tagsValue)) {
                    SPConfig.editUserInfo(thisActivity,"tags", tagsValue);
                }
                if (!TextUtils.isEmpty(backgroundPath)) {
                    SPConfig.editUserInfo(thisActivity,"vipBackground", backgroundPath);
                }
                //发送修改用户信息的事件
                EventBus.getDefault().post(new EditUserInfoEvent());
                // This activity is itself subscribed to the event just posted, so
                // onEditUserInfoEventBus can also reload its views from the updated store.
                finish();
            }

            @Override
            public void onFail(BaseResponse response) {
                // Failure only closes the progress dialog and defers to the observer's default
                // handling; the pending values stay, so the user can save again.
                ProgressUtils.dismissProgress();
                super.onFail(response);
            }
        });
    }

    /**
     * 构造更新用户信息的json
     * @return
     */
    private String buildUserInfoJson() {
        // Only non-empty values are added, and nickname and signature also need their change flag.
        // A JSONException is printed and whatever was added so far is still returned. For a user
        // with stored tags "a,b" and no stored signature who only picked a birth date, the result
        // is {"birth":"1995-03-07","tags":"a,b"}.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(headPicPath)) {
                json.put("headPic", headPicPath);
            }
            if (!TextUtils.isEmpty(nicknameValue)) {
                if (nicknameChanged) {
                    json.put("nickName", nicknameValue);
                }
            }
            if (!TextUtils.isEmpty(birthValue)) {
                json.put("birth", birthValue);
            }
            if (!TextUtils.isEmpty(sexValue)) {
                json.put("sex", sexValue);
            }
            if (!TextUtils.isEmpty(signatureValue)) {
                if (signatureChanged) {
                    json.put("signature", signatureValue);
                }
            }
            if (!TextUtils.isEmpty(cityCode)) {
                json.put("city", cityCode);
            }
            if (!TextUtils.isEmpty(locationValue)) {
                json.put("location", locationValue);
            }
            if (!TextUtils.isEmpty(tagsValue)) {
                json.put("tags", tagsValue);
            }
            if (!TextUtils.isEmpty(backgroundPath)) {
                json.put("vipBackground", backgroundPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refreshes the length counter, so 12 characters shows （限字 12/ 100）, and marks the
        // signature as changed; it also fires when the text is set from code. It does not raise
        // infoChanged; only gaining focus does that.
        numText.setText("（限字 " + s.length() + "/ 100）");
        signatureChanged = true;
    }

    @Override
    public void onClick(View v) {

        // Each profile-editing action first passes Utils.validateUserPermission and returns here
        // if it fails; back and the tags row skip that check.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.common_head://头像
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                // Must be set before the picker opens so onActivityResult stores the result in the
                // right list.
                editingBackground = false;
                pickImage(selectedHeadMedia);
                break;
            case R.id.rl_sex://性别选择
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                if (sexDialog != null) {
                    sexDialog.showDialog();
                }

                break;
            case R.id.rl_my_tags:
                // Opens the tag chooser with the stored sex and age area and the current tags; its
                // result comes back under tagsRequestCode.
                Intent intent = new Intent(thisActivity, InterestChooseActivity.class);
                intent.putExtra("sex", SPConfig.getUserInfo(thisActivity, "sex"));
                intent.putExtra("ageType", SPConfig.getUserInfo(thisActivity, "ageArea"));
                intent.putExtra("isMainExist", true);
                intent.putExtra("fromType",
                        "userInfoSetting");
                intent.putExtra("changeTags", true);
                intent.putExtra("tags", tagsValue);
                startActivityForResult(intent, tagsRequestCode);
                break;
            case R.id.rl_time:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                if (timeDialog != null) {
                    timeDialog.showDialog();
                }
                break;
            case R.id.rl_address:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                if (addressDialog != null) {
                    addressDialog.showDialog();
                }
                break;
            case R.id.ll_change_background:
                if (!Utils.validateUserPermission(thisActivity)) {
                    return;
                }
                // Only a VIP may pick a background; others go to the OpenVipActivity route instead
                // of the picker.
                if (isVip) {
                    editingBackground = true;
                    pickImage(selectedBackgroundMedia);
                } else {
                    ARouter.getInstance().build("/app/activity/OpenVipActivity").navigation();
                }
                break;
            case R.id.rl_save://保存提交修改
                // The progress dialog opened here is closed by whichever of submitChanges,
                // setUpLoadResult or updateUserInfo ends the chain. If nothing has raised
                // infoChanged, the no-changes toast is shown instead.
                if (infoChanged && Utils.validateUserPermission(thisActivity)) {
                    ProgressUtils.showProgress(thisActivity, "用户资料保存中...");
                    submitChanges();
                } else {
                    ToastUtils.showShort("您未进行任何修改");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens a single-choice image picker with a camera button and compression on; the result comes
     * back to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery(List<LocalMedia> list) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .hideBottomControls(false)// 是否显示uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(list)// 传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the pending values stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The literal 100 is the value of tagsRequestCode. A missing tags extra leaves
                // tagsValue null, which is then neither shown nor sent.
                case 100://从标签选择页返回的数据
                    tagsValue = data.getStringExtra("tags");
                    showTags(tagsValue);
                    infoChanged = true;
                    break;
                case PictureConfig.CHOOSE_REQUEST://从图片选择器返回的数据
                    // The local file path is shown at once and kept as the pending path. An empty
                    // result still replaces the list but keeps the earlier path, and submitChanges
                    // then skips that upload because the list is empty.
                    if (editingBackground) {
                        selectedBackgroundMedia = PictureSelector.obtainMultipleResult(data);
                        if (selectedBackgroundMedia.size() != 0) {
                            //用户自己选择图片
                            LogUtils.i("zjz","media2="+selectedBackgroundMedia.get(0).getPath());
                            Glide.with(thisActivity).load(selectedBackgroundMedia.get(0).getPath()).into(iv_background);
                            iv_background.setIsShowCover(true);
                            backgroundPath = selectedBackgroundMedia.get(0).getPath();
                            infoChanged = true;
                        }
                    } else {
                        selectedHeadMedia = PictureSelector.obtainMultipleResult(data);
                        if (selectedHeadMedia.size() != 0) {
                            LogUtils.i("zjz","media="+selectedHeadMedia.get(0).getPath());
                            Glide.with(thisActivity).load(selectedHeadMedia.get(0).getPath()).into(common_head.getImgHead());
                            headPicPath = selectedHeadMedia.get(0).getPath();
                            infoChanged = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void selectTime(int year, int month, int day) {
        if (timeDialog != null && timeDialog.isShowing()) {
            timeDialog.dismiss();
        }
        // Joins year, month and day as passed in, with month and day zero-padded, so 1995, 3, 7
        // gives 1995-03-07.
        birthValue = year + "-" + twoDigits(month) + "-" + twoDigits(day);
        birthText.setText(birthValue);
        infoChanged = true;
    }

    private String twoDigits(int value) {
        // Pads only single digits: 7 becomes 07, 12 stays 12.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    @Override
    public void selectAddress(String province, String city, String district, int code, int cityCode) {
        if (addressDialog != null && addressDialog.isShowing()) {
            addressDialog.dismiss();
        }
        infoChanged = true;
        // The cityCode argument shadows the field, hence this. The stored location joins province
        // and city without a space while the label shows them with one, so P and C give "PC" and
        // "P C".
        this.cityCode = String.valueOf(cityCode);
        locationValue = province + city;
        addressText.setText(String.format("%s %s", province, city));
    }

    @Override
    public void selectSex(int sex) {
        // The dialog's own selection is synced only when it was still showing.
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
            sexDialog.setSelectSex(sex);
        }
        // 1 shows as male and any other value as female, the same mapping loadUserInfo uses.
        sexValue = String.valueOf(sex);
        sexText.setText(sex == 1 ? "男" : "女");
        infoChanged = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus changes state, and only after the permission check passes; losing
        // focus does nothing. Focusing the nickname arms its validation and sending, while
        // focusing the signature only raises infoChanged, since signatureChanged comes from the
        // text watcher.
        if (!hasFocus || Utils.validateUserPermission(thisActivity)) {
            switch (v.getId()) {
                case R.id.et_nickname:
                    if (hasFocus){
                        focusedField = 1;
                        infoChanged = true;
                        nicknameChanged = true;
                    }
                    break;
                case R.id.et_information:
                    if (hasFocus){
                        focusedField = 2;
                        infoChanged = true;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void setUpLoadResult(boolean flag, String path) {
        if (flag) {
            LogUtils.i("zjz","上传头像成功fileName="+path);
            // An avatar result replaces the local headPicPath with the returned path, then starts
            // the background upload if one is pending, otherwise sends the profile. A background
            // result replaces backgroundPath and sends the profile. With both picked, the calls
            // run avatar upload, background upload, then updateUserInfo.
            if (uploadingHead) {
                uploadingHead = false;
                headPicPath = path;
                if (!TextUtils.isEmpty(backgroundPath) && selectedBackgroundMedia.size() != 0) {
                    uploadingHead = false;
                    String url = "";
                    //判断图片是否进行了压缩
                    if (selectedBackgroundMedia.get(0).isCompressed()) {
                        url = selectedBackgroundMedia.get(0).getCompressPath();
                    } else {
                        url = selectedBackgroundMedia.get(0).getPath();
                    }
                    uploadPresenter.uploadHeadImgFile(AppConstants.File_Head, ".jpg", url, "", "");
                } else {
                    updateUserInfo();
                }
            } else {
                backgroundPath = path;
                updateUserInfo();
            }
        } else {
            // The failure toast and dialog dismissal are posted to the UI thread; the pending
            // values stay, so saving again restarts from the avatar upload if one was picked.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    ProgressUtils.dismissProgress();
                }
            });
        }

    }

    /**
     * Runs on the main thread because it touches views; it reloads from the store after any
     * profile edit, including this screen's own save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserInfoEventBus(EditUserInfoEvent event) {
        //修改用户信息刷新页面
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI.
        EventBus.getDefault().unregister(this);
    }
}
