/*
 * Category list screen. onCreateView registers with the default EventBus and places a
 * BookClassifyListFragment built from the intent's typeId, tags, fromType and bookFlag extras. The
 * title comes from the typeName extra and later from BookClassifyListTitleEvent posts.
 * Registration in onCreateView is paired with unregistering in onDestroy.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.bookstore.BookClassifyListTitleEvent;
import com.telvavex.mkyd.ui.bookstore.fragment.BookClassifyListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：分类列表
 */
@Route(path = "/app/activity/BookClassifyList")
public class BookClassifyListActivity extends BaseContainerActivity {

    /**
     * Only typeId and bookFlag are set here. When the screen is launched this way, tags, fromType
     * and typeName reach the fragment or the title logic as null.
     */
    public static void startActivity(Context ctx, String typeid,String bookFlag) {
        Intent intent = new Intent(ctx, BookClassifyListActivity.class);
        intent.putExtra("typeId", typeid);
        intent.putExtra("bookFlag",bookFlag);
        ctx.startActivity(intent);
    }
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_book_classify_list,container,true);
        EventBus.getDefault().register(this);
        setupFragment();
    }

    private void setupFragment() {
        // The title is set only when typeName is non-empty; otherwise no title is set here until
        // an event arrives.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typeName"))) {
            setTitleText(getIntent().getStringExtra("typeName"),false);
        }
        Bundle arguments = new Bundle();
        arguments.putString("typeId", getIntent().getStringExtra("typeId"));
        arguments.putString("tags",getIntent().getStringExtra("tags"));
        arguments.putString("fromType", getIntent().getStringExtra("fromType"));
        arguments.putString("bookFlag", getIntent().getStringExtra("bookFlag"));
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(BookClassifyListFragment.class, arguments));
    }
    /**
     * Delivered on the main thread. A null event or an empty title name sets the title to an empty
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BookClassifyListTitleEvent bookClassifyListTitleEvent) {
       setTitleText(null != bookClassifyListTitleEvent && !TextUtils.isEmpty(bookClassifyListTitleEvent.getTitleName()) ? bookClassifyListTitleEvent.getTitleName() : "",false);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
