/*
 * Binds the voice-release screen's layout onto fields of a VoiceReleaseActivity. It also routes
 * clicks on eight views to eight no-argument handler methods on that activity. Some views are only
 * assigned to fields. Others are both assigned and made clickable, and a few are clickable
 * containers around widgets bound only as fields. The constructor does every lookup and listener
 * setup in one pass, in layout-id order. unbind then nulls all twenty-six activity fields and
 * removes the eight listeners. It must be called once, on the UI thread, before the activity is
 * dropped.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mokafree.mkxs.R;

public class VoiceReleaseActivity_ViewBinding implements Unbinder {
    private VoiceReleaseActivity target;

    /**
     * One field per clickable view, filled in the constructor and read only by unbind to detach
     * that view's listener.
     */
    private View viewTvChange;
    private View viewIvSearch;
    private View viewLlReRecord;
    private View viewLlAudition;
    private View viewLlSelectCircle;
    private View viewIvReading;
    private View viewLlSelectLook;
    private View viewLlGuide;

    /**
     * Convenience form that searches the activity's decor view, so it is only valid after the
     * content view has been set.
     */
    @UiThread
    public VoiceReleaseActivity_ViewBinding(VoiceReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any missing id or wrong view type throws IllegalStateException here. That leaves the
     * activity partly bound and this binding without views to unbind.
     */
    @UiThread
    public VoiceReleaseActivity_ViewBinding(final VoiceReleaseActivity target, View source) {
        this.target = target;

        View view;
        // Plain field bindings: no listener is attached, so these views take clicks only if the
        // activity wires them itself.
        target.etReadContent = Utils.findRequiredViewAsType(source, R.id.et_read_content, "field 'etReadContent'", EditText.class);
        target.rvUploadImg = Utils.findRequiredViewAsType(source, R.id.rv_upload_img, "field 'rvUploadImg'", RecyclerView.class);
        target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", ImageView.class);
        // Fetched once as a plain View and cast separately, so the same instance backs both the
        // tvChange field and the exChangeBtnClick listener.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'exChangeBtnClick'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
        viewTvChange = view;
        // The handler takes no arguments, so the clicked view is not passed on. Each view below
        // gets its own listener object.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exChangeBtnClick();
            }
        });
        // Same pattern as tv_change: the field and the searchBtnClick click come from one lookup.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'searchBtnClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchBtnClick();
            }
        });
        target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
        target.rvSelectBook = Utils.findRequiredViewAsType(source, R.id.rv_select_book, "field 'rvSelectBook'", RecyclerView.class);
        target.llStartRecording = Utils.findRequiredViewAsType(source, R.id.ll_start_recording, "field 'llStartRecording'", LinearLayout.class);
        target.ivVoiceAnim = Utils.findRequiredViewAsType(source, R.id.iv_voice_anim, "field 'ivVoiceAnim'", ImageView.class);
        // The re-record container is both a field and a clickable area that calls
        // reRecordBtnClick.
        view = Utils.findRequiredView(source, R.id.ll_re_record, "field 'llReRecord' and method 'reRecordBtnClick'");
        target.llReRecord = Utils.castView(view, R.id.ll_re_record, "field 'llReRecord'", LinearLayout.class);
        viewLlReRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reRecordBtnClick();
            }
        });
        // The checkbox is bound only as a field. The click that reaches auditimCbClick is bound on
        // the surrounding ll_audition container below.
        target.cbAudition = Utils.findRequiredViewAsType(source, R.id.cb_audition, "field 'cbAudition'", CheckBox.class);
        target.tvAudition = Utils.findRequiredViewAsType(source, R.id.tv_audition, "field 'tvAudition'", TextView.class);
        // The handler name is used as it stands in the activity.
        view = Utils.findRequiredView(source, R.id.ll_audition, "field 'llAudition' and method 'auditimCbClick'");
        target.llAudition = Utils.castView(view, R.id.ll_audition, "field 'llAudition'", LinearLayout.class);
        viewLlAudition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.auditimCbClick();
            }
        });
        // Time labels and their wrappers are display-only fields, with no click binding.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", LinearLayout.class);
        // Clicking this row calls selectClubBtnClick. The tvClubName label it likely frames is
        // bound separately as a field.
        view = Utils.findRequiredView(source, R.id.ll_select_circle, "field 'llSelectCircle' and method 'selectClubBtnClick'");
        target.llSelectCircle = Utils.castView(view, R.id.ll_select_circle, "field 'llSelectCircle'", LinearLayout.class);
        viewLlSelectCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectClubBtnClick();
            }
        });
        // The reading image doubles as the recording button and calls recordingBtnClick on each
        // accepted click.
        view = Utils.findRequiredView(source, R.id.iv_reading, "field 'ivReading' and method 'recordingBtnClick'");
        target.ivReading = Utils.castView(view, R.id.iv_reading, "field 'ivReading'", ImageView.class);
        viewIvReading = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recordingBtnClick();
            }
        });
        // Further display-only fields, bound in layout-id order with no click handling.
        target.tvStartReading = Utils.findRequiredViewAsType(source, R.id.tv_start_reading, "field 'tvStartReading'", TextView.class);
        target.tvClubName = Utils.findRequiredViewAsType(source, R.id.tv_club_name, "field 'tvClubName'", TextView.class);
        target.tvVisibility = Utils.findRequiredViewAsType(source, R.id.tv_visibility, "field 'tvVisibility'", TextView.class);
        target.llStartReading = Utils.findRequiredViewAsType(source, R.id.ll_start_reading, "field 'llStartReading'", LinearLayout.class);
        target.llSelectBook = Utils.findRequiredViewAsType(source, R.id.ll_select_book, "field 'llSelectBook'", LinearLayout.class);
        // The visibility row calls selectVisibBtnClick; tvVisibility is only bound as a field.
        view = Utils.findRequiredView(source, R.id.ll_select_look, "field 'llSelectLook' and method 'selectVisibBtnClick'");
        target.llSelectLook = Utils.castView(view, R.id.ll_select_look, "field 'llSelectLook'", LinearLayout.class);
        viewLlSelectLook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectVisibBtnClick();
            }
        });
        // Last click binding: the guide container calls guideClick.
        view = Utils.findRequiredView(source, R.id.ll_guide, "field 'llGuide' and method 'guideClick'");
        target.llGuide = Utils.castView(view, R.id.ll_guide, "field 'llGuide'", LinearLayout.class);
        viewLlGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.guideClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local so that nulling the field still leaves a reference for
        // clearing the activity's fields.
        VoiceReleaseActivity target = this.target;
        // Throws on a second unbind instead of dereferencing nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set here is nulled, so the activity no longer refers to these views after
        // unbind.
        target.etReadContent = null;
        target.rvUploadImg = null;
        target.ivChange = null;
        target.tvChange = null;
        target.ivSearch = null;
        target.llChange = null;
        target.rvSelectBook = null;
        target.llStartRecording = null;
        target.ivVoiceAnim = null;
        target.llReRecord = null;
        target.cbAudition = null;
        target.tvAudition = null;
        target.llAudition = null;
        target.tvStartTime = null;
        target.tvTotalTime = null;
        target.llTime = null;
        target.llState = null;
        target.llSelectCircle = null;
        target.ivReading = null;
        target.tvStartReading = null;
        target.tvClubName = null;
        target.tvVisibility = null;
        target.llStartReading = null;
        target.llSelectBook = null;
        target.llSelectLook = null;
        target.llGuide = null;

        // Listeners are removed view by view so no view keeps a reference to the activity through
        // its anonymous listener.
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewLlReRecord.setOnClickListener(null);
        viewLlReRecord = null;
        viewLlAudition.setOnClickListener(null);
        viewLlAudition = null;
        viewLlSelectCircle.setOnClickListener(null);
        viewLlSelectCircle = null;
        viewIvReading.setOnClickListener(null);
        viewIvReading = null;
        viewLlSelectLook.setOnClickListener(null);
        viewLlSelectLook = null;
        viewLlGuide.setOnClickListener(null);
        viewLlGuide = null;
    }
}
