/*
 * A paged list of FM albums filtered by countryId and keyword. onCreate reads the arguments and
 * installs the FmManager callback. onCreateView sets up the XListView so that scrolling near the
 * end, or load-more, fetches the next page. onActivityCreated and onRefresh reset FmManager's page
 * counter to 1, clear albumList and fetch. The callback appends each page to albumList and hands
 * the whole list to the adapter. Once the counter passes the total page count, it is set to -1,
 * which both load paths treat as "no more pages".
 */
package com.bratetra.fmmodule.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.MenuItem;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.model.FmAlbumResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.AlbumCountryNameAdapter;
import com.bratetra.fmmodule.view.adapter.FmAlbumAdapter;

import java.util.ArrayList;
import java.util.List;

public class FmListFragment extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener, XListView.IXListViewListener{
	/**
	 * Holds the page counter and the loading flag; this fragment reads both to decide whether to
	 * request.
	 */
	private FmManager fmManager;
	private FmAlbumAdapter fmAlbumAdapter;
	private XListView pListView;
	private RecyclerView recyclerView;
	private LinearLayout ll_city_select;
	private TextView tv_select_city;
	private LinearLayout ll_nothing;
	private AlbumCountryNameAdapter adapter;
	/**
	 * Defaults to 0; getPassedArguments takes it from the arguments and overrides it when a
	 * province_id is present.
	 */
	private int countryId=0;
	private View mView;
	private String keyword="";
	private boolean isLoading=false;

	private String province_id;

	/**
	 * Holds every page loaded so far; it is cleared before the first page and on refresh, and the
	 * full list is passed to the adapter.
	 */
	private List<FmAlbumItemBean> albumList=new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPassedArguments();
		fmManager = new FmManager(getActivity());
		fmManager.setiFmAlbum(new FmManager.IFmAlbum() {
			@Override
			public void onSuccess(FmAlbumResponse fmAlbumResponse) {
				if (fmAlbumResponse != null){

					// The scroll offset is saved before the adapter is notified and restored
					// after, so appending a page does not move the view.
					int scrollY = pListView.getScrollY();
					albumList.addAll(fmAlbumResponse.getResult().getItems());
					fmAlbumAdapter.setFmAlbumItemBeen(albumList);
					fmAlbumAdapter.notifyDataSetChanged();
					int pos = 0;
					for (MenuItem menuitem : fmAlbumResponse.getResult().getMenu_list()){
						if (menuitem.getId() == countryId){
							break;
						}
						pos ++;
					}
					pListView.scrollTo(0, scrollY);
				}
				pListView.noMoreData(false, true);
				// A null response or a counter of at least total_pages+1 ends paging. For example,
				// with total_pages 3 a counter of 4 ends it. If the counter minus 1 equals 1,
				// noMoreData gets different flags. The counter then becomes -1.
				if (fmAlbumResponse == null || fmManager.getAlbumListPage() >= fmAlbumResponse.getResult().getPagination().getTotal_pages()+1){
					if (fmManager.getAlbumListPage() - 1 == 1){
						pListView.noMoreData(true, false);
					}else{
						pListView.noMoreData(true, true);
					}
					XLog.i("ycc", "Gjoaoglwaaa==111");
					fmManager.setAlbumListPage(-1);
				}
				// Ends the pull-refresh indicator only if a refresh is in progress.
				if (pListView.ismPullRefreshing()){
					pListView.stopRefresh();
				}
			}
		});
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_album_list, null);
		pListView = (XListView) rootView.findViewById(R.id.xlistview);
		// Pull-refresh is off and load-more is on; auto-load is off because onScroll below
		// triggers page loads itself.
		pListView.setPullRefreshEnable(false);
		pListView.setPullLoadEnable(true);
		pListView.setAutoLoadEnable(false);
		pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
		pListView.setXListViewListener(this);
		pListView.setHeaderDividersEnabled(false);
		pListView.setOnItemClickListener(this);
		fmAlbumAdapter = new FmAlbumAdapter(getActivity(), true);
		pListView.setAdapter(fmAlbumAdapter);
		pListView.setOnScrollListener(new XListView.OnXScrollListener() {
			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				XLog.i("ycc", "gaoslal=="+firstVisibleItem+"##"+visibleItemCount+"##"+totalItemCount);
				// Loads when the last visible row is within two of the end. For example, first 8 +
				// visible 5 = 13 > 14 - 2, so it loads. The loading and -1 checks prevent
				// duplicate or extra requests.
				if (!fmManager.isLoading() && fmManager.getAlbumListPage() != -1 && firstVisibleItem + visibleItemCount > totalItemCount - 2){
					XLog.i("ycc", "gaoslal==222=="+firstVisibleItem+"##"+visibleItemCount+"##"+totalItemCount);
					fmManager.getFmAlbum(countryId, keyword);
				}
			}
		});
		XLog.i("ycc", "gwkaaoa==11=="+keyword);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts from page 1 with an empty list each time this callback runs.
		fmManager.setAlbumListPage(1);
		albumList.clear();
		fmManager.getFmAlbum(countryId,keyword);
		XLog.i("ycc", "gwkaaoa==22=="+keyword);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called in onCreate, before FmManager exists.
	 */
	public void getPassedArguments(){
		Bundle bundle=getArguments();
		if(bundle!=null) {
			countryId = bundle.getInt("countryId");
			if (keyword != null && !keyword.equals("")){
				countryId = 0;
			}
			province_id = bundle.getString("province_id");
			if (province_id != null && !province_id.equals("")){
				// A non-empty province_id replaces countryId with a fixed id.
				countryId = 5695;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		event.getAction();
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onRefresh() {
		fmManager.setAlbumListPage(1);
		albumList.clear();
		// Clears the end-of-list state that the callback sets once the last page has arrived.
		pListView.noMoreData(false, false);
		fmManager.getFmAlbum(countryId, keyword);
	}

	@Override
	public void notifyAdapter() {

	}

	@Override
	public void onLoadMore() {
		// Uses the same guards as onScroll, so the two triggers cannot start a request while one
		// is already loading.
		if (!fmManager.isLoading() && fmManager.getAlbumListPage() != -1){
			fmManager.getFmAlbum(countryId, keyword);
		}
	}

	@Override
	public void onNoMore() {

	}
}
