/*
 * Binds avatar URLs into a row of overlapping circular heads. Each item loads its image and gets a
 * negative right margin so that the next head overlaps it; the last item gets no margin. The row
 * layout is passed in, and the constructor stores displayMode.
 */
package com.dravitro.mochareader.adapter.circle;

import android.widget.FrameLayout;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.mochareader.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 俱乐部成员头像加载
 */
public class ReadTogetherMemberListAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

    private int displayMode;

    public ReadTogetherMemberListAdapter(int layoutId,int displayMode){
        super(layoutId);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        GlideImageLoader.loadImageToHeader(item, (CircleImageView) helper.getView(R.id.iv_member_head));
        FrameLayout root = helper.getView(R.id.root);
        // New layout params are set on every bind, so a recycled view picks up the margin for its
        // current position.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 头像之间负边距叠放，最后一个不偏移
        if (helper.getAdapterPosition() ==getItemCount() - 1) {
            params.setMargins(0, 0, 0, 0);
        } else {
            // A -8 dp right margin pulls the next head 8 dp over this one; at density 3 that is
            // -24 px.
            params.setMargins(0, 0, DensityUtil.dp2px(-8), 0);
        }
        root.setLayoutParams(params);
    }
}
