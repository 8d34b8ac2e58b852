/*
 * Shows one task from the second task system: title, description, an optional subtitle and a
 * status-driven button. The constructor indents the content block by a style code. setData fills
 * the text and maps status "1" to a finish callback, "2" to a reward callback guarded against
 * rapid repeat taps, and "3" or "4" to a disabled grey button. Callbacks go to the
 * TaskClickListener given at construction, with the data position read at tap time.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public class MyTaskViewHolder2 extends BaseViewHolder<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> {

    private TaskClickListener clickListener;

    TextView titleView;
    TextView descView;
    TextView subTitleView;
    public TextView t_button;
    LinearLayout contentLayout;

    public MyTaskViewHolder2(ViewGroup parent, TaskClickListener clickListener, String style){
        super(parent, R.layout.item_task_list);
        this.clickListener=clickListener;
        titleView=$(com.dravitro.imsdk.R.id.t_title);
        descView=$(com.dravitro.imsdk.R.id.t_desc);
        subTitleView=$(R.id.t_sub_title);
        t_button=$(com.dravitro.imsdk.R.id.t_button);
        contentLayout=$(R.id.ll_content);
        // The margins are written into the params object the view already holds, without a new
        // setLayoutParams call.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Style "1" indents 58dp and "2" indents 20dp; any other style keeps the layout's own
        // margins. The style is fixed for the holder's life, since only the constructor reads it.
        switch (style){
            case "1":
                lp.setMargins(SizeUtils.dp2px(58),0,0,0);
                break;
            case "2":
                lp.setMargins(SizeUtils.dp2px(20),0,0,0);
                break;
        }
    }

    @Override
    public void setData(final QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity entity) {
        titleView.setText(entity.taskName);
        descView.setText(entity.desc1);

        // An empty desc2 sets empty text rather than skipping the call, so a recycled row never
        // shows another task's subtitle.
        if(!TextUtils.isEmpty(entity.desc2)){
            subTitleView.setText(entity.desc2);
        }else{
            subTitleView.setText("");
        }
        t_button.setText(entity.buttonName);

        // A status outside 1 to 4 leaves the button look and listener from the previous bind.
        switch (entity.status){
            case "1":
                //1:待完成
                t_button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
                t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50);
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login-gated tasks reach goFinishTask only after
                        // Utils.validateUserPermission returns true; no double-tap guard is
                        // applied on this path.
                        if(entity.needLogin){
                            if(Utils.validateUserPermission(getContext())) {
                                if (clickListener != null) {
                                    clickListener.goFinishTask(getDataPosition(), entity);
                                }
                            }
                        } else{
                            if (clickListener != null) {
                                clickListener.goFinishTask(getDataPosition(), entity);
                            }
                        }
                    }
                });
                break;
            case "2":
                // 2:已完成待领取
                t_button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
                if(entity.taskid.equals("luckhongbao2")){
                    t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_color_red);
                }else{
                    t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_color_red);
                }
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same login gate, plus DoubleUtils.isFastDoubleClick dropping rapid
                        // repeats so getTaskReward is not called twice in quick succession.
                        if(entity.needLogin){
                            if(Utils.validateUserPermission(getContext())) {
                                if (DoubleUtils.isFastDoubleClick()) {
                                    return;
                                }else{
                                    if (clickListener != null) {
                                        clickListener.getTaskReward(getDataPosition(), entity);
                                    }
                                }
                            }
                        } else{
                            if (DoubleUtils.isFastDoubleClick()) {
                                return;
                            }else{
                                if (clickListener != null) {
                                    clickListener.getTaskReward(getDataPosition(), entity);
                                }
                            }
                        }
                    }
                });
                break;
            case "3":
                // 3:已领取
                t_button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_white_border_divide);
                // Claimed tasks lose their click handler; status "4" below gets the same grey,
                // inert look.
                t_button.setOnClickListener(null);
                break;
            case "4":
                t_button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                t_button.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_50_white_border_divide);
                t_button.setOnClickListener(null);
                break;
        }

    }

    /**
     * Both callbacks receive the data position and the bound entity; acting on them is left to the
     * implementer.
     */
    public interface TaskClickListener {

        void goFinishTask(int pos, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity entity);

        void getTaskReward(int pos, QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity entity);
    }

}
