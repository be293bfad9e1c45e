/*
 * Declares the single callback that supplies the Bitmap for a given Tile, with a Context
 * available.
 */
package com.jalvino.thailandtong.view.widget.tileview.graphics;

import android.content.Context;
import android.graphics.Bitmap;

import com.jalvino.thailandtong.view.widget.tileview.tiles.Tile;

public interface BitmapProvider {
    Bitmap getBitmap(Tile tile, Context context);
}
