/*
 * Shows the downloaded programmes of one album, or of one listen collection when a non-empty
 * "listenId" extra is given, and builds the player's play list from them. onCreate reads the
 * extras, binds the views, creates the list adapter in the matching mode and calls updateView.
 * Item delete and update callbacks call updateView again, so the screen reloads after each change.
 * updateView loads the download records in the background, then parses each stored JSON into an
 * audio bean and passes the list to dealDate, which fills the list, header and counters. Audio
 * events reach the matching rows through the adapter's position map.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumDetailResponse;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.FmAudioListAdapter;
import com.bratetra.fmmodule.view.item.FmAudioListItem;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AlbumDownloadDetailActivity extends BaseActivity {
    private Activity activity;
    private NoScrollListview nl_fmalbumlist;
    private FmManager fmManager;
    private TextView album_title;
    private ImageView album_img;
    private FmAlbumDetailResponse fmAlbumDetailResponse;
    private FmAudioListAdapter fmAudioListAdapter;
    /**
     * Is 0 when the "id" extra is missing, which is the case for listen-mode launches that pass no
     * album id.
     */
    private int albumId;
    /**
     * A non-null, non-empty value selects listen mode in onCreate, initView and both stages of
     * updateView.
     */
    String listenId;
    LinearLayout od_info1_right2;
    private TextView tv_downloaded_num;
    private TextView tv_downloaded_size;
    /**
     * Filled only in album mode by the background step of updateView and read on the main thread
     * in dealDate.
     */
    private FmAlbumDBean fmAlbumDBean;
    /**
     * Filled only in listen mode. If both beans were set, dealDate would show this one's counts,
     * because it writes them last.
     */
    private FmListenDBean fmListenDBean;
    private ImageView mBackIv;
    private TextView mTitle;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Also passes the result to the share SDK, which receives share results through this
        // callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_album_download_detail);
        albumId = getIntent().getIntExtra("id", 0);
        // initView uses listenId to pick the title text, so both extras must be read before it
        // runs.
        listenId = getIntent().getStringExtra("listenId");
        initView();
        fmManager = new FmManager(this);
        if (listenId != null && !listenId.equals("")) {
            fmAudioListAdapter = new FmAudioListAdapter(activity, "downloaded_listen");
            fmAudioListAdapter.setListenId(listenId);
        } else {
            fmAudioListAdapter = new FmAudioListAdapter(activity, "downloaded");
        }
        // Deleting an item reloads everything. If nothing is left, updateView finishes the
        // activity.
        fmAudioListAdapter.setDeleteListener(new FmAudioListItem.DeleteListener() {
            @Override
            public void onDelete() {
                updateView();
            }
        });

        fmAudioListAdapter.setUpdateListener(new FmAudioListItem.UpdateListener() {
            @Override
            public void onUpdate() {
                updateView();
            }
        });
        updateView();
    }

    /**
     * Refreshes both the row that was playing before and the row now playing. Each broadcast id is
     * looked up in the adapter's position map, and the result is used directly as a child index of
     * the list.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        int type = audioEvent.getExplainAudioBean().getType();
        if (type == AudioPlayManager.FMAUDIO_TYPE) {
            // An id that is not in the map is skipped.
            if (fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getPreAudioBroadcastId()) != null) {
                int prePosition = (int) fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getPreAudioBroadcastId());
                FmAudioListItem prefmAudioListItem = (FmAudioListItem) nl_fmalbumlist.getChildAt(prePosition);
                prefmAudioListItem.dealAudioEvent(audioEvent);
            }

            if (fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getBroadcastId()) != null) {
                int position = (int) fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getBroadcastId());
                FmAudioListItem fmAudioListItem = (FmAudioListItem) nl_fmalbumlist.getChildAt(position);
                fmAudioListItem.dealAudioEvent(audioEvent);
            }
        }
    }

    /**
     * Each call starts a new AsyncTask on a fresh cached thread pool, so calls that follow each
     * other quickly can overlap. The last task to finish decides what is shown.
     */
    private void updateView() {
        XLog.i("ycc", "gwoaodkskskks==111");
        new AsyncTask<Integer, Void, List<ScenicZipInfo>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The element hidden here is shown only in album mode, and this runs on the main
                // thread before the query.
                if (listenId != null && !listenId.equals("")) {
                    od_info1_right2.setVisibility(View.GONE);
                } else {
                    od_info1_right2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected List<ScenicZipInfo> doInBackground(Integer... params) {
                XLog.i("ycc", "gwoaodkskskks==111222");

                List<ScenicZipInfo> scenicZipInfos;
                // Listen mode reads the listen bean and the files that belong to that listen id.
                // Album mode reads the album bean and only the files of that album that have no
                // listen id.
                if (listenId != null && !listenId.equals("")) {
                    fmListenDBean = FmListenDao.getInstance().queryByListenId(listenId);
                    scenicZipInfos = ScenicZipDao.getInstance().queryFileListen("fm", 5, listenId);

                } else {
                    fmAlbumDBean = FmAlbumDao.getInstance().queryByAlbumId(albumId);
                    scenicZipInfos = ScenicZipDao.getInstance().queryFileAlbumNoListen("fm", 5, albumId);
                }
                return scenicZipInfos;
            }


            @Override
            protected void onPostExecute(List<ScenicZipInfo> scenicZipInfos) {

                // A null or empty result closes the screen, so removing the last download also
                // leaves it.
                if (scenicZipInfos != null && scenicZipInfos.size() >= 1) {
                    List<FmAudioItemBean> fmAudioItemBeens = new ArrayList();
                    for (ScenicZipInfo item : scenicZipInfos) {
                        XLog.i("ycc", "GaoXAHL==00==" + item.getJson());
                        FmAudioItemBean fmAudioItemBean = new Gson().fromJson(item.getJson(), FmAudioItemBean.class);
                        fmAudioItemBeens.add(fmAudioItemBean);
                    }


                    if (listenId != null && !listenId.equals("")) {
                        dealDate(fmAudioItemBeens);
                    } else {
                        // In album mode the header data comes from a JSON file saved under the
                        // album path. For albumId 12 the file name is albumDetail12.json. If the
                        // file parses to null, dealDate is skipped and the list keeps its earlier
                        // contents.
                        String s = FileUtil.readString(new File(FileUtil.getAlbumPath(albumId) + "albumDetail" + albumId + ".json"));
                        fmAlbumDetailResponse = new Gson().fromJson(s, FmAlbumDetailResponse.class);
                        if (fmAlbumDetailResponse != null) {
                            dealDate(fmAudioItemBeens);
                        }
                    }
                } else {
                    //下载数为空
                    finish();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());

    }


    /**
     * Runs on the main thread after each reload. Setting the adapter again redraws the whole list.
     * In listen mode fmAlbumDetailResponse is never set, so the title and image stay empty.
     */
    private void dealDate(List<FmAudioItemBean> fmAudioItemBeens) {

        fmAudioListAdapter.setFmAudioItemBeens(fmAudioItemBeens);
        nl_fmalbumlist.setAdapter(fmAudioListAdapter);

        if (fmAlbumDetailResponse != null) {
            album_title.setText(fmAlbumDetailResponse.getResult().getTitle());
            // Only the first image is shown, and only when the list has at least one entry.
            if (fmAlbumDetailResponse.getResult().getImgs() != null && fmAlbumDetailResponse.getResult().getImgs().size() > 0)
                ImageLoader.getInstance().displayImage(fmAlbumDetailResponse.getResult().getImgs().get(0).getImg_url(), album_img, DisplayImageOption.getSquareImageOptions());
        }

        if (fmAlbumDBean != null) {
            tv_downloaded_num.setText("已下载" + fmAlbumDBean.getDownloadedNum() + "个节目");
            tv_downloaded_size.setText(fmAlbumDBean.getDownloadedMb() + " M");
        }

        if (fmListenDBean != null) {
            tv_downloaded_num.setText("已下载" + fmListenDBean.getDownloadedNum() + "个节目");
            tv_downloaded_size.setText(fmListenDBean.getDownloadedMb() + " M");
        }
        // Replaces the player's play list with the items shown, in the same order.
        AudioPlayManager.setPlayList(activity, AudioPlayManager.getPlayingAudioList(fmAudioItemBeens));

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pass a null or empty listenId to open album mode.
     */
    public static void open(Activity activity, int id, String listenId) {
        Intent intent = new Intent(activity, AlbumDownloadDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("listenId", listenId);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initView() {
        od_info1_right2 = (LinearLayout) findViewById(R.id.od_info1_right2);
        tv_downloaded_num = (TextView) findViewById(R.id.tv_downloaded_num);
        tv_downloaded_size = (TextView) findViewById(R.id.tv_downloaded_size);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (listenId != null && !listenId.equals("")) {
            mTitle.setText("听游下载详情");
        } else {
            mTitle.setText("专辑下载详情");
        }

        album_title = (TextView) findViewById(R.id.album_title);
        album_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In listen mode albumId is whatever was passed to open, possibly 0.
                AlbumDetailActivity.open(activity, albumId);
            }
        });
        album_img = (ImageView) findViewById(R.id.album_img);
        album_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the album detail has loaded with at least one image. In
                // listen mode it never loads.
                if (fmAlbumDetailResponse == null || fmAlbumDetailResponse.getResult().getImgs() == null
                        || fmAlbumDetailResponse.getResult().getImgs().size() == 0) {
                    return;
                }
                List<PicBean> pics = new ArrayList<>();
                PicBean b1 = new PicBean();
                b1.setPic_url(fmAlbumDetailResponse.getResult().getImgs().get(0).getImg_url());
                pics.add(b1);
                PhotoDetailActivity.open(activity, pics, 0);
            }
        });
        nl_fmalbumlist = (NoScrollListview) findViewById(R.id.nl_fmalbumlist);
    }
}
