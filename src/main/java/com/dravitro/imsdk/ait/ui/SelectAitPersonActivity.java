/*
 * Lets the user choose whom to @-mention in a club post by paging through the club's members or
 * searching them by name. The picked person is returned as an AitMember under RESULT_DATA with
 * RESULT_OK. The member list loads at start, and the search list becomes visible only after a
 * search page arrives and is hidden again when the box is cleared. Each list keeps its own page
 * counter, which advances only on a successful page, so a failed load-more repeats the same page.
 */
package com.dravitro.imsdk.ait.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.KeyboardUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.ait.AitMember;
import com.dravitro.imsdk.ait.adapter.ClubMemberAdapter;
import com.dravitro.imsdk.ait.adapter.ClubSearchMemberAdapter;
import com.dravitro.imsdk.ait.present.AitPresent;
import com.dravitro.imsdk.ait.view.AitView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * 选择对方
 */
public class SelectAitPersonActivity extends BaseActivity<AitPresent> implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, AitView{
    private RecyclerView clubMemberRecycler;
    private RecyclerView searchRecycler;
    private ClubMemberAdapter clubMemberAdapter;
    private ClubSearchMemberAdapter searchMemberAdapter;
    private EditText searchEdit;
    private ImageView deleteImage;

    private String clubId;
    private String postType;
    /**
     * Next member page to request. It starts at 0, which the presenter treats as a refresh, and
     * addPageNo raises it after each successful page.
     */
    private int pageNo;
    private int searchPageNo;
    /**
     * Keyword of the last submitted search. Search load-more reuses it, so later pages match the
     * first one even if the box text has changed since.
     */
    private String searchKeyword;
    /**
     * Held statically so startActivity can route the result through a fragment. Every launch
     * overwrites it, and a launch without a fragment sets it to null.
     */
    private static Fragment callerFragment;

    public static final int REQUEST_CODE = 16;

    public static final String RESULT_DATA = "data";

    private com.dravitro.baselibrary.widget.TitleBarLayout titleBar;


