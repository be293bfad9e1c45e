package com.jalvino.thailandtong.view.widget.subscaleview.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * May throw any exception. Callers must handle a failed decode.
 */
public interface ImageDecoder {
    /**
     * Decode an image. The URI can take the form of a String representing a file path or a resource identifier.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;
}
