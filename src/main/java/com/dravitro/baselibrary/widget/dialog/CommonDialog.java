/*
 * Builds a bottom-anchored dialog with two vertical lists that share one view: a caller-supplied
 * choice list, and a report list read from a string-array resource. The constructors inflate and
 * wire everything through initDialog. The show methods then pick which list is visible and set the
 * prompt text. Selections reach the caller through the CommonCallBackListener, which is handed to
 * both adapters. The cancel label dismisses the dialog.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.CommonDialogAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 通用Dialog布局
 */

public class CommonDialog extends Dialog implements View.OnClickListener {

    private RecyclerView selectRecycler;
    private RecyclerView reportRecycler;
    private CommonDialogAdapter selectAdapter;
    private CommonDialogAdapter reportAdapter;
    private TextView cancelView;
    private Activity activity;
    private TextView reasonText;
    View rootView;
    private RelativeLayout reportLayout;
    private View lineView;
    /**
     * Stays false unless the four-argument constructor sets it, and is read only when initDialog
     * builds the adapters.
     */
    private boolean adapterFlag;

    public CommonDialog(@NonNull Activity activity, List<String> data) {
        super(activity);
        this.activity = activity;
        initDialog(activity,data,true);
    }

    public CommonDialog(@NonNull Activity activity, List<String> data, boolean cancelFlag) {
        super(activity);
        this.activity = activity;
        initDialog(activity,data,cancelFlag);
    }

    public CommonDialog(@NonNull Activity activity, List<String> data, boolean cancelFlag, boolean adapterFlag) {
        super(activity);
        this.activity = activity;
        // Must be assigned before initDialog runs, because initDialog passes it to both adapters.
        this.adapterFlag = adapterFlag;
        initDialog(activity,data,cancelFlag);
    }

    /**
     * Runs from each constructor; calling it again would inflate a fresh view and replace both
     * adapters.
     */
    public void initDialog(Activity activity, List<String> data, boolean cancelFlag) {

        //去bar
        Window dialogWindow = this.getWindow();
        // Window features must be requested before setContentView adds content, so this call has
        // to come first.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_common_dialog, null);
        setContentView(rootView);

        // The report list always comes from resources and is built whatever data is passed, so
        // both report modes work even when data is null.
        String[] reports = this.activity.getResources().getStringArray(R.array.report_string);
        List<String> reportlist = Arrays.asList(reports);

        selectRecycler = rootView.findViewById(R.id.rv_select);
        reportRecycler = rootView.findViewById(R.id.rv_report);
        cancelView = rootView.findViewById(R.id.t_cancel);
        reasonText = rootView.findViewById(R.id.t_reason);
        reportLayout = rootView.findViewById(R.id.rl_report);
        lineView = rootView.findViewById(R.id.v_line);
        // The divider line is shown and hidden together with the cancel label, so no stray
        // separator is left when cancel is hidden.
        if (cancelFlag){
            cancelView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }else {
            cancelView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        selectRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        reportRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // With null data no select adapter exists; setNewListData and refreshItemData then have
        // nothing to act on, and listener wiring skips it.
        if (data != null) {
            selectAdapter = new CommonDialogAdapter(data, false, adapterFlag);
            selectRecycler.setAdapter(selectAdapter);
        }
        reportAdapter = new CommonDialogAdapter(reportlist, true, adapterFlag);
        reportRecycler.setAdapter(reportAdapter);
        cancelView.setOnClickListener(this);
        // Touching outside, or pressing back, closes the dialog whatever the cancel label's
        // visibility.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = dialogWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Full display width combined with bottom gravity makes the dialog span the screen edge to
        // edge at the bottom.
        params.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        // A transparent window background lets the inflated layout's own background and corners
        // show instead of the default dialog frame.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(params);
    }

    /**
     * The adapter built with its boolean set to false serves the select list and the one set to
     * true serves the report list; both receive the same listener.
     */
    public interface CommonCallBackListener {
        void selectPosition(int position, String str);
        void selectReportPosition(int position, String str);
    }

    public void showDialog() {
        reportRecycler.setVisibility(View.GONE);
        selectRecycler.setVisibility(View.VISIBLE);
        reportLayout.setVisibility(View.GONE);
        show();
    }

    /**
     * Unlike showReportDialog, this does not call show(). It switches an already visible dialog
     * over to the report list.
     */
    public void showReport() {
        reportRecycler.setVisibility(View.VISIBLE);
        selectRecycler.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        reasonText.setText("请选择举报原因");
    }

    public void showReportDialog() {
        reportRecycler.setVisibility(View.VISIBLE);
        selectRecycler.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        reasonText.setText("请选择举报原因");
        show();
    }

    /**
     * Reuses the report list with a delete prompt and, like showReport, leaves showing the dialog
     * to the caller.
     */
    public void showDelete() {
        reportRecycler.setVisibility(View.VISIBLE);
        selectRecycler.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        reasonText.setText("请选择删除原因");
    }

    public void showDeleteDialog() {
        reportRecycler.setVisibility(View.VISIBLE);
        selectRecycler.setVisibility(View.GONE);
        reportLayout.setVisibility(View.GONE);
        reasonText.setText("请选择删除原因");
        show();
    }

    /**
     * Requires the dialog to have been built with non-null data, since selectAdapter only exists
     * then.
     */
    public void setNewListData(List<String> strings) {
        selectAdapter.setNewData(strings);
    }

    public void refreshItemData(int position, String itemName) {
        selectAdapter.setData(position, itemName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.t_cancel) {
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained after construction. Call it after construction, because
     * the adapters only exist once initDialog has run.
     */
    public CommonDialog setCommentCallBackListener(CommonCallBackListener listener) {
        if (selectAdapter != null) {
            selectAdapter.setCommentCallBackListener(listener);
        }
        if (reportAdapter != null) {
            reportAdapter.setCommentCallBackListener(listener);
        }
        return this;
    }


}
