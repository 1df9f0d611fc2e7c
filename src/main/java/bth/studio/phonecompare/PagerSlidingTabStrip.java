/*
 * Horizontally scrolling title strip kept in step with a ViewPager. setViewPager builds one
 * TextView per page into tabsContainer and installs a TabPageChangeListener that is handed this
 * strip. onDraw paints the indicator from currentPosition and positionOffset, which nothing in
 * this class changes, and scrollToChild moves the strip. setShouldExpand only affects tabs built
 * by a later setViewPager.
 */
package bth.studio.phonecompare;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of page titles over a ViewPager, with an indicator under the current title that follows
 * the swipe. A tap on a title selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	final LinearLayout tabsContainer;
	ViewPager viewPager;
	ViewPager.OnPageChangeListener pageListener;
	int currentPosition = 0;
	float positionOffset = 0f;
	private boolean shouldExpand = false;
	private final Paint indicatorPaint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport stretches tabsContainer to the strip's width, so expanded tabs can
		// share that width.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; clearing that flag lets the indicator be painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(Color.WHITE);
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		// Clearing first means a second call rebuilds the tabs instead of appending another set.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// Copied on each loop pass, so each click listener selects its own page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setTextColor(Color.WHITE);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(12, 0, 12, 0);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passing false switches pages without the smooth-scroll animation.
					viewPager.setCurrentItem(position, false);
				}
			});
			// Weight 1 with zero width splits the width evenly between the tabs; otherwise each
			// tab is as wide as its text plus 12 px of padding on each side.
			tabsContainer.addView(tab, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Scrolls so that the tab at position, moved on by offset pixels, stands at the left edge.
	 */
	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab != null) {
			scrollTo(tab.getLeft() + offset, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs (before setViewPager, or with an empty adapter) nothing is drawn.
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null) {
			// Interpolates towards the next tab. If the current tab spans 0..100, the next spans
			// 100..250 and the offset is 0.5, the indicator runs from 50 to 175. On the last tab
			// there is no next tab, so the indicator stays under it.
			left += positionOffset * (next.getLeft() - left);
			right += positionOffset * (next.getRight() - right);
		}
		// A 6 px bar along the bottom edge.
		canvas.drawRect(left, getHeight() - 6, right, getHeight(), indicatorPaint);
	}
}
