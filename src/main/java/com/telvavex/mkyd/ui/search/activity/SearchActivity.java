/*
 * Runs a search screen with two states. The idle state shows a paged grid of hot search terms, a
 * horizontal strip of hot books and a live suggestion list. The results state shows a ViewPager
 * with four tab fragments. Every way of starting a search ends in dispatchSearch: the keyboard
 * search action, the t_cancel button, a suggestion tap, a hot-term tap and a keyword passed in the
 * launch intent. dispatchSearch swaps the panels and sends the keyword to each result fragment
 * that exists, marking only currentFragment as the active one. Callers set the shared fields
 * currentFragment, isSearchHotBook, subscribeType and needViewReport before they call it. Hot-book
 * items are watched by BaseRealVisibleUtil, and onRealVisible turns its tags into exposure
 * reports.
 */
package com.telvavex.mkyd.ui.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.report.ActivitySubStringHelper;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.baselibrary.widget.FullyGridLayoutManager;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MainScrollView;
import com.dravitro.baselibrary.widget.tab.AnimationUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.search.adapter.PeopleSearchItemAdapter;
import com.telvavex.mkyd.ui.search.adapter.SearchHotBookAdapter;
import com.telvavex.mkyd.ui.search.adapter.SearchKeyWordsAdapter;
import com.telvavex.mkyd.ui.search.fragment.SearchBookFragment;
import com.telvavex.mkyd.ui.search.fragment.SearchDeskMateFragment;
import com.telvavex.mkyd.ui.search.fragment.SearchDynamicFragment;
import com.telvavex.mkyd.ui.search.fragment.SearchReadClubFragment;
import com.telvavex.mkyd.ui.search.fragment.SearchUserFragment;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchKeyWordsResponse;

/**
 * The route path lets ARouter open this screen by path, as well as through the static
 * startActivity helpers below.
 */
