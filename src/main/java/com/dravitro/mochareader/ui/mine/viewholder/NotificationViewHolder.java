/*
 * Binds one in-app message row: the title, the body in an expandable text view, and the message
 * time shown relative to now. The row's click listener is set once in the constructor. On a tap it
 * reports the adapter position and the notification stored by the most recent setData.
 */
package com.dravitro.mochareader.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.mochareader.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

/**
 * @desc 站内信列表holder
 */
public class NotificationViewHolder extends BaseViewHolder<NotificationResponse.ListEntity> {
    ItemClick listener;
    TextView titleView;
    TextView timeView;
    ExpandableTextView readMoreView;
    /**
     * Updated on every bind, so the click listener, which is created only once, reports the
     * message shown now and not the first one bound.
     */
    private NotificationResponse.ListEntity notification;

    /**
     * 构造函数
     */
    public NotificationViewHolder(ViewGroup parent, ItemClick listener) {
        super(parent, R.layout.item_notification);
        this.listener=listener;
        titleView = $(R.id.t_title);
        timeView = $(R.id.t_time);
        readMoreView = $(R.id.t_readmore);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout
                    // changes, and it is passed on unchanged; notification is null if the row is
                    // tapped before any bind.
                    listener.notificationClick(getAdapterPosition(),notification);
                }
            }
        });
    }

    @Override
    public void setData(NotificationResponse.ListEntity data) {
        this.notification=data;
        // Empty content is cleared explicitly so a recycled row does not keep the earlier message
        // body.
        if(!TextUtils.isEmpty(data.messageContent)){
            readMoreView.setContent(data.messageContent);
        }else{
            readMoreView.setContent("");
        }
        // An empty title is cleared for the same recycling reason as the body.
        if(!TextUtils.isEmpty(data.messageTitle)){
            titleView.setText(data.messageTitle);
        }else{
            titleView.setText("");
        }
        // messageTime is formatted by TimeUtils relative to the current time, with format4 as the
        // pattern argument.
        timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(data.messageTime,TimeUtils.format4));
    }

    public interface ItemClick{
        void notificationClick(int pos,NotificationResponse.ListEntity notification);
    }
}
