/*
 * Second-level category screen that hosts a BookClassifyListFragment and copies typeId, tags,
 * fromType and bookFlag from the intent into the fragment's arguments. While the screen is alive
 * it is registered with the default EventBus, so a BookClassifyListTitleEvent posted elsewhere
 * replaces the toolbar title on the main thread. It unregisters in onDestroy.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.bookstore.BookClassifyListTitleEvent;
import com.dravitro.mochareader.ui.bookstore.fragment.BookClassifyListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:  书库分类二级条目
 */
@Route(path = "/app/activity/BookClassifyList")
public class BookClassifyListActivity extends BaseContainerActivity {

    /**
     * This launcher sets only typeId and bookFlag, so typeName, tags and fromType arrive null when
     * the screen is opened through it.
     */
    public static void startActivity(Context context, String typeId, String bookFlag) {
        Intent intent = new Intent(context, BookClassifyListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("bookFlag",bookFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup contentView) {
        inflater.inflate(R.layout.activity_book_classify_list, contentView, true);
        EventBus.getDefault().register(this);
        setupContent();
    }

    private void setupContent() {
        // The title comes from typeName only when that value is non-empty; otherwise the title
        // stays as it is until an event arrives.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("typeName"))) {
            setTitleText(getIntent().getStringExtra("typeName"),false);
        }
        //书库一级列表页跳转
        Bundle bundle = new Bundle();
        bundle.putString("typeId", getIntent().getStringExtra("typeId"));
        bundle.putString("tags", getIntent().getStringExtra("tags"));
        bundle.putString("fromType", getIntent().getStringExtra("fromType"));
        bundle.putString("bookFlag",getIntent().getStringExtra("bookFlag"));
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(BookClassifyListFragment.class, bundle));
    }

    /**
     * A null event or an empty name sets the title to an empty string instead of keeping the old
     * title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BookClassifyListTitleEvent event) {
        //更新title
        setTitleText(event == null|| TextUtils.isEmpty(event.getTitleName()) ? "" : event.getTitleName(), false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
