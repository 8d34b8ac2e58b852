/*
 * Shows the user's collected deskmate groups in a paged list and reacts to membership changes.
 * initUI wires the adapter and the pull header, then asks the presenter for the first page. The
 * presenter answers through setQueryDeskList, whose loadType decides whether rows are replaced,
 * appended or loading stops. deskList mirrors the adapter's rows, and the holder callbacks use
 * their pos argument to index it, so membership and price updates edit deskList entries and then
 * redraw the adapter. The isMore flag, set by each result, decides whether onLoadMore asks the
 * presenter for another page.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.SpellDeskmateAdapter;
import com.telvavex.mkyd.callback.OnDialogCallBack;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.read.activity.DeskMateInviteActivity;
import com.telvavex.mkyd.ui.read.presenter.impl.SpellDeskMatePresenterImpl;
import com.telvavex.mkyd.ui.read.view.SpellDeskMateView;
import com.telvavex.mkyd.ui.read.viewholder.SpellDeskmateHolder;
import com.telvavex.mkyd.widget.dialog.read.DeskMateCollectionDialog;
import com.telvavex.mkyd.widget.dialog.read.JoinMateDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.MemberListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 收藏的同桌列表
 */
public class CollectDeskmateFragment extends BaseFragment<SpellDeskMatePresenterImpl> implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, SpellDeskMateView,
        SpellDeskmateHolder.OnSpellMateClickListener {

    @BindView(R.id.erv_deskmate)
    EasyRecyclerView mErvDeskmate;

    private SpellDeskmateAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Host activity kept from onAttach; jumpOtherUser checks it for null, and the collect and
     * report requests in otherSpellMoreInfo pass it as their context.
     */
    private BaseActivity activity;
    private String deskType = "3";
    /**
     * Rows in adapter order, the list that pos arguments from the holder callbacks index;
     * setQueryDeskList keeps it in step with the adapter on every replace and append.
     */
    private List<QueryDeskListResponse.ListEntity> deskList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException when the fragment attaches.
        this.activity = (BaseActivity) activity;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_collect_deskmate;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View v) {
        initAdapter();
        initRefreshLayout(v);
        // The first page is requested only after the adapter and the refresh header exist, since
        // setQueryDeskList uses both of them.
        mvpPresenter.requestCollectOfDeskmate();
    }

    private void initRefreshLayout(View v) {
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The request is posted to the handler's looper instead of made inside the
                // listener, so it runs after this refresh callback returns; the null check skips
                // it when no presenter is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter != null) {
                            mvpPresenter.requestCollectOfDeskmate();
                        }
                    }
                }, 0);
            }
        });
        refreshLayout.setHeaderHeight(60);
    }

    private void initAdapter() {
        // This fragment goes in as the second argument, and it implements the holder's click
        // listener whose callbacks appear further down.
        adapter = new SpellDeskmateAdapter(getActivity(), this, "2");
        mErvDeskmate.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        mErvDeskmate.setAdapterWithProgress(adapter);
        // The no-network empty view is chosen once, from connectivity at setup time; reconnecting
        // later does not swap it back.
        if (!NetworkUtils.isConnected()) {
            mErvDeskmate.setEmptyView(com.dravitro.imsdk.R.layout.view_no_net);
        }
        // Registers this fragment's onLoadMore as the handler for reaching the end of the list.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                // Tapping the end-of-list footer calls resumeMore, putting the footer back into
                // its loading state so loading can resume.
                adapter.resumeMore();
            }
        });
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // The error footer retries the same way, through resumeMore.
                adapter.resumeMore();

            }
        });
        mErvDeskmate.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected SpellDeskMatePresenterImpl createPresenter() {
        return new SpellDeskMatePresenterImpl(thisActivity, this);
    }

    @Override
    public void onRefresh() {
        // Swipe callback of the recycler's own refresh view; it asks the presenter for the next
        // page, the same call onLoadMore makes, while the pull header uses
        // requestCollectOfDeskmate.
        mvpPresenter.loadMoreCollectOfDeskmate();
    }

    /**
     * Receives each page from the presenter. loadType 1 is a first load: with isMore true the rows
     * are replaced, otherwise the empty view shows. loadType 3 appends a later page, and an empty
     * page turns isMore off and stops loading. loadTypes 2 and 4 only stop the load-more footer.
     * For example, a first page of 5 followed by a page of 3 leaves 8 rows in both deskList and
     * the adapter.
     */
    @Override
    public void setQueryDeskList(List<QueryDeskListResponse.ListEntity> response, int loadType, boolean isMore, String deskType) {
        // The pull header is closed on every result, whatever the load type.
        refreshLayout.finishRefresh();
        this.isMore = isMore;
        LData.i("loadType:" + loadType);
        switch (loadType) {
            case 1:
                if (isMore) {
                    // Both lists are cleared before refilling, so a reload never keeps rows from
                    // the previous load.
                    adapter.clear();
                    deskList.clear();
                    deskList.addAll(response);
                    adapter.addAll(deskList);
                    adapter.notifyDataSetChanged();
                } else {
                    mErvDeskmate.showEmpty();
                }
                break;
            case 2:

                adapter.stopMore();
                break;
            case 3:
                if (response.size() != 0) {
                    // Appended pages go into both deskList and the adapter, so callbacks that
                    // index deskList see rows from later pages.
                    deskList.addAll(response);
                    adapter.addAll(response);
                    adapter.notifyDataSetChanged();
                } else {
                    // Clearing isMore makes the next onLoadMore stop the footer instead of sending
                    // another request.
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void modifyDeskTypeResult(boolean result, String msg, int deskMateType) {

    }

    @Override
    public void cancelDeskMateResult(boolean result, String msg, int pos) {

    }

    /**
     * Called after members were removed from the group at pos. Members flagged with isSelect are
     * dropped, and the group's price is replaced by the one in the response; nothing changes when
     * result is false.
     */
    @Override
    public void removeDeskMateResult(boolean result, BaseCurrentPrice response, int pos) {
        if (result) {
            List<MemberListEntity> list = deskList.get(pos).getMemberList();
            // Walking from the end keeps the remaining indices valid after a removal, so no
            // entry is skipped.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isSelect()) {
                    list.remove(i);
                }
            }

            // The integer price is stored as text, for example 120 becomes "120".
            int price = response.currentPrice;
            deskList.get(pos).setCurrentPrice(String.valueOf(price));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the current user to the group at pos after joining succeeds. The member is built from
     * the head picture, nickname, sex and user id saved in SPConfig, and the new price is taken
     * from the response.
     */
    @Override
    public void attendFriendDeskSuccess(int pos, AttendFriendDeskResponse response) {

        List<MemberListEntity> list = deskList.get(pos).getMemberList();
        MemberListEntity memberListEntity = new MemberListEntity();
        memberListEntity.setHeadPic(SPConfig.getUserInfo(getActivity(), "headPic"));
        memberListEntity.setNickName(SPConfig.getUserInfo(getActivity(), "nickName"));
        memberListEntity.setSex(SPConfig.getUserInfo(getActivity(), "sex"));
        memberListEntity.setUserid(SPConfig.getUserInfo(getActivity(), "userid"));

        list.add(memberListEntity);
        deskList.get(pos).setMemberList(list);
        int price = response.currentPrice;
        deskList.get(pos).setCurrentPrice(String.valueOf(price));
        adapter.notifyDataSetChanged();

    }

    @Override
    public void attendFriendDeskFail(AttendFriendDeskResponse response) {

    }

    /**
     * Same update as removeDeskMateResult for the quit result: flagged members leave the group at
     * pos and its price is refreshed.
     */
    @Override
    public void quitDeskResult(boolean result, BaseCurrentPrice response, int pos) {
        if (result) {

            List<MemberListEntity> list = deskList.get(pos).getMemberList();
            // Walking from the end keeps the remaining indices valid after a removal, so adjacent
            // selected members are all removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).isSelect()) {
                    list.remove(i);
                }
            }

            int price = response.currentPrice;
            deskList.get(pos).setCurrentPrice(String.valueOf(price));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMessage(List<TIMMessage> msgs) {

    }

    @Override
    public void showMessage(TIMMessage msg) {

    }

    /**
     * Called by the adapter when the list reaches its end; without more pages it only stops the
     * footer, so no request goes out.
     */
    @Override
    public void onLoadMore() {

        if (isMore) {
            if (mvpPresenter != null) {
                mvpPresenter.loadMoreCollectOfDeskmate();
            }
        } else {
            adapter.stopMore();
        }
    }

    /**
     * A group leader goes to the invite screen with the group's book fields and deskmate id taken
     * from deskList; anyone else gets the join dialog for deskMateId, which closes on confirm.
     */
    @Override
    public void inviteAddClcik(int pos, boolean isLeader, String deskMateId, String desckMateName) {
        if (isLeader) {
            Intent intentDeskDetail = new Intent(getActivity(), DeskMateInviteActivity.class);
            intentDeskDetail.putExtra("bookid", deskList.get(pos).getBookid());
            intentDeskDetail.putExtra("bookName", deskList.get(pos).getBookName());
            intentDeskDetail.putExtra("description", deskList.get(pos).getDescription());
            intentDeskDetail.putExtra("deskmateid", deskList.get(pos).getDeskmateid());

            startActivity(intentDeskDetail);
        } else {
            final JoinMateDialog dialog = JoinMateDialog.getInstance(deskMateId);
            dialog.show(getFragmentManager(), "joinMate");
            dialog.setDialogCallBack(new OnDialogCallBack() {
                @Override
                public void onSure() {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void moreInfoClick(View view, int pos) {

    }

    /**
     * Unlike the other callbacks, this reads the subscribe type from the adapter's row rather than
     * from deskList; setQueryDeskList fills both with the same rows in the same order.
     */
    @Override
    public void bookDetailItemClick(String bookId, int pos) {
        Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("subscribeType", adapter.getItem(pos).getSubscribeType());
        startActivity(intent);
    }

    @Override
    public void jumpOtherUser(String userid) {
        // Opens another user's profile only when the id differs from the stored own user id, and
        // only after onAttach has set activity.
        if (activity != null && !SPConfig.getUserInfo(activity, "userid").equals(userid)) {
            OtherUserInfoActivity.startActivity(activity, userid);

        }
    }

    @Override
    public void otherSpellMoreInfo(View view, int pos, boolean isFocus) {
        // The entity is read once when the menu opens, so collect and report act on that group
        // even if the list changes before a choice is made.
        final QueryDeskListResponse.ListEntity entity = deskList.get(pos);
        DeskMateCollectionDialog dialog = new DeskMateCollectionDialog(getActivity());
        dialog.showDialog();
        dialog.setSelectTimeCallBackListener(new DeskMateCollectionDialog.OnItemSelectorListener() {
            @Override
            public void collect() {

                // Collect and report are separate ApiUtils requests; each only shows a toast on
                // success and leaves the list unchanged.
                ApiUtils.addCollect(activity, "4", entity.getDeskmateid(), new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("收藏成功");
                    }
                });

            }

            @Override
            public void report() {
                ApiUtils.report(activity, entity.getDeskmateid(), entity.getUserid(), "5", "3", "", new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("举报成功");
                    }
                });
            }

        });
    }

    @Override
    public void share(int pos) {

    }

    @Override
    public void MateDetailsClick(int pos, boolean isFocus, boolean isMember) {

    }

}
