/*
 * Shows one ordinary task row with a title, two description lines and an action button whose look
 * and tap follow the status string: "1" sends goFinishTask, "2" sends getTaskReward, "3" disables
 * the button. Both callbacks go to the TaskClickListener given at construction, with the data
 * position read at tap time.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.luck.picture.lib.tools.DoubleUtils;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;

public class MyTaskSignOtherViewHolder extends BaseViewHolder<MyTaskResponse.TaskListEntity> {
    
    TaskClickListener clickListener;
    
    TextView titleView;
    TextView descView;
    TextView descView2;
    public TextView t_button;
    
    public MyTaskSignOtherViewHolder(ViewGroup parent,TaskClickListener clickListener){
        super(parent, com.mokafree.mkxs.R.layout.item_my_task_other);
        this.clickListener=clickListener;
        titleView=$(R.id.t_title);
        descView=$(R.id.t_desc);
        descView2=$(com.mokafree.mkxs.R.id.t_desc2);
        t_button=$(R.id.t_button);
    }
    
    @Override
    public void setData(final MyTaskResponse.TaskListEntity entity) {
		titleView.setText(entity.taskName);
		descView.setText(entity.desc1);
		descView2.setText(entity.desc2);
		t_button.setText(entity.buttonName);
        // Each case sets colour, background and listener again, since recycled rows keep the
        // previous bind's values; other statuses leave them untouched.
        switch (entity.status){
            case "1":
            //1:待完成
            t_button.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
            t_button.setBackgroundResource(R.drawable.border_fans_true_5dcaad_50);
            t_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the task needs login, the listener is only called after
                    // Utils.validateUserPermission returns true; a null listener makes the tap do
                    // nothing.
                    if(entity.needLogin){
						if(Utils.validateUserPermission(getContext())) {
							if (clickListener != null) {
								clickListener.goFinishTask(getDataPosition(), entity);
							}
						}
                    }else{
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
            if(entity.taskid.equals("luckhongbao")){
                t_button.setBackgroundResource(R.drawable.shape_50_color_red);
            }else{
                t_button.setBackgroundResource(R.drawable.shape_50_color_red);
            }
            // Unlike the finish tap, the reward tap also drops rapid repeats via DoubleUtils
            // before calling getTaskReward.
            t_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
				t_button.setTextColor(getContext().getResources().getColor(com.mokafree.mkxs.R.color.color_text3));
				t_button.setBackgroundResource(R.drawable.shape_50_white_border_divide);
				// Removing the listener makes taps on a claimed task do nothing.
				t_button.setOnClickListener(null);
            break;
        }
        
    }
    
    /**
     * Receives the row's data position and entity; the holder itself makes no request.
     */
    public interface TaskClickListener {
        void goFinishTask(int pos,MyTaskResponse.TaskListEntity entity);

        void getTaskReward(int pos,MyTaskResponse.TaskListEntity entity);
    }
    
}
