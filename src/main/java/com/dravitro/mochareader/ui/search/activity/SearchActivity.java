/*
 * Runs the search screen: a grid of popular searches loaded from the server, a search box, and a
 * pager of result fragments (books, dynamics, users, reading clubs) that is hidden until a search
 * runs. Every search path (typing plus the search key or the cancel text, tapping a popular item,
 * submitting an empty box with the random hint word, or keywords passed in the launching intent)
 * ends in performSearch. performSearch reveals the pager, shows the topic banner when the text
 * holds a #topic#, and sends the same keywords to every fragment. Only the fragment held in
 * currentFragment is told it is the visible one. searchSubscribeType and isSearchHotBook are
 * shared state, set just before each search.
 */
package com.dravitro.mochareader.ui.search.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import com.dravitro.baselibrary.adapter.BaseMagicIndicatorFragmentAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.BaseNavigatorAdapter;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.search.adapter.PeopleSearchItemAdapter;
import com.dravitro.mochareader.ui.search.fragment.SearchBookFragment;
import com.dravitro.mochareader.ui.search.fragment.SearchDeskMateFragment;
import com.dravitro.mochareader.ui.search.fragment.SearchDynamicFragment;
import com.dravitro.mochareader.ui.search.fragment.SearchReadClubFragment;
import com.dravitro.mochareader.ui.search.fragment.SearchUserFragment;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.luck.picture.lib.tools.DoubleUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.fbreader.util.MKYDEventUtilsBySensor;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchHotListResponse;

/**
 * 搜索页面
 */
