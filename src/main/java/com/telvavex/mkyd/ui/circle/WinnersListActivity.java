/*
 * Shows the winners of one club lucky draw as a paged list, with an award header and sharing to
 * social apps or to a club. startActivity packs the draw ids and counts into the intent;
 * onCreateView reads them back, sets the title, wires the adapter and requests page 0. Each
 * response passes through requestWinners, then updateWinnerList, and the first one also fills the
 * header through bindAwardInfo. Scrolling to the end calls onLoadMoreRequested, which moves
 * pageIndex and refreshing forward, so later pages are appended. Choosing a club in the share
 * dialog sends a custom message built from the fields that onCreateView and bindAwardInfo filled.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.WinnersListAdapter;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * 中奖名单
 */

public class WinnersListActivity extends BaseContainerActivity implements BaseQuickAdapter.RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener {
    @BindView(R.id.image_award)
    ImageView mImageAward;
    @BindView(com.dravitro.imsdk.R.id.t_title)
    TextView mTTitle;
    @BindView(R.id.image_head)
    CircleImageView mImageHead;
    @BindView(R.id.t_name)
    CenterOverStrikingTextView mTName;
    @BindView(com.dravitro.imsdk.R.id.t_content)
    TextView mTContent;
    @BindView(R.id.t_award)
    TextView mTAward;
    @BindView(R.id.tv_award_name)
    TextView mTvAwardName;
    @BindView(R.id.shadow_award)
    ShadowLayout mShadowAward;
    @BindView(R.id.t_winners_num)
    TextView mTWinnersNum;
    @BindView(R.id.ll_win)
    LinearLayout mLlWin;

    /**
     * Holds all winners loaded so far; later pages are appended to it.
     */
    private WinnersListAdapter winnersAdapter;
    /**
     * Page number sent to the server; it starts at 0 and onLoadMoreRequested increments it before
     * each further request.
     */
    private int pageIndex;
    /**
     * True only until the first load-more call sets it to false, and nothing here sets it back; it
     * decides whether a response replaces the list and binds the header, or appends.
     */
    private boolean refreshing = true;
    private String clubId;
    private String luckDrawerId;
    /**
     * Whether the last page returned any rows; onLoadMoreRequested checks it to decide whether to
     * ask for another page.
     */
    private boolean hasMore;
    private boolean showShare;
    /**
     * Created on the first showShareDialog call and reused for every later one.
     */
    private MyShareDialog shareDialog;
    private int totalLuckUser;
    private int totalJoinNum;


    //分享到俱乐部的消息
    private String drawImage;
    /**
     * Set in onCreateView from the intent, like lotteryTime and prizesNumber; awardName,
     * prizeName, participantsNumber and drawImage are filled only by bindAwardInfo.
     */
    private String originatorName;
    private String prizesNumber;
    private String participantsNumber;
    private String awardName;
    private String prizeName;
    private String lotteryTime;

