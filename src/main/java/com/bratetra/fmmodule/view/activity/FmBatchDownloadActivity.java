/*
 * Loads the album given by the "id" extra through FmManager. Each audio's download status is then
 * looked up in the download database on a background thread. On the main thread, setAudios builds
 * one FmAudioDownloadItem row per audio. The map selected, keyed by audio id, is the single record
 * of which rows are checked: row callbacks and the select-all control change it, and updateRows
 * then pushes it back into every row. download hands the chosen audios to DownloadService and
 * marks them, which removes them from further selection.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumDetailResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.item.FmAudioDownloadItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Batch download of one album: the album's audios with a check box each; the chosen ones go to
 * DownloadService. Audios already downloaded or downloading show their status instead.
 */
public class FmBatchDownloadActivity extends BaseActivity {
    private Activity activity;
    private int albumId;
    private FmManager fmManager;
    private ListView lv_audio;
    private CheckBox cb_select_all;
    private TextView tv_selected_num;
    /**
     * Replaced as a whole by setAudios; rows and the adapter index into it by position.
     */
    private List<FmAudioItemBean> audios = new ArrayList<>();
    /**
     * Built ahead of time, one per audio; the adapter hands these same views out, so they live as
     * long as the activity.
     */
    private List<FmAudioDownloadItem> items = new ArrayList<>();
    /**
     * LinkedHashMap keeps the order in which audios were checked, and that is the order download
     * sends them in. Keying by id means checking the same audio twice keeps one entry.
     */
    private Map<Integer, FmAudioItemBean> selected = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_fm_batch_download);
        // A missing extra gives album id 0.
        albumId = getIntent().getIntExtra("id", 0);
        initView();
        fmManager = new FmManager(activity);
        fmManager.setiFmAlbumDetail(new FmManager.IFmAlbumDetail() {
            @Override
            public void onSuccess(final FmAlbumDetailResponse fm) {
                // An incomplete answer leaves the list empty and the screen unchanged.
                if (fm == null || fm.getResult() == null || fm.getResult().getAudios() == null) {
                    return;
                }
                new AsyncTask<Integer, Void, List<FmAudioItemBean>>() {
                    @Override
                    protected List<FmAudioItemBean> doInBackground(Integer... params) {
                        List<FmAudioItemBean> list = fm.getResult().getAudios();
                        for (FmAudioItemBean bean : list) {
                            // Every audio starts at status 4, and keeps it when no stored record
                            // exists. An audio with a record under type "fm" takes that record's
                            // status instead. The database lookups run inside doInBackground, off
                            // the main thread.
                            bean.setDownloadStatus(4);
                            ScenicZipInfo scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("fm", bean.getId());
                            if (scenicZipInfo != null) {
                                bean.setDownloadStatus(scenicZipInfo.getDownloadStatus());
                            }
                        }
                        return list;
                    }

                    @Override
                    protected void onPostExecute(List<FmAudioItemBean> list) {
                        XLog.i("ycc", "FmBatchDownload audios==" + list.size());
                        // onPostExecute runs on the main thread, so views can be touched here.
                        setAudios(list);
                    }
                }.executeOnExecutor(Executors.newCachedThreadPool());
            }
        });
        fmManager.getFmAlbumDetail(albumId);
    }

    private void initView() {
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv_audio = (ListView) findViewById(R.id.lv_audio);
        cb_select_all = (CheckBox) findViewById(R.id.cb_select_all);
        tv_selected_num = (TextView) findViewById(R.id.tv_selected_num);
        findViewById(R.id.ll_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb_select_all.setChecked(!cb_select_all.isChecked());
                // Rebuilt from scratch on every toggle: checking it selects every audio that
                // canDownload allows, and unchecking it clears all.
                selected.clear();
                if (cb_select_all.isChecked()) {
                    for (FmAudioItemBean bean : audios) {
                        if (canDownload(bean)) {
                            selected.put(bean.getId(), bean);
                        }
                    }
                }
                updateRows();
            }
        });
        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        updateSelectedNum();
    }

    private boolean canDownload(FmAudioItemBean bean) {
        int status = bean.getDownloadStatus();
        // Statuses 2, 3 and 5 cannot be chosen; for example, an audio left at 4 with no stored
        // record can be.
        return status != 2 && status != 3 && status != 5;
    }

    private void setAudios(List<FmAudioItemBean> list) {
        audios = list;
        // A new list clears any earlier selection, because ids in the old map may not exist in the
        // new one.
        selected.clear();
        items.clear();
        for (int i = 0; i < audios.size(); i++) {
            FmAudioDownloadItem item = new FmAudioDownloadItem(activity);
            item.setCheckListener(new FmAudioDownloadItem.CheckListener() {
                @Override
                public void onCheck(boolean checked, FmAudioItemBean fmAudioItemBean) {
                    if (checked) {
                        selected.put(fmAudioItemBean.getId(), fmAudioItemBean);
                    } else {
                        // Unchecking any row also clears the select-all box, because not all rows
                        // are selected any more.
                        selected.remove(fmAudioItemBean.getId());
                        cb_select_all.setChecked(false);
                    }
                    updateSelectedNum();
                }
            });
            items.add(item);
        }
        lv_audio.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return audios.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Returns the prebuilt row and ignores convertView, so rows are never recycled
                // between positions.
                return items.get(position);
            }
        });
        updateRows();
    }

    private void updateRows() {
        for (int i = 0; i < items.size(); i++) {
            // Each row gets its index, the full list and whether its id is selected, so rows
            // follow the map after every change.
            items.get(i).setData(i, audios, selected.containsKey(audios.get(i).getId()));
        }
        updateSelectedNum();
    }

    private void updateSelectedNum() {
        // The string resource takes the count as its format argument.
        tv_selected_num.setText(getString(R.string.fm_batch_selected, selected.size()));
    }

    /**
     * Every chosen audio goes to DownloadService; the rows then show them as downloading.
     */
    private void download() {
        if (selected.size() == 0) {
            ToastUtil.showLongToast(activity, getString(R.string.fm_batch_select_none));
            return;
        }
        // Only the first enqueued audio shows the queue message; the rest pass an empty text, so
        // three chosen audios give one message, not three.
        boolean first = true;
        for (FmAudioItemBean bean : selected.values()) {
            DownloadService.downloadFile(activity, "download", "fm", bean, first ? getString(R.string.add_in_download_queue) : "", null, null);
            // Status 2 makes canDownload reject these audios, so select-all cannot pick them
            // again.
            bean.setDownloadStatus(2);
            first = false;
        }
        // The selection is cleared before updateRows, so every row is redrawn unchecked.
        selected.clear();
        cb_select_all.setChecked(false);
        updateRows();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the rows register themselves for download progress
        for (FmAudioDownloadItem item : items) {
            EventBus.getDefault().unregister(item);
        }
    }

    /**
     * Builds the intent with the album id under "id", the key onCreate reads.
     */
    public static void open(Activity activity, int id) {
        Intent intent = new Intent(activity, FmBatchDownloadActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }
}
