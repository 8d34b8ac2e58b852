/*
 * Shows the posts that match a search keyword in a paged list and handles what the user does on
 * each row. searchData stores the keyword and clears the list. loadData passes the keyword to the
 * search presenter, setRecommendList applies each batch of results by refresh type, and onLoadMore
 * asks for later pages while isMore holds. Item clicks go to a second presenter for praise, to
 * ApiUtils for collect and report, or to the share dialog. Their results, and EventBus events,
 * patch one row in place through updateItemState, using the position fields saved when the click
 * began. A shared MediaPlayerUtil is stopped when the page is hidden or the playing row scrolls
 * away, and released in onDestroyView.
 */
package com.dravitro.mochareader.ui.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.PicturePreviewActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailActivity;
import com.dravitro.mochareader.ui.dynamic.activity.DynamicDetailShareActivity;
import com.dravitro.mochareader.ui.dynamic.adapter.SocialAdapter;
import com.dravitro.mochareader.ui.dynamic.presenter.DynamicPresenter;
import com.dravitro.mochareader.ui.dynamic.presenter.PublishSearchPresenter;
import com.dravitro.mochareader.ui.dynamic.view.DynamicView;
import com.dravitro.mochareader.ui.dynamic.viewholder.SocialViewHolder;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.dravitro.mochareader.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.dravitro.mochareader.util.SendCustomMessageUtils;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class SearchDynamicFragment extends BaseFragment<PublishSearchPresenter> implements UMShareUtils.UMShareResultCallBack,
        MyShareDialog.ShareDialogClickClubListener, CommonDialog.CommonCallBackListener, DynamicView,
        SocialViewHolder.DynamicItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Current search term, set by searchData; loadData and onLoadMore send it again, so later
     * pages use the same keyword.
     */
    private String keyWords;
    /**
     * Second presenter used only for praise add and delete, separate from mvpPresenter. It is
     * attached in initUI and detached in onDestroyView.
     */
    private DynamicPresenter dynamicPresenter;
    private MyShareDialog shareDialog;
    /**
     * "12" when the shared item's bigType is "3", otherwise "5"; the share dialog listener reads
     * it to choose which share detail page opens.
     */
    String shareSourceType;
    private CommonDialog reportDialog;
    /**
     * Adapter index of the row whose praise or share count is patched; set by likeClick,
     * shareClick and praise events, and read when the async result arrives.
     */
    private int praisePosition;
    private SocialAdapter socialAdapter;
    private EasyRecyclerView dynamicList;
    /**
     * Item the share dialog or the more menu was last opened for; club sharing, share success and
     * reporting all read it.
     */
    private DynamicListResponse.ListEntity currentDynamic;
    /**
     * Row last opened in a detail page; comment events add one to this row's comment count.
     */
    private int detailPosition;
    private MediaPlayerUtil mediaPlayer;
    /**
     * Row whose collect state is patched, set by moreClick and by collect events.
     */
    private int collectPosition;
    private LinearLayoutManager layoutManager;
    private LinearLayout loadingLayout;
    /**
     * Id of the item being shared, set only in shareClick; the dialog listener and the share
     * success report both use it.
     */
    private String currentDynamicId;

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_search;
    }

    /**
     * When a pager hides this page, any audio playing in the list is stopped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            onPausePlay();
        }
    }

    /**
     * Does nothing once onDestroyView has set the player to null.
     */
    public void onPausePlay() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // The player must exist before initRecyclerView, because the adapter receives this same
        // instance in its constructor.
        mediaPlayer = new MediaPlayerUtil();
        initRecyclerView(rootView);
        // The loading overlay stays hidden until searchData shows it, and setRecommendList hides
        // it again.
        loadingLayout = rootView.findViewById(R.id.layout_loading);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // Registration here is paired with unregister in onDestroyView; the subscriber below
        // patches rows from events raised by the detail pages.
        EventBus.getDefault().register(this);
        reportDialog = new CommonDialog(thisActivity, null);
        reportDialog.setCommentCallBackListener(this);
        shareDialog = new MyShareDialog(thisActivity, "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        // A plain share-dialog option closes the dialog and opens a share detail page for
        // currentDynamicId, the reading party page when shareSourceType is "12", otherwise the
        // dynamic page. It passes "4" and the row index so the result can find its way back.
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int clickIndex) {
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(currentDynamicId)) {
                    if (shareSourceType.equals("12")) {
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, currentDynamicId, null, "4", praisePosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null, "4", praisePosition, currentDynamicId);
                    }
                }
            }
        });
        shareDialog.setShareDialogClickClubListener(this);
        // Attached to this fragment as its DynamicView, so praise outcomes come back to
        // addPraiseResult and deletePraiseResult.
        dynamicPresenter = new DynamicPresenter(thisActivity);
        dynamicPresenter.attachView(this);
    }

    /**
     * 搜索数据
     */
    public void searchData(String keywords, boolean showloading) {
        // Resets the page for a new keyword: marks data as not loaded, clears existing rows and
        // shows the loading overlay. When showloading is false, only this reset happens and no
        // request is sent from here.
        keyWords = keywords;
        isLoadDataCompleted = false;
        if (socialAdapter != null) {
            socialAdapter.clear();
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (showloading) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Only events tagged "4" are handled, the same tag this fragment passes to the detail and
        // share pages. A non-empty comment id means a comment was added to the row at
        // detailPosition. Otherwise the status picks the change at the event's position: 1 praise,
        // 0 unpraise, 2 delete the row, 3 collect, 4 uncollect.
        if (event.getType().equals("4")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {
                //评论
                updateItemState(2);
            } else {
                if (event.getStatus() == 1) {
                    LogUtils.i("zjz", "别的用户动态点赞成功");
                    praisePosition = event.getPosition();
                    updateItemState(1);
                } else if (event.getStatus() == 0) {
                    LogUtils.i("zjz", "别的用户动态取消点赞成功");
                    praisePosition = event.getPosition();
                    updateItemState(0);
                } else if (event.getStatus() == 2) {
                    //删除
                    socialAdapter.remove(event.getPosition());
                } else if (event.getStatus() == 3){
                    //收藏
                    collectPosition=event.getPosition();
                    updateItemState(3);
                }else if (event.getStatus() == 4){
                    //取消收藏
                    collectPosition=event.getPosition();
                    updateItemState(4);
                }
            }
        }

    }

    /**
     * Builds the list with progress, empty, load-more, no-more and error views, and keeps the
     * layout manager for visibility checks.
     */
    private void initRecyclerView(View rootView) {
        dynamicList = rootView.findViewById(R.id.easyRecyclerview);
        socialAdapter = new SocialAdapter(thisActivity, this, mediaPlayer);
        dynamicList.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        dynamicList.setAdapterWithProgress(socialAdapter);
        dynamicList.setEmptyView(R.layout.view_empty_club);
        dynamicList.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The visibility check runs only when scrolling settles and the list has rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && socialAdapter.getAllData().size() != 0) {
                    pauseIfOffScreen();
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registers this fragment as the load-more listener. Tapping the no-more or error footer
        // calls resumeMore, which lets loading continue.
        socialAdapter.setMore(R.layout.view_more, this);
        socialAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                socialAdapter.resumeMore();
            }
        });
        socialAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                socialAdapter.resumeMore();
            }
        });
        // Stored in a field because pauseIfOffScreen reads the first and last visible positions
        // from it.
        layoutManager = new LinearLayoutManager(getActivity());
        dynamicList.setLayoutManager(layoutManager);

    }

    /**
     * @description 判断当前音频是否在屏幕上，如果不在则停止播放
     */
    private void pauseIfOffScreen() {
        // Stops audio only when the player's row lies outside the visible range. With rows 3 to 7
        // visible and the player at row 9, 7 < 9, so a playing clip stops; at row 5 both tests
        // fail and it keeps playing.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        if (mediaPlayer != null) {
            if ((firstPos > mediaPlayer.getPosition() || lastPos < mediaPlayer.getPosition())
                    && mediaPlayer.isPlaying()) {
                onPausePlay();
            }
        }
    }

    @Override
    protected PublishSearchPresenter createPresenter() {
        return new PublishSearchPresenter(thisActivity, this);
    }

    /**
     * @description 开始加载数据
     */
    @Override
    protected void loadData() {
        // Hands the keyword to the adapter, then requests the first page. An empty keyword sends
        // no request but still marks loading as completed.
        LogUtils.i("zjz", "searchDynamic");
        if (socialAdapter != null) {
            socialAdapter.setKeyWords(keyWords);
        }
        if (mvpPresenter != null && !TextUtils.isEmpty(keyWords)) {
            mvpPresenter.requestSearchDynamic(keyWords);
        }
        isLoadDataCompleted = true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // Offline, paging pauses with a toast, so the footer can retry later. Online, the next
        // page is requested only while the last result reported more data; otherwise the footer
        // changes to no-more.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("没有网络！");
            socialAdapter.pauseMore();
        } else { // 有网络的情况下
            // 加载更多数据
            if (isMore) {
                if (mvpPresenter != null) {
                    mvpPresenter.loadMoreSearchDynamic(keyWords);
                }
            } else {
                socialAdapter.stopMore();//没有更多数据了
            }
        }
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> data, int refreshType, boolean isMore) {

        // Refresh type decides how the batch lands. 1 replaces all rows and hides the keyboard. 2
        // clears the rows. 3 appends a page, or ends paging when the page is empty; for example,
        // an empty third page sets isMore to false and calls stopMore. 4 ends paging. Other values
        // change nothing but isMore.
        loadingLayout.setVisibility(View.GONE);
        this.isMore = isMore;
        switch (refreshType) {
            case 1:
                KeyboardUtils.hideSoftInput(thisActivity);
                socialAdapter.clear();
                socialAdapter.addAll(data);
                socialAdapter.notifyDataSetChanged();
                break;
            case 2:
                socialAdapter.clear();
                break;
            case 3:
                if (data.size() != 0) {
                    socialAdapter.addAll(data);
                    socialAdapter.notifyDataSetChanged();
                } else {
                    this.isMore = false;
                    socialAdapter.stopMore();
                }
                break;
            case 4:
                socialAdapter.stopMore();
                break;
            default:
                break;
        }
    }

    @Override
    public void addPraiseResult(boolean success) {
        if (success) {
            // On success, first awards points for the praise when the row belongs to a club,
            // passing the club, author and post ids. It then marks the row praised and adds one to
            // its count.
            if (!TextUtils.isEmpty(socialAdapter.getAllData().get(praisePosition).clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, socialAdapter.getAllData().get(praisePosition).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE, socialAdapter.getAllData().get(praisePosition).userid, socialAdapter.getAllData().get(praisePosition).dynamicid);
            }
            updateItemState(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean success) {
        // Undoes the local praise state only after the server confirms it; a failure leaves the
        // row as it was and just shows a toast.
        if (success) {
            updateItemState(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    /**
     * Patches one row and redraws only that row. 1: praised, count +1, so 7 becomes 8. 0:
     * unpraised, count -1. 2: comment count +1 at detailPosition. 3: collect status "2". 4:
     * collect status "1". 5: share count +1. Any other type does nothing.
     */
    private void updateItemState(int type) {
        if (type == 1) {
            socialAdapter.getAllData().get(praisePosition).praiseStatus = 1;
            socialAdapter.getAllData().get(praisePosition).praisetimes++;
            socialAdapter.notifyItemChanged(praisePosition);
        } else if (type == 0) {
            socialAdapter.getAllData().get(praisePosition).praiseStatus = 0;
            socialAdapter.getAllData().get(praisePosition).praisetimes--;
            socialAdapter.notifyItemChanged(praisePosition);
        } else if (type == 2) {
            socialAdapter.getAllData().get(detailPosition).commenttimes++;
            socialAdapter.notifyItemChanged(detailPosition);
        } else if (type == 3) {
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "2";
            socialAdapter.notifyItemChanged(collectPosition);
        } else if (type == 4) {
            socialAdapter.getAllData().get(collectPosition).userCollectStatus = "1";
            socialAdapter.notifyItemChanged(collectPosition);
        } else if (type == 5) {
            socialAdapter.getAllData().get(praisePosition).shareNum++;
            socialAdapter.notifyItemChanged(praisePosition);
        }
    }

    @Override
    public void headClick(DynamicListResponse.ListEntity dynamic) {
        if (thisActivity != null) {
            // Tapping one's own avatar does nothing; any other author opens that user's profile.
            if (!SPConfig.getUserInfo(thisActivity, "userid").equals(dynamic.userid)) {
                OtherUserInfoActivity2.startActivity(thisActivity, dynamic.userid);
            }
        }
    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity dynamic, int position) {
        // The position is recorded before the double-tap filter, so the praise callback knows
        // which row to patch. A praiseStatus of 1 means already praised, so the tap removes it.
        // bigType "3" items use target type "5", others "1".
        praisePosition = position;
        if (!DoubleUtils.isFastDoubleClick()) {
            if (dynamic.praiseStatus == 1) {//取消点赞
                if ("3".equals(dynamic.bigType)) {
                    dynamicPresenter.deletePraise("5", dynamic.dynamicid, "");
                } else {
                    dynamicPresenter.deletePraise("1", dynamic.dynamicid, "");
                }
            } else {//点赞
                if ("3".equals(dynamic.bigType)) {
                    dynamicPresenter.addPraise("5", dynamic.dynamicid, "");
                } else {
                    dynamicPresenter.addPraise("1", dynamic.dynamicid, "");
                }
            }
        }

    }

    @Override
    public void moreClick(final DynamicListResponse.ListEntity dynamic, View view, int position, int showType) {//-100 更多 -101 收藏
        // showType -101 toggles collect; "2" means already collected, matching what
        // updateItemState 3 writes. showType -100 opens a popup whose only entry, value "100",
        // shows the report dialog for currentDynamic.
        if (showType == -101) {
            collectPosition = position;
            if (dynamic.userCollectStatus.equals("2")) {
                ApiUtils.deleteCollect(thisActivity, "2", dynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        ToastUtils.showShort("取消收藏");
                        updateItemState(4);
                    }
                });

            } else {
                ApiUtils.addCollect(thisActivity, "2", dynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        ToastUtils.showShort("收藏成功");
                        updateItemState(3);
                    }
                });
            }
        } else if (showType == -100) {
            currentDynamic = dynamic;
            List<PopupWindowListData> popupWindowListDataList = new ArrayList<>();
            popupWindowListDataList.add(new PopupWindowListData("举报", "100"));
            PopupWindowUtils.showPopWindow(thisActivity, view, popupWindowListDataList, new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String text, String value, String subValue) {
                    PopupWindowUtils.dismiss();
                    if (value.equals("100")) {
                        if (reportDialog != null)
                            reportDialog.showReportDialog();
                    } else if (value.equals("101")) {
                    }
                }
            });
        }
    }

    @Override
    public void imgClick(List<LocalMedia> selectList, String dynamicid, int position) {
        // Opens the full-screen preview of the item's images, starting at the tapped image.
        PicturePreviewActivity.startActivity(thisActivity, position, selectList);
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity dynamic, int position) {
        // Saves the item, its row and its id for the dialog callbacks, then picks the share source
        // type and opens the share dialog, which also offers the user's clubs.
        currentDynamic = dynamic;
        praisePosition = position;
        if (shareDialog != null) {
            if ("3".equals(dynamic.bigType)) {
                shareSourceType = "12";
            } else {
                shareSourceType = "5";
            }
            currentDynamicId = dynamic.dynamicid;
            shareDialog.showDialogWithClub("5", dynamic.dynamicid);
        }
    }

    @Override
    public void shareDialogClickClub(int clickIndex, QueryminejoinclublistResponse.JoinClubListEntity joinClubListEntity) {
        // Sends the item to the chosen club as an IM custom message. currentDynamic's fields are
        // copied into a CustomDynamicInfo, turned into JSON with Gson, and the payload type is "2"
        // for bigType "3", otherwise "1".
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(currentDynamic.audioLink);
        customDynamicInfo.setDynamicid(currentDynamic.dynamicid);
        customDynamicInfo.setImg(currentDynamic.img);
        customDynamicInfo.setNickName(currentDynamic.nickName);
        customDynamicInfo.setPostTitle(currentDynamic.posttitle);
        customDynamicInfo.setPreread(currentDynamic.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        customDynamicInfo.setExt(String.valueOf("2"));
        if (currentDynamic.bigType.equals("3")) {
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        LogUtils.i("zjz", "data=" + new Gson().toJson(customDynamicInfo) + ",clubid=" + joinClubListEntity.getClubid());
        SendCustomMessageUtils.sendCustomMessage(joinClubListEntity.getClubid(), new Gson().toJson(customDynamicInfo), "2", new SendCustomMessageUtils.SendMessageListener() {
            @Override
            public void sendMessageResult(int status) {
                // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                if (status != 0) {
                    return;
                }
                // After a good send, three reports go out: the share report, then the share count
                // +1 on success; the club send event; and points when the item has a club.
                DynamicShareReportUtils.reportDynamicShare(thisActivity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse t) {
                        updateItemState(5);
                    }

                });
                ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, joinClubListEntity.getClubid(), "4");
                if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                    ReportAddIntegeral.addIntegeral(thisActivity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The share dialog is closed whenever the fragment pauses.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity dynamic) {
        // Opens the book's details page with the book id from the item.
        Intent intent = new Intent(thisActivity, DeskBookDetailsActivity.class);
        intent.putExtra("bookid", dynamic.bookid);
        thisActivity.startActivity(intent);
    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity dynamic, int position, boolean update, boolean isFromClick) {
        // Records the row so a later comment event, which carries no position of its own, patches
        // the right row. bigType "3" items open the reading party post page, others the dynamic
        // page.
        detailPosition = position;
        if ("3".equals(dynamic.bigType)) {
            ReadingPartyPostDetailActivity.startActivity(getActivity(), dynamic.dynamicid, "12", position);
        } else {
            DynamicDetailActivity.startActivity(getActivity(), dynamic.dynamicid, position, "4", isFromClick);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player and sets it to null, so onPausePlay and pauseIfOffScreen skip it
        // from now on. The praise presenter is detached and EventBus unregistered, matching
        // initUI.
        mediaPlayer.release();
        mediaPlayer = null;
        if (dynamicPresenter != null)
            dynamicPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA shareMedia) {
        LogUtils.i("zjz", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA shareMedia) {
        ToastUtils.showShort("分享成功");
        // A platform share reports the share, adds one to the row's share count on success and
        // awards club points, as the club path does. It then logs an event naming the platform;
        // platforms not listed log nothing.
        if (currentDynamic != null) {
            DynamicShareReportUtils.reportDynamicShare(thisActivity, currentDynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse t) {
                    updateItemState(5);
                }
            });
            if (!TextUtils.isEmpty(currentDynamic.clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity, currentDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE, SPConfig.getUserInfo(thisActivity, "userid"));
            }
        }
        LogUtils.i("zjz", "分享成功");
        switch (shareMedia) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, currentDynamicId, "QQ", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, currentDynamicId, "QQZone", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, currentDynamicId, "weiBo", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, currentDynamicId, "weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity, currentDynamicId, "moments", "dynamicShare");
            default:
                break;
        }
    }

    @Override
    public void onUMShareError(SHARE_MEDIA shareMedia, Throwable throwable) {
        LogUtils.i("zjz", "分享失败" + throwable.getMessage());
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA shareMedia) {
        LogUtils.i("zjz", "取消分享");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the sharing SDK's resources when the fragment itself is destroyed, not just its
        // view.
        UMShareAPI.get(thisActivity).release();
    }

    @Override
    public void selectPosition(int position, String text) {
    }

    @Override
    public void selectReportPosition(int position, String text) {
        // text is the chosen report reason, encoded before being sent with the post id and its
        // author. The dialog closes even when there is no current item to report.
        if (currentDynamic != null) {
            ApiUtils.report(thisActivity, currentDynamic.dynamicid, currentDynamic.userid, "1", "3", Utils.encodeString(text), new DefaultObserver<BaseResponse>(thisActivity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }
}
