/*
 * Renders one row of the in-progress downloads list: a tap pauses or resumes the download, and a
 * left swipe reveals a delete button. The touch handler keeps swipe state across events.
 * ACTION_DOWN records where the row sits, and ACTION_MOVE slides the row and the delete button
 * together by 80dp once the finger passes 30 pixels. ACTION_UP toggles the download only when the
 * row is closed and no swipe happened. The row is bound to an index given at construction or by
 * setPosition. setData and setProcess refresh the labels, and the owner hears of toggles and
 * deletions through IDownloadChange and IDelete.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FmAudioDownloadingItem extends LinearLayout implements View.OnTouchListener {
    private Activity activity;


    private TextView tv_title;
    private TextView tv_process;
    private TextView tv_audio_size;
    private RelativeLayout rl_downloading;
    private TextView tv_download_status;
    private List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();
    private int position;
    private TextView tv_delete;
    /**
     * True until the first move of a gesture, whose x then becomes the swipe start.
     */
    private boolean isFirst = true;
    private float startX = 0;
    /**
     * Holds "left" or "right" only within a single move step; it is emptied again afterward.
     */
    private String direct = "";
    private float xDis = 0;
    /**
     * Row's x offset: 0 when closed, minus 80dp when open.
     */
    private float finalX = 0;
    /**
     * Marks that this gesture crossed the swipe threshold, so ACTION_UP will not toggle the
     * download.
     */
    private boolean swiped = false;
    /**
     * Screen width in pixels, the delete button's resting x. finalX is added to it so the button
     * follows the row.
     */
    private float delete_x = 0;
    private IDelete iDelete;
    private IDownloadChange iDownloadChange;

    public IDownloadChange getiDownloadChange() {
        return iDownloadChange;
    }

    public void setiDownloadChange(IDownloadChange iDownloadChange) {
        this.iDownloadChange = iDownloadChange;
    }

    public IDelete getiDelete() {
        return iDelete;
    }

    public void setiDelete(IDelete iDelete) {
        this.iDelete = iDelete;
    }


    public FmAudioDownloadingItem(Activity activity, int position) {
        super(activity);
        this.activity = activity;
        this.position = position;
        initView();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        XLog.i("ycc", "gowogoadxqga==222=="+rl_downloading.getX()+"###"+motionEvent.getX()+"###"+motionEvent.getAction());
        switch (motionEvent.getAction()) {
            // A new gesture starts with a clear swipe state.
            case MotionEvent.ACTION_DOWN:
                XLog.i("ycc", "gwotytbdkd==111");
                xDis = 0;
                // Taking the row's current x means a tap on an open row (x of minus 80dp) does not
                // toggle the download.
                finalX = rl_downloading.getX();
                swiped = false;
                break;
            case MotionEvent.ACTION_UP:
                // A tap without the row slid open toggles the download
                if( finalX == 0 && !swiped){
                    XLog.i("ycc", "gwotytbdkd==444");
                    // Sends a "toggle" request for this row's item. On success the label flips
                    // between the two texts and iDownloadChange is called without a null check, so
                    // setiDownloadChange has to be called first.
                    DownloadService.downloadFile(activity, "toggle", "fm", fmAudioItemBeens.get(position), "", new DownloadService.IDownalodChange() {
                        @Override
                        public void onSuccess() {
                            if(tv_download_status.getText().equals("点击下载")){
                                tv_download_status.setText("点击暂停");
                            }else if(tv_download_status.getText().equals("点击暂停")){
                                tv_download_status.setText("点击下载");
                            }
                            iDownloadChange.onSuccess();
                        }
                    }, null);
                }
                direct = "";
                // Resetting isFirst makes the next gesture take a fresh start x.
                isFirst = true;
                break;
            case MotionEvent.ACTION_MOVE:
                XLog.i("ycc", "gwotytbdkd==222");
                if (isFirst) {
                    startX = motionEvent.getX();
                    isFirst = false;
                }
                float endX = motionEvent.getX();
                // Distance in pixels from the start x: a start of 200 and a current x of 160 give
                // -40, past the -30 threshold.
                xDis = endX - startX;
                // Swiping left slides the row to reveal the delete button, swiping right hides it
                if (xDis > 30 || xDis < -30) {
                    swiped = true;

                    if (xDis > 30 && !direct.equals("left")) {
                        direct = "right";
                        finalX = 0;
                    }

                    if (xDis < -30 && !direct.equals("right")) {
                        direct = "left";
                        // If 80dp converts to 240 px on a 1080 px wide screen, the row moves to
                        // -240 and the delete button to 840, just inside the right edge.
                        finalX = -DisplayUtil.dip2px(activity, 80);
                    }
                    rl_downloading.setX(finalX);
                    tv_delete.setX(delete_x + finalX);
                    // Both values are reset after every slide, so each further move measures from
                    // a new start point.
                    direct = "";
                    isFirst = true;
                }

                break;
        }
        // Returning true consumes every touch event on the row, including those of a plain tap.
        return true;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_audio_downloading, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_process = (TextView) findViewById(R.id.tv_process);
        tv_audio_size = (TextView) findViewById(R.id.tv_audio_size);
        rl_downloading = (RelativeLayout) findViewById(R.id.rl_downloading);
        rl_downloading.setOnTouchListener(this);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.i("ycc", "gwoaogwoclcccc");
                // The audio file is removed right away. The database record is removed through a
                // callback, and on success the owner is told and FmAlbumDao updates the album's
                // downloaded info.
                FileUtil.delete(new File(FileUtil.getAudioPath(fmAudioItemBeens.get(position).getAlbum_id(), fmAudioItemBeens.get(position).getId(), fmAudioItemBeens.get(position).getAudio_url())));

                ScenicZipDao.getInstance().delete("fm", fmAudioItemBeens.get(position).getId(), new ScenicZipDao.IDelete() {
                    @Override
                    public void onSuccess() {
                        iDelete.onSuccess();
                        FmAlbumDao.getInstance().updateDownloadedInfo(fmAudioItemBeens.get(position).getAlbum_id());
                    }
                });

            }
        });
        // The delete button starts just off the right edge of the screen
        WindowManager wm1 = activity.getWindowManager();
        int width = wm1.getDefaultDisplay().getWidth();
        delete_x = width;
        tv_delete.setX(delete_x);

        tv_download_status = (TextView) findViewById(R.id.tv_download_status);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * position must already be valid for fm. Status 2 shows "点击暂停" and any other status shows
     * "点击下载". Progress is formatted to one decimal, so 42.567 shows as "42.6%".
     */
    public void setData(List<FmAudioItemBean> fm) {
        this.fmAudioItemBeens = fm;
        tv_title.setText(fmAudioItemBeens.get(position).getTitle());
        DecimalFormat fnum = new DecimalFormat("0.0");
        tv_audio_size.setText(DataUtil.bToMb(fmAudioItemBeens.get(position).getAudio_size(), " M"));
        XLog.i("ycc","goalalaui5=="+fmAudioItemBeens.get(position).getDownloadStatus());
        String s = fmAudioItemBeens.get(position).getDownloadStatus() == 2 ? "点击暂停" : "点击下载";
        tv_download_status.setText(s);
        String p = fnum.format(fmAudioItemBeens.get(position).getDownloadProcess());
        tv_process.setText(p + "%");
    }

    public TextView getTv_download_status() {
        return tv_download_status;
    }

    /**
     * Used by the owner to apply download events. It follows the same status rule as setData, but
     * shows the progress without the one-decimal format.
     */
    public void setProcess(DownloadEvent downloadEvent) {
        if (downloadEvent.getStatus() == 2) {
            tv_download_status.setText("点击暂停");
        } else {
            tv_download_status.setText("点击下载");
        }
        tv_process.setText(downloadEvent.getProgress() + "%");
    }

    /**
     * Called after this row's record has been deleted.
     */
    public interface IDelete {
        void onSuccess();
    }

    /**
     * Called after a toggle request succeeds and the label has flipped.
     */
    public interface IDownloadChange {
        void onSuccess();
    }
}
