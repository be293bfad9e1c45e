/*
 * Recommended FM content shown in an XListView that supports pull-to-refresh but no paging. A
 * refresh is handed to FmMainAdapter.refresh, and the adapter reports back through IRefresh so the
 * indicator can stop. The loading layout is hidden when an FmRecommDataOkEvent arrives through
 * EventBus on the main thread.
 */
package com.bratetra.fmmodule.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmRecommDataOkEvent;
import com.bratetra.fmmodule.view.adapter.FmMainAdapter;
import com.bratetra.fmmodule.view.item.FmMainItem;

import de.greenrobot.event.EventBus;

public class FmRecomFragment extends BaseFragment implements XListView.IXListViewListener {
	private FmMainAdapter fmMainAdapter;
	private XListView pListView;
	LinearLayout layout_loading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so onEventMainThread can hide the loading layout once the recommended data is
		// ready; it is unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, so no events are delivered to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View rootView =inflater.inflate(R.layout.fragment_fm_recom, container, false);
		layout_loading= (LinearLayout) rootView.findViewById(R.id.layout_loading);
		pListView = (XListView) rootView.findViewById(R.id.xlistview);
		// Pull-refresh only; load-more is disabled and onLoadMore does nothing.
		pListView.setPullRefreshEnable(true);
		pListView.setPullLoadEnable(false);
		pListView.setAutoLoadEnable(true);
		pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
		pListView.setDividerHeight(0);
		pListView.setXListViewListener(this);
		fmMainAdapter = new FmMainAdapter(getActivity());
		// The adapter calls back here once its refresh is done, which ends the pull-refresh
		// animation.
		fmMainAdapter.setiRefresh(new FmMainItem.IRefresh() {
			@Override
			public void onSuccess() {
				pListView.stopRefresh();
			}
		});
		pListView.setAdapter(fmMainAdapter);
		return rootView;
	}

	@Override
	public void onRefresh() {
		// The adapter exists only after onCreateView; a refresh that comes earlier is ignored.
		if (fmMainAdapter != null){
			fmMainAdapter.refresh();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onNoMore() {

	}

	@Override
	public void notifyAdapter() {
		// Assumes onCreateView has already created the adapter.
		fmMainAdapter.notifyDataSetChanged();
	}

	/**
	 * EventBus delivers this handler on the main thread by its method name. layout_loading is null
	 * before onCreateView, so an event that arrives earlier does nothing.
	 */
	public void onEventMainThread(FmRecommDataOkEvent event) {
		if (layout_loading!=null) {
			layout_loading.setVisibility(View.GONE);
		}
	}

}
