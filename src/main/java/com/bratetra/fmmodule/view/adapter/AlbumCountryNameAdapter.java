/*
 * Shows a row of MenuItem tags in a RecyclerView and underlines the one whose id equals the
 * country id given to the constructor. A tap opens AlbumListActivity for that id, unless the host
 * activity is the city-listen screen; there the id goes to the registered IListener instead. While
 * binding, the adapter records the index of the underlined row, which getCurrent_position returns.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AlbumListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表国家标签筛选名
 */
public class AlbumCountryNameAdapter extends RecyclerView.Adapter<MyHolder> {
    /**
     * Index of the last bound row whose id matched current_countryid. It stays 0 until such a row
     * is actually bound.
     */
    private int current_position = 0;
    private List<MenuItem> menu_list = new ArrayList<>();
    /**
     * When false, no row gets the underline, even the matching one, and current_position is not
     * updated.
     */
    private boolean selectedColor = true;
    boolean fromCityListen = false;
    private Activity activity;
    private int current_countryid;

    public AlbumCountryNameAdapter(Activity activity, int current_countryid, List<MenuItem> menu_list) {
        this.activity = activity;
        this.current_countryid = current_countryid;
        this.menu_list = menu_list;
        // The host activity's runtime class name is compared with this exact fully qualified name.
        // Only on an exact match are taps routed to the listener rather than to the album list.
        if("com.jalvino.thailandtong.view.activity.scenic.CityListenActivity".equals(this.activity.getClass().getName())){
            //所在的界面为城市听音频界面
            fromCityListen = true;
        }
    }

    public boolean isSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(boolean selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the params set next fully decide its size:
        // wrap the width and fill the row height.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_album_country_name, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MyHolder myHolder = new MyHolder(view, activity);
        return myHolder;
    }

    public int getCurrent_position() {
        return current_position;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final MenuItem menuitem = menu_list.get(position);
        holder.setMenuitem(menuitem);
        holder.tv_title.setText(menu_list.get(position).getName());
        // The text colour and underline are set on every bind because a recycled holder still
        // shows the previous row's state.
        holder.tv_title.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        // For example, with current_countryid 5 and item ids 3, 5 and 7, only position 1 is
        // underlined and current_position becomes 1.
        if (selectedColor && current_countryid == menu_list.get(position).getId()) {
            current_position = position;
            holder.view_underline.setVisibility(View.VISIBLE);
        } else {
            holder.view_underline.setVisibility(View.INVISIBLE);
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!fromCityListen) {
                    AlbumListActivity.open(activity,menuitem.getId());
                } else {
                    // On the city-listen screen, if no listener has been set, a tap does nothing.
                    if (listener != null) {
                        listener.onTagClick(menuitem.getId());
                    }
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return menu_list.size();
    }

    public interface IListener {
        public void onTagClick(int id);
    }

    /**
     * Package-private and null until setListener is called.
     */
    IListener listener;

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }
}
