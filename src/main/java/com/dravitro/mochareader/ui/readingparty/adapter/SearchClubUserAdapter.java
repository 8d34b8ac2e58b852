/*
 * Lists club-user search results. It passes the search keyword, three display flags and the click
 * listener to every SearchMemberHolder, which decides what each row shows. Because the flags are
 * fixed at construction, a new keyword or display mode needs a new adapter.
 */
package com.dravitro.mochareader.ui.readingparty.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.mochareader.ui.readingparty.viewholder.SearchMemberHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;

/**
 * 阅读小队 - 成员搜索 适配器
 */

public class SearchClubUserAdapter extends RecyclerArrayAdapter<QueryClubUserResponse.ListBean> {

    private SearchMemberHolder.ItemClickListener listener;
    private String keyword;
    private boolean showFollowState;
    private boolean showRemoveAction;
    private boolean showExtraAction;

    /**
     * This constructor leaves showExtraAction false. It is otherwise the same as the six-argument
     * one.
     */
    public SearchClubUserAdapter(Context context, String keyword, boolean showFollowState, boolean showRemoveAction, SearchMemberHolder.ItemClickListener listener) {
        super(context);
        this.listener = listener;
        this.keyword = keyword;
        this.showRemoveAction = showRemoveAction;
        this.showFollowState = showFollowState;
    }

    public SearchClubUserAdapter(Context context, String keyword, boolean showFollowState, boolean showRemoveAction,
                                 boolean showExtraAction, SearchMemberHolder.ItemClickListener listener) {
        super(context);
        this.listener = listener;
        this.keyword = keyword;
        this.showRemoveAction = showRemoveAction;
        this.showFollowState = showFollowState;
        this.showExtraAction = showExtraAction;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The flags are passed in a different order than the constructors take them.
        return new SearchMemberHolder(parent, listener, keyword, showFollowState, showRemoveAction, showExtraAction);
    }
}
