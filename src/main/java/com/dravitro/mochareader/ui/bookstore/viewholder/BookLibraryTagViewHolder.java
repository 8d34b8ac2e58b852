/*
 * Renders one tag section: a title row with a "more" link, a three-column grid of small books and
 * a vertical list of large books, each list getting a fresh adapter on every bind. A click on an
 * item in either list first reports the book-detail entry with fromPage, then opens the detail
 * screen with the same book id, subscribe type and fromPage. The fromPage string given to the
 * constructor is kept for the holder's life and passed to every report and launch.
 */
package com.dravitro.mochareader.ui.bookstore.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.activity.BookClassifyListActivity;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryTagBigAdapter;
import com.dravitro.mochareader.ui.bookstore.adapter.BookLibraryTagSmallAdapter;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagViewHolder extends BaseViewHolder<BookLibraryBookListResponse.TagBooksMapEntity> {

    public TextView t_type;
    public TextView t_more;
    RecyclerView smallBookList;
    RecyclerView bigBookList;
    private RelativeLayout titleRoot;

    private String fromPage;
    public BookLibraryTagViewHolder(ViewGroup parent,String fromPage) {
        super(parent, R.layout.item_book_library_tag);
        this.fromPage = fromPage;
        t_type = $(R.id.t_type);
        t_more = $(R.id.t_more);
        smallBookList = $(R.id.recycler_small);
        bigBookList = $(R.id.recycler_big);
        titleRoot = $(R.id.rl_title_root);
        // The 30dp spacing decoration is added once here rather than in setData, so repeated binds
        // do not stack extra spacing on the big-book list.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        bigBookList.addItemDecoration(itemDecoration);

        itemDecoration = new SpaceDecoration(SizeUtils.dp2px(40));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
    }

    @Override
    public void setData(BookLibraryBookListResponse.TagBooksMapEntity tagBooksMapEntity) {
        // Free-tag sections hide the whole title row, including the "more" link.
        titleRoot.setVisibility(tagBooksMapEntity.isFreeTag?View.GONE: View.VISIBLE);
        if (!TextUtils.isEmpty(tagBooksMapEntity.showTag)) {
            // For example, a showTag of X shows 喜欢“X”类; an empty tag leaves the title text
            // unchanged.
            t_type.setText("喜欢“" + tagBooksMapEntity.showTag + "”类");
        }

        // A new listener replaces the previous one on each bind, so the link opens the classify
        // list for the current section, and it does nothing when typeid is empty.
        t_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tagBooksMapEntity.typeid)) {
                    BookClassifyListActivity.startActivity(getContext(),tagBooksMapEntity.typeid,"");
                }
            }
        });


        // The layout manager and adapters are rebuilt on every bind. With an empty or null list the
        // adapter is cleared, so the recycled holder shows no previous data.
        smallBookList.setLayoutManager(new GridLayoutManager(getContext(),3,GridLayoutManager.VERTICAL,false));
        if (tagBooksMapEntity.tagBookList != null && tagBooksMapEntity.tagBookList.size() != 0) {
            final BookLibraryTagSmallAdapter smallAdapter = new BookLibraryTagSmallAdapter(getContext());
            smallBookList.setAdapter(smallAdapter);
            smallAdapter.addAll(tagBooksMapEntity.tagBookList);
            smallAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    // The clicked item is read back from the adapter's data by its index, so the
                    // id and subscribe type match the row as currently listed.
                    ReportShareEventUtils.reportEnterBookDetail(getContext(),fromPage,
                            smallAdapter.getAllData().get(i).bookid,smallAdapter.getAllData().get(i).subscribeType);
                    DeskBookDetailsActivity.startActivity(getContext(), smallAdapter.getAllData().get(i).bookid,true,smallAdapter.getAllData().get(i).subscribeType,fromPage);
                }
            });

            // Example at 1080px wide and density 3: itemWidth = 360 and 87dp = 261, so preSpace =
            // (360 - 261) / 2 = 49. Since 20dp = 60 is greater than 49, each side margin becomes
            // 60 - 49 = 11px, and margin plus gap totals 20dp. When a column is no wider than
            // 87dp, or the gap already reaches 20dp, the margins are not touched.
            int itemWidth = ScreenUtils.getScreenWidth() / 3;
            if (itemWidth > SizeUtils.dp2px(87)) {
                int preSpaceSpace = (itemWidth - SizeUtils.dp2px(87)) / 2;
                if (preSpaceSpace < SizeUtils.dp2px(20)) {
                    // The cast requires the list's layout params to be LinearLayout ones, which
                    // means its parent must be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) smallBookList.getLayoutParams();
                    layoutParams.setMarginStart(SizeUtils.dp2px(20) -preSpaceSpace);
                    layoutParams.setMarginEnd(SizeUtils.dp2px(20) -preSpaceSpace);
                }

            }
        } else {
            smallBookList.setAdapter(null);
        }

        // The big list follows the same pattern as the small one, but with a single-column
        // vertical layout.
        bigBookList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        if (tagBooksMapEntity.bookList != null && tagBooksMapEntity.bookList.size() != 0) {
            final BookLibraryTagBigAdapter bigAdapter = new BookLibraryTagBigAdapter(getContext());
            bigBookList.setAdapter(bigAdapter);
            bigAdapter.addAll(tagBooksMapEntity.bookList);
            bigAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    ReportShareEventUtils.reportEnterBookDetail(getContext(),fromPage,
                            bigAdapter.getAllData().get(i).bookid,bigAdapter.getAllData().get(i).subscribeType);
                    DeskBookDetailsActivity.startActivity(getContext(), bigAdapter.getAllData().get(i).bookid,true,bigAdapter.getAllData().get(i).subscribeType,fromPage);
                }
            });
        } else {
            bigBookList.setAdapter(null);
        }


    }
}
