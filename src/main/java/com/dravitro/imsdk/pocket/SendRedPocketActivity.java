/*
 * Lets the user send a hongbao in a club. Three tabs (common, luck and exclusive) each map to a
 * fragment page in a non-swipeable pager. initUI reads the extras, binds the views, sizes the top
 * bar, restores the checked tab and fills the tab map, requests the user's balance, and then wires
 * the tab clicks. The pager adapter is built only after the balance response arrives, because
 * every fragment receives the balance map in its arguments. Tab clicks move the pager and the
 * radio check state together. Each page selection reports a view path built from the activity and
 * fragment names.
 */
package com.dravitro.imsdk.pocket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.container.BaseContainerFragment;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.NotMoveViewPager;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.fragment.PocketCommonFragment;
import com.dravitro.imsdk.pocket.fragment.PocketExclusiveFragment;
import com.dravitro.imsdk.pocket.fragment.PocketLuckFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;

@Route(path = "/im/activity/clubSendBag")
public class SendRedPocketActivity extends BaseActivity {
    /**
     * Shared by both onSaveInstanceState overloads and restoreState.
     */
    private static final String CURRENT_POSITION_KEY = "current_position";
    private String clubId;
    private int fromType;
    private boolean isNeedReport;//是否需要上报事件 true= 需要，false，不需要

    /**
     * Maps page position to its live fragment, kept in step by instantiateItem and destroyItem.
     * onPageSelected reads it to name the page it reports.
     */
    private SparseArray<BaseContainerFragment> fragments = new SparseArray<>();
    /**
     * Maps tab index to its radio button. It is filled in restoreState, and selectTab and
     * bindTabClicks iterate over it.
     */
    private SparseArray<RadioButton> tabViewArray = new SparseArray<>();
    /**
     * Set only from saved state, so it is 0 on a first launch.
     */
    private int currentPosition;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Null until the balance request succeeds.
     */
    private QueryMineBalanceResponse.BalanceMap balanceMap;
    private String hongBaoType;


    RelativeLayout backLayout;
    RadioButton commonRadio;
    RadioButton luckRadio;
    RadioButton exclusiveRadio;
    RadioGroup tabGroup;
    RelativeLayout topLayout;
    NotMoveViewPager viewPager;

    /**
     * Puts no fromType, so readIntentExtras falls back to 0.
     */
    public static void startActivity(Activity context, String clubId, String hongBaoType) {
        Intent intent = new Intent(context, SendRedPocketActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("hongBaoType", hongBaoType);
        context.startActivity(intent);
    }

    public static void startActivity(Activity context, String clubId, int fromType, String hongBaoType) {
        Intent intent = new Intent(context, SendRedPocketActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("hongBaoType", hongBaoType);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_send_red_pocket;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {

        // Order matters: views must be bound before setupTopBar and restoreState touch them, and
        // restoreState must fill tabViewArray before bindTabClicks loops over it, or no click
        // listener would be bound.
        readIntentExtras();
        initViews();
        setupTopBar();
        restoreState(savedInstanceState);
        loadBalance();
        bindTabClicks();
    }

    private void initViews() {
        backLayout = findViewById(R.id.rl_back);
        commonRadio = findViewById(R.id.rb_common);
        luckRadio = findViewById(R.id.rb_luck);
        exclusiveRadio = findViewById(R.id.rb_exclusive);
        tabGroup = findViewById(R.id.rg_root);
        topLayout = findViewById(R.id.rl_top);
        viewPager = findViewById(R.id.pager);
    }

    private void bindTabClicks() {
        for (int i = 0; i < tabViewArray.size(); i++) {
            // A final copy of the index, so the anonymous listener can capture it.
            final int tabIndex = i;
            tabViewArray.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false jumps straight to the page without a scroll animation; the
                    // pager cannot be swiped, so these clicks are how the user changes pages.
                    viewPager.setCurrentItem(tabIndex, false);
                    selectTab(tabIndex);
                }
            });
        }
    }

