/*
 * A ListView whose footer stretches as the user drags upward past the last row, starting a
 * load-more callback on release or on a tap. onTouchEvent turns raw Y deltas, damped by 1.8, into
 * the footer's bottom margin. On release it either starts loading or animates the margin back to
 * zero through mScroller, which computeScroll applies frame by frame. mPullLoading stops further
 * stretching until the owner calls stopLoadMore. setPullLoadEnable, noMoreData and noData switch
 * the footer between integer-coded states, and the footer is added once, on the first setAdapter
 * call.
 */
package com.bratetra.basecomponet.common.view.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

public class FListView extends ListView {

  /**
   * -1 means no gesture is being tracked; onTouchEvent then seeds it from the current event.
   */
  private float mLastY = -1; // save event y
  private Scroller mScroller; // used for scroll back
  private AbsListView.OnScrollListener mScrollListener; // user's scroll
  // listener

  // the interface to trigger load/refresh
  private IXListViewListener mListener;

  private XFooterView mFooterView;// footerView add at the bottom

  private boolean mIsFooterReady = false;
  private boolean mEnablePullRefresh = true;
  private boolean mPullRefreshing = false; // is refreashing.

  private boolean mEnablePullLoad = true;
  private boolean mEnableAutoLoad;
  private boolean mPullLoading;

  public boolean getMIsGridViewIdle() {
    return mIsGridViewIdle;
  }

  private boolean mIsGridViewIdle = true;
  private boolean mIsWifi = false;
  private boolean mCanGetBitmapFromNetWork = false;

  // total list items, used to detect is at the bottom of listview.
  private int mTotalItemCount;

  // for mScroller, scroll back from header or footer.
  private int mScrollBack;
  /**
   * Select what computeScroll does with the scroller's current Y; resetFooterHeight, the only
   * place that starts the scroller, sets FOOTER.
   */
  private final static int SCROLL_BACK_HEADER = 0;
  private final static int SCROLL_BACK_FOOTER = 1;

  private final static int SCROLL_DURATION = 400; // scroll back duration
  /**
   * Compared with the footer margin on release: a 100px upward drag adds 100 / 1.8 ≈ 55px, which
   * exceeds 50 and triggers loading.
   */
  private final static int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
  // at bottom, trigger
  // load more.
  private final static float OFFSET_RADIO = 1.8f; // support iOS like pull
  // feature.

  private LinearLayout mFooterLayout;

  private ListAdapter mAdapter;


  public FListView(Context context) {
    super(context);
    initWithContext(context);
  }


