// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's callers.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

/** Makes an indicator follow a ViewPager, optionally telling a listener too. */
public final class ViewPagerHelper {

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private ViewPagerHelper() {
    }

    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        bindWithListener(magicIndicator, viewPager, null);
    }

    public static void bindWithListener(final MagicIndicator magicIndicator, ViewPager viewPager, final PageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (listener != null) listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
                if (listener != null) listener.onPageScrollStateChanged(state);
            }
        });
        // This stub selects the pager's current item at once; the library's bind only adds the
        // listener, so nothing is selected until the pager moves.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
