/*
 * A full-screen map for picking a destination and starting route planning. The optional lat/lng
 * extras give the start point, and MapNavigateFragment draws the map. The search button, or the
 * search action at launch, opens MapSearchActivity and waits for its result. onActivityResult
 * turns either a Google place or a scenic into the target coordinate, labels the search box,
 * replaces the end marker and centres the map on it. The route button then hands the start and the
 * target to PlanPathActivity.
 */
package com.jalvino.thailandtong.view.activity.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.GoogleData;
import com.jalvino.thailandtong.model.bean.response.PathResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.view.fragment.MapNavigateFragment;
import com.jalvino.thailandtong.view.fragment.PlanPathNavigateFragment;

/**
 * 全屏地图：以 lat/lng 为出发点，搜索地点并在地图上标出，再规划路线；action_search 打开时直接进入搜索
 */
public class MapAcitvity extends BaseActivity implements View.OnClickListener {
    public static final String ACTION_SEARCH = "action_search";

    private Activity activity;
    private TextView tv_search;
    private MapNavigateFragment mapFragment;
    private PathResponseBean.Coordinate myLocation;
    private PathResponseBean.Coordinate target;
    private Marker endMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_map);
        Intent intent = getIntent();
        // The start point exists only when both extras are present. Otherwise myLocation stays
        // null, and null is what the search and the route planning receive.
        if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
            myLocation = new PathResponseBean.Coordinate();
            myLocation.setName(getString(R.string.scr_hint_start_point));
            myLocation.setLat(intent.getDoubleExtra("lat", 0));
            myLocation.setLng(intent.getDoubleExtra("lng", 0));
        }
        findViewById(R.id.iv_exit).setOnClickListener(this);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        findViewById(R.id.tv_route).setOnClickListener(this);

        // After recreation the fragment manager already holds the map fragment, so that one is
        // reused. commitNow attaches a new one at once, so it is in place before any marker is
        // added.
        mapFragment = (MapNavigateFragment) getSupportFragmentManager().findFragmentById(R.id.fl_map);
        if (mapFragment == null) {
            mapFragment = new MapNavigateFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map, mapFragment).commitNow();
        }

        // Search opens by itself only on first launch with this action, not again when the screen
        // is recreated.
        if (ACTION_SEARCH.equals(intent.getAction()) && savedInstanceState == null) {
            openSearch();
        }
    }

    private void openSearch() {
        Intent intent = new Intent(activity, MapSearchActivity.class);
        intent.putExtra("from", PlanPathNavigateFragment.END_REQUEST_CODE);
        intent.putExtra("mylocation", myLocation);
        startActivityForResult(intent, PlanPathNavigateFragment.END_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to the search request are handled. A cancelled search with no data leaves
        // the current target as it is.
        if (requestCode != PlanPathNavigateFragment.END_REQUEST_CODE || data == null) {
            return;
        }
        // The two result codes carry different types under different keys, and both are reduced to
        // a name, lat and lng. An unknown code returns before the marker is touched.
        if (resultCode == MapSearchActivity.RESULT_GOOGLE) {
            GoogleData googleData = (GoogleData) data.getSerializableExtra("googleData");
            target = new PathResponseBean.Coordinate();
            target.setName(googleData.getName());
            target.setLat(googleData.getLocation().getLat());
            target.setLng(googleData.getLocation().getLng());
        } else if (resultCode == MapSearchActivity.RESULT_SCENIC) {
            ScenicBean bean = (ScenicBean) data.getSerializableExtra("scenicBean");
            target = new PathResponseBean.Coordinate();
            target.setName(bean.getName());
            target.setLat(bean.getLat());
            target.setLng(bean.getLng());
        } else {
            return;
        }
        tv_search.setText(target.getName());
        // Only one end marker is shown at a time: the one from the previous search is removed
        // first.
        if (endMarker != null) {
            endMarker.remove();
        }
        // The marker comes from the map fragment. The camera move that follows centres the map on
        // the marker's position and keeps the zoom level.
        endMarker = mapFragment.addMarker(target, "终", R.drawable.icon_marker_red);
        ((MapView) findViewById(R.id.map_view)).getMap().animateCamera(CameraUpdateFactory.changeLatLng(endMarker.getPosition()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_search:
                openSearch();
                break;
            case R.id.tv_route:
                Intent intent = new Intent(activity, PlanPathActivity.class);
                // Either extra may be null: there is no start without lat/lng, and no end until a
                // search result has arrived.
                intent.putExtra("startPosition", myLocation);
                intent.putExtra("endPosition", target);
                startActivity(intent);
                break;
        }
    }
}
