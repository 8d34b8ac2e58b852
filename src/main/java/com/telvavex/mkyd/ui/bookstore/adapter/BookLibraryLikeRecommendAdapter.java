/*
 * Binds each recommendation group to one row whose two nested lists, recycler_small and
 * recycler_big, show that group's books. The mode set by setType decides how the books are split
 * between those lists and which adapter fills each one. In "like" mode, up to three books go to a
 * three-column grid and the rest go to a vertical list. In "recommend" mode, the first book goes
 * to the vertical list and the rest go to the grid. The tracker and tagId go to every holder and
 * nested adapter, which use them to register and tag the book views they bind.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.telvavex.mkyd.ui.bookstore.viewholder.BookLibraryLikeRecommendViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;

public class BookLibraryLikeRecommendAdapter extends RecyclerArrayAdapter<BookLibraryLikeRecommendResponse.BookListEntity> {

    /**
     * These mode values choose the heading text, how the nested lists are filled and which screen
     * t_more opens. The nested adapters also compare against TYPE_LIKE to pick their report path.
     */
    public static final String TYPE_LIKE="type_like";
    public static final String TYPE_RECOMMEND="type_recommend";
    /**
     * This stays null until setType is called. OnBindViewHolder switches on it, and a switch on a
     * null String throws, so setType must run before the first bind.
     */
    private String type;

    private String title;
    private String tagId;
    /**
     * A single tracker is handed to every row holder and to every nested adapter created here, so
     * all book views across rows register with the same object.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    public BookLibraryLikeRecommendAdapter(Context context, String title, String tagId, BaseRealVisibleUtil baseRealVisibleUtil) {
        super(context);
        this.title = title;
        this.tagId = tagId;
        this.realVisibleUtil=baseRealVisibleUtil;
    }

    /**
     * One mode applies to all rows. Rows that are already bound keep their old content until they
     * are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types get the same holder class, so viewType is ignored.
        return new BookLibraryLikeRecommendViewHolder(parent,title,tagId,realVisibleUtil);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
        if (holder instanceof BookLibraryLikeRecommendViewHolder) {
            // The entity is read from getAllData() by the bind position. The click listener below
            // captures it as final so a click opens this row's own book.
            final BookLibraryLikeRecommendResponse.BookListEntity entity = getAllData().get(position);
            switch (type) {
                case TYPE_LIKE:
                    ((BookLibraryLikeRecommendViewHolder) holder).t_type.setText("猜你喜欢");
                    ((BookLibraryLikeRecommendViewHolder) holder).t_more.setVisibility(View.VISIBLE);

                    // The decoration is added only when the list has none yet. A recycled holder
                    // is bound many times, and adding one on each bind would stack the 30dp
                    // spacing.
                    if (((BookLibraryLikeRecommendViewHolder) holder).recycler_big.getItemDecorationCount() == 0) {
                        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
                        itemDecoration.setPaddingEdgeSide(false);
                        itemDecoration.setPaddingStart(false);
                        ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.addItemDecoration(itemDecoration);
                    }
                    // The section heading shows only on the first row, so the whole list reads as
                    // one titled section.
                    if (position == 0) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_type.setVisibility(View.VISIBLE);
                    } else {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_type.setVisibility(View.GONE);
                    }
                    // The subtitle prefers the author and falls back to the book name. If both are
                    // empty, the text from the holder's previous binding stays.
                    if (!TextUtils.isEmpty(entity.author)) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_sub_title.setText("根据作家“" + entity.author + "”推荐");

                    } else if (!TextUtils.isEmpty(entity.bookName)) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_sub_title.setText("根据《" + entity.bookName + "》推荐");

                    }

                    break;
                case TYPE_RECOMMEND:
                    ((BookLibraryLikeRecommendViewHolder) holder).t_type.setText("为你推荐");
                    ((BookLibraryLikeRecommendViewHolder) holder).t_more.setVisibility(View.VISIBLE);
                    if (position == 0) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_type.setVisibility(View.VISIBLE);
                    } else {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_type.setVisibility(View.GONE);
                    }
                    if (((BookLibraryLikeRecommendViewHolder) holder).recycler_small.getItemDecorationCount() == 0) {
                        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
                        itemDecoration.setPaddingEdgeSide(false);
                        itemDecoration.setPaddingStart(false);
                        ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.addItemDecoration(itemDecoration);
                    }
                    if (!TextUtils.isEmpty(entity.author)) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_sub_title.setText("大家都在读作家“" + entity.author + "”同类推荐");

                    } else if (!TextUtils.isEmpty(entity.bookName)) {
                        ((BookLibraryLikeRecommendViewHolder) holder).t_sub_title.setText("大家都在读《" + entity.bookName + "》同类推荐");

                    }

                    break;
                // For any other mode only the heading text is set. Neither later branch matches,
                // so the nested lists are left untouched.
                default:
                    ((BookLibraryLikeRecommendViewHolder) holder).t_type.setText("为你推荐");
                    break;
            }
            ((BookLibraryLikeRecommendViewHolder) holder).t_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type.equals(TYPE_RECOMMEND)) {
                        ARouter.getInstance().build("/app/activity/bookLibraryRecommend")
                                .withString("tagid", tagId)
                                .withString("bookName", entity.bookName)
                                .withString("bookid", entity.bookid)
                                .withString("author", entity.author)
                                .navigation();
                    } else if (type.equals(TYPE_LIKE)) {
                        ARouter.getInstance().build("/app/activity/bookLibraryGuessLike")
                                .withString("tagid", tagId)
                                .withString("bookName", entity.bookName)
                                .withString("bookid", entity.bookid)
                                .withString("author", entity.author)
                                .navigation();
                    }
                }
            });
            if (TYPE_LIKE.equals(type)) {
                // An empty group returns early, so a recycled holder keeps whatever nested
                // adapters it had before.
                if (entity.list == null || entity.list.size() == 0) {
                    return;
                }
                // The source key is the author, else the book id, else an empty string. The nested
                // adapters put it in each item's tag and in their click report key.
                String sourceKey="";
                if(!TextUtils.isEmpty(entity.author)){
                    sourceKey=entity.author;
                }else{
                    if(!TextUtils.isEmpty(entity.bookid)){
                        sourceKey=entity.bookid;
                    }
                }
                BookLibraryLikeRecommendSmallAdapter smallAdapter = new BookLibraryLikeRecommendSmallAdapter(getContext(),realVisibleUtil,tagId,sourceKey,TYPE_LIKE);
                ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

                ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.setAdapter(smallAdapter);
                // At most three books go in, so the three-column grid fills a single row.
                if (entity.list.size() > 3) {
                    smallAdapter.setNewData(entity.list.subList(0, 3));
                } else {
                    smallAdapter.setNewData(entity.list);
                }
                // Each grid cell is a third of the screen. Half of the cell's extra width beyond
                // 87dp is the gap on each side, and when that gap is under 20dp the list margins
                // make up the difference. Example: if dp2px(87) is 174 and dp2px(20) is 40, a
                // 720px screen gives width 240, dw 66 and margin 33, so mg is 7px at the start and
                // the end.
                int width = ScreenUtils.getScreenWidth() / 3;
                if (width > SizeUtils.dp2px(87)) {
                    int dw = width - SizeUtils.dp2px(87);
                    int margin = dw / 2;
                    if (margin < SizeUtils.dp2px(20)) {
                        // This cast requires recycler_small's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.getLayoutParams();
                        int mg = SizeUtils.dp2px(20) - margin;
                        layoutParams.setMarginStart(mg);
                        layoutParams.setMarginEnd(mg);
                    }
                }
                // Books after the third go into the big list. With three or fewer, recycler_big
                // is cleared of any adapter a recycled holder already had.
                if (entity.list.size() > 3) {
                    ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    BookLibraryLikeRecommendBigAdapter bigAdapter = new BookLibraryLikeRecommendBigAdapter(getContext(),realVisibleUtil,tagId,sourceKey,TYPE_LIKE);
                    ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.setAdapter(bigAdapter);
                    // The slice from index 3 to the end is a subList view backed by entity.list.
                    bigAdapter.setNewData(entity.list.subList(3, entity.list.size()));
                } else {
                    ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.setAdapter(null);
                }


            }else if(TYPE_RECOMMEND.equals(type)){
                if (entity.list == null || entity.list.size() == 0) {
                    return;
                }
                String sourceKey="";
                if(!TextUtils.isEmpty(entity.author)){
                    sourceKey=entity.author;
                }else{
                    if(!TextUtils.isEmpty(entity.bookid)){
                        sourceKey=entity.bookid;
                    }
                }
                // The roles are swapped here: recycler_small shows the first book with the large
                // layout in a vertical list.
                BookLibraryLikeRecommendBigAdapter bigAdapter = new BookLibraryLikeRecommendBigAdapter(getContext(),realVisibleUtil,tagId,sourceKey,TYPE_RECOMMEND);
                ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                ((BookLibraryLikeRecommendViewHolder) holder).recycler_small.setAdapter(bigAdapter);
                // Taking subList(0, 1) is valid because the empty case returned above.
                bigAdapter.setNewData(entity.list.subList(0, 1));
                BookLibraryLikeRecommendSmallAdapter smallAdapter = new BookLibraryLikeRecommendSmallAdapter(getContext(),realVisibleUtil,tagId,sourceKey,TYPE_RECOMMEND);
                ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));

                ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.setAdapter(smallAdapter);

                // This is the same margin rule as in "like" mode, but applied to recycler_big,
                // which holds the grid in this mode.
                int width = ScreenUtils.getScreenWidth() / 3;
                if (width > SizeUtils.dp2px(87)) {
                    int dw = width - SizeUtils.dp2px(87);
                    int margin = dw / 2;
                    if (margin < SizeUtils.dp2px(20)) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((BookLibraryLikeRecommendViewHolder) holder).recycler_big.getLayoutParams();
                        int mg = SizeUtils.dp2px(20) - margin;
                        layoutParams.setMarginStart(mg);
                        layoutParams.setMarginEnd(mg);
                    }
                }
                // With a single book, the new grid adapter gets no data from setNewData.
                if (entity.list.size() > 1) {
                    smallAdapter.setNewData(entity.list.subList(1, entity.list.size()));
                }


            }


        }



    }
}
