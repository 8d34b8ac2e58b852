/*
 * Lists tag book groups from BookLibraryBookListResponse. Each row is a BookLibraryTagViewHolder
 * configured with a string view type fixed at construction, while the tag name and type id are set
 * afterwards through setters.
 */
package com.dravitro.mochareader.ui.bookstore.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.bookstore.viewholder.BookLibraryTagViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;

public class BookLibraryTagAdapter extends RecyclerArrayAdapter<BookLibraryBookListResponse.TagBooksMapEntity> {
    private String tagName;
    private String typeId;
    /**
     * Layout variant string handed to every holder; it is separate from the int viewType that
     * RecyclerView passes to OnCreateViewHolder.
     */
    private String viewType;

    public BookLibraryTagAdapter(Context context, String viewType) {
        super(context);
        this.viewType = viewType;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // this.viewType is required here because the int parameter of the same name shadows the
        // field.
        return new BookLibraryTagViewHolder(parent, this.viewType);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        super.OnBindViewHolder(holder, position);
    }
}
