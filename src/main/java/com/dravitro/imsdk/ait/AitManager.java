package com.dravitro.imsdk.ait;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravitro.imsdk.ait.ui.SelectAitPersonActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * @-mentions in a club chat's text field. Typing "@" opens the member picker; the member picked
 * is written after the "@" and kept as an AitBlock while the text keeps it whole. Deleting into
 * a mention removes all of it.
 */
public class AitManager implements TextWatcher {
    private final Activity activity;
    private final String clubId;
    private final Fragment fragment;
    private String postType;
    private AitTextChangeListener textChangeListener;
    private final List<AitBlock> blocks = new ArrayList<>();
    /**
     * An "@" put into the text by the app (not typed) opens no picker.
     */
    private boolean longClickAppend;
    /**
     * Where the last "@" went into the text, -1 when none is waiting for a member.
     */
    private int atIndex = -1;
    private boolean editing;

    /**
     * @param fragment the fragment to get the picker's result, null for the activity
     */
    public AitManager(Activity activity, String clubId, Fragment fragment) {
        this.activity = activity;
        this.clubId = clubId;
        this.fragment = fragment;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public void setTextChangeListener(AitTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setLongClickAppend(boolean longClickAppend) {
        this.longClickAppend = longClickAppend;
    }

    /**
     * The mentions in the text, in the order they stand.
     */
    public List<AitBlock> getAitTeamMember() {
        List<AitBlock> list = new ArrayList<>(blocks);
        Collections.sort(list, new Comparator<AitBlock>() {
            @Override
            public int compare(AitBlock a, AitBlock b) {
                // Orders by the first segment's start. Text offsets are never negative, so the
                // subtraction cannot overflow.
                return a.segments.get(0).start - b.segments.get(0).start;
            }
        });
        return list;
    }

    /**
     * Forgets every mention.
     */
    public void reset() {
        blocks.clear();
        atIndex = -1;
    }

    /**
     * The member picker's answer: the member is written after the "@" that opened it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != SelectAitPersonActivity.REQUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        AitMember member = (AitMember) data.getSerializableExtra(SelectAitPersonActivity.RESULT_DATA);
        if (member != null) {
            onActivityResult(member.getAccount(), member.getName());
        }
    }

    /**
     * Mentions the user after the "@" put into the text last.
     */
    public void onActivityResult(String userId, String nickName) {
        if (atIndex < 0 || userId == null || nickName == null) {
            return;
        }
        // The waiting "@" is used up before any check, so a second answer for the same "@" is
        // ignored.
        int at = atIndex;
        atIndex = -1;
        for (AitBlock block : blocks) {
            // A member is mentioned at most once. A repeat pick adds no block and asks the
            // listener to drop the "@".
            if (userId.equals(block.userid)) {
                if (textChangeListener != null) {
                    textChangeListener.onSameAitMember();
                }
                return;
            }
        }
        if (textChangeListener != null) {
            String text = nickName + " ";
            // The nick and a trailing space go in just after the "@", e.g. "Ann " at at + 1 with
            // length 4.
            textChangeListener.onTextAdd(text, at + 1, text.length());
        }
        // The block is added only after the text is in. An insert at at + 1 reaching onTextChanged
        // would otherwise fall inside the new mention and remove it.
        blocks.add(new AitBlock(userId, nickName, at));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Deletions AitManager makes itself are skipped, since shift has already moved the offsets
        // for them.
        if (editing) {
            return;
        }
        // A replacement is handled as a removal and then an insertion at the same start.
        if (before > 0) {
            removed(start, before);
        }
        if (count > 0) {
            inserted(s, start, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * before characters at start went: mentions they touched go (the rest of one broken by a
     * single deleted character is removed too), later ones move back.
     */
    private void removed(int start, int before) {
        int end = start + before;
        AitBlock broken = null;
        Iterator<AitBlock> it = blocks.iterator();
        while (it.hasNext()) {
            AitBlock block = it.next();
            AitBlock.AitSegment segment = block.segments.get(0);
            // Mentions wholly after the deleted range move back. Any mention the range touches
            // (start up to end inclusive) is forgotten.
            if (end <= segment.start) {
                segment.start -= before;
                segment.end -= before;
            } else if (start <= segment.end) {
                it.remove();
                // Only a one-character deletion, such as a backspace, takes the rest of the
                // mention with it. Larger deletions just forget it.
                if (before == 1) {
                    broken = block;
                }
            }
        }
        if (atIndex >= start) {
            // An "@" inside the deleted range is gone, so no member is waiting any more.
            atIndex = atIndex < end ? -1 : atIndex - before;
        }
        if (broken != null && textChangeListener != null) {
            AitBlock.AitSegment segment = broken.segments.get(0);
            // Example: "@Ann hi @Bob" with a backspace at 3. Ann 0..3 has length 4. Bob, already
            // at 7..10, moves by -3 to 4..7, where it stands once the 3 remaining characters are
            // deleted.
            int length = segment.end - segment.start + 1;
            // Offsets are moved first and the watcher is muted, so the listener's deletion is not
            // counted twice. The finally unmutes even if the listener throws.
            editing = true;
            try {
                shift(segment.start, -(length - 1));
                textChangeListener.onTextDelete(segment.start, length);
            } finally {
                editing = false;
            }
        }
    }

    /**
     * count characters came in at start: a mention they fall inside is no longer one, later ones
     * move on; a typed "@" opens the member picker.
     */
    private void inserted(CharSequence s, int start, int count) {
        Iterator<AitBlock> it = blocks.iterator();
        while (it.hasNext()) {
            AitBlock.AitSegment segment = it.next().segments.get(0);
            // Text typed at or before a mention's start moves it. Text typed after its first
            // character up to its end breaks it.
            if (start <= segment.start) {
                segment.start += count;
                segment.end += count;
            } else if (start <= segment.end) {
                it.remove();
            }
        }
        if (atIndex >= start) {
            atIndex += count;
        }
        // Only a single typed "@" opens the picker. A pasted text containing "@" does not.
        if (count == 1 && s.charAt(start) == '@') {
            atIndex = start;
            // The "@" is still remembered, so onActivityResult(userId, nickName) can fill it
            // without the picker.
            if (!longClickAppend) {
                SelectAitPersonActivity.startActivity(activity, clubId, fragment, postType);
            }
        }
    }

    private void shift(int from, int by) {
        for (AitBlock block : blocks) {
            AitBlock.AitSegment segment = block.segments.get(0);
            // Moves every mention starting at or after from, and the waiting "@" by the same rule.
            if (segment.start >= from) {
                segment.start += by;
                segment.end += by;
            }
        }
        if (atIndex >= from) {
            atIndex += by;
        }
    }
}
