/*
 * Full-screen red packet detail dialog that shows a result or in-progress header above a list of
 * claim records. setPocketDetail fills the header and list from a response already loaded,
 * choosing the header by ownStatus. adminOpenPocket shows an in-progress header at once, requests
 * the detail over the network, and on success replaces only the list. Both paths end by clearing
 * the adapter, loading the new list, turning off load-more and wiring the balance line to onClick,
 * which calls the optional listener and then dismisses. The activity supplies resources and is
 * passed to the request.
 */
package com.telvavex.mkyd.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.circle.PockeDialogDetailAdapter;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

/**
 * 红包详情
 */
public class PocketDetailDialog extends Dialog implements View.OnClickListener {

    private RxAppCompatActivity activity;

    /**
     * Holds the coin amount; it is shown only in the status 4 (won) state.
     */
    private RelativeLayout kodaoLayout;

    /**
     * Text block under the title: setPocketDetail shows it and adminOpenPocket hides it.
     */
    private RelativeLayout textLayout;

    private CenterOverStrikingTextView daoNumText;
    private CenterOverStrikingTextView titleText;
    private TextView residueText;
    private TextView lookBalanceText;
    private ImageView closeImage;
    private ImageView grabFaceImage;

    private RecyclerView residueList;
    private PockeDialogDetailAdapter adapter;

    private OnLookBalanceListener balanceListener;

    public PocketDetailDialog(@NonNull RxAppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    private void initDialog(Activity activity) {
        Window window = this.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_red_packet_detail, null);
        setContentView(contentView);
        kodaoLayout = (RelativeLayout) contentView.findViewById(R.id.rl_kodao);
        daoNumText = (CenterOverStrikingTextView) contentView.findViewById(R.id.tv_dao_num);
        residueText = (TextView) contentView.findViewById(R.id.tv_residue);
        lookBalanceText = (TextView) contentView.findViewById(R.id.tv_look_balance);
        closeImage = (ImageView) contentView.findViewById(R.id.iv_close);
        grabFaceImage = (ImageView) contentView.findViewById(R.id.image_pocket_grab_face);
        residueList = (RecyclerView) contentView.findViewById(R.id.rv_residue);
        titleText = (CenterOverStrikingTextView)contentView.findViewById(R.id.tv_title_name);
        textLayout = (RelativeLayout)contentView.findViewById(R.id.rl_text);

        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        closeImage.setOnClickListener(this);
        // The adapter is created once and reused, and each detail load replaces its data.
        residueList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PockeDialogDetailAdapter();
        adapter.openLoadAnimation(3);
        residueList.setAdapter(adapter);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Width and height both take the full display size, so the window covers the screen with
        // the layout centered on it.
        lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
        lp.height = window.getWindowManager().getDefaultDisplay().getHeight();
        window.setWindowAnimations(R.style.MyDialog);
        window.setBackgroundDrawableResource(R.color.translate);
        window.setAttributes(lp);
    }

