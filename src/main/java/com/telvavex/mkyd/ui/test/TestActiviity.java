/*
 * Hosts a TestFragment inside the common container layout, handing the launching intent's extras
 * to FragmentUtil when the fragment is created, and clears the title.
 */
package com.telvavex.mkyd.ui.test;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;

public class TestActiviity extends BaseContainerActivity {


    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup parentView) {
        // The layout must be inflated before replaceFragment so that fragment_container exists to
        // receive the fragment.
        inflater.inflate(R.layout.layout_common_container, parentView, true);
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(TestFragment.class, getIntent().getExtras()));
        setTitleText("");
    }
}
