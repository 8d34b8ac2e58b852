/*
 * Shows a full-width, centred success dialog with a reward's cover image and its name inside title
 * marks. It closes by its confirm button, back press or outside touch. The constructor inflates
 * and wires the layout, and showDialog fills it from a shop list entry and shows it.
 */
package com.telvavex.mkyd.widget.dialog.mine;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.container.BaseDialog;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryChipShopListResponse;

public class DebrisMallBookSuccessDialog extends BaseDialog implements View.OnClickListener {
    private TextView contentView;

    private TextView confirmView;

    private ImageView coverView;

    public DebrisMallBookSuccessDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_debris_mall_book_success);
        hideTitle();
    }

    /**
     * Runs from the constructor after setContentView, so all three lookups find views in the
     * inflated layout.
     */
    private void hideTitle() {
        confirmView = findViewById(R.id.tv_ensure);
        contentView = findViewById(andes.android.net.R.id.tv_content);
        coverView = findViewById(R.id.img_covering);

        confirmView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setDialogGravity();
    }

    /**
     * Width fills the screen and height wraps the content; the transparent background leaves only
     * the layout visible.
     */
    protected void setDialogGravity() {
        Window w = getWindow();
        w.setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN );

        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = MATCH_PARENT; // 宽度
        lp.height = WRAP_CONTENT; // 高度
        lp.gravity = Gravity.CENTER;

        w.setBackgroundDrawableResource(android.R.color.transparent);
        w.setAttributes(lp);
    }

    public void showDialog(QueryChipShopListResponse.ListEntity entity){
        // The dialog is shown only when the entry and both views are present; otherwise the call
        // does nothing.
        if(entity!=null&&coverView!=null&&contentView!=null){
            GlideImageLoader.display(entity.getCoverImg(),coverView);
            StringBuffer stringBuffer=new StringBuffer();
            // A reward named X is shown as 《X》, and a null name is appended as the text null.
            contentView.setText(stringBuffer.append("《").append(entity.getRewardName()).append("》").toString());
            show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                dismiss();
                break;
        }
    }
}
