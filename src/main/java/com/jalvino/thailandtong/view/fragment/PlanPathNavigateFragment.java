/*
 * Lets the user choose a start point and an end point for a route and passes them to the hosting
 * PlanPathActivity. Initial points come from the fragment arguments. Tapping a field opens
 * MapSearchActivity for a result, and onActivityResult turns the returned place or scenic spot
 * into a Coordinate and shows its name. The swap button only animates the two fields past each
 * other and flips isExchanged, and getStartLocation and getEndLocation read that flag to return
 * the pair in displayed order. The search is started through the host activity, so its result
 * reaches this fragment only if the host passes it on.
 */
package com.jalvino.thailandtong.view.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GoogleData;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.view.activity.discover.MapSearchActivity;
import com.jalvino.thailandtong.view.activity.discover.PlanPathActivity;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

public class PlanPathNavigateFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes tell the two pickers apart; each is also sent as the "from" extra and compared
     * again in onActivityResult.
     */
    public static final int START_REQUEST_CODE = 0x1000;
    public static final int END_REQUEST_CODE = 0x1001;

    private EditText startPoint;
    private EditText endPoint;
    /**
     * The points as picked for each field, not as displayed; either stays null until an argument
     * or a search result fills it.
     */
    private PathResponseBean.Coordinate startLocation;
    private PathResponseBean.Coordinate endLocation;
    private Activity activity;
    private View exchange;
    private View confirm;
    /**
     * True while the fields are drawn in each other's place, which makes the two getters return
     * the points reversed.
     */
    private Boolean isExchanged = false;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Arguments must be set, though either key may be absent, which leaves that point null.
        startLocation = (PathResponseBean.Coordinate) getArguments().getSerializable("startPosition");
        endLocation = (PathResponseBean.Coordinate) getArguments().getSerializable("endPosition");
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_plan_path_layout, null);
        startPoint = (EditText) rootView.findViewById(R.id.et_start_point);
        endPoint = (EditText) rootView.findViewById(R.id.et_end_point);
        exchange = rootView.findViewById(R.id.iv_exchange_location);
        confirm = rootView.findViewById(R.id.tv_confirm);

        startPoint.setOnClickListener(this);
        endPoint.setOnClickListener(this);
        exchange.setOnClickListener(this);
        confirm.setOnClickListener(this);

        if (startLocation != null) {
            startPoint.setText(startLocation.getName());
        }
        if (endLocation != null) {
            endPoint.setText(endLocation.getName());
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_start_point:
                //选起点
                Intent startIntent = new Intent(getActivity(), MapSearchActivity.class);
                startIntent.putExtra("from", START_REQUEST_CODE);
                // The current start point goes along as "mylocation".
                startIntent.putExtra("mylocation", startLocation);
                // Started from the host activity, so the result goes to the host's
                // onActivityResult first.
                getActivity().startActivityForResult(startIntent, START_REQUEST_CODE);
                break;
            case R.id.iv_exchange_location:
                //交换
                if (isExchanged) {
                    //复原
                    isExchanged = false;
                    // Undoes the swap by animating both fields back to their laid-out positions
                    // over one second; the stored points never move.
                    ObjectAnimator.ofFloat(startPoint, "TranslationY", 0f).setDuration(1000).start();
                    ObjectAnimator.ofFloat(endPoint, "TranslationY", 0f).setDuration(1000).start();

                } else {
                    //交换
                    isExchanged = true;

                    // Pixel gap between the two fields' top edges: with tops at 40 and 160 it is
                    // 120, so the start field slides down 120 and the end field up 120, putting
                    // each where the other was.
                    int duration = endPoint.getTop() - startPoint.getTop();
                    XLog.i("henry","duration:"+ duration);
                    ObjectAnimator.ofFloat(startPoint, "TranslationY", duration).setDuration(1000).start();
                    ObjectAnimator.ofFloat(endPoint, "TranslationY", -duration).setDuration(1000).start();
                }
                break;
            case R.id.et_end_point:
                //选终点
                Intent endIntent = new Intent(getActivity(), MapSearchActivity.class);
                endIntent.putExtra("from", END_REQUEST_CODE);
                endIntent.putExtra("mylocation", startLocation);
                getActivity().startActivityForResult(endIntent, END_REQUEST_CODE);
                break;
            case R.id.tv_confirm:
                //确定
                if (startLocation != null && endLocation != null) {
                    ((PlanPathActivity) getActivity()).requestPath(getStartLocation(),getEndLocation());
                }else {
                    ToastUtil.showLongToast(activity,"必须有一个起点和一个终点");
                }
                break;
        }
    }

    /**
     * With start A, end B and one swap, this returns B, matching the field now drawn on top.
     */
    public PathResponseBean.Coordinate getStartLocation() {
        return isExchanged ? endLocation : startLocation;
    }

    public PathResponseBean.Coordinate getEndLocation() {
        return isExchanged ? startLocation : endLocation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly picked point always goes to the field that was tapped, even while swapped:
        // picking C for the start field after swapping A and B stores C as startLocation, and
        // getEndLocation then returns it, since that field now sits in the end position.
        if (requestCode == START_REQUEST_CODE) {
            //起点
            //返回值是一个Google地点
            if (resultCode == 100) {
                GoogleData googleData = (GoogleData) data.getSerializableExtra("googleData");
                startPoint.setText(googleData.getName());

                // A fresh Coordinate replaces the old reference instead of editing the object that
                // came from the arguments.
                startLocation = new PathResponseBean.Coordinate();
                startLocation.setName(googleData.getName());
                startLocation.setLat(googleData.getLocation().getLat());
                startLocation.setLng(googleData.getLocation().getLng());

            }
            //返回值是一个景点
            if (resultCode == 101) {
                // Code 101 carries a scenic spot under "scenicBean", whose latitude and longitude
                // sit directly on the bean.
                ScenicBean bean = (ScenicBean) data.getSerializableExtra("scenicBean");
                startPoint.setText(bean.getName());

                startLocation = new PathResponseBean.Coordinate();
                startLocation.setName(bean.getName());
                startLocation.setLat(bean.getLat());
                startLocation.setLng(bean.getLng());
            }

        } else if (requestCode == END_REQUEST_CODE) {
            //终点
            if (resultCode == 100) {
                GoogleData googleData = (GoogleData) data.getSerializableExtra("googleData");
                endPoint.setText(googleData.getName());

                endLocation = new PathResponseBean.Coordinate();
                endLocation.setName(googleData.getName());
                endLocation.setLat(googleData.getLocation().getLat());
                endLocation.setLng(googleData.getLocation().getLng());
            }
            //景点
            if (resultCode == 101) {
                ScenicBean bean = (ScenicBean) data.getSerializableExtra("scenicBean");
                endPoint.setText(bean.getName());

                endLocation = new PathResponseBean.Coordinate();
                endLocation.setName(bean.getName());
                endLocation.setLat(bean.getLat());
                endLocation.setLng(bean.getLng());
            }
        }
    }
}
