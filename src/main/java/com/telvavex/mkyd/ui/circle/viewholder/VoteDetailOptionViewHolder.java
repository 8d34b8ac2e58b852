/*
 * Binds one option of a vote's detail page: its text, vote share, vote count, and the avatars of
 * users who chose it. Users are shown in one of two views, picked by the item's `isExpand` flag.
 * The collapsed view is a horizontal `RecyclerView` whose adapter reports an expand tap. The
 * expanded view is a `TagFlowLayout` that shows every user plus a trailing collapse tag. Row taps,
 * expand taps and collapse taps all go to `VoteDetailOptionClick` with the adapter position read
 * at click time, and the holder never changes `isExpand` itself.
 */
package com.telvavex.mkyd.ui.circle.viewholder;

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
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.VoteDetailOptionUserAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailOptionsResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;

/**
 * `cb_check`, `t_vote_num` and `t_percent` are public, and `setData` never sets the checkbox. Its
 * checked state is therefore managed by code outside this holder.
 */
public class VoteDetailOptionViewHolder extends BaseViewHolder<VoteDetailOptionsResponse.OptionListEntity> {
    RelativeLayout optionRoot;
    public CheckBox cb_check;
    TextView titleText;
    public TextView t_vote_num, t_percent;
    TagFlowLayout userFlowLayout;
    RecyclerView userRecyclerView;
    /**
     * This list is reused across binds and is rebuilt on each bind that has users. It holds the
     * option's users followed by one empty entity that acts as the collapse tag.
     */
    private List<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity> userInfos = new ArrayList<>();
    private VoteDetailOptionClick listener;

    public VoteDetailOptionViewHolder(ViewGroup parent,VoteDetailOptionClick listener) {
        super(parent, R.layout.item_vote_detail_option);
        this.listener=listener;
        optionRoot = (RelativeLayout) $(R.id.rl_option_root);
        cb_check = (CheckBox) $(R.id.cb_check);
        titleText = (TextView) $(R.id.t_title);
        t_vote_num = (TextView) $(R.id.t_vote_num);
        t_percent = (TextView) $(R.id.t_percent);
        userRecyclerView = (RecyclerView) $(R.id.recyclerView);
        userFlowLayout = (TagFlowLayout) $(R.id.flowlayout);
        // The checkbox ignores taps, so selecting an option goes through the row click on
        // `optionRoot` instead.
        cb_check.setClickable(false);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The gap between avatars is the screen width minus 20dp and 270dp, divided by 9, using
        // integer division. For example, a 1080px screen at 3x density gives (1080 - 60 - 810) / 9
        // = 23px. The edge and start padding are turned off, so the gap is added only between
        // items.
        int spaceWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20) - SizeUtils.dp2px(270)) / 9;
        SpaceDecoration itemDecoration = new SpaceDecoration(spaceWidth);
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(false);
        userRecyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void setData(final VoteDetailOptionsResponse.OptionListEntity item) {
        titleText.setText(item.content);
        // `votePer` is formatted by `Utils.formatDouble1` with a percent sign appended, and the
        // vote count gets a fixed unit suffix.
        t_percent.setText(Utils.formatDouble1(item.votePer)+"%");
        t_vote_num.setText(item.voteNum+"票");
        optionRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.optionRootClick(getAdapterPosition(),item);
                }
            }
        });
        // A null or empty user list hides both user views, so a recycled holder shows no avatars
        // from an earlier option.
        if(item.userInfoList==null || item.userInfoList.size()==0){
            userRecyclerView.setVisibility(View.GONE);
            userFlowLayout.setVisibility(View.GONE);
        }else{
            // A new adapter is created on every bind. Its expand callback captures this bind's
            // item and forwards it as `optionExpandClick`.
            VoteDetailOptionUserAdapter adapter = new VoteDetailOptionUserAdapter(getContext(), new VoteDetailOptionUserAdapter.ExpandClick() {
                @Override
                public void userExpand() {
                    if(listener!=null){
                        listener.optionExpandClick(getAdapterPosition(),item);
                    }
                }
            });
            userRecyclerView.setAdapter(adapter);
            adapter.setList(item.userInfoList);
            adapter.notifyDataSetChanged();
            // This visibility is only provisional, because the `isExpand` check at the end of the
            // method decides which of the two views stays visible.
            userRecyclerView.setVisibility(View.VISIBLE);

            // The empty entity is appended after the real users. For example, three users give
            // four tags, and position 3 becomes the collapse icon.
            userInfos.clear();
            userInfos.addAll(item.userInfoList);
            userInfos.add(new VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity());
            userFlowLayout.setAdapter(new TagAdapter<VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity>(userInfos) {

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public View getView(FlowLayout parent, int position, VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity entity) {
                    return getTagView(parent, position, entity);
                }


                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                protected View getTagView(FlowLayout parent, int position, VoteDetailUserListResponse.VoteUserInfoListEntity.UserInfoListEntity entity) {
                    // Each tag view is inflated without a parent and is handed back to the flow
                    // layout to be added.
                    View view= LayoutInflater.from(getContext()).inflate(R.layout.item_vote_detail_user_detail,null);
                    CircleImageView headImage = (CircleImageView) view.findViewById(R.id.img_head);
                    TextView nickNameText = (TextView) view.findViewById(R.id.t_nickname);
                    // The last position is the appended placeholder, so its empty fields are never
                    // read. It only shows the collapse icon and hides the nickname.
                    if(position==userInfos.size()-1){
                        headImage.setImageResource(R.drawable.icon_vote_collapse);
                        nickNameText.setVisibility(View.GONE);
                    }else{
                        nickNameText.setVisibility(View.VISIBLE);
                        GlideImageLoader.loadImageToCircleHeader(entity.headPic,headImage);
                        nickNameText.setText(entity.nickName);
                    }
                    return view;
                }
            });

            userFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int pos, FlowLayout parent) {
                    // Only a tap on the trailing collapse tag fires a callback, and taps on user
                    // avatars do nothing here. The method returns false for every tap.
                    if(pos==userInfos.size()-1){
                        if(listener!=null){
                            listener.optionCollapseClick(getAdapterPosition(),item);
                        }
                    }
                    return false;
                }
            });
            // An expanded option shows the full flow layout with its collapse tag. A collapsed
            // option shows the single horizontal row.
            if(item.isExpand){
                userRecyclerView.setVisibility(View.GONE);
                userFlowLayout.setVisibility(View.VISIBLE);
            }else{
                userRecyclerView.setVisibility(View.VISIBLE);
                userFlowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * All three callbacks receive the adapter position at click time and the option captured by
     * the bind that set up the listener.
     */
    public interface VoteDetailOptionClick {
        void optionRootClick(int position, VoteDetailOptionsResponse.OptionListEntity data);
        void optionExpandClick(int position, VoteDetailOptionsResponse.OptionListEntity data);
        void optionCollapseClick(int position, VoteDetailOptionsResponse.OptionListEntity data);

    }
}
