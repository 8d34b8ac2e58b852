/*
 * Hosts CircleClassfiyFragment in a common container layout under a title taken from a string
 * resource.
 */
package com.telvavex.mkyd.ui.circle;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.CircleClassfiyFragment;

@Route(path = "/app/activity/CircleCate")
public class CircleClassfiyActivity extends BaseContainerActivity {
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        // The launching intent's extras are passed when the fragment is created, so keys set by
        // the caller can reach it.
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(CircleClassfiyFragment.class, getIntent().getExtras()));
        setTitleText(getResources().getString(R.string.readclub_classfiy_title), false );
    }
}