    /**
     * The extra keys must match those read in onCreateView, including the mixed-case
     * "luckDrawerid"; drawsGoodNum travels as a String and the two counts as ints.
     */
    public static void startActivity(Context context, String clubId, String luckDrawerId, int totalJoinNum, String drawsGoodNum, String clubOriginatorName,
                                     String lotteryTime, int totalLuckUser, boolean showShare) {
        Intent intent = new Intent(context, WinnersListActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("luckDrawerid", luckDrawerId);
        intent.putExtra("totalJoinNum", totalJoinNum);
        intent.putExtra("drawsGoodNum", drawsGoodNum);
        intent.putExtra("clubOriginatorName", clubOriginatorName);
        intent.putExtra("lotteryTime", lotteryTime);
        intent.putExtra("totalLuckUser", totalLuckUser);
        intent.putExtra("showShare", showShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The layout is attached to the container before binding, so every bound id can be found.
        inflater.inflate(R.layout.activity_winners_list, container, true);
        ButterKnife.bind(this);
        clubId = getIntent().getStringExtra("clubId");
        luckDrawerId = getIntent().getStringExtra("luckDrawerid");
        prizesNumber = getIntent().getStringExtra("drawsGoodNum");
        // Concatenating with an empty string turns a missing extra into the text "null", so
        // originatorName is never null.
        originatorName = "" + getIntent().getStringExtra("clubOriginatorName");
        lotteryTime = getIntent().getStringExtra("lotteryTime");
        totalJoinNum = getIntent().getIntExtra("totalJoinNum", 0);
        totalLuckUser = getIntent().getIntExtra("totalLuckUser", 0);
        showShare = getIntent().getBooleanExtra("showShare", false);
        // A count of 0, which is also the default when the extra is absent, gives the plain title;
        // for example a count of 5 gives "中奖名单(共5人)" and "(共5人)".
        if (totalLuckUser == 0) {
            setTitleText("中奖名单", false);
            mTWinnersNum.setText("");
        } else {
            setTitleText(String.format("中奖名单(共%1$d人)", totalLuckUser), false);
            mTWinnersNum.setText(String.format("(共%1$d人)", totalLuckUser));
        }

        // The title-bar share icon opens the same dialog, with the same "31" mark, as the
        // automatic share below.
        mTitleBarLayout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {

            @Override
            public void performAction(View view) {
                //弹出 分享圈子消息
                showShareDialog("31", luckDrawerId);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_winners);

        winnersAdapter = new WinnersListAdapter();
        // Makes the adapter call onLoadMoreRequested on this activity when the list is scrolled to
        // its end.
        winnersAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(winnersAdapter);
        // The first request goes out with pageIndex 0 while refreshing is still true.
        requestWinners();
        // The dialog opens right after the request is sent, without waiting for its response.
        if (showShare) {
            //弹出 分享圈子消息
            showShareDialog("31", luckDrawerId);
        }
    }

    private void requestWinners() {
        // The page number is sent as a decimal string, for example "0" for the first page.
        ApiUtils.queryluckdrawsuserlist(this, clubId, luckDrawerId, String.valueOf(pageIndex), new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The cast assumes that this endpoint always answers with this response type.
                QueryLuckDrawsUserListResonse luckDrawsUserListResonse = (QueryLuckDrawsUserListResonse) response;
                handleResponse(luckDrawsUserListResonse);
            }

            public void handleResponse(QueryLuckDrawsUserListResonse response) {
                List<DrawsUserListEntity> result = response.getLuckDrawsUserList();
                //默认从第一页开始监听滑动,!refreshing即代表到了加载更过的效果
                boolean hasContent = result.size() > 0;
                // Only 1 (replace) and 3 (append) are produced here; cases 2 and 4 of
                // updateWinnerList are not reached from this call.
                int loadType = refreshing ? 1 : 3;
                updateWinnerList(result, loadType, hasContent);
                //第一页
                if (refreshing && response.getLuckDrawMap() != null)
                    bindAwardInfo(response.getLuckDrawMap());
            }
        });

    }

    /**
     * The header mixes draw data from the response with the current user's stored head picture and
     * nickname, and it also saves the values that shareDialogClickClub later puts into the
     * message.
     */
    private void bindAwardInfo(QueryLuckDrawsUserListResonse.LuckDrawMapEntity awardInfo) {
        GlideImageLoader.display(awardInfo.getLuckDrawImg(), mImageAward);
        GlideImageLoader.loadImageToCircleHeader(SPConfig.getUserInfo(this, "headPic"), mImageHead);
        mTAward.setText(awardInfo.getDrawsOptionName());
        mTvAwardName.setText(awardInfo.getDrawerGoodName());
        mTName.setText(SPConfig.getUserInfo(this, "nickName"));
        mTContent.setText(awardInfo.getLotteryCodeid());

        awardName = awardInfo.getDrawerGoodName();
        prizeName = awardInfo.getDrawsOptionName();
        // The participant count comes from the intent extra, not from the response; for example a
        // totalJoinNum of 12 becomes "12".
        participantsNumber = totalJoinNum + "";
        drawImage = awardInfo.getLuckDrawImg();
    }

    private void updateWinnerList(List<DrawsUserListEntity> result, int loadType, boolean hasContent) {
        // Recorded before the switch, so the next load-more knows whether this page had rows.
        hasMore = hasContent;
        switch (loadType) {
            case 1:
                // A non-empty first page replaces the whole list; an empty one only sets the empty
                // view and leaves the current data in place.
                if (hasContent) {
                    winnersAdapter.getData().clear();
                    winnersAdapter.addData(result);
                } else {
                    //空页面
                    winnersAdapter.setEmptyView(R.layout.view_empty);
                }
                break;
            // Both of these cases only end the load-more footer.
            case 2:
                winnersAdapter.loadMoreEnd();
                break;
            case 3:
                // An empty later page clears hasMore and ends loading, so further scrolling makes
                // no new requests; a full page is appended and loading stays enabled.
                if (result.size() == 0) {
                    hasMore = false;
                    winnersAdapter.loadMoreEnd();
                } else {
                    winnersAdapter.addData(result);
                    winnersAdapter.loadMoreComplete();
                }
                break;
            case 4:
                winnersAdapter.loadMoreEnd();
                break;
        }
    }

    /**
     * Builds the draw message from the stored fields, serializes it with Gson and sends it to the
     * chosen club with type "17", the same value placed in ext.
     */
    @Override
    public void shareDialogClickClub(final int position, final QueryminejoinclublistResponse.JoinClubListEntity club) {
        CustomPrizeDrawInfo customPrizeDrawInfo = new CustomPrizeDrawInfo();
        customPrizeDrawInfo.setPrizeDrawId(luckDrawerId);
        customPrizeDrawInfo.setAwardName(awardName);
        customPrizeDrawInfo.setLotterTime(lotteryTime);
        customPrizeDrawInfo.setOriginatorName(originatorName);
        customPrizeDrawInfo.setPrizeName(prizeName);
        customPrizeDrawInfo.setImg(drawImage);
        customPrizeDrawInfo.setPrizesNumber(prizesNumber);
        customPrizeDrawInfo.setParticipantsNumber(participantsNumber);
        customPrizeDrawInfo.setVersion(AppVersionUtils.getVerName(this));
        customPrizeDrawInfo.setExt(String.valueOf("17"));

        LogUtils.i("zjz", "data=" + new Gson().toJson(customPrizeDrawInfo) + ",clubid=" + club.getClubid());
        SendCustomMessageUtils.sendCustomMessage(club.getClubid(), new Gson().toJson(customPrizeDrawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int result) {
                // The share event is reported once the send callback fires, whatever result value
                // it receives.
                ReportShareEventUtils.reportSendMessageInBookClub(WinnersListActivity.this, club.getClubid(), "11");
            }
        });
    }

    private void showShareDialog(String sharemark, String drawsOptionId) {
        // The extra info and both listeners are set only when the dialog is created; later calls
        // only show it again.
        if (shareDialog == null) {
            shareDialog = new MyShareDialog(this);
            shareDialog.setExtraInfo(buildShareExtraInfo());
            shareDialog.setUmShareResultCallBack(this);
            shareDialog.setShareDialogClickClubListener(this);
        }
        shareDialog.showDialogWithClub(sharemark, drawsOptionId, clubId, true);
    }

    /**
     * Returns the text {"clubDrawShareType":"1"}; if put ever threw, the empty object "{}" would
     * be returned.
     */
    private String buildShareExtraInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clubDrawShareType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable e) {
        ToastUtils.showShort(e.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }


    /**
     * Forwards the result so the share SDK receives replies from the app it launched for sharing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex grows on every call, even when no request follows; for example, after page 0
        // has rows the next request asks for page 1.
        pageIndex++;
        refreshing = false;
        // When the last page was empty, the footer is ended without another network call.
        if (hasMore) {
            requestWinners();
        } else {
            winnersAdapter.loadMoreEnd();
        }
    }
}
