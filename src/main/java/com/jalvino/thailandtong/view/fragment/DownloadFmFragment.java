/*
 * Lists downloaded FM albums and in-progress FM audio downloads in one grid, with two tabs to
 * switch between them. Every refresh goes through updatePage. It queries ScenicZipDao, and
 * afterQuerySuccess rebuilds the album list from FmAlbumDao and FmListenDao and builds audio items
 * from the pending records. The result is posted to the handler, which updates the header and, for
 * a full refresh, the grid. Bulk start, pause and delete change records through ScenicZipDao and
 * then post a message that triggers another refresh. EventBus download events either refresh the
 * page or push progress into one visible item.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.bean.frommodule.TransformScenicbean;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.MemorySpaceUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.dialog.DialogTwoButton;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.model.FmAlbumDetailResponse;
import com.bratetra.fmmodule.model.FmAlbumItemBean;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.FmAlbumDownloadAdapter;
import com.bratetra.fmmodule.view.adapter.FmAudioDownloadingAdapter;
import com.bratetra.fmmodule.view.item.FmAlbumDownloadItem;
import com.bratetra.fmmodule.view.item.FmAudioDownloadingItem;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadFmFragment
        extends BaseFragment implements View.OnTouchListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    private RelativeLayout  rl_haddownload, rl_operation, rl_downloading;
    private View v_haddownload_line, v_downloading_line;
    private NoScrollGridView   noScrollGridView;
    private TextView tv_had_downloaded, tv_downloading, tv_useful_size, tv_haduse_size, tv_audio_num, tv_fm_alloper,
            tv_fm_deleteall;
    /**
     * Either "downloaded" or "downloading". The tab handlers and onCreateView set it, and
     * updateList reads it to pick the adapter.
     */
    private String contentType;
    private FmManager fmManager;
    private FmAudioDownloadingAdapter fmAudioDownloadingAdapter;
    private FmAlbumDownloadAdapter fmAlbumDownloadAdapter;
    /**
     * afterQuerySuccess assigns fresh lists on each query instead of clearing these, and
     * initHeader and updateList read whichever list is current.
     */
    private List<FmAlbumDBean> fmAlbumDBeens = new ArrayList<>();
    private List<FmListenDBean> fmListenDBeans = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; between the two, onEventMainThread receives
        // DownloadEvent posts.
        EventBus.getDefault().register(this);
        fmManager = new FmManager(getActivity());
        fmAlbumDownloadAdapter = new FmAlbumDownloadAdapter(getActivity());
        fmAudioDownloadingAdapter = new FmAudioDownloadingAdapter(getActivity());
        // Removing one downloading item changes the list, so it asks for a full "page" refresh. A
        // change to one item's download only needs the header's sizes and label redone, so
        // "header" is enough.
        fmAudioDownloadingAdapter.setiDelete(new FmAudioDownloadingItem.IDelete() {
            @Override
            public void onSuccess() {
                updatePage("page");
            }
        });
        fmAudioDownloadingAdapter.setiDownloadChange(new FmAudioDownloadingItem.IDownloadChange() {
            @Override
            public void onSuccess() {
                updatePage("header");
            }
        });
    }

    /**
     * type is passed through unchanged. "page" ends in a header and grid update, and any other
     * value ends in a header update only. The work runs in the DAO callback, so the refresh is
     * asynchronous.
     */
    private void updatePage(final String type) {
        ScenicZipDao.getInstance().queryFileByStatus("fm", 12,
                new ScenicZipDao.IGetScenicZipInfos() {
                    @Override
                    public void onSuccess(List<ScenicZipInfo> scenicZipInfos) {
                        afterQuerySuccess(type, scenicZipInfos);
                    }
                }
        );
    }

    /**
     * Several refreshes can be in flight at once and each replaces fmAlbumDBeens and
     * fmListenDBeans, so the lock keeps two rebuilds from interleaving.
     */
    private synchronized void afterQuerySuccess(String type, List<ScenicZipInfo> scenicZipInfos) {
        List<FmAlbumDBean> tempBeans = FmAlbumDao.getInstance().query();
        fmAlbumDBeens = new ArrayList<>();
        for (FmAlbumDBean fmAlbumDBean : tempBeans) {
            // Only albums with at least one downloaded item are listed. Title and image come from
            // the album detail JSON stored under the album path. If that file does not yield a
            // result, the bean keeps its existing title and image.
            if (fmAlbumDBean.getDownloadedNum() >= 1) {
                File f = new File(FileUtil.getAlbumPath(fmAlbumDBean.getAlbumId()) + "albumDetail" + fmAlbumDBean.getAlbumId() + ".json");
                FmAlbumDetailResponse response = new Gson().fromJson(FileUtil.readString(f), FmAlbumDetailResponse.class);
                if (response != null && response.getResult() != null) {
                    fmAlbumDBean.setTitle(response.getResult().getTitle());
                    // The image is taken from the first entry of the detail's image list.
                    fmAlbumDBean.setImage(((FmAlbumItemBean.ImgsItem) response.getResult().getImgs().get(0)).getImg_url());
                }
                fmAlbumDBeens.add(fmAlbumDBean);
            }
        }

        // Listen items pass the same at-least-one-downloaded filter and are converted into album
        // beans, so both kinds share one list and one adapter.
        List<FmListenDBean> tempBeans_listen = FmListenDao.getInstance().query();
        fmListenDBeans = new ArrayList<>();
        for (FmListenDBean fmListenDBean : tempBeans_listen) {
            if (fmListenDBean.getDownloadedNum() >= 1) {
                fmListenDBeans.add(fmListenDBean);
            }
        }
        TransformScenicbean transformScenicbean = new TransformScenicbean();
        List<FmAlbumDBean> transformed_list = transformScenicbean.ListenToAlbumList(fmListenDBeans);
        fmAlbumDBeens.addAll(transformed_list);
        // Sorting after the merge interleaves albums and converted listens by cdate, newest first.
        Collections.sort(fmAlbumDBeens, new SortByCdate());

        List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();
        // Records with download status 5 are left out. Each remaining record becomes an audio item
        // whose progress and status are copied from the record, overriding the stored JSON.
        if (scenicZipInfos != null && scenicZipInfos.size() > 0) {
            for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
                if (scenicZipInfo.getDownloadStatus() != 5) {
                    FmAudioItemBean fmAudioItemBean = new Gson().fromJson(scenicZipInfo.getJson(), FmAudioItemBean.class);
                    fmAudioItemBean.setDownloadProcess(scenicZipInfo.getProgress());
                    fmAudioItemBean.setDownloadStatus(scenicZipInfo.getDownloadStatus());

                    XLog.i("ycc","gwoaoossidid=="+scenicZipInfo.getDownloadStatus());

                    fmAudioItemBeens.add(fmAudioItemBean);
                }
            }
        }
        // Handing the list over in a message moves the view work onto the handler's looper. For
        // example, updatePage("header") gives what 333, so only initHeader runs, while
        // updatePage("page") gives 444, which also rebuilds the grid.
        Message msg2 = Message.obtain();
        msg2.what = type.equals("page") ? 444 : 333;
        msg2.obj = fmAudioItemBeens;
        handler.sendMessageDelayed(msg2, 0);
    }

    // Newest albums first
    class SortByCdate implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            FmAlbumDBean s1 = (FmAlbumDBean) o1;
            FmAlbumDBean s2 = (FmAlbumDBean) o2;
            // Example: cdates 100 and 200 make this return 1, so the album dated 200 sorts first.
            // Equal dates return 0 and keep their order, since Collections.sort is stable.
            if (s1.getCdate() == s2.getCdate()) {
                return 0;
            }
            return s1.getCdate() < s2.getCdate() ? 1 : -1;
        }
    }

    /**
     * The onEventMainThread name makes greenrobot EventBus deliver on the main thread, so views
     * can be touched directly. Only "fm" events matter: status 20 or 5 reloads the page, and
     * status 2 updates one item's progress without a reload.
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        XLog.i("ycc","goaodkslslg=="+new Gson().toJson(downloadEvent));

        if (downloadEvent.getFileType().equals("fm")) {
            if (downloadEvent.getStatus() == 20 || downloadEvent.getStatus() == 5) {
                updatePage("page");
            } else if (downloadEvent.getStatus() == 2) {
                XLog.i("ycc","gahkkosl=="+downloadEvent.getFileId()+"#"+downloadEvent.getProgress());
                // The position map is keyed by file id and filled by the downloading adapter. The
                // child index equals the adapter position only because every item is laid out at
                // once in the grid. A progress event for an id that is not in the map, or whose
                // child is not a downloading item, is skipped.
                Object position = fmAudioDownloadingAdapter.getPositionMap().get(downloadEvent.getFileId());
                if (position != null) {
                    View child = noScrollGridView.getChildAt((Integer) position);
                    if (child instanceof FmAudioDownloadingItem) {
                        ((FmAudioDownloadingItem) child).setProcess(downloadEvent);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download_fm, null);
        rl_haddownload = (RelativeLayout) rootView.findViewById(R.id.rl_haddownload);
        rl_operation = (RelativeLayout) rootView.findViewById(R.id.rl_operation);
        rl_downloading = (RelativeLayout) rootView.findViewById(R.id.rl_downloading);
        v_haddownload_line = (View) rootView.findViewById(R.id.v_haddownload_line);
        v_downloading_line = (View) rootView.findViewById(R.id.v_downloading_line);
        noScrollGridView = (NoScrollGridView) rootView.findViewById(R.id.ng_list);
        tv_had_downloaded = (TextView) rootView.findViewById(R.id.tv_had_downloaded);
        tv_downloading = (TextView) rootView.findViewById(R.id.tv_downloading);
        // Each tab handler swaps the underline and text colors and sets contentType. It then asks
        // for a full refresh so the grid is rebuilt with the matching adapter.
        rl_haddownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_haddownload_line.setVisibility(View.VISIBLE);
                v_downloading_line.setVisibility(View.GONE);
                tv_had_downloaded.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_downloading.setTextColor(getResources().getColor(R.color.text_color_4f));
                contentType = "downloaded";
                updatePage("page");
            }
        });

        rl_downloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_haddownload_line.setVisibility(View.GONE);
                v_downloading_line.setVisibility(View.VISIBLE);
                tv_had_downloaded.setTextColor(getResources().getColor(R.color.text_color_4f));
                tv_downloading.setTextColor(getResources().getColor(R.color.colorPrimary));
                contentType = "downloading";
                updatePage("page");
            }
        });

        tv_useful_size = (TextView) rootView.findViewById(R.id.tv_useful_size);
        tv_haduse_size = (TextView) rootView.findViewById(R.id.tv_haduse_size);
        tv_audio_num = (TextView) rootView.findViewById(R.id.tv_audio_num);
        tv_fm_alloper = (TextView) rootView.findViewById(R.id.tv_fm_alloper);
        tv_fm_deleteall = (TextView) rootView.findViewById(R.id.tv_fm_deleteall);
        tv_fm_alloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is flipped first, and the action is chosen from the old text: the
                // pause label pauses everything, and any other text starts everything. initHeader
                // overwrites this label on the next refresh, deriving it from the items' statuses.
                String tx = tv_fm_alloper.getText().toString();
                String tx2=tx.equals("全部开始")?"全部暂停":"全部开始";
                    tv_fm_alloper.setText(tx2);

                    if (tx.equals("全部暂停")) {
                        pauseAll();
                    } else {
                        downloadAll();
                    }

            }
        });

        tv_fm_deleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAll();
            }
        });


        // contentType has to be set before this first refresh, because updateList reads it when
        // the 444 message arrives.
        contentType = "downloaded";
        updatePage("page");

        return rootView;
    }

    /**
     * Sums the downloaded sizes of all listed albums, which are stored as strings and parsed as
     * floats. For example, "12.5" and "3.25" give 15.75 before rounding. A size that is not a
     * number makes parseFloat throw.
     */
    private void initHeader(List<FmAudioItemBean> fmAudioItemBeens) {
        float totalSize = 0;
        if (fmAlbumDBeens != null && fmAlbumDBeens.size() > 0) {
            int len = fmAlbumDBeens.size();
            for (int i = 0; i < len; i++) {
                totalSize += Float.parseFloat(fmAlbumDBeens.get(i).getDownloadedMb());
            }
        }
        tv_haduse_size.setText(DataUtil.roundFloat(totalSize) + " M");
        tv_useful_size.setText(DataUtil.bToMb(MemorySpaceUtil.getSystemAvailableSize(), " M"));
        // The button gets the pause label if at least one item has status 2, and the start label
        // otherwise, including for an empty list.
        String txAllOper = "全部开始";
        for (FmAudioItemBean fmAudioItemBean : fmAudioItemBeens) {
            if (fmAudioItemBean.getDownloadStatus() == 2) {
                txAllOper = "全部暂停";
            }
        }
        XLog.i("ycc","zzzddksks=="+txAllOper);
        tv_fm_alloper.setText(txAllOper);

    }

    /**
     * Nothing changes unless the user confirms. On confirm, the fm records are deleted through the
     * DAO, whose callback posts 222 to reload. The service's current task, if any, is paused,
     * deleted and cleared.
     */
    private void deleteAll() {
        final DialogTwoButton dialogTwoButton = new DialogTwoButton(getActivity(), "是否要清空所有正在下载的节目？", "是", "否");
        dialogTwoButton.setDialogInterface(new DialogTwoButton.DialogInterface() {
            @Override
            public void confirm() {
                dialogTwoButton.dismiss();

                ScenicZipDao.getInstance().deleteAllFmAudio(new ScenicZipDao.IUpdateFileStatus() {
                    @Override
                    public void onSuccess() {

                        XLog.i("ycc","goao5id==eee==222");
                        Message msg2 = Message.obtain();
                        msg2.what=222;
                        handler.sendMessageDelayed(msg2, 0);
                    }
                });
                if (SmdownloadService.downloadFileTask != null) {
                    SmdownloadService.downloadFileTask.pause();
                    SmdownloadService.downloadFileTask.delete();
                    SmdownloadService.downloadFileTask = null;
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialogTwoButton.show();
    }

    /**
     * Marks all fm records as started. Only after the DAO reports success does message 111 start
     * the next fm task and reload the page.
     */
    private void downloadAll() {
        ScenicZipDao.getInstance().startAllFmAudio(new ScenicZipDao.IUpdateFileStatus() {
            @Override
            public void onSuccess() {
                Message msg2 = Message.obtain();
                msg2.what = 111;
                handler.sendMessageDelayed(msg2, 0);
            }
        });
    }

    /**
     * Follows the same steps as deleteAll's confirm, without a dialog. Records are paused through
     * the DAO, the reload follows its callback, and the running task in SmdownloadService is
     * paused, deleted and cleared right away.
     */
    private void pauseAll() {
        ScenicZipDao.getInstance().pauseAllFmAudio(new ScenicZipDao.IUpdateFileStatus() {
            @Override
            public void onSuccess() {
                Message msg2 = Message.obtain();
                msg2.what=222;
                handler.sendMessageDelayed(msg2, 0);
            }
        });
        if (SmdownloadService.downloadFileTask != null) {
            SmdownloadService.downloadFileTask.pause();
            SmdownloadService.downloadFileTask.delete();
            SmdownloadService.downloadFileTask = null;
        }
    }

    // 111: all started, 222: paused or deleted, 333: refresh header only, 444: refresh header and list
    private Handler handler = new Handler() {
        // The handler is created with the fragment, so it runs on the looper of the thread that
        // constructed the fragment.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 111) {
                ScenicZipDao.getInstance().startNextFileTask("fm", 2);
                updatePage("page");
            }
            else if (msg.what == 222) {
                XLog.i("ycc","goao5id==eee==333");
                updatePage("page");
            } else if (msg.what == 333) {
                // For 333 and 444, msg.obj is always the list built in afterQuerySuccess, the only
                // sender of these codes.
                List<FmAudioItemBean> fmAudioItemBeens = (List<FmAudioItemBean>) msg.obj;
                initHeader(fmAudioItemBeens);
            }
            else if (msg.what == 444) {
                List<FmAudioItemBean> fmAudioItemBeens = (List<FmAudioItemBean>) msg.obj;
                initHeader(fmAudioItemBeens);
                updateList(fmAudioItemBeens);
            }

        }
    };

    private void updateList(List<FmAudioItemBean> fmAudioItemBeens) {
        // The operation bar is shown only on the downloading tab when there is at least one item.
        // It stays hidden on the downloaded tab.
        if (contentType.equals("downloading")) {
            fmAudioDownloadingAdapter.setAudios(fmAudioItemBeens);
            noScrollGridView.setAdapter(fmAudioDownloadingAdapter);
            rl_operation.setVisibility(View.GONE);
            if (fmAudioItemBeens != null && fmAudioItemBeens.size() > 0) {
                rl_operation.setVisibility(View.VISIBLE);
            }
            tv_audio_num.setText("共" + fmAudioItemBeens.size() + "个节目");
        } else {
            rl_operation.setVisibility(View.GONE);

            // The listener is attached on every downloaded-tab refresh, so any album item can ask
            // for a full reload after it changes.
            fmAlbumDownloadAdapter.setUpdateListener(new FmAlbumDownloadItem.UpdateListener() {
                @Override
                public void onUpdate() {
                    updatePage("page");
                }
            });
            fmAlbumDownloadAdapter.setAlbums(fmAlbumDBeens);
            noScrollGridView.setAdapter(fmAlbumDownloadAdapter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops DownloadEvent delivery to this fragment. Handler messages already queued are not
        // removed here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL are only logged. Returning false leaves every touch
        // unconsumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                XLog.i("发送了消息", "发送");
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
