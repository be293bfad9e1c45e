/*
 * Sets up a floating share button from layout_share_button: the list button shows the i_want_free1
 * image and the iv_start_btn and iv_mb views are hidden. Only the XML-inflation constructor
 * exists. The getter exposes the icon view, and the setter only replaces the stored reference, not
 * the view in the layout.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;

public class FloatShareButtonRelativeLayout extends RelativeLayout {
    private ImageView stateIcon;
    private MainImageLoader imageLoader;
    public FloatShareButtonRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // The loader is created after the views are inflated and is tagged with this class's name.
        imageLoader = new MainImageLoader(context,getClass().getName());
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_share_button, this, true);
        stateIcon = (ImageView) findViewById(R.id.iv_list_btn);
        stateIcon.setImageResource(R.mipmap.i_want_free1);
        findViewById(R.id.iv_start_btn).setVisibility(GONE);
        findViewById(R.id.iv_mb).setVisibility(GONE);
    }

    public ImageView getStateIcon() {
        return stateIcon;
    }

    public void setStateIcon(ImageView stateIcon) {
        this.stateIcon = stateIcon;
    }
}
