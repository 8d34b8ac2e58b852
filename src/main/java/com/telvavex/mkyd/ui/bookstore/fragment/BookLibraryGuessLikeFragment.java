/*
 * Shows a vertical list of books recommended from a tag, a book or an author, and reports which of
 * those rows actually became visible on screen. Each response holds groups, and the inner list of
 * every group is flattened into one adapter list, both on refresh and on load more. Before each
 * further page, the ids already shown are joined and handed to the presenter. Visibility is
 * measured again on resume, 200 ms after a refresh and whenever scrolling stops. Visible tags are
 * cleared on pause, and the visibility helper is released when the view is destroyed.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryGuessLikeAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.BookLibraryGuessLikePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

/**
 * Describe:书库-根据标签猜你喜欢
 */
public class BookLibraryGuessLikeFragment extends BaseRecyclerFragment<BookLibraryGuessLikePresenter, BookLibraryGuessLikeAdapter, BookLibraryLikeRecommendResponse.BookListEntity> implements RealVisibleInterface.OnRealVisibleListener {
    /**
     * Filled from the fragment arguments under the keys "tagid", "bookid", "bookName" and
     * "author"; all four may be null if a key is absent.
     */
    private String tagId;
    private String bookId;
    private String bookName;
    private String author;
    /**
     * Created in onActivityCreated and set to null in onDestroyView, so every use checks it for
     * null first.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryGuessLikeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cleared the visible tags, so returning to the foreground measures visibility
        // again and can report the rows once more.
        refreshRealVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getArguments() must not be null here, so the fragment has to be created with an
        // arguments bundle.
        tagId = getArguments().getString("tagid");
        bookId = getArguments().getString("bookid");
        bookName = getArguments().getString("bookName");
        author = getArguments().getString("author");
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        // The fields are filled before the super call so they are already set when
        // providePresenter and generateAdapter read tagId, bookId, author and realVisibleUtil.
        super.onActivityCreated(savedInstanceState);
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
        // Runs after the super call so the adapter and its header layout exist.
        setHeaderTitle();
    }

    /**
     * The book name wins over the author; if both are empty, the header keeps its layout text, and
     * a missing first header child leaves it untouched.
     */
    private void setHeaderTitle(){
        View headView =getAdapter().getHeaderLayout().getChildAt(0);
        if (headView !=null){
            TextView tHeadText =headView.findViewById(R.id.t_head_text);
            if (!TextUtils.isEmpty(bookName)){
                tHeadText.setText("根据《"+bookName+"》推荐");
            }else if (!TextUtils.isEmpty(author)){
                tHeadText.setText("根据作家“"+author+"”推荐");
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration generateSpaceDecoration(Context context) {
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
        // Items are spaced 30 dp apart, without that padding on the edge sides or at the start.
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        return itemDecoration;
    }

    @Override
    protected BookLibraryGuessLikePresenter providePresenter(Context context) {
        return new BookLibraryGuessLikePresenter(context, this, tagId,bookId,author);
    }

    @Override
    protected BookLibraryGuessLikeAdapter generateAdapter(Context context) {
        // The page key falls back from bookId to author to ""; for example, an empty bookId and
        // the author "X" give "X".
        String pageKey = "";
        if (!TextUtils.isEmpty(bookId)){
            pageKey = bookId;
        }else if (!TextUtils.isEmpty(author)){
            pageKey = author;
        }
        return new BookLibraryGuessLikeAdapter(context, realVisibleUtil, pageKey);
    }

    @Override
    public void onRefreshComplete(List<BookLibraryLikeRecommendResponse.BookListEntity> data, LoadMore loadMore) {
        // Groups whose list is null or empty are skipped, so groups of 3, null and 2 items give 5
        // rows. A null data leaves the adapter unchanged, but load-more state is still updated.
        onRefreshComplete();
        if (data != null) {
            List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity> newData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).list != null && data.get(i).list.size() != 0) {
                    newData.addAll(data.get(i).list);
                }
            }
            ((BookLibraryGuessLikeAdapter) getAdapter()).setNewData(newData);
            // The 200 ms delay lets the new rows lay out before their visibility is measured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRealVisible();
                }
            }, 200);
        }
        canLoadMore(loadMore);
    }

    @Override
    public void onLoadMoreComplete(List<BookLibraryLikeRecommendResponse.BookListEntity> moreData, LoadMore loadMore) {
        if (moreData != null) {
            List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity> newData = new ArrayList<>();
            for (int i = 0; i < moreData.size(); i++) {
                if (moreData.get(i).list != null && moreData.get(i).list.size() != 0) {
                    newData.addAll(moreData.get(i).list);
                }
            }
            ((BookLibraryGuessLikeAdapter) getAdapter()).addData(newData);
        }
        canLoadMore(loadMore);
    }

    @Override
    public void onLoadMoreData() {
        // The ids of every row now in the adapter go to the presenter before the super call starts
        // the next load.
        getPresenter().setBookids(joinBookIds(getAdapter().getData()));
        super.onLoadMoreData();
    }

    /**
     * Joins ids with "|" and drops the trailing separator, so ids 12 and 34 build "12|34|" and
     * return "12|34". A result shorter than two characters, only a separator, returns "".
     */
    private String joinBookIds(List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity> data) {
        if (data.size() == 0) {
            return "";
        }
        StringBuilder bookIds = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            bookIds.append(data.get(i).bookid).append("|");
        }
        String result = bookIds.toString();
        if (result.length() < 2) {
            return "";
        }
        LogUtils.e("zjz", "guess_like_bookids=" + result.substring(0, result.length() - 1));
        return result.substring(0, result.length() - 1);
    }

    @Override
    protected void onScrollStateChangedEvent(int newState) {
        super.onScrollStateChangedEvent(newState);
        // Only the idle state triggers a measurement, not every scroll step.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshRealVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        clearVisibleTag();
    }

    private void clearVisibleTag() {
        if (realVisibleUtil != null)
            realVisibleUtil.clearRealVisibleTag();
    }

    private void refreshRealVisible(){
        // The top offset passed is 44 dp plus the status bar height.
        if (realVisibleUtil != null)
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44)+TitleBarLayout.getStatusBarHeight());
    }

    @Override
    public void onRealVisible(int realVisibleItemPos, String realVisibleTag) {
        LogUtils.e("cpv", "guess_like_list_tag=" + realVisibleTag);
        if (!TextUtils.isEmpty(realVisibleTag)){
            Map<String, String> paramsMap = new HashMap<>();
            // The "[|]" character class is needed because a bare "|" is regex alternation and
            // would split between every character.
            String[] tagsPara = realVisibleTag.split("[|]");
            LogUtils.e("cpv", "上报的组数" + tagsPara.length);
            for (int i = 0; i < tagsPara.length; i++) {
                String[] paraValues = tagsPara[i].split(",");
                Utils.bookAddReportParam(paramsMap, paraValues);
            }
            LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
                    String[] values = entry.getValue().split(",");
                    String ext1 = values[0];
                    String ext2 = values[1];
                    String ext3 = values[2];
                    LogUtils.e("cpv","开始上报GuessLikeList==ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(ext1)+",ext2="+Utils.bookParamSubstring(ext2)+",ext3="+Utils.bookParamSubstring(ext3));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(ext1), Utils.bookParamSubstring(ext2), Utils.bookParamSubstring(ext3), null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing and nulling the helper makes later lifecycle callbacks skip visibility work.
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }
}
