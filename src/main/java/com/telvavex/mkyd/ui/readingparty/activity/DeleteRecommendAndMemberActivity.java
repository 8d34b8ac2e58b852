/*
 * Collects a removal reason and a written explanation, then either removes a club member through
 * the server or hands both values back to the calling screen. initUI reads clubId, member_id and
 * fromType from the launching intent, and fromType 1 picks the member-removal path. The reason
 * comes from a fixed popup list and the explanation from the text box, whose length counter
 * updates as the user types. A layout listener lifts the bottom bar above the soft keyboard. The
 * delete button refuses to submit until both a reason and some text are present.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.SpinnerPopWindow;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.DeleteMemberEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;

public class DeleteRecommendAndMemberActivity extends BaseActivity implements TextWatcher, PopupWindow.OnDismissListener {

    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.t_type)
    TextView tType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(com.dravitro.imsdk.R.id.t_num)
    TextView tNum;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(com.dravitro.imsdk.R.id.ll_root)
    LinearLayout ll_root;
    @BindView(com.dravitro.imsdk.R.id.ll_bottom)
    LinearLayout ll_bottom;
    /**
     * Defaults to 0 when the extra is absent, so a caller that omits it gets the
     * delete-recommendation path.
     */
    private int fromType;//1，移除成员；其它，删除推荐
    private List<String> reasonList;
    private SpinnerPopWindow<String> reasonPopWindow;
    /**
     * Stays null until a popup item is picked, and the delete click checks it before anything
     * else.
     */
    private String selectedReason;
    /**
     * Used only in the counter text; nothing here stops input beyond this length.
     */
    private int maxLength = 500;
    private String clubId;
    private String memberId;
    /**
     * Last keyboard height measured, starting at 0, so the layout listener can skip passes where
     * nothing changed instead of resetting the bottom bar's params every time.
     */
    private int keyboardHeight;
    /**
     * Reads the same position from reasonList for both the label and selectedReason, so the reason
     * shown and the reason submitted always match.
     */
    private AdapterView.OnItemClickListener reasonItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            reasonPopWindow.dismiss();
            tType.setText(reasonList.get(position));
            selectedReason = reasonList.get(position);
        }
    };

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_delete_member;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The popup and text watcher are set up before the intent extras are read; the title
        // depends on fromType, so it is set last.
        initTitleBar();
        initKeyboardListener();
        initReasonPopWindow();
        etContent.addTextChangedListener(this);
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        memberId = intent.getStringExtra("member_id");
        fromType = intent.getIntExtra("fromType", 0);
        if (fromType == 1) {
            //移除成员
            title_bar.setTitle("移除成员");
        } else {
            //删除推荐
            title_bar.setTitle("删除该推荐");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initKeyboardListener() {
        // Global layout callbacks fire on every layout pass, including when the keyboard opens or
        // closes, which is how keyboard changes are noticed.
        ll_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //get the root view area
                ll_root.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight();
                //get screen height
                int screenHeight = ll_root.getRootView().getHeight();
                // Pinning top to the status bar height means the visible height only excludes the
                // status bar, so the remainder of the screen is attributed to the keyboard.
                if (r.top != statusBarHeight) {
                    r.top = statusBarHeight;
                }
                //虚拟按键的高度
                int virtualKeyHeight = Utils.getVirtualKeyboardHeight();
                // Example: screen 1920, top 60, bottom 1100, no virtual keys gives 1920 - 1040 =
                // 880; with the keyboard closed, bottom 1920 gives 1920 - 1860 = 60.
                int keyboardHeight = screenHeight - (r.bottom - r.top) - virtualKeyHeight;
                if (keyboardHeight != DeleteRecommendAndMemberActivity.this.keyboardHeight) {
                    DeleteRecommendAndMemberActivity.this.keyboardHeight = keyboardHeight;
                    // Heights under 300 px count as no keyboard, so a small leftover like the 60
                    // above puts the bottom bar back with no margin.
                    if (keyboardHeight < 300) {
                        int height = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_224);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        layoutParams.setMargins(0, 0, 0, 0);
                        ll_bottom.setLayoutParams(layoutParams);
                    } else {
                        // Lift is the keyboard height minus twice the status bar and 40 px: with
                        // 880 and a 60 px status bar, 880 - 60 - 60 - 40 = 720 px of bottom
                        // margin.
                        int bottom = (keyboardHeight - statusBarHeight - statusBarHeight - 40);
                        int height = getResources().getDimensionPixelSize(com.dravitro.imsdk.R.dimen.d_224);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        layoutParams.setMargins(0, 0, 0, bottom);
                        ll_bottom.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    /**
     * The back arrow finishes without calling setResult, so no reason is passed back on that
     * route.
     */
    private void initTitleBar() {
        title_bar.setTitleSize(18);
        title_bar.setImmersive(true);
        title_bar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        title_bar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        title_bar.setLeftImageResource(R.drawable.icon_black_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * List order defines popup positions, which the item click listener uses as indexes.
     */
    private void initReasonPopWindow() {
        reasonList = new ArrayList<>();
        reasonList.add("宣传其它平台");
        reasonList.add("骚扰其他成员");
        reasonList.add("不当言论");
        reasonList.add("污秽色情");
        reasonList.add("发布广告");
        reasonList.add("诈骗行为");
        reasonList.add("其它");
        // The popup is built on this same list instance, so positions it reports index straight
        // into reasonList.
        reasonPopWindow = new SpinnerPopWindow<>(thisActivity, reasonList, reasonItemClickListener);
        reasonPopWindow.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
     * minimum size before it is placed on the right side of the label.
     */
    private void setTypeDrawable(int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tType.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counter shows current length over maxLength, e.g. 12 characters gives 12/500.
        int length = s.length();
        tNum.setText(length + "/" + maxLength);
    }

    @OnClick({R.id.t_type, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.t_type:
                if (reasonPopWindow != null) {
                    // Matching the popup width to the label makes the dropdown line up beneath it.
                    reasonPopWindow.setWidth(tType.getWidth());
                    reasonPopWindow.showAsDropDown(tType);
                }
                break;
            case R.id.btn_delete:
                String content = etContent.getText().toString();
                // Reason is checked before text, so when both are missing only the reason prompt
                // appears.
                if (TextUtils.isEmpty(selectedReason)) {
                    ToastUtils.showShort("选择移除原因");
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShort("填写删除理由");
                    return;
                }
                if (fromType == 1) {
                    //移除成员
                    ApiUtils.kickClubMember(thisActivity, clubId, memberId, Utils.encodeString(selectedReason), Utils.encodeString(content), new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showShort("成员移除成功");
                            // Posting DeleteMemberEvent with the removed memberId lets other
                            // subscribed screens drop that member before this screen closes.
                            EventBus.getDefault().post(new DeleteMemberEvent(memberId, DeleteMemberEvent.TAG_DELETE));
                            finish();
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            // A failed request leaves the screen open, so the user can retry.
                            super.onFail(response);
                        }
                    });
                } else {
                    //删除推荐
                    Intent intent = new Intent();
                    // The recommendation path returns the reason and text unencoded under
                    // unUseType and unUseReason.
                    intent.putExtra("unUseType", selectedReason);
                    intent.putExtra("unUseReason", content);
                    // Result code 2 is the value the calling activity has to test for to read
                    // these extras.
                    setResult(2, intent);
                    finish();


                }
                break;
        }
    }
}
