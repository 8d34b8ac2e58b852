/*
 * Binds reading-party posts into rows of item_read_party_discuss. Each bind sets the title with an
 * optional tag, a counts line, the author, the reply time, an optional first-image thumbnail, and
 * whether the divider line is shown. Every visible state is set on each call because
 * BaseQuickAdapter reuses row views for other posts.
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

public class ReadPartyDiscussAdapter extends BaseQuickAdapter<ReadingPartyPostResponse.PostList, BaseViewHolder> {

    public ReadPartyDiscussAdapter() {
        super(R.layout.item_read_party_discuss);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadingPartyPostResponse.PostList item) {
        TagTextView tagText = helper.getView(R.id.tv_discuss_title);
        // Level "0" or a missing level shows the bare title; any other level adds the "顶" tag.
        if(item.getLevel() == null || item.getLevel().equals("0")){
            tagText.setContentAndTag(item.getPostTitle(),null);
        }else{
            tagText.setContentAndTag(item.getPostTitle(), Arrays.asList("顶"));
        }
        // All three counts go through %s, so any value type is accepted; e.g. 120, 8 and 3 give
        // "120 阅读量 ｜ 8 赞 ｜ 3 回复".
        helper.setText(R.id.tv_zan_num,String.format("%s 阅读量 ｜ %s 赞 ｜ %s 回复",item.getReadNum(),item.getAgreeNum(),item.getCommentNum()));
        helper.setText(R.id.tv_discuss_name,item.getNickName());
        helper.setText(R.id.tv_discuss_time, TimeUtils.getFriendlyTimeSpanByNow(item.getReplyTime()));

        ImageView ivDiscuss = helper.getView(R.id.iv_discuss);
        // postImg may hold several URLs joined by '|'; only the first is shown.
        if(!(StringUtils.isEmpty(item.getPostImg()))) {
            ivDiscuss.setVisibility(View.VISIBLE);
            // "[|]" is a character class, so the pipe is split on literally; "a.png|b.png" gives
            // ["a.png", "b.png"].
            String[] imgUrls = item.getPostImg().split("[|]");
            // The array is empty only when the string is nothing but separators, e.g. "||",
            // because String.split drops trailing empty parts.
            if(imgUrls.length!=0) {
                String imgUrl=imgUrls[0];
                if(Utils.isGif(imgUrl)){
                    // GIF URLs are rewritten by Utils.replaceGIFtoPNG before loading, so the
                    // thumbnail loads the rewritten URL.
                    imgUrl = Utils.replaceGIFtoPNG(imgUrl);
                }
                GlideImageLoader.loadRoundDefaultCornorImage(imgUrl, ivDiscuss);
            }else{
                ivDiscuss.setVisibility(View.GONE);
            }
        }else{
            // With no image at all the view is INVISIBLE and keeps its space. The all-separator
            // case above uses GONE and gives up its space.
            ivDiscuss.setVisibility(View.INVISIBLE);
        }
        // The divider stays visible only when the adapter position equals the data size; e.g. with
        // 5 posts, only position 5 shows it.
        helper.setGone(R.id.line,!(helper.getAdapterPosition()==getData().size()));
    }
}