  public FListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWithContext(context);
  }


  public FListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initWithContext(context);
  }

  private void initWithContext(Context context) {


    // DecelerateInterpolator makes the footer's snap-back start fast and slow down over
    // SCROLL_DURATION.
    mScroller = new Scroller(context, new DecelerateInterpolator());

    mFooterView = new XFooterView(context);
    TextView mBottomBox = (TextView) mFooterView.findViewById(R.id.footer_hint_text);
    mBottomBox.setText("点击加载更多");

    // The wrapper, not mFooterView itself, is what setAdapter passes to addFooterView.
    mFooterLayout = new LinearLayout(context);
    LinearLayout.LayoutParams params_footer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                            LinearLayout.LayoutParams.MATCH_PARENT);
    params_footer.gravity = Gravity.CENTER;
    mFooterLayout.addView(mFooterView, params_footer);
  }

  @Override
  public void setAdapter(ListAdapter adapter) {

    // The footer is added before super.setAdapter so the adapter is wrapped with it present; the
    // flag stops later setAdapter calls from adding a second footer.
    if (!mIsFooterReady) {
      mIsFooterReady = true;
      // add footer view
      addFooterView(mFooterLayout);
    }
    mAdapter = adapter;
    super.setAdapter(adapter);
  }


  public void setPullLoadEnable(boolean enable) {
    mEnablePullLoad = enable;
    // Disabling collapses the margin, hides the footer and drops its click handler; enabling also
    // clears mPullLoading so the next tap or pull can start a load.
    if (!mEnablePullLoad) {
      mFooterView.setBottomMargin(0);
      mFooterView.hide();
      mFooterView.setPadding(0, 0, 0, 0);
      mFooterView.setOnClickListener(null);
    } else {
      mPullLoading = false;
      mFooterView.setPadding(0, 0, 0, 0);
      mFooterView.show();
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

  public void stopLoadMore() {
    if (mPullLoading) {
      mPullLoading = false;
      mFooterView.setState(0);
    }
  }

  /**
   * show == false sets state 5 whatever isNoMore is; otherwise 3 or 0. Being a Boolean, a null
   * isNoMore with show == true throws on unboxing.
   */
  public void noMoreData(Boolean isNoMore, boolean show) {
    if (!show) {
      mFooterView.setState(5);
    } else {
      if (isNoMore) {
        mFooterView.setState(3);
      } else {
        mFooterView.setState(0);
      }
    }
  }

  public void noData() {
    mFooterView.setState(4);
  }

  /**
   * 设置刷新时的监听器
   */
  public void setXListViewListener(IXListViewListener l) {
    mListener = l;
  }


  private void invokeOnScrolling() {
    if (mScrollListener instanceof OnXScrollListener) {
      OnXScrollListener l = (OnXScrollListener) mScrollListener;
      l.onXScrolling(this);
    }
  }

  /**
   * delta is the damped upward drag in pixels; the margin grows only while load-more is enabled
   * and idle. While it is disabled, onNoMore fires on every move event of a pull.
   */
  private void updateFooterHeight(float delta) {

    int height = mFooterView.getBottomMargin() + (int) delta;
    if (mEnablePullLoad && !mPullLoading) {
      mFooterView.setBottomMargin(height);
    }

    if (!mEnablePullLoad && mListener != null) {
      mListener.onNoMore();
    }

  }

  public void setFooterViewVisible(boolean v) {
    if (v) {
      mFooterView.setVisibility(VISIBLE);
    } else {
      mFooterView.setVisibility(GONE);
    }

  }

  /**
   * Animates the margin from its value to 0 over 400 ms, with computeScroll writing each step
   * back; a margin of 0 needs no animation.
   */
  private void resetFooterHeight() {
    int bottomMargin = mFooterView.getBottomMargin();
    if (bottomMargin > 0) {
      mScrollBack = SCROLL_BACK_FOOTER;
      mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
      invalidate();
    }
  }

  /**
   * mPullLoading is set before the listener runs, freezing footer growth until stopLoadMore clears
   * it.
   */
  private void startLoadMore() {
    mPullLoading = true;
    mFooterView.setState(2);
    loadMore();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (mLastY == -1) {
      mLastY = ev.getRawY();
    }
    // getCount() includes the footer row, so the last-position checks below mean the footer is on
    // screen.
    mTotalItemCount = getCount();

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        mLastY = ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        final float deltaY = ev.getRawY() - mLastY;
        mLastY = ev.getRawY();
        // Negative deltaY, an upward drag, grows the margin through the sign flip; a downward drag
        // only shrinks a margin that is already positive.
        if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
          // the last item is showing and the list is pulled up
          updateFooterHeight(-deltaY / OFFSET_RADIO);
        }
        break;
      // Handles UP, CANCEL and any other action: a release with margin above 50px starts loading,
      // and the margin springs back either way.
      default:
        mLastY = -1; // reset
        Log.i("henry", "lastvisibleposition:" + getLastVisiblePosition() + "--itemCount:" + mTotalItemCount);
        if (getLastVisiblePosition() == mTotalItemCount - 1) {

          if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
            startLoadMore();
          }
          resetFooterHeight();
        }
        break;
    }
    return super.onTouchEvent(ev);
  }

  @Override
  public void computeScroll() {
    // While the scroller runs, postInvalidate requests the next frame until the 400 ms animation
    // ends, and invokeOnScrolling notifies an OnXScrollListener if one is held.
    if (mScroller.computeScrollOffset()) {
      if (mScrollBack == SCROLL_BACK_HEADER) {
        int scrollY = mScroller.getCurrY();
        if (scrollY == 0) {
          setSelection(0);
        }
      } else {
        int scrollY = mScroller.getCurrY();
        mFooterView.setBottomMargin(scrollY);
      }

      postInvalidate();
      invokeOnScrolling();
    }
    super.computeScroll();
  }


  private void loadMore() {
    if (mEnablePullLoad && mListener != null) {
      mListener.onLoadMore();
    }
  }


  /**
   * you can listen ListView.OnScrollListener or this one. it will invoke
   * onXScrolling when the footer scrolls back.
   */
  public interface OnXScrollListener extends AbsListView.OnScrollListener {

    public void onXScrolling(View view);
  }

  public interface IXListViewListener {

    public void onLoadMore();

    void onNoMore();

    void notifyAdapter();
  }

  public XFooterView getmFooterView() {
    return mFooterView;
  }


  /**
   * Only the field changes; the new view is not placed in mFooterLayout or the list, but later
   * state calls target it.
   */
  public void setmFooterView(XFooterView mFooterView) {
    this.mFooterView = mFooterView;
  }

  public interface IXListViewAdapter {
    public void notifyDataSetChanged();
  }
}
