/*
 * Shows the book clubs linked to one book in a two-column staggered grid, and loads them only the
 * first time the fragment becomes visible to the user. The book id goes from newInstance into the
 * fragment arguments, and providePresenter reads it from there when it builds the presenter. The
 * presenter sends the club total back through updateBookClubNum, which passes it to the tab label
 * of the hosting detail activity. Tapping a card routes to the circle detail screen with that
 * row's club id.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.desk.adapter.BookClubAdapter;
import com.dravitro.mochareader.ui.desk.presenter.BookClubPresenter;
import com.dravitro.mochareader.ui.desk.view.BookClubContract;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

public class BookClubFragment extends BaseRecyclerFragment<BookClubPresenter, BookClubAdapter, String>
        implements BaseQuickAdapter.OnItemClickListener, BookClubContract.View<List<String>> {
    /**
     * Guards the lazy load: only the first visible hint starts a refresh, so switching back to
     * this tab does not reload the list.
     */
    private boolean dataRequested;
    private DeskBookDetailsActivity detailActivity;

    public static BookClubFragment newInstance(String bookId) {
        BookClubFragment fragment = new BookClubFragment();
        Bundle args = new Bundle();
        args.putString("bookid", bookId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeskBookDetailsActivity, because this cast throws for any other
        // activity; the reference is later used to update the club tab count.
        detailActivity = (DeskBookDetailsActivity) context;
    }

    @Override
    protected void onUserVisibleHint() {
        super.onUserVisibleHint();
        // The flag is set before the request, so another visibility change while the request is
        // still running does not start a second one.
        if (!dataRequested) {
            dataRequested = true;
            getPresenter().onRefreshData(256);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return super.onCreateContentView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getAdapter().setOnItemClickListener(this);
        ViewGroup.LayoutParams lp = mRecyclerView.getLayoutParams();
        // Puts 10dp margins on the left and right of the list; when the current params are not
        // margin params, a margin-capable copy is made from them.
        ViewGroup.MarginLayoutParams marginLayoutParams = (lp instanceof ViewGroup.MarginLayoutParams) ?
                (ViewGroup.MarginLayoutParams) lp : new ViewGroup.MarginLayoutParams(lp);
        marginLayoutParams.setMargins(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
    }

    @Override
    protected BookClubPresenter providePresenter(Context context) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        String bookid = getArguments().getString("bookid");
        return new BookClubPresenter(context, this, bookid);
    }

    @Override
    protected BookClubAdapter generateAdapter(Context context) {
        return new BookClubAdapter(context);
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        return new SpaceDecoration(SizeUtils.dp2px(10));
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data rows are cast to BookClubResponse.ListEntity to read clubid, so the
        // row at the tapped position must be of that type; the position is also passed along.
        ARouter.getInstance().build("/app/activity/CircleDetail")
                .withString("clubId",
                        ((BookClubResponse.ListEntity) ((BookClubAdapter) getAdapter()).getData().get(position)).clubid)
                .withInt("position", position)
                .navigation();
    }

    @Override
    public void updateBookClubNum(int totalCount) {
        // Null until onAttach has run, so a count reported before attachment is dropped.
        if (detailActivity != null) {
            detailActivity.setTabClubNum(totalCount);
        }
    }

}
