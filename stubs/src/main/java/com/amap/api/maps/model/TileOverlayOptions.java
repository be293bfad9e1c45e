// Stand-in for the AMap SDK's TileOverlayOptions: tile provider, disk cache and z-index of a tile overlay.
package com.amap.api.maps.model;

public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private String diskCacheDir;
    private int diskCacheSize;
    private boolean diskCacheEnabled;
    private float zIndex;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }

    public TileOverlayOptions diskCacheDir(String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        return this;
    }

    public TileOverlayOptions diskCacheSize(int diskCacheSize) {
        this.diskCacheSize = diskCacheSize;
        return this;
    }

    public TileOverlayOptions diskCacheEnabled(boolean diskCacheEnabled) {
        this.diskCacheEnabled = diskCacheEnabled;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
