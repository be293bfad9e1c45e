package com.bratetra.basecomponet.common.view.widgetpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * Indicator that also listens to page changes of the ViewPager it is bound to.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

	/**
	 * Notify the indicator that the fragment list has changed.
	 */
	void notifyDataSetChanged();

	void setViewPager(ViewPager view);

	/**
	 * Binds the pager and moves it to initialPosition in one call.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	/**
	 * Lets callers still receive page events while the indicator itself is the pager's listener.
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
