/*
 * Stand-in for the "swipey" PagerSlidingTabStrip, which no registry serves: a scrolling row of
 * tabs titled with the ViewPager's page titles; tapping a tab selects its page, the selected tab
 * is marked, and page changes are handed on to the listener set on the strip.
 */
package com.viewpagerindicator.swipey;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout mTabs;
	private ViewPager.OnPageChangeListener mDelegate;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTabs = new LinearLayout(context);
		addView(mTabs);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mDelegate = listener;
	}

	public void setViewPager(final ViewPager pager) {
		mTabs.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 12, 24, 12);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			mTabs.addView(tab);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markSelected(position);
				if (mDelegate != null) {
					mDelegate.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mDelegate != null) {
					mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mDelegate != null) {
					mDelegate.onPageScrollStateChanged(state);
				}
			}
		});
		markSelected(pager.getCurrentItem());
	}

	private void markSelected(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			TextView tab = (TextView) mTabs.getChildAt(i);
			tab.setSelected(i == position);
			tab.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
		}
	}
}
