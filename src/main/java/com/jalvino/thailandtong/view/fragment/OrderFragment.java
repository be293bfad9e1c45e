/*
 * Shows the signed-in user's orders of one type, loaded by an asynchronous LiteHttp request built
 * from the access token. setOrderType must run before onCreateView, which builds the adapter over
 * the shared scenics bean and starts the first load. The isRefresh flag tells the success handler
 * whether to clear the order list before appending the response, and isLoading and noMoreData keep
 * load-more from issuing overlapping or needless requests. The fragment is registered with
 * EventBus for OrderEvent, and onDestroy unregisters it, drops the adapter and closes the loading
 * dialog.
 */
package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.MyOrderRequest;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.view.adapter.OrderBaseAdapter;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import de.greenrobot.event.EventBus;

public class OrderFragment extends BaseFragment 
        implements XListView.IXListViewListener,AdapterView.OnItemClickListener,View.OnClickListener
{

	private XListView pListView;
	LinearLayout nl_nothing;
	protected OrderBaseAdapter adapter = null;
	/**
	 * The adapter is built over this same bean, so changing its order list and then calling
	 * notifyDataSetChanged updates the rows.
	 */
	private OrderListBean scenics = new OrderListBean();
	/**
	 * True means the next successful response replaces the list instead of appending to it.
	 */
	private boolean isRefresh = true;
	private boolean isLoading =false;
	private boolean noMoreData = false;
	private String orderType;
	private Activity activity;
	/**
	 * Read in onCreateView, where "1" turns on the download shortcut, and sent with every load.
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		registerEventBus();
		// Shown here and closed by the first response, a failed load or onDestroy.
		LoadingDialog.DShow(activity);
		XLog.i("ycc","gaaojoaoodgoqvvv==111");
	}

	@Override
	public void onResume() {
		XLog.i("ycc","gaaojoaoodgoqvvv==222");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Once this is null, a response that arrives late skips the notify, stopLoadMore and
		// isLoading reset.
		adapter = null;
        LoadingDialog.DDismiss();
		super.onDestroy();
	}

	public void onEventMainThread(OrderEvent bean) {
		reLoadData();
	}

	private void registerEventBus(){
		// The check keeps a second onCreate on the same instance from registering it twice.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		XLog.i("ycc","gaaojoaoodgoqvvv==333");
		View rootView = inflater.inflate(R.layout.fragment_order, null);

		nl_nothing= (LinearLayout) rootView.findViewById(R.id.rl_nothing);

		pListView = (XListView) rootView.findViewById(R.id.list_view);
		pListView.setPullRefreshEnable(true);  //设置是否可刷新 和是否可下拉加载数据时需设置setXListViewListener
		pListView.setAutoLoadEnable(false);
		pListView.setPullLoadEnable(false);
		pListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
		pListView.setXListViewListener(this);
		pListView.setDividerHeight(0);
		pListView.setHeaderDividersEnabled(false);
		pListView.setFooterDividersEnabled(false);
		pListView.setOnItemClickListener(this);

		this.adapter = new OrderBaseAdapter(getActivity(),scenics);
		if("1".equals(orderType)){
			this.adapter.setShowGotoDownload(true);
		}
		pListView.setAdapter(this.adapter);
		// The first load runs in refresh mode, so it replaces whatever the list holds.
		pListView.noData();
		isRefresh = true;
		loadData();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

	}

	@Override
	public void notifyAdapter() {

	}

	//点击刷新ok,调用接口，刷新列表
	@Override
	public void onRefresh() {
		XLog.i("ycc","gaowofffffla==refresh111");
		// Refresh mode makes the success handler clear the old orders before adding the new ones.
		LoadingDialog.DShow(getActivity());
		isRefresh = true;
		loadData();
	}
	//上拉加载
	@Override
	public void onLoadMore() {
		// noMoreData changes only through setNoMoreData; when it is false, a new load starts only
		// if none is running, and it appends.
		if(noMoreData){
			pListView.stopLoadMore();
			pListView.noMoreData(true,true);
			return;
		}else {
			if(!isLoading) {
				isRefresh = false;
				isLoading=true;
				loadData();
			}
		}
	}
	@Override
	public void onNoMore() {

	}

	public void reLoadData(){
	}

	public void loadData() {
		String access_token = EncryptionManager.getAccessToken();
		XLog.i("ycc","order-token==="+access_token);

		String mUrl = APIURL.URL_MYORDER();
		// Every load sends the same fixed arguments, 1 and 150, with the current token and order
		// type.
		MyOrderRequest bean = new MyOrderRequest(access_token,orderType,1,150);
		// The empty anonymous subclass keeps OrderListBean as the class's generic supertype.
		JsonAbsRequest<OrderListBean> request = new JsonAbsRequest<OrderListBean>(mUrl, bean) {};
		request.setHttpListener(new HttpListener<OrderListBean>() {
								 @Override
								 public void onSuccess(OrderListBean orderListBean, Response<OrderListBean> response) {
									 super.onSuccess(orderListBean, response);
                                     LoadingDialog.DDismiss();
									 Log.i("ycc", "rrrrgggd--a99999");
									 // An error code other than "1" is handled by dealError and
									 // ends any refresh, but leaves the list and isLoading as they
									 // were.
									 if(!orderListBean.getErrorCode().equals("1")){
										 BaseHttpManager.dealError(activity, orderListBean);
										 if (isRefresh) {
											 isRefresh = false;
											 pListView.stopRefresh();
										 }
										 return;
									 }
									 // On refresh the old orders are cleared first: with 5 shown
									 // and 3 returned, a refresh leaves 3 while a load-more leaves
									 // 8.
									 if (isRefresh) {
										 Log.i("ycc", "rrrrffff---orddddd--aaaa899");
										 isRefresh = false;
										 scenics.getResult().getOrder().clear();
										 pListView.stopRefresh();
									 }

									 scenics.getResult().getOrder().addAll(orderListBean.getResult().getOrder());
									 if (adapter != null) {
										 adapter.notifyDataSetChanged();
										 pListView.stopLoadMore();
										 isLoading =false;
									 }
								 }

								 @Override
								 public void onFailure(HttpException e, Response<OrderListBean> response) {
									 super.onFailure(e, response);
									 LoadingDialog.DDismiss();
									 pListView.stopRefresh();
									 BaseHttpManager.dealErrorResponse(activity, response.toString());
									 isRefresh =false;
									 isLoading =true;
								 }
							 }
		);
		// Runs off the UI thread; either listener callback may arrive after the user has left.
		LiteHttpUtils.getInstance().executeAsync(request);

	}

	public void setNoMoreData(boolean noMoreData){
		this.noMoreData=noMoreData;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
}
