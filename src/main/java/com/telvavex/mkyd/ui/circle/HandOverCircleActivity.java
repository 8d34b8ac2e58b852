/*
 * Lets the club master pick a member to hand the club over to, either from the paged member list
 * or from a keyword search, then confirms through a dialog and a phone verification code. initUI
 * reads the intent extras, builds the title bar, the search box and both lists, and then asks the
 * presenter for the first member page. The presenter answers through the view callbacks
 * setPageData and setKickMemberResult. Member paging uses pageNo, while search paging uses
 * pageIndex, searchKeyword and hasMore, so the two lists never share counters. A confirmed choice
 * requests a code and opens InputCodeActivity for a result; on a completed hand-over the screen
 * finishes and posts a HandOverEvent.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.circle.HandOverEvent;
import com.telvavex.mkyd.ui.login.activity.InputCodeActivity;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ClubUserSection;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyMemberAdapter2;
import com.telvavex.mkyd.ui.readingparty.adapter.SearchClubUserAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ManageReadingPartyMemberPrsent;
import com.telvavex.mkyd.ui.readingparty.view.ReadingClubMemberView;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyMemberHolder;
import com.telvavex.mkyd.ui.readingparty.viewholder.SearchMemberHolder;
import com.telvavex.mkyd.widget.dialog.circle.HandOverEnsureDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Acts as its own listener for text changes, the delete icon, the keyboard search action,
 * member-list load-more and both holders' item buttons, so every callback reads and writes the
 * fields below directly.
 */
