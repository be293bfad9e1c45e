/*
 * Adapter contract giving an indicator the page count and each page's icon resource.
 */
package com.bratetra.basecomponet.common.view.widgetpagerindicator;

public interface IconPagerAdapter {
	int getCount();
	int getIconResId(int index);
}
