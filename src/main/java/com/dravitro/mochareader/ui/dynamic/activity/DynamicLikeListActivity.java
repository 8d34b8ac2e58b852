/*
 * Hosts DynamicLikeListFragment in the common container layout, passing on the dynamicId extra,
 * and titles the screen with the memberNum extra as a count.
 */
package com.dravitro.mochareader.ui.dynamic.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.dynamic.fragment.DynamicLikeListFragment;

/**
 * ARouter opens this screen by this path, so the path must match what callers navigate to.
 */
@Route(path = "/app/activity/DynamicLikeList")
public class DynamicLikeListActivity extends BaseContainerActivity {
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {

        inflater.inflate(R.layout.layout_common_container, container, true);

        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", getIntent().getStringExtra("dynamicId"));
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(DynamicLikeListFragment.class, bundle));

        // memberNum defaults to 0; for example, 12 gives "喜欢\t(12人)".
        setTitleText("喜欢\t(" + getIntent().getIntExtra("memberNum", 0) + "人)", false);
    }
}
