/*
 * Renders one cell of a report picture grid and chooses its content from the path string. An empty
 * or null entry becomes an add button that asks the hosting ReportErrorActivity to open the photo
 * chooser for this item's type. The "example" entry shows a sample image, and any other string is
 * loaded as a local file.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * 纠错反馈图片项
 */
public class ReportErrorPictureItem extends LinearLayout {
    private RelativeLayout rl_root;
    private ImageView iv_image;
    private TextView tv_title;

    private boolean showTitle = false;

    private Activity activity;
    private String type;

    /**
     * The activity must be a ReportErrorActivity, because the add button casts it to reach
     * showTakePhoto.
     */
    public ReportErrorPictureItem(Activity activity,String type,boolean showTitle) {
        super(activity);
        this.showTitle = showTitle;
        this.activity = activity;
        this.type = type;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_report_picture, this, true);
        rl_root = (RelativeLayout) findViewById(R.id.ll_root);
        rl_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_image = findViewById(R.id.iv_image);

        tv_title = findViewById(R.id.tv_title);
    }

    public void setData(int position,List<String> pictures) {
        // Only the first cell of a grid built with showTitle reveals the title.
        if(showTitle && position == 0){
            tv_title.setVisibility(VISIBLE);
        }

        final String  picture = pictures.get(position);
        if(picture==null||picture.equals("")){
            iv_image.setImageResource(R.mipmap.add_report_picture);
            iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ReportErrorActivity)activity).showTakePhoto(type);
                }
            });
        }else if(picture.equals("example")){
            iv_image.setImageResource(R.mipmap.report_example);
        }else{
            iv_image.setImageURI(Uri.fromFile(new File(picture)));
        }
    }
}
