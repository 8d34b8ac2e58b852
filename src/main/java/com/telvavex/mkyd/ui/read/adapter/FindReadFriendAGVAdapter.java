/*
 * ListView adapter for reader entries laid out in a repeating 18-position pattern. Two positions
 * in each block use a large layout and the rest use a small one. getItemViewType picks the type,
 * and getView inflates or reuses a view whose tag holds the matching holder. That holder is filled
 * with the item, the shared MediaPlayerUtil and the listeners. A position-keyed map remembers
 * holders at inflation time. play turns an adapter position into a visible child and calls play on
 * its holder. The adapter keeps two lists in step: the ArrayAdapter's own list and the data field.
 */
package com.telvavex.mkyd.ui.read.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.read.viewholder.BaseFindFriendListViewHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendListViewLargeHolder;
import com.telvavex.mkyd.ui.read.viewholder.FindReadFriendListViewSmallHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendAGVAdapter extends ArrayAdapter<ReaderInfo> implements FindReadFriendMainAdapter {

    /**
     * Type values begin at 1, while getViewTypeCount returns 4 and both large types share one
     * layout.
     */
    public static final int TYPE_SMALL = 1;     //横向(或 纵向)一行显示3个的小样式
    public static final int TYPE_LARGE_LEFT = 2;//横向显示一个大的
    public static final int TYPE_LARGE_RIGHT = 3;//横向显示一个大的

    /**
     * Kept alongside ArrayAdapter's own list. setItems and appendItems update both, while setData
     * and addMore touch only this one.
     */
    private ArrayList<ReaderInfo> data;
    private LayoutInflater inflater;
    private static final String TAG = "FindReadFriendAGVAdapter";
    private FindReadFriendAdapter.OnPlayVideoListener playVideoListener;
    private MediaPlayerUtil mediaPlayerUtil;
    private Context context;
    FindReadFriendAdapter.OnIconClickListener iconClickListener;

    public FindReadFriendAGVAdapter(@NonNull Context context, FindReadFriendAdapter.OnPlayVideoListener playVideoListener, MediaPlayerUtil mediaPlayerUtil, FindReadFriendAdapter.OnIconClickListener iconClickListener) {
        super(context, 0);
        this.context = context;
        this.playVideoListener = playVideoListener;
        this.mediaPlayerUtil = mediaPlayerUtil;
        this.iconClickListener = iconClickListener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list itself, so later changes to it show up through getAllData.
     */
    public void setData(ArrayList<ReaderInfo> data) {
        this.data = data;
    }

    /**
     * Does not notify the view, so ListView keeps showing the old items until something calls
     * notifyDataSetChanged.
     */
    public void addMore(List<ReaderInfo> list) {
        data.addAll(list);
    }

    /**
     * Returns the same list object held here, or null, so callers can change the adapter's data
     * through it.
     */
    public ArrayList<ReaderInfo> getAllData() {
        return data == null ? null : data;
    }


    /**
     * Filled only when a row is first inflated, keyed by the position it was created for. Reused
     * rows leave their entry unchanged.
     */
    private Map<Integer, BaseFindFriendListViewHolder> viewHolders = new HashMap<>();

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reads from ArrayAdapter's list, not from data, so rows reflect what was added through
        // appendItems or setItems.
        final ReaderInfo info = getItem(position);
        int type = getItemViewType(position);
        FindReadFriendListViewSmallHolder findReadFriendSmallHolder = null;
        FindReadFriendListViewLargeHolder findReadFriendLargeHolder = null;
        // When convertView is null, a holder for this type is created and stored as the view's tag
        // so a later reuse can read it back.
        if (convertView == null) {  //无缓存，初始化ViewHolder
            switch (type) {
                case TYPE_SMALL:    //横向(或 纵向)一行显示3个的小
                    convertView = inflater.inflate(R.layout.item_find_readfriend_small, parent, false);
                    findReadFriendSmallHolder = new FindReadFriendListViewSmallHolder(convertView);
                    convertView.setTag(findReadFriendSmallHolder);
                    viewHolders.put(position, findReadFriendSmallHolder);
                    break;
                case TYPE_LARGE_LEFT:    //横向显示一个大的
                case TYPE_LARGE_RIGHT:    //横向显示一个大的
                    convertView = inflater.inflate(R.layout.item_find_readfriend_large, parent, false);
                    findReadFriendLargeHolder = new FindReadFriendListViewLargeHolder(convertView);
                    convertView.setTag(findReadFriendLargeHolder);
                    viewHolders.put(position, findReadFriendLargeHolder);
                    break;
                default:
                    break;
            }
        } else {
            //有缓存，直接取
            switch (type) {
                case TYPE_SMALL:
                    findReadFriendSmallHolder = (FindReadFriendListViewSmallHolder) convertView.getTag();
                    break;
                case TYPE_LARGE_LEFT:
                case TYPE_LARGE_RIGHT:
                    findReadFriendLargeHolder = (FindReadFriendListViewLargeHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs for both new and reused views. TYPE_SMALL gets no icon listener, while both
        // large types get iconClickListener.
        switch (type) {
            case TYPE_SMALL:
                findReadFriendSmallHolder.initSmallViewHolder(info, position, mediaPlayerUtil, playVideoListener);
                break;
            case TYPE_LARGE_LEFT:    //横向显示一个大的
            case TYPE_LARGE_RIGHT:    //横向显示一个大的
                findReadFriendLargeHolder.initViewHolder(info, position, mediaPlayerUtil, playVideoListener, iconClickListener);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Returns the holder recorded when a row was inflated at this position, or null if no row was
     * inflated there since the last setItems.
     */
    public BaseFindFriendListViewHolder getMapViewHolder(int position) {
        return viewHolders.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Type values run up to 3, so the count covers 0 through 3; both large types share one layout.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_SMALL;
        // Example: positions 0, 18 and 36 give TYPE_LARGE_LEFT; 10 and 28 give TYPE_LARGE_RIGHT; 5
        // or 17 give TYPE_SMALL.
        if (position % 18 == 0) {
            type = TYPE_LARGE_LEFT; //左边大图
        } else if (position % 18 == 10) {
            type = TYPE_LARGE_RIGHT;    //右边大图
        } else {
            type = TYPE_SMALL;  //小图
        }
        return type;
    }

    /**
     * Does nothing when listView is null or when the position is not currently on screen.
     */
    public void play(ListView listView, int position) {
        if (listView != null) {
            LogUtils.i("zjz", "posi=" + position);
            int firstPosi = listView.getFirstVisiblePosition();
            int end = listView.getChildCount();
            // Adapter position minus the first visible position gives the child index. For
            // example, position 23 with first visible 20 gives child 3, which must be below
            // getChildCount.
            int indexPosi = position - firstPosi;
            if (indexPosi >= 0 && indexPosi < end) {
                LogUtils.i("zjz", "开始修改界面" + indexPosi);
                View selectItem = listView.getChildAt(indexPosi);
                // Both holder classes are subtypes of BaseFindFriendListViewHolder, so the tag can
                // be cast to that type whichever layout the row uses.
                BaseFindFriendListViewHolder holder = (BaseFindFriendListViewHolder) selectItem.getTag();
                holder.play();
            }
        }
    }

    /**
     * Frees the shared player and drops the play listener. Rows bound after this receive a null
     * playVideoListener.
     */
    public void release() {
        mediaPlayerUtil.release();
        playVideoListener = null;
    }

    @Override
    public void appendItems(List<ReaderInfo> resultList) {
        // Adds to ArrayAdapter's list and to data, then redraws once for the whole batch.
        addAll(resultList);
        data.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public void setItems(List<ReaderInfo> resultList) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Clears data, the holder map and ArrayAdapter's list before appending, so old positions
        // are forgotten before the new list is shown.
        data.clear();
        viewHolders.clear();
        clear();
        appendItems(resultList);
    }
}
