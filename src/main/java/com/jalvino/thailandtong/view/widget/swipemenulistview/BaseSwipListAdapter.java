package com.jalvino.thailandtong.view.widget.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * @ClassName: BaseSwipListAdapter
 * @Description: 需要按item禁用滑动菜单时重写该类
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /**
     * @param position item的position
     * @return 该item的删除menu是否可用
     * @Title: getSwipEnableByPosition
     * @Description: 设置删除menu是否可用
     */
    public boolean getSwipEnableByPosition(int position) {
        // By default every row allows the swipe menu. Override it to return false for the
        // positions that should not.
        return true;
    }
}
