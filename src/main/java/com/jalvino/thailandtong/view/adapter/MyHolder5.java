/*
 * Holds the image and name views of a RecyclerView row and forwards a tap on the row to a
 * MyItemClickListener with the row's position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

class MyHolder5 extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    TextView tv_name;

    private MyItemClickListener mListener;

    public MyHolder5(View itemView, MyItemClickListener listener) {
        super(itemView);

        // Looked up once per holder, so recycled rows skip findViewById.
        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens on a tap if no listener was given.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }
}
