/*
 * Shows a city picker as an expandable list whose groups are headings and whose children are city
 * entries, then hands the chosen city back to the host activity. The fragment builds the list view
 * in code in onCreateView and binds it to an anonymous adapter that reads the titles and contents
 * fields at call time, so setArgument can swap both lists and refresh. Every group is expanded
 * when the view is built and again on each data refresh, and group clicks are swallowed so the
 * headings stay open. A child click packs the city's name, pinyin and English name into a result
 * intent and finishes the activity.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.CityEntity;
import com.bratetra.basecomponet.common.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherCityList extends BaseFragment {
    private Context mContext;
    private DialogUtil mDialog;
    private ExpandableListView eListView;
    /**
     * Parallel lists: titles.get(i) is the heading of group i and contents.get(i) holds its
     * cities, so contents needs at least as many entries as titles or getChildrenCount throws.
     */
    private List<String> titles = new ArrayList<>();
    private List<List<CityEntity>> contents = new ArrayList<>();
    /**
     * Row height in pixels, converted from 42dp in onCreate; the adapter reads it for every row,
     * so rows must not be built before onCreate runs.
     */
    private int textTvHeight;
    private int type;
    public static final int INLAND = 1100;
    public static final int FOREIGN = 1101;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mDialog = new DialogUtil(mContext);
        textTvHeight = DisplayUtil.dip2px(mContext,42);
    }

    /**
     * Replaces both lists by reference and refreshes the adapter, whose notifyDataSetChanged also
     * expands every group through eListView; this expects onCreateView to have run, since
     * eListView is null before that.
     */
    public void setArgument(List<String> t, List<List<CityEntity>> c){
        titles = t;
        contents = c;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is created in code instead of from a layout, with no group indicator arrow and
        // no dividers.
        eListView = new ExpandableListView(mContext);
        eListView.setGroupIndicator(null);
        eListView.setDivider(null);
        eListView.setAdapter(adapter);
        // Expanding needs the adapter attached first; with data already set, this opens every
        // group, e.g. three titles expand groups 0, 1 and 2.
        int size = adapter.getGroupCount();
        for (int i = 0; i < size ; i++){
            eListView.expandGroup(i);
        }

        eListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the default expand or collapse never
                // happens and headings cannot be collapsed.
                return true;
            }
        });
        eListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // The caller that started this activity for a result reads the city back under the
                // keys city, citySpell and cityEn.
                Intent intent = new Intent();
                intent.putExtra("city",
                        contents.get(groupPosition).get(childPosition).getName());
                intent.putExtra("citySpell",
                        contents.get(groupPosition).get(childPosition).getPingyin());
                intent.putExtra("cityEn",
                        contents.get(groupPosition).get(childPosition).getEn_name());

                // Finishing right after setResult delivers RESULT_OK with the intent to the caller
                // and closes the picker.
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                return false;
            }
        });
        return eListView;
    }

    /**
     * The initialiser runs when the fragment is constructed, before onCreate, but it only captures
     * the fragment; the lists, mContext and textTvHeight are read later, when the list asks for
     * counts and views.
     */
    BaseExpandableListAdapter adapter = new BaseExpandableListAdapter() {
        // Builds a fresh full-width row of height textTvHeight with 36px left padding, 14sp text
        // and the text_color_4f colour; group rows then override the colour with colorPrimary.
        TextView getTextView() {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, textTvHeight);
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(36, 0, 0, 0);
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.text_color_4f));
            return textView;
        }


        @Override
        public int getGroupCount() {
            return titles.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return contents.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return titles.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return contents.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; child ids restart at 0 in each group, so a child id is
            // unique only together with its group id.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            // A new LinearLayout is built on every call and the recycled view argument is ignored,
            // so rows are never reused.
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView textView = getTextView();
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
            textView.setText(getGroup(groupPosition).toString());
            ll.addView(textView);
            ll.setClickable(false);
            return ll;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView textView = getTextView();
            textView.setText(contents.get(groupPosition).get(childPosition).getName());
            ll.addView(textView);
            return ll;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void notifyDataSetChanged() {
            // Expansion is re-applied after each data change so newly added groups also open;
            // eListView must already exist when this runs.
            super.notifyDataSetChanged();
            int size = adapter.getGroupCount();
            for (int i = 0; i < size ; i++){
                eListView.expandGroup(i);
            }
        }
    };
}
