/*
 * A list row for one downloadable scenic zip, showing its name with size, a progress bar, a status
 * label and a hint. The mode is fixed at construction. In check mode a tap toggles the zip's entry
 * in `DownloadService.selected_scenic` and notifies `IItemCheck`. Otherwise a tap opens the
 * offline content if its file exists, or toggles the download. `initData` reads the stored
 * download record asynchronously and hands off to `handler2` to refresh the widgets; later
 * `setProcess` applies live progress events. `setPosition` and `setSize` should be called before
 * `initData`, because they decide whether the bottom divider shows.
 */
package com.jalvino.thailandtong.view.widget.item;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.SizeUtil;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicInfoManager;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZip;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;

public class MyDownloadItem extends LinearLayout implements View.OnClickListener {

    private LinearLayout ll_wrap;

    private TextView tv_scenicname;

    private TextView tv_download_status;

    /**
     * Uses the status codes from this file's comments (2, 3, 4, 5). It is loaded from the stored
     * record in `handler2` and changed locally on each tap.
     */
    private int downloadStatus;

    /**
     * Percent complete. It is forced to 100 for status 5 and is -1 when no stored record exists.
     */
    private float downloadProcess;

    private TextView tipText;

    private ProgressBar progressBar;

    /**
     * Zero-based row index; together with `size` it only decides the divider. For example,
     * position 4 with size 5 is the last row, so the divider shows.
     */
    private int position;

    private int size;

    private View v_bottom_line;

    private ScenicZip scenicZip;

    /**
     * Selection mode: taps select the row instead of downloading or opening it, and the hints are
     * shortened.
     */
    private boolean check;

    private CheckBox cb_select;

    private Activity activity;

    public boolean isCheck() {
        return check;
    }

    public MyDownloadItem(Activity context,boolean check) {
        super(context);

        this.check = check;
        this.activity = context;
        initView();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }



    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setiItemCheck(IItemCheck iItemCheck) {
        this.iItemCheck = iItemCheck;
    }

    private IItemCheck iItemCheck;