@Route(path = "/app/activity/Search")
public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private EditText searchEditText;
    private TextView cancelText;
    private ImageView closeImage;
    /**
     * Tab indices; the values 0 to 3 match the order in which initFragments adds fragments and
     * titles to the pager adapter.
     */
    public static final int SEARCH_BOOK = 0;   //搜索书籍
    public static final int SEARCH_DYNAMIC = 1; //搜索动态
    public static final int SEARCH_USER = 2;   //搜索用户
    public static final int SEARCH_CLUB = 3;   //搜索书会
    public static final int SEARCH_DESKMATE = 4;   //搜索桌友
    private SearchBookFragment bookFragment;
    private SearchDynamicFragment dynamicFragment;
    private SearchUserFragment userFragment;
    private SearchReadClubFragment readClubFragment;
    private SearchDeskMateFragment deskMateFragment;
    /**
     * Fragment that performSearch treats as the visible page; it is kept in step with the pager by
     * selectFragment and set directly before hot-word searches.
     */
    private Fragment currentFragment;
    private BaseMagicIndicatorFragmentAdapter pagerAdapter;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private RelativeLayout titleLayout, indicatorLayout;  //titleLayout 标题栏 indicatorLayout指示器栏
    private RecyclerView searchRecycler;
    private LinearLayout peopleSearchLayout;
    private PeopleSearchItemAdapter peopleAdapter;
    private ImageView deleteImage;
    /**
     * Popular entry picked at random once the hot list loads; its name becomes the search box hint
     * and is searched when the user submits an empty box.
     */
    private SearchHotListResponse.ListEntity hotWord;
    /**
     * Set to true only when a popular entry of type "1" is searched, and reset to false by every
     * other search path before performSearch runs.
     */
    public boolean isSearchHotBook;
    /**
     * Last non-empty keywords passed to performSearch; it is public so other code can read it.
     */
    public String reportKeywords;
    private RelativeLayout topicLayout;
    private ImageView topicImage;
    private TextView topicText;
    private String initialKeywords;  //初始要搜索的内容
    /**
     * Subscription type sent with book searches. It comes from the intent, a popular entry or
     * hotWord, and submitSearch clears it after a typed search.
     */
    private String searchSubscribeType;  //订阅类型参数

    /**
     * 进入搜索页面（用于默认搜索）
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 进入搜索页面（用某一项内容搜索）
     */
    public static void startActivity(Context context, String keywords, int position) {
        // The extras "keywords" and "position" are read back in initUI and initFragments; position
        // picks the starting tab from 0 to 3.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keywords", keywords);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument variant, plus a "subscribeType" extra that initUI stores for the
     * book search.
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
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        indicatorLayout = (RelativeLayout) findViewById(R.id.rl_indicator);
        // The title bar is stretched to the status bar height plus 44dp, so its content sits below
        // the status bar.
        int titleHeight = getStatusBarHeight() + SizeUtils.dp2px(44);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        titleLayout.setLayoutParams(params);
        searchEditText = (EditText) findViewById(R.id.et_search);
        // afterTextChanged shows or hides the delete icon as the text empties and fills.
        searchEditText.addTextChangedListener(this);
        cancelText = (TextView) findViewById(R.id.t_cancel);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        closeImage = (ImageView) findViewById(R.id.img_close);
        searchRecycler = (RecyclerView) findViewById(R.id.recycler_search);
        peopleSearchLayout = (LinearLayout) findViewById(R.id.ll_people_search);
        topicLayout = (RelativeLayout) findViewById(R.id.rl_topic);
        topicImage = (ImageView) findViewById(R.id.img_topic);
        topicText = (TextView) findViewById(R.id.t_topic);

        cancelText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        // Only stored here; it is applied in loadHotSearchList's onComplete, after the views,
        // fragments and hot list exist.
        initialKeywords = getIntent().getStringExtra("keywords");
        searchSubscribeType = getIntent().getStringExtra("subscribeType");
        // Fragments must be built before initSearchList, because the hot-list callbacks call
        // performSearch and viewPager.
        setupEditorAction();
        initFragments();
        initSearchList();
    }

    /**
     * 设置话题页面数据
     *
     * @param topicTitle 话题标题
     */
    private void setTopicTitle(String topicTitle) {
        topicText.setText(topicTitle);
        // Shorter titles get larger text: "#reading#" (9 chars) gets 23sp, up to 7 chars get 30sp,
        // and over 12 chars get 17sp. The length counts the '#' marks.
        if (topicTitle.length() <= 7) {
            topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        } else if (topicTitle.length() > 7 && topicTitle.length() <= 12) {
            topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        } else {
            topicText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        }
    }

    /**
     * 人气搜索列表
     */
    private void initSearchList() {
        //初始化Adapter
        peopleAdapter = new PeopleSearchItemAdapter(thisActivity);
        // Tapping a popular entry fills the box and runs the search on the tab that matches the
        // entry's type.
        searchRecycler.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击热门推荐内容后
                String searchItem = peopleAdapter.getAllData().get(position).name;
                // Type "2" entries are topics, so their name is wrapped in '#' to match the
                // #topic# pattern that updateTopicVisibility looks for.
                if (peopleAdapter.getAllData().get(position).type.equals("2")) {
                    searchItem = "#" + searchItem + "#";
                }
                searchEditText.setText(searchItem);
                searchEditText.setSelection(searchEditText.getText().toString().length());
                // Taken from the entry, so a book search from a popular item carries that item's
                // subscription type.
                searchSubscribeType = peopleAdapter.getAllData().get(position).subscribeType;
                // currentFragment is set before performSearch so the matching fragment gets the
                // visible flag. setCurrentItem then moves the pager, and its page listener sets
                // the same fragment again. Types 1 to 4 map to tabs 0 to 3.
                switch (peopleAdapter.getAllData().get(position).type) {
                    case "1":
                        currentFragment = bookFragment;
                        isSearchHotBook = true;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(0);
                        break;
                    case "2":
                        isSearchHotBook = false;
                        //话题搜
                        currentFragment = dynamicFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(1);
                        break;
                    case "3":
                        isSearchHotBook = false;
                        currentFragment = userFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(2);
                        break;
                    case "4":
                        isSearchHotBook = false;
                        currentFragment = readClubFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(3);
                        break;
                    // An unknown type searches with whatever fragment is already current and
                    // leaves the pager where it is.
                    default:
                        isSearchHotBook = false;
                        performSearch(searchItem);
                        break;
                }
            }
        });
        //初始化RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(thisActivity, 2);
        // Two columns of popular entries.
        searchRecycler.setLayoutManager(gridLayoutManager);
        loadHotSearchList();
    }

    /**
     * 加载人气搜索列表   通过接口
     */
    private void loadHotSearchList() {
        ApiUtils.queryHotSearchList(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse value) {
                SearchHotListResponse searchHotListResponse = (SearchHotListResponse) value;
                // An empty or missing list returns early and leaves the adapter and hint as they
                // were, so hotWord stays null unless an earlier load set it.
                if (searchHotListResponse.list == null || searchHotListResponse.list.size() == 0) {
                    return;
                }
                peopleAdapter.clear();
                peopleAdapter.addAll(searchHotListResponse.list);
                peopleAdapter.notifyDataSetChanged();
                // nextInt(size) gives an index from 0 to size-1; with 5 entries any of indices 0
                // to 4 may become the hint.
                int random = new Random().nextInt(searchHotListResponse.list.size());
                hotWord = searchHotListResponse.list.get(random);
                searchEditText.setHint(hotWord.name);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Running the intent's keywords here makes that search start after the hot list
                // has been applied, so its topic image lookup can see the loaded entries.
                applyInitialKeywords(initialKeywords);
            }
        });
    }

    /**
     * 设置初始要搜索的内容
     */
    private void applyInitialKeywords(String keywords) {
        // With no keywords, the screen stays on the popular list.
        if (!TextUtils.isEmpty(keywords)) {
            searchEditText.setText(keywords);
            searchEditText.setSelection(keywords.length());
            // The search runs on the tab chosen by the intent's position, because initFragments
            // already set currentFragment.
            isSearchHotBook = false;
            performSearch(keywords);
            KeyboardUtils.hideSoftInput(thisActivity);
        }
    }

    /**
     * 检查输入的内容是否含有话题
     *
     * @param keywords 输入框中的搜索内容
     */
    private void updateTopicVisibility(String keywords) {
        // Empty keywords always hide the topic banner. Non-empty keywords do nothing here while
        // peopleAdapter is still null.
        if (!TextUtils.isEmpty(keywords)) {
            if (peopleAdapter != null) {
                List<SearchHotListResponse.ListEntity> hotList = peopleAdapter.getAllData();
                String hotContext = keywords;
                boolean isKeywordTopic;
                // Matches '#', then one or more characters other than backslash, '#', '|' or '.',
                // then '#'. "#good books#" matches, while "#a.b#" does not.
                Pattern pattern = Pattern.compile("#([^\\\\#|.]+)#", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(hotContext);
                // find() searches anywhere in the text, so "hi #topic# there" also counts as a
                // topic and the whole string becomes the banner title.
                isKeywordTopic = (matcher.find());
                LogUtils.i("zjz", "isKeywordTopic=" + isKeywordTopic);
                if (isKeywordTopic) {
                    setTopicTitle(hotContext);
                    topicLayout.setVisibility(View.VISIBLE);
                    // The default icon is set first, so it stays when no popular topic matches or
                    // the match has no image URL.
                    topicImage.setImageResource(R.drawable.icon_search_topic_default);
                    for (int i = 0; i < hotList.size(); i++) {
                        // A popular image is used only when a type "2" entry, wrapped in '#',
                        // equals the full keywords exactly.
                        if (hotList.get(i).type.equals("2") && ("#" + hotList.get(i).name + "#").equals(keywords)) {
                            if (!TextUtils.isEmpty(hotList.get(i).img)) {
                                GlideImageLoader.display(hotList.get(i).img, topicImage);
                            }
                            // The first matching entry wins; later duplicates are ignored.
                            break;
                        }
                    }
                } else {
                    topicLayout.setVisibility(View.GONE);
                }
            }
        } else {
            topicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置搜索框监听搜索键
     */
    private void setupEditorAction() {
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //对搜索键进行处理，搜索操作
                    if (DoubleUtils.isFastDoubleClick()) {
                        return true;
                    }
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The pager adapter gets four fragments and four titles in the same order, so a page index, a
     * title index and the selectFragment cases all refer to the same tab.
     */
    private void initFragments() {
        bookFragment = new SearchBookFragment();
        dynamicFragment = new SearchDynamicFragment();
        userFragment = new SearchUserFragment();
        readClubFragment = new SearchReadClubFragment();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps all four pages alive, so each fragment can receive searchData results while it is
        // off screen.
        viewPager.setOffscreenPageLimit(4);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.getFragmentList().add(bookFragment);
        pagerAdapter.getFragmentList().add(dynamicFragment);
        pagerAdapter.getFragmentList().add(userFragment);
        pagerAdapter.getFragmentList().add(readClubFragment);
        pagerAdapter.getTitleList().add(0, "书籍");
        pagerAdapter.getTitleList().add(1, "动态");
        pagerAdapter.getTitleList().add(2, "用户");
        pagerAdapter.getTitleList().add(3, "书会");
        viewPager.setAdapter(pagerAdapter);
        // The intent's "position" defaults to 0 (books). selectFragment is called explicitly
        // because the page listener is only attached further down.
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        selectFragment(position);

        // Tapping an indicator title only moves the pager; the page listener then updates
        // currentFragment.
        BaseNavigatorAdapter commonNavigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int pos) {
                viewPager.setCurrentItem(pos);
            }
        });
        CommonNavigator commonNavigator = new CommonNavigator(thisActivity);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Moves the indicator to the starting tab before it is bound to the pager, because the
        // pager's earlier setCurrentItem could not reach it.
        commonNavigator.onPageSelected(position);
        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the tab title together with this activity's simple class name each time
                // a page is selected.
                MKYDEventUtilsBySensor.trackViewScreen(pagerAdapter.getTitleList().get(position), getActivity().getClass().getSimpleName());
                selectFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 选中fragment
     *
     * @param position 默认位置信息
     */
    private void selectFragment(int position) {
        // Any position outside 0 to 4 leaves currentFragment unchanged.
        switch (position) {
            case 0:
                currentFragment = bookFragment;
                break;
            case 1:
                currentFragment = dynamicFragment;
                break;
            case 2:
                currentFragment = userFragment;
                break;
            case 3:
                currentFragment = readClubFragment;
                break;
            case 4:
                currentFragment = deskMateFragment;
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; network calls go straight through ApiUtils.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text beside the search box submits the search rather than closing; the
            // fast-double-click guard stops repeated submits.
            case R.id.t_cancel:
                //进行搜索
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                submitSearch();
                break;
            case R.id.img_delete:
                // Clearing the text also fires afterTextChanged, which hides this delete icon.
                searchEditText.setText("");
                // Returns to the popular list and hides the results pager and indicator until the
                // next search.
                peopleSearchLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                indicatorLayout.setVisibility(View.GONE);
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * 提交输入内容进行搜索
     */
    private void submitSearch() {
        // A typed search keeps the current tab and is not a hot-book search.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {  //搜索框不为空
            KeyboardUtils.hideSoftInput(thisActivity);
            isSearchHotBook = false;
            performSearch(searchEditText.getText().toString());
            // Cleared after the search so that a subscription type from the intent or a popular
            // entry is not reused by later typed searches.
            searchSubscribeType = null;
        } else {  //搜索框为空
            // An empty box falls back to the random hint entry and follows the same type-to-tab
            // mapping as a tap on a popular entry.
            if (hotWord != null) {
                //用随机选中的热门关键字进行搜索
                String searchItem = hotWord.name;
                searchSubscribeType = hotWord.subscribeType;
                if (hotWord.type.equals("2")) {
                    searchItem = "#" + searchItem + "#";
                }
                searchEditText.setText(searchItem);
                searchEditText.setSelection(searchEditText.getText().toString().length());
                switch (hotWord.type) {
                    case "1":
                        isSearchHotBook = true;
                        currentFragment = bookFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(0);
                        break;
                    case "2":
                        isSearchHotBook = false;
                        currentFragment = dynamicFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(1);
                        break;
                    case "3":
                        isSearchHotBook = false;
                        currentFragment = userFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(2);
                        break;
                    case "4":
                        isSearchHotBook = false;
                        currentFragment = readClubFragment;
                        performSearch(searchItem);
                        viewPager.setCurrentItem(3);
                        break;
                    default:
                        isSearchHotBook = false;
                        performSearch(searchItem);
                        break;
                }
            } else {
                // Empty box and no hint entry (the hot list never loaded): prompt the user instead
                // of searching.
                ToastUtils.showShort("请输入搜索内容");
            }
        }
    }

    /**
     * 进行搜索操作
     */
    private void performSearch(String keywords) {
        // Empty keywords are ignored entirely: no view change, no fragment call and no tracking
        // event.
        if (!TextUtils.isEmpty(keywords)) {
            // Stored before the fragments are called, so reportKeywords already holds these
            // keywords during the searchData calls.
            reportKeywords = keywords;
            updateTopicVisibility(keywords);
            viewPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            peopleSearchLayout.setVisibility(View.GONE);
            // Every existing fragment receives the same keywords; the boolean is true only for the
            // one equal to currentFragment. For example, with the user tab current, userFragment
            // gets true and the others get false.
            if (bookFragment != null) {
                if (currentFragment != null && currentFragment == bookFragment) {
                    //当前页面是书籍页面
                    bookFragment.searchData(keywords, searchSubscribeType, true);
                } else {
                    //当前页面不是书籍页面
                    bookFragment.searchData(keywords, searchSubscribeType, false);
                }
            }
            if (userFragment != null) {
                if (currentFragment != null && currentFragment == userFragment) {
                    userFragment.searchData(keywords, true);
                } else {
                    userFragment.searchData(keywords, false);
                }
            }
            if (dynamicFragment != null) {
                if (currentFragment != null && currentFragment == dynamicFragment) {
                    dynamicFragment.searchData(keywords, true);
                } else {
                    dynamicFragment.searchData(keywords, false);
                }
            }
            if (readClubFragment != null) {
                if (currentFragment != null && currentFragment == readClubFragment) {
                    readClubFragment.searchData(keywords, true);
                } else {
                    readClubFragment.searchData(keywords, false);
                }
            }
            if (deskMateFragment != null) {
                if (currentFragment != null && currentFragment == deskMateFragment) {
                    deskMateFragment.searchData(keywords, true);
                } else {
                    deskMateFragment.searchData(keywords, false);
                }
            }
            // Records the search with the user id stored under "userid".
            MKYDEventUtilsBySensor.tractUserSearchEvent(keywords, SPConfig.getUserInfo(thisActivity, "userid"));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the icon's space, so the search box does not resize as
        // text appears.
        deleteImage.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI as well as to the superclass.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance tied to this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
