/*
 * Hosts route planning: a point-picking fragment on top and a map fragment below. The start and
 * end positions from the launching intent are passed as arguments to the picking fragment.
 * requestPath fetches the route between two coordinates and gives a successful result to the map
 * fragment to draw. Activity results are forwarded to the picking fragment so it receives the
 * points chosen in the search screen.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.model.bean.response.PlanPathResponse;
import com.jalvino.thailandtong.view.fragment.MapNavigateFragment;
import com.jalvino.thailandtong.view.fragment.PlanPathNavigateFragment;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * 路线规划：上面选起点和终点（PlanPathNavigateFragment），下面的地图画出路线（MapNavigateFragment）
 */
public class PlanPathActivity extends BaseActivity {
    private static final String TAG = "PlanPathActivity";

    private Activity activity;
    /**
     * Set in onCreate on both the new and the restored path; requestPath and onActivityResult rely
     * on it being non-null.
     */
    private PlanPathNavigateFragment planPathFragment;
    private MapNavigateFragment mapFragment;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_plan_path);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.scr_plan_route);
        dialogUtil = new DialogUtil(activity);

        // The arguments are built every time but only given to a newly created fragment; after
        // recreation the restored fragment keeps its own.
        Bundle args = new Bundle();
        args.putSerializable("startPosition", getIntent().getSerializableExtra("startPosition"));
        args.putSerializable("endPosition", getIntent().getSerializableExtra("endPosition"));
        if (savedInstanceState == null) {
            planPathFragment = new PlanPathNavigateFragment();
            planPathFragment.setArguments(args);
            mapFragment = new MapNavigateFragment();
            // commitNow attaches both fragments synchronously, so both fields refer to attached
            // fragments before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_plan_path, planPathFragment)
                    .add(R.id.fl_map, mapFragment)
                    .commitNow();
        } else {
            // After recreation the FragmentManager has already restored both fragments, so they
            // are looked up by container id instead of being added again.
            planPathFragment = (PlanPathNavigateFragment) getSupportFragmentManager().findFragmentById(R.id.fl_plan_path);
            mapFragment = (MapNavigateFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map);
        }
    }

    /**
     * 请求两点之间的路线并画在地图上
     */
    public void requestPath(PathResponseBean.Coordinate start, PathResponseBean.Coordinate end) {
        // Each point is sent as "lat,lng"; for example a start of 13.75/100.5 gives
        // origin=13.75,100.5.
        String url = APIURL.URL_MAP_PATH() + "?origin=" + start.getLat() + "," + start.getLng()
                + "&destination=" + end.getLat() + "," + end.getLng();
        dialogUtil.show();
        JsonAbsRequest<PlanPathResponse> request = new JsonAbsRequest<PlanPathResponse>(url) {
        };
        request.setHttpListener(new HttpListener<PlanPathResponse>() {
            @Override
            public void onSuccess(PlanPathResponse planPathResponse, Response<PlanPathResponse> response) {
                super.onSuccess(planPathResponse, response);
                XLog.i(TAG, "path " + planPathResponse);
                // The route is drawn only for error code "1" with a non-null result; otherwise the
                // server's message is shown and the map is unchanged.
                if ("1".equals(planPathResponse.getErrorCode()) && planPathResponse.getResult() != null) {
                    mapFragment.drawPath(planPathResponse.getResult());
                } else {
                    ToastUtil.showLongToast(activity, planPathResponse.getErrorMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, Response<PlanPathResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }

            @Override
            public void onEnd(Response<PlanPathResponse> response) {
                super.onEnd(response);
                // Runs after either outcome, so the progress dialog always closes.
                dialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on whatever its request code, so the fragment has to filter by
        // request code itself.
        super.onActivityResult(requestCode, resultCode, data);
        // 选点页由本页打开，结果交给选点的 fragment
        planPathFragment.onActivityResult(requestCode, resultCode, data);
    }
}
