/*
 * Caches the title, scenic-name, image and listen views of one result card, found once in the
 * constructor. getView returns the root view, whose layout params the adapter replaces on every
 * bind. setView changes only this field and not the ViewHolder's itemView.
 */
package com.bratetra.aimodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RecognizeResultHolder extends RecyclerView.ViewHolder {
    private View view;
    public TextView tv_title,tv_scenic_name,tv_listen;
    public ImageView iv_image;
    public RecognizeResultHolder(View v) {
        super(v);
        view = v;
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_listen = (TextView) view.findViewById(R.id.tv_listen);
        tv_scenic_name = (TextView) view.findViewById(R.id.tv_scenic_name);
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
