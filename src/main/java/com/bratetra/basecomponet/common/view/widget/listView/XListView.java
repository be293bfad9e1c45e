/*
 * Wraps a ListView with a HeaderView as its first row and an XFooterView as its last. Vertical
 * finger moves at either end grow the header's height or the footer's bottom margin. On release, a
 * pull past the threshold starts a refresh or a load through IXListViewListener, and one shared
 * Scroller, driven by computeScroll, springs the header or footer back. The list registers itself
 * as its own scroll listener to track the row count and to auto load, and it forwards every scroll
 * callback to the caller's listener. The refreshing and loading flags stay set until stopRefresh
 * or stopLoadMore is called.
 */
package com.bratetra.basecomponet.common.view.widget.listView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * ListView that refreshes when pulled down at its top and loads more when pulled up at its end,
 * when its footer is tapped, or (auto load) when it is scrolled to its last item.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * These tell computeScroll which view the running Scroller drives.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * A bottom margin in px; a release past it loads more. Because of OFFSET_RADIO, that takes a
     * pull of more than 90 px.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Finger moves are divided by this, so a 90 px drag changes the header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means there is no reference point; it is reset when each gesture ends.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Only one spring-back runs at a time, and starting a new one replaces the previous one.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListener;

    private HeaderView mHeaderView;
    private XFooterView mFooterView;
    private LinearLayout mFooterLayout;
    private boolean mIsFooterReady = false;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;

    /**
     * The row count from the last onScroll, including the header and footer rows. It is compared
     * with the last visible position to detect the end of the list.
     */
    private int mTotalItemCount;
    private ListAdapter mAdapter;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Goes straight to ListView, because the override below only stores the caller's listener.
        super.setOnScrollListener(this);

        mHeaderView = new HeaderView(context);
        // Not selectable, so taps on the header do not fire item clicks.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new XFooterView(context);
        mFooterLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Centred inside a wrapper layout, and that wrapper becomes the footer row in setAdapter.
        mFooterLayout.addView(mFooterView, params);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, before the adapter reaches ListView, so repeated calls do
        // not stack footers.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterLayout, null, false);
        }
        mAdapter = adapter;
        super.setAdapter(adapter);
    }

    public ListAdapter getmAdapter() {
        return mAdapter;
    }

    public XFooterView getmFooterView() {
        return mFooterView;
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Collapses the header at once, without animation.
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Disabling collapses the footer row and removes its tap handler. Enabling also clears a
        // pending load flag and sets the footer back to normal, which overwrites a no-more state.
        if (!mEnablePullLoad) {
            mFooterView.setBottomMargin(0);
            mFooterView.hide();
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterView.setOnClickListener(null);
        } else {
            mPullLoading = false;
            mFooterView.setPadding(0, 0, 0, 0);
            mFooterView.show();
            mFooterView.setState(XFooterView.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setFooterViewVisible(boolean visible) {
        mFooterView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void stopRefresh() {
        // Acts only while refreshing. With the flag cleared, resetHeaderHeight animates the header
        // back to 0.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(HeaderView.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Acts only while a load is pending, and it sets the footer back to normal. Call it before
        // noMoreData or noData, or their state is lost.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    /**
     * Shows the refreshing header and asks the listener to refresh.
     */
    public void autoRefresh() {
        if (mEnablePullRefresh && !mPullRefreshing) {
            // Opens the header to its full content height without animation.
            mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
            mPullRefreshing = true;
            mHeaderView.setState(HeaderView.STATE_REFRESHING);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
    }

    public void noMoreData(boolean isNoMore, boolean show) {
        // show false hides the footer row, whatever isNoMore says.
        if (!show) {
            mFooterView.setState(XFooterView.STATE_HIDDEN);
        } else if (isNoMore) {
            mFooterView.setState(XFooterView.STATE_NO_MORE);
        } else {
            mFooterView.setState(XFooterView.STATE_NORMAL);
        }
    }

    public void noData() {
        mFooterView.setState(XFooterView.STATE_NO_DATA);
    }

    /**
     * The footer's state is the only record of whether more data exists; the no-more, no-data and
     * hidden states all block loading.
     */
    private boolean hasMore() {
        int state = mFooterView.getState();
        return state != XFooterView.STATE_NO_MORE && state != XFooterView.STATE_NO_DATA
                && state != XFooterView.STATE_HIDDEN;
    }

    private void startLoadMore() {
        // A request is ignored while a load is already running or when pull loading is disabled.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        // When nothing remains, the listener gets onNoMore instead and the footer keeps its state.
        if (!hasMore()) {
            if (mListener != null) {
                mListener.onNoMore();
            }
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XFooterView.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the finger moves back up; setVisibleHeight clamps the result at
        // 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // While refreshing, the header keeps its refreshing text whatever its height.
        if (!mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                mHeaderView.setState(HeaderView.STATE_READY);
            } else {
                mHeaderView.setState(HeaderView.STATE_NORMAL);
            }
        }
        // Keeps the list at its top while the header grows, so the header expands instead of the
        // rows scrolling.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        // An already collapsed header has nothing to animate.
        if (height == 0) {
            return;
        }
        // A refreshing header at or below its content height stays where it is.
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        int finalHeight = 0;
        // For example, a refreshing header at height 200 with content height 168 scrolls back 32
        // px to 168. When not refreshing, it always goes back to 0.
        if (mPullRefreshing && height > mHeaderView.getContentHeight()) {
            finalHeight = mHeaderView.getContentHeight();
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // computeScroll then copies the Scroller's y into the header height on each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Pulling up makes delta positive, which grows the bottom margin.
        int height = mFooterView.getBottomMargin() + (int) delta;
        // While loading, or when pull loading is disabled, the margin does not follow the finger.
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA && hasMore()) {
                mFooterView.setState(XFooterView.STATE_READY);
            } else if (hasMore() && mFooterView.getState() == XFooterView.STATE_READY) {
                mFooterView.setState(XFooterView.STATE_NORMAL);
            }
            mFooterView.setBottomMargin(height);
        }
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Animates only when the footer is stretched; a zero margin needs nothing.
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // Seeds the reference point when the ACTION_DOWN of this gesture was not seen.
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move is measured from the previous event, not from the down point.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move when the first row is shown and the header is already
                // open or the finger moves down. Otherwise, at the last row, the footer takes
                // upward moves, or any move while it is stretched.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // ACTION_UP, ACTION_CANCEL and every other action end the pull.
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was pulled past its content height, for
                    // example beyond 168 px at density 3.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(HeaderView.STATE_REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    // Then springs the header to its content height while refreshing, or to 0
                    // otherwise.
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // A release with more than 50 px of margin loads more, and the footer springs
                    // back either way.
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event still reaches ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Returns true while a spring-back runs. postInvalidate asks for the next frame, which
        // calls this again until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Loads when the last row, the footer, comes into view. An empty adapter never triggers
        // it, the loading flag blocks repeats during a load, and hasMore stops them once no more
        // data is reported.
        if (mEnableAutoLoad && mEnablePullLoad && !mPullLoading && !mPullRefreshing
                && mAdapter != null && mAdapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore()) {
            startLoadMore();
        }
    }

    /**
     * Listens to the list's scrolling as AbsListView.OnScrollListener does, and to its header or
     * footer springing back.
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * onNoMore comes when a load is asked for but the footer already says nothing remains.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        void onNoMore();

        void notifyAdapter();
    }

    /**
     * The pull-to-refresh header: its visible height follows the finger.
     */
    private static class HeaderView extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout mContainer;
        private final ProgressBar mProgressBar;
        private final TextView mHintView;
        private final int mContentHeight;

        HeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            // 56 dp, for example 168 px at density 3. A release past this height refreshes, and
            // the header keeps this height while refreshing.
            mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    context.getResources().getDisplayMetrics());

            mContainer = new LinearLayout(context);
            mContainer.setOrientation(HORIZONTAL);
            mContainer.setGravity(Gravity.CENTER);

            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            mContainer.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            mHintView = new TextView(context);
            mHintView.setTextColor(Color.GRAY);
            mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mHintView.setText("下拉刷新");
            mContainer.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // The container starts at height 0, so the header cannot be seen until it is pulled.
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        void setState(int state) {
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_READY) {
                mHintView.setText("松开刷新数据");
            } else if (state == STATE_REFRESHING) {
                mHintView.setText("正在刷新...");
            } else {
                mHintView.setText("下拉刷新");
            }
        }

        int getContentHeight() {
            return mContentHeight;
        }

        void setVisibleHeight(int height) {
            // The height lives in the container's layout params, so it is always a pixel value of
            // 0 or more; negative values from upward moves become 0.
            if (height < 0) {
                height = 0;
            }
            LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads back the pixel value that setVisibleHeight stored.
            return mContainer.getLayoutParams().height;
        }
    }
}
