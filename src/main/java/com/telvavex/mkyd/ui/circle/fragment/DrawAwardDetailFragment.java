/*
 * Shows the detail page of one club prize draw and lets the current user join it, see their result
 * and share it. The presenter created in providePresenter at once requests the draw detail with
 * the club and draw ids read from the arguments. queryclubdrawsdetailResult then uses the open
 * status to pick whether the single RecyclerView shows winners or participants, and it requests
 * the first page of that list. Paged results come back through setLuckDrawsListData or
 * setJoinDrawsListData, and onLoadMoreRequested fetches later pages for whichever list is active.
 * A main-looper Handler animates the progress bar after a join and hides the share bubble ten
 * seconds after it appears, while sharing to a club sends a custom message built from fields saved
 * from the detail response.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.DrawAwardDetailActivity;
import com.telvavex.mkyd.ui.circle.adapter.DrawPartListAdapter;
import com.telvavex.mkyd.ui.circle.adapter.DrawsDetailMapAdapter;
import com.telvavex.mkyd.ui.circle.adapter.WinnersAdapter;
import com.telvavex.mkyd.ui.circle.contract.DrawAwardDetailContract;
import com.telvavex.mkyd.ui.circle.present.DrawAwardDetailPresent;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.circle.DrawsAwardCommonDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.LuckDrawResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryclubdrawsdetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;
import singapore.alpha.wzb.tlibrary.utils.TimeUtil;

/**
 * Acts as the view side of DrawAwardDetailContract and also as the load-more listener for both
 * list adapters, the share result callback and the club-picker listener of the share dialog. All
 * these callbacks land on this one object and share its fields.
 */
