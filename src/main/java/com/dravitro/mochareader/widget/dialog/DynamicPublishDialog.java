/*
 * Shows a full-width sheet at the bottom of the screen with a grid of five publish options and a
 * cancel button. Tapping a grid cell sends that cell's position to the registered listener. The
 * constructor does all the setup through initDialog. initDialog inflates the layout, fills the
 * inner adapter with DynamicPublishItem entries, wires the grid and cancel clicks, then sizes and
 * anchors the window. The dialog keeps no selection state, so callers turn the position into an
 * action themselves.
 */
package com.dravitro.mochareader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.MyGridView;
import com.dravitro.mochareader.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublishDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    View contentView;
    private TextView cancelText;
    private MyGridView gridView;
    DynamicPublishClickListener clickListener;

    public DynamicPublishDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    /**
     * Window.requestFeature must run before setContentView, because the platform rejects feature
     * requests once content has been added. The window attributes are changed last, once the
     * content is set.
     */
    public void initDialog(Activity context) {
        Window mWindow = getWindow();
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_publish_dialog, null);
        setContentView(contentView);
        gridView = (MyGridView) contentView.findViewById(R.id.gridview);
        DynamicPublishAdapter dynamicPublishAdapter = new DynamicPublishAdapter(context);
        gridView.setAdapter(dynamicPublishAdapter);
        // The order of these adds fixes the positions the listener receives: 0 for 文字 through 4
        // for 文章. Reordering or inserting entries changes what every caller's position means.
        List<DynamicPublishItem> items = new ArrayList<>();
        items.add(new DynamicPublishItem("文字", R.drawable.icon_publish_text));
        items.add(new DynamicPublishItem("拍摄", R.drawable.icon_publish_camera));
        items.add(new DynamicPublishItem("相册", R.drawable.icon_publish_album));
        items.add(new DynamicPublishItem("语音", R.drawable.icon_publish_reading));
        items.add(new DynamicPublishItem("文章", R.drawable.icon_publish_post));

        // The items go into the list after setAdapter, so notifyDataSetChanged is needed for the
        // grid to query getCount again and draw the five cells.
        dynamicPublishAdapter.getItems().addAll(items);
        dynamicPublishAdapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are dropped while no listener is set, so setDynamicPublishClickListener
                // must be called before the user can pick an option.
                if (clickListener != null) {
                    clickListener.dynamicPublishClick(position);
                }
            }
        });
        cancelText = (TextView) contentView.findViewById(R.id.t_cancel);
        cancelText.setOnClickListener(this);
        setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        setCancelable(true);
        WindowManager.LayoutParams pl = mWindow.getAttributes();
        mWindow.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = mWindow.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The width is the display width in pixels. Together with the transparent window
        // background, the layout's own background spans the screen edge to edge, and setAttributes
        // applies the change.
        pl.width = mWindow.getWindowManager().getDefaultDisplay().getWidth();//全屏
        mWindow.setWindowAnimations(R.style.DialogAnimation);//添加动画
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        mWindow.setAttributes(pl);
    }

    public void showDialog() {
        this.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.t_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces any earlier listener, and passing null turns off option clicks.
     */
    public void setDynamicPublishClickListener(DynamicPublishClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 发布类型的点击事件监听
     */
    public interface DynamicPublishClickListener {
        /**
         * position is the grid index, from 0 to 4, in the order the items were added in
         * initDialog.
         */
        void dynamicPublishClick(int position);
    }


    /**
     * The adapter owns the list and hands it out unwrapped through getItems, so the dialog fills
     * it directly and must then call notifyDataSetChanged.
     */
    class DynamicPublishAdapter extends BaseAdapter {
        Context context;
        List<DynamicPublishItem> items;

        public List<DynamicPublishItem> getItems() {
            return items;
        }

        public DynamicPublishAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // The list is created in the constructor, so it is never null here; an empty list
            // gives a grid with no cells.
            return items != null ? items.size() : 0;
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
            final DynamicPublishItem item = items.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dynamic_publish_dialog, null);
                holder = new ViewHolder();
                holder.t_title = (TextView) convertView.findViewById(R.id.t_title);
                holder.img_resource = (ImageView) convertView.findViewById(R.id.img_resource);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.img_resource.setImageResource(item.getImageRes());
            holder.t_title.setText(item.getTitle());
            return convertView;
        }

        public class ViewHolder {
            public TextView t_title;
            public ImageView img_resource;

        }


    }


    /**
     * Holds a display title and a drawable resource id for one grid cell.
     */
    class DynamicPublishItem {
        public DynamicPublishItem(String title, int imageRes) {
            this.title = title;
            this.imageRes = imageRes;
        }

        private String title;
        private int imageRes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }
    }

}
