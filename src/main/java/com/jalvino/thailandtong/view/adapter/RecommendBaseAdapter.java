/*
 * Fills a list with ScenicItemLinearLayout rows, one per ActivateScenicBean, and toggles parts of
 * each row from adapter state. lastIndex picks the single row whose Wheretogo part is shown, and
 * position_museum_local picks the single row with the museum recommend header. hideCart and
 * fromMuseum apply to every row. The setters change this state without notifying the list, so
 * callers must refresh it to see the change.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.view.widget.layout.ScenicItemLinearLayout;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐适配器
 */
public class RecommendBaseAdapter extends BaseAdapter{
    private Activity activity;
    private List<ActivateScenicBean> scenics = new ArrayList<>();
    /**
     * Never set to true in this class; it is only passed to the row constructor.
     */
    private boolean isRecommend = false;
    /**
     * -1 means no row shows its Wheretogo part.
     */
    private int lastIndex = -1;

    public RecommendBaseAdapter(Activity activity, List<ActivateScenicBean> scenics) {
        this.activity = activity;
        this.scenics = scenics;
    }
    boolean fromMuseum;
    boolean hideCart;

    public RecommendBaseAdapter(Activity activity, List<ActivateScenicBean> scenics, boolean hideCart) {
        this.activity = activity;
        this.scenics = scenics;
        this.hideCart = hideCart;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public int getCount() {
        return scenics.size();
    }

    @Override
    public Object getItem(int position) {
        return scenics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the bean's hashCode, not its position.
        return scenics.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ScenicItemLinearLayout(activity, isRecommend);
        }
        ((ScenicItemLinearLayout) convertView).hideWheretogo();
        if (lastIndex != -1 && position == lastIndex)
            ((ScenicItemLinearLayout) convertView).showWheretogo();
        else
            ((ScenicItemLinearLayout) convertView).hideWheretogo();
        // This only hides the part. hideCart is set only by the constructor, so a hidden part
        // stays hidden for the adapter's life.
        if (hideCart) {
            ((ScenicItemLinearLayout) convertView).getLayout_status().setVisibility(View.GONE);
        }
        // Applied only when true; rows are not reset when fromMuseum is false.
        if (fromMuseum) {
            ((ScenicItemLinearLayout) convertView).setFromMuseum(fromMuseum);
            ((ScenicItemLinearLayout) convertView).hidePlayBtn();
        }
        // The tag is the prefix plus the bean id, so id 12 gives "iitem_recommend_12".
        convertView.setTag("iitem_recommend_" + scenics.get(position).getId());
        ((ScenicItemLinearLayout) convertView).setData(scenics.get(position));
        // -1 hides the header on every row; otherwise only the row at that position shows it.
        if (position_museum_local != -1) {
            if (position_museum_local == position) {
                ((ScenicItemLinearLayout) convertView).showMuseumRecommedHeader();
            } else {
                ((ScenicItemLinearLayout) convertView).hideMuseumRecommedHeader();

            }
        } else {
            ((ScenicItemLinearLayout) convertView).hideMuseumRecommedHeader();
        }
        return convertView;
    }

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    int position_museum_local=-1;

    public int getPosition_museum_local() {
        return position_museum_local;
    }

    public void setPosition_museum_local(int position_museum_local) {
        this.position_museum_local = position_museum_local;
        XLog.e("position_museum_local===", position_museum_local + "");
    }
}
