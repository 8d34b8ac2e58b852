/*
 * Shows a list dialog with cancel and confirm buttons. Confirm reports the adapter's selected
 * position to an OnDialogClickListener. The data and the max count are only stored by the setters
 * and are read when onCreate builds the adapter. Both setters must therefore be called before the
 * dialog is first shown.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.CommonListAdapter;
import com.dravitro.baselibrary.container.BaseDialog;

import java.util.List;

/**
 * Des:   通用dialog
 */
public class CommonListDialog extends BaseDialog implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TextView cancelView, confirmView;
    private List<String> data;
    private CommonListAdapter adapter;
    /**
     * Defaults to 0 and is passed to the adapter in onCreate; changing it after creation has no
     * effect on the list.
     */
    private int maxCount = 0;

    public CommonListDialog(Context context) {
        super(context, R.style.style_default_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_list_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recycler);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Auto-measure lets the RecyclerView size itself to its items inside the dialog.
        layoutManager.setAutoMeasureEnabled(true);
        // Data set after this point does not reach the adapter, because the list reference is
        // captured here.
        adapter = new CommonListAdapter(mContext, data);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter.setMaxCount(maxCount));
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public CommonListDialog setData(List<String> data) {
        this.data = data;
        return this;
    }


    public CommonListDialog setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Confirm only dismisses when a listener is set; with no listener the tap does nothing,
        // while cancel always dismisses.
        if (v.getId() == R.id.tv_confirm) {
            if (clickListener != null) {
                clickListener.onDialogConfirm(adapter.getSelected());
                dismiss();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    private OnDialogClickListener clickListener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnDialogClickListener {
        void onDialogConfirm(int position);
    }
}
