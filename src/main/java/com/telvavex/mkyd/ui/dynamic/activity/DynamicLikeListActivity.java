/*
 * Shows who liked one dynamic. It inflates the shared container layout, passes the launching
 * intent's dynamicId to a DynamicLikeListFragment placed in fragment_container, and builds the
 * title from the memberNum extra.
 */
package com.telvavex.mkyd.ui.dynamic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.dynamic.fragment.DynamicLikeListFragment;

/**
 * 动态喜欢列表
 *
 */

@Route(path = "/app/activity/DynamicLikeList")
public class DynamicLikeListActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {

        inflater.inflate(R.layout.layout_common_container, container, true);

        Bundle bundle = new Bundle();
        bundle.putString("dynamicId",getIntent().getStringExtra("dynamicId"));

        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(DynamicLikeListFragment.class, bundle));

        // memberNum falls back to 0 when the intent lacks it, so the title then reads 喜欢, a tab
        // and (0人).
        setTitleText("喜欢" + "\t(" + getIntent().getIntExtra("memberNum", 0) + "人)", false);

    }


}
