/*
 * Collects a user's profile on a setup screen and saves it. The profile covers avatar, nickname,
 * signature, sex, birth date, address, tags and an optional invite code; after saving, the screen
 * opens the recommended-users screen. Choices arrive through dialog callbacks, the tag activity
 * result and the picture picker result, and are held in string fields that buildUserInfoJson reads
 * at submit time. Submitting is a chain: sex check, optional invite code binding, nickname length
 * check, optional avatar upload through FileUploadPresenter, then modifyUserInfo, whose success
 * writes the same values into SPConfig. For users whose stored userType is "1", a WeChat bind
 * entry sends an auth request whose result comes back as a LoginThirdEvent over EventBus,
 * registered in bindViews and unregistered in onDestroy.
 */
package com.telvavex.mkyd.ui.login.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.event.LoginThirdEvent;
import com.telvavex.mkyd.ui.login.activity.InterestChooseActivity;
import com.telvavex.mkyd.ui.login.activity.LoginActivity;
import com.telvavex.mkyd.ui.login.activity.UsersRecommendActivity;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.AddressSelectDialog;
import com.telvavex.mkyd.widget.dialog.SexSelectDialog;
import com.telvavex.mkyd.widget.dialog.TimeSelectDialog;
import com.telvavex.mkyd.widget.dialog.mine.AccountBindHint1Dialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BindYqCodeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.BindAccountResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

/**
 * Acts as its own listener for clicks, signature edits, focus, all three selection dialogs, upload
 * results and the account bind hint dialog, so every input ends up in this fragment's fields.
 */
