/*
 * Guess-you-like screen. It copies the tagid, bookid, bookName and author string extras from the
 * launching intent into a new bundle, hosts a BookLibraryGuessLikeFragment built with that bundle
 * in the common container layout, and sets a fixed title.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.BookLibraryGuessLikeFragment;

/**
 * 描述：猜你喜欢
 */
@Route(path = "/app/activity/bookLibraryGuessLike")
public class BookLibraryGuessLikeActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        Bundle bundle =new Bundle();
        // Only these four extras are forwarded. Any other extras on the intent never reach the
        // fragment, and missing ones arrive as null.
        bundle.putString("tagid", getIntent().getStringExtra("tagid"));
        bundle.putString("bookid", getIntent().getStringExtra("bookid"));
        bundle.putString("bookName", getIntent().getStringExtra("bookName"));
        bundle.putString("author", getIntent().getStringExtra("author"));
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(BookLibraryGuessLikeFragment.class,bundle));
        setTitleText("猜你喜欢", false);
    }
}
