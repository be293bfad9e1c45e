/*
 * Lists scenic spots through a RecommendBaseAdapter, which takes ActivateScenicBean items, so
 * ScenicBean lists are first converted with TransformScenicbean. Data comes from the "coscenic" or
 * "beans" arguments at creation, or later from passSearchArgument and passActivateBeans. Those two
 * replace the adapter and so need the view to exist. A tap opens the detail screen for the
 * ScenicBean at the tapped position in scenics.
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
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class SearchScenicListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Holds the spots whose ids clicks look up by list position; passSearchArgument refills this
     * same list.
     */
    private List<ScenicBean> scenics =new ArrayList<>();
    private TransformScenicbean  transformScenicbean = new TransformScenicbean();
    /**
     * When non-empty, shown instead of the converted scenics.
     */
    private List<ActivateScenicBean> active_beans =new ArrayList<>();
    private Context mContext;
    private LinearLayout ll_nothing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext =getActivity();
        // Both arguments are optional; scenics is taken from "coscenic" only when its result is
        // present.
        if(getArguments()!=null && getArguments().getSerializable("coscenic")!=null){
            if(((SenicListBean)getArguments().getSerializable("coscenic")).getResult()!=null) {
                scenics = ((SenicListBean) getArguments().getSerializable("coscenic")).getResult().getScenics();
            }
        }
        if(getArguments()!=null && getArguments().getSerializable("beans")!=null){
            active_beans=(List<ActivateScenicBean>) getArguments().getSerializable("beans");
        }
    }

    public void passSearchArgument(SenicListBean.Result result){//返回的对象就是景点对象

        // Cleared and refilled in place rather than replaced.
        scenics.clear();
        scenics.addAll(result.getScenics());
        XLog.i("ycc","asdfaasdf");
        List<ActivateScenicBean> aa = transformScenicbean.ScenicToActivateList(scenics);
        adapter=new RecommendBaseAdapter(getActivity(),aa);
        listView.setAdapter(adapter);
        // Only a non-empty result hides the empty view; an empty one leaves visibility as it was.
        if(scenics.size()>0){
            ll_nothing.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_scenic_list, null);
        ll_nothing=(LinearLayout) rootView.findViewById(R.id.ll_nothing);
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setBackgroundResource(R.color.theme_bg_color);
        listView.setOnItemClickListener(this);
        // An adapter already set, for example by an earlier view of this fragment, is kept instead
        // of being rebuilt from scenics.
        if(adapter==null){
            List<ActivateScenicBean> aa = transformScenicbean.ScenicToActivateList(scenics);
            adapter=new RecommendBaseAdapter(getActivity(),aa);
        }
        // The empty view shows only when both lists are empty, for example with no arguments,
        // where both stay the initial empty lists.
        if(active_beans!=null){
            if(active_beans.size()>0){
                adapter=new RecommendBaseAdapter(getActivity(), active_beans);
            }else if(scenics.size()==0){
                ll_nothing.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // An index outside scenics throws inside the try and is only logged.
        try{
            ScenicBean scenicBean= scenics.get(position);
            ScenicDetailActivity.open(getActivity(), scenicBean.getId(), 0, false);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * The parameter hides the field of the same name, so the scenics field that clicks read is
     * left unchanged.
     */
    public void passActivateBeans(List<ActivateScenicBean> scenics){
        adapter=new RecommendBaseAdapter(getActivity(),scenics);
        listView.setAdapter(adapter);
    }
}