    /**
     * A null ownStatus throws NullPointerException from the String switch. Codes other than 2, 3
     * and 4, including 1, leave the header views as an earlier call set them, and only make the
     * text block visible.
     */
    public void setPocketDetail(@NonNull QueryHongbaoDetailResponse response) {
        textLayout.setVisibility(View.VISIBLE);
        switch (response.getOwnStatus()){
            case "1":
                break;
            // Statuses 2 and 3 draw the same sold-out header: zero remaining, the grab-face image
            // in place of the coin block, and grey balance text.
            case "2":
                residueText.setText("剩余0个");
                lookBalanceText.setText("你来晚了，红包已被抢光");
                titleText.setText("红包已抢完");
                titleText.setTextColor(activity.getResources().getColor(R.color.color_e34747));
                lookBalanceText.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
                kodaoLayout.setVisibility(View.GONE);
                grabFaceImage.setVisibility(View.VISIBLE);
                grabFaceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_pocket_grab_face));
                // The setOnClickListener(this) at the end of the method runs after this line, so
                // the balance line is clickable again when the method returns.
                lookBalanceText.setOnClickListener(null);
                break;
            case "3":
                residueText.setText("剩余0个");
                lookBalanceText.setText("你来晚了，红包已被抢光");
                titleText.setText("红包已抢完");
                titleText.setTextColor(activity.getResources().getColor(R.color.color_e34747));
                lookBalanceText.setTextColor(activity.getResources().getColor(R.color.color_9b9b9b));
                kodaoLayout.setVisibility(View.GONE);
                grabFaceImage.setVisibility(View.VISIBLE);
                grabFaceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_pocket_grab_face));
                lookBalanceText.setOnClickListener(null);
                break;
            case "4":
                kodaoLayout.setVisibility(View.VISIBLE);
                grabFaceImage.setVisibility(View.GONE);
                // %1$s takes the count as text; for example, getLeftNums 3 gives 剩余3个.
                residueText.setText(String.format("剩余%1$s个",String.valueOf(response.getLeftNums())));
                titleText.setText("恭喜您获得");
                lookBalanceText.setText("已存入余额，可直接消费");
                titleText.setTextColor(activity.getResources().getColor(R.color.back));
                lookBalanceText.setTextColor(activity.getResources().getColor(R.color.color_main_tone));
                daoNumText.setText(String.valueOf(response.getCoins()));
                break;
        }
        List<QueryHongbaoDetailResponse.LingQuListEntity> lingQuList = response.getLingQuList();
        // Empties the adapter's current list, then setNewData hands it the response's list.
        adapter.getData().clear();
        adapter.setNewData(lingQuList);
        // Load-more is turned off, so the list shows only the records in this response.
        adapter.setEnableLoadMore(false);
        lookBalanceText.setOnClickListener(this);
    }

    /**
     * 直接红包拆开
     */
    public void adminOpenPocket(@NonNull String clubId,String hongBaoType,String hongBaoId) {
        // Sets the in-progress header before the request so the dialog has content while the
        // request runs. Success changes only the list, so this header, the hidden text block and
        // the smile face remain afterwards.
        textLayout.setVisibility(View.GONE);
        titleText.setText("正在发放中");
        titleText.setTextColor(activity.getResources().getColor(R.color.color_e34747));
        kodaoLayout.setVisibility(View.GONE);
        grabFaceImage.setVisibility(View.VISIBLE);
        grabFaceImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.image_pocket_smil_face));
        // The call is asynchronous and onSuccess runs later. The response is cast to
        // QueryHongbaoDetailResponse, so the call must deliver that type.
        ApiUtils.queryhongbaodetail(activity, clubId, hongBaoType, hongBaoId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                fillLingQuList((QueryHongbaoDetailResponse) baseResponse);
            }

            // Same list refresh as the end of setPocketDetail. The outer instance is named
            // explicitly because this, inside the observer, refers to the observer.
            public void fillLingQuList(QueryHongbaoDetailResponse queryHongbaoDetailResponse) {
                List<QueryHongbaoDetailResponse.LingQuListEntity> lingQuList = queryHongbaoDetailResponse.getLingQuList();
                adapter.getData().clear();
                adapter.setNewData(lingQuList);
                adapter.setEnableLoadMore(false);
                lookBalanceText.setOnClickListener(PocketDetailDialog.this);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            // The listener is notified first and the dialog is dismissed afterwards, so the
            // listener runs while the dialog is still showing.
            case R.id.tv_look_balance:
                if (balanceListener != null) balanceListener.onBalanceClick();
                this.dismiss();
                break;
        }
    }

    public interface OnLookBalanceListener {
        public void onBalanceClick();
    }

    public void setBalanceListener(OnLookBalanceListener balanceListener) {
        this.balanceListener = balanceListener;
    }
}
