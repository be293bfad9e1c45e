/*
 * Shows one sales package together with the scenics it covers. onCreate reads the SalesPackage
 * from the "sp" extra and fills a header view (name, price, description, buy button) placed above
 * a ListView. It then asks ScenicListManager for the scenics of the package's country or city. The
 * callback converts the results and appends them to the list that RecommendBaseAdapter shows. The
 * buy button either sends a guest to login or passes the package as a one-item CartBean list to
 * CountOrderActivity.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.CountOrderActivity;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A sales package (type 2: a country's, type 3: a city's): what it costs, the scenics it covers,
 * and the buy entry.
 */
public class GoodListActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private SalesPackage sp;
    private String countryName;
    private String cityName;
    private List<ActivateScenicBean> scenics = new ArrayList<>();
    private RecommendBaseAdapter adapter;
    private ScenicListManager scenicListManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_good_list);
        sp = (SalesPackage) getIntent().getSerializableExtra("sp");
        // goodType falls back to the package's own obj_type when the caller gives none. sp has to
        // be present, because its fields are read right away.
        int goodType = getIntent().getIntExtra("goodType", sp.getObj_type());
        countryName = getIntent().getStringExtra("countryName");
        cityName = getIntent().getStringExtra("cityName");

        ((TextView) findViewById(R.id.tv_title)).setText(sp.getProduct_name());
        findViewById(R.id.iv_exit).setOnClickListener(this);
        // The header is inflated without a parent because addHeaderView attaches it. Its buy
        // button shares this activity's onClick.
        View header = LayoutInflater.from(activity).inflate(R.layout.sales_pkg_list_layout, null);
        ((TextView) header.findViewById(R.id.tv_sale_name)).setText(sp.getProduct_name());
        ((TextView) header.findViewById(R.id.tv_sale_price)).setText("￥" + sp.getPrice());
        ((TextView) header.findViewById(R.id.tv_sale_dis)).setText(sp.getDescription());
        // This link is hidden because the scenic list is already shown below on this screen.
        header.findViewById(R.id.tv_see_scenic_list).setVisibility(View.GONE);
        header.findViewById(R.id.tv_sale_buy).setOnClickListener(this);
        ListView lv_scenic = (ListView) findViewById(R.id.lv_scenic);
        lv_scenic.addHeaderView(header);
        adapter = new RecommendBaseAdapter(activity, scenics, true);
        lv_scenic.setAdapter(adapter);

        SingleCountryBean country = new SingleCountryBean();
        int cityId = 0;
        // Type 2 asks for a whole country with city 0, and the "countryId" extra takes precedence
        // over the package's country. Any other type searches one city: the country comes from the
        // package and the city from obj_id. For example, obj_type 3, country_id 5 and obj_id 12
        // query country 5, city 12.
        if (goodType == 2) {
            country.setId(getIntent().getIntExtra("countryId", sp.getCountry_id()));
        } else {
            country.setId(sp.getCountry_id());
            cityId = sp.getObj_id();
        }
        XLog.i("ycc", "good list==" + goodType + "###" + country.getId() + "###" + cityId + "###" + getIntent().getStringExtra("productNo"));
        scenicListManager = new ScenicListManager(activity);
        scenicListManager.setIGetScenicListData(new ScenicListManager.IGetScenicListData() {
            @Override
            public void onSuccess(SingleCountryBean country, SenicListBean senicListBean) {
                LoadingDialog.DDismiss();
                if (senicListBean != null && senicListBean.getResult() != null) {
                    // TransformScenicbean turns the response scenics into ActivateScenicBean rows.
                    // A null list leaves the rows unchanged.
                    List<ActivateScenicBean> list = new TransformScenicbean().ScenicToActivateList(senicListBean.getResult().getScenics());
                    if (list != null) {
                        scenics.addAll(list);
                    }
                    // Results are only appended, never cleared. With no scenics the last index
                    // becomes -1.
                    adapter.setLastIndex(scenics.size() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        LoadingDialog.DShow(activity);
        scenicListManager.getScenicListData(country, cityId, "", null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_sale_buy:
                // A guest is sent to login first, and nothing else happens, so buy has to be
                // tapped again afterwards.
                if (!SmuserManager.isLogin()) {
                    LoginActivity.open(activity, LoginActivity.class);
                } else {
                    // The city and country names come only from the extras and can be null.
                    // CountOrderActivity receives the one-item cart under "data".
                    CartBean bean = new CartBean(String.valueOf(sp.getObj_id()), sp.getProduct_name(), cityName, countryName,
                            sp.getPic_url(), sp.getPrice(), sp.getObj_type(), sp.getProduct_no());
                    ArrayList<CartBean> list = new ArrayList<>();
                    list.add(bean);
                    Intent intent = new Intent(activity, CountOrderActivity.class);
                    intent.putExtra("data", list);
                    startActivity(intent);
                }
                break;
        }
    }
}
