/*
 * Lets the user search for a place by keyword near an optional current location and hands the
 * chosen result back to the caller. Tapping the search button builds the query URL and sends it
 * asynchronously. On success, showResult fills two parallel lists: `items` holds the objects and
 * `adapter` holds their names. Tapping a row uses its position to find the object in `items`. That
 * object is returned under a result code and extra key that depend on its type, and the activity
 * then finishes.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GoogleData;
import com.jalvino.thailandtong.model.bean.response.MapSearchResponse;
import com.jalvino.thailandtong.model.bean.response.MarkerBean;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.view.fragment.PlanPathNavigateFragment;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索：在 mylocation 附近找景点和地点；选中的景点以结果码 101（scenicBean）返回，地点以 100（googleData）返回
 */
public class MapSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The result code also tells the caller which extra to read: 100 comes with "googleData" and
     * 101 with "scenicBean".
     */
    public static final int RESULT_GOOGLE = 100;
    public static final int RESULT_SCENIC = 101;

    private Activity activity;
    private EditText et_search;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the labels in `adapter`, so one list position indexes both; only
     * showResult fills it.
     */
    private List<Serializable> items = new ArrayList<>();
    /**
     * May be null, in which case the search is sent without coordinates.
     */
    private PathResponseBean.Coordinate myLocation;
    private DialogUtil dialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_map_search);
        myLocation = (PathResponseBean.Coordinate) getIntent().getSerializableExtra("mylocation");
        // Only START_REQUEST_CODE picks the start-point hint; any other value, including a missing
        // extra, gets the end-point hint.
        int from = getIntent().getIntExtra("from", PlanPathNavigateFragment.END_REQUEST_CODE);

        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setHint(from == PlanPathNavigateFragment.START_REQUEST_CODE
                ? R.string.tools_search_start : R.string.tools_search_end);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        ListView lv_result = (ListView) findViewById(R.id.lv_result);
        lv_result.setAdapter(adapter);
        lv_result.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into `items` because showResult always adds to
                // `items` and `adapter` together.
                Serializable item = items.get(position);
                Intent data = new Intent();
                // Anything that is not a ScenicBean is returned as a Google place.
                if (item instanceof ScenicBean) {
                    data.putExtra("scenicBean", item);
                    setResult(RESULT_SCENIC, data);
                } else {
                    data.putExtra("googleData", item);
                    setResult(RESULT_GOOGLE, data);
                }
                finish();
            }
        });
        dialogUtil = new DialogUtil(activity);
    }

    private void search() {
        String keyword = et_search.getText().toString().trim();
        // After trim, text made only of spaces also counts as empty, so no request is sent and the
        // old results stay.
        if (keyword.equals("")) {
            ToastUtil.showLongToast(activity, R.string.tools_search_empty);
            return;
        }
        // The keyword is percent-encoded so spaces and non-ASCII text survive in the query; for
        // example "Wat Pho" is sent as "Wat%20Pho".
        String url = APIURL.URL_MAP_SEARCH() + "?keyword=" + Uri.encode(keyword);
        if (myLocation != null) {
            url += "&lat=" + myLocation.getLat() + "&lng=" + myLocation.getLng();
        }
        dialogUtil.show();
        // The empty braces make an anonymous subclass, which keeps the MapSearchResponse type
        // argument in its generic signature.
        JsonAbsRequest<MapSearchResponse> request = new JsonAbsRequest<MapSearchResponse>(url) {
        };
        request.setHttpListener(new HttpListener<MapSearchResponse>() {
            @Override
            public void onSuccess(MapSearchResponse mapSearchResponse, Response<MapSearchResponse> response) {
                super.onSuccess(mapSearchResponse, response);
                // Only error code "1" with a non-null result counts as success; otherwise the
                // server's message is shown and the list is left unchanged.
                if (!"1".equals(mapSearchResponse.getErrorCode()) || mapSearchResponse.getResult() == null) {
                    ToastUtil.showLongToast(activity, mapSearchResponse.getErrorMsg());
                    return;
                }
                showResult(mapSearchResponse.getResult());
            }

            @Override
            public void onFailure(HttpException e, Response<MapSearchResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }

            @Override
            public void onEnd(Response<MapSearchResponse> response) {
                super.onEnd(response);
                // onEnd runs after both success and failure, so the progress dialog always closes.
                dialogUtil.dismiss();
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    private void showResult(MarkerBean markerBean) {
        // Both lists are cleared before refilling, so a new search replaces the old rows and the
        // two lists stay aligned.
        items.clear();
        adapter.clear();
        // Scenic results come first, then Google ones; for example 2 scenic and 3 Google entries
        // fill positions 0–1 and 2–4.
        if (markerBean.getSanmao_data() != null) {
            for (ScenicBean scenicBean : markerBean.getSanmao_data()) {
                items.add(scenicBean);
                adapter.add(scenicBean.getName());
            }
        }
        if (markerBean.getGoogle_data() != null) {
            for (GoogleData googleData : markerBean.getGoogle_data()) {
                items.add(googleData);
                adapter.add(googleData.getName());
            }
        }
        // The list is cleared even when nothing is found, so the toast appears over an empty list.
        if (items.isEmpty()) {
            ToastUtil.showLongToast(activity, R.string.tools_search_nothing);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }
}
