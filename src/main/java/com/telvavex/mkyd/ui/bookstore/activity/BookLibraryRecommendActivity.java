/*
 * Recommended-for-you screen. It builds a bundle from the tagid, bookid, bookName and author
 * string extras, places a BookLibraryRecommendFragment made from it in the common container
 * layout, and sets a fixed title.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.BookLibraryRecommendFragment;

/**
 * 描述：为你推荐
 */
@Route(path = "/app/activity/bookLibraryRecommend")
public class BookLibraryRecommendActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container,container,true);
        Bundle bundle =new Bundle();
        // Just these four keys are copied across. Extras the intent lacks become null entries, and
        // other extras are dropped.
        bundle.putString("tagid", getIntent().getStringExtra("tagid"));
        bundle.putString("bookid", getIntent().getStringExtra("bookid"));
        bundle.putString("bookName", getIntent().getStringExtra("bookName"));
        bundle.putString("author", getIntent().getStringExtra("author"));
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(BookLibraryRecommendFragment.class, bundle));
        setTitleText("为你推荐",false);
    }
}
