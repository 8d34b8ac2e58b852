/*
 * Builds the end-of-book recommendation list shown in the reader. Each ReaderEndRecomm row carries
 * an itemType that picks its layout, and an itemObject that convert casts to the matching data.
 * For type 9 that data is a book status panel; for types 4, 3 and 8 it is a list handed to a
 * nested horizontal or grid adapter. The adapter is also the click, share-result and make-card
 * listener for the status panel, so taps, share outcomes and card creation all come back here and
 * use the bookId given at construction. onClick reads flags that convert stored as view tags, so a
 * row must be bound before its button is tapped.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.share.OnMakeCardClickListener;
import com.dravitro.baselibrary.widget.share.ShareContainerLayout;
import com.dravitro.baselibrary.widget.share.ShareContent;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.geometerplus.android.fanleui.bean.ReaderEndRecomm;
import org.geometerplus.android.fanleui.view.decoration.ReaderEndItemDeccoration;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;

public class ReaderEndRecommAdapter extends BaseContainerRecyclerAdapter<ReaderEndRecomm, BaseViewHolder> implements View.OnClickListener,
        OnMakeCardClickListener, ShareResultCallBack{

    /**
     * Book id fixed at construction; used for the share content, the local database lookups, the
     * route extras and share reporting.
     */
    private String bookId;

    public ReaderEndRecommAdapter(Context context, String bookId){
        super(context);
        this.bookId = bookId;
        // Registers one layout per view type. Types 4, 3 and 8 share a layout with a title and a
        // nested RecyclerView, and convert tells them apart only by type. A row whose itemType is
        // not registered here has no layout.
        addItemType(9, R.layout.item_reader_end_recomm_subpanel);
        addItemType(4, R.layout.item_reader_end_recomm_recycler);
        addItemType(3, R.layout.item_reader_end_recomm_recycler);
        addItemType(8, R.layout.item_reader_end_recomm_recycler);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The view type comes straight from the row data, so each row's itemType must be one of
        // the values registered in the constructor.
        return getData().get(position).itemType;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReaderEndRecomm item) {
        // Holds a different type per row: a ReaderEndRecommResponse.Status for type 9 and an
        // ArrayList for the others. A row whose object does not match its type fails the cast
        // below.
        Object object = item.itemObject;

        if(holder.getItemViewType() == 9){
            ReaderEndRecommResponse.Status mBookStatus = (ReaderEndRecommResponse.Status) object;

            String bookStatus = mBookStatus.createStatus;
            // createStatus "1" selects the finished-book state. Any other value, including null,
            // falls to the still-being-written branch, because equals is called on the literal.
            if("1".equals(bookStatus)){
                holder.setText(R.id.tv_status, "全书完");
                holder.setGone(R.id.tv_like, true);
                // In the finished state the comment link's visibility flag is whether bookNews is
                // positive, so it differs for 0 and 3. In the ongoing branch the flag is always
                // false.
                holder.setGone(R.id.tv_comment, mBookStatus.bookNews > 0);
                holder.setText(R.id.tv_publish, "评价一下这本书");
                // tag1 records whether the book is finished and tag2 holds the news count. onClick
                // reads both back from the publish view to decide where it navigates.
                holder.getView(R.id.tv_publish).setTag(R.id.tag1, true);
                holder.getView(R.id.tv_publish).setTag(R.id.tag2, mBookStatus.bookNews);
            }else {
                holder.setText(R.id.tv_status, "作者努力码字中...");
                holder.setGone(R.id.tv_like, false);
                holder.setGone(R.id.tv_comment, false);
                // An unfinished book with news invites reading its comments, otherwise reviewing
                // it. For example, bookNews 3 shows the comments text and 0 shows the review text.
                holder.setText(R.id.tv_publish, mBookStatus.bookNews > 0 ? "去看此书的评论" : "评价一下这本书");
                holder.getView(R.id.tv_publish).setTag(R.id.tag1, false);
                holder.getView(R.id.tv_publish).setTag(R.id.tag2, mBookStatus.bookNews);
            }

            // Both buttons route to this adapter's onClick, which tells them apart by view id.
            holder.getView(R.id.tv_comment).setOnClickListener(this);
            holder.getView(R.id.tv_publish).setOnClickListener(this);

            // The share payload is built from share id "23" with the book id as ext1, and is
            // handed to the share container below.
            ShareContent content = ShareContent.build().shareId("23").ext1(bookId);
            ShareContainerLayout shareContainerLayout = holder.getView(R.id.container_share);
            // The cast requires the adapter's context to be an RxAppCompatActivity; any other
            // Context type throws ClassCastException here.
            shareContainerLayout.builder((RxAppCompatActivity) mContext, content);
            shareContainerLayout.setShareCallBack(this);
            shareContainerLayout.setOnMakeCardClickListener(this);
            // inject runs last, after builder and both listeners have been set on the container.
            shareContainerLayout.inject();
        }else if(holder.getItemViewType() == 4){
            // A null list returns before any binding, so the holder keeps whatever it showed
            // before.
            if(object == null) return;
            ArrayList list = (ArrayList) object;
            holder.setText(R.id.tv_title, "作者其他作品");
            RecyclerView recyclerView = holder.getView(R.id.rv_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            // Horizontal spacing of 20dp, converted to pixels for the decoration.
            recyclerView.addItemDecoration(new ReaderEndItemDeccoration(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(20)));
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new ReaderEndAuthorAdapter(mContext, list));
            holder.setGone(R.id.view_empty, false);
        }else if(holder.getItemViewType() == 3){
            if(object == null) return;
            ArrayList list = (ArrayList) object;
            holder.setText(R.id.tv_title, "你可能还想看");
            RecyclerView recyclerView = holder.getView(R.id.rv_recycler);
            // Three-column grid; the same column count of 3 is passed to ReaderEndBookAdapter.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new ReaderEndBookAdapter(mContext, list, 3));
            holder.setGone(R.id.view_line, false);
            holder.setGone(R.id.view_empty, true);
        }else if(holder.getItemViewType() == 8){
            if(object == null) return;
            ArrayList list = (ArrayList) object;
            holder.setText(R.id.tv_title, "相关书会");
            RecyclerView recyclerView = holder.getView(R.id.rv_recycler);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            linearLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.addItemDecoration(new ReaderEndItemDeccoration(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(20)));
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(new ReaderEndClubAdapter(mContext, list, 5));
            holder.setGone(R.id.view_empty, true);
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the book's dynamic page, taking name, author, cover and description from the local
        // Book record for bookId.
        if(v.getId() == R.id.tv_comment){//查看评论
            Book book = AppDatabase.getInstance(mContext).bookDao().queryBookInfoById(bookId);
            ARouter.getInstance().build("/app/activity/bookDetailDynamic")
                    .withString("bookid", bookId)
                    .withString("bookName", book.getBookName())
                    .withString("author", book.getBookAuthor())
                    .withString("coverImg", book.getBookCover())
                    .withString("book_desc", book.getBookDesc())
                    .navigation();
        }else if(v.getId() == R.id.tv_publish){//发布动态
            // Unboxing tag1 depends on convert having set it, and only the publish view of a
            // type-9 row carries these tags.
            boolean bookStatus = (boolean) v.getTag(R.id.tag1);
            Integer bookNews = (Integer) v.getTag(R.id.tag2);

            Book book = AppDatabase.getInstance(mContext).bookDao().queryBookInfoById(bookId);
            // Only an unfinished book with news goes to the comments page. A finished book, or an
            // unfinished one with 0 news, opens the publish page with type "1" and the book as
            // typeId. For example, finished with bookNews 5 goes to publish, while unfinished with
            // 5 goes to comments.
            if(!bookStatus && bookNews != 0){//未完结且已有评论
                ARouter.getInstance().build("/app/activity/bookDetailDynamic")
                        .withString("bookid", bookId)
                        .withString("bookName", book.getBookName())
                        .withString("author", book.getBookAuthor())
                        .withString("coverImg", book.getBookCover())
                        .withString("book_desc", book.getBookDesc())
                        .navigation();
            }else {
                ARouter.getInstance().build("/app/activity/dynamic_publish")
                        .withString("type", "1")
                        .withString("typeId", bookId)          //书ID
                        .withString("bookid", bookId)
                        .withString("bookName", book.getBookName())
                        .withString("author", book.getBookAuthor())
                        .withString("coverImg", book.getBookCover())
                        .navigation();
            }
        }
    }

    @Override
    public void onMakeCardClick() {
        // The make-card button on the share container opens the share-card route for this book.
        ARouter.getInstance().build("/fbreader/activity/ShareBookCard")
                .withString("bookid", bookId)
                .navigation();
    }

    /**
     * The start, plain success and report callbacks do nothing; the user-facing toasts come from
     * the error, cancel and two-argument success callbacks.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable error) {
        // A failed share only shows a toast; nothing is reported.
        com.dravitro.baselibrary.util.ToastUtils.showShort("分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {
        com.dravitro.baselibrary.util.ToastUtils.showShort("取消分享");
    }

    @Override
    public void onUMShareReport(String shareType) {

    }

    /**
     * Shows the success toast, then reports the share with a channel label for the platform and
     * the source "bookReader". Platforms not listed in the switch get the toast but no report.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform, String s) {
        ToastUtils.showShort("分享成功");
        switch (platform){
            case SINA://微博
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(), bookId, "weiBo", "bookReader");
                break;
            case WEIXIN://微信
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(), bookId, "weChat", "bookReader");
                break;
            case QQ://qq
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(), bookId, "QQ", "bookReader");
                break;
            case QZONE://qqZone
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(), bookId, "QQZone", "bookReader");
                break;
            case WEIXIN_CIRCLE://朋友圈
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(getContext(), bookId, "moments", "bookReader");
                break;
        }
    }
}
