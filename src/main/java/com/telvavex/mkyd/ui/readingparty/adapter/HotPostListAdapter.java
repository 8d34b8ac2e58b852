/*
 * Binds hot posts to rows showing a title with an optional tag, agree and comment counts, the
 * author nickname, a relative reply time and an optional first image. Taps on rl_root are
 * registered as child clicks, so the caller handles them through the base adapter's child click
 * listener.
 */
package com.telvavex.mkyd.ui.readingparty.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TagTextView;
import com.mokafree.mkxs.R;

import java.util.Arrays;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class HotPostListAdapter extends BaseQuickAdapter<ReadingPartyPostResponse.PostList, BaseViewHolder> {
    public HotPostListAdapter() {
        super(R.layout.item_hot_post_list);
    }
    @Override
    protected void convert(BaseViewHolder helper, ReadingPartyPostResponse.PostList item) {
        TagTextView tagTextView = helper.getView(R.id.item_hot_post_tv_level);
        // Any level other than null or "0" adds the single tag 顶. Passing a null tag list shows
        // the title alone.
        if (item.getLevel() != null && !item.getLevel().equals("0")) {
            tagTextView.setContentAndTag(item.getPostTitle(), Arrays.asList("顶"));
        }else {
            tagTextView.setContentAndTag(item.getPostTitle(),null);
        }

        helper.setText(R.id.item_hot_post_tv_num,String.format(mContext.getString(R.string.reading_party_item_hot_post_tv_num),item.getAgreeNum(),item.getCommentNum()));
        helper.setText(R.id.item_hot_post_tv_nick_name,item.getNickName());
        helper.setText(R.id.item_hot_post_tv_time,TimeUtils.getFriendlyTimeSpanByNow(item.getReplyTime()));
        // Hidden first so a recycled row never keeps the previous post's image. It is shown again
        // only when an image path is found.
        helper.getView(R.id.item_hot_post_iv_post_img).setVisibility(View.GONE);
        if(!StringUtils.isEmpty(item.getPostImg())){
            // "[|]" is a regex character class that matches a literal pipe. Only the first path is
            // shown: "a.gif|b.jpg" shows a.gif after replaceGIFtoPNG. A string made only of pipes
            // splits to an empty array, which the length check skips.
            String[] img = item.getPostImg().split("[|]");
            if(img.length!=0){
                String postImg = img[0];
                helper.getView(R.id.item_hot_post_iv_post_img).setVisibility(View.VISIBLE);
                GlideImageLoader.loadRoundDefaultCornorImage(Utils.isGif(postImg)?Utils.replaceGIFtoPNG(postImg):postImg,(ImageView) helper.getView(R.id.item_hot_post_iv_post_img));
            }
        }
        helper.addOnClickListener(R.id.rl_root);
    }
}
