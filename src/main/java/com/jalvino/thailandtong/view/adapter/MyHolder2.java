/*
 * Wraps a bare TextView as the whole RecyclerView item and reports its taps, with the holder's
 * position, to the listener type nested in ScenicCitySelectAdapter rather than the package-level
 * MyItemClickListener.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.XLog;

class MyHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener{

    private ScenicCitySelectAdapter.MyItemClickListener mItemClickListener;
    TextView textView;

    public MyHolder2(TextView textView, ScenicCitySelectAdapter.MyItemClickListener listener) {
        super(textView);
        mItemClickListener = listener;
        this.textView = textView;
        this.textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        XLog.i("dev", "gvypaogwo==111==" + getPosition());
        // The listener is called without a null check, so it must be non-null.
        mItemClickListener.onItemClick(v, getPosition());
    }

}
