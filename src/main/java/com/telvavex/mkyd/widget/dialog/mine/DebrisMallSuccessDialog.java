/*
 * Shows a full-width, centred dialog telling the user which reward they obtained, with its cover
 * image. It closes by the confirm button, back press or outside touch. The constructor inflates
 * and wires the layout, and showDialog fills it from a shop list entry before showing it.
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

public class DebrisMallSuccessDialog extends BaseDialog implements View.OnClickListener {
    private TextView contentView;

    private TextView confirmView;

    private ImageView coverView;

    public DebrisMallSuccessDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_debris_mall_success);
        hideTitle();
    }

    private void hideTitle() {
        confirmView = findViewById(R.id.tv_ensure);
        contentView = findViewById(andes.android.net.R.id.tv_content);
        coverView = findViewById(R.id.iv_covering);

        confirmView.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setDialogGravity();
    }

    /**
     * Width fills the screen and height wraps the content; the background is made transparent so
     * only the layout shows.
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
        // Nothing is shown unless the entry and both views exist.
        if(entity!=null&&coverView!=null&&contentView!=null){
            GlideImageLoader.display(entity.getCoverImg(),coverView);
            // %1$s takes the reward name, so a reward named X appears inside the fixed
            // congratulation sentence; a null name comes out as the text null.
            contentView.setText(String.format("恭喜您获得%1$s，请及时联系客服，填写收入地址等。",entity.getRewardName()));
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
