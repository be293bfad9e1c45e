/*
 * Shows CateBean titles in a RecyclerView. The title whose id equals current_countryid is marked
 * with the primary colour and, when type is 0, a green oval background. Every tap sends the item's
 * id and bean to the registered IListener. current_countryid can be changed later, but rows only
 * show the change when they are next bound.
 */
package com.bratetra.fmmodule.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.CateBean;

import java.util.ArrayList;
import java.util.List;

public class CateNameAdapter extends RecyclerView.Adapter<MyHolder2> {
    private int current_position = 0;
    private List<CateBean> title_list = new ArrayList<>();
    private boolean selectedColor = true;
    boolean fromCityListen = false;
    private Activity activity;
    private int current_countryid;

    public CateNameAdapter(Activity activity, int current_countryid, List<CateBean> title_list) {
        this.activity = activity;
        this.current_countryid = current_countryid;
        this.title_list = title_list;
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
    public MyHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_tag_name, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        MyHolder2 myHolder = new MyHolder2(view, activity);
        return myHolder;
    }

    public int getCurrent_position() {
        return current_position;
    }

    @Override
    public void onBindViewHolder(MyHolder2 holder, int position) {
        final CateBean menuitem = title_list.get(position);
        holder.setMenuitem(menuitem);
        holder.tv_title.setText(title_list.get(position).getTitle());
        holder.tv_title.setTextColor(activity.getResources().getColor(R.color.text_color_95));
        // For example, with current_countryid 12, only the title with id 12 gets colorPrimary.
        // Every other title gets scenic_spots_title.
        if (selectedColor && current_countryid == title_list.get(position).getId()) {
            current_position = position;
            holder.tv_title.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            // Type 0 uses 13dp text with the selected oval. Any other type only switches to 11dp
            // and leaves the background untouched.
            if(type == 0){
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                holder.tv_title.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_green_oval_selected));
            }else{
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
        } else {
            holder.tv_title.setTextColor(activity.getResources().getColor(R.color.scenic_spots_title));
            // The background is cleared here because a recycled holder may still carry the oval
            // from a previously selected row.
            if(type == 0){
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                holder.tv_title.setBackgroundDrawable(null);
            }else {
                holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            }
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, a tap does nothing.
                if (listener != null) {
                    listener.onTagClick(menuitem.getId(),menuitem);
                }


            }
        });
    }

    public int getCurrent_countryid() {
        return current_countryid;
    }

    /**
     * The new id does not redraw anything by itself. The adapter has to be notified so that rows
     * are bound again.
     */
    public void setCurrent_countryid(int current_countryid) {
        this.current_countryid = current_countryid;
    }

    @Override
    public int getItemCount() {
        return title_list.size();
    }

    public interface IListener {
        public void onTagClick(int id,CateBean cateBean);
    }

    IListener listener;

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    /**
     * Defaults to 0, so without setType the rows use the 13dp oval style. Set it before the rows
     * are bound.
     */
    int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
