/*
 * A LinearLayout that inflates the exhibit list item layout into itself and shows one
 * RecognizeResultBean: the exhibit name, the scenic name and a preview image. The shared
 * ImageLoader loads the image with circle display options. The constructor inflates the layout and
 * finds the child views, so setData can be called right after construction.
 */
package com.bratetra.basecomponet.common.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

public class ExhibitListItem extends LinearLayout {


    private Activity activity;

    ImageView iv_exhibit;
    TextView name_museum;
    TextView name_exhibit;
    LinearLayout main_layout;
    RecognizeResultBean bean;
    int position;


    public ExhibitListItem(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }


    private void initView() {
        // Passing attachToRoot true makes this LinearLayout the parent of the inflated views, so
        // findViewById below searches those children.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_exhibit, this, true);
        iv_exhibit = (ImageView) findViewById(R.id.iv_exhibit);
        name_museum = (TextView) findViewById(R.id.name_museum);
        name_exhibit = (TextView) findViewById(R.id.name_exhibit);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
    }


    public void setData(RecognizeResultBean bean) {
        this.bean = bean;
        // A null bean is still stored, but the views are left as they were, so they keep showing
        // earlier text and image.
        if (bean != null) {
            position = bean.getPosition();
            name_exhibit.setText(bean.getName());
            name_museum.setText(bean.getScenic_name());
            // The load is asynchronous, so the image can appear after setData returns.
            ImageLoader.getInstance().displayImage(bean.getPreview_url(), iv_exhibit, DisplayImageOption.getCircleImageOptions());
        }
    }
}
