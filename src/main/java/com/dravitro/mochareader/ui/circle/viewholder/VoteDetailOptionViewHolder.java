/*
 * Binds one option of a vote detail screen: its text, vote percentage and count, and the users who
 * chose it. The users appear in one of two views, chosen by the entity's isExpand flag. One is a
 * horizontal RecyclerView whose adapter offers an expand tap; the other is a wrapping
 * TagFlowLayout that lists every user followed by a collapse tile. Row, expand and collapse taps
 * go to VoteDetailOptionClick with the position read at tap time. The holder never changes
 * isExpand itself, so switching views relies on the entity being updated and the row rebound. A
 * null or empty user list hides both views.
 */
package com.dravitro.mochareader.ui.circle.viewholder;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.adapter.VoteDetailOptionUserAdapter;
import com.dravitro.mochareader.widget.flowlayout.FlowLayout;
import com.dravitro.mochareader.widget.flowlayout.TagAdapter;
import com.dravitro.mochareader.widget.flowlayout.TagFlowLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailOptionsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;

public class VoteDetailOptionViewHolder extends BaseViewHolder<VoteDetailOptionsResponse.OptionListEntity> {

    RelativeLayout rootLayout;
    public CheckBox cb_check;
    TextView contentText;
    public TextView t_vote_num, t_percent;
    RecyclerView userRecycler;
    TagFlowLayout flowLayout;
    private VoteDetailOptionClick clickListener;

    /**
     * Backing list for the flow layout, reused across binds. It holds the option's users plus one
     * empty placeholder at the end, whose index marks the collapse tile.
     */
    private List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> userList = new ArrayList<>();

    public VoteDetailOptionViewHolder(ViewGroup parent, VoteDetailOptionClick clickListener) {
        super(parent, R.layout.item_vote_detail_option);
        this.clickListener = clickListener;

        rootLayout = $(R.id.rl_option_root);
        cb_check = $(R.id.cb_check);
        contentText = $(R.id.t_title);
        t_vote_num = $(R.id.t_vote_num);
        t_percent = $(R.id.t_percent);
        userRecycler = $(R.id.recyclerView);
        flowLayout = $(R.id.flowlayout);

        // User taps cannot toggle the box, so its checked state only changes from code, while taps
        // on the option are handled by rootLayout's listener.
        cb_check.setClickable(false);

        userRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        //头像间距
        int spaceWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) - SizeUtils.dp2px(270)) / 9;

        // The gap splits the screen width left after 20dp and 270dp into nine parts. For example,
        // a 1080px screen at density 3 gives (1080 - 60 - 810) / 9 = 23px, with edge and start
        // padding turned off.
        SpaceDecoration itemDecoration = new SpaceDecoration(spaceWidth);
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        userRecycler.addItemDecoration(itemDecoration);
    }

    @Override
    public void setData(final VoteDetailOptionsResponse.OptionListEntity response) {

        contentText.setText(response.content);
        // votePer is formatted by Utils.formatDouble1 before the percent sign is appended, and the
        // vote count gets the "票" suffix.
        t_percent.setText(Utils.formatDouble1(response.votePer) + "%");
        t_vote_num.setText(response.voteNum + "票");

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.optionRootClick(getAdapterPosition(), response);
            }
        });

        // Both user views are filled only when there is at least one user; the else branch hides
        // them both.
        if (response.userInfoList != null && response.userInfoList.size() != 0) {

            // A new adapter is built on every bind so that its expand callback captures this
            // bind's response and reports it with the position at tap time.
            VoteDetailOptionUserAdapter userAdapter = new VoteDetailOptionUserAdapter(getContext(), new VoteDetailOptionUserAdapter.ExpandClick() {
                @Override
                public void userExpand() {
                    if (null != clickListener)
                        clickListener.optionExpandClick(getAdapterPosition(), response);
                }
            });

            userRecycler.setAdapter(userAdapter);
            userAdapter.setList(response.userInfoList);
            userAdapter.notifyDataSetChanged();

            userRecycler.setVisibility(View.VISIBLE);

            // Clearing first stops users of a previously bound option from staying in the reused
            // list. For example, three users give a list of four entries, with index 3 as the
            // collapse tile.
            userList.clear();
            userList.addAll(response.userInfoList);
            // The appended entity carries no head picture or nickname; it only fills the last
            // slot, which getView turns into the collapse icon.
            userList.add(new VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity());

            flowLayout.setAdapter(new TagAdapter<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity>(userList) {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public View getView(FlowLayout parent, int position, VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity userInfoListEntity) {
                    return createUserView(parent, position, userInfoListEntity);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View createUserView(FlowLayout parent, final int position, final VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity userInfoListEntity) {
                    View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_vote_detail_user_detail, null);

                    CircleImageView img_head = (CircleImageView) convertView.findViewById(R.id.img_head);
                    TextView t_nickname = (TextView) convertView.findViewById(R.id.t_nickname);

                    // The last-index check reads the current size of userList, so it follows the
                    // placeholder appended in setData.
                    if (position == userList.size() - 1) {

                        img_head.setImageResource(R.drawable.icon_vote_collapse);
                        t_nickname.setVisibility(View.GONE);
                    } else {
                        t_nickname.setVisibility(View.VISIBLE);

                        GlideImageLoader.loadImageToCircleHeader(userInfoListEntity.headPic, img_head);
                        t_nickname.setText(userInfoListEntity.nickName);
                    }

                    return convertView;
                }
            });

            // Only a tap on the final placeholder tile is reported, as optionCollapseClick; taps
            // on user tiles trigger no callback here.
            flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (position == userList.size() - 1) {
                        if (null != clickListener)
                            clickListener.optionCollapseClick(getAdapterPosition(), response);
                    }

                    return false;
                }
            });

            // Exactly one of the two views is visible: the expanded state shows the full flow
            // layout with its collapse tile, and the collapsed state shows the horizontal strip.
            if (response.isExpand) {
                userRecycler.setVisibility(View.GONE);
                flowLayout.setVisibility(View.VISIBLE);
            } else {
                userRecycler.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.GONE);
            }
        } else {
            userRecycler.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        }
    }

    /**
     * All three callbacks take the adapter position first and the option entity second.
     */
    public interface VoteDetailOptionClick {

        void optionRootClick(int position, VoteDetailOptionsResponse.OptionListEntity response);

        void optionExpandClick(int position, VoteDetailOptionsResponse.OptionListEntity response);

        void optionCollapseClick(int position, VoteDetailOptionsResponse.OptionListEntity response);
    }
}
