package com.jalvino.thailandtong.view.activity.scenic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicCoordinateBean;
import com.jalvino.thailandtong.model.bean.response.ScenicMapBean;
import com.jalvino.thailandtong.presenter.scenic.AMapManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

/**
 * Full-screen map of the scenics of a city or country, one numbered marker each; opened from the
 * map preview of the scenic list.
 */
public class DiscriptionMapActivity extends BaseActivity implements View.OnClickListener {

    private MapView mapView;
    private ScenicMapBean scenicMapBean;
    private AMapManager aMapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discription_map);
        String name = getIntent().getStringExtra("NAME");
        scenicMapBean = (ScenicMapBean) getIntent().getSerializableExtra("SL");
        ((TextView) findViewById(R.id.tv_title)).setText(name == null || name.equals("") ? getResources().getString(R.string.home_map_title) : name);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMapManager = new AMapManager(this, mapView.getMap());
        aMapManager.showGoogleTile(mapView.getMap());
        addMarkers();
    }

    private void addMarkers() {
        if (scenicMapBean == null || scenicMapBean.getItems() == null || scenicMapBean.getItems().size() == 0) {
            return;
        }
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        int i = 1;
        LatLng lastLatLng = null;
        for (ScenicCoordinateBean bean : scenicMapBean.getItems()) {
            if (bean.getLat() == 0 || bean.getLng() == 0) {
                continue;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.layout_marker, null);
            ((TextView) view.findViewById(R.id.indexText)).setText(String.valueOf(i++));
            LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
            mapView.getMap().addMarker(new MarkerOptions().zIndex(1f).position(latLng).icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f));
            boundsBuilder.include(latLng);
            lastLatLng = latLng;
        }
        XLog.i("ycc", "map markers==" + (i - 1));
        if (i == 2) {
            mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 15));
        } else if (i > 2) {
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 60));
                }
            }, 800);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_exit) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        aMapManager.destroy();
    }
}
