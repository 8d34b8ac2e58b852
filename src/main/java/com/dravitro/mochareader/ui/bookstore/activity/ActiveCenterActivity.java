/*
 * Hosts ActiveCenterFragment in the shared container layout. The activity's intent extras are
 * passed through unchanged as the fragment's arguments, and the activity-center title is set on
 * the screen.
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.fragment.ActiveCenterFragment;

/**
 * 活动中心
 */
@Route(path = "/app/activity/activeCenter")
public class ActiveCenterActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup contentView) {
        // The container layout must be in place before replaceFragment, because it supplies the
        // fragment_container view.
        inflater.inflate(R.layout.layout_common_container,contentView,true);
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(ActiveCenterFragment.class,getIntent().getExtras()));
        setTitleText(getString(R.string.active_center_title),false);
    }
}
