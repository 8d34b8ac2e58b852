/*
 * Shows one group of the user's collected pictures as a four-column grid page and turns a tap into
 * a posted event. The chat type, night flag and group name arrive as arguments from newInstance
 * and are read in onCreateView. onStart registers for theme events and loads the group's pictures
 * from the database on an io thread, refilling the list the adapter draws from; onStop unregisters
 * and disposes that load. A tap builds a CustomEmoticon from the picture's url and size and the
 * app version, serializes it with Gson and posts it as a club or reader event by type.
 */
package com.dravitro.imsdk.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.model.CustomEmojiClickClubEvent;
import com.dravitro.imsdk.model.CustomEmojiClickReadEvent;
import com.dravitro.imsdk.model.CustomEmoticon;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.EmojiThemeEvent;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * A page of the emoticon panel with the pictures the user collected in one group. A tap is
 * posted (CustomEmojiClickClubEvent or CustomEmojiClickReadEvent, by the page's chat) as the
 * CustomEmoticon JSON of the picture, to be sent as a custom emoticon message.
 */
public class CustomEmojiFragment extends Fragment {
    /**
     * Argument key for the group name; the type and night keys come from EmojiFragment.
     */
    private static final String ARG_GROUP = "groupName";

    /**
     * EmojiFragment.TYPE_CLUB or TYPE_READER; any value other than TYPE_READER posts club events.
     */
    private int type;
    private String groupName;
    private GridView grid;
    /**
     * Backing list of the adapter and of item clicks; it is only refilled on the main thread when
     * a load finishes.
     */
    private final List<Pictures> pictures = new ArrayList<>();
    private PictureAdapter adapter;
    /**
     * The running database read, kept so onStop can dispose it and a late result no longer refills
     * the list.
     */
    private Disposable loading;

    /**
     * type picks the event class posted on a tap, night the starting background, groupName which
     * pictures are loaded.
     */
    public static CustomEmojiFragment newInstance(int type, boolean night, String groupName) {
        CustomEmojiFragment fragment = new CustomEmojiFragment();
        Bundle args = new Bundle();
        args.putInt(EmojiFragment.ARG_TYPE, type);
        args.putBoolean(EmojiFragment.ARG_NIGHT, night);
        args.putString(ARG_GROUP, groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the page falls back to the club chat and a null group name.
        type = args == null ? EmojiFragment.TYPE_CLUB : args.getInt(EmojiFragment.ARG_TYPE, EmojiFragment.TYPE_CLUB);
        groupName = args == null ? null : args.getString(ARG_GROUP);
        grid = new GridView(getContext());
        grid.setNumColumns(4);
        // One 8dp value, in pixels, serves as padding and as both spacings.
        int space = SizeUtils.dp2px(8);
        grid.setPadding(space, space, space, space);
        grid.setHorizontalSpacing(space);
        grid.setVerticalSpacing(space);
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list, in the same order, that the adapter draws.
                post(pictures.get(position));
            }
        });
        // Starting background from the night argument; later changes arrive as EmojiThemeEvent.
        applyNight(args != null && args.getBoolean(EmojiFragment.ARG_NIGHT));
        return grid;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when a subscriber is registered twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Loads on every start, so pictures added to the group while the page was stopped appear
        // when it returns.
        load();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if (loading != null) {
            loading.dispose();
        }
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

    /**
     * Reads the group's pictures from the database, off the main thread.
     */
    private void load() {
        // The query runs on an io thread with the application context rather than the fragment.
        final android.content.Context context = getContext().getApplicationContext();
        loading = Observable.fromCallable(new Callable<List<Pictures>>() {
            @Override
            public List<Pictures> call() {
                // Pictures are picked by the stored userid and this page's group name.
                return AppDatabase.getInstance(context).picturesDao().queryList(SPConfig.getUserInfo(context, "userid"), groupName);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Pictures>>() {
                    @Override
                    public void accept(List<Pictures> list) {
                        // The list is replaced, not appended to, so reloading on each start leaves
                        // no duplicates.
                        pictures.clear();
                        pictures.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // A failed query is dropped and the grid keeps what it showed.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Ext marks the JSON as CustomMessage.TYPE_CUSTOM_EMOTICON and version carries the app's
     * version name; width and height are the picture's stored size.
     */
    private void post(Pictures picture) {
        CustomEmoticon emoticon = new CustomEmoticon();
        emoticon.setImgUrl(picture.getUrl());
        emoticon.setWidth(picture.getWidth());
        emoticon.setHeight(picture.getHeight());
        emoticon.setExt(CustomMessage.TYPE_CUSTOM_EMOTICON);
        emoticon.setVersion(AppVersionUtils.getVerName(getContext()));
        String json = new Gson().toJson(emoticon);
        // Only TYPE_READER goes to the reader's chat; every other type, the default included, goes
        // to the club chat.
        if (type == EmojiFragment.TYPE_READER) {
            EventBus.getDefault().post(new CustomEmojiClickReadEvent(json));
        } else {
            EventBus.getDefault().post(new CustomEmojiClickClubEvent(json));
        }
    }

    /**
     * One ImageView per cell over the pictures list, reusing the view the grid passes back when it
     * is an ImageView.
     */
    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;
            if (convertView instanceof ImageView) {
                view = (ImageView) convertView;
            } else {
                view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // New cells fill the column width and are 72dp tall, center-cropped.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(72)));
            }
            Pictures picture = pictures.get(position);
            // An existing local file is shown first; a null path or a path that no longer names a
            // file falls back to the remote url.
            String path = picture.getPath() != null && new java.io.File(picture.getPath()).isFile() ? picture.getPath() : picture.getUrl();
            Glide.with(view).load(path).into(view);
            return view;
        }
    }
}
