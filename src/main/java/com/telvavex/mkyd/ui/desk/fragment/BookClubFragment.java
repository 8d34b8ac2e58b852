/*
 * Shows the book clubs for one book in a vertical RecyclerView and opens a club's detail screen
 * when a row is tapped. newInstance stores the book id in the arguments, providePresenter hands it
 * to BookClubPresenter, and onActivityCreated starts the first refresh with a loading indicator.
 * The club count comes back through updateBookClubNum, which passes it on to whichever
 * OnTabClubNumCallBack was set with setTabClubNum.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.telvavex.mkyd.ui.desk.adapter.BookClubAdapter;
import com.telvavex.mkyd.ui.desk.presenter.BookClubPresenter;
import com.telvavex.mkyd.ui.desk.view.BookClubContract;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

public class BookClubFragment extends BaseRecyclerFragment<BookClubPresenter, BookClubAdapter, String>
        implements BaseQuickAdapter.OnItemClickListener, BookClubContract.View<List<String>>{
    /**
     * Set on the first onActivityCreated, so a later call on the same instance, such as when its
     * view is recreated, does not request the data again; a new instance starts at false and loads
     * again.
     */
    private boolean dataRequested;
    /**
     * The key "bookid" must match the one read in providePresenter; a fragment created without
     * these arguments gets null from getArguments() there.
     */
    public static BookClubFragment newInstance(String bookId) {
        BookClubFragment fragment = new BookClubFragment();
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAdapter().setOnItemClickListener(this);
        if (!dataRequested) {
            dataRequested = true;
            getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return super.onCreateContentView(inflater, container);
    }

    @Override
    protected void onUserVisibleHint() {
        super.onUserVisibleHint();

    }


    @Override
    protected BookClubPresenter providePresenter(Context context) {
        return new BookClubPresenter(context, this, getArguments().getString("bookid"));
    }

    @Override
    protected BookClubAdapter generateAdapter(Context context) {
        return new BookClubAdapter(context);
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /**
     * The position indexes the adapter's current data list; that item's clubid and the position
     * itself become extras of the routed screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //跳转到圈子详情
        ARouter.getInstance().build("/app/activity/CircleDetail").
                withString("clubId",((BookClubResponse.ListEntity)((BookClubAdapter)getAdapter()).getData().get(position)).clubid)
                .withInt("position",position).navigation();
    }
   /**
    * Registered through setTabClubNum by whoever needs the club count.
    */
   public interface OnTabClubNumCallBack{
        public void onTabClubNum(int num);
    }
    private OnTabClubNumCallBack tabClubNumCallBack;
    /**
     * If no callback has been set, the count is silently dropped.
     */
    @Override
    public void updateBookClubNum(int num) {
        if(tabClubNumCallBack != null){
            tabClubNumCallBack.onTabClubNum(num);
        }

    }
    /**
     * Holds a single callback and replaces any earlier one; passing null stops forwarding.
     */
    public void setTabClubNum(OnTabClubNumCallBack tabClubNumCallBack){
        this.tabClubNumCallBack = tabClubNumCallBack;
    }
}
