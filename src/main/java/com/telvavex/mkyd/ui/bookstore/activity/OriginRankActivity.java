/*
 * Shows the original-works ranking screen, opened by router path, by inflating a shared container
 * layout and placing an OriginRankFragment in it.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.OriginRankFragment;

/**
 * 原创排行榜
 */

@Route(path = "/app/activity/originRank")
public class OriginRankActivity extends BaseContainerActivity {
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup rootView) {
        inflater.inflate(R.layout.layout_common_container, rootView, true);
        // The fragment gets no arguments, so it loads its own data; the container id must exist in
        // the layout inflated just above.
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(OriginRankFragment.class, null));
        setTitleText("原创排行榜", false);
    }
}
