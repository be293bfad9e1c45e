/*
 * Caches a row's image, green border, text, lock and mask views for a RecyclerView, looking each
 * up once in the constructor. Taps anywhere on the row go to a MyItemClickListener with the
 * holder's position. The holder only finds these views; it sets none of their content or
 * visibility.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

class MyHolder3 extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    ImageView greenBorder;
    TextView textView;
    ImageView lock;
    ImageView mask;

    private MyItemClickListener mListener;

    public MyHolder3(View itemView, MyItemClickListener listener) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.iv_image);
        greenBorder = (ImageView) itemView.findViewById(R.id.iv_green_border);
        textView = (TextView) itemView.findViewById(R.id.tv_broadcast_name);
        lock = (ImageView) itemView.findViewById(R.id.iv_lock);
        mask = (ImageView) itemView.findViewById(R.id.iv_mask);
        mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener is allowed; taps are then ignored.
        if (mListener != null) {
            mListener.onItemClick(v, getPosition());
        }
    }
}
