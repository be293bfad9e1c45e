/*
 * Caches a RecyclerView row's background image and two name text views, looked up once from the
 * item view in the constructor, and reports taps on the whole row to a MyItemClickListener with
 * the holder's position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    TextView nameTv;
    TextView enNameTv;

    private MyItemClickListener mListener;

    public MyHolder(View itemView, MyItemClickListener listener) {
        super(itemView);

        imageView = (ImageView) itemView.findViewById(R.id.iv_country_bg);
        nameTv = (TextView) itemView.findViewById(R.id.tv_country_name_zh);
        enNameTv = (TextView) itemView.findViewById(R.id.tv_country_name_en);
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
