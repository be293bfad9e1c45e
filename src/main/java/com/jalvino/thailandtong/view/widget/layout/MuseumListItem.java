/*
 * A list row for a museum or exhibit that shows its picture and name and, for rows whose index is
 * 1, a control for downloading a "kudan" data package. setData fills the row. A row with a
 * non-empty ar_list becomes a foldable parent that nests one child MuseumListItem per sub bean,
 * while a leaf row reads its stored record through initStatus. DAO callbacks pass their results
 * through handler2, which sets downloadStatus and downloadProcess and redraws through
 * setDownloadBtn. Clicks post MuseamItemClickEvent, DeleteExhibitEvent or AutoDownExhibitEvent on
 * EventBus, or start a download through DownloadService; a parent reaches its children only
 * through AutoDownExhibitEvent, which each registered child row filters by its own id.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.AutoDownExhibitEvent;
import com.jalvino.thailandtong.config.event.DeleteExhibitEvent;
import com.jalvino.thailandtong.config.event.MuseamItemClickEvent;
import com.jalvino.thailandtong.view.adapter.MuseumListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;
import com.bratetra.basecomponet.download.DownloadCompleteEvent;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Implements the row's click handling itself; long presses go through a separate listener set in
 * initView.
 */
public class MuseumListItem extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    ImageView iv_museum;
    TextView name_museum;
    ImageView iv_download;
    ImageView iv_arrow;
    FrameLayout download_layout;
    TextView tv_progress;
    LinearLayout main_layout;
    LinearLayout layout_main;
    MuseumBean bean;
    DonutProgress donut_progress;
    TextView tv_recognize;
    /**
     * Stays -1 until setData copies it from the bean; only the value 1 turns on the download area,
     * long-press delete and folding.
     */
    int index = -1;
    int position;
    /**
     * Starts at 0 and is changed by handler2 from a stored record, by downloadAR's local
     * transitions and by AutoDownExhibitEvent; DownloadEvent never writes it, it only compares
     * against it.
     */
    private int downloadStatus;
    /**
     * Percentage shown in the row; 100 is treated as finished, which sends download clicks to
     * MuseamItemClickEvent and enables long-press delete.
     */
    private float downloadProcess;

    boolean animate_seted = false;
    /**
     * True while the shown state comes from a stored record, false once a live DownloadEvent
     * arrives. While false, setDownloadedUI posts a DownloadCompleteEvent.
     */
    boolean downloadCompleteFromInit = true;
    LinearLayout layout_down_all;
    TextView tv_down_all;
    // 1 = sub list unfolded, 0 = folded
    int state = 1;
    TextView tv_down_num;
    /**
     * Both counters are reset to 0 by checkDownloadedNum and raised in DAO callbacks; they hold -1
     * only before the first count.
     */
    int downloaded_num = -1;
    int query_count = -1;
    LinearLayout layout_bg;

    MuseumListAdapter adapter;

    /**
     * Registers on EventBus at once, so child rows built in addSubView can receive
     * AutoDownExhibitEvent as soon as they exist; the attach and detach hooks below keep
     * registration in step with the window.
     */
    public MuseumListItem(Activity activity, int position,int from) {
        super(activity);
        this.activity = activity;
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered guard keeps a row registered by its constructor from registering a
        // second time when it is attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached row stops receiving events; attaching it again registers it again through
        // onAttachedToWindow.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes this LinearLayout's child and
        // findViewById below searches it.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_museum, this,true);

        donut_progress = (DonutProgress) findViewById(R.id.donut_progress);
        layout_down_all = (LinearLayout) findViewById(R.id.layout_down_all);
        layout_down_all.setOnClickListener(this);
        layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
        tv_down_num = (TextView) findViewById(R.id.tv_down_num);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        tv_down_all = (TextView) findViewById(R.id.tv_down_all);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);
        tv_recognize = (TextView) findViewById(R.id.tv_recognize);
        tv_recognize.setOnClickListener(this);
        iv_museum = (ImageView) findViewById(R.id.iv_museum);
        name_museum = (TextView) findViewById(R.id.name_museum);
        download_layout = (FrameLayout) findViewById(R.id.download_layout);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        main_layout.setOnClickListener(this);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);

        main_layout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only a download row at 100% posts a delete request; returning false leaves the
                // long press unconsumed.
                if (index == 1 && downloadProcess == 100) {
                    DeleteExhibitEvent event = new DeleteExhibitEvent();
                    event.setPosition(position);
                    event.setIndex(index);
                    event.setBean(bean);
                    EventBus.getDefault().post(event);
                }
                return false;
            }
        });

    }

    /**
     * Index and position come from the bean, not from the constructor. For index 1 there are three
     * layouts: a parent with sub items (gray background, fold arrow, download-all), a leaf with an
     * empty list (gray background) and a leaf with a null list (transparent background); both leaf
     * layouts load their stored download state through initStatus.
     */
    public void setData(MuseumBean bean) {
        XLog.e("setdata======", bean.getId());
        position = bean.getPosition();
        index = bean.getIndex();
        this.bean = bean;
        if (bean != null) {
            name_museum.setText(bean.getName());
            String imgurl = bean.getIntro_pic_id();
            ImageLoader.getInstance().displayImage(imgurl, iv_museum, DisplayImageOption.getCircleImageOptions());
            if (index == 1) {
                download_layout.setVisibility(VISIBLE);
                tv_progress.setVisibility(VISIBLE);
                tv_progress.setText("识别数据包 " + bean.getKudan_data_size());
                if (bean.getAr_list() != null) {
                    if (bean.getAr_list().size() > 0) {
                        layout_main.setVisibility(VISIBLE);
                        // Clearing the child views before addSubView keeps a rebound row from
                        // showing its children twice.
                        layout_main.removeAllViews();
                        iv_arrow.setVisibility(VISIBLE);
                        layout_down_all.setVisibility(VISIBLE);
                        iv_download.setVisibility(GONE);
                        addSubView(bean.getAr_list());
                        // Fold state is read back from the bean, which toggleFold writes, so it
                        // survives rebinding; setState then also starts the downloaded count.
                        state = bean.getState();
                        setState(state);
                        layout_bg.setBackgroundResource(R.drawable.bg_gray_oval9);
                    } else {
                        layout_main.setVisibility(GONE);
                        layout_main.removeAllViews();
                        iv_arrow.setVisibility(GONE);
                        layout_down_all.setVisibility(GONE);
                        iv_download.setVisibility(VISIBLE);
                        initStatus(bean);
                        layout_bg.setBackgroundResource(R.drawable.bg_gray_oval9);
                    }
                } else {
                    layout_main.setVisibility(GONE);
                    layout_main.removeAllViews();
                    iv_arrow.setVisibility(GONE);
                    layout_down_all.setVisibility(GONE);
                    iv_download.setVisibility(VISIBLE);
                    layout_bg.setBackgroundResource(R.drawable.bg_transparent);
                    initStatus(bean);
                }
            } else {
                download_layout.setVisibility(GONE);
                tv_progress.setVisibility(GONE);
            }
        }
        setImageSizeAndMargin();
    }

    /**
     * Each sub bean takes the parent's name, picture, id and two flags and is forced to index 1,
     * so every child row shows download controls. A non-empty parent name is what later gives a
     * child the smaller, indented picture in setImageSizeAndMargin.
     */
    private void addSubView(ArrayList<MuseumBean> subList) {
        for (int i = 0; i < subList.size(); i++) {
            MuseumBean sub_bean = subList.get(i);
            sub_bean.setParentName(bean.getName());
            sub_bean.setParentImg(bean.getIntro_pic_id());
            sub_bean.setParentId(bean.getId());
            sub_bean.setIs_museum_online_parent(bean.getIs_museum_online());
            sub_bean.setIs_ocr_code_available_parent(bean.getIs_ocr_code_available());
            sub_bean.setIndex(1);
            MuseumListItem item = new MuseumListItem(activity,i,1);
            item.setData(sub_bean);
            layout_main.addView(item);
        }
    }

    /**
     * Looks up the "kudan" record for the bean's id; Integer.parseInt throws NumberFormatException
     * on a non-numeric id. The result is written to the bean and also sent as message 66 to
     * handler2, which applies it to the row's fields and redraws.
     */
    public void initStatus(final MuseumBean bean) {
        ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(bean.getId()), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                // With no record the bean gets status 4 and progress -1, but the message carries
                // no bundle, so handler2 leaves the row's own fields unchanged.
                if (scenicZipInfo == null) {
                    bean.setStatus(4);
                    bean.setProgress(-1);
                } else {
                    XLog.e("progress=========", scenicZipInfo.getProgress() + ":" + scenicZipInfo.getDownloadStatus() + ":" + scenicZipInfo.getFileId());
                    bean.setStatus(scenicZipInfo.getDownloadStatus());
                    bean.setProgress(scenicZipInfo.getProgress());

                    if (bean.getStatus() == 5) {
                        bean.setProgress(100);
                    }
                }
                Message msg2 = Message.obtain();
                msg2.what = 66;
                if (scenicZipInfo != null) {
                    // The bundle carries the raw stored progress; handler2 applies the
                    // status-5-means-100 rule again for the row's fields.
                    Bundle bun = new Bundle();
                    bun.putFloat("progress", scenicZipInfo.getProgress());
                    bun.putInt("downloadStatus", scenicZipInfo.getDownloadStatus());
                    bun.putInt("id", scenicZipInfo.getFileId());
                    msg2.setData(bun);
                }
                // A delay of 0 just queues the message, so the view updates run on the handler's
                // thread instead of in the DAO callback.
                handler2.sendMessageDelayed(msg2, 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_download:
                XLog.e("downloadProcess", downloadProcess + "");
                // For a download row, a package that is not available or a finished one opens the
                // item. Otherwise the empty-URL check comes first; a null URL does not count as
                // empty and goes on to download.
                if (index == 1) {
                    if (bean.getIs_kudan_available().equals("0")) {//not support
                        MuseamItemClickEvent event = new MuseamItemClickEvent();
                        event.setPosition(position);
                        event.setIndex(index);
                        event.setBean(bean);
                        EventBus.getDefault().post(event);
                } else if (downloadProcess == 100) {
                        MuseamItemClickEvent event = new MuseamItemClickEvent();
                        event.setPosition(position);
                        event.setIndex(index);
                        event.setBean(bean);
                        EventBus.getDefault().post(event);
                    } else {
                        if (bean.getKudan_data_url() != null && bean.getKudan_data_url().equals("")) {
                            ToastUtil.showLongToast(activity, "缺少数据包");
                        } else {
                            // When downloadStatus is 2 the network checks are skipped, so that
                            // click reaches downloadAR offline. With no connection a toast is
                            // shown; on a non-Wi-Fi connection the dialog asks before downloadAR
                            // runs.
                            if (downloadStatus != 2) {
                                if (!NetUtils.isConnected()) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (NetUtils.isConnected() && !NetUtils.isWifi()) {
                                    showWifiDialog();
                                    return;
                                }
                            }
                            downloadAR();
                        }
                    }

                } else {
                    MuseamItemClickEvent event = new MuseamItemClickEvent();
                    event.setPosition(position);
                    event.setIndex(index);
                    event.setBean(bean);
                    EventBus.getDefault().post(event);
                }
                break;
            case R.id.tv_recognize:
                MuseamItemClickEvent event = new MuseamItemClickEvent();
                event.setPosition(position);
                event.setIndex(index);
                event.setBean(bean);
                EventBus.getDefault().post(event);
                break;
            case R.id.main_layout:
                // A parent row toggles folding; a leaf download row ignores taps on its main area,
                // and any other row posts a click event.
                if (index == 1) {

                    if(bean.getAr_list()!=null && bean.getAr_list().size()>0)toggleFold();
                } else {
                    MuseamItemClickEvent event2 = new MuseamItemClickEvent();
                    event2.setPosition(position);
                    event2.setIndex(index);
                    event2.setBean(bean);
                    EventBus.getDefault().post(event2);
                }
                break;
            case R.id.iv_arrow:
                toggleFold();
                break;
            case R.id.layout_down_all:
                downloadAR_sublist();
                break;
        }
    }

    /**
     * Flips state between 0 and 1 and writes it to the bean so setData can restore it; setState
     * redraws and recounts.
     */
    private void toggleFold() {
        if (state == 0) {
            state = 1;
            bean.setState(state);
            setState(state);
        } else {
            state = 0;
            bean.setState(state);
            setState(state);
        }
    }

    /**
     * Changes the local status before DownloadService is told to "toggle": 4 becomes 2 with
     * progress reset to 0, 2 becomes 3, and anything else becomes 2. For example, a new row at 0
     * goes to 2 (pause icon and percentage), a second click goes to 3 (paused text), and a third
     * goes back to 2.
     */
    private void downloadAR(){
        if(downloadStatus == 4){
            downloadStatus = 2;
            downloadProcess = 0;
        }else if (downloadStatus == 2){
            downloadStatus = 3;
        }else{
            downloadStatus = 2;
        }
        setDownloadBtn();
        XLog.e("downloadStatus", "" + downloadStatus);
        DownloadService.downloadARFile("toggle", bean);
    }

    /**
     * Confirm dismisses the dialog and runs downloadAR; cancel only dismisses it.
     */
    public void showWifiDialog() {

        BaseTipDialog baseTipDialog = new BaseTipDialog(activity, "正在使用手机流量下载，是否继续?", "继续下载", "取消下载");

        baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
            @Override
            public void confirm() {
                baseTipDialog.dismiss();
                downloadAR();
            }

            @Override
            public void cancel() {
                baseTipDialog.dismiss();
            }
        });

        // If show throws, the exception is printed and no dialog appears, so nothing is
        // downloaded.
        try {
            baseTipDialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Redraws from downloadStatus and downloadProcess, in priority order. Progress 100 wins over
     * any status but redraws only leaf rows. Status 3 or 4 shows the download icon again, and 3
     * also shows the paused percentage. Status 2 shows the pause icon, the donut and the
     * percentage; 42.5 shows as "42.5%" because the float is concatenated. Any other status
     * changes nothing.
     */
    private void setDownloadBtn() {
        XLog.i("ycc", "gwoaogwoga==" + downloadStatus + "###" + downloadProcess + "**" + bean.getId());

        if (downloadProcess == 100) {
            if (bean == null || bean.getAr_list() == null || bean.getAr_list().size() <= 0) {
                setDownloadedUI();
            }

        } else if (downloadStatus == 3
                || downloadStatus == 4) {
            animate_seted = false;
            tv_recognize.setVisibility(GONE);
            donut_progress.setVisibility(GONE);
            iv_download.setVisibility(VISIBLE);
            iv_download.clearAnimation();
            if (downloadStatus == 3) {
                iv_download.setImageResource(R.mipmap.icon_download_bai);
                tv_progress.setText("已暂停 " + downloadProcess + "%");
            }
            if (downloadStatus == 4) {
                iv_download.setImageResource(R.mipmap.icon_download_bai);
            }
        } else if (downloadStatus == 2) {
            tv_recognize.setVisibility(GONE);
            iv_download.setImageResource(R.mipmap.icon_pause_white);
            tv_progress.setText(downloadProcess + "%");
            donut_progress.setVisibility(VISIBLE);
            donut_progress.setProgress(downloadProcess);
        }
    }

    /**
     * Replaces the download button and donut with tv_recognize, which posts MuseamItemClickEvent
     * when tapped.
     */
    private void setDownloadedUI() {
        animate_seted = false;
        tv_progress.setText("已下载,长按可删除");
        iv_download.clearAnimation();
        iv_download.setImageResource(R.mipmap.icon_download_huang);
        iv_download.setVisibility(GONE);
        donut_progress.setVisibility(GONE);
        tv_recognize.setVisibility(VISIBLE);
        // Only a completion reached through a live DownloadEvent posts DownloadCompleteEvent; a
        // finished record loaded by initStatus does not.
        if (!downloadCompleteFromInit) {
            ToastUtil.showLongToast(activity, "do");
            DownloadCompleteEvent event2 = new DownloadCompleteEvent();
            event2.setBean(bean);
            EventBus.getDefault().post(event2);
        }
    }

    /**
     * The onEventMainThread name makes EventBus deliver this on the main thread, so views can be
     * changed here. Only leaf rows react, and only to "kudan" events for their own id.
     */
    public void onEventMainThread(DownloadEvent event) {
        XLog.e("DownloadEvent", "gwttyHkll==" + event.getId() + "###" + downloadStatus + "###" + event.getStatus() + "###" + event.getProgress());
        if ((bean == null || bean.getAr_list() == null || bean.getAr_list().size() <= 0)) {
            if (event.getFileType().equals("kudan")
                    && event.getId() == Integer.parseInt(bean.getId())
                    && (downloadStatus == event.getStatus() || event.getStatus() == 5 || event.getProgress() == 100)) {

                downloadProcess = event.getProgress();
                // Marks the state as live, so reaching 100 here makes setDownloadedUI post
                // DownloadCompleteEvent.
                downloadCompleteFromInit = false;
                if (event.getStatus() == 5) {
                    downloadProcess = 100;
                }
                setDownloadBtn();
            }
        }
    }

    /**
     * Posted once for each child by a parent's download-all; each leaf row acts only when the id
     * is its own.
     */
    public void onEventMainThread(AutoDownExhibitEvent event) {
        XLog.e("AutoDownExhibitEvent", event.getId() + "");
        XLog.e("beanID", bean.getId() + "");
        if (bean == null || bean.getAr_list() == null || bean.getAr_list().size() <= 0) {
            if (event.getId() == Integer.parseInt(bean.getId())) {
                // Rows already at status 2 or at 100% are left alone. Any other row moves straight
                // to status 2 with progress 0 and asks DownloadService to "toggle", without the
                // network checks a click goes through.
                if (downloadStatus == 2) {

                } else if (downloadProcess == 100) {

                } else {
                    downloadStatus = 2;
                    downloadProcess = 0;
                    setDownloadBtn();
                    DownloadService.downloadARFile("toggle", bean);
                }
            }
        }
    }

    /**
     * State 1 unfolds the children and hides the count text; any other value folds them and hides
     * download-all. Both branches start a recount, and refreshDownNumUI then shows download-all or
     * the count.
     */
    private void setState(int state) {
        if (state == 1) {
            tv_down_num.setVisibility(GONE);
            iv_arrow.setImageResource(R.mipmap.icon_white_arrow_down);
            layout_main.setVisibility(VISIBLE);
        } else {
            iv_arrow.setImageResource(R.mipmap.icon_white_arrow_left);
            layout_main.setVisibility(GONE);
            layout_down_all.setVisibility(GONE);
        }
        checkDownloadedNum();
    }

    /**
     * Runs once every child query has returned. Unfolded, download-all is shown unless every child
     * is finished. Folded, the count is shown instead; for example, 2 of 5 finished shows "(2/5)".
     */
    private void refreshDownNumUI() {
        if (state == 1) {
            if (bean.getAr_list() != null) {
                if (downloaded_num == bean.getAr_list().size()) {
                    layout_down_all.setVisibility(GONE);
                } else {
                    layout_down_all.setVisibility(VISIBLE);
                }
            }
        } else {
            tv_down_num.setVisibility(VISIBLE);
            tv_down_num.setText("(" + downloaded_num + "/" + bean.getAr_list().size() + ")");
        }
    }

    /**
     * Children are reached only through EventBus: every registered row receives each event, and
     * only the child row with the matching id starts downloading.
     */
    private void downloadAR_sublist() {
        if (bean != null && bean.getAr_list() != null && bean.getAr_list().size() > 0) {
            for (MuseumBean sub_bean : bean.getAr_list()) {
                AutoDownExhibitEvent event = new AutoDownExhibitEvent();
                event.setId(Integer.parseInt(sub_bean.getId()));
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * Resets both counters, then starts one DAO query per child; the counts are final only when
     * query_count reaches the child count in the callbacks. The log line can show a count that is
     * not yet complete.
     */
    private void checkDownloadedNum() {
        downloaded_num = 0;
        query_count = 0;
        if (bean != null && bean.getAr_list() != null && bean.getAr_list().size() > 0) {
            for (MuseumBean sub_bean : bean.getAr_list()) {
                checkDownCompleted(sub_bean.getId());
            }
            XLog.e("downloaded_num", downloaded_num + "");
        }
    }

    /**
     * A child counts as finished if its status is 5 or its progress, cast to int, is 100; casting
     * truncates, so 99.9 becomes 99 and does not count. When the last of, say, three queries
     * returns with two finished, message 77 leads to "(2/3)" or keeps download-all visible.
     */
    private void checkDownCompleted(String id) {
        ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(id), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo downloadInfo) {
                query_count += 1;

                if (downloadInfo != null) {
                    int progress = (int) downloadInfo.getProgress();
                    XLog.e("progress_rr", progress + "");
                    if (downloadInfo.getDownloadStatus() == 5 || progress == 100) {
                        downloaded_num += 1;
                    }
                }
                if (bean != null && bean.getAr_list() != null && bean.getAr_list().size() > 0) {
                    if (query_count == bean.getAr_list().size()) {
                        Message msg2 = Message.obtain();
                        msg2.what = 77;
                        handler2.sendMessageDelayed(msg2, 0);
                    }
                }
            }
        });
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * row. Message 66 without a bundle (no stored record) changes nothing; message 77 only
     * refreshes the count UI.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 66) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    downloadStatus = bundle.getInt("downloadStatus");
                    downloadProcess = bundle.getFloat("progress");
                    // A stored finished record marks this as from init, so setDownloadedUI
                    // posts no DownloadCompleteEvent.
                    if (downloadStatus == 5) {
                        downloadProcess = 100;
                        downloadCompleteFromInit = true;
                    }
                    setDownloadBtn();
                }
            } else if (msg.what == 77) {
                refreshDownNumUI();
            }
        }
    };

    /**
     * Only rows with index 1 get a new size; margins are 6dp above and below. Parent rows get a
     * 32dp picture with no left margin. Child rows (non-empty parent name) get 27dp with a 41dp
     * left margin, and other leaves get 32dp with 26dp.
     */
    private void setImageSizeAndMargin() {
        int margintop = DisplayUtil.dip2px(activity, 6);
        if (index == 1) {
            if (bean.getAr_list() != null && bean.getAr_list().size() > 0) {
                if (bean.getAr_list().size() > 0) {
                    int width = DisplayUtil.dip2px(activity, 32);
                    int height = width;
                    int marginLeft = DisplayUtil.dip2px(activity, 0);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    layoutParams.setMargins(marginLeft, margintop, 0, margintop);
                    iv_museum.setLayoutParams(layoutParams);
                }
            } else {
                int width = 0;
                int height = 0;
                int marginLeft = 0;
                if (bean.getParentName() != null && !bean.getParentName().equals("")) {
                    width = DisplayUtil.dip2px(activity, 27);
                    height = width;
                    marginLeft = DisplayUtil.dip2px(activity, 41);
                } else {
                    width = DisplayUtil.dip2px(activity, 32);
                    height = width;
                    marginLeft = DisplayUtil.dip2px(activity, 26);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(marginLeft, margintop, 0, margintop);
                iv_museum.setLayoutParams(layoutParams);
            }
        }
    }
}
