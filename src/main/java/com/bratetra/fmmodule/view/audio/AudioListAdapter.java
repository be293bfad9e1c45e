/*
 * Feeds a list widget with AudioListItem rows taken from one of two lists, chosen once by the
 * constructor's from value: 999 selects the audio list beans, and any other value selects the
 * comment list. The same value drives getCount, getItem, getItemId and getView, so callers must
 * fill the matching list through setBeans or setFmCommentItemBeans. As rows are drawn, getView
 * records in positionMap the first position seen for each audio id.
 */
package com.bratetra.fmmodule.view.audio;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioListAdapter extends BaseAdapter {

    /**
     * Both lists start empty, so getCount returns 0 until a setter replaces one; the setters store
     * the caller's list reference by plain assignment.
     */
    private List<FmCommentItemBean> fmCommentItemBeans = new ArrayList<>();
    private List<FmAudioItemBean> beans = new ArrayList<>();
    /**
     * Maps an audio id to the first list position at which getView drew it; entries are added only
     * as rows render and are never removed in this class.
     */
    public Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Once setDividerHigher sets this, every audio row drawn afterwards gets the taller divider;
     * nothing in this class clears it.
     */
    boolean divider_higher = false;

    private Activity activity;
    int from;

    public AudioListAdapter(Activity activity, int from) {
        this.activity = activity;
        this.from = from;
    }

    @Override
    public int getCount() {
        int count = 0;
        // 999 counts beans; every other value counts the comment list, and a null list counts as
        // 0.
        if (from == 999) {
            if (beans != null) {
                count = beans.size();
            }
        } else {
            if (fmCommentItemBeans != null) {
                count = fmCommentItemBeans.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return from == 999 ? beans.get(position)
                : fmCommentItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each bean's hashCode, so equal beans yield equal ids.
        return from == 999 ? beans.get(position).hashCode()
                : fmCommentItemBeans.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built only when no recycled view is offered; a recycled row keeps the
        // position and from it was built with and only receives new data below.
        if (convertView == null) {
            convertView = new AudioListItem(activity, position, from);
        }
        if (from == 999) {
            if (beans != null) {
                FmAudioItemBean audioItemBean = beans.get(position);
                // containsKey keeps the earliest position: if id 7 is drawn at position 2 and
                // again at 9, the map keeps 2.
                if (audioItemBean != null && !positionMap.containsKey(audioItemBean.getId())) {
                    positionMap.put(audioItemBean.getId(), position);
                }
                ((AudioListItem) convertView).setData2(audioItemBean);
                if (divider_higher) {
                    ((AudioListItem) convertView).setDividerHigher();
                }
            }
        } else {
            if (fmCommentItemBeans != null) {
                FmCommentItemBean bean = fmCommentItemBeans.get(position);
                // Comment rows key the map by their main audio object, and are skipped when it is
                // null.
                FmAudioItemBean audioItemBean = bean.getMain_obj();
                if (audioItemBean != null && !positionMap.containsKey(audioItemBean.getId())) {
                    positionMap.put(audioItemBean.getId(), position);
                }
                ((AudioListItem) convertView).setData(bean);
            }
        }
        return convertView;
    }

    public List<FmCommentItemBean> getFmCommentItemBeans() {
        return fmCommentItemBeans;
    }

    public void setFmCommentItemBeans(List<FmCommentItemBean> fmCommentItemBeans) {
        this.fmCommentItemBeans = fmCommentItemBeans;
    }

    public Map<Integer, Integer> getPositionMap() {
        return positionMap;
    }

    public void setPositionMap(Map<Integer, Integer> positionMap) {
        this.positionMap = positionMap;
    }

    public List<FmAudioItemBean> getBeans() {
        return beans;
    }

    public void setBeans(List<FmAudioItemBean> beans) {
        this.beans = beans;
    }

    public void setDividerHigher() {
        divider_higher = true;
    }
}
