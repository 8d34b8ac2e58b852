/*
 * Renders rows of filter tags. Each row is a list whose first element is the row title, and the
 * remaining elements are shown in a nested flow-laid BookClassifyTagAdapter. Selection is single
 * within a row: tapping a nested tag selects it and clears the title, while tapping the title
 * clears every nested tag. Both handlers set the isSelected flags on the row's own tags, refresh
 * this adapter and the nested one, then forward the chosen tag's position and value to the
 * OnTagItemClick listener if one is set.
 */
package com.telvavex.mkyd.ui.bookstore.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.adapter.FlowLayoutManager;
import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

public class BookClassifyListTitleAdapter extends BaseQuickAdapter<List<BookClassifyTag>, BaseViewHolder> {
    private OnTagItemClick tagClickListener;
    public BookClassifyListTitleAdapter(@Nullable List<List<BookClassifyTag>> data) {
        super(R.layout.item_book_classify_list_title, data);
    }

    public BookClassifyListTitleAdapter() {
        super(R.layout.item_book_classify_list_title);
    }


    @Override
    protected void convert(BaseViewHolder helper, List<BookClassifyTag> item) {
        // An empty row binds nothing, so a recycled view keeps whatever it showed last.
        if(item.size()>0){
            helper.setText(R.id.tv_title,item.get(0).getTagName());
            helper.setBackgroundRes(R.id.tv_title,item.get(0).isSelected()?R.drawable.shape_classify_flag:R.color.white);
            RecyclerView rv= (RecyclerView) helper.getView(R.id.item_book_classify_list_title_rv);
            // A new layout manager and a new nested adapter are built on every bind, replacing the
            // previous ones on the recycled RecyclerView.
            rv.setLayoutManager(new FlowLayoutManager());
            List<BookClassifyTag> data=new ArrayList<>();;
            data.addAll(item);
            // Once the title is dropped, nested index i corresponds to index i+1 of the row, and
            // the click handler relies on that mapping.
            data.remove(0);
            BookClassifyTagAdapter tagAdapter=new BookClassifyTagAdapter(data);
            tagAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<BookClassifyTag> list=tagAdapter.getData();
                    for(int i=0;i<list.size();i++){
                        list.get(i).setSelected(i==position?true:false);
                        item.get(i+1).setSelected(i==position?true:false);
                    }
                    item.get(0).setSelected(false);
                    // Refreshing the outer adapter rebinds the title, so its background drops the
                    // selected drawable.
                    notifyDataSetChanged();
                    tagAdapter.notifyDataSetChanged();
                    if(tagClickListener!=null)
                        tagClickListener.onTagItemClick(list.get(position).getPosition(),list.get(position).getTagValue());
                }
            });
            rv.setAdapter(tagAdapter);
            helper.getView(R.id.tv_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<BookClassifyTag> list=tagAdapter.getData();
                    for(int i=0;i<list.size();i++){
                        list.get(i).setSelected(false);
                    }
                    tagAdapter.notifyDataSetChanged();
                    item.get(0).setSelected(true);
                    notifyDataSetChanged();
                    if(tagClickListener!=null)
                        tagClickListener.onTagItemClick(item.get(0).getPosition(),item.get(0).getTagValue());
                }
            });

        }
    }

    public void setOnTagClickListner(OnTagItemClick tagClickListener) {
        this.tagClickListener=tagClickListener;
    }

    public interface OnTagItemClick{
        /**
         * The second argument receives the tag's getTagValue(), not its display name.
         */
        void onTagItemClick(int position, String tagName);
    }
}
