/*
 * Shows another user's posts in a lazily created tab inside OtherUserInfoActivity2, and lets the
 * viewer add, collect, report, delete or comment on them. onCreateViewLazy registers for EventBus,
 * builds a header that holds a "create" entry and an empty-state block, sets up the list, and asks
 * ConversationPresenter for the first page. The presenter answers through setConversationList with
 * a mode code. Scrolling to the footer goes through onLoadMore, which is gated by hasMore. The
 * per-item popup menu stores selectedEntity and selectedPosition, and the collect, delete and
 * report callbacks read them later. CreateMessageEvent posts tagged "other" either reload the list
 * or insert a comment locally, and onDestroyViewLazy undoes the EventBus registration and the
 * presenter attachment.
 */
package com.dravitro.mochareader.ui.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.CreateMessageEvent;
import com.dravitro.mochareader.ui.mine.activity.ConversationDetailActivity;
import com.dravitro.mochareader.ui.mine.activity.MyCreateMessageActivity;
import com.dravitro.mochareader.ui.mine.activity.OtherUserInfoActivity2;
import com.dravitro.mochareader.ui.mine.adapter.ConversationAdapter;
import com.dravitro.mochareader.ui.mine.presenter.ConversationPresenter;
import com.dravitro.mochareader.ui.mine.view.ConversationView;
import com.dravitro.mochareader.ui.mine.viewholder.ConversationViewHolder;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.fragment.LazyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * @func: 他人主页说说Fragment
 */
