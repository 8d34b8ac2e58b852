/*
 * Shows the related comments for one book by hosting a fragment in a common container, and the
 * router opens it through the route path above. The extras are copied into the fragment's
 * arguments under different keys: bookid becomes typeId, coverImg becomes coverimg and book_desc
 * becomes desc. bookName and author keep their names. Any missing extra is stored as null.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.fragment.BookDynamicFragment;

/**
 * description: 相关评论 activity
 */
@Route(path = "/app/activity/bookDetailDynamic")
public class BookDetailDynamicActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.layout_common_container, viewGroup, true);
        Bundle bundle = new Bundle();
        bundle.putString("typeId", getIntent().getStringExtra("bookid"));

        bundle.putString("bookName", getIntent().getStringExtra(
                "bookName"));
        bundle.putString("author", getIntent().getStringExtra("author"));
        bundle.putString("coverimg", getIntent().getStringExtra("coverImg"));
        bundle.putString("desc", getIntent().getStringExtra("book_desc"));

        replaceFragment(R.id.fragment_container, FragmentUtil
                .createFragment(BookDynamicFragment.class, bundle));
        setTitleText("相关评论",false);
    }
}
