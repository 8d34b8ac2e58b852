/*
 * Feeds a list view of menu entries, each showing an icon, a name and a content line. The caller
 * can replace the list through the setter or edit it through the getter. getView reuses row views
 * through a ViewHolder kept in each view's tag. Every row is sized to a quarter of the screen
 * width less a fixed margin, with a 90:105 width-to-height ratio.
 */
package com.telvavex.mkyd.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.ScreenUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.mine.beans.MyAboutMenuBean;

import java.util.ArrayList;
import java.util.List;

public class MyAboutMenuAdapter extends BaseAdapter {
    Context context;
    private List<MyAboutMenuBean> menuList;
    private LayoutInflater inflater;

    public MyAboutMenuAdapter(Context context) {
        this.context = context;
        menuList = new ArrayList<>();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter shows once it is
     * notified.
     */
    public List<MyAboutMenuBean> getMyMenuEntityList() {
        return menuList;
    }

    /**
     * Swaps the reference only; the view shows the new entries after notifyDataSetChanged.
     */
    public void setMyMenuEntityList(List<MyAboutMenuBean> menuList) {
        this.menuList = menuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups run only for a new row; a recycled row takes its holder from
        // the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_about_menu, null);
            holder = new ViewHolder();
            holder.my_menu_item = (RelativeLayout) convertView.findViewById(R.id.relative_menu_item);
            holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.t_name = (TextView) convertView.findViewById(R.id.t_name);
            holder.t_content = (TextView) convertView.findViewById(R.id.t_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: on a 1080 px wide screen where 14 dp is 42 px, (1080 - 42) / 4 gives 259 after
        // integer division, and the height is 259 * 105 / 90 = 302.
        int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(14)) / 4;
        int height = width * 105 / 90;
        holder.my_menu_item.setLayoutParams(new AbsListView.LayoutParams(width, height));
        holder.t_name.setText(menuList.get(position).getMenu_name());
        holder.img_icon.setImageResource(menuList.get(position).getResources());
        holder.t_content.setText(menuList.get(position).getMenu_content());
        return convertView;
    }

    public class ViewHolder {
        public RelativeLayout my_menu_item;
        public ImageView img_icon;
        public TextView t_name;
        public TextView t_content;
    }
}
