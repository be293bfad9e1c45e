/*
 * Lists cities as plain centered text cells in a RecyclerView and marks one as selected. The
 * selection is cityId: a row whose city id equals it is drawn in the primary color, and while it
 * is 0 the first row is marked instead. Each cell keeps its city id in its tag. The click listener
 * is handed to each MyHolder2 when it is created, so setOnItemClickListener must run before the
 * rows are built to reach them.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class ScenicCitySelectAdapter extends RecyclerView.Adapter<MyHolder2> {
    private Context context;
    private List<CityEntity> mCitys = new ArrayList<CityEntity>();
    private ScenicCitySelectAdapter.MyItemClickListener mItemClickListener;
    /**
     * 0 means no city chosen, and onBindViewHolder then highlights position 0.
     */
    private int cityId = 0;

    public ScenicCitySelectAdapter(Context context) {
        this.context = context;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public List<CityEntity> getmCitys() {
        return mCitys;
    }

    public void setmCitys(List<CityEntity> mCitys) {
        this.mCitys = mCitys;
    }

    @Override
    public MyHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        // Cells are built in code rather than inflated: 12 sp centered text, at most 6 ems wide,
        // with long names cut in the middle.
        TextView textView = new TextView(context);

        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(12);
        textView.setMaxEms(6);
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setTextColor(context.getResources().getColor(R.color.text_color));

        MyHolder2 myHolder = new MyHolder2(textView, mItemClickListener);
        return myHolder;
    }


    @Override
    public void onBindViewHolder(MyHolder2 holder, int position) {
        XLog.i("ycc", "gvy8RRRRio==111==");
        holder.textView.setText(mCitys.get(position).getName());
        // The normal color is reset first because holders are reused; without it a recycled cell
        // would keep an old highlight.
        holder.textView.setTextColor(context.getResources().getColor(R.color.text_color));
        // The city id in the tag lets click handling tell which city a cell shows.
        holder.textView.setTag(mCitys.get(position).getId());

        // With cityId 0 only position 0 is highlighted; with cityId 7 only the row whose city id
        // is 7 is, wherever it sits.
        if ((cityId == 0 && position == 0) || mCitys.get(position).getId() == cityId) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // The first row is bold and all others normal, set both ways so recycled cells do not keep
        // the wrong weight.
        if (position == 0) {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    @Override
    public int getItemCount() {
        // Yields the list size in both branches, so an empty list gives 0.
        return mCitys.size() == 0 ? 0 : mCitys.size();
    }


    public void setOnItemClickListener(ScenicCitySelectAdapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }


}
