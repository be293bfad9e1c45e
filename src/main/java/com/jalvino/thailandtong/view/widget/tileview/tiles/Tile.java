/*
 * Grid cell whose position, size and data are fixed, with a bitmap slot that is filled in after
 * loading.
 */
package com.jalvino.thailandtong.view.widget.tileview.tiles;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One tile of a tiled picture: its column and row in the grid, its size in pixels, the data
 * (usually a path or URL pattern) a BitmapProvider needs to fetch it, and the bitmap once loaded.
 */
public class Tile {
    private final int column;
    private final int row;
    private final int width;
    private final int height;
    private final Object data;
    /**
     * Null until setBitmap is called.
     */
    private Bitmap bitmap;

    public Tile(int column, int row, int width, int height, Object data) {
        this.column = column;
        this.row = row;
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Object getData() {
        return data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Rect getRect() {
        // Pixel area in the full picture, computed as if every tile in the grid had this tile's
        // size. For example, column 2 and row 1 at 256 by 256 give left 512, top 256, right 768
        // and bottom 512.
        return new Rect(column * width, row * height, (column + 1) * width, (row + 1) * height);
    }
}
