/*
 * Binds one task row: the title, the description, an optional subtitle and the action button's
 * label, with the task's status string choosing the button's style and click behaviour. The
 * constructor's type argument sets the left margin of the content block once per holder. Button
 * taps go through TaskClickListener: goFinishTask for status "1" and getTaskReward for status "2",
 * each with the row's data position. Tasks marked needLogin pass Utils.validateUserPermission
 * before the callback runs. Reward taps also pass through DoubleUtils.isFastDoubleClick.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

/**
 * @desc 任务列表holder
 */
public class MyTaskViewHolder2 extends BaseViewHolder<QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity> {
    /**
     * Receives button taps; it may be null, and each click handler checks it before calling.
     */
    private TaskClickListener listener;
    TextView titleView;
    TextView descView;
    TextView subTitleView;
    /**
     * Public, unlike the other views, so code holding this holder can reach the action button
     * directly.
     */
    public TextView t_button;
    LinearLayout contentLayout;
    /**
     * 构造函数
     */
    public MyTaskViewHolder2(ViewGroup parent, TaskClickListener listener, String type) {
        super(parent, R.layout.item_task_list);
        this.listener=listener;
        titleView=$(R.id.t_title);
        descView=$(R.id.t_desc);
        subTitleView=$(R.id.t_sub_title);
        t_button=$(R.id.t_button);
        contentLayout=$(R.id.ll_content);
        // The cast requires ll_content's parent in item_task_list to be a RelativeLayout, or it
        // throws ClassCastException; the params object is changed in place.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Type "1" gives a 58dp left margin and "2" gives 20dp; any other value keeps the layout's
        // own margins, and a null type throws NullPointerException on the string switch.
        switch (type){
            case "1":
                params.setMargins(SizeUtils.dp2px(58),0,0,0);
                break;
            case "2":
                params.setMargins(SizeUtils.dp2px(20),0,0,0);
                break;
        }
    }
    @Override
    public void setData(final QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task) {
        titleView.setText(task.taskName);
        descView.setText(task.desc1);
        // An empty desc2 clears the subtitle explicitly, so a recycled row does not keep an
        // earlier task's text.
        if(!TextUtils.isEmpty(task.desc2)){
            subTitleView.setText(task.desc2);
        }else{
            subTitleView.setText("");
        }
        t_button.setText(task.buttonName);
        // Only statuses "1" to "4" restyle the button; any other value leaves the colour,
        // background and listener from whatever task this holder last showed, and a null status
        // throws NullPointerException.
        switch (task.status){
            case "1"://去完成任务
                t_button.setTextColor(getContext().getResources().getColor(R.color.white));
                t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
                // A new listener is set on each bind, so it always captures the task currently
                // bound to this row.
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With needLogin, the callback runs only if validateUserPermission returns
                        // true; this path has no fast-double-click guard.
                        if(task.needLogin){
                            if(Utils.validateUserPermission(getContext())){
                                if(listener!=null){
                                    listener.goFinishTask(getDataPosition(),task);
                                }
                            }
                        }else{
                            if(listener!=null){
                                listener.goFinishTask(getDataPosition(),task);
                            }
                        }
                    }
                });
                break;
            case "2"://领取奖励
                t_button.setTextColor(getContext().getResources().getColor(R.color.white));
                if(task.taskid.equals("luckhongbao2")){
                    t_button.setBackgroundResource(R.drawable.shape_50_color_red);
                }else{
                    t_button.setBackgroundResource(R.drawable.shape_50_color_red);
                }
                t_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(task.needLogin){
                            // The && short-circuits, so the double-click check runs only after the
                            // permission check passes.
                            if(Utils.validateUserPermission(getContext()) && !DoubleUtils.isFastDoubleClick()){
                                if(listener!=null){
                                    listener.getTaskReward(getDataPosition(),task);
                                }
                            }
                        }else{
                            // Tasks without needLogin skip the permission check but still ignore
                            // rapid repeat taps.
                            if(!DoubleUtils.isFastDoubleClick()){
                                if(listener!=null){
                                    listener.getTaskReward(getDataPosition(),task);
                                }
                            }
                        }
                    }
                });
                break;
            // Statuses "3" and "4" get the same grey style, and the listener is removed so a tap
            // does nothing.
            case "3":
                t_button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                t_button.setBackgroundResource(R.drawable.shape_50_white_border_divide);
                t_button.setOnClickListener(null);
                break;
            case "4":
                t_button.setTextColor(getContext().getResources().getColor(R.color.color_text3));
                t_button.setBackgroundResource(R.drawable.shape_50_white_border_divide);
                t_button.setOnClickListener(null);
                break;
        }
    }

    /**
     * Implemented by the owner of the row; pos is the value from getDataPosition, the row's index
     * in the adapter's data.
     */
    public interface TaskClickListener{
        void goFinishTask(int pos,QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task);
        void getTaskReward(int pos,QueryTaskSystem2Response.TaskListEntity.TaskInfoListEntity task);
    }
}