    public static void startActivity(Activity activity, String clubId, Fragment fragment,String postType) {

        if(fragment !=null){
            callerFragment = fragment;
        }else{
            callerFragment = null;
        }

        Intent intent = new Intent(activity, SelectAitPersonActivity.class);
        intent.putExtra("clubId", clubId);
        // Values "1" and "2" of this extra add the mention-everyone row to the first member page.
        intent.putExtra("posttype",postType);
        // With a fragment the result goes to that fragment's onActivityResult, otherwise to the
        // activity's; both use REQUEST_CODE.
        if (null != callerFragment) {
            callerFragment.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_select_ait_person;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
       // Order matters here. clubId must be read and the view attached before the first query, and
       // the adapters created in bindSearchViews must exist before the response is applied.
       readIntentExtras();
        mvpPresenter.attachView(this);
        initTitleBar();
        bindSearchViews();
        mvpPresenter.queryClubMember(thisActivity, clubId,pageNo);
    }

    private void bindSearchViews() {
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.addTextChangedListener(SelectAitPersonActivity.this);
        deleteImage.setOnClickListener(SelectAitPersonActivity.this);
        searchEdit.setOnEditorActionListener(SelectAitPersonActivity.this);
        initRecyclerViews();
    }

    private void initRecyclerViews() {
        clubMemberAdapter = new ClubMemberAdapter();
        clubMemberRecycler = (RecyclerView) findViewById(R.id.easyRecyclerview);
        clubMemberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo was already advanced by the last successful page, so this asks for the
                // next page; after a failure it repeats the same page.
                mvpPresenter.queryClubMember(thisActivity,clubId,pageNo);
            }
        }, clubMemberRecycler);

        clubMemberRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        clubMemberRecycler.setAdapter(clubMemberAdapter);
        clubMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AitMember member = new AitMember();
                // A null item is the mention-everyone row. It is returned as name "ALL" with user
                // id "00" and no head picture.
                if(clubMemberAdapter.getData().get(position)!=null){
                    member.setName(clubMemberAdapter.getData().get(position).nickName);
                    member.setUserId(clubMemberAdapter.getData().get(position).userid);
                    member.setHeadPic(clubMemberAdapter.getData().get(position).headPic);
                }else{
                    member.setName("ALL");
                    member.setUserId("00");
                }

                Intent intent = new Intent();
                intent.putExtra(RESULT_DATA, member);
                // The result is set before finish so the caller receives it. The cancel button
                // finishes without setting one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        searchMemberAdapter = new ClubSearchMemberAdapter();
        searchRecycler = (RecyclerView) findViewById(R.id.lv_search);
        searchMemberAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mvpPresenter.queryClubUser(thisActivity, clubId, searchKeyword, searchPageNo);
            }
        }, searchRecycler);

        searchRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchRecycler.setAdapter(searchMemberAdapter);
        searchMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AitMember member = new AitMember();
                member.setName(searchMemberAdapter.getData().get(position).getNickName());
                member.setUserId(searchMemberAdapter.getData().get(position).getUserid());
                member.setHeadPic(searchMemberAdapter.getData().get(position).getHeadPic());
                Intent intent = new Intent();
                intent.putExtra(RESULT_DATA, member);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected AitPresent createPresenter() {
        return new AitPresent();
    }

    /**
     * 读取启动参数
     */
    private void readIntentExtras() {
        clubId = getIntent().getStringExtra("clubId");
        postType = getIntent().getStringExtra("posttype");
    }


    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("选择提醒的人");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftText("取消");
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setPageData(boolean hasRefresh, List<ReadingClubMemberResponse.ClubMember> data) {
        // The counter advances before any list work, once per successful page, even when the page
        // held no rows.
        addPageNo();
        int size = data.size();
        int fetched = size;
        for (int i = 0; i < size; i++) {
            // Drops the signed-in user so nobody can mention themselves. Only the first match is
            // removed, and the loop stops there because removal shifts later indices. size tracks
            // the kept rows, while fetched keeps the server count for the paging check. For
            // example, 10 rows with the user at index 3 leave size 9 and fetched 10.
            if (SPConfig.getUserInfo(thisActivity,"userid").equals(data.get(i).userid)) {
                data.remove(i);
                size--;
                break;
            }
        }

        if (hasRefresh) {
            clubMemberAdapter.setNewData(data);
            // The everyone row is added after setNewData, so it appears only on a refreshed first
            // page, at position 0 above the members.
            if("1".equals(postType) || ("2".equals(postType))){
                clubMemberAdapter.addData(0,(ReadingClubMemberResponse.ClubMember) null);
            }

            // size counts only real members, so a first page holding nothing, or only the current
            // user, sets the empty view even when the everyone row was added.
            if (size == 0) {
                setNoData();
            }
        } else {
            // A later page that held only the current user appends nothing.
            if (size > 0) {
                clubMemberAdapter.addData(data);
            }
        }
        // Fewer than 10 rows fetched ends paging. A full page of 10 that contained the current
        // user still counts as full, so paging continues.
        if (fetched < 10) {
            setLoadNoMore(hasRefresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void setNoData() {
        clubMemberAdapter.setEmptyView(R.layout.view_empty, clubMemberRecycler);
    }

    @Override
    public void setLoadNoMore(boolean hasRefresh) {
        clubMemberAdapter.loadMoreEnd(hasRefresh);
    }

    @Override
    public void setLoadMoreFail() {
        clubMemberAdapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        clubMemberAdapter.loadMoreComplete();
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void setSearchPageData(boolean hasRefresh, List<QueryClubUserResponse.ListBean> data) {
        addSearchPageNo();
        // The result list is made visible and the keyboard hidden on every successful search page,
        // load-more pages included.
        searchRecycler.setVisibility(View.VISIBLE);
        KeyboardUtils.hideSoftInput(thisActivity,searchEdit);

        int size = data.size();
        int fetched = size;
        for (int i = 0; i < size; i++) {
            // This is the same self-removal as in setPageData: the first row matching the
            // signed-in user id is dropped and the scan stops.
            if (SPConfig.getUserInfo(thisActivity,"userid").equals(data.get(i).getUserid())) {
                data.remove(i);
                size--;
                break;
            }
        }

        if (hasRefresh) {
            searchMemberAdapter.setNewData(data);
            // Search has no everyone row, so a first page left empty after self-removal shows the
            // empty view.
            if (size == 0) {
                setSearchNoData();
            }
        } else {
            if (size > 0) {
                searchMemberAdapter.addData(data);
            }
        }
        // Same end-of-paging rule as the member list: fewer than 10 rows fetched stops
        // load-more.
        if (fetched < 10) {
            setSearchLoadNoMore(hasRefresh);
        } else {
            searchLoadMoreComplete();
        }
    }

    @Override
    public void setSearchNoData() {
        searchMemberAdapter.setEmptyView(R.layout.view_empty,searchRecycler);
    }

    @Override
    public void setSearchLoadNoMore(boolean hasRefresh) {
        searchMemberAdapter.loadMoreEnd(hasRefresh);
    }

    @Override
    public void setSearchLoadMoreFail() {
        searchMemberAdapter.loadMoreFail();
    }

    @Override
    public void searchLoadMoreComplete() {
        searchMemberAdapter.loadMoreComplete();
    }

    @Override
    public void addSearchPageNo() {
        searchPageNo++;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box hides the delete icon and the search results, which brings back the
        // member list. The old results stay in the adapter until the next search replaces them.
        if (editable.length() >0) {
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            deleteImage.setVisibility(View.INVISIBLE);
            if(searchRecycler.getVisibility()==View.VISIBLE){
                searchRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon uses this listener. Emptying the text lets afterTextChanged hide
        // the search list.
        searchEdit.setText("");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action on an empty box shows a prompt, is consumed, and sends no request.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showShort("请输入成员名称");
            return true;
        }else {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A new search restarts at page 0, so the presenter treats the response as a
                // refresh that replaces earlier results.
                searchPageNo = 0;
                searchKeyword = searchEdit.getText().toString();
                mvpPresenter.queryClubUser(thisActivity,clubId,searchKeyword,searchPageNo);
            }
            // Every non-empty action returns false, so the editor's default handling still runs.
            // Only IME_ACTION_SEARCH sends a query.
            return false;
        }
    }


    @Override
    public void finish() {
        super.finish();
        // Every exit, whether from a picked member or the cancel button, passes through here and
        // plays the bottom exit animation.
        overridePendingTransition(0, R.anim.window_exit_bottom);
    }
}
