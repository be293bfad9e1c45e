/*
 * Renders one row of the downloaded-albums list and lets the user open or wipe that entry. The row
 * is built for a fixed index, and setData must be given the full list before either click handler
 * fires, because both handlers look up the bean at that index. A bean with a non-empty listen id
 * is treated as a listen folder, otherwise as an album. That choice decides the icon, which audio
 * files are removed and which database rows are cleared. After a confirmed delete the owner is
 * told through UpdateListener so it can reload the list.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.dialog.DialogTwoButton;
import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AlbumDownloadDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FmAlbumDownloadItem extends LinearLayout {
    private Activity activity;

    private TextView tv_title;
    private ImageView iv_image;
    private TextView tv_downloaded_num;
    private TextView tv_downloaded_size;
    private TextView tv_haduse_size;
    private TextView tv_useful_size;
    private ImageView iv_delte;
    private RelativeLayout rl_other;
    /**
     * Holds the whole list shared with the adapter; only the entry at position is ever read.
     */
    private List<FmAlbumDBean> fmAlbumDBean = new ArrayList<>();
    /**
     * Fixed at construction, and setData does not change it, so this view stays tied to the same
     * index for its lifetime.
     */
    private int position;
    private UpdateListener updateListener;

    public FmAlbumDownloadItem(Activity activity, int position) {
        super(activity);
        this.position = position;
        this.activity = activity;
        initView();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_album_download, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_downloaded_num = (TextView) findViewById(R.id.tv_downloaded_num);
        tv_downloaded_size = (TextView) findViewById(R.id.tv_downloaded_size);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_delte = (ImageView) findViewById(R.id.iv_delte);
        iv_delte.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation text embeds the title of the entry at this row's index.
                final DialogTwoButton dialogTwoButton = new DialogTwoButton(activity, "确认删除《" + fmAlbumDBean.get(position).getTitle() + "》里已下载的所有节目吗？", "确认", "取消");
                dialogTwoButton.setDialogInterface(new DialogTwoButton.DialogInterface() {
                    @Override
                    public void confirm() {
                        // Local audio files are deleted first because their paths come from
                        // ScenicZipDao queries, which have to run before the ScenicZipDao delete
                        // call for the same id.
                        FmAlbumDBean cur_bean = fmAlbumDBean.get(position);
                        // A null listen id and an empty one both fall through to album handling,
                        // keyed by album id.
                        if (cur_bean.getListenId() != null && !cur_bean.getListenId().equals("")) {
                            deleteLocalFileListen(cur_bean.getListenId());
                            FmListenDao.getInstance().deleteListen(cur_bean.getListenId());
                            ScenicZipDao.getInstance().deleteListen(cur_bean.getListenId());
                        } else {
                            deleteLocalFileAlbum(cur_bean.getAlbumId());
                            FmAlbumDao.getInstance().deleteAlbum(cur_bean.getAlbumId());
                            ScenicZipDao.getInstance().deleteAlbum(cur_bean.getAlbumId());
                        }

                        dialogTwoButton.dismiss();
                        // The listener is called without a null check, so setUpdateListener has to
                        // be called before the user can confirm.
                        updateListener.onUpdate();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialogTwoButton.show();
            }
        });
        rl_other = (RelativeLayout) findViewById(R.id.ll_other);
        rl_other.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.i("ycc", "gaogwoohoao==" + position);
                // Opens the detail screen with both ids; for plain albums the listen id passed on
                // may be null or empty.
                AlbumDownloadDetailActivity.open(activity, fmAlbumDBean.get(position).getAlbumId(), fmAlbumDBean.get(position).getListenId());
            }
        });
    }

    /**
     * Queries ScenicZipDao for "fm" records with the fixed argument 5 for this album. It parses
     * each record's JSON into an FmAudioItemBean and deletes the file whose path FileUtil builds
     * from that item's album id, item id and audio URL.
     */
    private void deleteLocalFileAlbum(int id) {
        List<ScenicZipInfo> scenicZipInfos = ScenicZipDao.getInstance().queryFileAlbumNoListen("fm", 5, id);
        for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
            FmAudioItemBean fmAudioItemBean = new Gson().fromJson(scenicZipInfo.getJson(), FmAudioItemBean.class);

            File file = new File(FileUtil.getAudioPath(fmAudioItemBean.getAlbum_id(), fmAudioItemBean.getId(), fmAudioItemBean.getAudio_url()));
            FileUtil.delete(file);
        }
    }

    /**
     * Same steps as deleteLocalFileAlbum, but the records are selected by listen id.
     */
    private void deleteLocalFileListen(String listen_id) {
        List<ScenicZipInfo> scenicZipInfos = ScenicZipDao.getInstance().queryFileListen("fm", 5, listen_id);
        for (ScenicZipInfo scenicZipInfo : scenicZipInfos) {
            FmAudioItemBean fmAudioItemBean = new Gson().fromJson(scenicZipInfo.getJson(), FmAudioItemBean.class);

            File file = new File(FileUtil.getAudioPath(fmAudioItemBean.getAlbum_id(), fmAudioItemBean.getId(), fmAudioItemBean.getAudio_url()));
            FileUtil.delete(file);

        }
    }

    /**
     * Stores the list and fills the row from the entry at position, so the list must be longer
     * than position.
     */
    public void setData(List<FmAlbumDBean> beans) {
        this.fmAlbumDBean = beans;
        FmAlbumDBean cur_bean = fmAlbumDBean.get(position);
        tv_title.setText(cur_bean.getTitle());
        tv_downloaded_num.setText("已下载" + cur_bean.getDownloadedNum() + "个节目");
        // The downloaded size is shown as returned, with " M" appended.
        tv_downloaded_size.setText(cur_bean.getDownloadedMb()+ " M");

        // Listen folders get a fixed folder icon. Albums load their image URL, and a null URL
        // leaves whatever image the view already showed.
        if (cur_bean.getListenId() != null && !cur_bean.getListenId().equals("")) {
            iv_image.setImageResource(R.mipmap.icon_folder_listen);
        } else {
            if (cur_bean.getImage() != null) {
                ImageLoader.getInstance().displayImage(cur_bean.getImage(), iv_image, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
            }

        }
    }

    /**
     * Callback fired after a confirmed delete has cleared files and records.
     */
    public interface UpdateListener {
        void onUpdate();
    }
}
