/*
 * Shows one notification row with a title, relative time and expandable message text, and reports
 * row taps. The click listener is set once in the constructor and reads the entity field, which
 * setData replaces on every bind, so a tap always reports the latest bound item.
 */
package com.telvavex.mkyd.ui.mine.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.util.TimeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

public class NotificationViewHolder extends BaseViewHolder<NotificationResponse.ListEntity> {
	
	ItemClick itemClickListener;
	private NotificationResponse.ListEntity entity;
	TextView titleView;
	TextView timeView;
	ExpandableTextView readMoreView;

	
	public NotificationViewHolder(ViewGroup parent,ItemClick itemClickListener){
		super(parent, R.layout.item_notification);
		this.itemClickListener=itemClickListener;
		titleView=$(com.dravitro.imsdk.R.id.t_title);
		timeView=$(R.id.t_time);
		readMoreView=$(R.id.t_readmore);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemClickListener!=null){
					// Passes getAdapterPosition, not getDataPosition as the other holders do.
					itemClickListener.notificationClick(getAdapterPosition(),NotificationViewHolder.this.entity);
				}
			}
		});
	}
	
	
	@Override
	public void setData(NotificationResponse.ListEntity entity) {
		this.entity=entity;
		// An empty message clears the expandable text, so a recycled row does not show the prior
		// item's content.
		if(!TextUtils.isEmpty(entity.messageContent)) {
			readMoreView.setContent(Utils.replaceAllEnterToLineFee(entity.messageContent));
		}else{
			readMoreView.setContent("");
		}

		// An empty title is cleared for the same recycling reason.
		if(!TextUtils.isEmpty(entity.messageTitle)){
			titleView.setText(entity.messageTitle);
		}else{
			titleView.setText("");
		}
		// messageTime is read with the TimeUtils.format4 pattern before being shown relative to
		// now.
		timeView.setText(TimeUtils.getFriendlyTimeSpanByNow(entity.messageTime, TimeUtils.format4));
		
		
	}
	
	public interface ItemClick {
		void notificationClick(int pos,NotificationResponse.ListEntity entity);
	}
}
