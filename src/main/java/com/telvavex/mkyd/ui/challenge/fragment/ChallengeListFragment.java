/*
 * Shows a list of challenges in one of two modes, chosen by the "showHead" argument. In club mode
 * the empty view plays a looping video and shows a bottom action. The label of that action depends
 * on the type the presenter reports. Tapping it either opens the official activity page with
 * invite parameters added, or asks the presenter for club members. The leading admins from that
 * reply are posted on the EventBus before the activity finishes. Outside club mode the empty view
 * shows only a centred message.
 */
package com.telvavex.mkyd.ui.challenge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.VideoPlayerUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChallengeTabEvent;
import com.telvavex.mkyd.event.circle.ChallengeAitEvent;
import com.telvavex.mkyd.ui.challenge.adapter.ChallengeListAdapter;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeListContract;
import com.telvavex.mkyd.ui.challenge.presenter.ChallengeListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;

public class ChallengeListFragment extends BaseRecyclerFragment<ChallengeListPresenter, ChallengeListAdapter, ChallengeListResponse.ListBean> implements ChallengeListContract.View<List<ChallengeListResponse.ListBean>> {
    private VideoView videoView;
    private boolean showHead;
    private TextView bottomTextView;
    private String activityUrl;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // showHead is read before the super call, so it is already set if the base class builds
        // the adapter there. initEmptyView also reads it.
        showHead = getArguments().getBoolean("showHead",false);
        super.onActivityCreated(savedInstanceState);
        // initEmptyView assigns videoView and bottomTextView, which onStart, onPause and
        // onLoadDataComplete use in club mode.
        initEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_empty,null));
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }

    @Override
    protected ChallengeListPresenter providePresenter(Context context) {
        // Missing arguments reach the presenter as null, since getString returns null for an
        // absent key.
        String clubId = getArguments().getString("clubId");
        String needClubName = getArguments().getString("needClubName");
        String notJoin = getArguments().getString("noBaoMing");
        return new ChallengeListPresenter(context,clubId,needClubName,notJoin,this);
    }

    @Override
    protected ChallengeListAdapter generateAdapter(Context context) {
        return new ChallengeListAdapter(context,showHead);
    }

    /**
     * Runs only in club mode. It sends the header values to the tab screen, then sets the bottom
     * action by type. Type "2" stores the URL and links to the official challenge. Type "3" asks
     * the user to remind the admin. Any other type hides the action. activityUrl changes only for
     * type "2".
     */
    @Override
    public void onLoadDataComplete(String title,boolean isOpen,String image, String type,String activityUrl) {
        if (showHead){
            EventBus.getDefault().post(new ChallengeTabEvent(title,isOpen,image));
        }
        if (showHead){
            getAdapter().setRefreshImage(image);
            if ("2".equals(type)) {
                this.activityUrl = activityUrl;
                bottomTextView.setText("去看看官方挑战赛");
                bottomTextView.setVisibility(showHead ? View.VISIBLE : View.INVISIBLE);
            } else if ("3".equals(type)) {
                bottomTextView.setText("提醒管理员开启");
                bottomTextView.setVisibility(showHead ? View.VISIBLE : View.INVISIBLE);
            } else {
                bottomTextView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Picks the empty message by mode and shows the video only in club mode. The view is then
     * anchored at the top in club mode and centred otherwise.
     */
    private void initEmptyView(View emptyView) {
        TextView textView = (TextView) emptyView.findViewById(R.id.tv_empty_message);
        textView.setText(showHead? com.dravitro.imsdk.R.string.challenge_club_empty:com.dravitro.imsdk.R.string.challenge_mine_empty);
        videoView = (VideoView)emptyView.findViewById(R.id.view_video);
        bottomTextView = (TextView) emptyView.findViewById(R.id.tvBottom);
        videoView.setVisibility(showHead?View.VISIBLE:View.GONE);
        bottomTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch is chosen by the current label, so these literals must match the
                // texts set in onLoadDataComplete exactly.
                if (bottomTextView.getText().equals("去看看官方挑战赛")) {
                    if (TextUtil.isEmpty(activityUrl)) {
                        return;
                    }
                    // A URL such as page?id=1 becomes page?id=1&json=..., and plain page becomes
                    // page?json=....
                    String url = activityUrl.contains("?") ?
                            activityUrl + "&json=" + Utils.getInviteCommonParam(getActivity(), null) : activityUrl + "?json=" + Utils.getInviteCommonParam(getActivity(), null);
                    ARouter.getInstance().build("/app/activity/actDetail")
                            .withString("titleName", "官方挑战赛")
                            .withString("url", url)
                            .navigation();

                } else if (bottomTextView.getText().equals("提醒管理员开启")) {
                    // The reply comes back through setQueryClubMemberResult.
                    getPresenter().queryClubMember();
                }
            }
        });
        replaceEmptyDataLayout(emptyView, showHead?Gravity.TOP:Gravity.CENTER);
    }

    /**
     * Keeps only the leading run of members whose postType is "1" or "2", so the list must list
     * those first. For types 1, 2, 3, 1 only the first two are kept. It posts them with the club
     * id and closes the activity. A null list does nothing.
     */
    @Override
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> clubMemberList,String clubId) {
        if (clubMemberList != null) {
            List<ReadingClubMemberResponse.ClubMember> memberList = new ArrayList<>();
            for (int i = 0; i < clubMemberList.size(); i++) {
                ReadingClubMemberResponse.ClubMember member = clubMemberList.get(i);
                if ("1".equals(member.postType) || "2".equals(member.postType)) {
                    memberList.add(member);
                } else {
                    //遇到非群主或管理员即停止收集
                    break;
                }
            }
            EventBus.getDefault().post(new ChallengeAitEvent(memberList,clubId));
            getActivity().finish();
        }
    }

    /**
     * In club mode an empty list plays the raw video on a loop. Otherwise it stops and hides the
     * video and redraws the rows.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (showHead){
            if (getAdapter().isEmpty()){
                videoView.setVisibility(View.VISIBLE);
                VideoPlayerUtil.playRaw(videoView,R.raw.challenge,true);
            }else {
                videoView.stopPlayback();
                videoView.setVisibility(View.GONE);
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Stops the video while paused. The next onStart plays it again if the list is still empty.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (showHead){
            videoView.stopPlayback();
        }
    }

    /**
     * Reloads the list with the loading indicator, the same request as the first load.
     */
    @Override
    public void update() {
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
    }
}
