/*
 * Container activity that inflates the common container layout and places a TestFragment, built
 * from the intent's extras, into its fragment container.
 */
package com.dravitro.mochareader.ui.test;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.mochareader.R;

public class TestActiviity extends BaseContainerActivity {


    @Override
    protected void onCreateView(LayoutInflater inflater,  ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        // The layout is inflated first so that R.id.fragment_container exists when the fragment is
        // placed into it.
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(TestFragment.class,getIntent().getExtras()));
        setTitleText("");
    }
}
