/*
 * Touch handling decides, for each gesture, whether the finger swipes one row or scrolls the list,
 * and then drives that row's SwipeMenuLayout through swipe and settle. setAdapter wraps the app's
 * adapter in MenuAdapter. Its getView puts each row inside a SwipeMenuLayout that holds the
 * creator's buttons, and always returns it closed. Two references are shared across calls:
 * touchLayout, the swipeable row under the current gesture, and openLayout, the single row left
 * open. A touch elsewhere, a button click, row reuse or a new adapter clears openLayout.
 */
package com.jalvino.thailandtong.view.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows can be swiped sideways to uncover a menu built by the SwipeMenuCreator.
 * Direction DIRECTION_LEFT (1) uncovers the menu on the right by swiping left, DIRECTION_RIGHT
 * (-1) the other way round. A row swiped past half its menu stays open; touching another row
 * closes it. When the item listener returns false the row closes after the tap.
 */
public class SwipeMenuListView extends ListView {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;
    /**
     * Gesture states: NONE until movement picks a direction, SWIPE once a horizontal drag moves a
     * row, LIST for a vertical drag or for a touch whose down only closed another row.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_LIST = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = STATE_NONE;
    /**
     * Null when no creator is set, or when the touched row is not a SwipeMenuLayout or canSwipe
     * refuses it.
     */
    private SwipeMenuLayout touchLayout;
    /**
     * At most one row is tracked as open, and it is the only row that a touch elsewhere closes.
     */
    private SwipeMenuLayout openLayout;
    private ListAdapter innerAdapter;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        // Rows from the old adapter are gone, so any remembered open row is dropped.
        openLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private boolean canSwipe(int position) {
        if (menuCreator == null || position == INVALID_POSITION) {
            return false;
        }
        if (innerAdapter instanceof BaseSwipListAdapter) {
            // pointToPosition counts header rows, so the header count is subtracted to reach the
            // index the inner adapter knows; a BaseSwipListAdapter can thus turn swiping off for
            // single rows.
            return ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position - getHeaderViewsCount());
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
            // Intercepting the down while another row is open sends it to onTouchEvent, which
            // closes that row, instead of letting a child such as a menu button take the tap.
            if (openLayout != null && openLayout != touchLayout) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = STATE_NONE;
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // The position counts from the start of the list, but getChildAt counts only visible
        // children, so the first visible position is subtracted.
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchLayout = child instanceof SwipeMenuLayout && canSwipe(position) ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // The touch that closes an open row does nothing else: state LIST and returning
                // true keep it from reaching the list as a click.
                if (openLayout != null && openLayout != touchLayout) {
                    openLayout.close();
                    openLayout = null;
                    touchState = STATE_LIST;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == STATE_LIST && touchLayout == null) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A swipe starts only when horizontal movement passes the slop and beats vertical
                // movement. With slop 16, dx -20 and dy 5 start a swipe, while dx -20 and dy 25 do
                // not.
                if (touchState == STATE_NONE && touchLayout != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    touchState = STATE_SWIPE;
                    // Keeps ancestors from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // A cancel copy of this event makes the ListView drop its pressed state and
                    // any pending click or long press on the row, now that the finger is swiping.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                } else if (touchState == STATE_NONE && Math.abs(dy) > touchSlop) {
                    touchState = STATE_LIST;
                }
                if (touchState == STATE_SWIPE) {
                    // dx is signed and measured from the down point, and multiplying by -direction
                    // makes movement toward opening positive. With direction 1, dx -60 gives a
                    // distance of 60.
                    touchLayout.swipe(dx * -direction);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_SWIPE) {
                    // settle snaps the row fully open or shut. Only an open result becomes
                    // openLayout, and a row swiped shut stops being tracked.
                    if (touchLayout.settle()) {
                        openLayout = touchLayout;
                    } else if (openLayout == touchLayout) {
                        openLayout = null;
                    }
                    touchState = STATE_NONE;
                    return true;
                }
                // Ends the gesture whose down closed another row, without passing a click to the
                // list.
                if (touchState == STATE_LIST && touchLayout == null) {
                    touchState = STATE_NONE;
                    return true;
                }
                touchState = STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Wraps each row of the app's adapter in a SwipeMenuLayout.
     */
    private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on both this wrapper and the inner adapter, so
            // notifyDataSetChanged on the app's adapter reaches the list directly.
            super.registerDataSetObserver(observer);
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // A recycled row keeps the menu built when it was first created, and the creator is
            // not run again; the inner adapter gets the old content view to reuse.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, layout.content, parent);
                layout.setContent(content);
            } else {
                View content = adapter.getView(position, null, parent);
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    // The creator runs once for each new row layout, so every row has its own
                    // SwipeMenu with its own item list.
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), menu);
                layout.setContent(content);
            }
            // A recycled view may be the row that was left open; it now shows another item, so it
            // is no longer tracked.
            if (layout == openLayout) {
                openLayout = null;
            }
            // Stored so that a button click reports the adapter position of the item the row
            // currently shows.
            layout.position = position;
            layout.close();
            return layout;
        }
    }

    /**
     * A row: the menu buttons side by side under the content view, moved into sight by swiping.
     */
    private class SwipeMenuLayout extends FrameLayout {
        private final SwipeMenu menu;
        private final LinearLayout menuView;
        /**
         * Sum of the item widths; the swipe offset is kept between 0 and this value.
         */
        private final int menuWidth;
        private View content;
        private int position;
        /**
         * How far the row is uncovered, from 0 when closed to menuWidth when fully open.
         */
        private float offset;
        /**
         * The offset when the current gesture began. swipe adds the finger distance to it, and
         * settle and close reset it.
         */
        private float startOffset;

        SwipeMenuLayout(Context context, SwipeMenu menu) {
            super(context);
            this.menu = menu;
            // AbsListView.LayoutParams are needed because this view is handed to the ListView
            // directly as a row.
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            int width = 0;
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setTextColor(item.getTitleColor());
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a listener that returns true keeps the row open. With no listener,
                        // or a false result, the row closes and is untracked if it was the open
                        // row.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, SwipeMenuLayout.this.menu, index);
                        if (!keepOpen) {
                            close();
                            if (openLayout == SwipeMenuLayout.this) {
                                openLayout = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                width += item.getWidth();
            }
            menuWidth = width;
            // The menu sits at the edge it is uncovered from: the end for DIRECTION_LEFT, the
            // start otherwise.
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT,
                    (direction == DIRECTION_LEFT ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL));
        }

        void setContent(View newContent) {
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                // The content is inserted at index 0 and then raised by bringToFront, so it is
                // drawn over the menu.
                addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            content.bringToFront();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            applyOffset();
        }

        /**
         * distance: how far the finger moved towards uncovering the menu since the touch began.
         */
        void swipe(float distance) {
            // Clamped so the row never moves past closed or fully open. With menuWidth 200 and
            // startOffset 200, a distance of 50 gives 200 and a distance of -250 gives 0.
            offset = Math.max(0, Math.min(menuWidth, startOffset + distance));
            applyOffset();
        }

        /**
         * Opens or closes the row depending on how far it was swiped; true when it is open.
         */
        boolean settle() {
            // Only more than half opens the row: with menuWidth 200, an offset of 101 opens and
            // 100 closes. A menu with no items has menuWidth 0, so its row never opens.
            boolean open = offset > menuWidth / 2f;
            offset = open ? menuWidth : 0;
            startOffset = offset;
            applyOffset();
            return open;
        }

        void close() {
            offset = 0;
            startOffset = 0;
            applyOffset();
        }

        private void applyOffset() {
            // The content slides aside by offset while the menu moves in from fully outside the
            // row. With DIRECTION_LEFT, menuWidth 200 and offset 60, the content moves -60 and the
            // menu +140, so the menu's left edge meets the content's right edge.
            float shift = -direction * offset;
            if (content != null) {
                content.setTranslationX(shift);
            }
            menuView.setTranslationX(direction * (menuWidth - offset));
        }
    }
}
