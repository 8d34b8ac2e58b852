/*
 * Shows a fixed eight-column grid of emoji characters with a delete key as its last cell, and
 * posts each tap as an event. Arguments from newInstance carry the chat type and night flag;
 * onCreateView reads them, builds the grid and sets the background, and while started the page
 * also listens for EmojiThemeEvent to switch it. Each cell is an entry of the EMOJI table turned
 * into a string with Character.toChars, both for drawing and for posting, so the text sent is
 * exactly what the cell shows.
 */
package com.dravitro.imsdk.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.model.EmojiClickClubEvent;
import com.dravitro.imsdk.model.EmojiClickReadEvent;
import com.dravitro.imsdk.model.EmojiThemeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The emoji page of a chat's emoticon panel: a grid of emoji and a delete key. A tap is posted
 * for the chat the page belongs to (EmojiClickClubEvent for the club chat, EmojiClickReadEvent
 * for the reader's chat); the delete key posts "delete".
 */
public class EmojiFragment extends Fragment {
    /**
     * The page belongs to the club chat.
     */
    public static final int TYPE_CLUB = 10000;
    /**
     * The page belongs to the reader's chat.
     */
    public static final int TYPE_READER = 10001;
    /**
     * Argument keys, also used by CustomEmojiFragment for its pages.
     */
    static final String ARG_TYPE = "type";
    static final String ARG_NIGHT = "night";
    /**
     * Text posted for the delete key in place of an emoji.
     */
    static final String DELETE = "delete";

    /**
     * Code points of the cells in display order; Character.toChars makes two chars of those above
     * 0xFFFF and one of the rest.
     */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F923, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x263A, 0x1F642, 0x1F917,
            0x1F914, 0x1F610, 0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910,
            0x1F62F, 0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613,
            0x1F614, 0x1F615, 0x1F643, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622,
            0x1F62D, 0x1F626, 0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635,
            0x1F621, 0x1F620, 0x1F637, 0x1F912, 0x1F915, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA,
            0x1F339, 0x2764, 0x1F494, 0x1F389, 0x1F4DA
    };

    /**
     * TYPE_CLUB or TYPE_READER from the arguments; it only decides which event class a tap posts.
     */
    private int type;
    private GridView grid;

    public static EmojiFragment newInstance(int type, boolean night) {
        EmojiFragment fragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putBoolean(ARG_NIGHT, night);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the page falls back to the club chat.
        type = args == null ? TYPE_CLUB : args.getInt(ARG_TYPE, TYPE_CLUB);
        grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setVerticalSpacing(SizeUtils.dp2px(8));
        grid.setPadding(SizeUtils.dp2px(8), SizeUtils.dp2px(8), SizeUtils.dp2px(8), SizeUtils.dp2px(8));
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 75 entries, positions 0 to 74 post that entry's string and position 75, the
                // extra cell, posts DELETE; in eight columns it is the fourth cell of the tenth
                // row.
                post(position == EMOJI.length ? DELETE : new String(Character.toChars(EMOJI[position])));
            }
        });
        // Starting background from the night argument; EmojiThemeEvent changes it later.
        applyNight(args != null && args.getBoolean(ARG_NIGHT));
        return grid;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // While stopped the page gets no theme events.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiThemeEvent(EmojiThemeEvent event) {
        // Only Theme.BLACK gives the night background; every other theme gives white.
        applyNight(event.getTheme() == Theme.BLACK);
    }

    private void applyNight(boolean night) {
        if (grid != null) {
            grid.setBackgroundColor(ContextCompat.getColor(grid.getContext(), night ? R.color.color_reader_chat_more_five : R.color.white));
        }
    }

    private void post(String emoji) {
        // Only TYPE_READER goes to the reader's chat; every other type goes to the club chat.
        if (type == TYPE_READER) {
            EventBus.getDefault().post(new EmojiClickReadEvent(emoji));
        } else {
            EventBus.getDefault().post(new EmojiClickClubEvent(emoji));
        }
    }

    /**
     * Reads only the static table; getItem hands back the position itself, not the emoji.
     */
    private static class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than the table for the delete key.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A passed TextView is reused; gravity and the 24sp size are set on every bind, new or
            // reused.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(24);
            // The last cell shows a delete glyph instead of an emoji.
            view.setText(position == EMOJI.length ? "⌫" : new String(Character.toChars(EMOJI[position])));
            return view;
        }
    }
}