public class OtherUserConversationFragment extends LazyFragment
        implements CommonDialog.CommonCallBackListener,
        ConversationView,
        ConversationViewHolder.ConversationClickListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private ConversationAdapter adapter;
    private OtherUserInfoActivity2 activity;
    private String otherUserId;
    private ConversationPresenter presenter;
    /**
     * Set from the isMore flag on every setConversationList call and read by onLoadMore to choose
     * between stopping the footer and requesting the next page.
     */
    private boolean hasMore;//是否还有更多


    /**
     * Written by itemMoreClick and read later by deleteTalk's success callback, so it always
     * refers to the last item whose menu was opened.
     */
    private int selectedPosition;
    private LinearLayout emptyLayout;
    /**
     * The item whose popup menu was opened last; collectTalk, deleteTalk and selectReportPosition
     * all act on it rather than on a parameter.
     */
    private ConversationListResponse.ListEntity selectedEntity;
    private CommonDialog dialog;
    private RelativeLayout createLayout;
    private View headerView;
    private ImageView emptyImage;
    private RefreshLayout refreshLayout;

    /**
     * The bundle key "otherUserid" must match the key read in onCreateViewLazy; the desk and works
     * fragments use "otheruserid" with a different case, so the keys are not interchangeable.
     */
    public static OtherUserConversationFragment newInstance(String userId) {
        OtherUserConversationFragment fragment = new OtherUserConversationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("otherUserid", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OtherUserInfoActivity2, otherwise this cast throws
        // ClassCastException; the fragment later calls its getFocusFlag and stopRefresh.
        activity = (OtherUserInfoActivity2) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registered once per lazy view creation and unregistered in onDestroyViewLazy, so events
        // are only handled while the view exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_focus_book);
        // Assumes the fragment was built by newInstance; without arguments getArguments() returns
        // null and this line throws.
        otherUserId = getArguments().getString("otherUserid");
        // The dialog reports the chosen report reason back to this fragment through
        // selectReportPosition.
        dialog = new CommonDialog(activity, null);
        dialog.setCommentCallBackListener(this);
        // The header must exist before initRecyclerView adds it, and the adapter must exist before
        // loadConversations issues the request whose results fill it.
        initHeaderView();
        initRefreshLayout(contentView);
        initRecyclerView(contentView);
        loadConversations();
    }

    private void initHeaderView() {
        // Inflated without a parent and kept in a field, so the adapter's header ItemView returns
        // this same instance instead of inflating a new one.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_conversation_create_message_item, null, false);
        createLayout = headerView.findViewById(R.id.rl_create);
        emptyLayout = headerView.findViewById(R.id.ll_empty_null);
        // Stays hidden until setConversationList receives mode 2; because it lives in the header,
        // the empty state appears where the list would be.
        emptyLayout.setVisibility(View.GONE);
        emptyImage = headerView.findViewById(R.id.img_null);
        emptyImage.setImageResource(R.drawable.img_no_comment);
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the composer only if validateUserPermission passes; the "other" tag is
                // what onMainEventBus filters on when the composer reports success.
                if (Utils.validateUserPermission(activity)) {
                    MyCreateMessageActivity.startActivity(activity, otherUserId,activity.getFocusFlag(), "other");
                }
            }
        });
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is switched off; the listener only closes the header after one second if
        // a refresh is ever triggered.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshlayout.finishRefresh();
                    }
                }, 1000);
            }
        });
        // The header height of 60 is passed straight to the refresh layout; nothing else in this
        // fragment reads it.
        refreshLayout.setHeaderHeight(60);
    }

    private void initRecyclerView(View view) {
        adapter = new ConversationAdapter(activity, this, "1");
        recyclerView = (EasyRecyclerView) view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        recyclerView.setAdapterWithProgress(adapter);
        // The network is checked only once, at setup, so the no-network empty view is not replaced
        // if the connection returns later.
        if (!NetworkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        }
        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Tapping the no-more footer resumes loading, so the footer retries when it next
        // scrolls into view.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adding a header shifts every item down by one adapter position; insertComment subtracts
        // 1 for this reason.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headerView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CreateMessageEvent event) {
        // A successful new post by the viewer on this profile triggers a full reload of the first
        // page.
        if ("success".equals(event.getMsg()) && event.getType().equals("other")) {
            LogUtils.i("zjz", "创建消息成功");
            loadConversations();
        }
        // This check is independent of the one above, so a single event that carries content and
        // has type "other" can both reload the list and insert a comment.
        if (event.getType().equals("other") && !TextUtils.isEmpty(event.getContent())) {
            LogUtils.i("zjz", "评论成功");
            // The position is the adapter position that itemCommentClick passed to
            // ConversationDetailActivity, which sends it back in the event.
            insertComment(event.getPosition(), event.getContent());
        }
    }

    /**
     * Public entry point that lets the host reload the list, using the same path as the initial
     * load.
     */
    public void refreshData() {
        loadConversations();
    }

    private void loadConversations() {
        if (presenter == null) {
            presenter = new ConversationPresenter(activity);
            presenter.attachView(this);
        }
        // The presenter is created once per view and reused; later calls only issue a new request.
        presenter.requestConversationList(otherUserId);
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

    @Override
    public void setConversationList(List<ConversationListResponse.ListEntity> list, int isInit, boolean isMore) {
        if (activity != null) {
            // The host's refresh indicator is stopped before any mode is handled, so it also ends
            // on empty or final responses.
            activity.stopRefresh();
        }
        // The flag is stored before the switch, so even mode 4 updates what the next onLoadMore
        // sees.
        hasMore = isMore;
        switch (isInit) {
            case 1:
                adapter.clear();
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 2:
                adapter.clear();
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                adapter.addAll(list);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a comment locally from the stored nickName, headPic and userid plus the current time,
     * so it shows without another request.
     */
    private void insertComment(final int position, final String commentRep) {
        ConversationListResponse.ListEntity.CommentEntity entity = new ConversationListResponse.ListEntity.CommentEntity();
        entity.content = commentRep;
        entity.nickName = SPConfig.getUserInfo(activity, "nickName");
        entity.headPic = SPConfig.getUserInfo(activity, "headPic");
        entity.userid = SPConfig.getUserInfo(activity, "userid");
        entity.creatdate = TimeUtils.getNowString();
        // Converts the adapter position to a data index by skipping the header; for example,
        // adapter position 3 maps to getAllData() index 2. The comment count is raised and the new
        // comment is prepended so it appears first.
        adapter.getAllData().get(position - 1).commenttimes++;
        adapter.getAllData().get(position - 1).comment.add(0, entity);
        // Uses the original adapter position, because notifyItemChanged counts the header.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void itemMoreClick(ConversationListResponse.ListEntity entity, final int position, View view) {
        selectedEntity = entity;
        List<PopupWindowListData> datas = new ArrayList();
        selectedPosition = position;
        datas.add(new PopupWindowListData("收藏", "103"));
        if(entity.talkUserid.equals(SPConfig.getUserInfo(activity, "userid"))){
            datas.add(new PopupWindowListData("删除", "101"));
        }else{
            datas.add(new PopupWindowListData("举报", "100"));
        }
        PopupWindowUtils.showPopWindow(activity, view, datas, new PopupWindowClickListener() {
            @Override
            public void itemClick(int position, String title, String code, String parentTabName) {
                // The popup is closed before the chosen action runs, so any dialog opened next is
                // not shown under it.
                PopupWindowUtils.dismiss();
                if(code.equals("100")) {
                    if (dialog != null) {
                        // The report dialog's answer comes back asynchronously through
                        // selectReportPosition, which reads selectedEntity.
                        dialog.showReportDialog();
                    }
                }else if(code.equals("101")){
                    deleteTalk();
                }else if(code.equals("103")){
                    collectTalk();
                }
            }
        });
    }

    /**
     * Does nothing if no menu was opened; on success it only shows a toast and leaves the list
     * unchanged.
     */
    private void collectTalk(){
        if(selectedEntity != null){
            ApiUtils.addCollect(activity, "1", selectedEntity.talkid, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
    }

    private void deleteTalk(){
        // Asks for confirmation first; selectedEntity is read only when the user confirms, not
        // when the dialog is created.
        PromptCenterDialog promptCenterDialog = new PromptCenterDialog(activity, "提示", "确定删除此条留言吗？", "2", new Complete() {
            @Override
            public void confirm() {
                ApiUtils.deleteTalk(activity, selectedEntity.talkid, new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("删除成功");
                        // Removes the row at selectedPosition only after the server confirms the
                        // deletion, so a failed request leaves the list unchanged.
                        adapter.remove(selectedPosition);
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        promptCenterDialog.show();
    }

    @Override
    public void itemHeadClick(final ConversationListResponse.ListEntity entity) {
        if (activity == null)
            return;
        if (!SPConfig.getUserInfo(activity, "userid").equals(entity.talkUserid)) {
            OtherUserInfoActivity2.startActivity(activity, entity.talkUserid);
        }
    }

    @Override
    public void itemCommentClick(boolean isComment, final ConversationListResponse.ListEntity entity, final int position) {
        // The "other" tag and the position are sent back in a CreateMessageEvent, which lets
        // onMainEventBus insert a new comment into the right row.
        ConversationDetailActivity.startActivity(getActivity(),entity.talkid,position,"other");
    }


    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }


    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else if (!hasMore) {
                    adapter.stopMore();
                } else {
                    if (presenter != null) {
                        presenter.loadMoreConversationList(otherUserId);
                    }
                }
            }
        }, 200);
    }

    @Override
    public void selectPosition(int position, String reportContent) {
    }

    @Override
    public void selectReportPosition(int position, String reportContent) {
        if (selectedEntity != null) {
            ApiUtils.report(activity, selectedEntity.talkid, selectedEntity.talkUserid, "7", "3", Utils.encodeString(reportContent), new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("举报成功");
                }
            });
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
