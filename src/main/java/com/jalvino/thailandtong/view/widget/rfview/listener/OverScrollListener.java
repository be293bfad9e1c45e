/*
 * Callback that receives an over-scroll amount as one int distance.
 */
package com.jalvino.thailandtong.view.widget.rfview.listener;

public interface OverScrollListener {

    void overScrollBy(int distance);
}
