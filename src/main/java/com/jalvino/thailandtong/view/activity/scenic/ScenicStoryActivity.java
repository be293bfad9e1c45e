/*
 * Lists audio stories for one scenic spot and a grid of recommended audio. onCreate reads the "id"
 * extra, shows a loading dialog and starts an asynchronous request with that id as scenic_id. The
 * reply fills the story list adapter and a new grid adapter, and the dialog is closed on either
 * outcome. Playback events are routed to the list rows for the current and previous broadcast ids
 * so those rows can update.
 */
package com.jalvino.thailandtong.view.activity.scenic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioListResponse;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.fmmodule.view.adapter.FmAudioGridAdapter;
import com.bratetra.fmmodule.view.audio.AudioListAdapter;
import com.bratetra.fmmodule.view.audio.AudioListItem;
import com.bratetra.fmmodule.view.item.FmAudioGridItem;

import java.util.ArrayList;
import java.util.List;

public class ScenicStoryActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private ImageView mBackIv;
    private TextView mTitle;
    NoScrollListview lv_audio;
    AudioListAdapter adapter;
    int id;
    NoScrollGridView gv_fmaudiolist;
    TextView tv_title_recom;
    private DialogUtil mDialogUtil;
    /**
     * Reused across loads: it is cleared and refilled on each reply, then handed to the list
     * adapter.
     */
    private List<FmAudioItemBean> beans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_scenic_story);
        initView();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        tv_title_recom = (TextView) findViewById(R.id.tv_title_recom);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText("景点相关故事");
        lv_audio = (NoScrollListview) findViewById(R.id.lv_audio);
        gv_fmaudiolist = (NoScrollGridView) findViewById(R.id.gv_fmaudiolist);
        adapter = new AudioListAdapter(this, 999);
        lv_audio.setAdapter(adapter);
        // A missing "id" extra reads as 0, so the request is still sent with scenic_id=0.
        if (getIntent() != null) {
            id = getIntent().getIntExtra("id", 0);
            mDialogUtil.show();
            loadData();
        }
    }


    private void loadData() {
        // For example, id 42 yields the story URL followed by "?scenic_id=42".
        String url = APIURL.URL_SCENIC_STORY() + "?scenic_id=" + id;
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        JsonAbsRequest<FmAudioListResponse> request = new JsonAbsRequest<FmAudioListResponse>(url, baseRequestBean) {
        };
        request.setHttpListener(new HttpListener<FmAudioListResponse>() {
            @Override
            public void onSuccess(FmAudioListResponse fmAudioListResponse, Response<FmAudioListResponse> response) {
                super.onSuccess(fmAudioListResponse, response);
                // The loading dialog is dismissed on success here and on failure in onFailure.
                mDialogUtil.dismiss();
                // The story list is filled before the recommendations are read. If the promote
                // list is null, the exception is caught, and the stories stay shown while the grid
                // gets no adapter.
                try{
                    beans.clear();
                    beans.addAll(fmAudioListResponse.getResult().getItems());
                    adapter.setBeans(beans);
                    adapter.notifyDataSetChanged();
                    List<FmAudioItemBean> recom_beans = fmAudioListResponse.getResult().getPromote_audio_list().getItems();
                    FmAudioGridAdapter fmAudioGridAdapter = new FmAudioGridAdapter(activity, recom_beans, FmAudioGridItem.TYPE_NORMAL);
                    gv_fmaudiolist.setAdapter(fmAudioGridAdapter);
                    // The title and grid are only ever made visible here; with no recommended
                    // items they keep the visibility set by the layout.
                    if (recom_beans != null && recom_beans.size() > 0) {
                        tv_title_recom.setVisibility(View.VISIBLE);
                        gv_fmaudiolist.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, Response<FmAudioListResponse> response) {
                super.onFailure(e, response);
                mDialogUtil.dismiss();
            }

            @Override
            public void onEnd(Response<FmAudioListResponse> response) {
                super.onEnd(response);
            }
        });
        // Returns at once; the listener callbacks run when the reply or failure arrives.
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(AudioEvent mediaEvent) {
        // Only FM audio events are handled; other types leave the list untouched.
        int type = mediaEvent.getExplainAudioBean().getType();
        if (type == AudioPlayManager.FMAUDIO_TYPE) {
            XLog.e("getPositionMap===========", adapter.getPositionMap().size() + "");
            XLog.e("prePositionXX===========", mediaEvent.getExplainAudioBean().getPreAudioBroadcastId() + "");
            XLog.e("audioid===========", mediaEvent.getExplainAudioBean().getBroadcastId() + "");
            // The broadcast id is mapped to a list position. If the id is not in the map, the
            // current row is skipped. getChildAt indexes visible child views, so the
            // position and child line up only while every row is laid out.
            Integer position = adapter.getPositionMap().get(mediaEvent.getExplainAudioBean().getBroadcastId());
            if (position != null) {
                ((AudioListItem) lv_audio.getChildAt(position)).dealAudioEvent(mediaEvent);
            }
            XLog.e("position===========", position + "");
            try {
                // Unboxing a missing previous id throws NullPointerException, and a row with no
                // laid-out child does too. Both are caught, so an event with no previous track
                // just skips this step.
                int prePosition = adapter.getPositionMap().get(mediaEvent.getExplainAudioBean().getPreAudioBroadcastId());

                ((AudioListItem) lv_audio.getChildAt(prePosition)).dealAudioEvent(mediaEvent);
                XLog.e("prePosition=========", prePosition + "");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
