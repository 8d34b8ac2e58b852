package com.dravitro.imsdk.emoji.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dravitro.imsdk.emoji.EmojiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a chat's emoticon panel and their names: the emoji page ("emoji") first, then one
 * page per collected-picture group, named by the group. The chat changes both lists and then
 * calls notifyDataSetChanged.
 */
public class EmojiFragmentPageAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> favorites = new ArrayList<>();

    /**
     * @param type EmojiFragment.TYPE_CLUB or TYPE_READER, the chat the emoji page posts to
     */
    public EmojiFragmentPageAdapter(FragmentManager fm, int type, boolean night) {
        super(fm);
        // fragments and favorites stay index-aligned. Page 0 is the emoji page, named "emoji".
        fragments.add(EmojiFragment.newInstance(type, night));
        favorites.add("emoji");
    }

    /**
     * These are the adapter's own lists. Change both together, keep them the same length, then
     * call notifyDataSetChanged.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    public List<String> getFavorites() {
        return favorites;
    }

    /**
     * The page of the named group, -1 when there is none.
     */
    public int getPositionByName(String name) {
        // The first page with that name. Group names are matched exactly.
        return favorites.indexOf(name);
    }

    /**
     * Takes out the page at position (nothing for -1).
     */
    public void remove(int position) {
        // Both lists lose the same index, which keeps them aligned. Positions out of range, -1
        // included, change nothing.
        if (position >= 0 && position < fragments.size()) {
            fragments.remove(position);
            favorites.remove(position);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages come and go with the groups, so every page is looked up again on a change.
        return POSITION_NONE;
    }
}
