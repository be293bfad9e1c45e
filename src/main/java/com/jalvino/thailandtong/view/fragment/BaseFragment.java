/*
 * The hooks are empty defaults, so subclasses override only the ones they use, and the adapter
 * field stays null until a subclass assigns it.
 */
package com.jalvino.thailandtong.view.fragment;

import android.support.v4.app.Fragment;

import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;

/**
 * Base of the app's fragments: the scenic list adapter the list fragments share, and the list
 * callbacks of their pull-to-refresh lists.
 */
public class BaseFragment extends Fragment {
    protected RecommendBaseAdapter adapter;

    public void notifyAdapter() {
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void onNoMore() {
    }
}
