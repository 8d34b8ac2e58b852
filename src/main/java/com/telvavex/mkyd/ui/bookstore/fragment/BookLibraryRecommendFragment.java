/*
 * Shows books recommended from a tag, a book or an author. The first flattened item is shown as a
 * header card, with cover, author, description, type and word count, and match percentage, and the
 * other items go into a three-column grid. The header card and the grid rows report when they
 * become visible. Clicking the card reports the click and opens the book's detail screen. Load
 * more appends only to the grid and sends the presenter the ids already in the grid, which never
 * include the header book. Visibility is measured on resume, 200 ms after a refresh and when
 * scrolling stops. It is cleared on pause, and the helper is released when the view is destroyed.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.BookImageView;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryRecommendAdapter;
import com.telvavex.mkyd.ui.bookstore.presenter.BookLibraryGuessLikePresenter;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

/**
 * Describe:书库-猜你喜欢推荐
 */
public class BookLibraryRecommendFragment extends BaseRecyclerFragment<BookLibraryGuessLikePresenter, BookLibraryRecommendAdapter, BookLibraryLikeRecommendResponse.BookListEntity> implements RealVisibleInterface.OnRealVisibleListener {
    /**
     * Read from the arguments keys "bookid", "tagid", "bookName" and "author"; they also decide
     * the page key used in tags and reports.
     */
    private String bookId;
    private String tagId;
    private String bookName;
    private String author;
    /**
     * Null after onDestroyView, which is why each use checks it, including the header card
     * registration.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public BookLibraryRecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Measures visibility again after onPause cleared the tags.
        refreshRealVisible();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null, and these fields are set before the super call so
        // providePresenter and generateAdapter see them.
        tagId = getArguments().getString("tagid");
        bookId = getArguments().getString("bookid");
        bookName = getArguments().getString("bookName");
        author = getArguments().getString("author");
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        super.onActivityCreated(savedInstanceState);
        // Starts the first page with a loading indicator; the result arrives in onRefreshComplete.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected BookLibraryGuessLikePresenter providePresenter(Context context) {
        return new BookLibraryGuessLikePresenter(context, this, tagId, bookId, author);
    }

    @Override
    protected RecyclerView.LayoutManager generateLayoutManager(Context context) {
        // A vertical grid of three columns, so the grid items fill rows of three under the header
        // card.
        return new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected BookLibraryRecommendAdapter generateAdapter(Context context) {
        // Same fallback as the header tag: bookId, else author, else "".
        String pageKey = "";
        if (!TextUtils.isEmpty(bookId)) {
            pageKey = bookId;
        } else if (!TextUtils.isEmpty(author)) {
            pageKey = author;
        }
        return new BookLibraryRecommendAdapter(context, realVisibleUtil, pageKey);
    }

    @Override
    public void onRefreshComplete(List<BookLibraryLikeRecommendResponse.BookListEntity> data, LoadMore loadMore) {
        // Null or empty inner lists are skipped while flattening. A null data leaves both the
        // header and the grid unchanged but still updates load-more state.
        onRefreshComplete();
        if (data != null) {
            List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity> newData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).list != null && data.get(i).list.size() != 0) {
                    newData.addAll(data.get(i).list);
                }
            }
            // With no items, the header is bound with null, which sets its title and shows the
            // match label but fills no book fields. With 7 items, item 0 goes to the header and
            // subList(1, 7), a view of newData, gives the grid 6 items.
            if (newData.isEmpty()) {
                bindHeaderBook(null);
                getAdapter().setNewData(newData);
            } else {
                bindHeaderBook(newData.get(0));
                getAdapter().setNewData(newData.subList(1,newData.size()));
            }
            // Waits 200 ms so the new header and rows are laid out before visibility is measured.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshRealVisible();
                }
            }, 200);
        }
        canLoadMore(loadMore);
    }

    /**
     * Looks up every view in the first header child and does nothing if that child is missing. The
     * match label is made visible even when bookEntity is null.
     */
    private void bindHeaderBook(BookLibraryLikeRecommendResponse.BookListEntity.ListEntity bookEntity){
        View headView =getAdapter().getHeaderLayout().getChildAt(0);
        if (headView !=null){
            TextView tHeadText =headView.findViewById(R.id.t_head_text);
            RelativeLayout rlRoot = headView.findViewById(R.id.rl_root);
            BookImageView imgBook = headView.findViewById(R.id.img_book);
            TextView tBookName = headView.findViewById(R.id.t_book_name);
            TextView tBookAuthor = headView.findViewById(R.id.t_book_author);
            TextView tBookDesc = headView.findViewById(R.id.t_book_desc);
            TextView tBottom = headView.findViewById(R.id.t_bottom);
            TextView tMatch = headView.findViewById(R.id.t_match);
            tMatch.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bookName)){
                tHeadText.setText("根据《"+bookName+"》推荐");
            }else if (!TextUtils.isEmpty(author)){
                tHeadText.setText("根据作家“"+author+"”推荐");
            }
            if (bookEntity!=null){
                // Each text is set only when non-empty, so an empty field keeps whatever the view
                // held before.
                if (!TextUtils.isEmpty(bookEntity.bookName))
                    tBookName.setText(bookEntity.bookName);
                GlideImageLoader.loadBookIcon(bookEntity.coverImg, imgBook);//封面
                if (!TextUtils.isEmpty(bookEntity.author))
                    tBookAuthor.setText(bookEntity.author);
                if (!TextUtils.isEmpty(bookEntity.desc))
                    tBookDesc.setText(bookEntity.desc);
                if (!TextUtils.isEmpty(bookEntity.typeName)) {
                    // Shows "<type> | <formatted word count>", or only the formatted count when
                    // typeName is empty.
                    tBottom.setText(String.format("%s | %s", bookEntity.typeName, Utils.formatNum(bookEntity.totalWords)));
                }else {
                    tBottom.setText(String.format("%s", Utils.formatNum(bookEntity.totalWords)));
                }
                // A matchPer of 85 shows "85%匹配度".
                tMatch.setText(bookEntity.matchPer+"%匹配度");
                String pageKey = "";
                if (!TextUtils.isEmpty(bookId)) {
                    pageKey = bookId;
                } else if (!TextUtils.isEmpty(author)) {
                    pageKey = author;
                }
                // With page key "100", bookid 7 and subscribeType 1, the tag is
                // "blRecommendList_100,b_7-0-1". onRealVisible later splits such a tag on "|" and
                // ",", and the fixed "0" matches the position sent in the click report.
                rlRoot.setTag("blRecommendList_"+pageKey+",b_" + bookEntity.bookid +"-"+"0"+ "-" + bookEntity.subscribeType);
                if (realVisibleUtil != null)
                    realVisibleUtil.registerView(rlRoot);
                // Copied into an effectively final local so the anonymous click listener can
                // capture it.
                String finalPageKey = pageKey;
                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the click under the same key and position "0" as the visibility
                        // tag before opening the detail screen.
                        ReportShareEventUtils.reportcclick(getContext(),"blRecommendList_"+ finalPageKey, "0", "b_" + bookEntity.bookid, bookEntity.subscribeType,null);
                        DeskBookDetailsActivity.startActivity(getContext(), bookEntity.bookid, false, bookEntity.subscribeType, "");
                    }
                });
            }
        }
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
            // Appended only to the grid; the header card keeps the book from the last refresh.
            getAdapter().addData(newData);
        }
        canLoadMore(loadMore);
    }

    @Override
    public void onLoadMoreData() {
        // The grid data excludes the header book, because it was never added to the adapter, so
        // its id is not in the joined list.
        getPresenter().setBookids(joinBookIds(getAdapter().getData()));
        super.onLoadMoreData();
    }

    /**
     * Joins with "|" and cuts the trailing separator, so ids 5, 8 and 9 give "5|8|9". An empty
     * list, or a string shorter than two characters, returns "".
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
        // Measures only once scrolling has stopped.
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

    private void refreshRealVisible() {
        // The top offset passed is 44 dp plus the status bar height.
        if (realVisibleUtil != null)
            realVisibleUtil.calculateRealVisible(SizeUtils.dp2px(44) + TitleBarLayout.getStatusBarHeight());
    }

    @Override
    public void onRealVisible(int realVisibleItemPos, String realVisibleTag) {
        LogUtils.e("cpv", "recommend_list_tag=" + realVisibleTag);
        if (!TextUtils.isEmpty(realVisibleTag)) {
            Map<String, String> paramsMap = new HashMap<>();
            // The bracketed regex splits on a literal "|"; a bare "|" would be an empty
            // alternation matching between every character.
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
                    // The merged value is expected to hold at least three comma-separated parts,
                    // mapped in order to ext1, ext2 and ext3.
                    String[] values = entry.getValue().split(",");
                    String ext1 = values[0];
                    String ext2 = values[1];
                    String ext3 = values[2];
                    LogUtils.e("cpv","开始上报RecommendList==ext0="+entry.getKey()+",ext1="+Utils.bookParamSubstring(ext1)+",ext2="+Utils.bookParamSubstring(ext2)+",ext3="+Utils.bookParamSubstring(ext3));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(ext1), Utils.bookParamSubstring(ext2), Utils.bookParamSubstring(ext3), null);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Release happens once, and nulling the field keeps the null-checked helpers from touching
        // a released object.
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }
}
