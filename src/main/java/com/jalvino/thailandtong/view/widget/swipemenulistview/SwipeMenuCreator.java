/*
 * Callback through which a caller fills a SwipeMenu with its items.
 */
package com.jalvino.thailandtong.view.widget.swipemenulistview;

public interface SwipeMenuCreator {

    /**
     * 创建一个新的菜单，并添加到swipemenu中
     */
    public abstract void create(SwipeMenu menu);

}
