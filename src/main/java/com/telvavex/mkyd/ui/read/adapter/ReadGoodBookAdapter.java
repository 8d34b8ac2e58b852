/*
 * Lists recommended books with a cover, name, an author-genre-status line, a description and a
 * check mark for picking books. Each bound row is tagged with a string built from the book id,
 * position and subscribe type. When a visibility helper was supplied, the row is then registered
 * with it. The check flag is kept on each BookListEntity, so selections stay in the caller's list
 * across recycling. A row click toggles that flag before notifying the optional listener.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.base.SuperAdapter;
import com.telvavex.mkyd.adapter.base.SuperViewHolder;
import com.telvavex.mkyd.callback.OnItemClickListener;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class ReadGoodBookAdapter extends SuperAdapter {

    private Context mAppContext;
    private List<BookListEntity> mData;
    private OnItemClickListener mItemClickListener;
    private final LayoutInflater mInflater;
    /**
     * May be null, in which case rows are bound without visibility registration.
     */
    private BaseRealVisibleUtil mRealVisibleUtil;

    public ReadGoodBookAdapter(Context context, List<BookListEntity> data, BaseRealVisibleUtil util){
        this.mAppContext = context;
        this.mData =data;
        this.mInflater = LayoutInflater.from(context);
        this.mRealVisibleUtil = util;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root view are not
        // applied.
        View view = mInflater.inflate(R.layout.adapter_good_book_item2, null);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData==null ?0 :mData.size();
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);


        final ViewHolder viewHolder = (ViewHolder) holder;
        final BookListEntity bookListEntity = mData.get(position);
        ((ViewHolder) holder).itemView.setTag("newUserRecBook,b_"+ bookListEntity.getBookid()+"-"+position+"-"+bookListEntity.getSubscribeType());
        if(mRealVisibleUtil!=null)
            mRealVisibleUtil.registerView(((ViewHolder) holder).itemView);

        viewHolder.mNameText.setText(bookListEntity.getBookName());

        StringBuilder sb = new StringBuilder();
        String name = bookListEntity.getAuthor();
        String type = bookListEntity.getTypeName();
        String finish;
        // Status 2 shows 连载中, and every other value, including null, shows 完结. With author A and
        // genre Fantasy, a status of 2 yields A.Fantasy.连载中.
        if("2".equals(bookListEntity.getCreateStatus())){
            finish ="连载中";
        }else{
            finish ="完结";
        }

        sb.append(name).append(".").append(type).append(".").append(finish);
        viewHolder.mAuthorText.setText(sb.toString());
        viewHolder.mDescText.setText(bookListEntity.getDesc());

        GlideImageLoader.loadBookIcon(bookListEntity.getCoverImg(),viewHolder.mCoverImage);
        // Set on every bind so a recycled row reflects this book's flag, not the previous one's.
        viewHolder.mCheckImage.setImageResource(bookListEntity.isCheck()
                ? com.dravitro.imsdk.R.drawable.icon_check_main
                : com.dravitro.imsdk.R.drawable.icon_check_main_nor);

        viewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click toggles the entity's check flag and the icon together; binding sets the
                // icon from the flag.
                if(bookListEntity.isCheck()){
                    viewHolder.mCheckImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main_nor);
                    bookListEntity.setCheck(false);
                }else{
                    viewHolder.mCheckImage.setImageResource(com.dravitro.imsdk.R.drawable.icon_check_main);
                    bookListEntity.setCheck(true);
                }

                // Runs after the flip, so the listener sees the updated isCheck value for the book
                // at this position.
                if(mItemClickListener!=null){
                    mItemClickListener.onItemClick(v,position);
                }

            }
        });
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static class ViewHolder extends SuperViewHolder {

        private ImageView mCheckImage;
        private TextView mNameText;
        private TextView mAuthorText;
        private TextView mDescText;
        private ImageView mCoverImage;
        private RelativeLayout mRootLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            mCheckImage = itemView.findViewById(R.id.iv_check);
            mCoverImage = itemView.findViewById(R.id.iv_covering);
            mNameText = itemView.findViewById(R.id.tv_book_name);
            mDescText = itemView.findViewById(R.id.tv_book_desc);
            mAuthorText = itemView.findViewById(R.id.tv_author);
            mRootLayout = itemView.findViewById(R.id.rl_root);
        }
    }


}
