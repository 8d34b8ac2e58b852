/*
 * Hosts the special topic list: it inflates the shared container layout into the base activity's
 * container, places a newly created SpecialTopicListFragment in fragment_container and sets the
 * title from a string resource.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.SpecialTopicListFragment;

public class SpecialTopicListActivity extends BaseContainerActivity {
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(SpecialTopicListFragment.class));
        setTitleText(getString(R.string.special_topic_title), false);
    }
}
