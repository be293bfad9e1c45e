// Stand-in for the AMap SDK's AMap: draws nothing, but keeps the markers, lines, overlays, camera and listeners the app gives it, calls the camera, click, touch, marker and info-window listeners where a map would, and runs the my-location layer from the app's LocationSource.
package com.amap.api.maps;

import android.graphics.Color;
import android.location.Location;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<GroundOverlayOptions> groundOverlays = new ArrayList<>();
    private final List<TileOverlayOptions> tileOverlays = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 10);

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;

    private Marker infoWindowMarker;
    private View infoWindowView;
    private float downX;
    private float downY;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = myLocation == null;
            myLocation = location;
            if (first && location != null && myLocationType == LOCATION_TYPE_LOCATE) {
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        }
    };

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void addGroundOverlay(GroundOverlayOptions options) {
        // Only the options are kept and nothing is returned, unlike the real map, which returns a
        // ground overlay object.
        groundOverlays.add(options);
    }

    public void addTileOverlay(TileOverlayOptions options) {
        // As with ground overlays, nothing is returned here, where the real map returns a tile
        // overlay object.
        tileOverlays.add(options);
    }

    public void clear() {
        clear(false);
    }

    /** Removes markers, lines, circles and overlays; the my-location layer is not drawn here, so the flag changes nothing. */
    public void clear(boolean keepMyLocationOverlay) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        markers.clear();
        polylines.clear();
        circles.clear();
        groundOverlays.clear();
        tileOverlays.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.change.apply(cameraPosition, mapView.getWidth(), mapView.getHeight());
        placeInfoWindow();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinish(cameraPosition);
        }
    }

    public void animateCamera(CameraUpdate update) {
        // There is no animation: the camera jumps at once and listeners get one change and one
        // finish, whereas the real map moves the camera over time.
        moveCamera(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && locationSource != null) {
            locationSource.activate(myLocationListener);
        }
    }

    /** Turning the layer on activates the LocationSource with the map's listener; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(myLocationListener);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        // The style is kept but nothing is drawn, so it has no effect here.
        myLocationStyle = style;
    }

    /** Called by Marker.showInfoWindow: shows the adapter's window (or contents, or the title) above the marker. */
    public void showInfoWindow(final Marker marker) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        View view = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            View contents = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoContents(marker);
            // Without views from an adapter only the title is shown, whereas the real default
            // window also shows the marker's snippet.
            if (contents == null && marker.getTitle() != null) {
                TextView title = new TextView(mapView.getContext());
                title.setText(marker.getTitle());
                title.setTextColor(Color.BLACK);
                contents = title;
            }
            if (contents == null) {
                return;
            }
            FrameLayout frame = new FrameLayout(mapView.getContext());
            frame.setBackgroundColor(Color.WHITE);
            int padding = dp(8);
            frame.setPadding(padding, padding, padding, padding);
            frame.addView(contents);
            view = frame;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        infoWindowMarker = marker;
        infoWindowView = view;
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        placeInfoWindow();
    }

    /** Called by Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            mapView.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    /** Called by Marker.isInfoWindowShown. */
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    /** Called by Marker.remove. */
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }

    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                onTap(event.getX(), event.getY());
            }
        }
    }

    private void onTap(float x, float y) {
        Marker hit = null;
        for (Marker marker : markers) {
            if (marker.isVisible() && marker.getPosition() != null && iconBoundsContain(marker, x, y)
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                hit.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(latLngAt(x, y));
        }
    }

    private boolean iconBoundsContain(Marker marker, float x, float y) {
        int width = dp(32);
        int height = dp(32);
        if (!marker.getIcons().isEmpty() && marker.getIcons().get(0).getWidth() > 0) {
            BitmapDescriptor icon = marker.getIcons().get(0);
            width = icon.getWidth();
            height = icon.getHeight();
        }
        float[] point = screenPoint(marker.getPosition());
        float left = point[0] - marker.getAnchorU() * width;
        float top = point[1] - marker.getAnchorV() * height;
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }

    private void placeInfoWindow() {
        if (infoWindowView == null) {
            return;
        }
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        infoWindowView.measure(unspecified, unspecified);
        float[] point = screenPoint(infoWindowMarker.getPosition());
        int iconHeight = dp(32);
        if (!infoWindowMarker.getIcons().isEmpty() && infoWindowMarker.getIcons().get(0).getHeight() > 0) {
            iconHeight = infoWindowMarker.getIcons().get(0).getHeight();
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) infoWindowView.getLayoutParams();
        lp.leftMargin = (int) (point[0] - infoWindowView.getMeasuredWidth() / 2f);
        lp.topMargin = (int) (point[1] - infoWindowMarker.getAnchorV() * iconHeight - infoWindowView.getMeasuredHeight());
        infoWindowView.setLayoutParams(lp);
    }

    private float[] screenPoint(LatLng latLng) {
        double[] point = CameraUpdateFactory.worldPoint(latLng, cameraPosition.zoom);
        double[] center = CameraUpdateFactory.worldPoint(cameraPosition.target, cameraPosition.zoom);
        return new float[]{(float) (point[0] - center[0] + mapView.getWidth() / 2.0), (float) (point[1] - center[1] + mapView.getHeight() / 2.0)};
    }

    private LatLng latLngAt(float x, float y) {
        double[] center = CameraUpdateFactory.worldPoint(cameraPosition.target, cameraPosition.zoom);
        return CameraUpdateFactory.latLngAt(center[0] + x - mapView.getWidth() / 2.0, center[1] + y - mapView.getHeight() / 2.0, cameraPosition.zoom);
    }

    void onDestroy() {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mapView.getResources().getDisplayMetrics());
    }
}
