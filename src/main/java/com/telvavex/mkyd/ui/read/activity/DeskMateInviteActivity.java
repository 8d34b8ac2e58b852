/*
 * Shows a list of followed users who can be invited, plus a horizontal row of share targets, in
 * two modes chosen by the fromType extra. initUI reads the intent extras and asks the presenter
 * for the first page. The presenter answers through setFocusBookList, and later pages are
 * requested from onLoadMore. A fromType of "party" changes the request arguments, the share array
 * resources, the notice code sent with an invite and the position-to-platform mapping for shares.
 * Invite taps go to getNoticeUser, and a success restyles the tapped button; share taps go through
 * UMShareUtils, whose results come back through the UMShareResultCallBack methods.
 */
package com.telvavex.mkyd.ui.read.activity;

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
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.DeskmateInviteAdapter;
import com.telvavex.mkyd.ui.read.presenter.impl.DeskmateInvitePresenter;
import com.telvavex.mkyd.ui.read.view.DeskmateInviteView;
import com.telvavex.mkyd.ui.read.viewholder.DeskmateInviteHolder;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyShareActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class DeskMateInviteActivity extends BaseActivity<DeskmateInvitePresenter> implements BaseQuickAdapter.OnItemClickListener, UMShareUtils.UMShareResultCallBack, RecyclerArrayAdapter.OnLoadMoreListener, DeskmateInviteView, DeskmateInviteHolder.OnInviteClickListener {
    private DeskmateInvitePresenter presenter;
    @BindView(R.id.erv_invite)
    EasyRecyclerView mErvInvite;
    private String bookId;
    private String userId;
    private String deskmateId;
    private String bookName;
    /**
     * Filled in initUI from a pair of array resources chosen by fromType. shareDrawables is read
     * at the same index as shareNames, so the two arrays are parallel.
     */
    String[] shareNames;
    TypedArray shareDrawables;
    private String description;
    private DeskmateInviteAdapter inviteAdapter;
    private String fromType;
    /**
     * The last invite button tapped. noticeUserSuccess restyles only this one view, so only the
     * most recent tap is tracked.
     */
    private TextView inviteButton;
    private String clubLogo;
    /**
     * Passed unchanged as the first two arguments of both the first-page request and the load-more
     * request.
     */
    private String focusType = "1";
    private String focusSubType = "2";

    @BindView(com.dravitro.imsdk.R.id.rv_share)
    RecyclerView recycler_share;
    private CommonShareAdapter shareAdapter;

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
        // Extras must be read first, because fromType, bookId and deskmateId decide the request
        // and the share resources below.
        initIntentExtras();
        initTitleBar();
        // The adapter must exist before the request is sent, since setFocusBookList writes into
        // it.
        initInviteList();
        if ("party".equals(fromType)) {
            ReportShareEventUtils.reportInviteBookClubUv(thisActivity);
            // Party mode passes deskmateId in the fourth argument and no bookId. The else branch
            // passes bookId and puts deskmateId in the fifth argument. onLoadMore repeats the same
            // split.
            presenter.requestFocusBookList(focusType, focusSubType, null, deskmateId, null);
            shareNames = context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_dialog_with_card_name);
            shareDrawables = context.getResources().obtainTypedArray(com.dravitro.imsdk.R.array.share_dialog_with_card_drawable);
        } else {
            presenter.requestFocusBookList(focusType, focusSubType, bookId, null, deskmateId);
            shareNames = context.getResources().getStringArray(com.dravitro.imsdk.R.array.share_dialog_name);
            shareDrawables = context.getResources().obtainTypedArray(com.dravitro.imsdk.R.array.share_dialog_drawable);
        }
        // Runs after both branches, so shareNames and shareDrawables are already set.
        initShareList();
    }

    private void initTitleBar() {
        TitleBarLayout titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setTitle("邀请");
        titleBarLayout.setTitleSize(18);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBarLayout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBarLayout.setLeftImageResource(R.drawable.icon_black_back);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initShareList() {
        List<ShareEntity> shareEntities = new ArrayList<>();
        // One entry is made per name. If the drawable array is shorter, getResourceId falls back
        // to the icon_invite_wx drawable for the missing index.
        for (int i = 0; i < shareNames.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(shareNames[i]);
            shareEntity.setResources(shareDrawables.getResourceId(i, com.dravitro.imsdk.R.drawable.icon_invite_wx));
            shareEntities.add(shareEntity);
        }
        shareAdapter = new CommonShareAdapter();
        // Puts 20dp gaps between the share items and none at the outer edges.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        recycler_share.addItemDecoration(itemDecoration);
        recycler_share.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareAdapter.addData(shareEntities);
        shareAdapter.setOnItemClickListener(this);
        recycler_share.setAdapter(shareAdapter);
    }

    private void initIntentExtras() {
        // userId comes from stored user info, not from the intent. Any extra missing from the
        // intent stays null.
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
        mErvInvite.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvInvite.setAdapterWithProgress(inviteAdapter);
        // setMore makes the adapter call onLoadMore when the end of the list is reached.
        inviteAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        inviteAdapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping "no more" or an error re-arms load-more, so the next scroll to
                // the end retries.
                inviteAdapter.resumeMore();
            }
        });
        inviteAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            // Same retry-on-tap handling as the no-more view.
            @Override
            public void onErrorClick() {
                inviteAdapter.resumeMore();
            }
        });
        mErvInvite.setLayoutManager(new FullyLinearLayoutManager(context));
    }


    @Override
    protected DeskmateInvitePresenter createPresenter() {
        // Kept in the presenter field as well as returned, so initUI and onLoadMore can call it
        // directly.
        presenter = new DeskmateInvitePresenter(thisActivity, this);
        return presenter;
    }

    @Override
    public void setFocusBookList(List<FocusBookResponse.FocusListEntity> focusList, int type, boolean isMore) {
        // Stored for onLoadMore, which stops paging when it is false.
        this.isMore = isMore;
        switch (type) {
            // Type 1 replaces the whole list when isMore is true and shows the empty view
            // otherwise. An empty first page with isMore false therefore shows the empty state.
            case 1:
                if (isMore) {
                    inviteAdapter.clear();
                    inviteAdapter.addAll(focusList);
                } else {
                    mErvInvite.showEmpty();
                }
                break;
            // Type 3 appends a page. An empty page clears isMore and stops load-more, so no
            // further request is sent. For example, pages of 10, 10 and then 0 items leave 20 rows
            // and end paging.
            case 3:
                if (focusList.size() != 0) {
                    inviteAdapter.addAll(focusList);
                } else {
                    this.isMore = false;
                    inviteAdapter.stopMore();
                }
                break;
            // Types 2 and 4 only stop load-more; the list keeps the rows it already shows.
            case 2:
                inviteAdapter.stopMore();
                break;
            case 4:
                inviteAdapter.stopMore();
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // When offline, a toast says there is no network and load-more is paused rather than
        // stopped, so the retry taps in initInviteList can re-arm it.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            inviteAdapter.pauseMore();
            return;
        }
        if (!isMore) {
            inviteAdapter.stopMore();
            return;
        }
        // The null check is on mvpPresenter, while the request goes through the presenter field
        // set in createPresenter.
        if (mvpPresenter != null) {
            if ("party".equals(fromType)) {
                presenter.loadMoreFocusBookList(focusType, focusSubType, null, deskmateId, null);
            } else {
                presenter.loadMoreFocusBookList(focusType, focusSubType, bookId, null, deskmateId);
            }
        }
    }

    @Override
    public void onInviteClick(View v, int position) {
        // v is cast to TextView, so the holder must pass the invite button itself.
        inviteButton = (TextView) v;
        // The item's focusUserid is the invitee. The current userId and the stored nickName
        // identify the sender.
        FocusBookResponse.FocusListEntity focusListEntity = inviteAdapter.getItem(position);
        // Party invites send notice code "7" with deskmateId as the eighth argument. Other invites
        // send "1" with deskmateId as the ninth and last argument.
        if ("party".equals(fromType)) {
            mvpPresenter.getNoticeUser(focusListEntity.focusUserid, userId, bookId, bookName, SPConfig.getUserInfo(context, "nickName"), description, "7", deskmateId, null);
        } else {
            mvpPresenter.getNoticeUser(focusListEntity.focusUserid, userId, bookId, bookName, SPConfig.getUserInfo(context, "nickName"), description, "1", null, deskmateId);
        }
    }

    @Override
    public void noticeUserSuccess() {
        // Relies on onInviteClick having run first, since inviteButton is null until then.
        inviteButton.setBackground(getResources().getDrawable(R.drawable.shape_deskmate_invited_bg));
        inviteButton.setTextColor(getResources().getColor(com.dravitro.imsdk.R.color.text_72));
        // The button is disabled after the invite, and its text and style show that it was
        // sent.
        inviteButton.setEnabled(false);
        inviteButton.setText("已邀请");
    }

    @Override
    public void noticeUserFail(String msg) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of platform screens that it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity once the activity is gone.
        UMShareAPI.get(this).release();
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Every successful share shows a toast. Only party mode also reports the platform, and a
        // platform outside the five listed cases is not reported.
        ToastUtils.showShort("分享成功");
        if ("party".equals(fromType)) {
            switch (share_media) {
                case WEIXIN:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, deskmateId, "weChat", "bookClubInvite");
                    break;
                case WEIXIN_CIRCLE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, deskmateId, "moments", "bookClubInvite");
                    break;
                case SINA:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, deskmateId, "weiBo", "bookClubInvite");
                    break;
                case QQ:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, deskmateId, "QQ", "bookClubInvite");
                    break;
                case QZONE:
                    ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, deskmateId, "QQZone", "bookClubInvite");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a tap that DoubleUtils reports as a fast repeat click.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        String imageType = null;
        SHARE_MEDIA platform = null;
        // The party array starts with a card entry at position 0, so its platform positions are
        // one higher than in the other branch; for example, WEIXIN is 1 here and 0 there. Each
        // mapping must follow the order of its array resource.
        if ("party".equals(fromType)) {
            switch (position) {
                case 0:
                    //分享卡片
                    ReadingPartyShareActivity.startActivity(thisActivity, clubLogo, deskmateId, bookName);
                    break;
                case 1:
                    ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "weChat", "bookClubInvite");
                    imageType = "1";
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "moments", "bookClubInvite");
                    imageType = "2";
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 3:
                    ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "QQ", "bookClubInvite");
                    imageType = "4";
                    platform = SHARE_MEDIA.QQ;
                    break;
                case 4:
                    ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "QQZone", "bookClubInvite");
                    imageType = "5";
                    platform = SHARE_MEDIA.QZONE;
                    break;
                case 5:
                    ReportShareEventUtils.reportInviteWaySourceClick(thisActivity, "weiBo", "bookClubInvite");
                    imageType = "0";
                    platform = SHARE_MEDIA.SINA;
                    break;
                // Position 6 uses WEIXIN again, but with imageType "7" and no click report.
                case 6:
                    imageType = "7";
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
            }
            // Position 0 has already opened the card screen, so nothing is shared for it. Every
            // other position shares with type "7".
            if (position != 0) {
                UMShareUtils.getShareType(thisActivity, "7", deskmateId, imageType, platform, deskmateId, this);
            }
        } else {
            switch (position) {
                case 0:
                    imageType = "1";
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case 1:
                    imageType = "2";
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                case 2:
                    imageType = "4";
                    platform = SHARE_MEDIA.QQ;
                    break;
                case 3:
                    imageType = "5";
                    platform = SHARE_MEDIA.QZONE;
                    break;
                case 4:
                    imageType = "0";
                    platform = SHARE_MEDIA.SINA;
                    break;
                case 5:
                    imageType = "7";
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                default:
                    break;
            }
            // Non-party shares use type "3", with deskmateId passed in both id slots just as in
            // party mode.
            UMShareUtils.getShareType(thisActivity, "3", deskmateId, imageType, platform, deskmateId, this);
        }
    }

}
