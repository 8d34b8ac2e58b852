/*
 * Shows a bottom popup over the reader where the user picks one correction reason and sends it to
 * the server. The constructor inflates the layout and builds the reason grid in initViews. It also
 * halves the alpha of the whole reader window, and the overridden dismiss sets it back to 1. The
 * cancel button and a successful submit both close the popup through that override. Reasons come
 * from a string resource array, and item taps keep exactly one selected. Submit sends the selected
 * name with the reader's book and chapter ids and the reportSource given at construction.
 */
package org.geometerplus.android.fanleui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.geometerplus.android.fanleui.adapter.CorrectionReportAdapter;
import org.geometerplus.android.fanleui.bean.CorrectionReportBean;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.R;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

/**
 * 纠错popupwindow
 */


public class CorrectionReportPopupWindow extends PopupWindow {
    private LayoutInflater inflater;
    private View popupView;
    private FBReader reader;
    /**
     * Passed unchanged into the feedback request on submit.
     */
    private String reportSource="";
    private CorrectionReportAdapter adapter;
    private RecyclerView errorContentList;

    public CorrectionReportPopupWindow(final FBReader reader, String reportSource){
        super(reader);
        this.reader = reader;
        this.reportSource = reportSource;
        inflater = (LayoutInflater) reader.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_correctionn_report, null);
        setContentView(popupView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置动画效果
        setAnimationStyle(R.style.fbreader_setting_animation);
        setBackgroundDrawable(reader.getResources().getDrawable(R.color.black_50));
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Consuming ACTION_OUTSIDE stops the popup from running its own handling of touches
        // outside its content. Every other event returns false and is processed normally.
        setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                    return true;
                }
                return false;
            }
        });

        initViews();

        // This lowers the opacity of the reader's entire window, not just a scrim behind the
        // popup. The dismiss override has to reset alpha, or the reader stays half transparent
        // after the popup closes.
        WindowManager.LayoutParams lp = reader.getWindow().getAttributes();
        lp.alpha = 0.5f;
        reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        reader.getWindow().setAttributes(lp);
    }

    private void initViews() {
        errorContentList = (RecyclerView) popupView.findViewById(R.id.rv_error_content);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView tvSubmit = (TextView) popupView.findViewById(R.id.tv_submit);
        errorContentList.setLayoutManager(new GridLayoutManager(reader,2));
        String[] strings =popupView.getResources().getStringArray(R.array.reader_corection_report);
        List<String> strList = Arrays.asList(strings);
        // Each reason becomes a bean that holds only its name, so no reason is checked when the
        // popup opens.
        List<CorrectionReportBean> checkResultList = new ArrayList<>();
        for (int i = 0;i<strList.size();i++){
            CorrectionReportBean object = new CorrectionReportBean();
            object.setName(strList.get(i));
            checkResultList.add(object);
        }
        adapter = new CorrectionReportAdapter(checkResultList);
        errorContentList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: every flag is cleared, then the tapped one is set and the whole
                // grid is redrawn. Tapping the reason that is already selected leaves it selected.
                List<CorrectionReportBean> list = adapter.getData();
                for (int i = 0 ;i < list.size();i++){
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                adapter.notifyDataSetChanged();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the user submits without picking a reason, reportContent stays empty and the
                // request is still sent. If several were checked, the last one in list order would
                // win.
                List<CorrectionReportBean> list = adapter.getData();
                String reportContent = "";
                for (int i = 0 ;i < list.size();i++){
                    if (list.get(i).isCheck()){
                        reportContent = list.get(i).getName();
                    }
                }
                // The book id fills both of the first two id arguments. The popup closes only in
                // onSuccess, so after a failed request it stays open and keeps the selection.
                ReaderServerUtil.feedbackreport(reader, reader.getBooksId(),reader.getBooksId(),reader.getChapterid(),"1",reportSource,reportContent,"1","2","",new DefaultObserver<BaseResponse>(reader){
                                @Override
                                public void onSuccess(BaseResponse response) {
                                    ToastUtils.showShort("上报成功！");
                                    CorrectionReportPopupWindow.this.dismiss();
                                }
                            }
                );
            }
        });
    }

    /**
     * Reached from the cancel button, from a successful submit and from the platform's own dismiss
     * calls. It restores full window alpha once the popup is gone.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = reader.getWindow().getAttributes();
        lp.alpha = 1f;
        reader.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        reader.getWindow().setAttributes(lp);
    }

    /**
     * 显示悬浮窗
     * @param view 依赖的父视图
     */
    public void show(View view) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Gravity.BOTTOM with zero offsets places the popup flush with the bottom of the window
        // that holds view. The view serves only to find that window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

}
