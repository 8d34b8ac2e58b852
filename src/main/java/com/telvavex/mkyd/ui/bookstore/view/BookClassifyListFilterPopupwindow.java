/*
 * Shows a full-screen, focusable popup that lists groups of classify tags in a vertical
 * RecyclerView and passes the tapped tag on to one listener. The constructor inflates the layout,
 * attaches the adapter, registers this popup as the adapter's tag callback, and makes a tap on the
 * root layout dismiss the popup. onTagItemClick forwards to whatever listener setOnItemClick last
 * stored, so register one before the popup is shown. show anchors the popup under a view and then
 * redraws the list.
 */
package com.telvavex.mkyd.ui.bookstore.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.BookClassifyListTitleAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

public class BookClassifyListFilterPopupwindow extends PopupWindow implements BookClassifyListTitleAdapter.OnTagItemClick {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private RecyclerView titleRecyclerView;
    private OnItemClick itemClickListener;

    public BookClassifyListFilterPopupwindow(Context context, List<List<BookClassifyTag>> titleList) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.pop_classify_list_filter, null);
        titleRecyclerView = (RecyclerView)rootView.findViewById(R.id.classify_list_rv_title);
        LinearLayout llRoot = (LinearLayout) rootView.findViewById(com.dravitro.imsdk.R.id.ll_root);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setAnimationStyle(com.dravitro.imsdk.R.style.mySpinnerAnimation); //添加动画
        // A background drawable is set so that outside touches can dismiss the popup; a
        // ColorDrawable built with no colour draws nothing.
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        BookClassifyListTitleAdapter adapter = new BookClassifyListTitleAdapter(titleList);
        titleRecyclerView.setAdapter(adapter);
        adapter.setOnTagClickListner(this);

        // Tapping the root layout, the area around the list, closes the popup.
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and higher the height becomes the space between the anchor's visible bottom
        // and the screen bottom. For example, a 1920 px screen with the anchor ending at 300 px
        // gives a height of 1620 px. On older versions the FILL_PARENT height set in the
        // constructor is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAsDropDown(view);
        // The adapter is refreshed after showing, so the list is redrawn each time the popup
        // opens.
        if(titleRecyclerView != null) {
            titleRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Relays the adapter's row position and child tag unchanged to the listener registered through
     * setOnItemClick.
     */
    @Override
    public void onTagItemClick(int position, String childtag) {
        itemClickListener.onItemClick(position, childtag);
    }

    public void setOnItemClick(OnItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClick {
        void onItemClick(int position, String tag);
    }
}
