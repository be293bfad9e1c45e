/*
 * Shows a paged, pull-to-refresh list of a scenic spot's entries: blog posts when from is 0,
 * exhibitions when from is 1, with the id, mode and title read from the Intent extras that the
 * open helpers write. initView wires the XListView to a MuseumManager, and its IMuseumNewsList
 * callback appends each page to beans and switches between the list and the empty-state layout.
 * Refresh and load-more both call manager.getNewsList, and the manager's page_fromme counter
 * decides whether more pages exist, with -1 marking the end so onLoadMore stops asking. Tapping a
 * post opens its page in WebActivity, and tapping an exhibition opens ShowActivity.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.NewsResponse;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.adapter.BowenListAdapter;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 博物馆的全部展览/博文速递列表
 */
public class BowenActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView pListView;
    private BowenListAdapter adapter;
    private ImageView mBackIv;
    private TextView mTitle;
    private Activity activity;
    private LinearLayout ll_nothing;

    MuseumManager manager;
    String scenic_id;//景区id
    private String title;

    /**
     * Backing list shared with BowenListAdapter; the callback changes it in place and then
     * notifies the adapter, so the list object is never replaced.
     */
    ArrayList<ActivityEntity> beans = new ArrayList<ActivityEntity>();
    /**
     * Picks which half of NewsResponse is read and what a tap opens; any other value sets no
     * default title and loads no items.
     */
    int from=0;//0 博文  1 展览


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_bowen);

        scenic_id=getIntent().getStringExtra("id");
        // Defaults to 0 (posts) when the caller passes no from extra.
        from=getIntent().getIntExtra("from",0);
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {

        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mTitle=(TextView)findViewById(R.id.tv_title);
        ll_nothing=(LinearLayout)findViewById(R.id.ll_nothing);
        mBackIv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(from==0){
            mTitle.setText("博文速递");
        }else if(from==1){
            mTitle.setText("全部展览");
        }
        // A caller-supplied title overrides the from-based title set just above.
        if (title != null) {
            mTitle.setText(title);
        }
        pListView= (XListView) findViewById(R.id.xlistview);

        if(pListView.getmFooterView()!=null){
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(XListView.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);

        pListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                position=position-1;
                // A tap on the header (before beans) or the footer (past the end of beans) is
                // ignored here.
                if(position >= 0 && beans.size() > position){
                    ActivityEntity ae=beans.get(position);
                    if(from==0){
                        //博文速递
                        if(ae.getPage_url()!=null && !ae.getPage_url().equals("")) {
                            // Only items with a non-empty page_url open, and the fixed
                            // access_token=-1 query is appended to that URL as it stands.
                            WebActivity.open(BowenActivity.this, ae.getName(), ae.getPage_url() + "?access_token=-1", WebActivity.OPENTYPE_BOWEN);
                        }
                    }else if(from==1){
                        //全部展览
                        ShowActivity.open(activity,""+ae.getId());
                    }
                }

            }
        });

        adapter=new BowenListAdapter(this,beans);
        pListView.setAdapter(adapter);
        // scenic_id must be a numeric string here; the same string is also sent with every
        // getNewsList call.
        manager = new MuseumManager(activity,Integer.parseInt(scenic_id));
        manager.setiMuseumNewsList(new MuseumManager.IMuseumNewsList() {
            @Override
            public void onSuccess(NewsResponse newsResponse) {
                // A pull-refresh response replaces the list, because old items are cleared only
                // while the list is in the refreshing state; load-more pages append instead.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if(beans!=null){
                        beans.clear();
                    }
                }
                pListView.noMoreData(false,true);
                int total_page = 0;
                // If any level of the response chain is missing, an exception leaves total_page at
                // 0, and the check below then treats the list as finished.
                try{
                    if(from==0){
                        //博文
                        total_page = newsResponse.getResult().getBowen_list().getResult().getPagination().getTotal_pages();
                    }else if(from==1){
                        //展览
                        total_page = newsResponse.getResult().getZhanlan_list().getResult().getPagination().getTotal_pages();
                    }
                }catch(Exception e){
                }
                // page_fromme - 1 is read as the page just loaded. For example, with 3 total
                // pages, page_fromme is 4 after page 3 arrives; since 4 >= 3 + 1, paging stops.
                // When only a first page exists, noMoreData gets false as its second argument.
                if (newsResponse == null || manager.getPage_fromme() >= total_page + 1) {
                    if(manager.getPage_fromme()-1 == 1){
                        pListView.noMoreData(true, false);
                    }else{
                        pListView.noMoreData(true, true);
                    }
                    // -1 is the stop marker that onLoadMore checks; onRefresh resets it to 1.
                    manager.setPage_fromme(-1);
                }
                if(newsResponse!=null){
                    try{
                        List<ActivityEntity> itemBeans = null;
                        if(from==0){
                            //博文
                            itemBeans = newsResponse.getResult().getBowen_list().getResult().getItems();
                        }else if(from==1){
                            //展览
                            itemBeans = newsResponse.getResult().getZhanlan_list().getResult().getItems();
                        }
                        // An empty page adds nothing and skips the adapter notification.
                        if(itemBeans != null && itemBeans.size() != 0){
                            beans.addAll(itemBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e) {
                    }
                }
                // The empty-state layout replaces the list whenever beans ends up empty, including
                // after a refresh that returned nothing.
                if(beans != null && beans.size() > 0){
                    ll_nothing.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                }
                else{
                    ll_nothing.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                }
            }
        });

        // First load on open; later loads come from onRefresh and onLoadMore.
        manager.getNewsList(scenic_id,from);
    }


    @Override
    public void onRefresh() {
        clearData();
        manager.getNewsList(scenic_id,from);
    }

    /**
     * Resets paging to page 1 and resets the footer state; beans is cleared only when the refresh
     * response arrives, so the old rows stay visible while it loads.
     */
    private void clearData() {
        manager.setPage_fromme(1);
        pListView.noMoreData(false,false);
    }

    @Override
    public void onLoadMore() {
        // Skips the request while one is in flight or after the last page has set page_fromme to
        // -1.
        if (!manager.isLoading() && manager.getPage_fromme() != -1) {
            manager.getNewsList(scenic_id,from);
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onNoMore() {

    }


    public static void open(Activity activity,String scenic_id,int from){
        Intent intent = new Intent(activity,BowenActivity.class);
        intent.putExtra("id",scenic_id);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

    /**
     * Same as the three-argument open, plus a title extra that replaces the default heading.
     */
    public static void open(Activity activity,String scenic_id,int from,String title){
        Intent intent = new Intent(activity,BowenActivity.class);
        intent.putExtra("id",scenic_id);
        intent.putExtra("from",from);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }
}
