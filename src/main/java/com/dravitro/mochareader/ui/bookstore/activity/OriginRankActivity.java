/*
 * A container screen, reachable through its ARouter path, that inflates the shared container
 * layout, places an OriginRankFragment in it with no arguments, and sets the title "原创排行榜"
 * (original rankings).
 */
package com.dravitro.mochareader.ui.bookstore.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.fragment.OriginRankFragment;

@Route(path = "/app/activity/originRank")
public class OriginRankActivity extends BaseContainerActivity {


    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        // The layout is inflated and attached first so that fragment_container exists when the
        // fragment is placed.
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(OriginRankFragment.class, null));
        setTitleText("原创排行榜", false);
    }
}
