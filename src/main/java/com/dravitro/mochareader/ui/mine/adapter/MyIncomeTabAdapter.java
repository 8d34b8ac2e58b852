/*
 * Binds each income record to the item_income_record layout, showing nickname, avatar and amount.
 * A content line and a relative time follow, and the fields they are taken from depend on the
 * income type code.
 */
package com.dravitro.mochareader.ui.mine.adapter;

import android.content.Context;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;

import de.hdodenhof.circleimageview.CircleImageView;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyIncomeRecoedResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MyIncomeTabAdapter extends BaseQuickAdapter<MyIncomeRecoedResponse.IncomeRecordsListBean, BaseViewHolder> {

    private Context context;

    public MyIncomeTabAdapter(Context context) {
        super(R.layout.item_income_record);
        this.context = context;
    }

    /**
     * Fills one row. The money value is divided by 100.0 before formatting, so 1250 is formatted
     * from 12.5 and followed by the currency label.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyIncomeRecoedResponse.IncomeRecordsListBean item) {
        //昵称
        helper.setText(R.id.tv_nick_Name, item.getNickName());
        // 金额
        helper.setText(R.id.tvIncomeNum, String.format("%s元", StringUtils.formatDouble(item.getMoney() / 100.0)));
        CircleImageView ivHead = helper.getView(R.id.ivHead);
        GlideImageLoader.display(item.getHeadPic(), ivHead);
        // Only the codes "1", "2" and "3" set the content and time lines; a null type matches none
        // of them because the constant is on the left of equals.
        if ("1".equals(item.getIncomeType())) {
            // 打赏
            helper.setText(R.id.tv_content, String.format("打赏了你%s书币", item.getCupNum()));
            helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getRewardTime()));
        } else if ("2".equals(item.getIncomeType())) {
            // Type "2" shows the server message as it is and takes its time from the edit time.
            helper.setText(R.id.tv_content, item.getMsg());
            helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getEditTime()));
        } else if ("3".equals(item.getIncomeType())) {
            // 购买
            helper.setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.getOrderTime()));
            // A chapterids of "0" means the whole book was bought. Otherwise the comma count
            // decides: "12,13" splits into 2 parts and shows the batch label, while "12" is shown
            // as a single chapter number.
            if (item.getChapterids().equals("0")) {
                helper.setText(R.id.tv_content, String.format("购买了《%s》", item.getBookName()));
            } else {
                if (item.getChapterids().split(",").length > 1) {
                    helper.setText(R.id.tv_content, String.format("购买了《%s》批量购买", item.getBookName()));
                } else {
                    helper.setText(R.id.tv_content, String.format("购买了《%s》第%s章", item.getBookName(), item.getChapterids()));
                }
            }
        }
    }
}
