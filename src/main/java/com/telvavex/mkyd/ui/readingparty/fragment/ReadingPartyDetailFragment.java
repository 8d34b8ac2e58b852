/*
 * Shows a reading club's details inside its host ReadingPartyDetailActivity. It reads the club
 * entity from the fragment arguments, fills the description, edit icon and member count, and asks
 * ReadingClubDetailPresent for page 0 of the members. The result comes back through
 * setQueryClubMemberResult. That callback fills a grid with up to five members and a trailing
 * manage cell, and fills the master card from the first returned member. The fragment is
 * registered on EventBus while its lazy view exists, and edit events update the shared clubInfo in
 * place so later screens get the edited values.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.LogUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ReadingPartyEvent;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.readingparty.activity.CreateReadingPartyActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ManageReadingPartyMemberActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyDetailActivity;
import com.telvavex.mkyd.ui.readingparty.adapter.MultiClubMemberAdapter;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingClubDetailPresent;
import com.telvavex.mkyd.ui.readingparty.view.ReadingClubDetailView;
import com.shizhefei.fragment.LazyFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyDetailResponse;

/**
 * 读书会详情
 */
public class ReadingPartyDetailFragment extends LazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener,ReadingClubDetailView {
    /**
     * Comes from the "data" argument and is changed in place by edit events and member queries;
     * the same object is passed to the edit screen.
     */
    private ReadingPartyDetailResponse.ClubInfoEntity clubInfo;
    private ReadingPartyDetailActivity activity;
    /**
     * True only when clubInfo.postType equals "1"; it controls the edit icon and is passed to the
     * member management screen.
     */
    private boolean isMaster;//我是否是主持人
    private  String ownerUserId;//读书会主持人Id
    private  String clubId;//俱乐部Id

    //控件
    private TextView clubDescView,masterNameView,masterFansView,masterDescView,memberNumView;
    private CircleImageView masterHeadView;
    private GridView memberGrid;
    private MultiClubMemberAdapter memberAdapter;
    private List<ReadingClubMemberResponse.ClubMember> members;
    private ReadingClubDetailPresent presenter;
    private ImageView editIcon;
    private RelativeLayout masterLayout;

