/*
 * Lists a club's members a page at a time, grouped into managers and members. initUI reads the
 * extras, registers for EventBus and builds the sectioned adapter, then the presenter delivers
 * each page to setPageData. Following a member goes through the presenter, and its result updates
 * the single row. A manager change reloads the list from page 0. Removing a member happens in
 * DeleteRecommendAndMemberActivity, which reports back through DeleteMemberEvent; this screen then
 * drops the row and posts the new member count. The EventBus registration is ended in onDestroy.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChangeMemberNumEvent;
import com.telvavex.mkyd.event.DeleteMemberEvent;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.ClubUserSection;
import com.telvavex.mkyd.ui.readingparty.adapter.ReadingPartyMemberAdapter2;
import com.telvavex.mkyd.ui.readingparty.presenter.ManageReadingPartyMemberPrsent;
import com.telvavex.mkyd.ui.readingparty.view.ReadingClubMemberView;
import com.telvavex.mkyd.ui.readingparty.viewholder.ReadingPartyMemberHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

/**
 * 成员管理
 * The members of a club ("clubId", "memberNum"), managers first. Anyone may follow a member; the
 * club's master ("isMaster") also makes members managers or not and removes members, after which
 * the club screens hear the new member count.
 */
@Route(path = "/app/activity/manage_member")
public class ManageReadingPartyMemberActivity extends BaseActivity<ManageReadingPartyMemberPrsent> implements ReadingClubMemberView,
        ReadingPartyMemberHolder.ItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Taken from the intent and sent with every member, follow and manager request.
     */
    protected String clubId;
    protected boolean isMaster;
    /**
     * Starts from the intent extra, is replaced by totalNum on every page, and goes down by one
     * for each removed member, never below 0.
     */
    private int memberNum;
    /**
     * The next page to ask for. It is advanced on every setPageData call, including ones that
     * bring no data.
     */
    private int pageNo;
    private RecyclerView recyclerView;
    private ReadingPartyMemberAdapter2 adapter;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manage_reading_party_member;
    }

    @Override
    protected ManageReadingPartyMemberPrsent createPresenter() {
        return new ManageReadingPartyMemberPrsent(thisActivity, this);
    }

    /**
     * Whether this screen lets the master manage the members.
     */
    protected boolean manages() {
        // Its value is read once, when the adapter is built in initUI.
        return isMaster;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        isMaster = intent.getBooleanExtra("isMaster", false);
        memberNum = intent.getIntExtra("memberNum", 0);
        // Registered before any list loads, so removal events are caught; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("成员");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and receives the management flag and the current user's
        // id from SPConfig.
        adapter = new ReadingPartyMemberAdapter2(null, manages(), SPConfig.getUserInfo(this, "userid"), this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Header rows are skipped; only member rows open the member's profile.
                ClubUserSection section = adapter.getItem(position);
                if (section != null && !section.isHeader) {
                    OtherUserInfoActivity.startActivity(thisActivity, section.t.userid);
                }
            }
        });
        mvpPresenter.queryClubMember(clubId, pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        mvpPresenter.queryClubMember(clubId, pageNo);
    }

    @Override
    public void setPageData(boolean isRefresh, List<ReadingClubMemberResponse.ClubMember> data, int totalNum) {
        // The page number advances before the data is looked at, so even an empty or null page
        // moves on.
        addPageNo();
        memberNum = totalNum;
        List<ClubUserSection> sections = new ArrayList<>();
        if (data != null) {
            if (isRefresh) {
                List<ClubUserSection> members = new ArrayList<>();
                for (ReadingClubMemberResponse.ClubMember member : data) {
                    // postType "2" marks a manager, the same test onClickDelete uses.
                    if ("2".equals(member.postType)) {
                        sections.add(new ClubUserSection(member));
                    } else {
                        members.add(new ClubUserSection(member));
                    }
                }
                // For example, a first page with 2 managers and totalNum 30 gives: 管理员（2人）, the 2
                // managers, 成员（30人）, then the remaining rows. With no managers, the manager header
                // is left out.
                if (!sections.isEmpty()) {
                    sections.add(0, new ClubUserSection(true, "管理员（" + sections.size() + "人）"));
                }
                sections.add(new ClubUserSection(true, "成员（" + totalNum + "人）"));
                sections.addAll(members);
            } else {
                // Later pages are appended without headers or regrouping, so a manager on a later
                // page stays among the members.
                for (ReadingClubMemberResponse.ClubMember member : data) {
                    sections.add(new ClubUserSection(member));
                }
            }
        }
        if (isRefresh) {
            adapter.setNewData(sections);
        } else {
            adapter.addData(sections);
        }
        // Pages are taken to hold 10 rows: 7 rows, or a null list, ends load-more with the
        // isRefresh flag, while exactly 10 keeps it open.
        if (data == null || data.size() < 10) {
            setLoadNoMore(isRefresh);
        } else {
            loadMoreComplete();
        }
    }

    @Override
    public void onClickFouce(int adapterPosition, ReadingClubMemberResponse.ClubMember member) {
        // Status "0" means not followed, so the request adds a follow; any other value removes it.
        String operate = "0".equals(member.userFocusStatus) ? "add" : "remove";
        mvpPresenter.operateFocus(adapterPosition, member.userid, clubId, operate, false);
    }

    /**
     * The master's settings for a member: make or unmake a manager, or remove from the club.
     */
    @Override
    public void onClickDelete(final int adapterPosition, final ReadingClubMemberResponse.ClubMember member) {
        final boolean manager = "2".equals(member.postType);
        // The first choice depends on the member's current role; the second always removes the
        // member.
        String[] items = {manager ? "取消管理员" : "设为管理员", "移出书会"};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Post type "3" takes away the manager role and "2" grants it; the row
                            // position goes with the request.
                            mvpPresenter.operateposttype(member.userid, clubId, manager ? "3" : "2", adapterPosition, false);
                        } else {
                            // Removal is finished in another screen, and onDeleteMemberEvent
                            // receives the result.
                            Intent intent = new Intent(thisActivity, DeleteRecommendAndMemberActivity.class);
                            intent.putExtra("clubId", clubId);
                            intent.putExtra("member_id", member.userid);
                            intent.putExtra("fromType", 1);
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

    @Override
    public void onClickHandOver(int adapterPosition, ReadingClubMemberResponse.ClubMember data) {
    }

    /**
     * A member was removed: the row goes and the club screens hear the new count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMemberEvent(DeleteMemberEvent event) {
        // Events with any other tag are ignored.
        if (!DeleteMemberEvent.TAG_DELETE.equals(event.getTag())) {
            return;
        }
        List<ClubUserSection> sections = adapter.getData();
        // Only the first non-header row whose user id matches is removed; the section headers keep
        // their old counts.
        for (int i = 0; i < sections.size(); i++) {
            ClubUserSection section = sections.get(i);
            if (!section.isHeader && section.t.userid != null && section.t.userid.equals(event.getMemberId())) {
                adapter.remove(i);
                memberNum = Math.max(0, memberNum - 1);
                EventBus.getDefault().post(new ChangeMemberNumEvent(memberNum));
                break;
            }
        }
    }

    @Override
    public void setAddFocus(BaseResponse bs, boolean isResult, int position, boolean checkCircle) {
        if (isResult) {
            // Only a successful result changes the row, and it marks it "1", so the next tap asks
            // for a removal.
            updateFocus(position, "1");
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse bs, boolean isResult, int position, boolean checkCircle) {
        if (isResult) {
            // A successful removal marks the row "0", so the next tap asks to follow again.
            updateFocus(position, "0");
        }
    }

    private void updateFocus(int position, String status) {
        ClubUserSection section = adapter.getItem(position);
        // The position may land on a header or fall outside the list after changes, so only a
        // member row is updated.
        if (section != null && !section.isHeader) {
            section.t.userFocusStatus = status;
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void settingManager(BaseResponse bs, boolean isResult, int position, String adminState, boolean isCreate) {
        if (isResult) {
            // A role change moves the member between sections, so the whole list is asked for
            // again from page 0.
            pageNo = 0;
            mvpPresenter.queryClubMember(clubId, pageNo);
        }
    }

    @Override
    public void setKickMemberResult(List<QueryClubUserResponse.ListBean> list, int position, boolean isResult) {
    }

    @Override
    public void setNoData() {
    }

    @Override
    public void addPageNo() {
        pageNo++;
    }

    @Override
    public void finishRefresh() {
    }

    @Override
    public void setLoadNoMore(boolean isNodata) {
        // The flag is passed to the adapter's loadMoreEnd unchanged.
        adapter.loadMoreEnd(isNodata);
    }

    @Override
    public void setLoadMoreFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreComplete() {
        adapter.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initUI.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
