/*
 * Stand-in for the tabs adapter of the "swipey" ViewPager tab widgets, which no registry
 * serves: gives the view of each tab of a FixedTabsView.
 */
package com.viewpagerindicator.swipey;

import android.view.View;

public interface TabsAdapter {

	View getView(int position);
}
