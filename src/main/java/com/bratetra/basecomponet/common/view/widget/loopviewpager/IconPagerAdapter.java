/*
 * Adapter contract for indicators: looping flag, per-page icon, and shown and real counts.
 */
package com.bratetra.basecomponet.common.view.widget.loopviewpager;

public interface IconPagerAdapter {
	/**
	 * 是否循环adapter
	 */
	boolean isLoop();

	int getIconResId(int index);

	int getCount();

	/**
	 * 实际数据的数量
	 */
	int getLoopCount();
}
