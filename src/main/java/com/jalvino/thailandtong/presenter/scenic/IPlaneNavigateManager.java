/*
 * Declares two operations: cutSpots, taking an int block, and recycleiv.
 */
package com.jalvino.thailandtong.presenter.scenic;

public interface IPlaneNavigateManager {
    void cutSpots(int block);
    void recycleiv();
}
