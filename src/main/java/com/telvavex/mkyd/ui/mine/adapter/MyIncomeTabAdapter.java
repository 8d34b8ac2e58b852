/*
 * Binds one income record into item_income_record. It sets the nickname, description and a
 * relative time, loads the avatar into a CommonHeaderView, sets identity and VIP badges from
 * flags, and writes a signed amount whose unit and scaling depend on moneyType. toRoundedInt
 * supplies the whole-number amounts.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.mokafree.mkxs.R;

import java.math.BigDecimal;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.IncomeRecordResponse;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

public class MyIncomeTabAdapter extends BaseQuickAdapter<IncomeRecordResponse.IncomeRecordsList,  BaseViewHolder> {
    private Context context;

    public MyIncomeTabAdapter(Context context) {
        super(R.layout.item_income_record);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, IncomeRecordResponse.IncomeRecordsList item) {
        // The calls are chained because each setText returns the helper.
        helper.setText(R.id.tv_nick_Name, item.nickName)
                .setText(andes.android.net.R.id.tv_content, item.desc)
                .setText(R.id.tv_time, TimeUtils.getFriendlyTimeSpanByNow(item.time));

        CommonHeaderView headerView = (CommonHeaderView) helper.getView(R.id.ivHead);
        GlideImageLoader.loadImageToHeader(item.headPic, headerView.getImgHead());

        // Only identifyFlag "2" shows the identity mark (1). "1", any other value and null all
        // give 0; calling equals on the literal keeps null from throwing.
        if ("1".equals(item.identifyFlag)) {
            headerView.setIsIdentify(0);
        } else if ("2".equals(item.identifyFlag)) {
            headerView.setIsIdentify(1);
        } else {
            headerView.setIsIdentify(0);
        }

        // A vipFlag of exactly 1 shows the VIP mark; every other value clears it.
        if (item.vipFlag==1) {
            headerView.setIsVip(1);
        } else {
            headerView.setIsVip(0);
        }
        // C1 and C3 show money rounded to a whole number; C2 treats money as hundredths, so 250
        // becomes 2.5 before formatting. Any other moneyType does not set tvIncomeNum.
        if ("C1".equals(item.moneyType)) {
            //书豆
            helper.setText(R.id.tvIncomeNum, String.format("+%s书豆", toRoundedInt(item.money)));
        } else if ("C2".equals(item.moneyType)) {
            //元
            helper.setText(R.id.tvIncomeNum, String.format("+%s元", StringUtils.formatDouble(item.money / 100.0)));
        } else if ("C3".equals(item.moneyType)) {
            helper.setText(R.id.tvIncomeNum, String.format("+%s书币", toRoundedInt(item.money)));

        }


    }

    /**
     * 四舍五入double值
     */
    private int toRoundedInt(double v) {
        // new BigDecimal(double) takes the exact binary value, and HALF_UP then rounds it: 2.5
        // gives 3, -2.5 gives -3 and 2.49 gives 2. NaN or infinity throws from the constructor,
        // and a result outside int range throws NumberFormatException from parseInt.
        BigDecimal decimal = new BigDecimal(v);
        BigDecimal bigDecimal = decimal.setScale(0, BigDecimal.ROUND_HALF_UP);
        String s = bigDecimal.toString();
        return Integer.parseInt(s);
    }
}
