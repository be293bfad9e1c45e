/*
 * Moves a banner pager forward one page each time message 101 arrives. While there is more than
 * one page, it posts the same message again five seconds later, so a single first send starts an
 * endless rotation. The repost goes through the handler given to setHandler, which must be set
 * before the first message arrives.
 */
package com.bratetra.basecomponet.common.view.widget.bannerview;

import android.os.Handler;
import android.os.Message;

public class BannerControlHandler extends Handler {

    public static int CHANGE_BANNER = 101;
    public BannerAdapter bannerAdapter;
    public BannerView bannerView;

    BannerControlHandler handler;

    public BannerControlHandler(BannerAdapter bannerAdapter, BannerView bannerView) {

        this.bannerAdapter = bannerAdapter;
        this.bannerView = bannerView;
    }

    public BannerControlHandler getHandler() {
        return handler;
    }

    public void setHandler(BannerControlHandler handler) {
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        int countBanner = 0;
        int delay = 5000;

        switch (msg.what) {
            case 101:
                countBanner = bannerAdapter.getCount();

                if (countBanner > 1) {
                    // Wraps to the first page after the last: with 4 pages, item 3 becomes (3+1)%4
                    // = 0.
                    int current = (bannerView.getCurrentItem() + 1) % countBanner;
                    bannerView.setCurrentItem(current, true);

                    handler.sendEmptyMessageDelayed(CHANGE_BANNER, delay);
                }
                break;

            default:
                break;
        }
    }
}
