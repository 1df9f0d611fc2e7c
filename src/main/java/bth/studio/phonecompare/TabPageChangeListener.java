/*
 * Mirrors the pager's scroll state into the strip's shared fields currentPosition and
 * positionOffset, scrolls the strip and redraws it. After updating the strip, it passes each event
 * to strip.pageListener when one is set.
 */
package bth.studio.phonecompare;

import android.support.v4.view.ViewPager;
import android.widget.Toast;

/**
 * Keeps the tab strip in sync with the pager and forwards page events
 * to the strip's listener.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);

            // Shown only when a pageListener is set, and displays the bare page index, for example
            // "2".
            Toast.makeText(strip.getContext(), position + "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;

        // Converts the fractional offset to pixels using the width of the current tab. For
        // example, 0.5 of a 200-pixel tab gives 100 pixels.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        // Forces a redraw so the strip is drawn with the new position and offset.
        strip.invalidate();

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // When scrolling stops, the strip snaps to the selected page with zero offset,
            // dropping any leftover partial offset.
            strip.scrollToChild(strip.viewPager.getCurrentItem(), 0);
        }

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }
    }
}
