/*
 * Binds the views of a CircleDetailActivity layout onto the activity's fields and wires seven
 * click targets to its two click handlers, then undoes both on unbind. The constructor looks up
 * each id under a root view, casting it to the field's type, and keeps its own reference to each
 * clickable view. unbind nulls the activity fields first and then uses those kept references to
 * detach the listeners. Construction must happen once the layout is in place, and unbind may run
 * only once per binding.
 */
package com.telvavex.mkyd.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.imsdk.ui.ChatInput;
import com.dravitro.imsdk.ui.VoiceSendingView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** The view bindings of CircleDetailActivity (what butterknife-compiler 8.8.1 generates for its @BindView/@OnClick). */
public class CircleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind sets it to null; that null is how a second unbind is
     * detected.
     */
    private CircleDetailActivity target;
    /**
     * Kept references to the click targets, so unbind can still remove their listeners after the
     * activity's fields are cleared. rl_back and rvSetting have no activity field at all, so these
     * are the only handles to them.
     */
    private View viewrl_back;
    private View viewrvShopMall;
    private View viewrvMessage;
    private View viewrvSetting;
    private View viewivNewBag;
    private View viewllMessageNumDown;
    private View viewllMessageAit;

    /**
     * Searches the whole window's decor view, so the activity's content layout has to be set
     * before this runs or the required lookups fail.
     */
    @UiThread
    public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
        this.target = target;
        View view;
        // Each required lookup throws if the id is missing from source or the view is not of the
        // given class, and the exception names the quoted field, so the layout and the fields must
        // agree.
        target.ll_layout = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_layout, "field 'll_layout'", LinearLayout.class);
        target.tvMessageNum = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvMessageNum, "field 'tvMessageNum'", TextView.class);
        target.llMessageNumDown = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llMessageNumDown, "field 'llMessageNumDown'", LinearLayout.class);
        target.llMessageAit = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llMessageAit, "field 'llMessageAit'", LinearLayout.class);
        target.tvMessageAit = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvMessageAit, "field 'tvMessageAit'", TextView.class);
        // Field names need not match ids: mTab reads tablayout, titleView reads tvTitle and
        // inputPanel reads input_panel.
        target.mTab = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tablayout, "field 'mTab'", MagicIndicator.class);
        target.titleView = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tvTitle, "field 'titleView'", TextView.class);
        target.ivMessageRedPoint = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivMessageRedPoint, "field 'ivMessageRedPoint'", ImageView.class);
        target.ivNewBag = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ivNewBag, "field 'ivNewBag'", ImageView.class);
        target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        target.inputPanel = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.input_panel, "field 'inputPanel'", ChatInput.class);
        target.voiceSendingView = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.voice_sending, "field 'voiceSendingView'", VoiceSendingView.class);
        target.rl_root = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        // rvShopMall and rvMessage are bound here as fields and are looked up again below for
        // their click listeners, which gives two references to one view.
        target.rvShopMall = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rvShopMall, "field 'rvShopMall'", RelativeLayout.class);
        target.rvMessage = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rvMessage, "field 'rvMessage'", RelativeLayout.class);
        // rvInputAbove, imgMore and img_back resolve their ids through the im library's R class
        // instead of the app's, but they must still be found under source.
        target.rvInputAbove = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.rvInputAbove, "field 'rvInputAbove'", RecyclerView.class);
        target.rlVip = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rlVip, "field 'rlVip'", RelativeLayout.class);
        target.rl_top = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
        target.imgMessage = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.imgMessage, "field 'imgMessage'", ImageView.class);
        target.llRight = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.llRight, "field 'llRight'", LinearLayout.class);
        target.imgMore = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.img_more, "field 'imgMore'", ImageView.class);
        target.img_back = butterknife.internal.Utils.findRequiredViewAsType(source, com.dravitro.imsdk.R.id.img_back, "field 'img_back'", ImageView.class);
        // rl_back is looked up only to attach a listener; the activity gets no field for it.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rl_back, "method 'onViewClicked'");
        viewrl_back = view;
        // After this listener accepts a click, clicks on any debounced view are ignored until the
        // reset it posts has run on the main thread, so a fast double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The first four targets all go through onViewClicked with the clicked view, so
                // the activity must tell rl_back, rvShopMall, rvMessage and rvSetting apart by the
                // view it receives.
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rvShopMall, "method 'onViewClicked'");
        viewrvShopMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rvMessage, "method 'onViewClicked'");
        viewrvMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rvSetting, like rl_back, is click-only here and is reachable only through viewrvSetting.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.rvSetting, "method 'onViewClicked'");
        viewrvSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last three targets call onBottomViewClicked instead, and all three are also bound as
        // activity fields above.
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.ivNewBag, "method 'onBottomViewClicked'");
        viewivNewBag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.llMessageNumDown, "method 'onBottomViewClicked'");
        viewllMessageNumDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, com.mokafree.mkxs.R.id.llMessageAit, "method 'onBottomViewClicked'");
        viewllMessageAit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Set to null before anything else so the check above rejects a repeated call.
        this.target = null;

        // After these lines the activity no longer holds its views, and any activity code that
        // reads these fields after unbind sees null.
        target.ll_layout = null;
        target.tvMessageNum = null;
        target.llMessageNumDown = null;
        target.llMessageAit = null;
        target.tvMessageAit = null;
        target.mTab = null;
        target.titleView = null;
        target.ivMessageRedPoint = null;
        target.ivNewBag = null;
        target.viewpager = null;
        target.inputPanel = null;
        target.voiceSendingView = null;
        target.rl_root = null;
        target.rvShopMall = null;
        target.rvMessage = null;
        target.rvInputAbove = null;
        target.rlVip = null;
        target.rl_top = null;
        target.imgMessage = null;
        target.llRight = null;
        target.imgMore = null;
        target.img_back = null;

        // Each anonymous listener captured the activity, so removing it cuts the path from the
        // view back to the activity before the kept reference is dropped.
        viewrl_back.setOnClickListener(null);
        viewrl_back = null;

        viewrvShopMall.setOnClickListener(null);
        viewrvShopMall = null;

        viewrvMessage.setOnClickListener(null);
        viewrvMessage = null;

        viewrvSetting.setOnClickListener(null);
        viewrvSetting = null;

        // The bottom targets are cleared the same way; their activity fields were already nulled
        // above, so only these references still reach the views.
        viewivNewBag.setOnClickListener(null);
        viewivNewBag = null;

        viewllMessageNumDown.setOnClickListener(null);
        viewllMessageNumDown = null;

        viewllMessageAit.setOnClickListener(null);
        viewllMessageAit = null;
    }
}
