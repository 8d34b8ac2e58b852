/*
 * Binds correction-report options: each row shows the option name and a checked or unchecked icon
 * taken from isCheck, and sends taps on ll_check_root to the adapter's child-click listener.
 */
package org.geometerplus.android.fanleui.adapter;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;

import java.util.List;

import org.geometerplus.android.fanleui.bean.CorrectionReportBean;
import org.geometerplus.zlibrary.ui.android.R;

public class CorrectionReportAdapter extends BaseQuickAdapter<CorrectionReportBean, BaseViewHolder> {

    public CorrectionReportAdapter(List<CorrectionReportBean> data) {
        super(R.layout.item_correction, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CorrectionReportBean item) {
        // A tap does not change isCheck here; the icon changes only after the bean is updated and
        // the row is bound again.
        helper.addOnClickListener(R.id.ll_check_root);
        helper.setText(R.id.tv_correction,item.getName());
        if( item.isCheck()){
            helper.setImageResource(R.id.iv_check,R.drawable.iv_check_pre);
        }else {
            helper.setImageResource(R.id.iv_check,R.drawable.iv_check_nor);
        }
    }
}
