/*
 * Lists one chapter's barrage comments, collapsed to five rows plus a "more" footer when there are
 * more than five; tapping the footer shows the whole list. Each row shows avatar, nickname,
 * content and identify/VIP badges. Tapping the avatar opens another user's profile, and tapping
 * the row opens a report dialog that sends the chosen reason to the server. moreEnabled is the
 * shared switch: row count, view types, footer count and divider visibility all read it, so
 * clearing it and refreshing moves the list from collapsed to expanded.
 */
package org.geometerplus.android.fanleui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BarrageSetResponse;

//弹幕内容adapter
public class MenuleftBarrageChildAdapter extends BaseContainerRecyclerAdapter<BarrageSetResponse.ListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener, BaseContainerRecyclerAdapter.OnFootClickListener {

    /**
     * Number of comment rows shown while collapsed.
     */
    private final int maxItemCount = 5;

    /**
     * True only while collapsed; decided in the constructor and cleared by the footer click, never
     * set back to true.
     */
    private boolean moreEnabled = true;

    private String bookId;

    /**
     * Kept in a field so the report success callback can dismiss it; each row click replaces it.
     */
    private CommonDialog dialog;

    public MenuleftBarrageChildAdapter(Context context, String bookId, List<BarrageSetResponse.ListBean> list) {
        super(context, list);
        setItemType(R.layout.item_menu_left_bragge_child);
        setOnItemClickListener(this);
        this.bookId = bookId;
        // Collapses only when there are more than five items: 6 items give a collapsed list with a
        // footer, while 5 give a plain list and no footer is registered.
        moreEnabled = list.size() > maxItemCount;
        if (moreEnabled) {
            setFootType(R.layout.item_menu_left_bragge_more);
            setOnFootClickListener(this);
        }
    }

    @Override
    protected int getDefItemViewCount() {
        if (moreEnabled) {
            // While collapsed, the count is fixed by getItemLayouts, not by the data size.
            return getItemLayouts();
        }
        return  super.getDefItemViewCount();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The last slot of the collapsed list takes the footer view type in place of a sixth
        // comment row.
        if (moreEnabled && position == getItemLayouts() - 1) {
            // footer view type
            return 819;
        }
        return super.getDefItemViewType(position);
    }

    private int getItemLayouts() {
        // With no header and no load-more view, the collapsed count is 0 + 5 + 1 + 0 = 6 slots:
        // five comments and the footer.
        return getHeaderLayoutCount() + maxItemCount + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getFooterLayoutCount() {
        // Reports no footer once expanded, so the base count and layout drop it after the footer
        // click.
        return moreEnabled ? super.getFooterLayoutCount() : 0;
    }

    @Override
    protected void onBindFootViewHolder(BaseViewHolder holder) {
        //日夜切换
        onoffThemeFoot(holder);
    }

    @Override
    protected void convert(BaseViewHolder holder, final BarrageSetResponse.ListBean item) {
        holder.setText(R.id.item_main_left_bragge_tv_nikname, item.getNickName());
        holder.setText(R.id.item_main_left_bragge_tv_content, item.getContent());
        CommonHeaderView header = holder.getView(R.id.item_main_left_bragge_iv_pic);
        Glide.with(mContext).load(item.getHeadPic()).into(header.getImgHead());
        if ("2".equals(item.getIdentifyFlag())) {
            header.setIsIdentify(1);
        } else {
            header.setIsIdentify(0);
        }
        if (item.getVipFlag()==1){
            header.setIsVip(1);
        }else {
            header.setIsVip(0);
        }
        // While collapsed, the row just above the footer (position 4 in the six-slot example) gets
        // the opposite divider setting from every other row; once expanded, all rows, including
        // the last, get the same setting.
        if(moreEnabled && holder.getAdapterPosition()== getItemLayouts()-2){
            holder.setGone(R.id.item_main_left_bragge_v_line,false);
        }else{
            holder.setGone(R.id.item_main_left_bragge_v_line,true);
        }
        holder.getView(R.id.item_main_left_bragge_iv_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar click does nothing on the current user's own comments.
                if(!SPConfig.getUserInfo(getContext(), "userid").equals(item.getUserid()))
                ARouter.getInstance().build("/app/activity/user_info_orther")
                        .withString("otherUserid", item.getUserid()).navigation();
            }
        });

        //日夜切换
        onoffTheme(holder);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Report reasons come from a string array resource; the chosen reason's text is sent as
        // the report content.
        List<String> list = Arrays.asList(mContext.getResources().getStringArray(R.array.reader_barrage_report));
        dialog = new CommonDialog((Activity)mContext, list);
        dialog.showDialog();
        dialog.setCommentCallBackListener(new CommonDialog.CommonCallBackListener() {
            @Override
            public void selectPosition(int selected, String content) {
                //举报
                final BarrageSetResponse.ListBean item = getItem(position);
                // Both casts require mContext to be an RxAppCompatActivity, which is also an
                // Activity; the constructor's context must meet this for reporting to work.
                ReaderServerUtil.feedbackreport((RxAppCompatActivity)mContext, item.getBarrageid(), bookId,
                        item.getChapterid(), item.getPosition(), item.getContent(), content, "3" , "6", item.getUserid(), new DefaultObserver<BaseResponse>(mContext) {

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ToastUtils.showShort("上报成功");
                        // The dialog is closed only on success; any other outcome is left to
                        // DefaultObserver and the dialog stays open.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void selectReportPosition(int position, String str) {
            }
        });
    }

    @Override
    public void onFootClick(View v) {
        // With the flag cleared, the count falls back to the base class, the footer count drops to
        // 0, and the full refresh rebinds every row so dividers are recomputed.
        moreEnabled = false;
        notifyDataSetChanged();
    }
    public void onoffTheme(BaseViewHolder holder){
        if (ThemeStyle.getStyle()== Style.LIGHT){
            holder.setTextColor(R.id.item_main_left_bragge_tv_nikname,mContext.getResources().getColor(R.color.color_text1));
            holder.setTextColor(R.id.item_main_left_bragge_tv_content,mContext.getResources().getColor(R.color.color_99000000));
        }else {
            holder.setTextColor(R.id.item_main_left_bragge_tv_nikname,mContext.getResources().getColor(R.color.color_99ffffff));
            holder.setTextColor(R.id.item_main_left_bragge_tv_content,mContext.getResources().getColor(R.color.color_59ffffff));

        }
    }
    /**
     * The footer's text color, arrow drawable and divider line color are all switched on the same
     * light/dark check as the comment rows.
     */
    public void onoffThemeFoot(BaseViewHolder holder){
        TextView textView = holder.getView(R.id.tv_bragge_more);
        if (ThemeStyle.getStyle()== Style.LIGHT){
            textView.setTextColor(mContext.getResources().getColor(R.color.color_99000000));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_down_more_arrow_white), null);
            holder.setBackgroundColor(R.id.tv_bragge_line,mContext.getResources().getColor(R.color.color_1f000000));
        }else {
            textView.setTextColor(mContext.getResources().getColor(R.color.color_99ffffff));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.ic_down_more_arrow_black), null);
            holder.setBackgroundColor(R.id.tv_bragge_line,mContext.getResources().getColor(R.color.color_1fffffff));
        }
    }
}
