/*
 * Caches a RecyclerView row's background image and two name text views, looked up once from the
 * item view in the constructor. Taps anywhere on the row reach onClick, which passes the tapped
 * view and the holder's position to a MyItemClickListener.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

class MyHolder11 extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    TextView tv_name_zh;
    TextView tv_name_en;



    private MyItemClickListener mListener;

    public MyHolder11(View itemView, MyItemClickListener listener) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.iv_bg);
        tv_name_zh = (TextView) itemView.findViewById(R.id.tv_name_zh);
        tv_name_en = (TextView) itemView.findViewById(R.id.tv_name_en);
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
