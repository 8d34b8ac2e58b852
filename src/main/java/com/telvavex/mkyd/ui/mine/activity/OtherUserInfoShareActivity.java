/*
 * Builds a shareable poster of a user profile, either the signed-in user's or another user's, and
 * lets it be shared to social platforms or saved as an image. The two static starters put an
 * "isUser" flag and the profile data into the intent, and initUI reads that flag to fill the views
 * from either the stored login data or the passed entity. initUI then starts two independent
 * requests: one fills the joined-club grid, and the other fetches share content whose URL becomes
 * a QR code drawn onto the poster. The share buttons get click listeners only after share content
 * arrives, and clicks do nothing until the QR bitmap is set. Sharing and saving both capture the
 * whole scroll view as one bitmap.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.OtherUserInfoShareClubAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import org.geometerplus.android.fanleui.callback.ShareDataCallBack;
import org.geometerplus.android.fanleui.utils.ShareUtils;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MineInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OtherUserInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ShareResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class OtherUserInfoShareActivity extends BaseActivity implements View.OnClickListener, UMShareUtils.UMShareResultCallBack {

    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowlayout;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.t_nickname)
    TextView tNickname;
    @BindView(R.id.t_signature)
    TextView tSignature;
    @BindView(R.id.t_dynamic_num)
    BoldTypeFaceNumberTextView tDynamicNum;
    @BindView(R.id.t_fans_num)
    BoldTypeFaceNumberTextView tFansNum;
    @BindView(R.id.t_focus_num)
    BoldTypeFaceNumberTextView tFocusNum;
    @BindView(R.id.t_like_num)
    BoldTypeFaceNumberTextView tLikeNum;
    @BindView(R.id.img_book)
    BookImageView imgBook;
    @BindView(R.id.t_book_name)
    TextView tBookName;
    @BindView(R.id.t_book_author)
    TextView tBookAuthor;
    @BindView(R.id.img_recent_book_line)
    ImageView imgRecentBookLine;
    @BindView(R.id.t_share_line)
    TextView tShareLine;
    @BindView(R.id.img_line_bottom)
    ImageView imgLineBottom;
    @BindView(R.id.img_line_top)
    ImageView imgLineTop;
    @BindView(R.id.img_join_club_line)
    ImageView imgJoinClubLine;
    @BindView(R.id.ll_recent_book_root)
    LinearLayout llRecentBookRoot;
    @BindView(R.id.t_join_club_num)
    TextView tJoinClubNum;
    @BindView(R.id.ll_join_club_root)
    LinearLayout llJoinClubRoot;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    @BindView(com.dravitro.imsdk.R.id.t_text)
    TextView tText;

    @BindView(com.dravitro.imsdk.R.id.recycler_club)
    RecyclerView recyclerClub;
    @BindView(R.id.ll_share_wx)
    LinearLayout llShareWx;
    @BindView(R.id.ll_share_wx_circle)
    LinearLayout llShareWxCircle;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_qzone)
    LinearLayout llShareQzone;
    @BindView(R.id.ll_share_sina)
    LinearLayout llShareSina;
    @BindView(R.id.ll_save_local)
    LinearLayout llSaveLocal;
    @BindView(com.dravitro.imsdk.R.id.scroll_view)
    MainScrollView scrollView;
    private boolean isUser;
    private OtherUserInfoResponse.OtherInfoEntity otherUserInfo;
    private OtherUserInfoShareClubAdapter clubAdapter;
    private String shareRecordId;
    private String userId;
    private boolean qrcodeLoaded;
    private MineInfoResponse.MineInfoEntity mineInfo;

    /**
     * Starts the poster for another user; the entity is passed as a Parcelable extra and the id
     * becomes the user id for the club and share requests. The isUser flag alone decides which
     * extras initUI reads, so passing true here would make it ignore both of these extras.
     */
    public static void startActivity(Context context, boolean isUser, OtherUserInfoResponse.OtherInfoEntity otherUserInfo, String otherUserid) {
        Intent intent = new Intent(context, OtherUserInfoShareActivity.class);
        intent.putExtra("isUser", isUser);
        intent.putExtra("otherUserid", otherUserid);
        intent.putExtra("otherUserInfo", otherUserInfo);
        context.startActivity(intent);
    }

    /**
     * Starts the poster for the signed-in user; no user id is passed because initUI reads it from
     * the stored login data when isUser is true.
     */
    public static void startActivity(Context context, boolean isUser, MineInfoResponse.MineInfoEntity mineInfo) {
        Intent intent = new Intent(context, OtherUserInfoShareActivity.class);
        intent.putExtra("isUser", isUser);
        intent.putExtra("mineInfo",mineInfo);
        context.startActivity(intent);
    }


    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_info_share;
    }

    /**
     * Layout sizing must run before the data fill because fillMineInfo and fillOtherUserInfo
     * change the visibility of these same divider views.
     */
    @Override
    protected void initUI(Bundle savedInstanceState) {
        // divider images keep their aspect ratio relative to a 1005px-wide design
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
         // For a 960px content width (1080px screen, 40dp = 120px at density 3) this gives
         // 960*30/1005 = 28 after integer division.
         int height =width*30/1005;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width,height);
         imgLineTop.setLayoutParams(linearParams);
         imgLineBottom.setLayoutParams(linearParams);
         width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
         // Same width with a 60/1005 ratio, so for 960px the taller dividers and the invite-code
         // line get 57px.
         height =width*60/1005;
         linearParams = new LinearLayout.LayoutParams(width,height);
         imgJoinClubLine.setLayoutParams(linearParams);
         imgRecentBookLine.setLayoutParams(linearParams);
         tShareLine.setLayoutParams(linearParams);
        initTitleBar();

        // The adapter must exist before loadJoinedClubs, whose callback clears and refills it.
        initClubRecycler();

        // Both branches set userId, which loadJoinedClubs and loadShareContent read, so these
        // calls must stay after the branch.
        isUser = getIntent().getBooleanExtra("isUser",false);
        if(isUser){
            userId = SPConfig.getUserInfo(thisActivity,"userid");
            mineInfo = getIntent().getParcelableExtra("mineInfo");
            fillMineInfo();
        }else{
            otherUserInfo = getIntent().getParcelableExtra("otherUserInfo");
            userId = getIntent().getStringExtra("otherUserid");
            fillOtherUserInfo();
        }
        // The two requests run independently; either may finish first, and each updates only its
        // own views and fields.
        loadJoinedClubs();
        loadShareContent();


    }

    /**
     * Requests share content for userId. A null result leaves the share buttons without listeners,
     * so they never respond; a non-null result wires them and asks ShareUtils for a QR image of
     * the share URL.
     */
    private void loadShareContent() {
        UMShareUtils.queryShareContent(thisActivity, "25", userId,
                "6", null, new DefaultObserver<ShareResponse>(thisActivity) {
                    @Override
                    public void onSuccess(ShareResponse response) {
                        handleShareResponse(response);
                    }

                    private void handleShareResponse(ShareResponse response) {
                        ShareResponse.ResultEntity resultEntity = response.getResult();
                        if(resultEntity != null){
                            setShareClickListeners();
                            // Stored before the QR request so shareImage can pass the same record
                            // id to the share call.
                            shareRecordId = resultEntity.getShareRecodeId();
                            ShareUtils.getQrcode(thisActivity, response.getResult().getShareUrl(),shareRecordId, new ShareDataCallBack() {
                                @Override
                                public void onSuccess(Object data, String extra) {
                                    handleQrcode((String) data,extra);
                                }

                                private void handleQrcode(final String qrcodePath, String extra) {
                                    // The bitmap and the qrcodeLoaded flag are set through
                                    // runOnUiThread, so the view update and the flag read in
                                    // onClick happen on the main thread whichever thread delivers
                                    // the callback.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(qrcodePath!=null){
                                                // Setting this flag unlocks every share and save
                                                // button in onClick; a null path leaves them inert
                                                // for the whole screen lifetime.
                                                qrcodeLoaded = true;
                                                imgQrcode.setImageBitmap(BitmapFactory.decodeFile(qrcodePath));
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    private void setShareClickListeners() {
        llShareWx.setOnClickListener(OtherUserInfoShareActivity.this);
        llShareWxCircle.setOnClickListener(OtherUserInfoShareActivity.this);
        llShareQq.setOnClickListener(OtherUserInfoShareActivity.this);
        llShareQzone.setOnClickListener(OtherUserInfoShareActivity.this);
        llShareSina.setOnClickListener(OtherUserInfoShareActivity.this);
        llSaveLocal.setOnClickListener(OtherUserInfoShareActivity.this);
    }

    /**
     * Fills the club section. A null or empty list hides both the section and its divider.
     * Otherwise the adapter is cleared before adding, so a repeated response replaces the rows
     * instead of appending duplicates.
     */
    private void loadJoinedClubs() {
        ApiUtils.queryminejoinclublist(thisActivity, userId, null, new DefaultObserver<QueryminejoinclublistResponse>(thisActivity) {
            @Override
            public void onSuccess(QueryminejoinclublistResponse response) {
                handleJoinClubs(response);
            }

            private void handleJoinClubs(QueryminejoinclublistResponse response) {
                List<QueryminejoinclublistResponse.JoinClubListEntity> joinedClubs = response.getJoinClubList();
                if(joinedClubs==null || joinedClubs.size() == 0){
                    llJoinClubRoot.setVisibility(View.GONE);
                    imgJoinClubLine.setVisibility(View.GONE);
                }else{
                    llJoinClubRoot.setVisibility(View.VISIBLE);
                    imgJoinClubLine.setVisibility(View.VISIBLE);
                    clubAdapter.clear();
                    clubAdapter.addAllData(joinedClubs);
                    // Shows the count in parentheses, e.g. three clubs give "(3)".
                    tJoinClubNum.setText("("+response.getJoinClubList().size()+")");
                }

            }
        });
    }

    /**
     * Sets a four-column grid and widens its side margins when the columns would leave too little
     * room around each 48dp item. Example at density 3 with a 960px content width: itemWidth 240,
     * 48dp = 144, margin (240-144)/2 = 48, and since 48 < 60 (20dp) each side margin becomes 60-48
     * = 12px.
     */
    private void initClubRecycler() {
        clubAdapter = new OtherUserInfoShareClubAdapter(thisActivity);
        recyclerClub.setLayoutManager(new GridLayoutManager(thisActivity, 4, GridLayoutManager.VERTICAL, false));
        recyclerClub.setAdapter(clubAdapter);
        int screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        int itemWidth = (screenWidth / 4);
        if(itemWidth > SizeUtils.dp2px(48)){
            int margin = (itemWidth-SizeUtils.dp2px(48))/2;
            if(margin<SizeUtils.dp2px(20)){
                // The cast requires the recycler's parent to be a LinearLayout; any other parent
                // type throws ClassCastException here.
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) recyclerClub.getLayoutParams();
                ll.setMarginStart(SizeUtils.dp2px(20)-margin);
                ll.setMarginEnd(SizeUtils.dp2px(20)-margin);
            }
        }

    }

    /**
     * Fills the poster from the passed entity; a null entity leaves every view at its layout
     * defaults. The nickname is passed to replaceStringEnd with 9, where the own-profile path uses
     * 6.
     */
    private void fillOtherUserInfo() {
        OtherUserInfoResponse.OtherInfoEntity userInfo = otherUserInfo;
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                tNickname.setText(Utils.replaceStringEnd(9, userInfo.nickName));
            }
            String signature = userInfo.signature;
            if (!TextUtils.isEmpty(signature)) {
                tSignature.setText(signature);
                tSignature.setVisibility(View.VISIBLE);
            } else {
                tSignature.setVisibility(View.GONE);
            }

            // Any sex value other than "1" shows the second icon, including an empty string.
            if (userInfo.sex.equals("1")) {
                imgSex.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
            } else {
                imgSex.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
            }
            decimalNumber2Sort(tDynamicNum, userInfo.dynamicNum);
            decimalNumber2Sort(tFansNum, userInfo.fansNum);
            decimalNumber2Sort(tFocusNum, userInfo.focusNum);
            decimalNumber2Sort(tLikeNum, userInfo.totalPraiseNum);

            if (!TextUtils.isEmpty(userInfo.headPic)) {
                GlideImageLoader.loadImageToCircleHeader(userInfo.headPic, imgHead);
            }

            String tags = userInfo.tags;
            if (!TextUtils.isEmpty(tags)) {
                showTags(tags);
            }

            // The recent-book block and its divider are shown or hidden together, keyed only on a
            // non-empty book name; author and cover are set without their own checks.
            if (!TextUtils.isEmpty(userInfo.bookName)) {
                llRecentBookRoot.setVisibility(View.VISIBLE);
                imgRecentBookLine.setVisibility(View.VISIBLE);
                tBookName.setText(userInfo.bookName);
                tBookAuthor.setText(userInfo.author);
                GlideImageLoader.loadBookIcon(userInfo.coverImg, imgBook);
            }else{
                llRecentBookRoot.setVisibility(View.GONE);
                imgRecentBookLine.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Own-profile fill: nickname, signature, sex, head picture, tags and invite code come from the
     * stored login data, while the counts and recent book come from the passed entity. Nothing is
     * filled when that entity is null, even though most values do not depend on it.
     */
    private void fillMineInfo() {
        MineInfoResponse.MineInfoEntity userInfo = mineInfo;
        if (userInfo != null) {
            // Only this path writes the invite-code line ("邀请码：" is "invitation code:"); the
            // other-user path leaves tShareLine as the layout defines it.
            tShareLine.setText("邀请码："+SPConfig.getUserInfo(thisActivity,"myYQCode"));
            GlideImageLoader.loadImageToCircleHeader(SPConfig.getUserInfo(thisActivity,"headPic"), imgHead);
            String sex =   SPConfig.getUserInfo(thisActivity,"sex");
            String nickName =  SPConfig.getUserInfo(thisActivity,"nickName");
            if (!TextUtils.isEmpty(nickName)) {
                tNickname.setText(Utils.replaceStringEnd(6, nickName));
            }
            String signature =    SPConfig.getUserInfo(thisActivity,"signature");
            if (!TextUtils.isEmpty(signature)) {
                tSignature.setText(signature);
                tSignature.setVisibility(View.VISIBLE);
            } else {
                tSignature.setVisibility(View.GONE);
            }
            if (sex.equals("1")) {
                imgSex.setImageResource(com.dravitro.imsdk.R.drawable.image_men_sex);
            } else {
                imgSex.setImageResource(com.dravitro.imsdk.R.drawable.image_women_sex);
            }
            decimalNumber2Sort(tDynamicNum, mineInfo.dynamicNum);
            decimalNumber2Sort(tFansNum, mineInfo.fansNum);
            decimalNumber2Sort(tFocusNum, mineInfo.focusNum);
            decimalNumber2Sort(tLikeNum, mineInfo.totalPraiseNum);

            String tags = SPConfig.getUserInfo(thisActivity,"tags");
            if (!TextUtils.isEmpty(tags)) {
                showTags(tags);
            }

            if (!TextUtils.isEmpty(mineInfo.bookName)) {
                llRecentBookRoot.setVisibility(View.VISIBLE);
                imgRecentBookLine.setVisibility(View.VISIBLE);
                tBookName.setText(mineInfo.bookName);
                tBookAuthor.setText(mineInfo.author);
                GlideImageLoader.loadBookIcon(mineInfo.coverImg, imgBook);
            }else{
                llRecentBookRoot.setVisibility(View.GONE);
                imgRecentBookLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Splits on commas only. String.split drops trailing empty pieces, so "a,b," gives two tags
     * while "a,,b" gives three with an empty middle one. A string of only commas gives a
     * zero-length array and hides the layout; the isEmpty test covers "" because "".split gives
     * one empty element.
     */
    private void showTags(String tags) {
        final String[] tagArray = tags.split("[,]");
        if (TextUtils.isEmpty(tags) || tagArray.length == 0) {
            tagFlowlayout.setVisibility(tagFlowlayout.GONE);
        } else {
            tagFlowlayout.setVisibility(tagFlowlayout.VISIBLE);
            tagFlowlayout.setAdapter(new TagAdapter(tagArray) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);

                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                private View createTagView(FlowLayout parent, int position, String tag) {
                    // Inflating with a null parent means the layout's root layout_ attributes are
                    // not applied; the flow layout measures the bare TextView.
                    TextView textView = (TextView) LayoutInflater.from(thisActivity).inflate(R.layout.layout_user_info_share_tag, null);

                    textView.setText(tag);

                    return textView;
                }
            });
        }
    }

    /**
     * Values up to and including 10000 are shown as plain integers. Larger ones are divided by
     * 10000 and formatted to one decimal with the "万" (ten-thousand) unit, e.g. 15000 becomes
     * "1.5万". The digits get a 24dp span and the final unit character a 14dp span, which relies on
     * the unit being exactly one character long.
     */
    public void decimalNumber2Sort(TextView tv, int num) {
        if (num > 10000) {
            DecimalFormat df = new DecimalFormat("##0.0");
            String number = df.format(num / 10000f) + "万";
            SpannableString textSpan = new SpannableString(number);
            textSpan.setSpan(new AbsoluteSizeSpan(24, true), 0, textSpan
                    .length() - 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            textSpan.setSpan(new AbsoluteSizeSpan(14, true), textSpan
                            .length() - 1, textSpan.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(textSpan);
        } else {
            tv.setText(String.valueOf(num));
        }

    }

    /**
     * Sets up the white title bar with the poster title ("制作海报", "make poster"); the back arrow
     * finishes the activity without any result.
     */
    private void initTitleBar() {
        TitleBarLayout titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("制作海报");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * No presenter is used; all loading happens through direct API calls in this class.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // sharing and saving only work once the QR code is on the poster
        if(!qrcodeLoaded)
            return;
        // Each row picks a platform constant for shareImage; the save row goes to saveImageToLocal
        // instead.
        switch (v.getId()) {
            case R.id.ll_share_wx:
                shareImage(SHARE_MEDIA.WEIXIN, "1");
                break;
            case R.id.ll_share_wx_circle:
                shareImage(SHARE_MEDIA.WEIXIN_CIRCLE, "2");
                break;
            case R.id.ll_share_qq:
                shareImage(SHARE_MEDIA.QQ, "4");
                break;
            case R.id.ll_share_qzone:
                shareImage(SHARE_MEDIA.QZONE, "5");
                break;
            case R.id.ll_share_sina:
                shareImage(SHARE_MEDIA.SINA, "0");
                break;
            case R.id.ll_save_local:
                saveImageToLocal();
                break;
        }
    }

    /**
     * Shows a progress dialog, captures the scroll view, and saves it under a name built from the
     * user id. The callbacks dismiss the dialog; a null bitmap skips the save, so no callback runs
     * to dismiss the dialog.
     */
    private void saveImageToLocal() {
        ProgressUtils.showProgress(thisActivity,"图片保存中...");
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if(bitmap!=null){
            String path = ShareUtils.savePicByTime(bitmap, FileConstants.PICTURE_ROOT, "userInfo" + userId,
                    new ShareUtils.SaveBitmapToLocalCallBack() {
                        @Override
                        public void success() {
                            ProgressUtils.dismissProgress();
                        }

                        @Override
                        public void failed() {
                            ProgressUtils.dismissProgress();
                        }
                    });
            // A non-empty returned path triggers a toast with the path and a media-scanner
            // broadcast for that file, so gallery apps can list the new image.
            if (!TextUtils.isEmpty(path)) {
                ToastUtils.showShort(getString(com.dravitro.imsdk.R.string.picture_save_success) + "\n" + path);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(path)));
                context.sendBroadcast(intent);
            }
        }



    }

    /**
     * Rapid repeat taps are dropped by the double-click check. The capture covers the full scroll
     * content, including the QR code that onClick already required. A null capture silently skips
     * sharing, and shareRecordId is passed so the share is tied to the fetched record.
     */
    private void shareImage(SHARE_MEDIA platform, String channel){
        if(DoubleUtils.isFastDoubleClick()) {
            return;
        }
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scrollView);
        if(bitmap!=null){
            UMShareUtils.shareImageBitmap(thisActivity,bitmap,platform,shareRecordId,this);
        }
    }

    /**
     * Nothing happens when a share starts or is cancelled; only the success and error callbacks
     * give feedback.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Toast text means "share succeeded".
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        // Toast text means "share failed"; the throwable is not shown or logged.
        ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }
}
