/*
 * Shows a user's topic list in an EasyRecyclerView, with a header row for writing a new topic, and
 * drives it through a ConversationPresenter. initUI registers on EventBus, builds the more-dialog,
 * the header and the recycler, then requests the list for otherUserId; the presenter answers
 * through setConversationList. Scrolling to the end calls onLoadMore, which after a short delay
 * either stops paging or asks for the next page, based on isMore from the last result. Row taps
 * set selectedEntity and selectedPosition for the dialog callbacks. A CreateMessageEvent carrying
 * comment text is merged into the shown row without a reload.
 */
package com.telvavex.mkyd.ui.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.telvavex.mkyd.event.CreateMessageEvent;
import com.telvavex.mkyd.ui.mine.activity.ConversationDetailActivity;
import com.telvavex.mkyd.ui.mine.activity.MyCreateMessageActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.adapter.ConversationAdapter;
import com.telvavex.mkyd.ui.mine.presenter.ConversationPresenter;
import com.telvavex.mkyd.ui.mine.view.ConversationView;
import com.telvavex.mkyd.ui.mine.viewholder.ConversationViewHolder;
import com.telvavex.mkyd.widget.dialog.MessageMoreDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * 我的话题列表
 */
public class MyConversationFragment2 extends BaseFragment<ConversationPresenter> implements RecyclerArrayAdapter.OnLoadMoreListener,
        ConversationView, ConversationViewHolder.ConversationClickListener, MessageMoreDialog.ClickMessageMoreListener {
    private EasyRecyclerView recyclerView;
    private ConversationAdapter adapter;
    private String otherUserId;
    /**
     * One header instance, returned by the adapter's header ItemView, so the same view is handed
     * back each time the header is created.
     */
    private View headerView;
    private RelativeLayout createMessageLayout;
    private CircleImageView headImage;
    /**
     * Row picked by the last itemMoreClick; the dialog callbacks read it, and it stays set after
     * they run.
     */
    private ConversationListResponse.ListEntity selectedEntity;
    /**
     * Position passed with that tap, later given to adapter.remove when a delete succeeds.
     */
    private int selectedPosition;
    private MessageMoreDialog moreDialog;

    /**
     * Only the viewed user's id is passed; initUI reads it back under the same key.
     */
    public static MyConversationFragment2 newInstance(String otherUserId){
        MyConversationFragment2 myArticleFragment=new MyConversationFragment2();
        Bundle bundle=new Bundle();
        bundle.putString("otherUserid",otherUserId);
        myArticleFragment.setArguments(bundle);
        return myArticleFragment;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_conversation2;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {
        // Pairs with the unregister in onDestroyView; EventBus throws if the same instance
        // registers twice.
        EventBus.getDefault().register(this);
        otherUserId=getArguments().getString("otherUserid");
        moreDialog = new MessageMoreDialog(getActivity());
        moreDialog.setClickMessageMoreListener(this);
        // The header must exist before initRecyclerView, whose header ItemView returns it.
        createHeaderView();
        initRecyclerView(rootView);
        // Does nothing unless thisActivity is set and isViewCreated is already true at this point.
        loadConversations();
    }

    private void createHeaderView() {
        String headPic = SPConfig.getUserInfo(getActivity(), "headPic");
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_my_conversation_create_message_item, null, false);
        createMessageLayout = headerView.findViewById(R.id.rl_create);
        // Tapping the header opens topic creation as the current user with tag "my", the tag the
        // CreateMessageEvent handler filters on.
        createMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCreateMessageActivity.startActivity(thisActivity,
                        SPConfig.getUserInfo(thisActivity, "userid"), "1", "my");
            }
        });
        if (!TextUtils.isEmpty(headPic) && headImage != null) {
            Glide.with(thisActivity).load(headPic).into(headImage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(CreateMessageEvent createMessageEvent) {
        // A successful creation tagged "my" reloads the whole list.
        if ("success".equals(createMessageEvent.getMsg())&&createMessageEvent.getType().equals("my")) {
            //创建消息成功
            LogUtils.i("zjz", "创建消息成功");
            loadConversations();
        }
        // Checked apart from the first branch, so an event with both a success message and content
        // both reloads and appends a comment.
        if (createMessageEvent.getType().equals("my")&&!TextUtils.isEmpty(createMessageEvent.getContent())) {
            //评论成功
            LogUtils.i("zjz", "评论成功");
            appendComment(createMessageEvent.getPosition(),createMessageEvent.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ChangeUserEvent changeUserEvent) {
        // A successful user switch reloads, so the list follows the current account.
        if (changeUserEvent.getMsg().equals("success")) {
            LogUtils.i("zjz", "更换用户");
            loadConversations();
        }
    }

    /**
     * Public entry for a reload from outside; it is subject to the same early returns as the
     * initial load.
     */
    public void refreshData() {
        loadConversations();
    }

    private void loadConversations() {
        // These guards make a refreshData call that comes before attach or view creation do
        // nothing.
        if (thisActivity == null) return;
        if (!isViewCreated) return;
        // Creates a presenter only if mvpPresenter is still null; attachView runs on every call,
        // so the view stays bound whichever path supplied the presenter.
        if (mvpPresenter == null) {
            mvpPresenter = new ConversationPresenter(thisActivity);
        }
        mvpPresenter.attachView(this);
        mvpPresenter.requestConversationList(otherUserId);
        String headPic = SPConfig.getUserInfo(getActivity(), "headPic");
        if (!TextUtils.isEmpty(headPic) && headImage != null) {
            Glide.with(thisActivity).load(headPic).into(headImage);
        }
    }


    private void initRecyclerView(View view) {
        adapter = new ConversationAdapter(thisActivity, this,"1");
        recyclerView = view.findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.color_main_tone));
        // setAdapterWithProgress shows the library's progress view until the adapter first gets
        // data.
        recyclerView.setAdapterWithProgress(adapter);
        // The more footer calls onLoadMore when it comes into view.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        // Tapping the no-more footer re-enables load-more, so a later scroll to the
        // bottom asks again and hits stopMore when isMore is false.
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                adapter.resumeMore();
            }
        });
        // Tapping the error footer re-enables loading so the user can retry.
        adapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header takes adapter position 0, so a data index is the adapter position minus 1,
        // which appendComment relies on.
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

    @Override
    protected ConversationPresenter createPresenter() {
        // Builds a presenter for the base class; loadConversations makes its own only when
        // mvpPresenter is still null.
        return new ConversationPresenter(thisActivity);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void itemMoreClick(ConversationListResponse.ListEntity listEntity, int pos, View button) {
        // Stored for the dialog callbacks; the author's id picks delete mode for the user's own
        // topics and the default dialog for others.
        selectedEntity = listEntity;
        selectedPosition = pos;
        if (moreDialog != null) {
            if (listEntity.talkUserid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                moreDialog.showDelete("删除");
            } else {
                moreDialog.showDialog();
            }
        }
    }

    @Override
    public void itemHeadClick(ConversationListResponse.ListEntity listEntity) {
        // No profile opens for the user's own topic or when no activity is attached.
        if (thisActivity == null || SPConfig.getUserInfo(thisActivity, "userid").equals(listEntity.talkUserid))
            return;
        OtherUserInfoActivity.startActivity(thisActivity, listEntity.talkUserid);
    }

    @Override
    public void itemCommentClick(boolean click, ConversationListResponse.ListEntity listEntity, int pos) {
        // Passes the row position and the "my" tag on; appendComment later uses that position to
        // find the row.
        ConversationDetailActivity.startActivity(getActivity(), listEntity.talkid, pos, "my");
    }

    @Override
    public void onLoadMore() {
        // Waits 200 ms on the inherited handler, so isMore and the network state are read after
        // the delay, not at the scroll.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetworkUtils.isConnected()) {
                    // No further pages: stopMore shows the no-more footer, and tapping that footer
                    // resumes loading.
                    if (!isMore) {
                        adapter.stopMore();
                    } else {
                        // If there is no presenter yet, no request is sent and nothing updates the
                        // footer.
                        if (mvpPresenter != null) {
                            mvpPresenter.loadMoreConversationList(otherUserId);
                        }
                    }
                } else {
                    // Offline: no request is sent, and pauseMore puts the footer in its error
                    // state.
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                }
            }
        }, 200);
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
     * Action 1 replaces all rows with mList, 3 appends mList or ends paging when the page is
     * empty, 4 ends paging; any other code, including 2, only stores isMore.
     */
    @Override
    public void setConversationList(List<ConversationListResponse.ListEntity> mList, int action, boolean isMore) {
        this.isMore = isMore;
        switch (action) {
            case 1:
                adapter.clear();
                adapter.addAll(mList);
                adapter.notifyDataSetChanged();
                break;
            case 3:
                if (mList.size() != 0) {
                    adapter.addAll(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page overrides the server's isMore, so the next onLoadMore stops
                    // instead of requesting again.
                    this.isMore = false;
                    adapter.stopMore();
                }
                break;
            case 4:
                adapter.stopMore();
                break;
            default:
                break;
        }
    }

    /**
     * Prepends a comment by the current user to the row at an adapter position and raises its
     * count by one. For example, position 3 edits data item 2 and notifyItemChanged(3) redraws
     * that row. Position must be at least 1 and the row's comment list non-null.
     */
    private void appendComment(int position, String content) {
        ConversationListResponse.ListEntity.CommentEntity comment=new ConversationListResponse.ListEntity.CommentEntity();
        comment.content=content;
        comment.nickName=SPConfig.getUserInfo(thisActivity,"nickName");
        comment.headPic=SPConfig.getUserInfo(thisActivity,"headPic");
        comment.userid=SPConfig.getUserInfo(thisActivity,"userid");
        // The timestamp is the device's current time, built locally.
        comment.creatdate= TimeUtils.getNowString();
        adapter.getAllData().get(position-1).commenttimes++;
        adapter.getAllData().get(position-1).comment.add(0,comment);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void itemReportClick(String content) {
        if (selectedEntity != null) {
            // Own topic is deleted; anyone else's topic is reported, with the dialog text passed
            // through Utils.encodeString.
            if (selectedEntity.talkUserid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                //请求删除话题
                ApiUtils.deleteTalk(thisActivity, selectedEntity.talkid,new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("删除成功");
                        // Removes at selectedPosition as that field stands when the response
                        // arrives.
                        adapter.remove(selectedPosition);
                    }
                });
            } else {
                //请求举报
                ApiUtils.report(thisActivity,selectedEntity.talkid,selectedEntity.talkUserid,"7","3", Utils.encodeString(content),new DefaultObserver<BaseResponse>(thisActivity) {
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
            ApiUtils.addCollect(thisActivity, "1",selectedEntity.talkid,new DefaultObserver<BaseResponse>(thisActivity) {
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
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery with the view, matching the register call in initUI.
        EventBus.getDefault().unregister(this);
    }
}
