/*
 * Binds one user search result: avatar, nickname, identity and VIP badges, work, reading and fan
 * counts, and a follow button whose label and style follow eachFlag. Taps on the button and on the
 * avatar header go to the listener given at construction, and the follow tap also carries the
 * row's data position. The button is hidden when the row shows the logged-in user, whose id is
 * read from SPConfig.
 */
package com.telvavex.mkyd.ui.search.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;

public class SearchUserViewHolder extends BaseViewHolder<SearchUserResponse.ListEntity> {
    public TextView t_name;
    public CommonHeaderView common_head;
    public TextView t_desc;
    public TextView t_production;
    public TextView t_reading;
    public TextView t_fans;
    public TextView t_focus;
    /**
     * May be null; both click handlers check it and then do nothing.
     */
    SearchUserClickListener clickListener;
    public SearchUserViewHolder(ViewGroup viewGroup,SearchUserClickListener clickListener) {
        // 父类构造函数需要传入item的widget
        super(viewGroup,R.layout.item_search_user);
        this.clickListener=clickListener;
        t_name=$(R.id.t_name);
        common_head = $(R.id.common_head);
        t_desc = $(com.dravitro.imsdk.R.id.t_desc);
        t_production=$(R.id.t_production);
        t_reading = $(R.id.t_reading);
        t_fans =  $(R.id.t_fans);
        t_focus = $(R.id.t_focus);

    }

    @Override
    public void setData(final SearchUserResponse.ListEntity data) {
        if (!TextUtils.isEmpty(data.headpic)) {
            // The avatar view's tag holds the userid last loaded into it, so rebinding the same
            // user skips the reload. The tag is cleared before loading and set afterwards. An
            // empty headpic leaves the view and its tag as they were.
            Object tag = common_head.getImgHead().getTag();
            if (tag == null || !tag.equals(data.userid)) {
                common_head.getImgHead().setTag(null);
                GlideImageLoader.loadImageToCircleHeader(data.headpic,common_head.getImgHead());
                common_head.getImgHead().setTag(data.userid);
            }
        }
        // An empty nickname leaves the name text from the row's previous bind.
        if (!TextUtils.isEmpty(data.nickname)) {
            t_name.setText(data.nickname);
        }
        // identifyFlag "1" maps to setIsIdentify(0) and anything else to 1, while vipFlag "1" maps
        // straight to setIsVip(1).
        if ("1".equals(data.identifyFlag)) {
            common_head.setIsIdentify(0);
        } else {
            common_head.setIsIdentify(1);
        }
        if ("1".equals(data.vipFlag)) {
            common_head.setIsVip(1);
        } else {
            common_head.setIsVip(0);
        }
        // The counts are spread across three TextViews joined by " | ". For example, 5 works, 12
        // readings and 30 fans read "5作品 | 12读物 | 30粉丝".
        t_production.setText(data.totalWorks+"作品 | ");
        t_reading.setText(data.totalReadings+"读物 | ");
        t_fans.setText(data.fansNum+"粉丝");

        t_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null){
                    clickListener.focusClick(data,getDataPosition());
                }
            }
        });

        common_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener!=null){
                    clickListener.headClick(data);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout on the user's own row.
        // Every other row sets it visible again, which recycled rows need.
        if(data.userid.equals(SPConfig.getUserInfo(getContext(), "userid"))){
//            没有自己的任何功能
            t_focus.setVisibility(View.INVISIBLE);
        }else{
            t_focus.setVisibility(View.VISIBLE);
        }
        // Flag "0" shows a filled follow button, "1" shows following and "2" shows mutual follow,
        // both in grey. Any other value keeps the previous label and style.
        if (data.eachFlag.equals("0")) {
            t_focus.setText("+ 关注");
            t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_true_5dcaad_50);
            t_focus.setTextColor(getContext().getResources().getColor(andes.android.net.R.color.white));
        } else if (data.eachFlag.equals("1")) {
            t_focus.setText("已关注");
            t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            t_focus.setTextColor(getContext().getResources().getColor(R.color.color_text3));
        } else if (data.eachFlag.equals("2")) {
            t_focus.setText("互相关注");
            t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
            t_focus.setTextColor(getContext().getResources().getColor(R.color.color_text3));
        }
    }

    public interface SearchUserClickListener{
        void focusClick(SearchUserResponse.ListEntity entity, int position);
        void headClick(SearchUserResponse.ListEntity entity);
    }
}
