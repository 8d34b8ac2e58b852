/*
 * Shows an invite screen with a list of followed users who can be invited to a book or a reading
 * club, plus a horizontal row of share targets. The fromType extra picks the mode: "party" selects
 * club invites, usage reporting and a share list whose first entry opens
 * ReadingPartyShareActivity, and any other value selects book invites. initUI reads the extras,
 * builds both lists and asks the presenter for the first page, which comes back through
 * setFocusBookList. Scrolling to the end calls onLoadMore for later pages. Tapping a row's invite
 * button calls getNoticeUser, and noticeUserSuccess then marks that button as invited.
 */
package com.dravitro.mochareader.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.CommonShareAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.read.DeskmateInviteAdapter;
import com.dravitro.mochareader.ui.read.presenter.impl.DeskmateInvitePresenter;
import com.dravitro.mochareader.ui.read.view.DeskmateInviteView;
import com.dravitro.mochareader.ui.read.viewholder.DeskmateInviteHolder;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyShareActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class DeskMateInviteActivity extends BaseActivity<DeskmateInvitePresenter> implements BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack, DeskmateInviteView, DeskmateInviteHolder.OnInviteClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.erv_invite)
    EasyRecyclerView mErvInvite;
    private DeskmateInviteAdapter inviteAdapter;
    private DeskmateInvitePresenter presenter;
    /**
     * listType and statusType are sent unchanged with every list request and are never reassigned
     * here.
     */
    private String listType = "1";
    private String statusType = "2";
    /**
     * Holds the view from the latest onInviteClick, so noticeUserSuccess restyles whichever button
     * was tapped last; it stays null until the first tap.
     */
    private TextView inviteButton;
    private String bookId;
    private String bookName;
    private String description;
    private String userId;
    /**
     * deskmateId comes from the "deskmateid" extra, and its argument position in the presenter
     * calls depends on the mode.
     */
    private String deskmateId;
    @BindView(R.id.rv_share)
    RecyclerView recycler_share;
    private CommonShareAdapter shareAdapter;

    /**
     * shareNames and shareIcons are index-aligned; initShareList builds one share entry per name,
     * taking the icon at the same index.
     */
    String []shareNames;

    TypedArray shareIcons;

    /**
     * Equals "party" in club mode; any other value, null included, selects book mode.
     */
    private String fromType;

    private String clubLogo;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_desk_mate_invite;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Order matters here. The extras must be read before fromType is tested and before bookId
        // and deskmateId go into the request. The invite adapter must exist before the presenter
        // can deliver rows to setFocusBookList.
        readIntentExtras();
        initTitleBar();
        initInviteList();

        if("party".equals(fromType)){
            ReportShareEventUtils.reportInviteBookClubUv(thisActivity);
            // In club mode no book id is sent and deskmateId goes in the fourth argument; the
            // book-mode call below sends bookId and puts deskmateId in the fifth argument instead.
            presenter.requestFocusBookList(listType, statusType, null, deskmateId, null);

            // Club mode loads the card-share arrays, and onItemClick treats position 0 of this
            // list as the card entry, so the other targets sit one position later.
            shareNames = context.getResources().getStringArray(R.array.share_dialog_with_card_name);
            shareIcons = context.getResources().obtainTypedArray(R.array.share_dialog_with_card_drawable);
        }else{
            presenter.requestFocusBookList(listType, statusType, bookId, null, deskmateId);

            shareNames = context.getResources().getStringArray(R.array.share_dialog_name);
            shareIcons = context.getResources().obtainTypedArray(R.array.share_dialog_drawable);
        }

        // This must follow the array loading above, since initShareList iterates over
        // shareNames.length.
        initShareList();
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = findViewById(R.id.title_bar);
        titleBarLayout.setTitle("邀请");
        titleBarLayout.setTitleSize(18f);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);

        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initShareList(){
        List<ShareEntity> data = new ArrayList<>();
        for(int i =0;i<shareNames.length;i++){
            ShareEntity entity = new ShareEntity();
            entity.setName(shareNames[i]);
            // If the icon array has no resource at index i, getResourceId falls back to
            // icon_invite_wx.
            entity.setResources(shareIcons.getResourceId(i,R.drawable.icon_invite_wx));
            data.add(entity);
        }

        shareAdapter = new CommonShareAdapter();
        SpaceDecoration itemDecoration = new SpaceDecoration((int) SizeUtils.dp2px(20f));
        // With edge padding off, the 20dp space is applied between items rather than also at the
        // outer ends of the row.
        itemDecoration.setPaddingEdgeSide(false);
        recycler_share.addItemDecoration(itemDecoration);
        recycler_share.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        shareAdapter.addData(data);
        shareAdapter.setOnItemClickListener(this);
        recycler_share.setAdapter(shareAdapter);
    }
    private void readIntentExtras() {
        // userId is taken from the stored user info rather than the intent, and it is sent as the
        // inviter in getNoticeUser.
        userId = SPConfig.getUserInfo(thisActivity, "userid");
        bookId = getIntent().getStringExtra("bookid");
        bookName = getIntent().getStringExtra("bookName");
        description = getIntent().getStringExtra("description");
        deskmateId = getIntent().getStringExtra("deskmateid");
        fromType = getIntent().getStringExtra("fromType");
        clubLogo = getIntent().getStringExtra("clubLogo");
    }

    private void initInviteList() {
        inviteAdapter = new DeskmateInviteAdapter(context, this);
        mErvInvite.getSwipeToRefresh().setColorSchemeColors(getResources().getColor
                (R.color.color_main_tone));
        // setAdapterWithProgress shows a progress view until the adapter receives rows or
        // showEmpty is called.
        mErvInvite.setAdapterWithProgress(inviteAdapter);
        // The more footer calls onLoadMore on this activity when it comes into view.
        inviteAdapter.setMore(R.layout.view_more, this);
        inviteAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Calling resumeMore when the no-more footer is tapped re-arms load more, so a
                // later scroll can call onLoadMore again.
                inviteAdapter.resumeMore();
            }
        });
        inviteAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer calls resumeMore, so the failed page can be requested
                // again.
                inviteAdapter.resumeMore();
            }
        });
        mErvInvite.setLayoutManager(new FullyLinearLayoutManager
                (context));
    }

    @Override
    protected DeskmateInvitePresenter createPresenter() {
        presenter = new DeskmateInvitePresenter(thisActivity, this);
        return presenter;
    }

    @Override
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> focusList, int
            loadType, boolean isMore) {
        // isMore is stored so that onLoadMore can decide whether another page is worth requesting.
        this.isMore = isMore;
        switch (loadType) {

            // Case 1 handles the first page. When isMore is true, the list is replaced; otherwise
            // the empty view is shown and focusList is not read.
            case 1:
                if (isMore) {
                    inviteAdapter.clear();
                    inviteAdapter.addAll(focusList);
                } else {
                    mErvInvite.showEmpty();
                }
                break;
            // Cases 2 and 4 only stop the load-more footer and leave the existing rows as they
            // are.
            case 2:
                inviteAdapter.stopMore();
                break;
            // Case 3 appends a later page. An empty page clears isMore and stops the footer, so 10
            // rows followed by an empty page leaves those 10 rows and sends no further requests.
            case 3:
                if (focusList.size() != 0) {
                    inviteAdapter.addAll(focusList);

                } else {
                    this.isMore = false;
                    inviteAdapter.stopMore();
                }
                break;
            case 4:
                inviteAdapter.stopMore();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Without a network the footer is paused rather than stopped, so it can be resumed and
        // tried again later.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            inviteAdapter.pauseMore();
        } else {
            if (!isMore) {
                inviteAdapter.stopMore();
            } else {
                // The load-more arguments mirror the first-page request in initUI for the same
                // mode.
                if (mvpPresenter != null) {
                    if("party".equals(fromType)){
                        presenter.loadMoreFocusBookList(listType, statusType, null, deskmateId, null);
                    }else{
                        presenter.loadMoreFocusBookList(listType, statusType, bookId, null,
                                deskmateId);
                    }
                }
            }
        }
    }

    /**
     * 邀请别人
     *
     * @param view
     * @param position
     */
    @Override
    public void onInviteClick(View view, int position) {
        // The tapped view is kept so the success callback can update it; the cast assumes the
        // holder passes a TextView.
        inviteButton = (TextView) view;
        FocusBookResponse.FocusListEntity  curFocusListEntity = inviteAdapter.getItem(position);
        // Club mode sends notice type "7" with deskmateId in the eighth argument, while book mode
        // sends "1" with deskmateId in the last argument.
        if("party".equals(fromType)){
            mvpPresenter.getNoticeUser(curFocusListEntity.focusUserid, userId,
                    bookId, bookName, SPConfig.getUserInfo(context, "nickName"),
                    description, "7", deskmateId,null);
        }else{
            mvpPresenter.getNoticeUser(curFocusListEntity.focusUserid, userId,
                    bookId, bookName, SPConfig.getUserInfo(context, "nickName"),
                    description, "1", null,deskmateId);
        }

    }

    @Override
    public void noticeUserSuccess() {
        inviteButton.setBackground(getResources().getDrawable(R.drawable
                .shape_deskmate_invited_bg));
        inviteButton.setTextColor(getResources().getColor(R.color.text_72));
        // The button is disabled after a successful invite, so it cannot be tapped again.
        inviteButton.setEnabled(false);
        inviteButton.setText("已邀请");
    }

    @Override
    public void noticeUserFail(String errorMsg) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can complete a share flow started
        // from this screen and deliver the onUMShare callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK instance tied to this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        ToastUtils.showShort("分享成功");
        // Share success is reported only in club mode. Each platform maps to a fixed label, for
        // example WEIXIN_CIRCLE is reported as "moments", and any other platform is not reported.
        if("party".equals(fromType)){
            switch (platform) {
                case QQ:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,deskmateId,"QQ","bookClubInvite");
                    break;
                case WEIXIN:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,deskmateId,"weChat","bookClubInvite");
                    break;
                case WEIXIN_CIRCLE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,deskmateId,"moments","bookClubInvite");
                    break;
                case QZONE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,deskmateId,"QQZone","bookClubInvite");
                    break;
                case SINA:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,deskmateId,"weiBo","bookClubInvite");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // isFastDoubleClick drops a tap that follows the previous one too quickly, so one tap
        // starts one share.
        if (!DoubleUtils.isFastDoubleClick()){
            if("party".equals(fromType)){
                String shareWay= null;
                SHARE_MEDIA shareMedia = null;

                // Positions follow the club share list. Position 0 opens ReadingPartyShareActivity
                // with the club logo, id and book name, and positions 1 to 6 choose a share way
                // and platform; for example, position 2 gives shareWay "2" on WEIXIN_CIRCLE and
                // reports "moments".
                switch(position){
                    case 0:
                        ReadingPartyShareActivity.startActivity(thisActivity,clubLogo,deskmateId,bookName);
                        break;
                    case 1: //微信好友
                        shareWay = "1";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        ReportShareEventUtils.reportInviteWaySourceClick(thisActivity,"weChat","bookClubInvite");
                        break;
                    case 2: //微信朋友圈
                        shareWay = "2";
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        ReportShareEventUtils.reportInviteWaySourceClick(thisActivity,"moments","bookClubInvite");
                        break;
                    case 3: //微博
                        shareWay = "0";
                        shareMedia = SHARE_MEDIA.SINA;
                        ReportShareEventUtils.reportInviteWaySourceClick(thisActivity,"weiBo","bookClubInvite");
                        break;
                    case 4: //QQ好友
                        shareWay = "4";
                        shareMedia = SHARE_MEDIA.QQ;
                        ReportShareEventUtils.reportInviteWaySourceClick(thisActivity,"QQ","bookClubInvite");
                        break;
                    case 5: //qq空间
                        shareWay = "5";
                        shareMedia = SHARE_MEDIA.QZONE;
                        ReportShareEventUtils.reportInviteWaySourceClick(thisActivity,"QQZone","bookClubInvite");
                        break;
                    case 6: //微信好友带卡片
                        shareWay = "7";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                }
                // Position 0 has already opened its own screen, so only the other positions go to
                // the share SDK, using share type "7".
                if(position!=0){
                    UMShareUtils.getShareType(thisActivity, "7",deskmateId, shareWay, shareMedia,
                            null, this);
                }
            }else{
                String shareWay= null;
                SHARE_MEDIA shareMedia = null;

                // Book-mode positions start at WeChat friends, so each target sits one position
                // earlier than in club mode; for example, position 2 here gives shareWay "0" on
                // SINA, while position 2 in club mode is the moments share.
                switch(position){
                    case 0: //微信好友
                        shareWay = "1";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1: //微信朋友圈
                        shareWay = "2";
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    case 2: //微博
                        shareWay = "0";
                        shareMedia = SHARE_MEDIA.SINA;
                        break;
                    case 3: //QQ好友
                        shareWay = "4";
                        shareMedia = SHARE_MEDIA.QQ;
                        break;
                    case 4: //qq空间
                        shareWay = "5";
                        shareMedia = SHARE_MEDIA.QZONE;
                        break;
                    case 5: //微信好友带卡片
                        shareWay = "7";
                        shareMedia = SHARE_MEDIA.WEIXIN;
                        break;
                }
                // Book mode shares with type "3", and passing this activity as the callback routes
                // the outcome to the onUMShare methods.
                UMShareUtils.getShareType(thisActivity, "3",deskmateId, shareWay, shareMedia,
                        null, this);
            }
        }

    }

}
