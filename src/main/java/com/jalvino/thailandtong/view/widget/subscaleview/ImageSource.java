package com.jalvino.thailandtong.view.widget.subscaleview;

import android.net.Uri;

/**
 * Where SubsamplingScaleImageView reads its image from: a file path or a URI string.
 */
public final class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(String uri) {
        if (!uri.contains("://")) {
            if (uri.startsWith("/")) {
                uri = uri.substring(1);
            }
            uri = "file:///" + uri;
        }
        return new ImageSource(Uri.parse(uri));
    }

    public Uri getUri() {
        return uri;
    }
}
