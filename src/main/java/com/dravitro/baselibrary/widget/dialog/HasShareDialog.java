/*
 * Centered dialog showing optional text above a one-row grid of share targets, with names and
 * icons built from two parallel resource arrays. Tapping an item maps its position to a social
 * platform and a share-type code and starts the share through UMShareUtils. The dialog receives
 * the share result callbacks itself. Only a success that carries a URL is forwarded to the
 * caller's RequestCallBack.
 */
package com.dravitro.baselibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.share.ShareEntity;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.share.ShareResultCallBack;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class HasShareDialog extends Dialog implements View.OnClickListener, ShareResultCallBack {


    private RecyclerView shareRecycler;
    private TextView titleView;
    private TextView contentView;
    private View lineView;
    private View spaceView;
    private ShareAdapter shareAdapter;
    private Context context;

    public static final String TYPE_RULE = "type_rule";
    private boolean cancelable;
    private RequestCallBack callback;

    public HasShareDialog(Context context, CharSequence content, boolean cancelable, RequestCallBack<String> callBack) {
        super(context);
        this.callback = callBack;
        this.context = context;
        this.cancelable = cancelable;
        // Runs from the constructor after context is stored, because initDialog and loadShareItems
        // read it.
        initDialog(content, cancelable);
    }

    public void initDialog(CharSequence content, boolean cancelable) {
        Window dialogWindow = this.getWindow();
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_has_share_dialog, null);
        setContentView(view);
        titleView = view.findViewById(R.id.t_title);
        contentView = view.findViewById(R.id.t_content);
        lineView = view.findViewById(R.id.v_line);
        spaceView = view.findViewById(R.id.v_space);
        shareRecycler = view.findViewById(R.id.rv_share);

        // Null or empty content hides the text view entirely, so no blank gap is left above the
        // share row.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The same flag controls both outside-touch and back-key cancellation.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View decorView = dialogWindow.getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Full display width with center gravity; the transparent background below lets the layout
        // draw its own card.
        attributes.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(attributes);

        loadShareItems();
    }

    private void loadShareItems() {
        List<ShareEntity> shareEntities = new ArrayList<>();
        // The name and drawable arrays are matched by index, so the name array sets the item
        // count. A missing or invalid drawable entry falls back to the default icon in
        // getResourceId.
        String[] nameStrings = context.getResources().getStringArray(R.array.sign_in_share_dialog_name);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.sign_in_share_dialog_drawable);
        for (int i = 0; i < nameStrings.length; i++) {
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.setName(nameStrings[i]);
            shareEntity.setResources(typedArray.getResourceId(i, R.drawable.icon_invite_wx));
            shareEntities.add(shareEntity);
        }
        // The column count equals the item count, so every share target sits in one row; for
        // example, five names give a five-column grid.
        shareRecycler.setLayoutManager(new GridLayoutManager(context, shareEntities.size()));
        shareAdapter = new ShareAdapter(shareEntities);
        shareRecycler.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shareToPlatform(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Positions 0 to 4 each select a platform and a share-type code. Any other position leaves the
     * platform null and the code at its initial value.
     */
    private void shareToPlatform(int position) {
        SHARE_MEDIA share_media = null;
        String shareType = "0";
        switch (position) {
            case 0:
                share_media = SHARE_MEDIA.WEIXIN;
                shareType = "1";
                break;
            case 1:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareType = "2";
                break;
            case 2:
                share_media = SHARE_MEDIA.QQ;
                shareType = "4";
                break;
            case 3:
                share_media = SHARE_MEDIA.QZONE;
                shareType = "5";
                break;
            case 4:
                share_media = SHARE_MEDIA.SINA;
                shareType = "0";
                break;
            default:
                break;
        }

        // The dialog's context must be an RxAppCompatActivity, or this cast throws. Passing this
        // makes the dialog receive the share result callbacks.
        UMShareUtils.getShareType((RxAppCompatActivity) context, "17",
                "", shareType, share_media, null, this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {

    }

    /**
     * Only this overload passes anything on: the returned URL goes to the caller's callback, while
     * start, plain success, report, error and cancel are ignored.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform, String backUrl) {
        if (callback != null) {
            callback.success(backUrl);
        }
    }

    @Override
    public void onUMShareReport(String errorMsg) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    /**
     * Inner adapter that binds each entity's name and icon resource to one grid cell.
     */
    class ShareAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

        public ShareAdapter(@Nullable List<ShareEntity> data) {
            super(R.layout.item_has_share_dialog, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareEntity item) {
            bindEntity(helper, item);
        }

        protected void bindEntity(BaseViewHolder helper, ShareEntity item) {
            helper.setText(R.id.t_name, item.getName());
            helper.setImageResource(R.id.img_icon, item.getResources());
        }
    }
}
