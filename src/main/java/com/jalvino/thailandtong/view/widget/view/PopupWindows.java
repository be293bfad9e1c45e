/*
 * Shows a list of strings as a dropdown under an anchor view, highlights the entry at
 * current_index, and dims the host activity while the dropdown is open. The constructor builds the
 * ListView content once. show sizes the popup from the anchor width and the item count, lowers the
 * window alpha and opens it, and the dismiss listener restores alpha 1. Item clicks go straight to
 * the listener passed in, which receives the list position.
 */
package com.jalvino.thailandtong.view.widget.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

import java.util.List;

public class PopupWindows extends PopupWindow {
    private Activity mActivity;
    private View mView, view;
    private Context context;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private List<String> strList;
    int current_index;

    public PopupWindows(Context context, View parent, View longView, List<String> strList, AdapterView.OnItemClickListener atDropDownListener, int current_index) {
        super(parent);
        this.mView = parent;
        this.view = longView;
        this.context = parent.getContext();
        this.mOnItemClickListener = atDropDownListener;
        this.strList = strList;
        // The context argument must be an Activity and is used only to dim its window; inflation
        // and resources use the anchor view's context.
        mActivity = (Activity) context;
        this.current_index = current_index;

        init(parent);
    }

    private void init(View view) {
        setFocusable(true);
        initView();
        update();
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal, however it is triggered, restores full window opacity through this
        // listener.
        setOnDismissListener(new poponDismissListener());
    }

    public void show() {
        setWidth(mView.getWidth());
        int height = context.getResources().getDimensionPixelSize(R.dimen.rank_tab_height);
        // Height is counted in rows of rank_tab_height. More than six entries give six rows, and
        // any smaller count gives two: seven entries show six rows, and three show two.
        if (strList != null && strList.size() > 6)
            setHeight((int) (height * 6));
        else
            setHeight((int) (height * 2));
        // Dims the activity to 80% opacity before opening; the dismiss listener sets it back to 1.
        backgroundAlpha(0.8f);
        showAsDropDown(mView);
    }

    private void initView() {
        // The root of the inflated layout must be a ListView, since it is cast directly.
        ListView rank_items = (ListView) LayoutInflater.from(context).inflate(R.layout.listview, null);
        rank_items.setBackgroundResource(R.drawable.rank_list_background);
        rank_items.setDivider(context.getResources().getDrawable(R.color.color_broke_line));
        rank_items.setHeaderDividersEnabled(false);
        int dim = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        rank_items.setDividerHeight(dim);
        RankListAdapter rankListAdapter = new RankListAdapter();
        rank_items.setAdapter(rankListAdapter);
        rank_items.setPadding(dim, 0, dim, dim);
        rank_items.setOnItemClickListener(mOnItemClickListener);
        setContentView(rank_items);
    }

    class RankListAdapter extends BaseAdapter {
        @SuppressLint("ResourceAsColor")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for each position, with a minimum height of one row and
            // centered text. The row at current_index is colored colorPrimary and the others
            // txt_gray.
            TextView tv = new TextView(context);
            tv.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.rank_tab_height));
            String str = strList.get(position);
            tv.setText(str);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.content_size));
            tv.setGravity(Gravity.CENTER);
            if (position == current_index) {
                tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                tv.setTextColor(context.getResources().getColor(R.color.txt_gray));
            }
            return tv;
        }

        /**
         * Ids are always 0 and items are null, so click handlers can identify an entry only by its
         * position.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // A null list gives an empty popup instead of an exception.
            return strList != null ? strList.size() : 0;
        }
    }

    /**
     * Changes the alpha of the whole activity window, its content included.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    class poponDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
}
