/*
 * Shows the author's recommended books using the shared book item layout. Each row fills cover and
 * name from the item and sets the author view's visibility, since Author entries supply no author
 * text here; tapping a row opens the book detail page for that entry's book id.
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

//作者推荐adapter
public class ReaderEndAuthorAdapter extends BaseContainerRecyclerAdapter<ReaderEndRecommResponse.Author, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {


    public ReaderEndAuthorAdapter(Context context, List<ReaderEndRecommResponse.Author> list) {
        super(context, R.layout.item_reader_end_recomm_book, list);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReaderEndRecommResponse.Author item) {
        GlideImageLoader.display(item.coverimg, (ImageView) holder.getView(R.id.tv_book_image));
        holder.setText(R.id.tv_book_name, item.bookName);
        // Visibility is set on every bind rather than once, so each recycled view of the shared
        // layout ends up in the same state.
        holder.setGone(R.id.tv_book_author, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position indexes mData directly, so it must line up with the data list; no
        // header offset is applied here.
        ARouter.getInstance().build("/app/activity/desk_book_details").withString("bookid", mData.get(position).bookid).navigation();
    }
}