@Route(path = "/app/activity/Search")
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, RealVisibleInterface.OnRealVisibleListener {
    private EditText etSearch;
    private TextView tCancel;
    private TextView changeText;
    private TextView hotSearchMoreText;
    private ImageView hotSearchMoreImage;
    /**
     * These tab indexes must match the order in which setupFragments adds fragments to
     * fragmentAdapter: book, dynamic, user, club.
     */
    public static final int SEARCH_BOOK = 0;
    public static final int SEARCH_DYNAMIC = 1;
    public static final int SEARCH_USER = 2;
    public static final int SEARCH_CLUB = 3;
    public static final int SEARCH_DESKMATE = 4;
    private ImageView deleteImage;
    private ImageView closeImage;
    private RecyclerView searchRecycler;
    private RecyclerView hotRecycler;//热搜
    private RecyclerView keywordsRecycler;//关键字
    /**
     * The page of hot terms to request next. It goes up by one after a page of ten or more items
     * and goes back to 0 after a short or empty page.
     */
    private int pageIndex;
    /**
     * A hot term picked at random from the latest page. It is shown as the field hint and is
     * searched when the user submits an empty field.
     */
    private SearchHotListResponse.ListEntity hintEntry;
    private PeopleSearchItemAdapter peopleAdapter;
    private LinearLayout peopleSearchLayout;

    private ImageView changeImage;
    private SearchHotBookAdapter hotBookAdapter;
    private SearchKeyWordsAdapter keywordsAdapter;
    private MainScrollView scrollRoot;

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private BaseMagicIndicatorFragmentAdapter fragmentAdapter;
    /**
     * The latest page of hot terms, replaced on each successful, non-empty hot-list load.
     */
    public List<SearchHotListResponse.ListEntity> searchHotList;
    private RelativeLayout titleLayout;
    private RelativeLayout indicatorLayout;

    /**
     * dispatchSearch treats this fragment as the active tab. selectFragment sets it on page
     * changes, and the tap handlers set it directly before they dispatch.
     */
    private Fragment currentFragment;
    private SearchBookFragment bookFragment;
    private SearchDynamicFragment dynamicFragment;
    private SearchUserFragment userFragment;
    private SearchReadClubFragment readClubFragment;
    private SearchDeskMateFragment deskMateFragment;
    /**
     * Created first in initUI because setupHotBookList passes it to the adapter. onDestroy sets it
     * to null, which is why the helpers check for null.
     */
    private BaseRealVisibleUtil realVisibleUtil;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The keyword is searched on arrival, on the tab given by position. It is applied only when
     * the first hot-list request completes.
     */
    public static void startActivity(Context context, String keywords, int position) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Same as the variant above, plus subscribeType, which dispatchSearch passes to the book
     * fragment with the first search.
     */
    public static void startActivity(Context context, String keywords, String subscribeType, int position) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("position", position);
        intent.putExtra("subscribeType", subscribeType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        titleLayout = findViewById(com.dravitro.imsdk.R.id.rl_title);
        indicatorLayout = findViewById(R.id.rl_indicator);
        // The title bar is the status bar height plus 44dp. For example, a 72px status bar at 3x
        // density gives 72 + 132 = 204px.
        int height = getStatusBarHeight() + SizeUtils.dp2px(44);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        titleLayout.setLayoutParams(layoutParams);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(this);
        tCancel = findViewById(com.dravitro.imsdk.R.id.t_cancel);
        deleteImage = findViewById(R.id.img_delete);
        closeImage = findViewById(com.dravitro.imsdk.R.id.img_close);
        searchRecycler = findViewById(R.id.recycler_search);
        hotRecycler = findViewById(R.id.recycler_search_hot);
        keywordsRecycler = findViewById(R.id.recycler_keywords);
        peopleSearchLayout = findViewById(R.id.ll_people_search);
        scrollRoot = findViewById(R.id.scroll_search_root);
        changeText = findViewById(R.id.t_change);
        changeImage = findViewById(R.id.img_change);
        hotSearchMoreText = findViewById(R.id.t_hot_search_more);
        hotSearchMoreImage = findViewById(R.id.img_hot_search_more);
        changeText.setOnClickListener(this);
        changeImage.setOnClickListener(this);
        peopleSearchLayout.setOnClickListener(this);
        tCancel.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        hotSearchMoreText.setOnClickListener(this);
        hotSearchMoreImage.setOnClickListener(this);
        // The extras are read before setup, because setupPeopleSearch starts the request whose
        // completion applies initialKeywords, and subscribeType goes into that first book search.
        initialKeywords = getIntent().getStringExtra("keywords");
        subscribeType = getIntent().getStringExtra("subscribeType");
        setupEditorAction();
        // setupFragments runs before the list setups, so viewPager and the result fragments exist
        // before any tap or network callback reaches dispatchSearch.
        setupFragments();
        setupPeopleSearch();
        setupHotBookList();
        setupKeywordsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exposure is recalculated only while the idle panel that holds the hot books is visible.
        // onPause clears the recorded tags.
        if (peopleSearchLayout != null && peopleSearchLayout.getVisibility() == View.VISIBLE) {
            refreshRealVisible();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearRealVisible();
    }

    private void setupKeywordsList() {
        keywordsAdapter = new SearchKeyWordsAdapter(thisActivity);
        // A suggestion tap puts the name in the field, wrapped in '#' when typeId is "2". It then
        // picks a tab from typeId: 1 books, 2 dynamic, 3 users, 4 clubs. currentFragment is set
        // before dispatchSearch so the chosen fragment gets the active flag, and setCurrentItem
        // then shows that page. Any other typeId searches on the current tab.
        keywordsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String keyWord = keywordsAdapter.getData().get(position).name;
                if (keywordsAdapter.getData().get(position).typeId.equals("2")) {
                    keyWord = "#" + keyWord + "#";
                }
                // setText fires afterTextChanged, which shows keywordsRecycler and requests new
                // suggestions. dispatchSearch runs afterwards and hides the list again, so this
                // order matters.
                etSearch.setText(keyWord);
                etSearch.setSelection(etSearch.getText().toString().length());
                switch (keywordsAdapter.getData().get(position).typeId) {
                    case "1":
                        currentFragment = bookFragment;
                        isSearchHotBook = true;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_BOOK);
                        break;
                    case "2":
                        isSearchHotBook = false;
                        currentFragment = dynamicFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_DYNAMIC);
                        break;
                    case "3":
                        isSearchHotBook = false;
                        currentFragment = userFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_USER);
                        break;
                    case "4":
                        isSearchHotBook = false;
                        currentFragment = readClubFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_CLUB);
                        break;
                    default:
                        isSearchHotBook = false;
                        dispatchSearch(keyWord);
                        break;
                }
            }
        });
        keywordsRecycler.setAdapter(keywordsAdapter);
        keywordsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    private void setupHotBookList() {
        // The adapter shares realVisibleUtil, so the hot-book items take part in exposure
        // tracking.
        hotBookAdapter = new SearchHotBookAdapter(realVisibleUtil);
        hotBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap opens the book details and reports a click with the item's position and
                // its book id prefixed with "b_".
                DeskBookDetailsActivity.startActivity(thisActivity, hotBookAdapter.getData().get(position).bookId, false, hotBookAdapter.getData().get(position).subscribeType, "");
                ReportShareEventUtils.reportcclick(thisActivity, "searchHotBook", String.valueOf(position), "b_" + hotBookAdapter.getData().get(position).bookId, hotBookAdapter.getData().get(position).subscribeType, null);
            }
        });
        // Exposure is recalculated only when horizontal scrolling settles, not on every scroll
        // frame.
        hotRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshRealVisible();
                }
            }
        });
        hotRecycler.setAdapter(hotBookAdapter);
        hotRecycler.setLayoutManager(new FullyLinearLayoutManager(this, FullyLinearLayoutManager.HORIZONTAL, false));
        loadHotClickList();
    }

    private void refreshRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.calculateRealVisible(0);
        }
    }

    private void clearRealVisible() {
        if (realVisibleUtil != null) {
            realVisibleUtil.clearRealVisibleTag();
        }
    }

    private void loadHotClickList() {
        ApiUtils.queryHotClickList(thisActivity, "0", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                onHotBookResponse((SearchHotBookResponse) response);
            }

            public void onHotBookResponse(SearchHotBookResponse response) {
                // An empty or missing list leaves the hot books already shown in place.
                if (response.list == null || response.list.size() == 0) {
                    return;
                }
                hotBookAdapter.getData().clear();
                hotBookAdapter.addData(response.list);
                // The recalculation waits 200 ms instead of running right after addData, which
                // gives the list time to bind and lay out the new items.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRealVisible();
                    }
                }, 200);
            }
        });
    }


    private void setupPeopleSearch() {
        peopleAdapter = new PeopleSearchItemAdapter(thisActivity);
        searchRecycler.setAdapter(peopleAdapter);
        // This works like the suggestion tap, but it also takes subscribeType from the item.
        // needViewReport is true only when the target tab is already current, because then no page
        // change follows. Example: the user is on books and taps a type "3" term, so the flag
        // stays false, dispatchSearch does not report, and setCurrentItem(2) leads to
        // onPageSelected, which reports once with index 2.
        peopleAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String keyWord = peopleAdapter.getAllData().get(position).name;
                if (peopleAdapter.getAllData().get(position).type.equals("2")) {
                    keyWord = "#" + keyWord + "#";
                }
                etSearch.setText(keyWord);
                etSearch.setSelection(etSearch.getText().toString().length());
                subscribeType = peopleAdapter.getAllData().get(position).subscribeType;
                switch (peopleAdapter.getAllData().get(position).type) {
                    case "1":
                        needViewReport = currentFragment == bookFragment;
                        currentFragment = bookFragment;
                        isSearchHotBook = true;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_BOOK);
                        break;
                    case "2":
                        needViewReport = currentFragment == dynamicFragment;
                        isSearchHotBook = false;
                        currentFragment = dynamicFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_DYNAMIC);
                        break;
                    case "3":
                        needViewReport = currentFragment == userFragment;
                        isSearchHotBook = false;
                        currentFragment = userFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_USER);
                        break;
                    case "4":
                        needViewReport = currentFragment == readClubFragment;
                        isSearchHotBook = false;
                        currentFragment = readClubFragment;
                        dispatchSearch(keyWord);
                        viewPager.setCurrentItem(SEARCH_CLUB);
                        break;
                    default:
                        isSearchHotBook = false;
                        dispatchSearch(keyWord);
                        break;
                }
            }
        });
        // The hot terms are shown in a two-column grid.
        searchRecycler.setLayoutManager(new FullyGridLayoutManager(thisActivity, 2));
        pageIndex = 0;
        // true tells the completion handler to apply the keyword from the launch intent.
        loadHotSearchList(true);
    }


    /**
     * Sends at most one view-stack report per setting of needViewReport and clears the flag
     * afterwards. The name joins the helper's short form of the fragment's class name with the
     * index, for example a trailing "1" for the dynamic tab.
     */
    private void reportFragmentStack(int position) {
        if (needViewReport) {
            String fragmentName = ActivitySubStringHelper.subFragmentName(fragmentAdapter.getFragmentList().get(position).getClass().getSimpleName()) + (position);
            List<String> stackList = ActivitySubStringHelper.reportFragmentName("Search", fragmentName);
            ReportShareEventUtils.reportViewStack(thisActivity, stackList);
            needViewReport = false;
        }
    }

    private void loadHotSearchList(final boolean isNeedLoad) {
        ApiUtils.queryHotSearchList(thisActivity, String.valueOf(pageIndex), "1", new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                onHotListResponse((SearchHotListResponse) response);
            }

            public void onHotListResponse(SearchHotListResponse response) {
                if (response.list == null || response.list.size() == 0) {
                    // past the last page: start over from the first one
                    if (pageIndex != 0) {
                        pageIndex = 0;
                        loadHotSearchList(false);
                    }
                    return;
                }
                // Each successful, non-empty page replaces the whole grid.
                peopleAdapter.clear();
                peopleAdapter.addAll(response.list);
                searchHotList = response.list;
                // The hint is chosen at random from the page. For a 12-item page, nextInt(12)
                // gives an index from 0 to 11.
                int index = new Random().nextInt(response.list.size());
                hintEntry = response.list.get(index);
                etSearch.setHint(hintEntry.name);
                // Example: page 0 returns 10 items, so the next request is page 1. Page 1 returns
                // 4 items, so the next request is page 0 again. If page 1 comes back empty, the
                // branch above resets to 0 and reloads at once.
                if (response.list.size() >= 10) {
                    pageIndex++;
                } else {
                    pageIndex = 0;
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Only the first load passes true. Refreshes from the change button pass false, so
                // they never re-apply the intent keyword.
                if (isNeedLoad) {
                    applyKeyword(initialKeywords);
                }
            }
        });
    }

    private String initialKeywords;
    private String subscribeType;

    /**
     * A null or empty keyword does nothing. Otherwise the search runs on whatever tab
     * setupFragments selected from the "position" extra, and the keyboard is hidden.
     */
    private void applyKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
            isSearchHotBook = false;
            dispatchSearch(keyword);
            KeyboardUtils.hideSoftInput(thisActivity);
        }
    }

    private void setupEditorAction() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. A fast repeat is ignored but
                // still reported as handled, so the editor does not fall back to its default
                // action.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!DoubleUtils.isFastDoubleClick()) {
                        performSearch();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    private void setupFragments() {

        bookFragment = new SearchBookFragment();
        dynamicFragment = new SearchDynamicFragment();
        userFragment = new SearchUserFragment();
        readClubFragment = new SearchReadClubFragment();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With a limit of 4, every tab fragment stays alive while off screen, so dispatchSearch
        // can update tabs that are not visible.
        viewPager.setOffscreenPageLimit(4);
        magicIndicator = findViewById(R.id.magic_indicator);
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.getFragmentList().add(bookFragment);
        fragmentAdapter.getFragmentList().add(dynamicFragment);
        fragmentAdapter.getFragmentList().add(userFragment);
        fragmentAdapter.getFragmentList().add(readClubFragment);
        fragmentAdapter.getTitleList().add(0, "书籍");
        fragmentAdapter.getTitleList().add(1, "动态");
        fragmentAdapter.getTitleList().add(2, "用户");
        fragmentAdapter.getTitleList().add(3, "书会");
        viewPager.setAdapter(fragmentAdapter);
        // The default is the books tab. The pager clamps the value passed in to its valid indexes.
        int position = getIntent().getIntExtra("position", SEARCH_BOOK);
        viewPager.setCurrentItem(position);
        // The index is read back so selectFragment and the indicator use the page actually shown.
        // For example, an extra of 9 with four pages ends up as 3.
        position = viewPager.getCurrentItem();
        selectFragment(position);
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(baseNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is not yet bound to the pager at this point, so its starting highlight is
        // set by hand.
        commonNavigator.onPageSelected(position);
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A page change records a screen view named after the tab title, updates
                // currentFragment and forces a view-stack report for the new index.
                MKYDEventUtilsBySensor.trackViewScreen(fragmentAdapter.getTitleList().get(position), getActivity().getClass().getSimpleName());
                selectFragment(position);
                needViewReport = true;
                reportFragmentStack(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private int currentPosition = 0;

    /**
     * currentPosition is stored for any index. An index with no case leaves currentFragment
     * unchanged.
     */
    private void selectFragment(int position) {
        currentPosition = position;
        switch (position) {
            case SEARCH_BOOK:
                currentFragment = bookFragment;
                break;
            case SEARCH_DYNAMIC:
                currentFragment = dynamicFragment;
                break;
            case SEARCH_USER:
                currentFragment = userFragment;
                break;
            case SEARCH_CLUB:
                currentFragment = readClubFragment;
                break;
            case SEARCH_DESKMATE:
                currentFragment = deskMateFragment;
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the screen calls ApiUtils directly.
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The t_cancel view submits the search, like the keyboard action, with the same
            // double-tap guard.
            case com.dravitro.imsdk.R.id.t_cancel:
                if (!DoubleUtils.isFastDoubleClick()) {
                    performSearch();
                }
                break;
            // Delete clears the text, which fires afterTextChanged, and then returns to the idle
            // panel. It empties the suggestion list and reports the activity's own view stack.
            case R.id.img_delete:
                etSearch.setText("");
                refreshRealVisible();
                peopleSearchLayout.setVisibility(View.VISIBLE);
                scrollRoot.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                keywordsRecycler.setVisibility(View.GONE);
                if (keywordsAdapter != null) {
                    keywordsAdapter.getData().clear();
                    keywordsAdapter.notifyDataSetChanged();
                }
                ReportShareEventUtils.reportViewStack(this, ActivitySubStringHelper.taskActivityName(getClass().getSimpleName()));
                break;
            case com.dravitro.imsdk.R.id.img_close:
                finish();
                break;
            case R.id.t_change:
            case R.id.img_change:
                // This loads the next page of hot terms (pageIndex) and does not apply the intent
                // keyword.
                if (!DoubleUtils.isFastDoubleClick()) {
                    AnimationUtils.changeAnimation(changeImage);
                    loadHotSearchList(false);
                }
                break;
            case R.id.t_hot_search_more:
            case R.id.img_hot_search_more:
                ARouter.getInstance().build("/app/activity/bookRanking").withString("type", "1013").navigation();
                break;
        }
    }

    public String reportKeywords;
    private boolean needViewReport;

    /**
     * There are three cases. With typed text, it searches on the current tab. With an empty field
     * and a hint, it searches the hint like a hot-term tap. Otherwise it shows a toast.
     */
    private void performSearch() {
        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
            // The tab does not change here, so the report must come from dispatchSearch itself.
            needViewReport = true;
            KeyboardUtils.hideSoftInput(thisActivity);
            isSearchHotBook = false;
            dispatchSearch(etSearch.getText().toString());
            // dispatchSearch has already used the earlier subscribeType by this point; it is
            // cleared only for later searches.
            subscribeType = null;
        } else if (hintEntry != null) {
            String keyword = hintEntry.name;
            subscribeType = hintEntry.subscribeType;
            if (hintEntry.type.equals("2")) {
                keyword = "#" + keyword + "#";
            }
            etSearch.setText(keyword);
            etSearch.setSelection(etSearch.getText().toString().length());
            switch (hintEntry.type) {
                case "1":
                    needViewReport = currentFragment == bookFragment;
                    isSearchHotBook = true;
                    currentFragment = bookFragment;
                    dispatchSearch(keyword);
                    viewPager.setCurrentItem(SEARCH_BOOK);
                    break;
                case "2":
                    needViewReport = currentFragment == dynamicFragment;
                    isSearchHotBook = false;
                    currentFragment = dynamicFragment;
                    dispatchSearch(keyword);
                    viewPager.setCurrentItem(SEARCH_DYNAMIC);
                    break;
                case "3":
                    needViewReport = currentFragment == userFragment;
                    isSearchHotBook = false;
                    currentFragment = userFragment;
                    dispatchSearch(keyword);
                    viewPager.setCurrentItem(SEARCH_USER);
                    break;
                case "4":
                    needViewReport = currentFragment == readClubFragment;
                    isSearchHotBook = false;
                    currentFragment = readClubFragment;
                    dispatchSearch(keyword);
                    viewPager.setCurrentItem(SEARCH_CLUB);
                    break;
                default:
                    isSearchHotBook = false;
                    dispatchSearch(keyword);
                    break;
            }
        } else {
            ToastUtils.showShort("请输入搜索内容");
        }
    }

    /**
     * True only when a type "1" hot term, suggestion or hint sends the search to the books tab;
     * every other path sets it false.
     */
    public boolean isSearchHotBook;

    /**
     * An empty keyword does nothing. Otherwise it records reportKeywords and clears the exposure
     * tags, because the hot books leave the screen. It swaps to the results panel and sends the
     * keyword to each non-null fragment, passing true only to currentFragment. It then reports the
     * view stack if flagged and logs a search event with the stored user id.
     */
    private void dispatchSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            reportKeywords = keyword;
            clearRealVisible();
            viewPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            peopleSearchLayout.setVisibility(View.GONE);
            scrollRoot.setVisibility(View.GONE);
            keywordsRecycler.setVisibility(View.GONE);
            if (bookFragment != null) {
                if (currentFragment != null && currentFragment == bookFragment) {
                    bookFragment.searchData(keyword, subscribeType, true);
                } else {
                    bookFragment.searchData(keyword, subscribeType, false);
                }
            }
            if (userFragment != null) {
                if (currentFragment != null && currentFragment == userFragment) {
                    userFragment.searchData(keyword, true);
                } else {
                    userFragment.searchData(keyword, false);
                }
            }
            if (dynamicFragment != null) {
                if (currentFragment != null && currentFragment == dynamicFragment) {
                    dynamicFragment.searchData(keyword, true);
                } else {
                    dynamicFragment.searchData(keyword, false);
                }
            }

            if (readClubFragment != null) {
                if (currentFragment != null && currentFragment == readClubFragment) {
                    readClubFragment.searchData(keyword, true);
                } else {
                    readClubFragment.searchData(keyword, false);
                }
            }

            if (deskMateFragment != null) {
                if (currentFragment != null && currentFragment == deskMateFragment) {
                    deskMateFragment.searchData(keyword, true);
                } else {
                    deskMateFragment.searchData(keyword, false);
                }
            }
            // currentPosition changes only later, through setCurrentItem. That is why tap handlers
            // that switch tabs leave needViewReport false, so the report comes from onPageSelected
            // with the new index.
            reportFragmentStack(currentPosition);
            MKYDEventUtilsBySensor.tractUserSearchEvent(keyword, SPConfig.getUserInfo(thisActivity, "userid"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // An empty field keeps the delete icon's space (INVISIBLE) and hides the suggestions.
        deleteImage.setVisibility(editable.length() != 0 ? View.VISIBLE : View.INVISIBLE);
        keywordsRecycler.setVisibility(editable.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        if (editable.length() != 0) {
            // Each non-empty edit sends its own suggestion request.
            ApiUtils.searchWords(thisActivity, "0", editable.toString(), new DefaultObserver(thisActivity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    onKeyWordsResponse((SearchKeyWordsResponse) response);
                }

                public void onKeyWordsResponse(SearchKeyWordsResponse response) {
                    // editable is the field's live buffer, so this reads the text as it is when
                    // the response arrives, trimmed (" abc " becomes "abc").
                    keywordsAdapter.setKeyWords(editable.toString().trim());
                    keywordsAdapter.getData().clear();
                    keywordsAdapter.addData(response.list);
                }
            });
        } else {
            if (keywordsAdapter != null) {
                keywordsAdapter.getData().clear();
                keywordsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so share flows started from this screen receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The UMShareAPI instance and the exposure tracker are released when the screen is
        // destroyed.
        UMShareAPI.get(this).release();
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    public void onRealVisible(int index, String tag) {
        LogUtils.e("cpv", "search_tag=" + tag);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The '|' is wrapped in a character class because split takes a regex, and a bare "|"
        // would match the empty string between every character.
        String[] split = tag.split("[|]");
        LogUtils.e("cpv", "上报的组数" + split.length);
        for (int i = 0; i < split.length; i++) {
            String[] group = split[i].split(",");
            Utils.bookAddReportParam(paramsMap, group);
        }
        LogUtils.e("cpv", "paramsMap=" + paramsMap.size());
        if (paramsMap.size() == 0) {
            return;
        }
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            LogUtils.e("cpv", "key=" + entry.getKey() + ",value=" + entry.getValue());
            // fields[0] to fields[2] are read, so each merged value needs at least three
            // comma-separated parts.
            String[] fields = entry.getValue().split(",");
            LogUtils.e("cpv", "开始上报SearchHotBook==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(fields[0]) + ",ext2=" + Utils.bookParamSubstring(fields[1]) + ",ext3=" + Utils.bookParamSubstring(fields[2]));
            ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(fields[0]), Utils.bookParamSubstring(fields[1]), Utils.bookParamSubstring(fields[2]), null);
        }
    }
}
