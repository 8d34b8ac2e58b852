/*
 * A management screen with two tabs, each a YouLiaoFragment2 for the club, created with mode "1"
 * or "2" and titled 推荐 and 全部动态. initUI sets up the title bar first and then the tabs. Both setup
 * steps use the @BindView fields, so the views must be bound before initUI runs. No presenter is
 * used.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.tab.XTabLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.YouLiaoFragment2;
import com.telvavex.mkyd.ui.readingparty.adapter.TabPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so the screen can be opened by route string.
 */
@Route(path = "/app/activity/youLiao")
public class YouLiaoManageActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    XTabLayout tablayout;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;//Fragment集合
    private TabPageAdapter tabPageAdapter;
    private String[] tabTitles;
    private String clubId;
    @Override
    protected Activity getActivity() {
        return this;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_you_liao_manage;
    }
    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so the screen runs without a presenter.
        return null;
    }
    @Override
    protected void initUI(Bundle savedInstanceState) {
        setupTitleBar();
        setupTabs();
    }
    /**
     * Fragments and tabTitles are given in the same order, so the first tab shows mode "1" and the
     * second mode "2".
     */
    private void setupTabs() {
        fragments = new ArrayList<>();
        fragments.add(YouLiaoFragment2.newInstance(clubId,"1"));
        fragments.add(YouLiaoFragment2.newInstance(clubId,"2"));
        tabTitles = new String[]{"推荐", "全部动态"};
        tabPageAdapter = new TabPageAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewpager.setAdapter(tabPageAdapter);
        tablayout.setupWithViewPager(viewpager);  //viewpager绑定tabLayout
        // A limit of 2 keeps both tab pages alive when switching, so neither is rebuilt.
        viewpager.setOffscreenPageLimit(2);
    }


    private void setupTitleBar() {
        title_bar.setTitle("有料管理");
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        // The white colour comes from another library's resources, not this app's R.
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
