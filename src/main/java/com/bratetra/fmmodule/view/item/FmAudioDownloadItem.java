/*
 * Renders one row of a selectable list of audio items and updates it live from download events.
 * setData binds the row to an index in the shared list and chooses between a checkbox and a status
 * label from the item's download status. Tapping the row flips the checkbox and reports the item
 * through CheckListener. The row is subscribed to EventBus while attached, and onEventMainThread
 * updates progress and label when an "fm" event matches this row's audio id.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.fmmodule.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FmAudioDownloadItem extends LinearLayout {
    private Activity activity;


    private TextView tv_title;
    private TextView tv_process;
    private TextView tv_audio_size;
    private RelativeLayout rl_other;
    private CheckBox cb_select;
    private TextView tv_download_status;
    /**
     * Shared with the adapter; position selects this row's entry.
     */
    private List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();
    private CheckListener checkListener;
    private int position;

    public FmAudioDownloadItem(Activity activity) {
        super(activity);
        this.activity = activity;
        // Registration happens here and is dropped when the row leaves the window, then restored
        // when it is attached again.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_audio_download, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_process = (TextView) findViewById(R.id.tv_process);
        tv_audio_size = (TextView) findViewById(R.id.tv_audio_size);
        tv_download_status = (TextView) findViewById(R.id.tv_download_status);
        rl_other = (RelativeLayout) findViewById(R.id.ll_other);
        rl_other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps count only while the checkbox is shown, so rows showing a status label
                // cannot be selected. checkListener is called without a null check, so it has to
                // be set first.
                if (cb_select.getVisibility() == View.VISIBLE) {
                    cb_select.setChecked(!cb_select.isChecked());
                    XLog.i("ycc", "gwochcangeaaaa==000");
                    checkListener.onCheck(cb_select.isChecked(), fmAudioItemBeens.get(position));
                }
            }
        });
        cb_select = (CheckBox) findViewById(R.id.cb_select);
    }

    public void setData(int position, List<FmAudioItemBean> fm, boolean checked) {
        this.position = position;
        this.fmAudioItemBeens = fm;
        tv_title.setText(fmAudioItemBeens.get(position).getTitle());
        // DataUtil converts the byte size to megabytes and appends " M".
        tv_audio_size.setText(DataUtil.bToMb(fmAudioItemBeens.get(position).getAudio_size(), " M"));
        cb_select.setChecked(checked);
        XLog.i("ycc","gasadds==222=="+fm.get(position).getDownloadStatus());
        // Status 5 gives "已下载" and status 2 or 3 gives "下载中". Any other status leaves the string
        // empty, which keeps the row selectable.
        String status = "";
        if(fm.get(position).getDownloadStatus() == 5){
            status = "已下载";
        }
        if(fm.get(position).getDownloadStatus() == 2 || fm.get(position).getDownloadStatus() == 3){
            status = "下载中";
        }
        // The checkbox and status are switched back here, so a reused row shows the checkbox again.
        if(!status.equals("")){
            cb_select.setVisibility(GONE);
            tv_download_status.setVisibility(VISIBLE);
            tv_download_status.setText(status);
        } else {
            cb_select.setVisibility(VISIBLE);
            tv_download_status.setVisibility(GONE);
            tv_download_status.setText("");
        }
    }

    /**
     * EventBus calls this on the main thread for each posted DownloadEvent while the row is
     * registered. Status 7 only shows a long toast with the scenic name and error code and leaves
     * the row unchanged.
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        float process = downloadEvent.getProgress();
        if(downloadEvent.getStatus() ==7){
            ToastUtil.showLongToast(activity,downloadEvent.getScenicName()+"-下载异常-"+downloadEvent.getErrorCode());
        }else{
            XLog.i("ycc","gaowogecthaaa==111=="+downloadEvent.getFileType()+"###"+downloadEvent.getFileId()+"###"+downloadEvent.getStatus());
            if(downloadEvent.getFileType().equals("fm")){
                // Events for other audio ids are ignored. Once the label reads "已下载", later events
                // no longer change the progress or the label. The lookup reads the list at
                // position, so setData has to have run.
                if(downloadEvent.getFileId() ==fmAudioItemBeens.get(position).getAudio_id() && !tv_download_status.getText().equals("已下载")){
                    tv_process.setText(process + "%");
                    XLog.i("ycc","gaowogecthaaa==222=="+downloadEvent.getFileType()+"###"+downloadEvent.getFileId()+"###"+downloadEvent.getStatus());
                    String status = "";
                    // Any status other than 5 here shows "下载中"; for example, status 3 does.
                    if(downloadEvent.getStatus() == 5){
                        status = "已下载";
                    }else{
                        status = "下载中";
                    }
                    tv_download_status.setText(status);
                }
            }
        }
    }

    /**
     * Reports each selection change together with the affected item.
     */
    public interface CheckListener {
        void onCheck(boolean checked, FmAudioItemBean fmAudioItemBean);
    }
}
