/*
 * Shows a bottom-anchored input dialog whose whole view is built in code from the arguments Bundle
 * that newInstance fills and onCreateDialog reads. The send view and the optional tool buttons all
 * go through onClick, which hands the text or the tap to the SendListener and then closes the
 * dialog. When a club id is given, an AitManager is attached to the field as a TextWatcher and
 * gets this dialog back as its AitTextChangeListener, so the manager asks for edits through
 * onTextAdd, onTextDelete and onSameAitMember. Every listener call that carries mentions reads
 * them through aitBlocks().
 */
package com.dravitro.imsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.ait.AitBlock;
import com.dravitro.imsdk.ait.AitManager;
import com.dravitro.imsdk.ait.AitTextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard of a chat (or of the reader's barrage): a text field over the soft keyboard with
 * a send button and, for a chat, the voice, emoji and "+" buttons that hand over to the chat's
 * own input. In a club chat "@" picks a member to mention; the mentions go with every callback.
 */
public class ChatKeyBoardDialog extends DialogFragment implements TextWatcher, View.OnClickListener, AitTextChangeListener {

    /**
     * sendComment, onKeyboardTextChange and onKeyboardDismiss all get their list from aitBlocks(),
     * so it is an empty list when no club id was given.
     */
    public interface SendListener {
        void sendComment(String input, List<AitBlock> aitBlocks);

        /**
         * Called from onTextChanged for each edit made once the dialog is set up, including the
         * clearing after a send; the starting text is placed before the watcher is added and is
         * not reported.
         */
        void onKeyboardTextChange(CharSequence s, int start, int before, int count, List<AitBlock> aitBlocks);

        /**
         * The keyboard was closed without sending.
         */
        void onKeyboardDismiss(List<AitBlock> aitBlocks);

        /**
         * The three tool callbacks are made only when the tool row exists and a listener is set;
         * the dialog closes right after each one.
         */
        void onVoiceClick();

        void onAddClick();

        void onEmojiClick();
    }

    /**
     * Told true from onStart and false from onDismiss; onStart runs again whenever the fragment
     * restarts, for instance on return from another activity, so true can arrive more than once
     * per opening.
     */
    public interface OnKeyboardState {
        void onKeyboardState(boolean opened);
    }

    /**
     * Keys of the arguments Bundle; newInstance writes each of them and onCreateDialog reads them
     * back, so a dialog recreated by the framework gets the same settings.
     */
    private static final String ARG_COLOR = "color";
    private static final String ARG_NIGHT = "night";
    private static final String ARG_TOOLS = "tools";
    private static final String ARG_TEXT = "text";
    private static final String ARG_CLUB_ID = "clubId";
    private static final String ARG_POST_TYPE = "postType";
    private static final String ARG_AIT_USER_ID = "aitUserId";
    private static final String ARG_AIT_NAME = "aitName";

    /**
     * Not kept in the Bundle: if the framework recreates the fragment these start null and every
     * callback is skipped until they are set again.
     */
    private SendListener sendListener;
    private OnKeyboardState onKeyboardState;
    /**
     * Exists only when a non-empty club id was given; each use checks it for null.
     */
    private AitManager aitManager;
    private EditText inputView;
    private TextView sendView;
    private ImageButton voiceButton;
    private ImageButton emojiButton;
    private ImageButton addButton;
    /**
     * Raised once a non-blank text is sent and never lowered; onCancel then reports no dismissal.
     */
    private boolean sent;

    /**
     * @param color    the background of the keyboard bar
     * @param night    night colours
     * @param showTools whether the voice, emoji and "+" buttons are shown (a chat)
     * @param text     the text the field starts with
     */
    public static ChatKeyBoardDialog newInstance(int color, boolean night, boolean showTools, String text) {
        // All club values are null, so no AitManager is created and the mention list stays empty.
        return newInstance(color, night, showTools, text, null, null, null, null);
    }

    /**
     * For a club chat: clubId and postType for the member picker, and the member (aitUserId,
     * aitName) to mention at once, if any.
     */
    public static ChatKeyBoardDialog newInstance(int color, boolean night, boolean showTools, String text,
                                                 String clubId, String postType, String aitUserId, String aitName) {
        ChatKeyBoardDialog dialog = new ChatKeyBoardDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_COLOR, color);
        args.putBoolean(ARG_NIGHT, night);
        args.putBoolean(ARG_TOOLS, showTools);
        args.putString(ARG_TEXT, text);
        args.putString(ARG_CLUB_ID, clubId);
        args.putString(ARG_POST_TYPE, postType);
        args.putString(ARG_AIT_USER_ID, aitUserId);
        args.putString(ARG_AIT_NAME, aitName);
        dialog.setArguments(args);
        return dialog;
    }

    public void setSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnKeyboardState(OnKeyboardState onKeyboardState) {
        this.onKeyboardState = onKeyboardState;
    }

    /**
     * Forgets the mentions made so far.
     */
    public void resetAitMsg() {
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    private List<AitBlock> aitBlocks() {
        return aitManager == null ? new ArrayList<AitBlock>() : aitManager.getAitTeamMember();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog made with the bare constructor has no arguments; the empty Bundle then gives
        // colour 0, day colours, no tools, no starting text and no club.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Context context = getActivity();
        boolean night = args.getBoolean(ARG_NIGHT);
        Dialog dialog = new Dialog(context, R.style.Comment_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // buildView assigns inputView and sendView, which every later step here uses, so it must
        // run first.
        dialog.setContentView(buildView(context, args.getInt(ARG_COLOR), night, args.getBoolean(ARG_TOOLS)));
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            // Asks for the soft keyboard as soon as the window gets focus; with the focus request
            // at the end, the keyboard opens together with the dialog.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        // The starting text is set before any watcher is attached, so neither the manager nor the
        // listener sees it as an edit; the cursor goes to its end.
        String text = args.getString(ARG_TEXT);
        if (!TextUtils.isEmpty(text)) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
        String clubId = args.getString(ARG_CLUB_ID);
        if (!TextUtils.isEmpty(clubId)) {
            aitManager = new AitManager(getActivity(), clubId, this);
            aitManager.setPostType(args.getString(ARG_POST_TYPE));
            aitManager.setTextChangeListener(this);
            // Registered before the dialog's own watcher below, so on each edit the manager's
            // callbacks run before the dialog's.
            inputView.addTextChangedListener(aitManager);
            String aitUserId = args.getString(ARG_AIT_USER_ID);
            String aitName = args.getString(ARG_AIT_NAME);
            // A mention is made at once only when both the user id and the name are non-empty.
            if (!TextUtils.isEmpty(aitUserId) && !TextUtils.isEmpty(aitName)) {
                // The flag is on only while this "@" is inserted at the cursor, so the manager's
                // watcher sees that one insertion with it set; it is off again before the member
                // is added through onActivityResult(aitUserId, aitName).
                aitManager.setLongClickAppend(true);
                inputView.getText().insert(inputView.getSelectionStart(), "@");
                aitManager.setLongClickAppend(false);
                aitManager.onActivityResult(aitUserId, aitName);
            }
        }
        inputView.addTextChangedListener(this);
        // Needed here because afterTextChanged is not called for the starting text.
        updateSendState();
        inputView.requestFocus();
        return dialog;
    }

    private View buildView(Context context, int color, boolean night, boolean showTools) {
        // 10dp, used for the bar's padding, the send view's padding and the gap above the tool
        // row.
        int padding = SizeUtils.dp2px(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(color);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputView.setMaxLines(4);
        inputView.setTextSize(15);
        inputView.setTextColor(ContextCompat.getColor(context, night ? R.color.white_80 : R.color.color_text1));
        inputView.setHintTextColor(ContextCompat.getColor(context, night ? R.color.white_12 : R.color.color_text3));
        // Zero width with weight 1: the field takes all the width the send view leaves.
        inputRow.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sendView = new TextView(context);
        sendView.setText("发送");
        sendView.setTextSize(15);
        sendView.setGravity(Gravity.CENTER);
        sendView.setPadding(padding, padding, padding, padding);
        sendView.setTextColor(ContextCompat.getColor(context, R.color.color_main_tone));
        sendView.setOnClickListener(this);
        inputRow.addView(sendView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(inputRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Without tools the three button fields stay null; a clicked view is never null, so
        // onClick's comparisons with them simply do not match.
        if (showTools) {
            LinearLayout tools = new LinearLayout(context);
            tools.setOrientation(LinearLayout.HORIZONTAL);
            tools.setGravity(Gravity.CENTER_VERTICAL);
            voiceButton = toolButton(context, tools, night ? R.drawable.icon_bb_speak_night : R.drawable.icon_bb_speak);
            emojiButton = toolButton(context, tools, night ? R.drawable.icon_emoji_night : R.drawable.icon_emoji);
            addButton = toolButton(context, tools, night ? R.drawable.icon_add_black_night : R.drawable.icon_add_black);
            LinearLayout.LayoutParams toolsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            toolsParams.topMargin = padding;
            root.addView(tools, toolsParams);
        }
        return root;
    }

    /**
     * Each button is a 28dp square with its icon as background, a 24dp gap to its right, and this
     * dialog as its click listener.
     */
    private ImageButton toolButton(Context context, LinearLayout parent, int icon) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundResource(icon);
        button.setOnClickListener(this);
        int size = SizeUtils.dp2px(28);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = SizeUtils.dp2px(24);
        parent.addView(button, params);
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onKeyboardState != null) {
            onKeyboardState.onKeyboardState(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Empty or whitespace-only input is ignored and the dialog stays open, matching the
        // disabled state from updateSendState.
        if (v == sendView) {
            String input = inputView.getText().toString();
            if (TextUtils.isEmpty(input.trim())) {
                return;
            }
            sent = true;
            // The mentions are read before the field is cleared, since the clearing passes through
            // the watchers again.
            List<AitBlock> blocks = aitBlocks();
            if (sendListener != null) {
                sendListener.sendComment(input, blocks);
            }
            // Clearing fires onTextChanged, so the listener gets one more onKeyboardTextChange,
            // with empty text, after sendComment.
            inputView.setText("");
            // Closing through dismiss does not call onCancel, so no onKeyboardDismiss follows a
            // send or a tool tap.
            dismissAllowingStateLoss();
        } else if (sendListener != null) {
            if (v == voiceButton) {
                sendListener.onVoiceClick();
            } else if (v == emojiButton) {
                sendListener.onEmojiClick();
            } else if (v == addButton) {
                sendListener.onAddClick();
            }
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this fragment are handed to the manager; without a
        // club they only reach the superclass.
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel comes from the back key or a touch outside the dialog, which onCreateDialog
        // allows; the unsent draft's mentions go with it.
        if (!sent && sendListener != null) {
            sendListener.onKeyboardDismiss(aitBlocks());
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden through the field's window token; inputView is null if the dialog
        // was never built.
        if (inputView != null) {
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
            }
        }
        if (onKeyboardState != null) {
            onKeyboardState.onKeyboardState(false);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit is passed on together with the current mention list.
        if (sendListener != null) {
            sendListener.onKeyboardTextChange(s, start, before, count, aitBlocks());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSendState();
    }

    /**
     * Send is enabled only when the text has a non-blank character; for example, two spaces trim
     * to length 0 and disable it.
     */
    private void updateSendState() {
        if (sendView != null && inputView != null) {
            sendView.setEnabled(inputView.getText().toString().trim().length() > 0);
        }
    }

    @Override
    public void onTextAdd(String text, int start, int length) {
        inputView.getEditableText().insert(start, text);
        inputView.requestFocus();
    }

    @Override
    public void onTextDelete(int start, int length) {
        // Removes from start up to start + length - 1, end excluded: with start 3 and length 5 the
        // characters at 3 to 6 go.
        inputView.getEditableText().replace(start, start + length - 1, "");
    }

    @Override
    public void onSameAitMember() {
        // Removes the one character just before the cursor; with the cursor at 0, or no cursor
        // (-1), nothing is removed.
        int end = inputView.getSelectionStart();
        if (end > 0) {
            inputView.getEditableText().delete(end - 1, end);
        }
    }
}
