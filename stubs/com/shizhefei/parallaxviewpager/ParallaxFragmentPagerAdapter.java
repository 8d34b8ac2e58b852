// Stand-in for ParallaxViewPager (com.shizhefei.parallaxviewpager), written from the app's callers.
package com.shizhefei.parallaxviewpager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The pages under the shared header: a fixed number of fragments. */
public abstract class ParallaxFragmentPagerAdapter extends FragmentPagerAdapter {
    private final int numFragments;

    public ParallaxFragmentPagerAdapter(FragmentManager fm, int numFragments) {
        super(fm);
        this.numFragments = numFragments;
    }

    @Override
    public int getCount() {
        return numFragments;
    }
}
