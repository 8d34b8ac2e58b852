/*
 * Lists a club's members page by page so the user can pick who receives a red packet, then returns
 * the picked member to the caller. onCreateView reads the club id, wires the adapter's load-more
 * and item-click callbacks, and requests page 0. Each response goes through handleMembers to
 * applyResult, which either fills the first page or appends a later one, and records whether more
 * pages should be requested. Tapping a member finishes with result code 4 and the member's id,
 * nickname and avatar.
 */
package com.dravitro.imsdk.pocket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.adapter.PocketSelectUserAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class PockSelectUserActivity extends BaseContainerActivity  implements TextWatcher,BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.RequestLoadMoreListener {

    private EditText searchEdit;

    /**
     * The page index sent to the server. It starts at 0 and rises by one on each load-more
     * request, before that request is made.
     */
    private int page;
    /**
     * Selects how a response is applied: it is true only until the first load-more request, and
     * after that results are appended.
     */
    private boolean firstLoad = true;
    private boolean hasMore;
    private String clubId;
    private PocketSelectUserAdapter adapter;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup v) {
        View.inflate(this, R.layout.activity_pock_select_user, v);
        setTitleText("选择领取该红包的人",false);
        clubId = getIntent().getStringExtra("clubId");
        searchEdit = (EditText) findViewById(R.id.t_search);
        searchEdit.addTextChangedListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new PocketSelectUserAdapter();
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        queryClubMember();
    }

    /**
     * 查询成員列表
     */
    public void queryClubMember() {

        ApiUtils.queryClubMember(this, clubId, String.valueOf(page), new DefaultObserver(this) {
            @Override
            public void onSuccess(BaseResponse result) {
                handleMembers((ReadingClubMemberResponse) result);
            }
        });

    }

    private void handleMembers(ReadingClubMemberResponse result) {
        List<ReadingClubMemberResponse.ClubMember> clubMemberList = result.clubMemberList;
        // A page counts as having more only when it returned at least one member, so paging
        // continues until an empty page comes back.
        boolean hasData = clubMemberList.size() > 0;
        // 1：首次加载，3：加载更多
        int refresh = firstLoad ? 1 : 3;
        applyResult(clubMemberList, refresh, hasData);
    }

    private void applyResult(List<ReadingClubMemberResponse.ClubMember> list, int type, boolean hasMore) {
        this.hasMore = hasMore;
        switch (type) {
            case 1:
                // On the first load, a non-empty list replaces the adapter's data. An empty one
                // shows the empty view instead, and because hasMore is then false, later load-more
                // requests just end loading.
                if (hasMore) {
                    adapter.getData().clear();
                    adapter.addData(list);
                } else {
                    adapter.setEmptyView(R.layout.view_empty);
                }
                break;
            case 2:
                adapter.loadMoreEnd();
                break;
            case 3:
                // An empty later page ends load-more and clears hasMore, so the next scroll sends
                // no request.
                if (list.size() != 0) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                } else {
                    this.hasMore = false;
                    adapter.loadMoreEnd();
                }
                break;
            case 4:
                adapter.loadMoreEnd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances even when hasMore is false, but in that case no request is sent and
        // the adapter only marks the end of the list.
        page += 1;
        firstLoad = false;
        if (hasMore) {
            queryClubMember();
        } else {
            adapter.loadMoreEnd();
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

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ReadingClubMemberResponse.ClubMember clubMember = (ReadingClubMemberResponse.ClubMember) adapter.getItem(position);
        if(clubMember != null){
            Intent intent = new Intent();
            intent.putExtra("userId",clubMember.userid);
            intent.putExtra("nickName",clubMember.nickName);
            intent.putExtra("headPic",clubMember.headPic);
            // The calling screen reads back result code 4 and the three extras. When the tapped
            // item is null, no result is set and the screen stays open.
            setResult(4,intent);
            finish();
        }
    }
}
