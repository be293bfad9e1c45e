/*
 * Loads the list of collected guiders for the logged-in user and lets the user open one guider's
 * home page. onCreate sets up the views and reads the access token, then getFavGuiderList sends
 * one request for collection type "16", page 1 with 100 items. On success the list gets a
 * GuiderListAdapter, and a missing or empty result shows the empty view instead. Item clicks look
 * up the guider in the same beans list the adapter was built from and open GuiderHomePageActivity
 * by uid.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.MyCollectRequest;
import com.jalvino.thailandtong.model.bean.response.FavGuiderListResponse;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.view.adapter.GuiderListAdapter;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class FavGuiderActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    TextView tv_title;
    ImageView iv_exit;
    Activity activity;
    ListView listView;
    private LinearLayout ll_nothing;

    private String access_token;
    /**
     * Only one page of up to 100 guiders is requested; no later pages are fetched.
     */
    private String page_size = "100";
    private String page = "1";
    /**
     * Starts empty and is replaced by the response items, so onItemClick indexes the same list the
     * adapter shows.
     */
    private List<GuiderInfoBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fav_guider);
        initView();
        initListener();
        getFavGuiderList();
    }

    private void initView() {
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("关注");
        ll_nothing = (LinearLayout) findViewById(R.id.ll_nothing);
        listView = (ListView) findViewById(R.id.listview);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setHeaderDividersEnabled(false);
        listView.setBackgroundResource(R.color.theme_bg_color);
        listView.setOnItemClickListener(this);

        // Read once at setup; getFavGuiderList runs after initView, so the token is in place when
        // the request is built.
        access_token = EncryptionManager.getAccessToken();
    }

    private void initListener() {

    }


    private void getFavGuiderList() {
        // Without a network connection only a toast is shown, and the views keep their layout
        // defaults.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(this, R.string.network_unusable);
        } else {

            LoadingDialog.DShow(this);

            // "16" selects the collection type for guiders, together with the page and page size
            // strings.
            MyCollectRequest bean = new MyCollectRequest(access_token, "16", page, page_size);

            // The empty anonymous subclass gives the request a concrete subclass of JsonAbsRequest
            // typed to FavGuiderListResponse.
            JsonAbsRequest<FavGuiderListResponse> request = new JsonAbsRequest<FavGuiderListResponse>(APIURL.URL_COLLECT_LIST(), bean) {
            };
            request.setHttpListener(new HttpListener<FavGuiderListResponse>() {
                @Override
                public void onSuccess(FavGuiderListResponse favGuiderListResponse, Response<FavGuiderListResponse> response) {
                    super.onSuccess(favGuiderListResponse, response);
                    // The loading dialog is dismissed in both callbacks, so it closes whether the
                    // request succeeds or fails.
                    LoadingDialog.DDismiss();

                    // A null result, a null item list and an empty item list all hide the list and
                    // show the empty view.
                    if (favGuiderListResponse.getResult() == null) {
                        ll_nothing.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    } else {

                        // Exceptions thrown while reading the items or building the adapter are
                        // swallowed, leaving the screen unchanged.
                        try {
                            beans = favGuiderListResponse.getResult().getItems();

                            if (beans != null && beans.size() > 0) {
                                GuiderListAdapter adapter = new GuiderListAdapter(activity, beans);
                                listView.setAdapter(adapter);
                            } else {
                                ll_nothing.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                        }
                    }

                }

                @Override
                public void onFailure(HttpException e, Response<FavGuiderListResponse> response) {
                    super.onFailure(e, response);
                    LoadingDialog.DDismiss();
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position maps straight into beans because the list has no header views.
        GuiderInfoBean guiderInfoBean = beans.get(position);
        // Rows whose uid is null do nothing when tapped.
        if (guiderInfoBean.getUid() != null) {
            GuiderHomePageActivity.open(activity, guiderInfoBean.getUid());
        }
    }
}