public class PerfectPersonInfoFragment extends BaseContainerFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, FileUploadView
        , AddressSelectDialog.SetSelectAddressCallBackListener
        , SexSelectDialog.SelectSexCallBackListener
        , TimeSelectDialog.SelectTimeCallBackListener
        , AccountBindHint1Dialog.OnAccountBindCallback{
    private EditText etInformation;
    private EditText etNickname;
    private TextView tNum;
    private TextView tSex;
    private TextView tBirth;
    private TextView tAddress;
    private RelativeLayout rlTime,rlSex;
    private RelativeLayout rlAddress;
    private CircleImageView headImage;
    private RelativeLayout rlMyTags;
    private TextView tvMyTags;
    private Button btnFinish;
    private ShadowLayout shadowAdd;
    private EditText etYqCode;
    private TextView tWxLogin;
    /**
     * fromType, isMainExist, mwBean and gtBean are filled from the arguments and are only handed
     * on to UsersRecommendActivity.startActivity after a successful save.
     */
    private String fromType;
    private boolean isMainExist;
    private MWIntentBean mwBean;
    private GetUiBean gtBean;

    private TimeSelectDialog timeDialog;
    private AddressSelectDialog addressDialog;
    private SexSelectDialog sexDialog;

    /**
     * Created in bindViews with the host activity cast to RxAppCompatActivity; it reports back
     * through setUpLoadResult.
     */
    private FileUploadPresenter uploadPresenter;//文件上传presenter

    private int focusState = 0;// 0默认 1昵称 2简介
    /**
     * Flipped by the global layout listener so the scroll for the signature field happens only on
     * the first layout pass after the keyboard opens.
     */
    private boolean keyboardShown = false;

    /**
     * Replaced by the picker result in onActivityResult and passed back to the picker as the
     * preselected items; saveProfile uploads only the first element.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();//上传图用

    /**
     * Comma-separated string returned by the tag activity; sent to the server as is and shown with
     * the commas replaced.
     */
    private String tags;//我的标签
    private IWXAPI wxApi;//微信客户端
    /**
     * Set from a successful WeChat bind and written to SPConfig again when a WeChat account merge
     * succeeds.
     */
    private String wxName;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate attaches the layout to the
        // container and returns the container itself, so the ids below are looked up from there.
        View view = inflater.inflate(R.layout.fragment_perfect_persion_info, container, true);
        bindViews(view);
        return view;
    }

    @Override
    protected BaseContract.Presenter providePresenter(Context context) {
        // No MVP presenter is used; network calls go straight through ApiUtils and the upload
        // presenter.
        return null;
    }

    private void bindViews(View view){
        // Guarded because EventBus throws when the same subscriber registers twice; this
        // registration pairs with the unregister in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        headImage =  view.findViewById(R.id.img_head);
        etInformation = view.findViewById(R.id.et_information);
        etNickname = view.findViewById(R.id.et_nickname);
        tNum = view.findViewById(com.dravitro.imsdk.R.id.t_num);
        tSex = view.findViewById(com.dravitro.imsdk.R.id.t_sex);
        tBirth = view.findViewById(R.id.t_birth);
        tAddress = view.findViewById(R.id.t_address);
        rlTime = view.findViewById(R.id.rl_time);
        rlAddress = view.findViewById(R.id.rl_address);
        rlSex = view.findViewById(R.id.rl_sex);
        rlMyTags = view.findViewById(R.id.rl_my_tags);
        tvMyTags = view.findViewById(R.id.tv_my_tags);
        btnFinish = view.findViewById(R.id.btn_finish);
        shadowAdd = view.findViewById(R.id.shadow_add);
        etYqCode = view.findViewById(R.id.et_yq_code);
        tWxLogin = view.findViewById(R.id.t_wx_login);

        rlTime.setOnClickListener(this);
        rlMyTags.setOnClickListener(this);
        rlAddress.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        etInformation.addTextChangedListener(this);
        etInformation.setOnFocusChangeListener(this);
        etNickname.setOnFocusChangeListener(this);
        headImage.setOnClickListener(this);
        tWxLogin.setOnClickListener(this);


        // The cast requires the host activity to be an RxAppCompatActivity; the ApiUtils calls
        // below cast mContext the same way.
        uploadPresenter = new FileUploadPresenter(this,(RxAppCompatActivity)getActivity());

        // Dialogs are built before loadUserInfo, and loadUserInfo also reads the arguments, so the
        // pass-through values are in place before any click can start a save.
        initDialogs();
        loadUserInfo();

        // wxApi is created only in this branch, together with making the bind entry visible.
        if("1".equals(SPConfig.getUserInfo(mContext,"userType"))){//显示微信绑定入口
            tWxLogin.setVisibility(View.VISIBLE);
            initWxApi();
        }

        // Attaches the keyboard resize helper to the activity content view so the form adjusts
        // when the soft keyboard opens.
        AndroidBug5497Workaround.assistActivity(getActivity().findViewById(android.R.id.content));
    }

    /**
     * 初始化wxapi
     */
    private void initWxApi() {
        // The client is built and then registered with the same app id; both steps must happen
        // before sendReq is used.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        //头像
        headPic  = SPConfig.getUserInfo(mContext,"headPic");
        // headPic has just been seeded from stored user info, so a save without picking a new
        // image resends this stored value in the JSON.
        if(!TextUtils.isEmpty(headPic)){
            GlideImageLoader.loadImageToCircleHeader(headPic,headImage);
        }

        //性别
        sex = SPConfig.getUserInfo(mContext,"sex");
        // Seeding sex from storage lets submitProfile pass its sex check without opening the
        // dialog; a stored value other than "1" or "2" leaves the label as it was and will block
        // submission.
        if(!TextUtils.isEmpty(sex)){
            if("1".equals(sex)){
                tSex.setText("男");
            }
            if("2".equals(sex)){
                tSex.setText("女");
            }
        }

        //读取传入参数
        readArguments();
    }

    /**
     * 读取传入参数
     */
    private void readArguments() {
        // Arguments are optional; without a bundle, fromType and the beans stay null and
        // isMainExist stays false, and they are forwarded that way.
        Bundle bundle = getArguments();
        if(bundle != null){
            fromType = bundle.getString("fromType");
            isMainExist = bundle.getBoolean("isMainExist",false);
            mwBean = bundle.getParcelable("mw_bean");
            gtBean = bundle.getParcelable("gt_bean");
        }
    }

    private void showTags(final String addTagStr){//显示我的标签
        if(!TextUtils.isEmpty(addTagStr)){
            // Example: "a,b,c" is shown as "a、b、c"; an empty or null string leaves the previous
            // label text.
            String names = addTagStr.replace(",","、");
            tvMyTags.setText(names);
        }
    }

    private void requestStoragePermission(){//获取存储权限
        // The gallery opens only after storage permission is granted, and the picker's cache
        // directory is cleared right after it is launched.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openGallery2();
                PictureFileUtils.deleteCacheDirFile(mContext);
            }
        });
    }

    private void initDialogs() {
        // Each dialog is created once per view and reports back to this fragment through
        // selectTime, selectAddress or selectSex.
        timeDialog = new TimeSelectDialog(getActivity());
        timeDialog.setSelectTimeCallBackListener(this);
        addressDialog = new AddressSelectDialog(getActivity());
        addressDialog.setSelectAddressCallBackListener(this);
        sexDialog = new SexSelectDialog(getActivity());
        sexDialog.setSelectTimeCallBackListener(this);
    }

    private void addKeyboardListener(final View contentView, final View focusView){//焦点控制键盘监听
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = contentView.getRootView().getHeight();
                int keypadHeight = screenHeight - rect.bottom;
                if(keypadHeight > 100){//键盘弹起
                    int[] location = new int[2];
                    focusView.getLocationInWindow(location);
                    //scroll view位移距离 = 获取组件Y方向最下端距离窗口最顶端的距离 + 组件自身高度 - 组件底部到窗口最下端距离
                    int y = location[1]+focusView.getHeight()-rect.bottom;
                    if(!keyboardShown && focusState == 2){
                        contentView.scrollTo(0,y);
                    }
                    keyboardShown = true;
                }else{
                    contentView.scrollTo(0,0);
                    keyboardShown = false;
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change to the signature field, e.g. 12 characters shows "12/ 100", and
        // marks the signature as edited so it is sent and stored on save.
        tNum.setText("（限字 " + s.length() + "/ 100）");
        signatureEdited = true;
    }

    @Override
    public void onClick(View view) {
        // The avatar, sex, birth date and address actions first pass Utils.validateUserPermission;
        // the WeChat, tags and finish actions skip that check.
        switch (view.getId()){
            case R.id.img_head:
                if(Utils.validateUserPermission(mContext)){
                    requestStoragePermission();
                }
                break;
            case R.id.rl_sex://选择性别
                if(Utils.validateUserPermission(mContext) && sexDialog!=null){
                    sexDialog.showDialog();
                }
                break;
            case R.id.t_wx_login://微信绑定
                sendWechatAuth();
                break;
            case R.id.rl_my_tags://我的标签
                // Request code 100 is matched in onActivityResult, which reads the "tags" extra
                // back; the current tags are passed in so the chooser can start from them.
                Intent intent = new Intent(mContext, InterestChooseActivity.class);
                intent.putExtra("sex",SPConfig.getUserInfo(mContext,"sex"));
                intent.putExtra("ageType", SPConfig.getUserInfo(mContext,"ageArea"));
                intent.putExtra("isMainExist", true);
                intent.putExtra("fromType","userInfoSetting");
                intent.putExtra("changeTags",true);
                intent.putExtra("tags", tags);
                startActivityForResult(intent,100);
                break;
            case R.id.rl_time://选择出生日期
                if(Utils.validateUserPermission(mContext) && timeDialog!=null){
                    timeDialog.showDialog();
                }
                break;
            case R.id.rl_address://选择地址
                if(Utils.validateUserPermission(mContext) && addressDialog!=null){
                    addressDialog.showDialog();
                }
                break;
            case R.id.btn_finish://完成设置
                submitProfile();
                break;
        }
    }

    /**
     * 发送微信验证
     */
    private void sendWechatAuth() {
        // When the WeChat app is missing only a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("没有安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The auth result does not return here; it arrives later as a LoginThirdEvent handled
            // by onMainEventBus.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxApi.sendReq(req);
        }
    }

    /**
     * Delivered on the main thread because the handlers update views and show toasts; only the
     * "weixin" type is acted on, and the "qq" and "weibo" cases do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(LoginThirdEvent event){
        switch (event.getType()){
            case "weixin"://微信登录
                if(event.getMsg().equals("success")){//微信登录成功
                    bindWechat(event);
                }else {//微信登录失败
                    ToastUtils.showShort("微信绑定失败");
                }
                break;
            case "qq":

                break;
            case "weibo":

                break;
        }
    }

    /**
     * 微信绑定接口
     */
    private void bindWechat(LoginThirdEvent event) {
        // Sends the token carried by the event; both callbacks cast the response to
        // BindAccountResponse.
        ApiUtils.bindwx((RxAppCompatActivity)mContext, event.getToken(), new DefaultObserver(mContext) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onWxBindSuccess((BindAccountResponse)baseResponse);
            }

            @Override
            public void onFail(BaseResponse b) {
                onWxBindFail((BindAccountResponse)b);
            }

            // Overwrites wxName, headPic and sex in both the fields and SPConfig, so the next save
            // submits the WeChat avatar and sex; the nickname field gets the WeChat name, and
            // nickName is read from it at save time.
            public void onWxBindSuccess(BindAccountResponse data){
                ToastUtils.showShort("微信绑定成功");
                //保存所以登录信息
                UserInfoEntity userInfo = data.userInfo;
                wxName = userInfo.getWxName();
                headPic = userInfo.getWxHeadPic();
                sex = userInfo.getSex();

                SPConfig.editUserInfo(mContext,"wxName",wxName);
                SPConfig.editUserInfo(mContext,"headPic",headPic);
                SPConfig.editUserInfo(mContext,"sex",sex);

                //填充至界面
                etNickname.setText(wxName);
                if(!TextUtils.isEmpty(headPic)){
                    GlideImageLoader.loadImageToCircleHeader(headPic,headImage);
                }

                if(!TextUtils.isEmpty(sex)){
                    if("1".equals(sex)){
                        tSex.setText("男");
                    }
                    if("2".equals(sex)){
                        tSex.setText("女");
                    }
                }

            }

            // Response code 136 opens the account bind hint dialog; any other code goes to the
            // default failure handling, and a null body is ignored.
            public void onWxBindFail(BindAccountResponse bean){
                if(bean != null){
                    if(bean.getCode() == 136){//弹出双账号合并界面
                        showAccountBindHint(bean);
                    }else {
                        super.onFail(bean);
                    }
                }
            }
        });
    }

    /**
     * The dialog calls back into checkoutAccount or bindAccount on this fragment.
     */
    private void showAccountBindHint(BindAccountResponse bean){
        if(bean != null){
            AccountBindHint1Dialog d = new AccountBindHint1Dialog(getActivity());
            d.setBindCallback(this);
            d.setBindAccountData(bean);
            d.show();
        }
    }

    //完成用户资料设置
    private void submitProfile() {
        //验证性别
        if("1".equals(sex) || "2".equals(sex)){//已经输入了性别
            //先绑定邀请码，成功后保存资料
            String param = etYqCode.getText().toString();
            // Sex must be "1" or "2" first. With an invite code, saveProfile is reached only from
            // the binding's onSuccess, so a failed binding stops the save; without a code the save
            // starts at once.
            if(!TextUtils.isEmpty(param)){
                bindInviteCode(param);
            }else {
                saveProfile();
            }
        }else {
            ToastUtil.showToast(mContext,"请至少选择您的性别");
        }
    }

    /**
     * 绑定邀请码
     * @param inviteCode 邀请码
     */
    private void bindInviteCode(String inviteCode) {
        // The two null arguments are passed as is; on success the response is cast and saveProfile
        // continues the chain.
        ApiUtils.bindyqcode((RxAppCompatActivity)mContext,inviteCode,null,null, new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onInviteCodeBound((BindYqCodeResponse) baseResponse);
            }

            public void onInviteCodeBound(BindYqCodeResponse response){
                saveProfile();
            }
        });
    }

    /**
     * 保存资料
     */
    private void saveProfile() {
        // Spaces are stripped from the stored values, but the length check runs on the raw
        // nickname text through StringUtils.getLength. An empty nickname is accepted; otherwise
        // the length must be at least 4, e.g. a length of 3 shows the too-short toast and nothing
        // is sent.
        nickName = etNickname.getText().toString().replaceAll(" +","");
        signature = etInformation.getText().toString().replaceAll(" +","");
        if(TextUtils.isEmpty(nickName) || StringUtils.getLength(etNickname.getText().toString()) >= 4){
            ProgressUtils.showProgress(getActivity(),"用户资料保存中...");
            //保存头像，性别等信息
            if(!TextUtils.isEmpty(headPic) && selectedMedia.size()!=0){//用户本地选择的头像图片
                String path = "";
                // Prefers the file the picker compressed (compression is turned on in
                // openGallery2) and falls back to the original path.
                if(selectedMedia.get(0).isCompressed()){
                    path = selectedMedia.get(0).getCompressPath();
                    LogUtils.i("PerfectInfo","压缩过：path="+path);
                }else {
                    path = selectedMedia.get(0).getPath();
                    LogUtils.i("PerfectInfo","未压缩过：path="+path);
                }
                // The result comes back in setUpLoadResult; the progress dialog shown above stays
                // up until modifyUserInfo ends or the upload fails.
                uploadPresenter.uploadHeadImgFile(AppConstants.File_Head, ".jpg",path,"","");
            }else {
                modifyUserInfo();
            }
        }else {
            ToastUtils.showShort("昵称太短");
        }

    }

    //修改用户资料
    private void modifyUserInfo(){
        // The JSON is built from the current fields and passed through Utils.encodeString before
        // sending.
        String param = buildUserInfoJson();
        LogUtils.i("PerfectInfo","param="+param);
        ApiUtils.modifyuserinfo((RxAppCompatActivity)mContext, Utils.encodeString(param), new DefaultObserver<BaseResponse>(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showShort("保存用户信息成功");
                // Mirrors the submitted values into SPConfig using the same emptiness checks as
                // buildUserInfoJson, so the stored profile matches what was sent; an empty headPic
                // gets a random default avatar that is stored locally only.
                if(!TextUtils.isEmpty(headPic)){
                    SPConfig.editUserInfo(mContext,"headPic",headPic);
                }else {//随机推荐默认头像
                    randomDefaultHead();
                }
                if(!TextUtils.isEmpty(nickName)){
                    SPConfig.editUserInfo(mContext,"nickName",nickName);
                }

                if(!TextUtils.isEmpty(birth)){
                    SPConfig.editUserInfo(mContext,"birth",birth);
                }

                if(!TextUtils.isEmpty(sex)){
                    SPConfig.editUserInfo(mContext,"sex",sex);
                }
                if(!TextUtils.isEmpty(signature) && signatureEdited){
                    SPConfig.editUserInfo(mContext,"signature",signature);
                }

                if(!TextUtils.isEmpty(cityCode)){
                    SPConfig.editUserInfo(mContext,"city",cityCode);
                }

                if(!TextUtils.isEmpty(location)){
                    SPConfig.editUserInfo(mContext,"location",location);
                }

                if(!TextUtils.isEmpty(tags)){
                    SPConfig.editUserInfo(mContext,"tags",tags);
                }
                // Opens the next screen before the progress dialog is dismissed, handing on sex,
                // tags and the pass-through values from readArguments.
                UsersRecommendActivity.startActivity(getActivity(),sex,tags,isMainExist,fromType,mwBean,gtBean);
                ProgressUtils.dismissProgress();
            }

            @Override
            public void onFail(BaseResponse b) {
                // On failure the progress dialog is hidden and the default observer handling runs;
                // the user stays on this screen and can submit again.
                ProgressUtils.dismissProgress();
                super.onFail(b);
            }
        });
    }

    private void randomDefaultHead(){
        String[] maleHeadPics = {
                "http://static.reader.example/img/headpic/default-male1-1.png",
                "http://static.reader.example/img/headpic/default-male1-2.png",
                "http://static.reader.example/img/headpic/default-male1-3.png",
                "http://static.reader.example/img/headpic/default-male1-4.png"
        };

        String[] femaleHeadPics = {
                "http://static.reader.example/img/headpic/default-female2-1.png",
                "http://static.reader.example/img/headpic/default-female2-2.png",
                "http://static.reader.example/img/headpic/default-female2-3.png",
                "http://static.reader.example/img/headpic/default-female2-4.png",

        };

        // Math.random() returns a value in [0,1), so index runs from 0 to 3, e.g. 0.87 × 4 = 3.48
        // gives 3, which matches the four entries in each array.
        int index = (int) (Math.random() * 4);


        // Any sex other than "1", including empty, picks from the second array.
        if("1".equals(sex)){//男
            SPConfig.editUserInfo(mContext,"headPic",maleHeadPics[index]);
        }else {
            SPConfig.editUserInfo(mContext,"headPic",femaleHeadPics[index]);
        }

    }

    private String buildUserInfoJson() {
        // Only non-empty fields are added, so unset values are left out rather than sent blank,
        // and the signature also needs signatureEdited. A JSONException is only printed, and
        // whatever was added before it is still returned.
        JSONObject json = new JSONObject();
        try {
            if(!TextUtils.isEmpty(headPic)){
                json.put("headPic",headPic);
            }

            if(!TextUtils.isEmpty(nickName)){
                json.put("nickName",nickName);
            }

            if(!TextUtils.isEmpty(birth)){
                json.put("birth",birth);
            }

            if(!TextUtils.isEmpty(sex)){
                json.put("sex",sex);
            }
            if(!TextUtils.isEmpty(signature)&&signatureEdited){
                json.put("signature",signature);
            }

            if(!TextUtils.isEmpty(cityCode)){
                json.put("city",cityCode);
            }

            if(!TextUtils.isEmpty(location)){
                json.put("location",location);
            }

            if(!TextUtils.isEmpty(tags)){
                json.put("tags",tags);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    private void openGallery2() {
        // Set for exactly one image, with a camera entry and compression on; passing selectedMedia
        // preselects the previous pick. The result comes back through onActivityResult with
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_moka_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .compress(true)//是否压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .selectionMedia(selectedMedia)// 是否传入已选图片
                .cropCompressQuality(90)// 裁剪压缩质量 默认90
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so tags and the picked image stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100: {//我的标签
                    // A missing extra sets tags to null; showTags ignores it, and the save then
                    // leaves tags out.
                    tags = data.getStringExtra("tags");
                    showTags(tags);
                }
                break;
                case PictureConfig.CHOOSE_REQUEST: {
                    // 图片选择结果回调
                    selectedMedia = PictureSelector.obtainMultipleResult(data);
                    if(selectedMedia.size()!=0){
                        LogUtils.i("PerfectInfo","media="+selectedMedia.get(0).getPath());
                        Glide.with(mContext).load(selectedMedia.get(0).getPath()).into(headImage);
                        headPic = selectedMedia.get(0).getPath();
                    }
                    break;
                }
                default:
                    break;
            }

        }
    }


    @Override
    public void selectTime(int year, int month, int day) {
        if(timeDialog!=null && timeDialog.isShowing()){
            timeDialog.dismiss();
        }
        // Example: 2001, 3, 7 becomes "2001-03-07"; the month is used exactly as the dialog passes
        // it.
        birth = year+"-"+twoDigits(month)+"-"+twoDigits(day);
        tBirth.setText(birth);
    }

    private String twoDigits(int n) {
        // Pads single digits with a leading zero, e.g. 7 becomes "07", while 12 stays "12".
        return n<10? "0"+n : String.valueOf(n);
    }

    /**
     * Set only by selectAddress: cityCode is the numeric city code as text, and location is the
     * province and city names joined without a separator.
     */
    private String cityCode,location;
    @Override
    public void selectAddress(String provinceName, String cityName, String countyName, int provinceCode, int cityCode) {
        if(addressDialog!=null && addressDialog.isShowing()){
            addressDialog.dismiss();
        }
        // this. is required because the parameter cityCode shadows the field.
        this.cityCode = String.valueOf(cityCode);
        location = provinceName+cityName;
        // The label separates province and city with a space while the saved location does not,
        // e.g. names A and B show "A B" and store "AB".
        tAddress.setText(String.format("%s %s", provinceName, cityName));
    }


    /**
     * Profile values read by buildUserInfoJson; an empty string means unset and is skipped when
     * sending. A failed upload sets headPic to null, which TextUtils.isEmpty treats the same as
     * empty.
     */
    private String sex = "",birth = "",signature = "",nickName = "",headPic = "";
    /**
     * Set by any change to the signature field; until then the signature is neither sent nor
     * stored, even if it holds text.
     */
    private boolean signatureEdited = false;

    @Override
    public void selectSex(int pos) {
        // The dialog is told the chosen position only while it is still showing; sex becomes the
        // position as text, and any position other than 1 is labelled 女.
        if(sexDialog!=null && sexDialog.isShowing()){
            sexDialog.dismiss();
            sexDialog.setSelectSex(pos);
        }

        sex = String.valueOf(pos);
        tSex.setText((pos==1)?"男":"女");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            switch (v.getId()) {
                case R.id.et_nickname:
                    if (hasFocus) {// 此处为得到焦点时的处理内容
                        focusState = 1;
                        nicknameFocused = true;
                    }
                    break;
                case R.id.et_information:
                    if (hasFocus) {// 此处为得到焦点时的处理内容
                        focusState = 2;
                    }
                    break;
                default:break;
            }
        }
    }

    private boolean nicknameFocused = false;

    //FileUploadView
    @Override
    public void setUpLoadResult(boolean isSuccess, String fileName) {
        // On success the uploaded file name replaces the local path in headPic before saving. On
        // failure the save still goes ahead: headPic is cleared, so the avatar is left out of the
        // request and modifyUserInfo's success path stores a random default head.
        if(isSuccess){
            LogUtils.i("PerfectInfo","上传头像成功fileName="+fileName);
            headPic = fileName;
            modifyUserInfo();
        }else {
            if(getActivity()!=null){
                // The failure branch posts to the UI thread for the toast and the progress dialog;
                // the success branch calls modifyUserInfo on whichever thread delivered the
                // result.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("图片上传失败，请重试");
                        ProgressUtils.dismissProgress();
                        headPic = null;
                        modifyUserInfo();
                    }
                });
            }
        }
    }


    //AccountBindHint1Dialog.OnAccountBindCallback
    @Override
    public void checkoutAccount() {//切换账号
        // Logs out locally: clears the login flag and stored user info, opens the login screen,
        // wipes the cached book tables on the disk executor, and finishes each activity in
        // BaseApplication.activitySet.
        SPConfig.setIsLogin(mContext,false);
        SPConfig.clearUserInfo(mContext);
        LoginActivity.startActivity(mContext,false,"setting");
        //清除数据库
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the disk executor because Room refuses database access on the main
                // thread by default.
                AppDatabase db = AppDatabase.getInstance(mContext);
                db.bookSubscribeDao().delete();
                db.volumeDao().clear();
                db.partDao().clear();
                db.bookCatalogDao().clear();
            }
        });

        for(Activity activity : BaseApplication.activitySet){
            activity.finish();
        }
    }

    @Override
    public void bindAccount(final String loginName, String verifyCode, final String bindType) {
        // Merges accounts using the given login name and verification code. On success only the
        // bindType "微信" stores the remembered wxName, and then only when it is non-empty; other
        // types do nothing, and failure uses the default observer handling.
        ApiUtils.combineAccount((RxAppCompatActivity) mContext, loginName, verifyCode, new DefaultObserver(mContext) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onCombineSuccess((BindAccountResponse)baseResponse);
            }

            public void onCombineSuccess(BindAccountResponse data) {
                switch (bindType) {
                    case "微信":
                        if(!TextUtils.isEmpty(wxName)){
                            SPConfig.editUserInfo(mContext,"wxName",wxName);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in bindViews, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
