/*
 * Shows one club vote, lets the user pick options and submit, and shares a snapshot of it into a
 * chosen club chat. Intent extras give the vote id and club id, and the presenter fetches the
 * detail. setVoteDetail and bindVoteDetail fill the header and the option adapter, and
 * updateVoteState then decides between voting mode and result mode. Option taps collect title ids
 * in selectedTitleIds until submitVote sends them, and a successful vote reloads the detail to
 * switch into result mode. Sharing to a club runs in order: capture the scroll view, crop it, save
 * it, upload it, then send a custom message when setUpLoadResult reports the upload.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.FileConstants;
import com.dravitro.baselibrary.event.VoteEvent;
import com.dravitro.baselibrary.fileupload.FileUploadPresenter;
import com.dravitro.baselibrary.fileupload.FileUploadView;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.permission.PermissionHelper;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.imsdk.model.CustomVoteInfo;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.circle.adapter.VoteDetailOptionAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubVotePresenter;
import com.telvavex.mkyd.ui.circle.view.ClubVoteView;
import com.telvavex.mkyd.ui.circle.viewholder.VoteDetailOptionViewHolder;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.geometerplus.android.fanleui.utils.ShareUtils;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailOptionsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * description：查看投票详情
 */
@Route(path = "/app/activity/ClubVoteDetail")
public class VoteDetailActivity extends BaseActivity<ClubVotePresenter> implements FileUploadView, UMShareUtils
        .UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener,
        ClubVoteView, VoteDetailOptionViewHolder.VoteDetailOptionClick {
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.t_time)
    TextView tTime;
    @BindView(com.dravitro.imsdk.R.id.t_title)
    TextView tTitle;
    @BindView(com.dravitro.imsdk.R.id.t_content)
    TextView tContent;
    @BindView(R.id.recycler_option)
    RecyclerView recyclerOption;
    @BindView(R.id.t_finish)
    TextView tFinish;
    @BindView(R.id.scroll)
    MainScrollView scroll;
    @BindView(R.id.shadow)
    ShadowLayout shadow;
    @BindView(R.id.t_show)
    TextView tShow;
    @BindView(R.id.ll_empty_root)
    LinearLayout llEmptyRoot;
    @BindView(R.id.ll_show_root)
    LinearLayout llShowRoot;
    private MyShareDialog shareDialog;

    private VoteDetailOptionAdapter optionAdapter;

    /**
     * Read from the "voteid" extra and passed to every presenter call and share action on this
     * screen.
     */
    private String voteId;//投票id
    private String clubId;
    /**
     * When true, onDestroy routes to the club detail page, so closing this screen does not leave
     * the user with nothing behind it.
     */
    private boolean fromAppScheme;//是否是应用外跳转进来查看

    /**
     * Set only when radioStatus is "1" or "2"; it decides whether optionRootClick keeps one choice
     * or toggles many.
     */
    private boolean singleChoice;//单选
    /**
     * Adapter position of the current single-choice pick, or -1 before any pick, so there is
     * nothing to uncheck on the first tap.
     */
    private int selectedOptionIndex = -1;//当前选中位置
    /**
     * Selected title ids waiting for submission. In single-choice mode the only key is 0, so each
     * new pick overwrites the last. In multi-choice mode the key is the adapter position.
     */
    private Map<Integer, String> selectedTitleIds = new HashMap<>();
    /**
     * True once the server reports the user has voted; option taps are then ignored.
     */
    private boolean voteFinished;//是否已经投过票
    /**
     * Last loaded detail, kept for the sharing author fields and for updateVoteState; shareVote
     * does nothing while it is null.
     */
    private VoteDetailResponse.ClubVoteMapEntity voteDetail;
    private FileUploadPresenter fileUploadPresenter;

    /**
     * Guards initTitleBar so reloading the detail after a vote does not add a second share action
     * to the title bar.
     */
    private boolean titleBarInit;//顶部是否初始化
    private String targetClubId;
    /**
     * Set when shareLimit is "2" and not cleared on later loads; it makes shareVote pass the
     * vote's own club id and the extra flag.
     */
    private boolean shareLimited;//是否仅当前部落能查看
    private String voteClubId;
    /**
     * Positions whose voter list is currently expanded; map keys make a repeated expand of one
     * position count once.
     */
    private Map<Integer, Boolean> expandedPositions = new HashMap<>();
    private boolean detailsExpanded;//详情是否展开或收起
    /**
     * Number of entries in the last voter list, including options with no voters;
     * optionExpandClick compares the expanded count against it.
     */
    private int voteUserCount;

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
        return R.layout.activity_vote_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Extras are read before anything else because loadVoteDetail at the end of this method
        // needs voteId.
        voteId = getIntent().getStringExtra("voteid");
        clubId = getIntent().getStringExtra("clubId");
        fromAppScheme = getIntent().getBooleanExtra("isFromAppScheme", false);
        // Upload results come back through setUpLoadResult, because this activity is passed as the
        // FileUploadView.
        fileUploadPresenter = new FileUploadPresenter(this, thisActivity);
        initShareDialog();
        initOptionList();
        loadVoteDetail();
    }

    /**
     * 分享窗口
     */
    private void initShareDialog() {
        shareDialog = new MyShareDialog(thisActivity, "type_normal");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickClubListener(this);
    }

    /**
     * 加载投票详情
     */
    private void loadVoteDetail() {
        if (mvpPresenter != null) {
            mvpPresenter.getVoteDetail(voteId);
        }
    }

    /**
     * 加载投票用户列表
     */
    private void loadVoteUserList() {
        if (mvpPresenter != null) {
            // Results arrive in setVoteUserList.
            mvpPresenter.getVoteUserList(voteId, "");
        }
    }

    /**
     * 初始化选项列表
     */
    private void initOptionList() {
        optionAdapter = new VoteDetailOptionAdapter(thisActivity, this);
        // The option list sits inside a scroll view, so it uses a full-height layout manager with
        // nested scrolling off and lets the outer scroll view do all scrolling.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false);
        recyclerOption.setLayoutManager(fullyLinearLayoutManager);
        recyclerOption.setAdapter(optionAdapter);
        recyclerOption.setNestedScrollingEnabled(false);
    }

    /**
     * 初始化顶部
     */
    private void initTitleBar(float alpha) {
        titleBar.setTitle("投票");
        titleBar.setTitleSize(18f);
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

        TitleBarLayout.ImageAction shareAction = new TitleBarLayout.ImageAction(
                com.dravitro.imsdk.R.drawable.icon_share_big_black, alpha) {
            @Override
            public void performAction(View view) {
                shareVote();
            }
        };
        titleBar.addAction(shareAction);
        titleBarInit = true;
    }

    private void shareVote() {
        // Storage permission comes first because a club share later saves the snapshot to a file.
        // The dialog opens only after detail has loaded.
        PermissionHelper.requestStorage(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if (voteDetail != null && shareDialog != null) {
                    // A share-limited vote passes the vote's own club id and an extra true flag;
                    // any other vote passes the club id from the intent.
                    if (shareLimited) {
                        shareDialog.showDialogWithClub("27", voteId, voteClubId, true);
                    } else {
                        shareDialog.showDialogWithClub("27", voteId, clubId);
                    }
                }
            }
        });
    }

    @Override
    protected ClubVotePresenter createPresenter() {
        return new ClubVotePresenter(thisActivity, this);
    }

    @Override
    public void voteCreateStatus(String voteStatus, String msg) {

    }

    @Override
    public void setVoteList(List<VoteMineResponse.JoinClubVoteListEntity> voteList, int size, boolean refresh) {

    }

    @Override
    public void operateVoteStatus(int position, String voteStatus) {

    }

    @Override
    public void setVoteDetail(VoteDetailResponse.ClubVoteMapEntity clubVoteMap, String status) {
        // A status other than these two changes nothing, so the screen keeps its current state.
        if (status.equals("load_success")) {
            llEmptyRoot.setVisibility(View.GONE);
            // Only the first load builds the title bar; reloads after voting rebind just the
            // content.
            if (!titleBarInit) {
                initTitleBar(1f);
            }
            bindVoteDetail(clubVoteMap);
        } else if (status.equals("vote_detail_delete")) {
            if (!titleBarInit) {
                initTitleBar(0.35f);
            }
            llEmptyRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVoteResult(String type, boolean success) {
        // On success the VoteEvent tells other screens about the change, and the reload makes
        // updateVoteState switch into result mode.
        if (success) {
            ToastUtils.showShort("投票成功");
            EventBus.getDefault().post(new VoteEvent(VoteEvent.VOTE_CREATE));
            loadVoteDetail();
        } else {
            // Any other failure type gets no dialog here.
            if (type.equals("type_not_join_club")) {
                //弹出未加入书会
                new PromptCenterDialog(thisActivity, "加入书会才能参与互动", "",
                        true, "1", true, "加入", new Complete() {
                    @Override
                    public void confirm() {
                        joinClub();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
            }
        }
    }

    private void joinClub() {
        // Joins the club from the intent, not the vote's own club id.
        ApiUtils.joinclub(thisActivity, clubId, new DefaultObserver(thisActivity) {
            @Override
            public void onFail(BaseResponse response) {
                // If the response is null nothing happens. A member code is handled like a
                // success, a verify code opens the apply dialog, and any other code falls back to
                // the default failure handling.
                handleJoinFailure((JoinClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleJoinSuccess((JoinClubResponse) response);
            }

            public void handleJoinSuccess(JoinClubResponse response) {
                // Other screens learn of the join through this event; this screen does not retry
                // the vote.
                EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
            }

            public void handleJoinFailure(JoinClubResponse response) {
                if (null != response) {
                    if (response.getCode() == StatusCode.CLUBMEMBER.getCode()) {
                        EventBus.getDefault().post(new ReadingPartyEvent("join_or_exit_success", clubId, true));
                    } else if (response.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        //需要认证
                        showJoinVerifyDialog(clubId);
                    } else {
                        super.onFail(response);
                    }
                }
            }
        });
    }

    private void showJoinVerifyDialog(String targetClub) {
        // The callback gets the text the user typed and sends it as the application note for the
        // given club.
        new DialogCommonUtils.Builder(thisActivity)
                .setWidth(10)
                .setCallBackString(new DialogCommonCallBack.callBackString() {
                    @Override
                    public void callStr(String str) {
                        operateclubverifymsg(str, targetClub);
                    }
                })
                .createJoinClubConfirmDialog();
    }

    /**
     * 申请加入部落
     *
     * @param applyDesc
     * @param clubId
     */
    public void operateclubverifymsg(String applyDesc, String clubId) {
        // The "add" operation asks to join with applyDesc as the note; a success only shows a
        // toast, because joining still needs approval.
        ApiUtils.operateclubverifymsg(thisActivity, clubId, "add", applyDesc, "",
                new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                //申请成功
                ToastUtils.showShort(com.dravitro.imsdk.R.string.apply_join_club);
            }
        });
    }

    @Override
    public void setVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> voteUserInfoList, String
            status) {
        if (status.equals("load_success")) {
            //赋值
            if (optionAdapter != null) {
                // Counts every returned entry, including options with an empty voter list.
                this.voteUserCount = voteUserInfoList.size();
                // Matches server entries to adapter rows by titleid, not by position. Only the
                // first matching entry for each row is used, and rows with no match keep their
                // current userInfoList.
                for (int x = 0; x < optionAdapter.getAllData().size(); x++) {
                    //循环遍历当前列表
                    for (int i = 0; i < voteUserInfoList.size(); i++) {
                        if (voteUserInfoList.get(i).titleid.equals(optionAdapter.getAllData().get(x).titleid)) {
                            //相同选项才填值
                            if (voteUserInfoList.get(i).userInfoList == null
                                    || voteUserInfoList.get(i).userInfoList.size() == 0) {
                                //该选项没人投票，不需要填值，跳出循环
                                break;
                            } else {
                                optionAdapter.getAllData().get(x).userInfoList = voteUserInfoList.get(i).userInfoList;
                                optionAdapter.notifyItemChanged(x);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    private void bindVoteDetail(VoteDetailResponse.ClubVoteMapEntity clubVoteMap) {
        //展示
        this.voteDetail = clubVoteMap;
        String expireTime = "截止日期：" + clubVoteMap.expireTime;
        tTime.setText(expireTime);
        tTitle.setText(clubVoteMap.voteTitle);
        // If radioStatus is neither "1" nor "2", the label stays "[单选] " without the topic and
        // singleChoice keeps its previous value.
        String typeInfo = "[单选] ";
        if (clubVoteMap.radioStatus.equals("1")) {
            singleChoice = true;
            typeInfo = "[单选] " + clubVoteMap.voteTopic;
        } else if (clubVoteMap.radioStatus.equals("2")) {
            singleChoice = false;
            typeInfo = "[多选] " + clubVoteMap.voteTopic;
        }

        if (clubVoteMap.shareLimit.equals("2")) {
            shareLimited = true;
        }
        voteClubId = clubVoteMap.clubid;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(typeInfo);
        // Span 0 to 4 colors exactly the four characters of the bracketed type label, such as
        // "[多选]", and leaves the topic in the default color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_main_tone)),
                0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tContent.setText(spannableString);
        //添加选项
        List<VoteDetailOptionsResponse.OptionListEntity> options = new ArrayList<>();
        // Options are copied into new entries with only these five fields, so the list the adapter
        // holds is separate from voteDetail.optionList.
        for (int i = 0; i < clubVoteMap.optionList.size(); i++) {
            VoteDetailOptionsResponse.OptionListEntity optionListEntity = new VoteDetailOptionsResponse
                    .OptionListEntity();
            optionListEntity.content = clubVoteMap.optionList.get(i).content;
            optionListEntity.titleid = clubVoteMap.optionList.get(i).titleid;
            optionListEntity.voteNum = clubVoteMap.optionList.get(i).voteNum;
            optionListEntity.votePer = clubVoteMap.optionList.get(i).votePer;
            optionListEntity.userVote = clubVoteMap.optionList.get(i).userVote;
            options.add(optionListEntity);
        }
        // Clearing first makes a reload replace the rows instead of adding to them.
        optionAdapter.clear();
        optionAdapter.addAll(options);
        updateVoteState();
    }

    /**
     * 根据投票状态更新界面
     */
    private void updateVoteState() {
        // An isVote of "2" means the user has voted: selection stops, the submit button and its
        // shadow are hidden, and any other value shows them again.
        if (voteDetail.isVote.equals("2")) {
            voteFinished = true;
            optionAdapter.setUserFinish(true);
            shadow.setVisibility(View.GONE);
            tFinish.setVisibility(View.GONE);
            // Only when isAnonymous is "1" are voter lists loaded and the show-details bar shown;
            // the 49dp bottom margin keeps the scroll content clear of that bar.
            if (voteDetail.isAnonymous.equals("1")) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
                lp.setMargins(0, 0, 0, SizeUtils.dp2px(49));
                loadVoteUserList();//加载投票列表
                llShowRoot.setVisibility(View.VISIBLE);
            }
        } else {
            voteFinished = false;
            llShowRoot.setVisibility(View.GONE);
            shadow.setVisibility(View.VISIBLE);
            tFinish.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void optionRootClick(int position, VoteDetailOptionsResponse.OptionListEntity optionListEntity) {
        if (!voteFinished) {
            // Tapping the already-selected option again changes nothing, so single choice cannot
            // be cleared back to nothing.
            if (singleChoice) {
                //单选
                if (selectedOptionIndex != position) {
                    if (selectedOptionIndex != -1) {
                        //前一个取消选中
                        optionAdapter.getAllData().get(selectedOptionIndex).isCheck = false;
                        optionAdapter.notifyItemChanged(selectedOptionIndex);
                    }
                    //当前选中投票
                    optionAdapter.getAllData().get(position).isCheck = true;
                    optionAdapter.notifyItemChanged(position);
                    selectedTitleIds.put(0, optionAdapter.getAllData().get(position).titleid);
                    selectedOptionIndex = position;
                }
            } else {
                //多选
                boolean check = !optionAdapter.getAllData().get(position).isCheck;
                if (check) {
                    selectedTitleIds.put(position, optionAdapter.getAllData().get(position).titleid);
                } else {
                    selectedTitleIds.remove(position);
                }
                optionAdapter.getAllData().get(position).isCheck = check;
                optionAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void optionExpandClick(int position, VoteDetailOptionsResponse.OptionListEntity optionListEntity) {
        // The row and the shared expand state are updated together so the show/hide label stays in
        // step with single-row toggles.
        optionAdapter.getAllData().get(position).isExpand = true;
        optionAdapter.notifyItemChanged(position);
        expandedPositions.put(position, true);
        // The label flips to the hide text only when the expanded count equals voteUserCount.
        if (expandedPositions.size() == voteUserCount) {
            detailsExpanded = true;
            tShow.setText("隐藏显示");
        }
    }

    @Override
    public void optionCollapseClick(int position, VoteDetailOptionsResponse.OptionListEntity optionListEntity) {
        optionAdapter.getAllData().get(position).isExpand = false;
        optionAdapter.notifyItemChanged(position);
        expandedPositions.remove(position);
        // The label returns to the show text only once the last expanded row is collapsed.
        if (expandedPositions.size() == 0) {
            detailsExpanded = false;
            tShow.setText("显示详情");
        }
    }

    @OnClick({R.id.t_show, R.id.t_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.t_show:
                // The flag is flipped before toggleDetails, which applies the new value to the
                // label and the rows.
                detailsExpanded = !detailsExpanded;
                toggleDetails();
                break;
            case R.id.t_finish:
                //完成
                if (!DoubleUtils.isFastDoubleClick()) {
                    submitVote();
                }
                break;
        }
    }

    private void toggleDetails() {
        tShow.setText(detailsExpanded ? "隐藏显示" : "显示详情");
        // Rows without voters are skipped, so they never expand and never enter expandedPositions.
        for (int i = 0; i < optionAdapter.getAllData().size(); i++) {
            if (optionAdapter.getAllData().get(i).userInfoList == null
                    || optionAdapter.getAllData().get(i).userInfoList.size() == 0) {
            } else {
                optionAdapter.getAllData().get(i).isExpand = detailsExpanded;
                optionAdapter.notifyItemChanged(i);
                if (detailsExpanded) {
                    expandedPositions.put(i, true);
                } else {
                    expandedPositions.remove(i);
                }
            }
        }
    }

    /**
     * 提交投票
     */
    private void submitVote() {
        // The empty case is handled first; with no entries, the trailing-separator cut below would
        // get an index of -1.
        if (selectedTitleIds.size() == 0) {
            ToastUtils.showShort("您还没有进行选择");
        } else {
            //提交请求
            StringBuilder builder = new StringBuilder();
            // Ids are joined in HashMap iteration order, not tap order, each followed by "|". The
            // last character is then cut, so {0:"a", 2:"c"} gives "a|c|" and then "a|c".
            for (Map.Entry<Integer, String> entry : selectedTitleIds.entrySet()) {
                builder.append(entry.getValue());
                builder.append("|");
            }
            String titleid = builder.toString().substring(0, builder.toString().length() - 1);
            LogUtils.e("zjz", "titleid=" + titleid);
            if (mvpPresenter != null) {
                // Passes the club id from the intent; the reply comes back through setVoteResult.
                mvpPresenter.userVote(voteId, titleid, clubId);
            }
        }
    }

    //=========================分享提交

    @Override
    public void shareDialogClickClub(int position, QueryminejoinclublistResponse.JoinClubListEntity clubInfo) {
        //生成分享到部落的图片
        Bitmap bitmap = ShareUtils.getBitmapByScrollView(scroll);
        if (bitmap != null) {
            // Crops to a 232:166 width-to-height ratio. For example, a width of 1080 gives
            // 1080*166/232 = 772 in integer division, so a taller capture keeps only its top 772
            // rows and a shorter one is kept whole.
            int desireHeight = bitmap.getWidth() * 166 / 232;
            Bitmap resultBM;
            if (desireHeight > bitmap.getHeight()) {
                //不需要剪切
                resultBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            } else {
                //剪切
                resultBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), desireHeight);
            }
            if (resultBM != null) {
                // Stored here because the message is sent later, from the upload callback, and
                // sendVoteMessage reads this field as the target.
                targetClubId = clubInfo.getClubid();
                String path = ShareUtils.savePicByTime(resultBM, FileConstants.PICTURE_ROOT, "vote" + voteId, null);
                //开始上传该图片，上传成功后发送自定义消息
                fileUploadPresenter.uploadHeadImgFile(AppConstants.File_Common, ".jpg", path, "", "");
            }
        }
    }

    /**
     * 发送投票消息
     *
     * @param imagePath
     */
    private void sendVoteMessage(String imagePath) {
        // Fills the message from the vote author's fields in voteDetail, the vote id, the uploaded
        // image name and the app version, and sends it as JSON to the club picked in the share
        // dialog.
        CustomVoteInfo customBoardMessage = new CustomVoteInfo();
        customBoardMessage.setHeadIcon(voteDetail.headPic);
        customBoardMessage.setNickName(voteDetail.nickName);
        customBoardMessage.setUserId(voteDetail.userid);
        customBoardMessage.setVoteId(voteId);
        customBoardMessage.setVoteImg(imagePath);
        customBoardMessage.setVersion(AppVersionUtils.getVerName(thisActivity));
        customBoardMessage.setExt(String.valueOf("15"));

        SendCustomMessageUtils.sendCustomMessage(targetClubId, new Gson().toJson(customBoardMessage),
                "15", new SendCustomMessageUtils.SendMessageListener() {
                    @Override
                    public void sendMessageResult(int code) {
                        // The share report runs for every result code, not only on success.
                        ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, targetClubId, "8");
                    }
                });
    }

    //=========================接口回调部分


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share API so share callbacks can complete after
        // the user returns from another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void setUpLoadResult(boolean uploadSuccess, String fileName) {
        if (uploadSuccess) {
            // Both branches post to the UI thread so the toast, the progress dialog and the
            // message send do not depend on which thread the upload reports on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("zjz", "fileName=" + fileName);
                    // The uploaded file name becomes the vote image in the message.
                    sendVoteMessage(fileName);
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort("图片上传失败，请重试");
                    // Only the failure branch dismisses the progress dialog here.
                    ProgressUtils.dismissProgress();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (fromAppScheme) {
            // Routes to the club detail page with position -1, using the club id from the intent.
            ARouter.getInstance().build("/app/activity/CircleDetail")
                    .withString("clubId", clubId)
                    .withInt("position", -1)
                    .navigation();
        }
        // Releases the Umeng share API's hold on this activity before the activity is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

}
