/*
 * Empty hooks that a tab subclass overrides as needed. Calling one on a tab that does not override
 * it does nothing.
 */
package com.bratetra.fmmodule.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the FM tabs: the list callbacks a tab's pull-to-refresh list and the pager call.
 */
public class BaseFragment extends Fragment {

    public void notifyAdapter() {
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void onNoMore() {
    }
}
