/*
 * Shows a paged list of fans for the signed-in user or for another user, and lets the viewer
 * follow or unfollow a fan from that list. initUI works out whose list it is, wires the adapter
 * with load-more and no-more footers, attaches the view and asks FansPresenter for the first page.
 * The presenter answers through setFansList with a load type, and onLoadMore asks for later pages
 * only while the inherited isMore flag, reset by every answer, allows. A follow or unfollow tap
 * records its row in clickedPosition and sends the request; setAddFocus or setRemoveFocus later
 * patch that row's entity and redraw only it.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.adapter.FansAdapter;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.mine.viewholder.FansViewHolder;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * 粉丝
 * The fans of the user (or of another user, given "userid"), a page at a time. On one's own list
 * a fan can be followed back or unfollowed.
 */
public class MyFansActivity extends BaseActivity<FansPresenter> implements FansView,
        FansViewHolder.FansClickListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private FansAdapter adapter;
    /**
     * Id whose fans are listed; when the intent carries none it becomes the signed-in user's
     * stored id, and both the first and every later page request use it.
     */
    private String userId;
    /**
     * Adapter position of the latest follow or unfollow tap; the focus callbacks read it to find
     * which row to patch, so it holds only the most recent tap.
     */
    private int clickedPosition;

    /**
     * A null id makes initUI fall back to the stored id, so this opens the caller's own fans.
     */
    public static void startActivity(Activity activity) {
        startActivity(activity, null);
    }

    /**
     * The id travels under the "userid" extra that initUI reads; null or empty means the caller's
     * own list.
     */
    public static void startActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, MyFansActivity.class);
        intent.putExtra("userid", userId);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_fans;
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter(thisActivity);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userid");
        // own is decided before the fallback replaces userId, so it reflects whether an id was
        // passed, not whether the resolved id is the current user's: passing one's own id
        // explicitly gives the "TA的粉丝" title and own = false.
        boolean own = TextUtils.isEmpty(userId);
        if (own) {
            userId = SPConfig.getUserInfo(this, "userid");
        }
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(own ? "我的粉丝" : "TA的粉丝");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.erv_fans);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter gets the own flag and this activity as its click listener, so head, follow
        // and unfollow taps come back to headClick, addFocusClick and removeFocusClick.
        adapter = new FansAdapter(this, own, this);
        recyclerView.setAdapterWithProgress(adapter);
        // setMore registers this activity as the load-more listener behind the footer; setNoMore
        // supplies the footer shown once stopMore is called.
        adapter.setMore(com.dravitro.imsdk.R.layout.view_more, this);
        adapter.setNoMore(com.dravitro.imsdk.R.layout.view_nomore);
        // The view is attached before the first request so the presenter has a target for
        // setFansList.
        mvpPresenter.attachView(this);
        mvpPresenter.requestFansList(userId);
    }

    /**
     * loadType: 1 first page, 2 first page failed, 3 next page, 4 next page failed.
     */
    @Override
    public void setFansList(List<FansResponse.FansListEntity> data, int loadType, boolean hasData) {
        // isMore takes hasData from every answer, failed ones included, so what the presenter
        // passes as hasData decides whether the next scroll sends a request.
        isMore = hasData;
        switch (loadType) {
            // Page one replaces whatever the list held, so a reload does not duplicate rows; an
            // empty first page shows the empty view instead.
            case 1:
                adapter.clear();
                if (hasData) {
                    adapter.addAll(data);
                } else {
                    recyclerView.showEmpty();
                }
                break;
            // A failed first page swaps the whole list for the error view.
            case 2:
                recyclerView.showError();
                break;
            // A later page appends; an empty later page ends paging by showing the no-more footer.
            case 3:
                if (hasData) {
                    adapter.addAll(data);
                } else {
                    adapter.stopMore();
                }
                break;
            // Type 4 and any other value pause the footer, keeping loaded rows and letting the
            // user retry.
            default:
                adapter.pauseMore();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // After an empty later page isMore is false, so the next trigger only calls stopMore and
        // sends no request.
        if (isMore) {
            mvpPresenter.loadMoreFansList(userId);
        } else {
            adapter.stopMore();
        }
    }

    @Override
    public void headClick(int position, FansResponse.FansListEntity fansEntity) {
        OtherUserInfoActivity.startActivity(this, fansEntity.fansUserid);
    }

    @Override
    public void addFocusClick(int position) {
        // The row is saved before the request so setAddFocus can find it when the answer arrives.
        clickedPosition = position;
        mvpPresenter.operateFocus("1", adapter.getItem(position).fansUserid, "add");
    }

    @Override
    public void removeFocusClick(int position) {
        clickedPosition = position;
        mvpPresenter.operateFocus("1", adapter.getItem(position).fansUserid, "remove");
    }

    @Override
    public void setAddFocus(OperateFocusResponse response, boolean success) {
        // On failure the row keeps its old state; nothing here reports it.
        if (success) {
            ToastUtils.showShort("关注成功");
            // My own fans list reads userFocusStatus, another user's reads eachFlag.
            FansResponse.FansListEntity fan = adapter.getItem(clickedPosition);
            // Both status fields take the value the server returned rather than a fixed one, then
            // only that row is redrawn.
            fan.userFocusStatus = response.userFocusStatus;
            fan.eachFlag = response.userFocusStatus;
            adapter.notifyItemChanged(clickedPosition);
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse response, boolean success) {
        if (success) {
            ToastUtils.showShort("取消关注成功");
            FansResponse.FansListEntity fan = adapter.getItem(clickedPosition);
            // BaseResponse carries no status, so unfollowing writes "0" into both fields locally.
            fan.userFocusStatus = "0";
            fan.eachFlag = "0";
            adapter.notifyItemChanged(clickedPosition);
        }
    }
}