    /**
     * The entity is stored under the "data" key, which onCreateViewLazy reads back.
     */
    public static ReadingPartyDetailFragment newInstance(ReadingPartyDetailResponse.ClubInfoEntity clubInfo){
        ReadingPartyDetailFragment fragment = new ReadingPartyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data",clubInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException under any other host; the activity is later used
        // for the presenter, clickPosition and stopRefresh.
        activity = (ReadingPartyDetailActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_reading_party_detail);
        // Paired with the unregister in onDestroyViewLazy, so events are only handled while this
        // view exists.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        // Without arguments no views are looked up or bound, and clubInfo stays null.
        if(bundle !=null){
            clubInfo = bundle.getParcelable("data");
            ownerUserId = clubInfo.userid;
            // initViews must run first, because initAdapter needs memberGrid and bindClubInfo
            // needs editIcon and the text views.
            initViews(contentView);
            initAdapter();
            bindClubInfo(clubInfo);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ReadingPartyEvent eventBus) {
        // Blank fields in the event are skipped so they do not erase stored values; name and logo
        // are only kept in clubInfo for the next edit intent.
        if (eventBus.getMsg().equals("edit_club_success")) {//编辑读书会返回的结果
            LogUtils.i("ReadingParty","修改读书会成功");
            String clubDesc = eventBus.getClubDesc();
            String clubName = eventBus.getClubName();
            String clubLogo = eventBus.getClubLogo();
            if(!TextUtils.isEmpty(clubDesc)){
                clubInfo.clubDesc = clubDesc;
            }
            if(!TextUtils.isEmpty(clubName)){
                clubInfo.clubName = clubName;
            }
            if(!TextUtils.isEmpty(clubLogo)){
                clubInfo.clubLogo = clubLogo;
            }
            if(clubDescView!=null&&!TextUtils.isEmpty(clubDesc)){
                clubDescView.setText(clubDesc);
            }
        }
    }

    /**
     * Only the member list and master card are reloaded; the club description is not fetched
     * again.
     */
    public void refreshData(){
        loadMembers();
    }

    private void loadMembers(){
        // Covers a refresh that arrives before bindClubInfo has created the presenter.
        if(presenter == null){
            presenter = new ReadingClubDetailPresent(activity,this);
        }
        if(clubInfo!=null){
            presenter.queryClubMember(clubInfo.clubid,0);
        }
    }

    private void bindClubInfo(ReadingPartyDetailResponse.ClubInfoEntity clubInfo) {
        isMaster = clubInfo.postType.equals("1");//我是否是主持人（1-》是流量主）
        if(isMaster){
            editIcon.setVisibility(View.VISIBLE);
        }else{
            editIcon.setVisibility(View.GONE);
        }
        //绑定数据
        clubDescView.setText(clubInfo.clubDesc);
        // A new presenter replaces any existing one each time club info is bound.
        presenter = new ReadingClubDetailPresent(activity,this);
        clubId = clubInfo.clubid;
        presenter.queryClubMember(clubId,0);
        // Shows the count from the arguments until a member query result overwrites it in
        // bindMasterInfo.
        memberNumView.setText("成员"+clubInfo.memberNum+"人");
    }

    private void initViews(View view) {
        clubDescView = view.findViewById(R.id.tv_readParty_detail_descs);//读书会描述
        editIcon = view.findViewById(R.id.iv_readParty_detail_edit);//编辑图标


        masterHeadView = view.findViewById(R.id.iv_readParty_detail_master_head);//流量主头像
        masterNameView = view.findViewById(R.id.tv_readParty_detail_master_name);//流量主名字
        masterFansView = view.findViewById(R.id.tv_readParty_detail_master_fans);//流量主粉丝
        masterDescView = view.findViewById(R.id.tv_readParty_detail_master_desc);//流量主描述
        memberNumView = view.findViewById(R.id.tv_readParty_detail_clubmember_num);//俱乐部成员个数
        memberGrid = view.findViewById(R.id.grid_readParty_detail_clubmember);//俱乐部成员头像
        masterLayout = view.findViewById(R.id.rl_master_layout);
        editIcon.setOnClickListener(this);
        masterLayout.setOnClickListener(this);
        memberGrid.setOnItemClickListener(this);

    }

    private void initAdapter(){
        members = new ArrayList<>();
        memberAdapter = new MultiClubMemberAdapter(getActivity(),0);
        memberGrid.setAdapter(memberAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_readParty_detail_edit://编辑
                Intent intent = new Intent(getActivity(),CreateReadingPartyActivity.class);
                intent.putExtra("isEdit",true);
                intent.putExtra("data",clubInfo);
                // The activity's clickPosition travels with the edit request.
                intent.putExtra("position",activity.clickPosition);
                startActivity(intent);
                break;
            // A profile opens only when ownerUserId differs from the stored "userid", so tapping
            // your own master card does nothing.
            case R.id.rl_master_layout://点击流量主跳转到用户详情
                //判断是不是自己
                if (!SPConfig.getUserInfo(getActivity(), "userid").equals(ownerUserId)) {
                    //不能点击自己
                    OtherUserInfoActivity.startActivity(getActivity(), ownerUserId);
                }
                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the null slot appended after the members, so it opens member
        // management. For example, with 3 members the count is 4 and position 3 is the manage
        // cell.
        if(position != memberAdapter.getCount()-1){
            //判断是不是自己
            if (!SPConfig.getUserInfo(getActivity(), "userid").equals(memberAdapter.getItem(position).userid)) {
                //不能点击自己
                OtherUserInfoActivity.startActivity(getActivity(), memberAdapter.getItem(position).userid);
            }
        }else{
            Intent intent = new Intent(getActivity(),ManageReadingPartyMemberActivity.class);
            intent.putExtra("isMaster",isMaster);
            intent.putExtra("memberNum",clubInfo.memberNum);
            intent.putExtra("clubId",clubInfo.clubid);
            startActivity(intent);
        }
    }

    @Override
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> ownerUsers, int memberNum) {
        // Ends the host's refresh indicator before the grid is rebuilt.
        activity.stopRefresh();
        members.clear();
        memberAdapter.clear();
        // At most five members are shown, and a null is always appended as the manage cell. For
        // example, 8 members give 5 cells plus null, while 3 members give 3 cells plus null.
        if(ownerUsers.size()<=5){
            memberAdapter.addAll(ownerUsers);
            memberAdapter.add(null);
        }else{
            for(int i=0;i<5;i++){
                memberAdapter.add(ownerUsers.get(i));
            }
            memberAdapter.add(null);
        }
        memberAdapter.notifyDataSetChanged();
        // The first returned member supplies the master card.
        bindMasterInfo(ownerUsers.get(0),memberNum);
    }

    private void bindMasterInfo(ReadingClubMemberResponse.ClubMember masterInfo, int memberNum) {
        Glide.with(this).load(masterInfo.headPic).into(masterHeadView);
        masterNameView.setText(masterInfo.nickName);
        // An empty signature is replaced with the placeholder introduction text.
        masterDescView.setText(masterInfo.signature.equals("")?"暂无个人介绍":masterInfo.signature);
        // Fan, follow and praise counts come from clubInfo, not from the member entry.
        masterFansView.setText(""+clubInfo.fansNum+"粉丝 | "+clubInfo.focusNum+"关注 | "+clubInfo.totalPraiseNum+"被赞");
        // Storing the queried count keeps the member management intent and the label in line with
        // the latest result.
        clubInfo.memberNum = memberNum;
        memberNumView.setText("成员"+clubInfo.memberNum+"人");
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
    }
}
