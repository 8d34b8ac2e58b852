/*
 * Builds and shows the tab row under the emotion panel. The first tab is the emoji tab, followed
 * by up to six collected-emotion tabs and an add-to-favourites tab. getGroupData replaces the data
 * with a new list each time. convert picks day or night icons and the selected background from the
 * stored nightTheme flag, and setNightTheme re-binds every tab when that flag changes.
 */
package com.dravitro.imsdk.adapter;

import android.support.v4.content.ContextCompat;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.model.EmotionBottomInfo;

import java.util.ArrayList;
import java.util.List;

public class EmotionBottomAdapter extends BaseQuickAdapter<EmotionBottomInfo,BaseViewHolder> {
   /**
    * Read in convert to choose the icon and the selected background colour.
    */
   private boolean nightTheme = false; //是否是夜间模式

    public EmotionBottomAdapter(boolean nightTheme) {
        super(R.layout.item_bottom_emotion);
        this.nightTheme = nightTheme;
    }

    /**
     * A selected tab gets the night or white background; an unselected tab gets the translate
     * colour. In the lists built here only the emoji tab can be selected, through isOpen. isGone
     * is negated before setGone, so the hidden add tab from getGroupData is not shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, EmotionBottomInfo item) {
        //设置图片
        helper.setImageResource(R.id.ivImage,nightTheme ? item.getIconNightId():item.getIconId());
        // 设置背景颜色
        helper.setBackgroundColor(R.id.llRoot,item.isSelected() ? (nightTheme ? ContextCompat.getColor(mContext,R.color.color_reader_chat_more_five) : ContextCompat.getColor(mContext,R.color.white)) : ContextCompat.getColor(mContext,R.color.translate));
        // 设置是否显示
         helper.setGone(R.id.llRoot,!item.isGone());
    }

    /**
     * Builds one emoji tab, one tab per collected group up to six, and then the add tab. With
     * collectCount 2 the list is emoji, collect, collect 1, add, which is four items.
     */
    public void getGroupData(int collectCount,boolean isOpen){
          //初始化数据
         List<EmotionBottomInfo> list = new ArrayList<>();
        EmotionBottomInfo emojiTab = new EmotionBottomInfo();
        emojiTab.setIconId(R.drawable.icon_emoji);
        emojiTab.setIconNightId(R.drawable.icon_emoji_night);
        //是否选中表情选择
        emojiTab.setSelected(isOpen);
        list.add(emojiTab);

        // Each index has its own fixed icon pair; indexes from 6 up add nothing, and a zero or
        // negative count skips the loop.
        for(int i=0;i<collectCount;i++){
              if(i == 0){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_emoji);
                  m.setIconNightId(R.drawable.icon_collect_emoji_night);
                  list.add(m);
              }else if(i == 1){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_black_1);
                  m.setIconNightId(R.drawable.icon_collect_white_1);
                  list.add(m);
              }else if(i == 2){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_black_2);
                  m.setIconNightId(R.drawable.icon_collect_white_2);
                  list.add(m);
              }else if(i == 3){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_black_3);
                  m.setIconNightId(R.drawable.icon_collect_white_3);
                  list.add(m);
              }else if(i == 4){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_black_4);
                  m.setIconNightId(R.drawable.icon_collect_white_4);
                  list.add(m);
              }else if(i == 5){
                  EmotionBottomInfo m = new EmotionBottomInfo();
                  m.setIconId(R.drawable.icon_collect_black_5);
                  m.setIconNightId(R.drawable.icon_collect_white_5);
                  list.add(m);
              }
        }

        // Below six groups the add tab is visible; at six or more it is still added but flagged
        // gone, so the list always ends with the add tab.
        if(collectCount < 6){
            EmotionBottomInfo add = new EmotionBottomInfo();
            add.setIconId(R.drawable.icon_add_favorites);
            add.setIconNightId(R.drawable.icon_add_favorites_white);
            add.setAddBtn(true);
            list.add(add);
        }else {
            //上限显示6个
            EmotionBottomInfo add = new EmotionBottomInfo();
            add.setIconId(R.drawable.icon_add_favorites);
            add.setIconNightId(R.drawable.icon_add_favorites_white);
            add.setAddBtn(true);
            add.setGone(true);
            list.add(add);
        }

        // Replaces the adapter's whole data with the new list.
        this.setNewData(list);
     }

     /**
      * Re-binds every tab so icons and backgrounds switch to the new theme.
      */
     public void setNightTheme(boolean isNightTheme){
          this.nightTheme = isNightTheme;
          notifyDataSetChanged();
     }

}
