/*
 * Shows a centered, full-width dialog that summarizes a club's sign-in data, passed in as a
 * serialized response. It shows bonus points, the user's monthly sign-in count, an optional
 * next-step link, a top-three ranking and up to four avatars of today's signers. newInstance puts
 * the club id and data in the arguments. onCreateView binds the views, onViewCreated reads the
 * arguments, builds the horizontal avatar list and fills everything through showSignData, and
 * onStart styles the window. Taps go through onViewClicked to a profile, the sign list dialog or
 * an event post, and most exits also call the host's finshDialog.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.BaseDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TextUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.circle.ChallengeFinishEvent;
import com.telvavex.mkyd.ui.circle.ClubSignInActivity;
import com.telvavex.mkyd.ui.circle.adapter.ReadingSignMemberAdapter;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class SignDialog extends BaseDialogFragment implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the annotated
     * view fields below are only set between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tvSignDays)
    TextView tvSignDays;
    @BindView(R.id.llRank2)
    LinearLayout llRank2;
    @BindView(R.id.tvNum2)
    TextView tvNum2;
    @BindView(R.id.ivImage2)
    ImageView ivImage2;
    @BindView(R.id.iv_vip_tag2)
    ImageView ivVipTag2;
    @BindView(R.id.tvname2)
    TextView tvname2;
    @BindView(R.id.signday2)
    TextView signday2;
    @BindView(R.id.rvRank2)
    RelativeLayout rvRank2;
    @BindView(R.id.rvRank1)
    RelativeLayout rvRank1;
    @BindView(R.id.ivImage1)
    ImageView ivImage1;
    @BindView(R.id.iv_vip_tag1)
    ImageView ivVipTag1;
    @BindView(R.id.rvRank3)
    RelativeLayout rvRank3;
    @BindView(R.id.ivImage3)
    ImageView ivImage3;
    @BindView(R.id.iv_vip_tag3)
    ImageView ivVipTag3;
    @BindView(R.id.tvNum1)
    TextView tvNum1;
    @BindView(R.id.tvname1)
    TextView tvname1;
    @BindView(R.id.signday1)
    TextView signday1;
    @BindView(R.id.llRank1)
    LinearLayout llRank1;
    @BindView(R.id.tvNum3)
    TextView tvNum3;
    @BindView(R.id.tvname3)
    TextView tvname3;
    @BindView(R.id.signday3)
    TextView signday3;
    @BindView(R.id.llRank3)
    LinearLayout llRank3;
    @BindView(R.id.rvSignMember)
    RecyclerView rvSignMember;
    @BindView(R.id.tvTotalSign)
    TextView tvTotalSign;
    @BindView(R.id.tvSignTips)
    TextView tvSignTips;
    @BindView(R.id.tvSignAddScore)
    TextView tvSignAddScore;
    @BindView(R.id.tvSchema)
    TextView tvSchema;
    private ReadingSignMemberAdapter memberAdapter;
    private String clubId;
    /**
     * Read back from the arguments, so it survives re-creation of the fragment; a null value makes
     * showSignData close the dialog at once.
     */
    private SignListResponse signListData;
    /**
     * Host activity, cast in onCreateView; the dialog must be shown from a ClubSignInActivity or
     * that cast fails, and every exit path calls back into it.
     */
    private ClubSignInActivity signActivity;

    /**
     * Both values travel in the arguments Bundle rather than in fields, so a fragment rebuilt by
     * the system still finds them; the response goes in through putSerializable.
     */
    public static SignDialog newInstance(String clubId, SignListResponse signListData) {
        SignDialog fragment = new SignDialog();
        Bundle bundle = new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putSerializable("data", signListData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are dropped; the size is set on
        // the window in applyDialogWindowStyle instead.
        View view = inflater.inflate(R.layout.dialog_circle_sign, null);
        // The title feature has to be requested before the dialog gets its content, which the
        // dialog fragment sets only after this view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        signActivity = (ClubSignInActivity) getActivity();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clubId = getArguments().getString("clubId");
        signListData = (SignListResponse) getArguments().getSerializable("data");
        rvSignMember.setLayoutManager(new LinearLayoutManager(signActivity, LinearLayoutManager.HORIZONTAL, false));
        // Tapping any avatar in this list opens the full sign list through onItemClick.
        memberAdapter = new ReadingSignMemberAdapter(R.layout.item_reading_sign_member, 2);
        rvSignMember.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(this);
        showSignData();
    }

    private void showSignData() {
        // With no data there is nothing to show, so the dialog closes and the host is told right
        // away.
        if (signListData == null) {
            dismiss();
            signActivity.finshDialog();
        } else {
            SpannableString tip = new SpannableString("积分" + "+" + 2);
            // The text has four characters, and indices 2 to 4 are the "+2", drawn at 24 dp
            // because the true flag makes the size device-independent.
            tip.setSpan(new AbsoluteSizeSpan(24,true), 2, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This end index is the string's length, 4, so the colour covers the same "+2" as the
            // size span.
            tip.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB400")), 2, ("积分" + "+" + 2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignAddScore.setText(tip);
            String sign = "本月您已累计签到" + signListData.getToMonthSignNum() + "天";
            SpannableString ss = new SpannableString(sign);
            // The fixed prefix is 8 characters, so the span runs from 8 up to the final day
            // character; for 12 days the text has 11 characters and the span 8..10 colours "12".
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FC980C")), 8, sign.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSignDays.setText(ss);
            SignListResponse.NextGo nextGo = signListData.getNextGo();
            // The link appears only when there is a next step with a non-empty title; the step's
            // target type is read later, when the link is tapped.
            if (nextGo != null && !TextUtil.isEmpty(nextGo.getNextTitle())) {
                tvSchema.setVisibility(View.VISIBLE);
                tvSchema.setText(nextGo.getNextTitle());
            } else {
                tvSchema.setVisibility(View.GONE);
            }
            List<SignListResponse.ClubMember> clubMembers = signListData.getClubSignRankList();
            // Slots beyond the list size are made INVISIBLE rather than GONE, so they keep their
            // space and their avatars take no taps. An empty list matches no branch and leaves the
            // layout's own visibility.
            if (clubMembers.size() == 1) {
                setRankVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                bindFirstRank(clubMembers.get(0));
            } else if (clubMembers.size() == 2) {
                setRankVisibility(View.VISIBLE, View.VISIBLE, View.INVISIBLE);
                bindFirstRank(clubMembers.get(0));
                bindSecondRank(clubMembers.get(1));
            } else if (clubMembers.size() >= 3) {
                setRankVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE);
                bindFirstRank(clubMembers.get(0));
                bindSecondRank(clubMembers.get(1));
                bindThirdRank(clubMembers.get(2));
            }
            List<String> imges = new ArrayList<>();
            List<SignListResponse.ClubMember> todayMembers = signListData.getToDaySignList();
            // At most four avatars are shown; a list of 6 members yields the first four head
            // pictures.
            if (todayMembers.size() <= 4) {
                for (int i = 0; i < todayMembers.size(); i++) {
                    imges.add(todayMembers.get(i).getHeadPic());
                }
                memberAdapter.setNewData(imges);
            } else {
                for (int i = 0; i < 4; i++) {
                    imges.add(todayMembers.get(i).getHeadPic());
                }
                memberAdapter.setNewData(imges);
            }
            //签到内容入场动画
            animateSignTips();
            String signTips = "今天共有" + signListData.getToDaySignNum() + "位读友在此签到";
            // The prefix is 4 characters and the suffix 7, so the span 4..length-7 colours just
            // the count; for 15 signers the text has 13 characters and the span 4..6 covers "15".
            tvTotalSign.setText(StringUtils.getColorSpanString(signTips,4,signTips.length()-7, Color.parseColor("#FC980C")));
        }
    }

    private void animateSignTips() {
        // Animates from whatever scale and alpha the view currently has to full size and full
        // opacity over 500 ms.
        tvSignTips.animate().scaleY(1).scaleX(1).alpha(1).setDuration(500).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Fills podium slot one, and the next two methods do the same for slots two and three. The VIP
     * tag shows only when identifyFlag equals "2"; otherwise it is removed with GONE.
     */
    private void bindFirstRank(SignListResponse.ClubMember data) {
        GlideImageLoader.loadImageToHeader(data.getHeadPic(), ivImage1);
        tvname1.setText(data.getNickName());
        signday1.setText("累计签到" + data.getSignNum() + "天");
        if (data.getIdentifyFlag().equals("2")) {//vip
            ivVipTag1.setVisibility(View.VISIBLE);
        }else {
            ivVipTag1.setVisibility(View.GONE);
        }
    }

    private void bindSecondRank(SignListResponse.ClubMember data) {
        GlideImageLoader.loadImageToHeader(data.getHeadPic(), ivImage2);
        tvname2.setText(data.getNickName());
        signday2.setText("累计签到" + data.getSignNum() + "天");
        if (data.getIdentifyFlag().equals("2")) {//vip
            ivVipTag2.setVisibility(View.VISIBLE);
        }else {
            ivVipTag2.setVisibility(View.GONE);
        }
    }

    private void bindThirdRank(SignListResponse.ClubMember data) {
        GlideImageLoader.loadImageToHeader(data.getHeadPic(), ivImage3);
        tvname3.setText(data.getNickName());
        signday3.setText("累计签到" + data.getSignNum() + "天");
        if (data.getIdentifyFlag().equals("2")) {//vip
            ivVipTag3.setVisibility(View.VISIBLE);
        }else {
            ivVipTag3.setVisibility(View.GONE);
        }
    }

    /**
     * Each rank uses both a RelativeLayout and a LinearLayout, so both get the same visibility
     * value.
     */
    private void setRankVisibility(int rank1, int rank2, int rank3) {
        rvRank1.setVisibility(rank1);
        llRank1.setVisibility(rank1);
        rvRank2.setVisibility(rank2);
        llRank2.setVisibility(rank2);
        rvRank3.setVisibility(rank3);
        llRank3.setVisibility(rank3);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogWindowStyle();
    }

    private void applyDialogWindowStyle() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(com.dravitro.imsdk.R.style.MyDialogStyleBottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view field, so no view may be touched after this. The host
        // is told here as well, so a dismiss or back press also reaches finshDialog.
        super.onDestroyView();
        unbinder.unbind();
        signActivity.finshDialog();
    }

    @OnClick({R.id.ivClose, R.id.ivImage2, R.id.ivImage1, R.id.ivImage3, R.id.tvTotalSign, R.id.tvSchema})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Posts the ChallengeFinishEvent that matches nextType. An unknown but non-empty type
            // posts nothing yet still closes the dialog, and an empty type leaves it open.
            case R.id.tvSchema:
                if (signListData != null) {
                    SignListResponse.NextGo nextGo = signListData.getNextGo();
                    if (nextGo != null && !TextUtil.isEmpty(nextGo.getNextType())) {
                        if ("dynamic".equals(nextGo.getNextType())) {
                            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.dynamic));
                        } else if ("bbwall".equals(nextGo.getNextType())) {
                            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.bbwall));
                        } else if ("store".equals(nextGo.getNextType())) {
                            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.store));
                        } else if ("activity".equals(nextGo.getNextType())) {
                            EventBus.getDefault().post(new ChallengeFinishEvent(ChallengeFinishEvent.activity));
                        }
                        dismiss();
                        signActivity.finshDialog();
                    }
                }
                break;
            // Opens another member's profile only when the ranked member is not the signed-in
            // user, compared by the stored userid. showSignData makes this avatar visible only for
            // two or more ranked members, which get(1) relies on.
            case R.id.ivImage2:
                if (!SPConfig.getUserInfo(getActivity(), "userid").equals(
                        signListData.getClubSignRankList().get(1).getUserid())) {
                    OtherUserInfoActivity.startActivity(getActivity(), signListData.getClubSignRankList().get(1).getUserid());
                }
                break;
            case R.id.ivImage1:
                if (!SPConfig.getUserInfo(getActivity(), "userid").equals(
                        signListData.getClubSignRankList().get(0).getUserid())) {
                    OtherUserInfoActivity.startActivity(getActivity(), signListData.getClubSignRankList().get(0).getUserid());
                }
                break;
            case R.id.ivImage3:
                if (!SPConfig.getUserInfo(getActivity(), "userid").equals(
                        signListData.getClubSignRankList().get(2).getUserid())) {
                    OtherUserInfoActivity.startActivity(getActivity(), signListData.getClubSignRankList().get(2).getUserid());
                }
                break;
            // Both the total line and any avatar lead to the same full sign list.
            case R.id.tvTotalSign:
                openSignListDialog();
                break;
            case R.id.ivClose:
                dismiss();
                signActivity.finshDialog();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        openSignListDialog();
    }

    /**
     * Closes this dialog before the host shows the list dialog in its place.
     */
    private void openSignListDialog() {
        dismiss();
        signActivity.showSignListDialog();
    }
}
