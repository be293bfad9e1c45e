/*
 * Builds its layout in code: a centered row holding a small spinner and a hint text, wrapped in
 * this vertical layout. setState chooses what the row shows, and XListView reads getState back to
 * decide whether more data can load, so the state also records whether data remains. The row's
 * bottom margin stretches as the list is pulled up, and hide and show collapse or restore the
 * row's height.
 */
package com.bratetra.basecomponet.common.view.widget.listView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

/**
 * The footer of the lists that load more. States: 0 normal, 1 ready to load on release,
 * 2 loading, 3 no more data, 4 no data at all, 5 nothing shown.
 */
public class XFooterView extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_NO_DATA = 4;
    public static final int STATE_HIDDEN = 5;

    private LinearLayout mContentView;
    private ProgressBar mProgressBar;
    private TextView mHintView;
    private String mNormalText = "点击加载更多";
    /**
     * Stored as given, even for STATE_HIDDEN or unknown values; unknown values display like the
     * normal state.
     */
    private int mState = STATE_NORMAL;

    public XFooterView(Context context) {
        super(context);
        init(context);
    }

    public XFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 12 dp, for example 24 px at density 2. The hint gets half of it as a left gap from the
        // spinner.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        mContentView = new LinearLayout(context);
        mContentView.setOrientation(HORIZONTAL);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(padding, padding, padding, padding);

        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mContentView.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mHintView = new TextView(context);
        // Gives the hint a resource id so other code can look it up by id.
        mHintView.setId(R.id.footer_hint_text);
        mHintView.setTextColor(Color.GRAY);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintView.setPadding(padding / 2, 0, 0, 0);
        mHintView.setText(mNormalText);
        mContentView.addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(int state) {
        mState = state;
        // Resets visibility first so every state starts from the same base and no spinner carries
        // over. This does not undo hide(): the row keeps its zero height until show().
        mContentView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mHintView.setVisibility(VISIBLE);
        switch (state) {
            case STATE_READY:
                mHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mProgressBar.setVisibility(VISIBLE);
                mHintView.setText("正在加载...");
                break;
            case STATE_NO_MORE:
                mHintView.setText("没有更多了");
                break;
            case STATE_NO_DATA:
                mHintView.setText("暂无数据");
                break;
            case STATE_HIDDEN:
                // Hides only the row, and mState still records the hidden state.
                mContentView.setVisibility(GONE);
                break;
            default:
                mHintView.setText(mNormalText);
                break;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * A new normal text shows at once only in the normal state; otherwise it is used the next time
     * the state becomes normal.
     */
    public void setFooter_text_view(String text) {
        mNormalText = text;
        if (mState == STATE_NORMAL) {
            mHintView.setText(text);
        }
    }

    public void setBottomMargin(int height) {
        // Negative margins are ignored, so the previous value stays in place.
        if (height < 0) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return lp.bottomMargin;
    }

    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        // Sets height 0 as well as GONE, so the row stays collapsed even if setState later makes
        // it visible.
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
