/*
 * Lists a city's audio albums in a pull-to-refresh XListView whose only content is the
 * CityListenItem header, which holds the banners, the category tags and the audio list. The intent
 * strings are parsed to ints once in onCreate. They are passed to FmManager on every fetch,
 * together with the header's current category and sub-category. FmManager keeps the page counter;
 * this screen resets it to 1 on refresh or a tag change and sets it to -1 when the last page is
 * reached. Audio playback events update the matching rows.
 */
package com.jalvino.thailandtong.view.activity.scenic;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.scenic.CityListenManager;
import com.jalvino.thailandtong.view.widget.layout.CityListenItem;
import com.bratetra.basecomponet.audioPlayer.ListenAreaMainResponse;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.model.FmCateResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.AlbumCountryNameAdapter;
import com.bratetra.fmmodule.view.audio.AudioListItem;

import java.util.ArrayList;

/**
 * The "listen to the city" channel: a city's audio stories with banners and category tags.
 * Opened with city_id, country_id (strings), title and an optional province_id.
 */
public class CityListenActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private Activity activity;
    private XListView pListView;
    private CityListenItem cityListenItem;
    private FmManager fmManager;
    private TextView mTitle;
    private int city_id;
    private int country_id;
    private int province_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_city_listen);
        // Missing or non-numeric extras become 0 through toInt, so the requests still go out,
        // using 0 as the id.
        city_id = toInt(getIntent().getStringExtra("city_id"));
        country_id = toInt(getIntent().getStringExtra("country_id"));
        province_id = toInt(getIntent().getStringExtra("province_id"));
        String title = getIntent().getStringExtra("title");

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(TextUtils.isEmpty(title) ? getResources().getString(R.string.home_city_listen_title) : title);
        findViewById(R.id.iv_exit).setOnClickListener(this);

        pListView = (XListView) findViewById(R.id.xlistview);
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setXListViewListener(this);
        // A tag tap restarts from page 1; getCateList then reads the newly chosen category from
        // cityListenItem.
        cityListenItem = new CityListenItem(activity, new AlbumCountryNameAdapter.IListener() {
            @Override
            public void onTagClick(int id) {
                fmManager.setPage_fromme(1);
                getCateList();
            }
        });
        pListView.addHeaderView(cityListenItem);
        // An empty adapter is set so the ListView shows its header; the list itself never has rows
        // of its own.
        pListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>()));

        fmManager = new FmManager(activity);
        fmManager.setiFMCateList(new FmManager.IFMCateList() {
            @Override
            public void onSuccess(FmCateResponse fmCateResponse) {
                LoadingDialog.DDismiss();
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
                // The end-of-data state is cleared first, then set again below only when this page
                // was the last one.
                pListView.noMoreData(false, true);
                // Last-page test: with total_pages 3, a page counter of 4 or more, or a null
                // response, marks no more data and sets the counter to -1, which onLoadMore
                // checks. The second argument to noMoreData is false only when the counter minus
                // one is 1.
                if (fmCateResponse == null || fmManager.getPage_fromme() >= fmCateResponse.getResult().getPagination().getTotal_pages() + 1) {
                    pListView.noMoreData(true, fmManager.getPage_fromme() - 1 != 1);
                    fmManager.setPage_fromme(-1);
                }
                cityListenItem.setData(fmCateResponse, country_id);
            }
        });

        // The navigation-bar text is fetched only when no title was passed. It replaces the
        // default title only when every level of the response is present and the text is
        // non-empty.
        if (TextUtils.isEmpty(title)) {
            CityListenManager cityListenManager = new CityListenManager(activity);
            cityListenManager.setListener(new CityListenManager.ICityListen() {
                @Override
                public void onSuccess(ListenAreaMainResponse response) {
                    if (response != null && response.getResult() != null && response.getResult().getExtras() != null
                            && response.getResult().getExtras().getNavigation_bar() != null
                            && !TextUtils.isEmpty(response.getResult().getExtras().getNavigation_bar().getText())) {
                        mTitle.setText(response.getResult().getExtras().getNavigation_bar().getText());
                    }
                }
            });
            cityListenManager.getData("" + city_id, "" + country_id, "0");
        }
        LoadingDialog.DShow(activity);
        getCateList();
    }

    private int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    private void getCateList() {
        XLog.i("ycc", "city listen==" + city_id + "###" + country_id + "###" + cityListenItem.getCate() + "###" + cityListenItem.getSub_cate());
        // The first two arguments are always 2 and 1. They are followed by the header's current
        // category and sub-category and the three ids read in onCreate.
        fmManager.getFmCateList(2, 1, cityListenItem.getCate(), cityListenItem.getSub_cate(), city_id, country_id, province_id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_exit) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Old rows are cleared and the adapter is notified before refetching, so the list is empty
        // while page 1 loads.
        cityListenItem.getBeans().clear();
        cityListenItem.getAudio_adapter().notifyDataSetChanged();
        fmManager.setPage_fromme(1);
        getCateList();
    }

    @Override
    public void onLoadMore() {
        // A counter of -1 means the last page is already loaded. Further scroll-to-end calls do
        // nothing until a refresh or a tag tap resets the counter.
        if (fmManager.getPage_fromme() != -1) {
            getCateList();
        }
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void notifyAdapter() {
        cityListenItem.getAudio_adapter().notifyDataSetChanged();
    }

    /**
     * Receives AudioEvent on the main thread, following the EventBus onEventMainThread naming, and
     * handles only FM audio events. The audio adapter's position map gives the rows of the current
     * and the previous broadcast id. Each row found gets the event, so both the new item and the
     * old item update their play state. Any exception during the lookup or the cast is printed and
     * ignored.
     */
    public void onEventMainThread(AudioEvent mediaEvent) {
        if (mediaEvent.getExplainAudioBean().getType() != AudioPlayManager.FMAUDIO_TYPE) {
            return;
        }
        try {
            Integer position = cityListenItem.getAudio_adapter().getPositionMap().get(mediaEvent.getExplainAudioBean().getBroadcastId());
            if (position != null) {
                ((AudioListItem) cityListenItem.getNs_lv_audio().getChildAt(position)).dealAudioEvent(mediaEvent);
            }
            Integer prePosition = cityListenItem.getAudio_adapter().getPositionMap().get(mediaEvent.getExplainAudioBean().getPreAudioBroadcastId());
            if (prePosition != null) {
                ((AudioListItem) cityListenItem.getNs_lv_audio().getChildAt(prePosition)).dealAudioEvent(mediaEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
