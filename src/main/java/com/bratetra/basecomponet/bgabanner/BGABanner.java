/*
 * Hosts a ViewPager that fills the layout and draws a row of page dots over it. setData swaps in a
 * fresh pager adapter that builds one ImageView per model, hands each one to the Adapter to fill
 * and wires its click to the Delegate. Auto play is a Runnable that reposts itself on this view's
 * message queue; setData and attach start it, and detach or turning it off removes it.
 */
package com.bratetra.basecomponet.bgabanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that pages through its models, one image each: the Adapter fills each image, the
 * Delegate hears taps. With auto play on and more than one page it moves on every few seconds.
 */
public class BGABanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    /**
     * Never null, because setData replaces a null list with an empty one, so the size checks below
     * need no null test.
     */
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private boolean mAutoPlayAble = true;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mModels.size();
            if (count > 1) {
                // Wraps to the first page after the last: with 3 models, page 2 moves to 0. The
                // task reposts itself only while there is more than one model.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotRadius = 3 * context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Redrawing on each page change moves the highlighted dot.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        // Clears the will-not-draw flag that layouts have by default, so this view takes part in
        // drawing.
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        // Turning auto play back on does not start it; it starts at the next setData or attach.
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /**
     * Shows one page per model; tips, when given, are the pages' captions.
     */
    public void setData(List<?> models, List<String> tips) {
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        // A new adapter on each call makes the pager rebuild every page for the new models.
        mViewPager.setAdapter(new BannerPagerAdapter());
        invalidate();
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing the task first keeps a second chain of it from running alongside the first.
        stopAutoPlay();
        if (mAutoPlayAble && mModels.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task before detaching so it does not keep reposting on a view that is off
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mModels.size();
        if (count <= 1) {
            return;
        }
        float spacing = mDotRadius * 3;
        // Each dot is 2 radii wide, with 3 radii between dots: 3 dots of radius 3 make a 3*6 + 2*9
        // = 36 wide row, centred, and the first centre sits 3 in from the row's left edge.
        float rowWidth = count * mDotRadius * 2 + (count - 1) * spacing;
        float x = (getWidth() - rowWidth) / 2 + mDotRadius;
        float y = getHeight() - mDotRadius * 4;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mDotPaint.setColor(i == current ? Color.WHITE : 0x88ffffff);
            canvas.drawCircle(x + i * (mDotRadius * 2 + spacing), y, mDotRadius, mDotPaint);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(getContext());
            itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A tip becomes the page's content description only when one exists at that position.
            if (mTips != null && position < mTips.size()) {
                itemView.setContentDescription(mTips.get(position));
            }
            final Object model = mModels.get(position);
            if (mAdapter != null) {
                // The Adapter is called raw, so the V and M it declares are not checked here; they
                // must fit ImageView and the models' element type.
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The page view itself is the key object, which isViewFromObject matches by identity.
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
