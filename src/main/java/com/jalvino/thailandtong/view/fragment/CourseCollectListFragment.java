/*
 * Shows course items given through passData and opens a course's detail screen when a row is
 * tapped. onCreateView only sets up an empty ListView, and nothing is shown until passData copies
 * the items into beans. passData then builds a new adapter over beans and switches between the
 * list and the empty-state layout.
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
import com.jalvino.thailandtong.model.bean.response.TuanDetailBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.adapter.CourseCollectListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CourseCollectListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private List<TuanDetailBean> beans=new ArrayList<>();
    /**
     * Set in onCreate so it is ready for the dip-to-pixel conversion in onCreateView.
     */
    private Context mContext;
    private LinearLayout ll_nothing;
    private ListView listView;

    CourseCollectListAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_scenic_list, null);
        ll_nothing =(LinearLayout) rootView.findViewById(R.id.ll_nothing);
        listView=(ListView)rootView.findViewById(R.id.listview);
        // The 10dp height is set after the divider drawable is cleared, since clearing it also
        // resets the height; this leaves a plain gap between rows.
        listView.setDivider(null);
        listView.setDividerHeight(DisplayUtil.dip2px(mContext,10));
        listView.setHeaderDividersEnabled(false);
        listView.setBackgroundResource(R.color.theme_bg_color);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The tap position indexes beans directly, since the list has no header rows.
        TuanDetailBean bean=beans.get(position);
        CourseDetailActivity.open(getActivity(),bean.getId());
    }

    /**
     * Needs onCreateView to have run, because it uses listView and ll_nothing. A null or empty
     * list shows the empty-state layout; otherwise a new adapter replaces the previous one.
     */
    public void passData(List<TuanDetailBean> beans_data){
        if(beans==null){
            beans=new ArrayList<>();
        }
        beans.clear();
        if(beans_data!=null){
            beans.addAll(beans_data);
        }
        if(beans!=null&&beans.size()>0) {
            adapter=new CourseCollectListAdapter(getActivity(),beans);
            listView.setAdapter(adapter);
            ll_nothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }else {
            ll_nothing.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
