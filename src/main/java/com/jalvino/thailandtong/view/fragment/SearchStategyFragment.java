/*
 * Shows a list of ActivityEntity items in a ListView built in code and opens the tapped item's
 * page in WebActivity. The list starts from the "costategy" argument read in onCreate and can be
 * refilled later through passSearchStategyArgument. Both paths share the stategys list and one
 * adapter. Whichever of passSearchStategyArgument and onActivityCreated runs first creates that
 * adapter, and the other reuses it.
 */
package com.jalvino.thailandtong.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.adapter.StategyAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchStategyFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private ListView pListView;
    private StategyAdapter stategyAdapter;
    private List<ActivityEntity> stategys = new ArrayList<>();

    public static final int STATEGY = 5;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            // Unchecked cast of the serialized argument. When the bundle has no "costategy" entry,
            // getSerializable returns null and stategys becomes null.
            stategys = (List<ActivityEntity>) getArguments().getSerializable("costategy");
        }
    }
    /**
     * Refills the existing list in place rather than swapping the reference, so an adapter already
     * built on stategys sees the new items. A null result leaves the list empty, and a null list
     * is first replaced with a new one.
     */
    public void passSearchStategyArgument(List<ActivityEntity> result) {
        if(stategys==null){
            stategys = new ArrayList<ActivityEntity>();
        }
        stategys.clear();
        if(result!=null){
            stategys.addAll(result);
        }
        if(stategyAdapter==null){
            // The adapter can be created here before any view exists; onActivityCreated then
            // reuses it instead of building a second one.
            stategyAdapter = new StategyAdapter(getActivity(), stategys);
        }
        stategyAdapter.notifyDataSetChanged(stategys);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pListView=new ListView(getActivity());
        pListView.setBackgroundColor(Color.WHITE);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pListView.setBackgroundResource(R.color.theme_bg_color);
        pListView.setDividerHeight(0);
        pListView.setOnItemClickListener(this);
        return pListView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(stategyAdapter==null){
            stategyAdapter = new StategyAdapter(getActivity(),stategys);
        }
        // The adapter is attached only here, after onCreateView has created pListView.
        pListView.setAdapter(stategyAdapter);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The entity comes from the tag on the row's iv_stategy_bg view, not from position, so
        // every row view must carry its entity there.
        ActivityEntity ae = (ActivityEntity)view.findViewById(R.id.iv_stategy_bg).getTag();
        WebActivity.open(getActivity(),ae.getName(),ae.getPage_url(),0);
    }

}