public class DrawAwardDetailFragment extends BaseContainerFragment<DrawAwardDetailPresent> implements BaseQuickAdapter.RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener, DrawAwardDetailContract.View<Object> {
    @BindView(R.id.shadow_join)
    ShadowLayout shadow_join;
    @BindView(R.id.cir_head)
    CircleImageView mCirHead;
    @BindView(R.id.image_award)
    ImageView mImageAward;
    @BindView(R.id.tv_award_name)
    TextView mTvAwardName;
    @BindView(R.id.tv_award_num)
    TextView mTvAwardNum;
    @BindView(R.id.tv_join_num)
    TextView mTvJoinNum;
    @BindView(R.id.text_msg)
    TextView mTextMsg;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_winners)
    RecyclerView mRvWinners;
    @BindView(R.id.t_state)
    TextView mTState;
    @BindView(R.id.t_time)
    TextView mTTime;
    @BindView(com.dravitro.imsdk.R.id.t_desc)
    ExpandableTextView mTDesc;
    @BindView(R.id.join_text)
    CenterOverStrikingTextView mJoinText;
    @BindView(R.id.rl_winner)
    RelativeLayout mRlWinner;
    @BindView(R.id.rl_win)
    RelativeLayout rlWin;
    @BindView(R.id.ll_sad)
    LinearLayout mLlSad;
    @BindView(R.id.icon_sign_color_bg)
    ImageView mIconSignColorBg;
    @BindView(R.id.ll_share_bubble)
    LinearLayout ll_share_bubble;
    @BindView(R.id.tv_share_text)
    TextView tv_share_text;
    /**
     * Page index shared by both lists. It starts at 0 for the first request and only
     * onLoadMoreRequested raises it.
     */
    private int pageIndex;
    private DrawsDetailMapAdapter detailMapAdapter;
    private WinnersAdapter winnersAdapter;
    private DrawPartListAdapter drawPartListAdapter;
    private String clubId;
    private String luckDrawId;
    /**
     * True when openDrawsStatus is "2". onLoadMoreRequested uses it to choose the winners list
     * over the participant list.
     */
    private boolean isDrawOpened;
    private boolean hasWinners;
    private int winnerCount;
    private boolean canPost;
    private boolean isFinish;
    private boolean isHelp;
    /**
     * These fields, from prizeName through awardImage, are captured from the detail response so
     * shareDialogClickClub can build its message. They stay null until that response arrives.
     */
    private String prizeName;
    private String participantNum;
    private String prizeNumber;
    private String originatorName;
    private String lotteryTime;
    private String awardImage;
    private DrawAwardDetailActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the fragment can only be attached to a DrawAwardDetailActivity; any other
        // host throws ClassCastException during attach.
        activity = (DrawAwardDetailActivity) context;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflates with attachToRoot set to true, so the layout is added to the container and the
        // returned view is that container. Binding must come before initAdapters, which touches
        // mRvWinners.
        View view = inflater.inflate(R.layout.fragment_draw_award_detail, container, true);
        ButterKnife.bind(this, view);
        // providePresenter passes clubId and luckDrawId to its first request, so those fields hold
        // the argument values only if this call has already run by then.
        readArguments();
        initAdapters();
        return view;
    }

    private void initAdapters() {
        winnersAdapter = new WinnersAdapter();
        // The list does not take part in nested scrolling with its parent. Both adapters are used
        // with this one RecyclerView, and queryclubdrawsdetailResult picks which one is attached.
        mRvWinners.setNestedScrollingEnabled(false);
        drawPartListAdapter = new DrawPartListAdapter();
        mRvWinners.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }


    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            clubId = bundle.getString("clubId");
            // Keys must match the caller's exactly, including luckDrawerid as spelled here; a
            // missing key gives null, and isFinish falls back to false.
            luckDrawId = bundle.getString("luckDrawerid");
            isFinish = bundle.getBoolean("isFinish", false);
        }
    }

    @Override
    protected DrawAwardDetailPresent providePresenter(Context context) {
        DrawAwardDetailPresent present = new DrawAwardDetailPresent(context, this);
        // Sends the detail request as soon as the presenter exists; the answer arrives in
        // queryclubdrawsdetailResult.
        present.queryclubdrawsdetail(clubId, luckDrawId);
        return present;
    }

    @Override
    public void onRefreshComplete(Object result, LoadMore loadMore) {

    }

    private String winMessage;
    private boolean hasJoined; //当前用户是否已参与抽奖

    @Override
    public void onLoadMoreComplete(Object result, LoadMore loadMore) {

    }

    /**
     * Rounded win rate from the join response; the MSG_PROGRESS loop counts the bar up towards it.
     */
    private int winRate;

    /**
     * Participant count, seeded from the detail response and raised by one locally in
     * luckDrawResult without refetching.
     */
    private int joinNum;


    @Override
    public void queryclubdrawsdetailResult(@NonNull QueryclubdrawsdetailResponse.DrawsDetailMapEntity detailResponse) {
        // Falls back to a fixed notice when the rules text is null or empty.
        String describ = TextUtils.isEmpty(detailResponse.getDrawerDesc()) ? "暂无活动规则说明！" : detailResponse.getDrawerDesc();
        this.mTDesc.setText(describ);
        this.lotteryTime = detailResponse.getLotteryTime();
        this.winnerCount = detailResponse.getTotalLuckUser();
        this.clubId = detailResponse.getClubid();
        // The raw lotteryTime string is kept in the field for sharing, while only the formatted
        // form is displayed.
        String lotteryTime = TimeUtil.getMdHm(TimeUtil.dateToMin2(this.lotteryTime));
        this.mTTime.setText(lotteryTime);
        List<QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsOptionListEntity> prizeItems = detailResponse.getDrawsOptionList();
        // Only the first prize option is shown and shared. If the list is empty, the prize fields,
        // including participantNum, keep their earlier values.
        if (prizeItems.size() > 0) {
            prizeName = prizeItems.get(0).getDrawerGoodName();
            participantNum = detailResponse.getTotalJoinNum() + "";
            prizeNumber = prizeItems.get(0).getDrawsGoodNum() + "";
            awardImage = prizeItems.get(0).getDrawsOptionImg();
            mTvAwardName.setText(prizeName);
            GlideImageLoader.display(awardImage, mImageAward);
            mTvAwardNum.setText(prizeNumber);
        }
        originatorName = detailResponse.getNickName();
        // Flags are string compares with the literal on the left, so a null or unexpected value
        // gives false instead of throwing: isJoinDraws "2" sets hasJoined, postType "1" or "2"
        // sets canPost, openDrawsStatus "2" sets isDrawOpened.
        this.isHelp = "1".equals(detailResponse.getIsHelp());
        this.joinNum = detailResponse.getTotalJoinNum();
        this.hasJoined = "2".equals(detailResponse.getIsJoinDraws());
        this.canPost = "1".equals(detailResponse.getPostType()) || "2".equals(detailResponse.getPostType());
        this.isDrawOpened = "2".equals(detailResponse.getOpenDrawsStatus());
        // For an opened draw, the shared RecyclerView switches to the winners adapter and its
        // first page is requested. The count label shows the winner total, for example 3 gives
        // "共\t 3人", and is clickable only when that total is not zero.
        if (isDrawOpened) {
            this.hasWinners = detailResponse.getTotalLuckUser() != 0;
            mJoinText.setText("中奖名单");
            mRvWinners.setAdapter(winnersAdapter);
            loadWinnersList();
            mTvJoinNum.setClickable(hasWinners);
            mTvJoinNum.setText(String.format("共\t %1$d人", detailResponse.getTotalLuckUser()));
            mTState.setText("已开奖");
            mTState.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_lottery_finish);
            if (hasJoined) {  //已开奖并参与了抽奖
                QueryclubdrawsdetailResponse.DrawsDetailMapEntity.DrawsLuckUserMap drawsUserMap = detailResponse.getDrawsLuckUserMap();
                // If the user joined but the luck-user map or its isGetDraws flag is null, no
                // result view is changed, so the views keep their layout defaults.
                if (drawsUserMap != null && drawsUserMap.getIsGetDraws() != null) {
                    if ("2".equals(drawsUserMap.getIsGetDraws())) { //中奖
                        // On a win, the join area and sad view are hidden and the avatar saved in
                        // SPConfig is loaded into the header.
                        hasWon = true;
                        winMessage = drawsUserMap.getMsg();
                        mLlSad.setVisibility(View.GONE);
                        shadow_join.setVisibility(View.GONE);
                        GlideImageLoader.loadImageToCircleHeader(SPConfig.getUserInfo(mContext, "headPic"), mCirHead);
                        // View.post queues the work on the main thread and holds it until the view
                        // is attached, so the visibility change and animation run only once the
                        // view can show them.
                        mIconSignColorBg.post(new Runnable() {
                            @Override
                            public void run() {
                                rlWin.setVisibility(View.VISIBLE);
                                Animation scale_anim = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                                mIconSignColorBg.startAnimation(scale_anim);
                            }
                        });
                        ll_share_bubble.post(new Runnable() {
                            @Override
                            public void run() {
                                ll_share_bubble.setVisibility(View.VISIBLE);
                                tv_share_text.setText("分享给朋友炫耀一下");
                                // bubbleAnimation is loaded once and reused by all three bubble
                                // runnables.
                                if (bubbleAnimation == null) {
                                    bubbleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                                }
                                ll_share_bubble.startAnimation(bubbleAnimation);
                            }
                        });
                        if (handler != null) {
                            // Hides the bubble 10000 ms later through MSG_HIDE_BUBBLE. The null
                            // check covers calls made after onDestroy has cleared handler.
                            handler.sendEmptyMessageDelayed(MSG_HIDE_BUBBLE, 10000);
                        }
                    } else {   //没中奖
                        hasWon = false;
                        rlWin.setVisibility(View.GONE);
                        mLlSad.setVisibility(View.VISIBLE);
                        shadow_join.setVisibility(View.GONE);
                    }
                }

            } else {
                // Opened but not joined: the button area stays visible but shows a non-clickable
                // end label over a transparent shadow, with no progress bar.
                shadow_join.setVisibility(View.VISIBLE);
                rlWin.setVisibility(View.GONE);
                mLlSad.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTextMsg.setClickable(false);
                mTextMsg.setText("抽奖结束");
                mTextMsg.setBackground(mContext.getResources().getDrawable(R.drawable.border_d8_btn_bg));
                shadow_join.reDraw(mContext.getResources().getColor(com.dravitro.imsdk.R.color.transparent));
            }
        } else { //当前抽奖还未开奖
            // Draw not yet opened: the participant adapter is attached, its first page is
            // requested, and the progress bar and tinted shadow are shown.
            mTState.setText("未开奖");
            mTState.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_lottery_ing);
            mJoinText.setText("参与名单");
            mRvWinners.setAdapter(drawPartListAdapter);
            loadJoinList();
            mTvJoinNum.setText(String.format("共\t %1$d人", joinNum));

            shadow_join.setVisibility(View.VISIBLE);
            rlWin.setVisibility(View.GONE);
            mLlSad.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);

            mTextMsg.setBackground(null);
            shadow_join.reDraw(mContext.getResources().getColor(R.color.color_33F76F1F));
            if (hasJoined) {
                // drawsPer is rounded half up by getInt, so 12.5 becomes 13. It is set directly,
                // without the step animation used after a fresh join.
                mProgressBar.setProgress(getInt(detailResponse.drawsPer));
                mTextMsg.setText("中奖率 " + detailResponse.drawsPer + "%");
                mTextMsg.setClickable(false);
                ll_share_bubble.post(new Runnable() {
                    @Override
                    public void run() {
                        ll_share_bubble.setVisibility(View.VISIBLE);
                        tv_share_text.setText("多分享可以提高中奖率");
                        if (bubbleAnimation == null) {
                            bubbleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                        }
                        ll_share_bubble.startAnimation(bubbleAnimation);
                    }
                });
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(MSG_HIDE_BUBBLE, 10000);
                }
            } else {
                mProgressBar.setProgress(0);
                mTextMsg.setText("立即参与");
                mTextMsg.setClickable(true);
                mTextMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes type "1" with a null third argument; a successful join comes back
                        // through luckDrawResult.
                        getPresenter().luckDraw(luckDrawId, "1", null, clubId);
                    }
                });
            }
        }
    }

    private void loadWinnersList() {
        // The load-more listener is registered before the first page request so later pages go
        // through onLoadMoreRequested. The request uses pageIndex as it stands, 0 on the first
        // call.
        winnersAdapter.setOnLoadMoreListener(this, mRvWinners);
        getPresenter().queryluckdrawsuserlist(clubId, luckDrawId, pageIndex);
    }

    private void loadJoinList() {
        drawPartListAdapter.setOnLoadMoreListener(this, mRvWinners);
        getPresenter().queryjoindrawsuserlist(clubId, luckDrawId, pageIndex);
    }

    /**
     * Message codes for the Handler below. Each progress step waits progressDelay milliseconds.
     */
    private final int MSG_PROGRESS = 0x0100;
    private final int MSG_HIDE_BUBBLE = 0x0101;
    private int currentProgress;
    private long progressDelay = 10;


    /**
     * Bound to the main looper so handleMessage can touch views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    // Each step raises the bar by one and re-posts itself while currentProgress is
                    // still at most winRate. With winRate 3 and a start at 0, the bar shows 1, 2,
                    // 3 and 4 over about 40 ms, and then the loop stops.
                    currentProgress++;
                    mProgressBar.setProgress(currentProgress);
                    if (currentProgress <= winRate) {
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, progressDelay);
                    }
                    break;
                case MSG_HIDE_BUBBLE:
                    ll_share_bubble.setVisibility(View.GONE);
                    break;
            }
        }
    };


    @Override
    public void luckDrawResult(LuckDrawResponse response, String picUrl) {
        // Updates the screen locally after a successful join instead of refetching the detail. The
        // count rises by one, and a row for the current user is appended to the participant list,
        // built from the nickname and avatar saved in SPConfig.
        joinNum++;
        mTvJoinNum.setText(String.format("共\t %1$d人", joinNum));
        //构造当前参与用户数据
        DrawsUserListEntity userListEntity = new DrawsUserListEntity();
        userListEntity.setNickName(SPConfig.getUserInfo(mContext, "nickName"));
        userListEntity.setHeadPic(SPConfig.getUserInfo(mContext, "headPic"));
        userListEntity.setLotteryCodeNum(1);
        userListEntity.setDrawsPer(response.getDrawsPer());
        drawPartListAdapter.addData(userListEntity);
        // The win rate is rounded by getInt and then animated by MSG_PROGRESS steps counting up
        // from currentProgress.
        winRate = getInt(response.getDrawsPer());
        mTextMsg.setText("中奖率 " + winRate + "%");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS, progressDelay);
        }
        // Made non-clickable so a second tap does not send another join request.
        mTextMsg.setClickable(false);
        ll_share_bubble.post(new Runnable() {
            @Override
            public void run() {
                ll_share_bubble.setVisibility(View.VISIBLE);
                tv_share_text.setText("多分享可以提高中奖率");
                if (bubbleAnimation == null) {
                    bubbleAnimation = AnimationUtils.loadAnimation(mContext, com.dravitro.imsdk.R.anim.scale_anim);
                }
                ll_share_bubble.startAnimation(bubbleAnimation);
            }
        });
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_HIDE_BUBBLE, 10000);
        }
    }


    @Override
    public void setJoinDrawsListData(int loadType, boolean hasNextData, List<DrawsUserListEntity> joinDrawsEntity) {
        // hasMoreData is taken from the presenter on every call, and onLoadMoreRequested reads it
        // before asking for the next page.
        this.hasMoreData = hasNextData;
        switch (loadType) {
            case 1: //第一次加载
                // On the first load, data is shown whenever this page has items. The empty view is
                // shown only when the page is empty.
                if (joinDrawsEntity != null && joinDrawsEntity.size() > 0) {
                    // Clearing the adapter's list before adding replaces rows left from an earlier
                    // first load.
                    drawPartListAdapter.getData().clear();
                    drawPartListAdapter.addData(joinDrawsEntity);
                } else {
                    drawPartListAdapter.setEmptyView(R.layout.layout_join_draw_empty_view, mRvWinners);
                }
                break;
            // Load types 2 and 4 only end load-more. Type 3 appends a later page, and an empty
            // page there also clears hasMoreData so no further request is made.
            case 2:
                drawPartListAdapter.loadMoreEnd();
                break;
            case 3:
                if (joinDrawsEntity.size() == 0) {
                    this.hasMoreData = false;
                    drawPartListAdapter.loadMoreEnd();
                } else {
                    drawPartListAdapter.addData(joinDrawsEntity);
                    drawPartListAdapter.loadMoreComplete();
                }
                break;
            case 4:
                drawPartListAdapter.loadMoreEnd();
                break;
        }
    }


    @Override
    public void setLuckDrawsListData(List<DrawsUserListEntity> luckDrawsListData, int loadType, boolean hasNextData) {
        this.hasMoreData = hasNextData;
        // Mirrors setJoinDrawsListData for the winners adapter, with the list as the first
        // argument instead of the last.
        switch (loadType) {
            case 1: //第一次加载
                if (luckDrawsListData != null && luckDrawsListData.size() > 0) {
                    winnersAdapter.getData().clear();
                    winnersAdapter.addData(luckDrawsListData);
                } else {
                    winnersAdapter.setEmptyView(R.layout.layout_join_draw_empty_view, mRvWinners);
                }
                break;
            case 2:
                winnersAdapter.loadMoreEnd();
                break;
            case 3:
                if (luckDrawsListData.size() == 0) {
                    this.hasMoreData = false;
                    winnersAdapter.loadMoreEnd();
                } else {
                    winnersAdapter.addData(luckDrawsListData);
                    winnersAdapter.loadMoreComplete();
                }
                break;
            case 4:
                winnersAdapter.loadMoreEnd();
                break;
        }
    }



    //============================分享的操作===========================================start

    private MyShareDialog shareDialog;

    //展示分享窗口
    public void showShareDialog(String text) {
        // The dialog is built once and kept. The extra info and both listeners are set only at
        // that point, and later calls just reshow it with the new text.
        if (shareDialog == null) {
            // mContext must be an Activity for this cast to succeed.
            shareDialog = new MyShareDialog((Activity) mContext);
            String extra = buildShareExtraInfo();
            shareDialog.setExtraInfo(extra);
            shareDialog.setUmShareResultCallBack(this);
            shareDialog.setShareDialogClickClubListener(this);
        }
        shareDialog.showDialogWithClub(text, luckDrawId, clubId, true);
    }

    private String buildShareExtraInfo() {
        // Produces the JSON text {"clubDrawShareType":"1"}. If put threw, the object would be
        // returned without that key.
        JSONObject object = new JSONObject();
        try {
            object.put("clubDrawShareType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it is not left showing after the fragment is destroyed.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (handler != null) {
            // Pending progress steps are removed and handler is then nulled; the null checks
            // before every send depend on this.
            handler.removeMessages(MSG_PROGRESS);
            handler = null;
        }

    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        // Uses the error's message text as the toast.
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("取消分享");
    }

    @Override
    public void shareDialogClickClub(int which, QueryminejoinclublistResponse.JoinClubListEntity mSelectItem) {
        //点击了发送
        CustomPrizeDrawInfo drawInfo = new CustomPrizeDrawInfo();
        // Built from the fields saved in queryclubdrawsdetailResult; if that response has not
        // arrived, they are null.
        drawInfo.setPrizeDrawId(luckDrawId);
        drawInfo.setAwardName("");
        drawInfo.setLotterTime(lotteryTime);
        drawInfo.setOriginatorName(originatorName);
        drawInfo.setPrizeName(prizeName);
        drawInfo.setImg(awardImage);
        drawInfo.setPrizesNumber(prizeNumber);
        drawInfo.setParticipantsNumber(participantNum);
        drawInfo.setVersion(AppVersionUtils.getVerName(mContext));
        // The ext value and the message type passed to sendCustomMessage are both "17".
        drawInfo.setExt(String.valueOf("17"));
        LogUtils.i("zjz", "data=" + new Gson().toJson(drawInfo) + ",clubid=" + mSelectItem.getClubid());
        // The content is the Gson JSON of drawInfo, sent to the club picked in the dialog.
        SendCustomMessageUtils.sendCustomMessage(mSelectItem.getClubid(), new Gson().toJson(drawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int isSuccess) {
                // The share event is reported with "11" for the picked club, whatever isSuccess
                // holds.
                ReportShareEventUtils.reportSendMessageInBookClub(mContext, mSelectItem.getClubid(), "11");
            }
        });
    }

    public int getInt(double num) {
        // Rounds half up to a whole number through BigDecimal: 12.5 gives 13, 33.4 gives 33 and
        // -0.5 gives -1. The text is parsed back, so a result outside int range throws
        // NumberFormatException.
        return Integer.parseInt(new BigDecimal(num).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
    }


    /**
     * Written by the two list callbacks. It is false by default, so a load-more before any page
     * arrives only ends the list.
     */
    private boolean hasMoreData;

    //===============分享相关的处理=====end=================
    @Override
    public void onLoadMoreRequested() {
        // Without a network, only a toast is shown and pageIndex stays unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
        } else {
            // pageIndex is raised before hasMoreData is checked, so it also advances when no
            // request is sent.
            pageIndex++;
            if (hasMoreData) {
                // isDrawOpened picks which list is paging, matching the adapter that
                // queryclubdrawsdetailResult set on the RecyclerView.
                if (isDrawOpened) {
                    getPresenter().queryluckdrawsuserlist(clubId, luckDrawId, pageIndex);
                } else {
                    getPresenter().queryjoindrawsuserlist(clubId, luckDrawId, pageIndex);
                }
            } else {
                if (isDrawOpened) {
                    winnersAdapter.loadMoreEnd();
                } else {
                    drawPartListAdapter.loadMoreEnd();
                }
            }
        }
    }

    private boolean hasWon;//当前用户是否赢得抽奖
    private DrawsAwardCommonDialog awardDialog;
    /**
     * Shared scale animation for the share bubble, loaded lazily inside the post runnables.
     */
    private Animation bubbleAnimation;


}
