/*
 * Binds one liked-category section of the book library: a title row with a "more" link, a
 * three-column grid of small books and a vertical list of larger books. Each setData call builds
 * new adapters for both lists and passes down listTag, typeid and the shared visibility util. The
 * child cells then tag themselves with the same "blLike_<listTag>_<typeid>" key that this holder's
 * click reports use. A click on a book first reports the click, then opens the book detail page
 * with sourceTag, typeid and showTag.
 */
package com.telvavex.mkyd.ui.bookstore.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.activity.BookClassifyListActivity;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryTagBigAdapter;
import com.telvavex.mkyd.ui.bookstore.adapter.BookLibraryTagSmallAdapter;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

/**
 * 书库分类细分
 */
public class BookLibraryTagViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity> {
    private String listTag;
    private String sourceTag;
    public TextView t_type;
    public TextView t_more;
    RecyclerView smallRecycler;
    RecyclerView bigRecycler;
    private BaseRealVisibleUtil realVisibleUtil;
    private RealVisibleInterface.OnRealVisibleListener realVisibleListener;
    private RelativeLayout titleRoot;

    /**
     * sourceTag is only forwarded to the detail page. listTag is used both in the child cells'
     * tags and in the click reports.
     */
    public BookLibraryTagViewHolder(ViewGroup parent, String sourceTag, String listTag, BaseRealVisibleUtil realVisibleUtil, RealVisibleInterface.OnRealVisibleListener realVisibleListener) {
        super(parent, R.layout.item_book_library_tag);
        this.sourceTag = sourceTag;
        this.listTag = listTag;
        this.realVisibleUtil = realVisibleUtil;
        this.realVisibleListener = realVisibleListener;
        t_type = $(R.id.t_type);
        t_more = $(R.id.t_more);
        smallRecycler = $(R.id.recycler_small);
        bigRecycler = $(R.id.recycler_big);
        titleRoot = $(com.dravitro.imsdk.R.id.rl_title_root);
        // The decoration is added here and not in setData, because holders are reused and each
        // addItemDecoration call would add another gap. It puts 30dp between items of the larger
        // list, with no padding at the edges or at the start.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        bigRecycler.addItemDecoration(itemDecoration);
        SpaceDecoration itemHorizDecoration = new SpaceDecoration(SizeUtils.dp2px(40));
        itemHorizDecoration.setPaddingEdgeSide(false);
        itemHorizDecoration.setPaddingStart(false);
    }

    @Override
    public void setData(final BookLibraryBookListResponse.TagBooksMapEntity dataEntity) {
        // A free tag hides the whole title row, including the "more" link.
        titleRoot.setVisibility(dataEntity.isFreeTag ? View.GONE : View.VISIBLE);
        // The title reads 喜欢“<showTag>”类. An empty showTag leaves the previous text in place.
        if (!TextUtils.isEmpty(dataEntity.showTag)) {
            t_type.setText("喜欢“" + dataEntity.showTag + "”类");
        }
        // The listener is replaced on each bind so it captures the current entity. An empty typeid
        // makes the click do nothing.
        t_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(dataEntity.typeid)) {
                    BookClassifyListActivity.startActivity(getContext(), dataEntity.typeid, "");
                }
            }
        });
        //喜欢的类型
        smallRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3,
                OrientationHelper.VERTICAL, false));
        // With a null or empty list, the adapter is cleared so the grid does not show the books
        // from the previous bind of this recycled holder.
        if (null != dataEntity.tagBookList && dataEntity.tagBookList.size() != 0) {
            // A fresh adapter is made on every bind, so items from a previous bind are never mixed
            // with the new ones.
            final BookLibraryTagSmallAdapter smallAdapter = new BookLibraryTagSmallAdapter(getContext(), listTag, dataEntity.typeid, realVisibleUtil, realVisibleListener);
            smallRecycler.setAdapter(smallAdapter);
            smallAdapter.addAll(dataEntity.tagBookList);
            //点击打开书籍详情
            smallAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportShareEventUtils.reportcclick(getContext(), "blLike_" + listTag + "_" + dataEntity.typeid, String.valueOf(position), "b_" + smallAdapter.getAllData().get(position).bookid, smallAdapter.getAllData().get(position).subscribeType, null);
                    DeskBookDetailsActivity.startActivity(getContext(), smallAdapter.getAllData().get(position).bookid, true, smallAdapter.getAllData().get(position).subscribeType, sourceTag, dataEntity.typeid, dataEntity.showTag);
                }
            });
            // This widens the side gap around an 87dp book cell to at least 20dp. Example: a
            // 1080px screen at density 3 gives bookWidth 360, the cell is 261px, leaveWidth is 49
            // and 20dp is 60, so 11px of margin is added on each side. The cast expects the grid's
            // parent to be a LinearLayout.
            int bookWidth = ScreenUtils.getScreenWidth() / 3;
            if (bookWidth > SizeUtils.dp2px(87)) {
                int leaveWidth = (bookWidth - SizeUtils.dp2px(87)) / 2;
                if (leaveWidth < SizeUtils.dp2px(20)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallRecycler.getLayoutParams();
                    int leavePadding = SizeUtils.dp2px(20) - leaveWidth;
                    layoutParams.setMarginStart(leavePadding);
                    layoutParams.setMarginEnd(leavePadding);
                }
            }
        } else {
            smallRecycler.setAdapter(null);
        }
        //书籍列表
        bigRecycler.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        // Same rule as the grid: an empty bookList clears the old adapter.
        if (null != dataEntity.bookList && dataEntity.bookList.size() != 0) {
            final BookLibraryTagBigAdapter bigAdapter = new BookLibraryTagBigAdapter(getContext(), listTag, dataEntity.typeid, realVisibleUtil, realVisibleListener);
            bigRecycler.setAdapter(bigAdapter);
            bigAdapter.addAll(dataEntity.bookList);
            //点击打开书籍详情
            bigAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ReportShareEventUtils.reportcclick(getContext(), "blLike_" + listTag + "_" + dataEntity.typeid, String.valueOf(position), "b_" + bigAdapter.getAllData().get(position).bookid, bigAdapter.getAllData().get(position).subscribeType, null);
                    DeskBookDetailsActivity.startActivity(getContext(), bigAdapter.getAllData().get(position).bookid, true, bigAdapter.getAllData().get(position).subscribeType, sourceTag, dataEntity.typeid, dataEntity.showTag);
                }
            });
        } else {
            bigRecycler.setAdapter(null);
        }
    }
}
