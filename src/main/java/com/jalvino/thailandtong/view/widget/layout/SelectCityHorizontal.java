/*
 * Runs a horizontal strip of cities in a RecyclerView together with a checkbox that opens a
 * full-screen popup grid of the same cities. It owns none of these views; the activity passes them
 * in, and refresh supplies the one list that both the strip and the grid index into. A tap on the
 * strip or the grid does the same work: it sets the adapter's highlighted id and stores the
 * CityEntity as the tag of ll_city_select. It then scrolls the strip so the item sits just left of
 * centre and calls the SelectListener. setCityId highlights and scrolls from code without calling
 * the listener. The checkbox starts checked, meaning collapsed; unchecking it opens the popup, and
 * any dismissal checks it again.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.jalvino.thailandtong.view.adapter.GridviewCityAdapter;
import com.jalvino.thailandtong.view.adapter.ScenicCitySelectAdapter;
import com.jalvino.thailandtong.view.widget.item.SpaceItemDecoration;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.ImageCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市水平选择view，和弹出下一行的list
 */
public class SelectCityHorizontal {


    private LinearLayout ll_city_select;
    private ImageCheckBox icb_check_box;
    private TextView tv_select_city;
    /**
     * One list serves both the strip adapter and each popup grid. Positions reported by either
     * view index into it, so it must match what the adapters show.
     */
    private List<CityEntity> mCitys = new ArrayList<CityEntity>();
    private int cityId = 0;
    private ScenicCitySelectAdapter scenicCitySelectAdapter;
    private RecyclerView recyclerView;
    private PopupWindow popupWindow;
    private int mPosition;
    private View mView;
    private Activity activity;
    /**
     * Holds 30dp in pixels. It is taken from half the strip width to form the scroll offset. For
     * example, with a 1080px strip and 90px here, the chosen item's start lands at 540 - 90 =
     * 450px.
     */
    private int padding;