    public void initData(ScenicZip scenicZip) {

        this.scenicZip = scenicZip;


        // The divider and checkbox are hidden first, so each call starts from the same state
        // before the last-row and mode rules show them again.
        v_bottom_line.setVisibility(View.GONE);

        XLog.i("ycc","gagagawwww=="+position+"###"+size);

        if(position+1 == size){
            v_bottom_line.setVisibility(View.VISIBLE);
        }

        cb_select.setVisibility(View.GONE);

        tv_scenicname.setText(scenicZip.getScenicName()+ " ("+  SizeUtil.BtoM(scenicZip.getZipSize()) +"M)");

        if(check)
        {
            cb_select.setVisibility(View.VISIBLE);

            cb_select.setChecked(false);

            // The checkbox mirrors the shared selection map keyed by scenic id, so a selection is
            // kept when the row is bound again.
            if(DownloadService.selected_scenic.containsKey(scenicZip.getScenicId()))
            {
                cb_select.setChecked(true);
            }
        }

        // The callback writes status and progress into `scenicZip`, then posts to `handler2`.
        // Since `handler2` was created without a `Looper`, it uses the thread that built this
        // item, so the view updates run there.
        ScenicZipDao.getInstance().queryByFileId("scenic", scenicZip.getScenicId(), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {

                // A missing record is treated as not downloaded (4), with progress -1.
                if (scenicZipInfo == null) {
                    MyDownloadItem.this.scenicZip.setStatus(4);
                    MyDownloadItem.this.scenicZip.setProgress(-1);
                } else {

                    MyDownloadItem.this.scenicZip.setStatus(scenicZipInfo.getDownloadStatus());
                    MyDownloadItem.this.scenicZip.setProgress(scenicZipInfo.getProgress());

                    // A finished record shows 100 whatever progress was stored.
                    if(MyDownloadItem.this.scenicZip.getStatus() == 5)
                    {
                        MyDownloadItem.this.scenicZip.setProgress(100);
                    }
                }

                Message msg = Message.obtain();
                // `handleMessage` does not check `what`, so any message posted to `handler2`
                // triggers a refresh.
                msg.what = 0x42;
                handler2.sendMessageDelayed(msg, 0);
            }
        });


    }

    /**
     * Chooses the hint per status. Status 5 hides it. In check mode the tap-action wording is
     * dropped, since taps select instead. Any other status value leaves the hint as it was.
     */
    private void setTipText()
    {
        //"status"这个字段 2 表示正在下载  3 表示已暂停  4 是未下载  5是已经下载

        if(downloadStatus == 5)
        {
            tipText.setVisibility(GONE);
        }
        else if(downloadStatus == 4)
        {
            if(check)
            {
                tipText.setVisibility(GONE);
            }
            else {
                tipText.setVisibility(VISIBLE);
                tipText.setText("点击下载");
            }
        }
        else if(downloadStatus == 2)
        {
            tipText.setVisibility(VISIBLE);

            if(check)
            {
                tipText.setText("下载中");
            }
            else {
                tipText.setText("下载中, 点击暂停");
            }
        }
        else if(downloadStatus == 3)
        {
            tipText.setVisibility(VISIBLE);

            if(check)
            {
                tipText.setText("已暂停");
            }
            else {
                tipText.setText("已暂停, 点击下载");
            }
        }
    }

    private void setDownloadBtn()
    {
        XLog.i("ycc","gwoaogwoga=="+downloadStatus+"###"+downloadProcess);


        // Order matters. Status 4 is tested first, so a progress of -1 never reaches the percent
        // branch. Status 2 with exactly 0 shows the waiting label. Progress 100 shows done.
        // Anything else prints the float, for example "37.5%".
        if(downloadStatus == 4)
        {
            tv_download_status.setText("未下载");
        }
        else if(downloadStatus == 2 && downloadProcess == 0.0)
        {

            tv_download_status.setText("等待下载");
        }
        else if(downloadProcess == 100)
        {
            tv_download_status.setText("已下载");
        }
        else {

            tv_download_status.setText(downloadProcess + "%");
        }
    }

    public void setProcess(final DownloadEvent event)
    {

        XLog.i("ycc","gwttyHkll=="+event.getId()+"###"+ downloadStatus+"###"+event.getStatus()+"###"+event.getProgress());

        // An event is applied only if its status matches this row's current status or reports
        // completion. For example, after a tap pauses the row (3), a late event with status 2 is
        // ignored and the bar does not jump.
        if(downloadStatus == event.getStatus() || event.getStatus() == 5)
        {
            downloadProcess = event.getProgress();

            if(event.getStatus() == 5)
            {
                downloadProcess = 100.0f;
            }

            // The cast truncates, so 99.9 shows as 99 on the bar.
            progressBar.setProgress((int)downloadProcess);

            setDownloadBtn();
        }

    }

    /**
     * Edits the shared, static selection map keyed by scenic id. "add" keeps the first entry
     * stored for an id, and action strings other than "add" or "remove" change nothing.
     */
    public static void setSelectScenic(String action,ScenicZip scenic)
    {
        if(action.equals("add"))
        {
            if(!DownloadService.selected_scenic.containsKey(scenic.getScenicId()))
            {
                DownloadService.selected_scenic.put(scenic.getScenicId(),scenic);
            }
        }
        else if(action.equals("remove"))
        {
            if(DownloadService.selected_scenic.containsKey(scenic.getScenicId()))
            {
                DownloadService.selected_scenic.remove(scenic.getScenicId());
            }
        }
    }

    /**
     * Copies the status and progress that `initData` stored into this row's fields, then redraws
     * the bar, label and hint together.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            downloadStatus = scenicZip.getStatus();
            downloadProcess = scenicZip.getProgress();

            if(downloadStatus == 5)
            {
                downloadProcess = 100.0f;
            }

            XLog.i("ycc","gwoaeeda=="+downloadStatus+"##"+downloadProcess);

            progressBar.setProgress((int)downloadProcess);

            setDownloadBtn();
            setTipText();
        }
    };

    @Override
    public void onClick(View v) {

        if(check)
        {
            // The checkbox and the map entry are flipped together so they stay in agreement.
            // `setiItemCheck` must have been called before a tap in this mode, or `onChange`
            // throws a `NullPointerException`.
            if(cb_select.isChecked())
            {
                cb_select.setChecked(false);

                setSelectScenic("remove",scenicZip);

            }
            else {

                setSelectScenic("add",scenicZip);

                cb_select.setChecked(true);
            }



            iItemCheck.onChange();
        }
        else {

            // If the file for this scenic id exists, it tries museum data first, then guide data,
            // and finally opens `ScenicDetailActivity`. An exception in either attempt, such as a
            // null link in the long getter chains, is printed and the next option is tried.
            if(FileUtil.checkFile(scenicZip.getScenicId()))
            {

                try {

                    MuseumManager museumManager = new MuseumManager(activity, scenicZip.getScenicId());
                    //离线切换老数据
                    ScenicDetailResponseBean bus = museumManager.loadOfflineData(scenicZip.getScenicId());
                    if (bus!=null) {
                        //老数据列表展示
                        ScenicDetailBean guiderBean = bus.getResult().getScenic().getNew_scenic_info().getResult().getMuseum_detail_poi().getResult();
                        if (guiderBean!=null) {
                            MuseumDetailActivity.open(activity, scenicZip.getScenicId()+"", false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {

                    ScenicInfoManager scenicInfoManager = new ScenicInfoManager(activity, scenicZip.getScenicId());

                    //离线切换老数据
                    ScenicDetailResponseBean bus = scenicInfoManager.loadOfflineData(scenicZip.getScenicId());
                    if (bus!=null) {
                        //老数据列表展示
                        GuiderBean guiderBean = bus.getResult().getScenic().getGuider_scenic_info();
                        if (guiderBean!=null) {
                            SpotDetailActivity.open(activity, scenicZip.getScenicId()+"", false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //新离线数据
                ScenicDetailActivity.open(activity,scenicZip.getScenicId(), 0, false);

            }

            else {

                //"status"这个字段 2 表示正在下载  3 表示已暂停  4 是未下载  5是已经下载



                if (downloadStatus == 4) {
                    downloadStatus = 2;
                    downloadProcess = 0.0f;
                } else if (downloadStatus == 2) {

                    downloadStatus = 3;

                } else {

                    downloadStatus = 2;

                }




                // The widgets are updated locally before the service is told to toggle, so the row
                // changes without waiting for a progress event.
                setDownloadBtn();

                setTipText();

                XLog.i("ycc","evaoogckakoo==111");

                DownloadService.downloadScenicZip("toggle",scenicZip);

            }


        }
    }

    private void initView() {

        // Inflates with `attachToRoot` true, so the layout's views become children of this item;
        // only `ll_wrap` handles taps.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_my_download_item, this, true);

        ll_wrap = (LinearLayout) findViewById(R.id.ll_wrap);
        v_bottom_line = findViewById(R.id.v_bottom_line);
        ll_wrap.setOnClickListener(this);


        tv_scenicname = (TextView) findViewById(R.id.tv_scenic_name);

        tv_download_status = (TextView) findViewById(R.id.tv_download_status);

        tipText = (TextView) findViewById(R.id.tv_tips);

        progressBar = (ProgressBar) findViewById(R.id.pb_donwload);

        cb_select = (CheckBox) findViewById(R.id.cb_select);

    }


    /**
     * Notified after each selection toggle made in check mode.
     */
    public interface IItemCheck{
        public void onChange();
    }
}
