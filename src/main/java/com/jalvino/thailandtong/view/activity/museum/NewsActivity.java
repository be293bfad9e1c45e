/*
 * Shows a paged, pull-to-refresh list of a scenic spot's posts (from 0) or exhibitions (from 1)
 * through ShowListBigAdapter, with the scenic id and mode read from the Intent extras that open
 * writes. A MuseumManager loads pages through getNewsList. Its IMuseumNewsList callback clears
 * beans on a pull refresh, appends new items, and ends paging by setting page_fromme to -1. A tap
 * on a post opens its page URL in WebActivity in strategy mode, and a tap on an exhibition opens
 * ShowActivity. No empty-state view is toggled, so an empty result simply leaves an empty list.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.jalvino.thailandtong.model.bean.response.NewsResponse;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.adapter.ShowListBigAdapter;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 博物馆的全部展览/博文速递列表
 */
public class NewsActivity extends BaseActivity implements XListView.IXListViewListener {
    private XListView pListView;
    private ShowListBigAdapter adapter;
    private ImageView mBackIv;
    private TextView mTitle;
    private Activity activity;

    MuseumManager manager;
    String scenic_id;//景区id

    /**
     * Shared with ShowListBigAdapter and changed in place by the response callback.
     */
    ArrayList<ActivityEntity> beans = new ArrayList<ActivityEntity>();
    int from=0;//0 博文  1 展览


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_news);

        scenic_id=getIntent().getStringExtra("id");
        // A missing from extra defaults to posts; any other value loads no items and sets no
        // title.
        from=getIntent().getIntExtra("from",0);

        initView();
    }

    private void initView() {

        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mTitle=(TextView)findViewById(R.id.tv_title);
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
                // Header and footer taps fall outside beans and are
                // ignored.
                if(position >= 0 && beans.size() > position){
                    ActivityEntity ae=beans.get(position);
                    if(from==0){
                        //博文速递
                        if(ae.getPage_url()!=null && !ae.getPage_url().equals("")) {
                            // Only items with a non-empty page_url open; access_token=-1 is
                            // appended, and the page opens with OPENTYPE_STRATEGY.
                            WebActivity.open(NewsActivity.this, ae.getName(), ae.getPage_url() + "?access_token=-1", WebActivity.OPENTYPE_STRATEGY);
                        }
                    }else if(from==1){
                        //全部展览
                        ShowActivity.open(activity,""+ae.getId());
                    }
                }

            }
        });

        adapter=new ShowListBigAdapter(this,beans);
        pListView.setAdapter(adapter);
        // scenic_id must parse as an int here, while its string form is still sent with each
        // getNewsList call.
        manager = new MuseumManager(activity,Integer.parseInt(scenic_id));
        manager.setiMuseumNewsList(new MuseumManager.IMuseumNewsList() {
            @Override
            public void onSuccess(NewsResponse newsResponse) {
                // Clearing happens only while a pull refresh is in progress, so load-more
                // responses append.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if(beans!=null){
                        beans.clear();
                    }
                }
                pListView.noMoreData(false,true);
                int total_page = 0;
                // A missing part of the response leaves total_page at 0, which the check below
                // reads as the last page.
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
                // page_fromme - 1 is read as the page just loaded. For example, with 5 total
                // pages, page_fromme is 6 after page 5, and 6 >= 6 stops paging. A lone first page
                // passes false as noMoreData's second argument, while later last pages pass true.
                if (newsResponse == null || manager.getPage_fromme() >= total_page + 1) {
                    if(manager.getPage_fromme()-1 == 1){
                        pListView.noMoreData(true, false);
                    }else{
                        pListView.noMoreData(true, true);
                    }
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
                        // An empty page skips the adapter notification.
                        if(itemBeans != null && itemBeans.size() != 0){
                            beans.addAll(itemBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }catch (Exception e) {
                    }
                }
            }
        });

        manager.getNewsList(scenic_id,from);
    }


    @Override
    public void onRefresh() {
        clearData();
        manager.getNewsList(scenic_id,from);
    }

    /**
     * beans is cleared when the refresh response arrives, not here, so the old rows stay visible
     * while it loads.
     */
    private void clearData() {
        manager.setPage_fromme(1);
        pListView.noMoreData(false,false);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request is running or once page_fromme is -1.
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


    /**
     * Starts this screen; the heading comes only from from, since no title extra is read.
     */
    public static void open(Activity activity,String scenic_id,int from){
        Intent intent = new Intent(activity,NewsActivity.class);
        intent.putExtra("id",scenic_id);
        intent.putExtra("from",from);
        activity.startActivity(intent);
    }

}