    public SelectCityHorizontal(Activity activity, LinearLayout ll_city_select, RecyclerView recyclerView, View mView, final ImageCheckBox icb_check_box, TextView tv_select_city) {
        this.activity = activity;
        this.ll_city_select = ll_city_select;
        this.recyclerView = recyclerView;
        this.mView = mView;
        this.icb_check_box = icb_check_box;
        this.tv_select_city = tv_select_city;

        // The checked state means collapsed: the label is hidden and no popup is shown. The click
        // handler relies on this as its starting point.
        icb_check_box.setChecked(true);

        padding = DisplayUtil.dip2px(activity, 30);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(activity, 30)));

        icb_check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.i("ycc", "cccbox===toggle");
                // The listener toggles the box itself. The resulting state decides the branch:
                // checked collapses, unchecked shows the label and the popup.
                icb_check_box.toggle();
                if (icb_check_box.getIsChecked()) {
                    tv_select_city.setVisibility(View.GONE);
                } else {
                    tv_select_city.setVisibility(View.VISIBLE);
                    // A new PopupWindow and grid are built on every expand, so each one shows
                    // mCitys as it is at that moment.
                    showPopupWindow(mView);
                }
            }
        });

        initScenicCitySelectAdapter();
        // initScenicCitySelectAdapter must run first so that the adapter exists, with its click
        // listener attached, before it is assigned.
        recyclerView.setAdapter(scenicCitySelectAdapter);

    }

    /**
     * Set this before the user can pick a city. Both selection paths call onSelected without
     * checking for null.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private SelectListener selectListener;

    public interface SelectListener {

        void onSelected(int position, CityEntity cityEntity);
    }

    /**
     * Highlights the given id and scrolls to it but does not notify the SelectListener. The loop
     * does not stop at the first match, so when ids repeat, the last match decides the scroll
     * position.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
        scenicCitySelectAdapter.setCityId(cityId);
        scenicCitySelectAdapter.notifyDataSetChanged();
        if (mCitys != null && mCitys.size() > 0) {
            for (int i = 0; i < mCitys.size(); i++) {
                if (mCitys.get(i).getId() == cityId) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(i);
                }
            }
        }

    }

    /**
     * 初始化中部城市选择列表适配器
     */
    private void initScenicCitySelectAdapter() {
        scenicCitySelectAdapter = new ScenicCitySelectAdapter(activity);
        scenicCitySelectAdapter.setOnItemClickListener(new ScenicCitySelectAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's item view is a TextView whose tag holds the city id as text, for
                // example "12", which is parsed to 12.
                TextView textview = (TextView) view;
                String tag = textview.getTag().toString();
                int cityId = Integer.parseInt(tag);
                mPosition = position;
                SelectCityHorizontal.this.cityId = cityId;
                scenicCitySelectAdapter.setCityId(cityId);
                scenicCitySelectAdapter.notifyDataSetChanged();
                CityEntity cityEntity = mCitys.get(position);
                ll_city_select.setTag(cityEntity);
                int w = recyclerView.getWidth();
                // scrollToPositionWithOffset puts the item's start at mid - padding from the
                // strip's start. With a 1000px strip and 90px padding, that is 410px.
                int mid = w / 2;

                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, mid - padding);

                selectListener.onSelected(position, cityEntity);

            }
        });

    }

    /**
     * The new list goes both to this field and to the strip adapter, so later popups and tap
     * positions use the same data.
     */
    public void refresh(List<CityEntity> strings) {
        this.mCitys = strings;
        scenicCitySelectAdapter.setmCitys(strings);
        scenicCitySelectAdapter.notifyDataSetChanged();

    }

    private void showPopupWindow(View view) {

        View popView = LayoutInflater.from(activity).inflate(R.layout.select_city_popupwindow, null);

        GridView gv_select_city = (GridView) popView.findViewById(R.id.gv_select_city);

        // popView fills the screen, so a tap on it outside the grid counts as a tap on the
        // backdrop and collapses the selector.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icb_check_box.toggle();
                tv_select_city.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });

        GridviewCityAdapter gridviewCityAdapter = new GridviewCityAdapter(activity);
        gridviewCityAdapter.setmCitys(mCitys);
        gridviewCityAdapter.setTextviewListener(new GridviewCityAdapter.TextviewListener() {
            @Override
            public void onSelected(int position, CityEntity cityEntity) {
                ll_city_select.setTag(cityEntity);
                mPosition = position;
                int cityId = cityEntity.getId();
                // Only the adapter and the tag receive the new id here. The cityId field of this
                // object keeps its earlier value, because the local variable shadows it.
                popupWindow.dismiss();

                int w = recyclerView.getWidth();
                int mid = w / 2;

                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, mid - padding);

                scenicCitySelectAdapter.setCityId(cityId);
                scenicCitySelectAdapter.notifyDataSetChanged();
                selectListener.onSelected(position, cityEntity);
            }
        });
        gv_select_city.setAdapter(gridviewCityAdapter);

        // Passing true makes the popup focusable, so it takes touches and the back key while it is
        // open.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.translucence_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of dismissing the popup ends here: a grid choice, a backdrop tap or
                // the back key. Each one restores the collapsed state.
                icb_check_box.setChecked(true);
                tv_select_city.setVisibility(View.GONE);
            }
        });

        showPopupWindowDown(view);
    }

    /**
     * 在popupWindow所在位置的下面显示popupWindow
     *
     * @param view popupWindow所在位置的视图
     */
    private void showPopupWindowDown(View view) {
        showAsDropDown(popupWindow, view, 0, 0);
    }

    /**
     * Android 7.0及以上将弹窗高度限制为锚点下方的剩余高度
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        // From API 24 on, the height is the screen height minus the anchor's bottom edge in screen
        // coordinates. For example, 1920 - 400 = 1520px when the anchor ends at y = 400.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

}