public class HandOverCircleActivity extends BaseActivity<ManageReadingPartyMemberPrsent> implements TextWatcher, View.OnClickListener
        , TextView.OnEditorActionListener, BaseQuickAdapter.RequestLoadMoreListener, ReadingClubMemberView
        , ReadingPartyMemberHolder.ItemClickListener, SearchMemberHolder.ItemClickListener {
    private TitleBarLayout titleBar;
    private EditText searchEditText;
    private ImageView deleteImage;
    /**
     * 俱乐部成员
     */
    private RecyclerView recyclerView;
    /**
     * Holds section rows: header rows carry only a title and the others wrap one member; the rows
     * are replaced on a refresh and appended to on later pages.
     */
    private ReadingPartyMemberAdapter2 memberAdapter;
    /**
     * 搜索结果
     */
    private EasyRecyclerView searchRecyclerView;
    private SearchClubUserAdapter searchAdapter;
    /**
     * Set from each search answer and read by the search load-more callback to choose between
     * requesting another page and stopping.
     */
    private boolean hasMore;
    /**
     * Zero-based page of the current keyword search; a new search sets it to 0 and it is raised by
     * one before each later page request.
     */
    private int pageIndex;
    private String clubId;
    private String postType;
    private boolean isMaster;
    private int memberNum;
    /**
     * Page of the member list to request next; starts at 0 and is raised once per setPageData
     * call, including calls that return no rows.
     */
    private int pageNo;
    /**
     * Keyword of the last submitted search, reused for its later pages so that text typed but not
     * submitted does not change what load-more fetches.
     */
    private String searchKeyword;
    /**
     * Latest confirmation dialog, kept so onActivityResult can dismiss it after the code screen
     * returns.
     */
    private HandOverEnsureDialog handOverDialog;
    private String userId;//自己用户ID
    /**
     * Number of manager rows found in the last refreshed page; reset to 0 at each refresh.
     */
    private int managerCount = 0;//管理员人数

    /**
     * The extra keys written here must match readIntentExtras, including the lowercase posttype
     * key.
     */
    public static void startActivity(Activity activity, String clubId, String postType, int memberNum, boolean isMaster) {
        Intent intent = new Intent(activity, HandOverCircleActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("posttype", postType);
        intent.putExtra("memberNum", memberNum);
        intent.putExtra("isMaster", isMaster);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_hand_over_circle;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Extras must be read before the search views are built, since initSearchList passes
        // userId and isMaster to the search adapter.
        readIntentExtras();
        initTitleBar();
        initSearchViews();
        // The member adapter must exist before the first query, because setPageData writes into it
        // when the presenter answers.
        initRecyclerView();
        //初始化查询数据
        mvpPresenter.queryClubMember(clubId, pageNo);
    }

    private void initSearchViews() {
        deleteImage = findViewById(R.id.img_delete);
        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(this);
        deleteImage.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        initSearchList();
    }

    private void initRecyclerView() {
        // Starts with no data; the first setPageData call supplies the rows through setNewData.
        memberAdapter = new ReadingPartyMemberAdapter2(null, true, this);
        recyclerView =  findViewById(R.id.easyRecyclerview);
        // Binds load-more to this list, so reaching its end calls onLoadMoreRequested with the
        // current pageNo.
        memberAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClubUserSection clubUserSection = (ClubUserSection) adapter.getItem(position);
                // Header rows carry no member, so they are skipped, and tapping your own row opens
                // nothing.
                if (!clubUserSection.isHeader && !SPConfig.getUserInfo(getActivity(), "userid").equals(clubUserSection.t.userid)) {
                    OtherUserInfoActivity.startActivity(getActivity(), clubUserSection.t.userid);
                }
            }
        });

    }

    private void readIntentExtras() {
        clubId = getIntent().getStringExtra("clubId");
        postType = getIntent().getStringExtra("posttype");
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        // Defaults to 1 when the caller sent no count.
        memberNum = getIntent().getIntExtra("memberNum", 1);
        userId = SPConfig.getUserInfo(getActivity(), "userid");
    }

    @Override
    protected ManageReadingPartyMemberPrsent createPresenter() {
        return new ManageReadingPartyMemberPrsent(thisActivity, this);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        titleBar =  findViewById(R.id.title_bar);
        titleBar.setTitle("移交书会");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initSearchList() {
        // Built with the signed-in user's ID and the master flag; hand-over taps in these rows
        // come back to onSearchClickHandOver.
        searchAdapter = new SearchClubUserAdapter(this, userId,
                false, isMaster, true, this);
        searchRecyclerView = findViewById(R.id.lv_search);
        searchRecyclerView.setAdapterWithProgress(searchAdapter);
        searchAdapter.setMore(com.dravitro.imsdk.R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Runs after a one-second delay. With no network, loading is paused so a tap on
                // the error view can resume it. With hasMore false, loading stops. Otherwise the
                // next page of the same keyword is requested.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.showShort("没有网络！");
                            searchAdapter.pauseMore();
                        } else if (!hasMore) {
                            searchAdapter.stopMore();
                        } else {
                            if (mvpPresenter != null) {
                                pageIndex = pageIndex + 1;
                                mvpPresenter.queryClubUser(clubId, searchKeyword, pageIndex);
                            }
                        }
                    }
                }, 1000);
            }
        });
        searchAdapter.setError(com.dravitro.imsdk.R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Resuming load-more retries the page that was paused.
                searchAdapter.resumeMore();
            }
        });

        searchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the tapped user's profile unless it is the signed-in user.
                if (!SPConfig.getUserInfo(getActivity(), "userid").equals(searchAdapter.getItem(position).getUserid())) {
                    OtherUserInfoActivity.startActivity(getActivity(), searchAdapter.getItem(position).getUserid());
                }
            }
        });
    }

    /**
     * 无数据
     */
    @Override
    public void setNoData() {
        // Shows the empty layout inside the member list's parent view.
        memberAdapter.setEmptyView(R.layout.view_empty, (ViewGroup) recyclerView.getParent());
    }

    /**
     * 禁止更多
     */
    @Override
    public void setLoadNoMore(boolean isRefresh) {
        memberAdapter.loadMoreEnd(isRefresh);
    }

    /**
     * 加载更多错误
     */
    @Override
    public void setLoadMoreFail() {
        memberAdapter.loadMoreFail();
    }


    @Override
    public void loadMoreComplete() {
        memberAdapter.loadMoreComplete();
    }

    /**
     * 下拉刷新完成
     */
    @Override
    public void finishRefresh() {

    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    /**
     * 俱乐部成员
     *
     * @param isRefresh
     * @param datas
     * @param totalNum
     */
    @Override
    public void setPageData(boolean isRefresh, List<ReadingClubMemberResponse.ClubMember> datas, int totalNum) {
        // Counts the page even when it is empty, so the next load-more asks for the following
        // page.
        addPageNo();
        int rows = datas.size();
        // A refresh replaces the whole list and shows the empty view on zero rows; a later page is
        // appended only when it has rows.
        if (isRefresh) {
            bindMemberList(isRefresh, datas, totalNum);
            if (0 == rows)
                setNoData();
        } else {
            if (rows > 0) {
                bindMemberList(isRefresh, datas, totalNum);
            }
        }

        // A page counts as full when its size is a non-zero multiple of 10: 10 rows keep load-more
        // on, while 7 rows or 0 rows end it.
        if (rows == 0 || 0 != rows % 10)
            setLoadNoMore(isRefresh);
        else
            loadMoreComplete();
    }

    /**
     * 设置俱乐部成员列表
     */
    private void bindMemberList(boolean isRefresh, List<ReadingClubMemberResponse.ClubMember> datas, int totalNum) {
        // On a refresh the rows are grouped under headers; later pages are appended as plain
        // member rows with no header.
        if (isRefresh) {
            List<ClubUserSection> userSections = new ArrayList<>();
            //管理员
            managerCount = 0;
            // Index 0 is skipped, and managers are counted from index 1 for as long as postType
            // stays 2; the first other value ends the count, so only managers at the front of the
            // page are counted.
            for (int i = 1; i < datas.size(); i++) {
                if ("2".equals(datas.get(i).postType)) {
                    managerCount++;
                } else {
                    break;
                }
            }

            // For postTypes x, 2, 2, 3, 3 with totalNum 20, managerCount is 2 and the manager
            // header is followed by entries 1 and 2. The member header then shows 20 - 1 - 2 = 17
            // before entries 3 and 4, and entry 0 never becomes a row.
            if (managerCount > 0) {
                userSections.add(new ClubUserSection(true, "管理员（" + managerCount + "人）"));
                for (int i = 1; i <= managerCount; i++) {
                    userSections.add(new ClubUserSection(datas.get(i)));
                }
            }
            //成员 剔除自己
            if (datas.size() > managerCount + 1) {
                // The member count comes from totalNum rather than from this page, minus one for
                // the skipped first entry and minus the managers.
                userSections.add(new ClubUserSection(true, "成员（" + (totalNum - 1 - managerCount) + "人）"));
                for (int i = managerCount + 1; i < datas.size(); i++) {
                    userSections.add(new ClubUserSection(datas.get(i)));
                }
            }
            // setNewData replaces all earlier rows, so a refresh drops previously loaded pages.
            memberAdapter.setNewData(userSections);
        } else {
            List<ClubUserSection> userSections = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                userSections.add(new ClubUserSection(datas.get(i)));
            }
            memberAdapter.addData(userSections);
        }
    }

    @Override
    public void setKickMemberResult(List<QueryClubUserResponse.ListBean> listBeanList, int position, boolean more) {
        //隐藏键盘
        KeyboardUtils.hideSoftInput(this, searchEditText);
        // Stored first so a later load-more sees this answer; an empty page below forces it to
        // false.
        hasMore = more;
        searchRecyclerView.setVisibility(View.VISIBLE);
        // Only codes 3 and 4 are handled: 3 delivers a page of results and 4 only stops loading
        // more. Any other code just hides the keyboard and shows the list.
        switch (position) {
            case 3:
                // pageIndex 0 means a new search from onEditorAction, so old results are cleared,
                // even when the new search finds nobody. Later pages are appended.
                if (pageIndex == 0) {
                    searchAdapter.clear();
                }
                if (listBeanList.size() != 0) {
                    searchAdapter.addAll(listBeanList);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    hasMore = false;
                    searchAdapter.stopMore();
                }
                break;
            case 4:

                searchAdapter.stopMore();
                break;
        }
    }

    /**
     * 添加关注
     */
    @Override
    public void setAddFocus(BaseResponse response, boolean isShare, int pos, boolean type) {

    }

    /**
     * 移除关注
     */
    @Override
    public void setRemoveFocus(BaseResponse response, boolean isShare, int pos, boolean type) {

    }

    @Override
    public void settingManager(BaseResponse response, boolean isShare, int pos, String name, boolean type) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text, by typing or through the delete icon, hides the search results list.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.INVISIBLE);
            if (searchRecyclerView.getVisibility() == View.VISIBLE) {
                searchRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClickDelete(int position, ReadingClubMemberResponse.ClubMember task) {

    }

    @Override
    public void onClickFouce(int position, ReadingClubMemberResponse.ClubMember task) {

    }

    @Override
    public void onClickHandOver(int position, ReadingClubMemberResponse.ClubMember member) {
        // A new dialog is created for each tap; confirming it requests a verification code for the
        // chosen member.
        handOverDialog = new HandOverEnsureDialog();
        handOverDialog.setEnsureListener(new HandOverEnsureDialog.OnHandOverEnsureListener() {
            @Override
            public void onClickSure() {
               requestHandOverCode(member.userid);
            }
        });
        handOverDialog.show(getSupportFragmentManager(), "handover");
    }

    private void requestHandOverCode(String touserId) {
        // The code goes to the phone number saved for the signed-in user, and the same number is
        // passed to the code screen.
        String phone = SPConfig.getUserInfo(thisActivity, "phoneNo");
        ApiUtils.getphonecode(thisActivity, phone, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                Intent intent = new Intent(thisActivity, InputCodeActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("clubId", clubId);
                intent.putExtra("touserid", touserId);
                // Request code 5 is the value onActivityResult checks for.
                startActivityForResult(intent, 5);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 5 with result code 4 and a data intent; the dialog is dismissed
        // even when isHandOver is false.
        if (requestCode == 5 && resultCode == 4 && data != null) {
            if (data.getBooleanExtra("isHandOver", false)) {
                // After a completed hand-over this screen closes and a HandOverEvent is posted for
                // its subscribers.
                finish();
                EventBus.getDefault().post(new HandOverEvent());
            }
            if (handOverDialog != null) handOverDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_delete:
                // Setting empty text runs afterTextChanged, which hides the icon and the search
                // list.
                searchEditText.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Any editor action on an empty box shows a hint and returns true, consuming the action.
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            ToastUtils.showShort("请输入成员名称");
            return true;
        }
        // Only the search action starts a query. It starts from page 0, so setKickMemberResult
        // clears old results. Returning false leaves the action to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageIndex = 0;
            searchKeyword = searchEditText.getText().toString();
            mvpPresenter.queryClubUser(clubId, searchKeyword, pageIndex);
        }
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // Uses pageNo, which setPageData raised after the previous page.
        mvpPresenter.queryClubMember(clubId, pageNo);
    }

    @Override
    public void onClickFouce(int position, QueryClubUserResponse.ListBean bean) {

    }

    @Override
    public void onSearchClickHandOver(int position, QueryClubUserResponse.ListBean bean) {
        // Same confirm flow as onClickHandOver, for a member picked from the search results.
        handOverDialog = new HandOverEnsureDialog();
        handOverDialog.setEnsureListener(new HandOverEnsureDialog.OnHandOverEnsureListener() {
            @Override
            public void onClickSure() {
                requestHandOverCode(bean.getUserid());
            }
        });
        handOverDialog.show(getSupportFragmentManager(), "handover");

    }
}
