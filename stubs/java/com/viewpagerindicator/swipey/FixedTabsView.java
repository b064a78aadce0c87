/*
 * Stand-in for the "swipey" FixedTabsView, which no registry serves: a row of equal tabs, one a
 * ViewPager page; tapping a tab selects its page, and the selected tab is marked.
 */
package com.viewpagerindicator.swipey;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QPStyleSheet;

public class FixedTabsView extends LinearLayout implements ViewPager.OnPageChangeListener {

	private TabsAdapter mAdapter;
	private QPStyleSheet mStyleSheet;

	public FixedTabsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStyleSheet(QPStyleSheet styleSheet) {
		mStyleSheet = styleSheet;
	}

	public void setAdapter(TabsAdapter adapter) {
		mAdapter = adapter;
	}

	public void setViewPager(final ViewPager pager) {
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			View tab = mAdapter.getView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			getChildAt(i).setBackgroundColor(i == position ? mStyleSheet.getSecondaryColor() : mStyleSheet.getBackgroundColor());
			// The selected tab's dark background takes light text; the others keep the primary colour.
			((TextView) getChildAt(i)).setTextColor(i == position ? mStyleSheet.getBackgroundColor() : mStyleSheet.getPrimaryColor());
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
