/*
 * Callback the row holders use to report a tapped view and its position.
 */
package com.jalvino.thailandtong.view.adapter;

import android.view.View;

public interface MyItemClickListener {
    public void onItemClick(View view,int position);
}
