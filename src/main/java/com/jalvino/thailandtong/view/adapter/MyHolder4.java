/*
 * Holds the image, name, description and tag views of a RecyclerView row and forwards a tap
 * anywhere on the row to a MyItemClickListener with the row's position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

class MyHolder4 extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    TextView tv_name;
    TextView tv_desc;
    TextView tv_tag;

    private MyItemClickListener mListener;

    public MyHolder4(View itemView, MyItemClickListener listener) {
        super(itemView);

        // All four views are found once, when the holder is made, and reused on every bind.
        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
        tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
        mListener = listener;
        // The whole row is clickable, so a tap on any child that does not take clicks itself ends
        // up here.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes taps do nothing.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }
}
