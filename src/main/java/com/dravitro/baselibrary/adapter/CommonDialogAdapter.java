package com.dravitro.baselibrary.adapter;

import android.view.View;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of CommonDialog: one text per option. A tap reports the option to the dialog's
 * listener, as a report reason when this is the report list. highlight shows the options in the
 * accent colour (lists of choices such as a target or a number of days).
 */
public class CommonDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {
    private final boolean isReport;
    private final boolean highlight;
    private CommonDialog.CommonCallBackListener listener;

    public CommonDialogAdapter(List<String> data, boolean isReport, boolean highlight) {
        // The list is copied, so later changes to the caller's list do not change the rows. data
        // must not be null.
        super(R.layout.item_common_dialog, new ArrayList<>(data));
        this.isReport = isReport;
        this.highlight = highlight;
        // The adapter handles its own taps.
        setOnItemClickListener(this);
    }

    public void setCommentCallBackListener(CommonDialog.CommonCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        // All rows share one colour, picked once by highlight.
        helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(
                highlight ? R.color.color_main_tone : R.color.color_text1));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        // isReport only picks which callback gets the tap; both receive the position and its text.
        if (isReport) {
            listener.selectReportPosition(position, getItem(position));
        } else {
            listener.selectPosition(position, getItem(position));
        }
    }
}
