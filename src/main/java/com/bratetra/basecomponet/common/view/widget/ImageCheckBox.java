/*
 * Acts as an image-based two-state toggle. The checked flag picks icon_flod when checked and
 * icon_open when unchecked. A separate enabled flag swaps in a gray arrow image without touching
 * the checked flag. Every constructor runs init, which applies the starting state.
 */
package com.bratetra.basecomponet.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratetra.basecomponet.R;

public class ImageCheckBox extends ImageView{

    /**
     * Starts true, so a new view shows icon_flod.
     */
    private boolean isChecked=true;
    private boolean isEnable=true;

    public ImageCheckBox(Context context) {
        super(context);
        init();
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ImageCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init(){
        setScaleType(ScaleType.CENTER_CROP);
        setChecked(isChecked);
    }


    public void setChecked(boolean isChecked){
        this.isChecked=isChecked;
        if(isChecked){
            setImageResource(R.mipmap.icon_flod);
        }else {
            setImageResource(R.mipmap.icon_open);
        }
    }

    /**
     * Flips the flag and the image without consulting isEnable, so calling it while disabled
     * replaces the gray image.
     */
    public void toggle(){
        if(isChecked){
            setImageResource(R.mipmap.icon_open);
            isChecked=false;
        }else{
            setImageResource(R.mipmap.icon_flod);
            isChecked=true;
        }
    }

    public boolean getIsChecked(){
        return isChecked;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
        if(isEnable){
            if(isChecked){
                setImageResource(R.mipmap.icon_flod);
            }else{
                setImageResource(R.mipmap.icon_open);
            }
        }else{
            // Disabling changes only the image. isChecked keeps its value, so re-enabling restores
            // the matching icon.
            setImageResource(com.bratetra.bingmayong.R.mipmap.icon_gray_up_arrow);
        }
    }
}
