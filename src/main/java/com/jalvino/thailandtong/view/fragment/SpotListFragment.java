/*
 * Shows a list of GuiderBean spots and opens SpotDetailActivity for the one tapped. Data arrives
 * only through passData, which the hosting code calls after the view exists. onCreateView only
 * builds and styles the list, and opening a spot relies on beans staying in the same order as the
 * adapter rows.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.adapter.SpotListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpotListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private List<GuiderBean> beans = new ArrayList<>();
    private ListView listView;


    SpotListAdapter spotListAdapter;

    private Context mContext;
    private LinearLayout ll_nothing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity context is kept here because onCreateView needs it for the dp-to-pixel
        // conversion of the row gap.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_scenic_list, null);
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.ll_nothing);
        listView  = (ListView) rootView.findViewById(R.id.listview);
        // Removing the divider drawable and then setting a 10 dp height leaves a blank 10 dp gap
        // between rows instead of a line.
        listView.setDivider(null);
        listView.setDividerHeight(DisplayUtil.dip2px(mContext, 10));
        listView.setHeaderDividersEnabled(false);
        listView.setBackgroundResource(R.color.theme_bg_color);
        listView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes beans directly. This holds because the adapter is built on this same
        // list and no header rows are added.
        GuiderBean scenicBean = beans.get(position);
        SpotDetailActivity.open(getActivity(),scenicBean.getId(),false);
    }

    /**
     * Replaces the data and builds a new adapter each time; needs onCreateView to have run, as it
     * uses listView and ll_nothing. The empty view is shown when the list is empty, and is
     * hidden again by a later non-empty call.
     */
    public void passData(List<GuiderBean> beans_data) {
        if(beans==null){
            beans = new ArrayList<>();
        }
        // Cleared in place so the list object stays the same; the adapter built below is then
        // given that list.
        beans.clear();
        if (beans_data!=null){
            beans.addAll(beans_data);
        }
        if(beans!=null&&beans.size()>0){
            spotListAdapter = new SpotListAdapter(getActivity(),beans);
            listView.setAdapter(spotListAdapter);
            ll_nothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            ll_nothing.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
    }
}
