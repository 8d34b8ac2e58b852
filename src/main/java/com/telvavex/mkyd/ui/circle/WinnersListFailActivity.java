/*
 * Shows the winner list of a club prize draw, loaded page by page, and lets the user share the
 * draw. The static starter packs the draw details into Intent extras. onCreateView reads them
 * back, sets the title, share action and list, then asks for the first page. Each response goes
 * through handleWinners into showWinnersList, which fills, appends or ends the list based on
 * isFirstLoad and whether the page had rows. Reaching the list end calls onLoadMoreRequested,
 * which moves pageNum on and fetches again while hasMore holds; choosing a club in the share
 * dialog sends the draw as a custom message and then reports the share.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.model.CustomPrizeDrawInfo;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.WinnersListAdapter;
import com.telvavex.mkyd.ui.circle.present.WinnersListPresent;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.DrawsUserListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryLuckDrawsUserListResonse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * Acts as the adapter's load-more listener, the share SDK's result callback and the share dialog's
 * club-selection listener, all wired up in onCreateView and showShareDialog.
 */
public class WinnersListFailActivity extends BaseContainerActivity<WinnersListPresent> implements BaseQuickAdapter.RequestLoadMoreListener, UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener {
    private WinnersListAdapter adapter;
    /**
     * Page index sent to the server as a string; it starts at 0 and only grows, in
     * onLoadMoreRequested.
     */
    private int pageNum;
    private String clubId;
    private String luckDrawerId;
    /**
     * This and the following string fields are filled from extras and read only when building the
     * prize-draw message in shareDialogClickClub.
     */
    private String prizesNumber;
    private String originatorName;
    private String lotteryTime;
    private String awardName;
    private String prizeName;
    private String luckDrawImg;
    private String participantsNumber;
    /**
     * Built on the first share tap and reused afterwards.
     */
    private MyShareDialog shareDialog;
    private int totalJoinNum;
    private int totalLuckUser;
    /**
     * Set from every page response; onLoadMoreRequested only fetches again while it is true.
     */
    private boolean hasMore;
    /**
     * True until the first load-more request, so the first response fills the list and later ones
     * are appended.
     */
    private boolean isFirstLoad = true;
    /**
     * The extra keys written here must match those read in onCreateView; note the draw id key is
     * "luckDrawerid" with a lower-case i.
     */
    public static void startActivity(Context context,String clubId, String luckDrawerid, int totalJoinNum, String drawsGoodNum, String clubOriginatorName, String lotteryTime, String drawerGoodName, String drawsOptionName, String luckDrawImg, int totalLuckUser, boolean isJoin) {
        Intent intent = new Intent(context, WinnersListFailActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("luckDrawerid", luckDrawerid);
        intent.putExtra("totalJoinNum", totalJoinNum);
        intent.putExtra("drawsGoodNum", drawsGoodNum);
        intent.putExtra("clubOriginatorName", clubOriginatorName);
        intent.putExtra("lotteryTime", lotteryTime);
        intent.putExtra("drawerGoodName", drawerGoodName);
        intent.putExtra("drawsOptionName", drawsOptionName);
        intent.putExtra("luckDrawImg", luckDrawImg);
        intent.putExtra("totalLuckUser", totalLuckUser);
        intent.putExtra("isJoin", isJoin);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_winners_list_fail, container, true);
        clubId = getIntent().getStringExtra("clubId");
        luckDrawerId = getIntent().getStringExtra("luckDrawerid");
        prizesNumber = getIntent().getStringExtra("drawsGoodNum");
        originatorName = getIntent().getStringExtra("clubOriginatorName");
        lotteryTime = getIntent().getStringExtra("lotteryTime");
        awardName = getIntent().getStringExtra("drawerGoodName");
        prizeName = getIntent().getStringExtra("drawsOptionName");
        luckDrawImg = getIntent().getStringExtra("luckDrawImg");
        // Missing int extras fall back to 0, which gives the plain title below.
        totalJoinNum = getIntent().getIntExtra("totalJoinNum", 0);
        totalLuckUser = getIntent().getIntExtra("totalLuckUser", 0);
        // Kept as text for the message payload, e.g. 25 becomes "25".
        participantsNumber = totalJoinNum + "";
        // With 0 winners the title has no count; with 3 the format gives "中奖名单(共3人)".
        if (totalLuckUser == 0) {
            setTitleText("中奖名单", false);
        } else {
            setTitleText(String.format("中奖名单(共%1$d人)", totalLuckUser), false);
        }
        mTitleBarLayout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                // Share type "31" plus the draw id are handed to the dialog, which also gets
                // clubId in showShareDialog.
                showShareDialog("31", luckDrawerId);
            }
        });
        // Defaults to false, so the text view stays hidden when the extra is absent.
        boolean isJoin = getIntent().getBooleanExtra("isJoin", false);
        ((TextView)findViewById(com.dravitro.imsdk.R.id.text)).setVisibility(isJoin ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_winners);
        adapter = new WinnersListAdapter();
        // Binds load-more to this RecyclerView so reaching its end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // First request uses pageNum 0 while isFirstLoad is still true.
        loadWinners();
    }

    private void loadWinners() {
        ApiUtils.queryluckdrawsuserlist(this, clubId, luckDrawerId, String.valueOf(pageNum), new DefaultObserver(this) {

            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to the draw-user-list type before its rows are read.
                handleWinners((QueryLuckDrawsUserListResonse) response);
            }

            public void handleWinners(QueryLuckDrawsUserListResonse resonse) {
                List<DrawsUserListEntity> list = resonse.getLuckDrawsUserList();
                // Local flag, true when this page has at least one row; showWinnersList copies it
                // into the field of the same name.
                boolean hasMore = list.size() > 0;
                // 1 = first page, 3 = appended page
                int loadType = isFirstLoad ? 1 : 3;
                showWinnersList(list, loadType, hasMore);
            }

        });
    }

    /**
     * loadType 1 is a first page and 3 an appended page; 2 and 4 only end loading. The hasMore
     * field is overwritten before the switch runs.
     */
    private void showWinnersList(List<DrawsUserListEntity> list, int loadType, boolean hasMore) {
        this.hasMore = hasMore;
        switch (loadType) {
            case 1:
                // A non-empty first page clears any old rows before adding, so a reload does not
                // duplicate entries; an empty one shows the empty layout instead.
                if (hasMore) {
                    adapter.getData().clear();
                    adapter.addData(list);
                } else {
                    adapter.setEmptyView(R.layout.view_empty);
                }
                break;
            case 2:
                adapter.loadMoreEnd();
                break;
            case 3:
                // An empty appended page sets hasMore to false, so the next load-more request ends
                // loading without a network call.
                if (list.size() != 0) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                } else {
                    this.hasMore = false;
                    adapter.loadMoreEnd();
                }
                break;
            case 4:
                adapter.loadMoreEnd();
                break;
            default:
                break;
        }
    }
    /**
     * Extra info and callbacks are set only when the dialog is first built; later calls just show
     * it again with the same clubId.
     */
    private void showShareDialog(String shareType, String activityId) {
        if (null == shareDialog) {
            shareDialog = new MyShareDialog(this);
            String extra = buildShareExtra();
            shareDialog.setExtraInfo(extra);
            shareDialog.setUmShareResultCallBack(this);
            shareDialog.setShareDialogClickClubListener(this);
        }
        shareDialog.showDialogWithClub(shareType, activityId, clubId, true);
    }
    /**
     * Produces the JSON text {"clubDrawShareType":"1"}; if the put fails, the empty object's text
     * is returned.
     */
    private String buildShareExtra() {
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo.put("clubDrawShareType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraInfo.toString();
    }

    @Override
    protected WinnersListPresent providePresenter(Context context) {

        // Uses the base class presenter; nothing is set up for this screen here.
        return super.providePresenter(context);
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
        // The error's own message is shown as the toast text.
        ToastUtils.showShort(throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can deliver its callbacks once the user
        // returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * pageNum is advanced even when no request follows, and isFirstLoad is cleared so responses
     * are appended; e.g. the first scroll to the end asks for page 1.
     */
    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        isFirstLoad = false;
        if (hasMore) {
            loadWinners();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void shareDialogClickClub(int platForm,  QueryminejoinclublistResponse.JoinClubListEntity joinClub) {
         // Builds the prize-draw card from the fields stored in onCreateView, serialises it with
         // Gson, sends it to the chosen club as message type "17" (the same value set as ext),
         // then reports the send for that club with code "11".
         CustomPrizeDrawInfo prizeDrawInfo = new CustomPrizeDrawInfo();
        prizeDrawInfo.setPrizeDrawId(luckDrawerId);
        prizeDrawInfo.setAwardName(awardName);
        prizeDrawInfo.setLotterTime(lotteryTime);
        prizeDrawInfo.setOriginatorName(originatorName);
        prizeDrawInfo.setPrizeName(prizeName);
        prizeDrawInfo.setImg(luckDrawImg);
        prizeDrawInfo.setPrizesNumber(prizesNumber);
        prizeDrawInfo.setParticipantsNumber(participantsNumber);
        // The app's version name is attached to the payload.
        prizeDrawInfo.setVersion(AppVersionUtils.getVerName(this));
        prizeDrawInfo.setExt(String.valueOf(17));
        // Logs the exact JSON sent and the target club id.
        LogUtils.i("zjz","data="+new Gson().toJson(prizeDrawInfo)+",clubid="+joinClub.getClubid());
        SendCustomMessageUtils.sendCustomMessage(joinClub.getClubid(), new Gson().toJson(prizeDrawInfo), "17", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int sucess) {
                ReportShareEventUtils.reportSendMessageInBookClub(WinnersListFailActivity.this,joinClub.getClubid(),"11");
            }
        });
    }
}