    /**
     * savedInstanceState is read with the same key that onSaveInstanceState writes. If the key is
     * not found, the position falls back to 0.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(CURRENT_POSITION_KEY, 0);
        }

        // The index order matches the pager positions in getItem: 0 common, 1 luck, 2 exclusive.
        tabViewArray.put(0, commonRadio);
        tabViewArray.put(1, luckRadio);
        tabViewArray.put(2, exclusiveRadio);
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViewArray.size(); i++) {
            // Positions 0 to 2 leave exactly one button checked; any other position leaves all
            // three unchecked.
            tabViewArray.get(i).setChecked(i == position);
        }
    }

    private void loadBalance() {
        ApiUtils.queryMineBalance(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                applyBalance((QueryMineBalanceResponse) response);
            }
        });
    }

    private void applyBalance(QueryMineBalanceResponse response) {
        balanceMap = response.getBalanceMap();
        // setupViewPager is reached only through onSuccess, so the pages appear only once the
        // balance has loaded.
        setupViewPager();
    }

    private void setupTopBar() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bar is the status bar plus 44dp. For example, a 72px status bar at density 3 gives
        // 72 + 132 = 204px.
        int height = getStatusBarHeight() + SizeUtils.dp2px(44);
        // Replaces the params outright with LinearLayout params, so the bar's parent has to be a
        // LinearLayout.
        LinearLayout.LayoutParams topLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        topLayout.setLayoutParams(topLayoutParams);

    }

    private void readIntentExtras() {
        clubId = getIntent().getStringExtra("clubId");
        hongBaoType = getIntent().getStringExtra("hongBaoType");
        fromType = getIntent().getIntExtra("fromType", 0);
        // Neither launcher here puts this extra, so it is true only when a caller adds it some
        // other way.
        isNeedReport = getIntent().getBooleanExtra("isNeedReport", false);
    }

    private void setupViewPager() {
        // The limit equals the number of tab children (3 here), so every page is kept alive
        // instead of being destroyed and recreated.
        viewPager.setOffscreenPageLimit(tabGroup.getChildCount());
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseContainerFragment baseContainerFragment = null;
                // Each page gets its own Bundle carrying the same club, type, source, report flag
                // and balance values.
                Bundle args = new Bundle();
                args.putString("clubId", clubId);
                args.putInt("fromType", fromType);
                args.putString("hongBaoType", hongBaoType);
                args.putBoolean("isNeedReport", isNeedReport);
                args.putParcelable("balanceMap", balanceMap);
                switch (position) {
                    case 0:
                        baseContainerFragment = FragmentUtil.createFragment(PocketCommonFragment.class, args);
                        break;
                    case 1:
                        baseContainerFragment = FragmentUtil.createFragment(PocketLuckFragment.class, args);
                        break;
                    case 2:
                        baseContainerFragment = FragmentUtil.createFragment(PocketExclusiveFragment.class, args);
                        break;
                    // Any position past 2 falls back to the common fragment.
                    default:
                        baseContainerFragment = FragmentUtil.createFragment(PocketCommonFragment.class, args);
                        break;
                }
                return baseContainerFragment;
            }

            @Override
            public int getCount() {
                // The page count follows the radio group's child count, so pages and tabs line up
                // only while the group holds exactly these three buttons.
                return tabGroup.getChildCount();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The superclass may hand back a fragment the FragmentManager already holds
                // instead of calling getItem. Recording the result here covers both new and
                // existing fragments.
                BaseContainerFragment baseContainerFragment = (BaseContainerFragment) super.instantiateItem(container, position);
                fragments.put(position, baseContainerFragment);
                return baseContainerFragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The map entry is dropped before the fragment is detached, so onPageSelected
                // never looks up a destroyed page.
                fragments.remove(position);
                super.destroyItem(container, position, object);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Takes the selected fragment's class name, shortened by the helper, and combines
                // it with the shortened activity name into the path that is reported.
                String fragmentName = ActivitySubStringHelper.subFragmentName(fragments.get(position).getClass().getSimpleName());
                List<String> path = ActivitySubStringHelper.reportFragmentName(ActivitySubStringHelper.subActivityName(thisActivity.getClass().getSimpleName()), fragmentName);
                ReportShareEventUtils.reportViewStack(thisActivity, path);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pager's live item rather than the currentPosition field, which only ever holds
        // the restored value.
        outState.putInt(CURRENT_POSITION_KEY, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    @RequiresApi(api = 21)
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // This persistent copy is written, but restoreState reads only savedInstanceState.
        outPersistentState.putInt(CURRENT_POSITION_KEY, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
