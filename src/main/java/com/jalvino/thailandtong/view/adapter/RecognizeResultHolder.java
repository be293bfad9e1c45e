/*
 * Holds one recognition-result item view for a RecyclerView and caches its plant image and main
 * frame layout, both found once at construction. setView replaces only the stored view, not the
 * cached children.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvino.thailandtong.R;

class RecognizeResultHolder extends RecyclerView.ViewHolder {
	private View view;
	FrameLayout layout_main;
	public ImageView iv_plant;

	public RecognizeResultHolder(View v) {
		super(v);
		view = v;
		iv_plant = (ImageView) view.findViewById(R.id.iv_plant);
		layout_main = (FrameLayout) view.findViewById(R.id.layout_main);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
