/*
 * Shows a vertical RecyclerView of CourseBean items through CourseListAdapter. Items come either
 * from a serializable "beans" argument read in onCreate or from passSearchArgument, which also
 * sets the has_pay and fromCourseDetail flags. setData hands the list and both flags to the
 * adapter and adds bottom padding when fromCourseDetail is set. initRecyclerView must run before
 * setData, because setData uses both the adapter and the RecyclerView.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CourseBean;
import com.jalvino.thailandtong.view.adapter.section.CourseListAdapter;
import com.jalvino.thailandtong.view.widget.slidebar.DensityUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends BaseFragment {

    RecyclerView rv_course_list;
    CourseListAdapter adapter;

    /**
     * Starts empty but can be replaced by the argument list, which is null when the bundle has no
     * "beans" key.
     */
    List<CourseBean> beans = new ArrayList<CourseBean>();
    /**
     * has_pay and fromCourseDetail are only set by passSearchArgument; data passed through
     * arguments keeps 0 and false.
     */
    int has_pay;
    boolean fromCourseDetail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_course_list, null);
        initRecyclerView(rootView);

        setData();
        return rootView;
    }

    private void setData() {
        LogUtil.e("courselist","setdata");

        // With a null list nothing is bound and the RecyclerView has no adapter.
        if (beans != null) {
            adapter.setData(beans, has_pay, fromCourseDetail);

            if(fromCourseDetail){
                // Converts 60dp to pixels for the bottom padding; the padding is only ever added
                // here, never set back to 0.
                rv_course_list.setPadding(0,0,0, DensityUtil.dipToPixels(60));
            }

            // Setting the adapter again makes the RecyclerView rebind every row from the new data.
            rv_course_list.setAdapter(adapter);

        }
    }

    public void getPassedArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: whatever was stored under "beans" is assumed to be a List of
            // CourseBean.
            beans = (List<CourseBean>) getArguments().getSerializable("beans");

        }
    }

    private void initRecyclerView(View rootView) {
        rv_course_list = (RecyclerView) rootView.findViewById(R.id.rv_course_list);

        adapter = new CourseListAdapter(getActivity());

        rv_course_list.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
    }

    public void passSearchArgument(List<CourseBean> course_beans, int has_pay,boolean fromCourseDetail) {
        // A null list is ignored completely, including the two flags.
        if (course_beans != null) {
            this.fromCourseDetail = fromCourseDetail;
            this.has_pay = has_pay;
            // beans can be null here when the arguments bundle lacked the "beans" key.
            if (beans == null) beans = new ArrayList<CourseBean>();
            // Items are copied into beans, so later changes to course_beans do not reach this
            // list.
            beans.clear();
            beans.addAll(course_beans);
            // Before onCreateView the adapter is null, so the data is only stored and is bound
            // when the view is created.
            if (adapter != null) {
                setData();
            }
        }
    }
}
