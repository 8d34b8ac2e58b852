/*
 * Shows "may also like" books, each with cover, name and author, capped at maxCount rows; tapping
 * a row opens the book detail page for that book's id.
 */
package org.geometerplus.android.fanleui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;

import java.util.List;

import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;

//可能喜欢adapter
public class ReaderEndBookAdapter extends BaseContainerRecyclerAdapter<ReaderEndRecommResponse.Book, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Upper bound on displayed rows; data beyond it stays in mData but gets no row.
     */
    private int maxCount;

    public ReaderEndBookAdapter(Context context, List<ReaderEndRecommResponse.Book> list, int maxCount) {
        super(context, R.layout.item_reader_end_recomm_book, list);
        this.maxCount = maxCount;
        setOnItemClickListener(this);
    }

    @Override
    protected int getDefItemViewCount() {
        // A null list counts as empty. With maxCount 6, 8 books give 6 rows and 3 books give 3
        // rows.
        int count = mData == null ? 0 : mData.size();
        if (count >= maxCount) {
            return maxCount;
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReaderEndRecommResponse.Book item) {
        GlideImageLoader.display(item.coverImg, (ImageView) holder.getView(R.id.tv_book_image));
        holder.setText(R.id.tv_book_name, item.bookName);
        holder.setText(R.id.tv_book_author, item.author);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows exist only up to position maxCount - 1, so only the first maxCount books can be
        // clicked.
        ARouter.getInstance().build("/app/activity/desk_book_details").withString("bookid", mData.get(position).bookid).navigation();
    }
}
