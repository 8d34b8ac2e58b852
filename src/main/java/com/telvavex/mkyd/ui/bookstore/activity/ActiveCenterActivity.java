/*
 * Screen that inflates the shared container layout and places an ActiveCenterFragment in it,
 * passing the launching intent's extras through as the fragment's arguments. It also sets the
 * title from a string resource.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.ActiveCenterFragment;

/**
 * 描述：活动中心列表
 */
@Route(path = "/app/activity/activeCenter")
public class ActiveCenterActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container,container,true);
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(ActiveCenterFragment.class,getIntent().getExtras()));
        setTitleText(getString(R.string.active_center_title),false);
    }
}
