/*
 * Shows a user's topic list in a ListView inside a parallax tab pager and drives it through a
 * ConversationPresenter. loadConversations creates and attaches the presenter on first use, then
 * requests the list for otherUserId. The presenter answers through setConversationList with an
 * action code that replaces, resets or appends rows. Item taps store selectedEntity and
 * selectedPosition, and the more-dialog callbacks later act on those two fields to delete, report
 * or collect a topic. The fragment stays registered on EventBus from onCreateView to
 * onDestroyView, so topic-creation and user-change events reload the list while the view exists.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.activity.ConversationDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCreateMessageActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.MyConversationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.ConversationPresenter;
import com.telvavex.mkyd.ui.mine.view.ConversationView;
import com.telvavex.mkyd.widget.dialog.MessageMoreDialog;
import com.shizhefei.parallaxviewpager.ListViewFragment;
import com.shizhefei.parallaxviewpager.ScrollTabHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

/**
 * 我的话题列表
 */
public class MyConversationFragment extends ListViewFragment implements MyConversationAdapter.ConversationClickListener,
        ConversationView, MessageMoreDialog.ClickMessageMoreListener, ListViewFragment.OnListViewLoadMoreListener {
    /**
     * Host activity, set by the cast in onAttach; it is the Context for the presenter, the API
     * calls and the user-id lookups.
     */
    private BaseActivity activity;
    private String otherUserId;
    /**
     * Row picked by the last itemMoreClick; the dialog callbacks read it, and it stays set after
     * they run.
     */
    private ConversationListResponse.ListEntity selectedEntity;
    /**
     * Index into the adapter's data list that a successful delete removes.
     */
    private int selectedPosition;

    /**
     * Packs the tab position and the viewed user's id into arguments, which onCreateView reads
     * back under the same keys.
     */
    public static MyConversationFragment newInstance(int position,String otherUserId){
        MyConversationFragment myArticleFragment=new MyConversationFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        bundle.putString("otherUserid",otherUserId);
        myArticleFragment.setArguments(bundle);
        return myArticleFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity extends BaseActivity.
        this.activity= (BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_my_conversation, container, false);
        // Pairs with the unregister in onDestroyView; EventBus throws if the same instance
        // registers twice, so each view creation relies on that pairing.
        EventBus.getDefault().register(this);
        // The footer carries the load-more progress bar and state text, held in the inherited
        // progressBar and t_state fields.
        listFootView = LayoutInflater.from(activity).inflate(com.dravitro.imsdk.R.layout.view_more, null);
        progressBar = (ProgressBar) listFootView.findViewById(com.dravitro.imsdk.R.id.progress);
        t_state= (TextView) listFootView.findViewById(com.dravitro.imsdk.R.id.t_text);
        adapter = new MyConversationAdapter(getActivity());
        adapter.setConversationClickListener(this);
        moreDialog = new MessageMoreDialog(getActivity());
        moreDialog.setClickMessageMoreListener(this);
        // Arguments come from newInstance; without them getArguments() is null and this line
        // throws.
        mPosition=getArguments().getInt("position");
        otherUserId=getArguments().getString("otherUserid");
        mListView = (ListView) contentView.findViewById(com.dravitro.imsdk.R.id.listview);
        //占位头部
        View header = inflater.inflate(R.layout.my_header_placeholder, mListView, false);
        // Adding the header before setAdapter shifts every ListView position one past the matching
        // adapter data index.
        mListView.addHeaderView(header);
        mListView.setAdapter(adapter);
        mListView.addFooterView(listFootView);
        listFootView.setVisibility(View.GONE);
        setOnListViewLoadMoreListener(this);
        setListViewOnScrollListener();
        // The first request is sent as soon as the view exists; it also creates the presenter that
        // loadMoreListView later calls.
        loadConversations();
        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CreateMessageEvent createMessageEvent) {
        // Reloads only after a successful creation tagged "my"; events with any other type are
        // ignored.
        if (createMessageEvent.getMsg().equals("success")&&createMessageEvent.getType().equals("my")) {
            //创建消息成功
            LogUtils.i("zjz", "创建消息成功");
            loadConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ChangeUserEvent changeUserEvent) {
        if (changeUserEvent.getMsg().equals("success")) {
            LogUtils.i("zjz", "更换用户");
            // A successful user switch reloads, so the list follows the current account.
            loadConversations();
        }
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

    /**
     * Action 1 replaces the rows with a blank entry followed by mList, 2 leaves only the blank
     * entry, 3 ends the load-more state and appends mList, 4 only ends it; other codes change
     * nothing but isMore. isMore is stored first, so loadMoreListView always works from the latest
     * answer.
     */
    @Override
    public void setConversationList(List<ConversationListResponse.ListEntity> mList, int action, boolean isMore) {
        this.isMore = isMore;
        switch (action) {
            case 1:
                adapter.getData().clear();
                // This inserts into the caller's list itself; with 5 topics the adapter ends up
                // holding 6 entries, the empty one at index 0, so topic data starts at index 1.
                mList.add(0, new ConversationListResponse.ListEntity());
                adapter.addData(mList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.getData().clear();
                // A fresh list carries the blank first entry, so the adapter still has that entry
                // even when no topics are shown.
                List<ConversationListResponse.ListEntity> entities = new ArrayList<>();
                entities.add(0, new ConversationListResponse.ListEntity());
                adapter.addData(entities);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                doneMore();
                adapter.addData(mList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                doneMore();
                break;
            default:
                break;
        }
    }

    /**
     * Public entry for a reload from outside; it takes the same path as the initial load.
     */
    public void refreshData() {
        loadConversations();
    }

    private void loadConversations() {
        // Built lazily: the first call, from onCreateView, creates it, and later reloads reuse it.
        if (presenter == null) {
            presenter = new ConversationPresenter(activity);
            presenter.attachView(this);
        }
        presenter.requestConversationList(otherUserId);
    }

    private MyConversationAdapter adapter;

    private ConversationPresenter presenter;

    private MessageMoreDialog moreDialog;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder){
        mScrollTabHolder=scrollTabHolder;
    }

    /**
     * Whether the server reported more pages; setConversationList writes it and loadMoreListView
     * reads it.
     */
    private boolean isMore;

    //上拉加载监听
    @Override
    public void loadMoreListView() {
        // Without more pages the footer switches to the no-more state and no request is sent.
        if (!isMore) {
            noMoreData();
        } else {
            doMore();
            // The Handler binds to the calling thread's looper; the request goes out 1000 ms after
            // the footer switches to loading.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.loadMoreConversationList(otherUserId);
                }
            }, 1000);
        }
        LogUtils.i("zjz", "滑动到底部了");
    }

    @Override
    public void itemReportClick(String content) {
        // Acts on the row from the last itemMoreClick; with none selected it only closes the
        // dialog.
        if (selectedEntity != null) {
            // Own topics are deleted; anyone else's topic is reported, with the dialog text passed
            // through Utils.encodeString.
            if (selectedEntity.talkUserid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                //请求删除话题
                ApiUtils.deleteTalk(activity, selectedEntity.talkid,new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                            ToastUtils.showShort("删除成功");
                            // Removes at selectedPosition as that field stands when the response
                            // arrives.
                            adapter.getData().remove(selectedPosition);
                            adapter.notifyDataSetChanged();
                    }
                });
            } else {
                //请求举报
                ApiUtils.report(activity,selectedEntity.talkid,selectedEntity.talkUserid,"7","3", Utils.encodeString(content),new DefaultObserver<BaseResponse>(activity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("举报成功");
                    }
                });
            }
        }
        // The dialog closes whether or not a request was sent.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }

    @Override
    public void itemCollectClick() {
        if (selectedEntity != null) {
            //请求收藏话题
            ApiUtils.addCollect(activity, "1",selectedEntity.talkid,new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    ToastUtils.showShort("收藏成功");
                }
            });
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
    }



    @Override
    public void itemMoreClick(ConversationListResponse.ListEntity listEntity, int pos) {
        // Stored for the dialog callbacks, which run only after the user picks an option.
        selectedEntity = listEntity;
        selectedPosition = pos;
        if (moreDialog != null) {
            // The author's id picks the dialog mode: own topics get the delete label, others get
            // the default dialog.
            if (listEntity.talkUserid.equals(SPConfig.getUserInfo(activity, "userid"))) {
                moreDialog.showDelete("删除");
            } else {
                moreDialog.showDialog();
            }
        }
    }

    @Override
    public void itemHeadClick(ConversationListResponse.ListEntity listEntity) {
        // No profile opens for the user's own topic or before an activity is attached.
        if (activity == null || SPConfig.getUserInfo(activity, "userid").equals(listEntity.talkUserid)) return;
        OtherUserInfoActivity.startActivity(activity, listEntity.talkUserid);
    }

    @Override
    public void itemCommentClick(boolean click, ConversationListResponse.ListEntity listEntity, int pos) {
        // Passes the "my" tag on, the same tag that the CreateMessageEvent handler filters on.
        ConversationDetailActivity.startActivity(getActivity(), listEntity.talkid, pos, "my");
    }

    @Override
    public void createNewTalk() {
        // Opens topic creation for the current user with tag "my", which the CreateMessageEvent
        // handler checks before reloading.
        MyCreateMessageActivity.startActivity(activity,
                SPConfig.getUserInfo(activity, "userid"), "1", "my");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
