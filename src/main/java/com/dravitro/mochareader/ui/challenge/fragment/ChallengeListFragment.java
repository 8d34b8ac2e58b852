/*
 * Shows a recycler list of challenges in one of two modes chosen by the showHead argument: club
 * (true) or the user's own (false). ChallengeListPresenter is built from the other arguments,
 * loads the data and reports back through onLoadDataComplete and setQueryClubMemberResult. In club
 * mode the empty view plays a clip and shows a bottom button whose label, set from the load
 * status, decides what a tap does.
 */
package com.dravitro.mochareader.ui.challenge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.util.VideoPlayerUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.ChallengeTabEvent;
import com.dravitro.mochareader.event.circle.ChallengeAitEvent;
import com.dravitro.mochareader.ui.challenge.adapter.ChallengeListAdapter;
import com.dravitro.mochareader.ui.challenge.contract.ChallengeListContract;
import com.dravitro.mochareader.ui.challenge.presenter.ChallengeListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.challenge.ChallengeListResponse;

public class ChallengeListFragment extends BaseRecyclerFragment<ChallengeListPresenter,
        ChallengeListAdapter,ChallengeListResponse.ListBean> implements  ChallengeListContract.View<List<ChallengeListResponse.ListBean>>{

    private ImageView emptyImage;
    private VideoView emptyVideo;
    private TextView bottomButton;
    private boolean showHead; //true 俱乐部 false是我的
    private String inviteUrl;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Read before the base call so it is already set for anything that call triggers;
        // generateAdapter and initEmptyView both depend on it.
        showHead = getArguments().getBoolean("showHead",false);
        super.onActivityCreated(savedInstanceState);
        // The empty view is built before the first refresh so bottomButton exists when
        // onLoadDataComplete arrives; 256 is the same argument update() passes.
        initEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_challenge_empty,null));
        getPresenter().onRefreshData(256);
    }

    @Override
    protected ChallengeListPresenter providePresenter(Context context) {
        String clubId =  getArguments().getString("clubId");
        String needClubName = getArguments().getString("needClubName");
        String noBaoMing = getArguments().getString("noBaoMing");
        return new ChallengeListPresenter(context,clubId,needClubName,noBaoMing, this);
    }

    @Override
    protected ChallengeListAdapter generateAdapter(Context context) {
        return new ChallengeListAdapter(context,showHead);
    }

    @Override
    public void onLoadDataComplete(String isHavingTopic, boolean isHavingTopicSignUp, String bkImage, String status, String inviteUrl) {
        if (showHead) {
            EventBus.getDefault().post(new ChallengeTabEvent(isHavingTopic,isHavingTopicSignUp,bkImage));
        }
        if(showHead){
            getAdapter().setRefreshImage(bkImage);
            if("2".equals(status)){
                this.inviteUrl  = inviteUrl;
                bottomButton.setText("去看看官方挑战赛");
                bottomButton.setVisibility(showHead?View.VISIBLE:View.INVISIBLE);
            }else if("3".equals(status)){
                bottomButton.setText("提醒管理员开启");
                bottomButton.setVisibility(showHead?View.VISIBLE:View.INVISIBLE);
            }else{
                bottomButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initEmptyView(View emptyView) {
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_message);
        emptyText.setText(showHead?R.string.challenge_club_empty:R.string.challenge_mine_empty);
        emptyImage = emptyView.findViewById(R.id.iv_image);
        emptyVideo = emptyView.findViewById(R.id.view_video);
        bottomButton = emptyView.findViewById(R.id.tvBottom);
        emptyVideo.setVisibility(showHead?View.VISIBLE:View.INVISIBLE);
        // The handler dispatches on the button's current text, so these labels must stay identical
        // to the ones set in onLoadDataComplete.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomButton.getText().equals("去看看官方挑战赛")){
                    if(!TextUtil.isEmpty(inviteUrl)) {
                        String url = null;
                        // The json parameter is appended with & when the URL already has a query,
                        // otherwise with ?. For example, page?id=1 becomes page?id=1&json=... and
                        // page becomes page?json=.... An empty inviteUrl makes the tap do nothing.
                        if(inviteUrl.contains("?")){
                            url = inviteUrl+"&json="+Utils.getInviteCommonParam(getActivity(),null);
                        }else{
                            url = inviteUrl+"?json="+Utils.getInviteCommonParam(getActivity(),null);
                        }
                        ARouter.getInstance().build("/app/activity/actDetail")
                                .withString("titleName", "官方挑战赛")
                                .withString("url",url)
                                .navigation();
                    }
                }else if(bottomButton.getText().equals("提醒管理员开启")){
                    // The result comes back through setQueryClubMemberResult.
                    getPresenter().queryClubMember();
                }
            }
        });
        // The view was inflated without a parent and is handed to the base class to replace its
        // default empty layout.
        replaceEmptyDataLayout(emptyView);
    }

    @Override
    public void setQueryClubMemberResult(List<ReadingClubMemberResponse.ClubMember> array,String clubName) {
        // A null list is ignored and the screen stays open; otherwise the event is posted and the
        // hosting activity finishes, even when no member qualified.
        if(array!=null){
            //只发送管理员
            List<ReadingClubMemberResponse.ClubMember> currentList = new ArrayList<>();
            // Collection stops at the first member whose postType is neither "1" nor "2", so only
            // a leading run counts; types 1, 2, 3, 1 yield just the first two members.
            for (int i = 0; i < array.size(); i++) {
                if("1".equals(array.get(i).postType) || "2".equals(array.get(i).postType)){
                    currentList.add(array.get(i));
                }else{
                    break;
                }
            }
            EventBus.getDefault().post(new ChallengeAitEvent(currentList,clubName));
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyDataLayout() {
        super.showEmptyDataLayout();
        if(showHead) VideoPlayerUtil.playRaw(emptyVideo,R.raw.challenge,true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(showHead) {
            // In club mode the clip restarts and the rows redraw each time the fragment starts;
            // onPause stops the playback.
            VideoPlayerUtil.playRaw(emptyVideo, R.raw.challenge, true);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(showHead){
            emptyVideo.stopPlayback();
        }
    }

    @Override
    public void update() {
        getPresenter().onRefreshData(256);
    }
}
