/*
 * Bottom-sheet dialog listing five publish choices in a grid above a cancel button. The
 * constructor does all setup through initDialog: it inflates the layout, fills a
 * DynamicPublishAdapter with PublishItem entries, and places the window at the bottom at full
 * display width with a transparent background and the DialogAnimation style. A grid tap reports
 * only its position to DynamicPublishClickListener, so callers map positions to actions by the
 * order in which items are added. Cancel dismisses the dialog.
 */
package com.telvavex.mkyd.widget.dialog;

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
import com.mokafree.mkxs.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicPublishDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private MyGridView gridView;
    private TextView cancelView;
    DynamicPublishClickListener clickListener;
    View contentView;

    public DynamicPublishDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    public void initDialog(Activity activity) {
        Window window = getWindow();
        // requestFeature must run before setContentView, because the platform rejects feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dynamic_publish_dialog, null);
        setContentView(contentView);
        gridView = (MyGridView) contentView.findViewById(R.id.gridview);
        DynamicPublishAdapter adapter = new DynamicPublishAdapter(activity);
        gridView.setAdapter(adapter);
        // List order fixes the positions sent to the listener, 0 for the first entry through 4 for
        // the last; reordering these lines changes what each position means to callers.
        List<PublishItem> data = new ArrayList<>();
        data.add(new PublishItem("文字", R.drawable.icon_publish_text));
        data.add(new PublishItem("拍摄", R.drawable.icon_publish_camera));
        data.add(new PublishItem("相册", R.drawable.icon_publish_album));
        data.add(new PublishItem("语音", R.drawable.icon_publish_reading));
        data.add(new PublishItem("文章", R.drawable.icon_publish_post));
        // Items go into the adapter's own list after the grid already holds the adapter, so
        // notifyDataSetChanged is what makes the grid show them.
        adapter.getItems().addAll(data);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A grid tap never dismisses the dialog; with no listener set, the tap does
                // nothing and the dialog stays open.
                if (clickListener != null) {
                    clickListener.dynamicPublishClick(position);
                }
            }
        });

        cancelView = (TextView) contentView.findViewById(R.id.t_cancel);
        cancelView.setOnClickListener(this);

        // Both an outside tap and the back key close the dialog without passing through onClick.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The attributes are read, changed and written back with setAttributes, which is what
        // applies the new width to the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Width comes from the default display, so the sheet spans the screen width in the current
        // orientation.
        attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
        window.setWindowAnimations(R.style.DialogAnimation);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(attributes);
    }


    public void showDialog() {
        show();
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

    public void setDynamicPublishClickListener(DynamicPublishClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface DynamicPublishClickListener {
        void dynamicPublishClick(int position);
    }

    /**
     * Adapter over the items list; getCount treats a null list as empty, although the constructor
     * creates the list.
     */
    class DynamicPublishAdapter extends BaseAdapter {
        Context context;
        List<PublishItem> items;

        public List<PublishItem> getItems() {
            return items;
        }

        public DynamicPublishAdapter(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
        }

        @Override
        public int getCount() {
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
            // The grid passes positions from 0 to getCount()-1, so get stays in range while items
            // is not changed.
            PublishItem item = items.get(position);
            ViewHolder viewHolder;
            // A recycled cell keeps its two child views in a ViewHolder tag, so only a new cell is
            // inflated and looked up, and later calls just rebind the icon and title.
            if (convertView == null) {
                convertView = View.inflate(context,R.layout.item_dynamic_publish_dialog,null);
                viewHolder = new ViewHolder();
                viewHolder.t_title = (TextView) convertView.findViewById(R.id.t_title);
                viewHolder.img_resource = (ImageView) convertView.findViewById(R.id.img_resource);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.img_resource.setImageResource(item.getIconRes());
            viewHolder.t_title.setText(item.getTitle());
            return convertView;
        }

        public class ViewHolder {
            public ImageView img_resource;
            public TextView t_title;
        }
    }

    /**
     * Holds the title and icon resource id for one grid cell.
     */
    class PublishItem {
        public PublishItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        private String title;
        private int iconRes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }
}
