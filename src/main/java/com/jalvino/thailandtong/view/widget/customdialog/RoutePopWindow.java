/*
 * A dropdown popup that lists routes, each wrapped in a RouteWrapper carrying a checked flag, plus
 * a separate "no route" row. The constructor wraps the given routes, builds the views in init and
 * then configures the window in setPopupWindow. Picking a route clears every flag, checks that
 * route, reports its position and dismisses. Picking "no route" reports -1 and clears all flags.
 * setNoRouteStyle marks the "no route" row whenever no wrapper is checked, and the flags stay on
 * the instance, so reopening the same popup shows the last choice.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.RouteWrapper;
import com.jalvino.thailandtong.model.bean.response.Route;

import java.util.ArrayList;

public class RoutePopWindow extends PopupWindow {
    private View tvChoose;
    private ListView lvRoutes;
    private LayoutInflater layoutInflater;
    private View llNoRoute;
    private TextView noRoute;
    private View ivNoRoute;
    private Context context;


    public interface OnRouteItemClickListener {
        void setOnItemClick(View view, int position);
    }

    private OnRouteItemClickListener listener;
    /**
     * One wrapper per route given to the constructor, in the same order, so list positions match
     * positions in the caller's list.
     */
    private ArrayList<RouteWrapper> routes = new ArrayList<>();

    public RoutePopWindow(Context context, ArrayList<Route> routes) {
        super(context);
        // A null or empty list raises IllegalArgumentException before any view is built.
        if (routes == null || routes.size() == 0) {
            throw new IllegalArgumentException("routes can no be null");
        } else {
            this.context = context;
            for (Route route : routes) {
                RouteWrapper routeWrapper = new RouteWrapper();
                routeWrapper.setRoute(route);
                this.routes.add(routeWrapper);
            }
            this.init(context);
            this.setPopupWindow();
        }
    }


    private void init(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
        View root = layoutInflater.inflate(R.layout.layout_route_pop_window, null);
        this.setContentView(root);
        tvChoose = root.findViewById(R.id.tv_choose);
        lvRoutes = (ListView) root.findViewById(R.id.lv_routes);
        llNoRoute = root.findViewById(R.id.ll_no_route);
        noRoute = (TextView) root.findViewById(R.id.tv_no_route);
        ivNoRoute = root.findViewById(R.id.iv_route_selected);
        // With exactly one route, the "choose" header is hidden.
        if (routes.size() == 1) {
            tvChoose.setVisibility(View.GONE);
        }
        // Applied here so the "no route" row matches the starting flags before the list is first
        // shown.
        setNoRouteStyle();

        lvRoutes.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return routes.size();
            }

            @Override
            public Object getItem(int position) {
                return routes.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The item id is the wrapper's hashCode, not its position.
                return routes.get(position).hashCode();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, and both branches below set colour, typeface and icon
                // visibility, so styling from an earlier binding does not carry over.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_route_pop, null);
                }
                TextView title = (TextView) convertView.findViewById(R.id.tv_route_title);
                TextView count = (TextView) convertView.findViewById(R.id.tv_route_spot_count);
                TextView duration = (TextView) convertView.findViewById(R.id.tv_route_duration);
                ImageView selectedIcon = (ImageView) convertView.findViewById(R.id.iv_route_checked);
                boolean isChecked = routes.get(position).isChecked();
                Route route = routes.get(position).getRoute();
                if (isChecked) {
                    title.setTextColor(context.getResources().getColor(R.color.text_color_4f));
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    count.setTextColor(context.getResources().getColor(R.color.text_color_4f));
                    count.setTypeface(Typeface.DEFAULT_BOLD);
                    duration.setTextColor(context.getResources().getColor(R.color.text_color_4f));
                    duration.setTypeface(Typeface.DEFAULT_BOLD);
                    selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    title.setTextColor(context.getResources().getColor(R.color.rout_text_color));
                    title.setTypeface(Typeface.DEFAULT);
                    count.setTextColor(context.getResources().getColor(R.color.rout_text_color));
                    count.setTypeface(Typeface.DEFAULT);
                    duration.setTextColor(context.getResources().getColor(R.color.rout_text_color));
                    duration.setTypeface(Typeface.DEFAULT);
                    selectedIcon.setVisibility(View.GONE);
                }
                title.setText(route.getTitle());
                // The label string is joined directly to the value, with nothing added between
                // them; a count of 5 appears as the label immediately followed by "5".
                count.setText(context.getResources().getString(R.string.spot__broad_count) + route.getSpot_cnt());
                duration.setText(context.getResources().getString(R.string.play_duration) + route.getDuration());
                return convertView;
            }

        });
        lvRoutes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are cleared before one is set, so at most one route is ever checked.
                for (RouteWrapper routeWrapper : routes) {
                    routeWrapper.setChecked(false);
                }
                routes.get(position).setChecked(true);
                if (listener != null) {
                    listener.setOnItemClick(view, position);
                }
                setNoRouteStyle();
                RoutePopWindow.this.dismiss();
            }
        });
        llNoRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null view with position -1 means that no route was chosen. The listener is
                // called directly here, so it must be set through setOnItemClickListener before
                // this row can be tapped.
                listener.setOnItemClick(null, -1);
                for (RouteWrapper routeWrapper : routes) {
                    routeWrapper.setChecked(false);
                }
                setNoRouteStyle();
                RoutePopWindow.this.dismiss();
            }
        });
    }

    /**
     * The "no route" row is bold with its marker visible only when no wrapper is checked.
     */
    private void setNoRouteStyle() {
        boolean isNoRoute = true;
        for (RouteWrapper routeWrapper : routes) {
            if (routeWrapper.isChecked()) {
                isNoRoute = false;
                break;
            }
        }
        if (isNoRoute) {
            noRoute.setTypeface(Typeface.DEFAULT_BOLD);
            ivNoRoute.setVisibility(View.VISIBLE);
        } else {
            noRoute.setTypeface(Typeface.DEFAULT);
            ivNoRoute.setVisibility(View.GONE);
        }
    }

    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        // Full width with content height, focusable so the popup receives touches and the back
        // key. The transparent ColorDrawable background is needed for a PopupWindow to dismiss on
        // outside touch and back.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.route_popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }


    public void setOnItemClickListener(OnRouteItemClickListener listener) {
        this.listener = listener;
    }
}
