/*
 * Renders one row of an audio list, with play/stop control, title, duration, size, play count and
 * download or delete actions. setData binds the row to one entry of a shared bean list, then
 * setViewByType chooses which action icon shows for the open type and download status. Click
 * handlers read the bean at the stored position when they fire, and keep a local play flag that
 * matches the icon. dealAudioEvent and dealDownloadEvent let the owner push playback and download
 * events so the icons follow real state. Callers may register delete and update listeners and, for
 * listen lists, a listen id.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.DataUtil;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.EventMsg;
import com.bratetra.basecomponet.download.database.FmAlbumDao;
import com.bratetra.basecomponet.download.database.FmListenDao;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FmAudioListItem extends LinearLayout {
    private TextView tv_title;
    private TextView tv_play_num;
    private LinearLayout ll_content;
    private ImageView iv_image;

    private Activity activity;

    private ImageView iv_size;
    private TextView tv_album_time;
    private TextView tv_album_size;
    private ImageView iv_download;
    private GifView iv_downloading;
    private ImageView iv_downloaded;
    private ImageView iv_delete;
    private ImageView iv_play_status;

    /**
     * This is the adapter's list, not a copy. Every handler reads the entry at position when it
     * runs, so it sees the latest setData binding.
     */
    private List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();

    /**
     * Play toggle: 0 shows the play icon and the next tap sends "play"; 1 shows the stop icon and
     * the next tap sends "stop".
     */
    private int play_btn_status = 0;
    private UpdateListener updateListener;
    private DeleteListener deleteListener;
    /**
     * Set by setViewByType. The content click reads it to pick the downloaded or online play list.
     */
    private String openType;
    /**
     * Used only by the downloaded_listen delete path to refresh listen records, so it must be set
     * before that delete button is tapped.
     */
    String listenId;

    /**
     * Id of the bound audio. It is 0 until setData runs, and both play and content clicks do
     * nothing while it is not positive.
     */
    private int audioId = 0;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    private int position;
    private String type;

    public FmAudioListItem(Activity context) {
        super(context);
        activity = context;

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_fm_audio_list, this, true);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_album_size = (TextView) findViewById(R.id.tv_album_size);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_size = (ImageView) findViewById(R.id.iv_size);
        iv_downloading = (GifView) findViewById(R.id.iv_downloading);
        // The in-progress icon is an animated resource; tapping it only shows a toast.
        iv_downloading.setMovieResource(R.mipmap.iv_fm_downloading);
        iv_downloading.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLongToast(activity,"正在下载中");
            }
        });
        iv_downloaded = (ImageView) findViewById(R.id.iv_downloaded);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_album_time = (TextView) findViewById(R.id.tv_album_time);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_play_status = (ImageView) findViewById(R.id.iv_play_status);
        iv_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioId > 0) {
                    String btn_status = "stop";
                    // Example: a first tap with status 0 sends "play", stores 1 and swaps to the
                    // stop icon; the next tap sends "stop" and returns to 0. The icon changes
                    // before the player call, and dealAudioEvent later updates it from playback
                    // events.
                    if (play_btn_status == 0) {
                        btn_status = "play";
                        play_btn_status = 1;
                        iv_play_status.setBackgroundResource(R.mipmap.play_current_audio_stop);
                    } else if (play_btn_status == 1) {
                        play_btn_status = 0;
                        iv_play_status.setBackgroundResource(R.mipmap.play_current_audio);
                    }
                    // The item's first image URL, if it has one, is passed as the cover.
                    String coverUrl = "";
                    if (fmAudioItemBeens.get(position).getImgs() != null && fmAudioItemBeens.get(position).getImgs().size() > 0) {
                        coverUrl = fmAudioItemBeens.get(position).getImgs().get(0).getImg_url();
                    }
                    AudioPlayManager.play(activity, btn_status, 5, fmAudioItemBeens.get(position).getAlbum_id()
                            , 5, 5, audioId, "", "", "", coverUrl, fmAudioItemBeens.get(position).getAudio_url(), AudioPlayManager.FMAUDIO_TYPE);
                }
            }
        });

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioId > 0) {
                    String type = AudioDetailActivity.PLAY_LIST_ONLINE;
                    // Both downloaded open types open the detail screen with the downloaded play
                    // list; every other open type uses the online list.
                    if (openType.equals("downloaded") || openType.equals("downloaded_listen")) {
                        type = AudioDetailActivity.PLAY_LIST_DOWNLOADED;
                    }
                    XLog.i("ycc", "gowogavivi==" + type);
                    AudioDetailActivity.open(activity, audioId, fmAudioItemBeens.get(position).getAlbum_id(), AudioDetailActivity.ACTION_START, type);
                }
            }
        });
        iv_downloaded.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            ToastUtil.showLongToast(activity,"已下载");
            }
        });
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE and applies it to the size icon
     * and size text together.
     */
    public void setSizeVisible(int visible) {
        iv_size.setVisibility(visible);
        tv_album_size.setVisibility(visible);
    }

    private void setViewByType(String type) {
        // All four action icons are hidden first, so a reused row never keeps icons from its
        // previous type or status. Each branch then shows at most one of them.
        iv_delete.setVisibility(GONE);
        iv_download.setVisibility(GONE);
        iv_downloading.setVisibility(GONE);
        iv_downloaded.setVisibility(GONE);
        openType = type;
        if (type.equals("downloaded")) {
            iv_delete.setVisibility(VISIBLE);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion order: remove the audio file, post a delete message for "fm", then
                    // delete the database record. The delete listener and the album's downloaded
                    // info are refreshed only after the record delete reports success.
                    FileUtil.delete(new File(FileUtil.getAudioPath(fmAudioItemBeens.get(position).getAlbum_id(), fmAudioItemBeens.get(position).getId(), fmAudioItemBeens.get(position).getAudio_url())));
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.onDownloadDelete("fm");
                    ScenicZipDao.getInstance().delete("fm", fmAudioItemBeens.get(position).getId(), new ScenicZipDao.IDelete() {
                        @Override
                        public void onSuccess() {
                            if (deleteListener != null) {
                                deleteListener.onDelete();
                            }
                            FmAlbumDao.getInstance().updateDownloadedInfo(fmAudioItemBeens.get(position).getAlbum_id());
                        }
                    });

                }
            });
        } else if (type.equals("downloaded_listen")) {
            iv_delete.setVisibility(VISIBLE);
            iv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtil.delete(new File(FileUtil.getAudioPath(fmAudioItemBeens.get(position).getAlbum_id(), fmAudioItemBeens.get(position).getId(), fmAudioItemBeens.get(position).getAudio_url())));
                    EventMsg eventMsg = new EventMsg();
                    eventMsg.onDownloadDelete("fm");
                    ScenicZipDao.getInstance().delete("fm", fmAudioItemBeens.get(position).getId(), new ScenicZipDao.IDelete() {
                        @Override
                        public void onSuccess() {
                            if (deleteListener != null) {
                                deleteListener.onDelete();
                            }
                            // Same steps as the downloaded case, but the refresh targets the
                            // listen record named by listenId instead of the album.
                            FmListenDao.getInstance().updateDownloadedInfo(listenId);
                        }
                    });

                }
            });
        } else if (type.equals("download")) {
            if (position == 0) {
                XLog.i("ycc", "Gwoddkds==" + fmAudioItemBeens.get(position).getDownloadStatus());
            }
            // Status 3 or 4 shows the download button, 2 shows the in-progress animation and 5
            // shows the downloaded icon; any other status leaves all four hidden.
            if (fmAudioItemBeens.get(position).getDownloadStatus() == 4 || fmAudioItemBeens.get(position).getDownloadStatus() == 3) {
                iv_download.setVisibility(VISIBLE);
                iv_download.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection only a toast is shown and the button stays. Otherwise
                        // the bean is queued through DownloadService, the button is swapped for
                        // the in-progress animation, and the update listener is told.
                        if (!NetUtils.isConnected()) {
                            ToastUtil.showLongToast(activity, "网络不可用,请检查您的网络设置");
                        } else {
                            DownloadService.downloadFile(activity, "download", "fm", fmAudioItemBeens.get(position), "节目已添加到下载队列", null, null);
                            iv_download.setVisibility(GONE);
                            iv_downloading.setVisibility(VISIBLE);
                            if (updateListener != null) {
                                updateListener.onUpdate();
                            }
                        }
                    }
                });
            } else if (fmAudioItemBeens.get(position).getDownloadStatus() == 2) {
                iv_downloading.setVisibility(VISIBLE);
            } else if (fmAudioItemBeens.get(position).getDownloadStatus() == 5) {
                iv_downloaded.setVisibility(VISIBLE);
            }
        }
    }

    public void setData(String type, int position, List<FmAudioItemBean> listenItemBeans) {
        this.position = position;
        this.fmAudioItemBeens = listenItemBeans;
        // The play state is reset only when the row is bound to a different audio id, so rebinding
        // the same item keeps its play or stop icon.
        if (fmAudioItemBeens.get(position).getId() != audioId) {
            play_btn_status = 0;
            iv_play_status.setBackgroundResource(R.mipmap.play_current_audio);
        }
        audioId = fmAudioItemBeens.get(position).getId();
        tv_title.setText(fmAudioItemBeens.get(position).getTitle());
        tv_album_time.setText(fmAudioItemBeens.get(position).getDuration());
        tv_album_time.setText(fmAudioItemBeens.get(position).getDuration());
        tv_album_time.setText(fmAudioItemBeens.get(position).getDuration());
        tv_album_size.setText(DataUtil.bToMb(fmAudioItemBeens.get(position).getAudio_size(), " M"));

        // Only the first image is shown, with circular display options; with no images the
        // previous drawable stays.
        if (fmAudioItemBeens.get(position).getImgs() != null && fmAudioItemBeens.get(position).getImgs().size() > 0) {
            ImageLoader.getInstance().displayImage(fmAudioItemBeens.get(position).getImgs().get(0).getImg_url(), iv_image, DisplayImageOption.getCircleImageOptions());
        }
        // This call comes after position, the list and audioId are set, because its branches and
        // the listeners it installs read the bound bean.
        setViewByType(type);
        tv_play_num.setText(fmAudioItemBeens.get(position).getClicks());
    }

    /**
     * 处理播放事件
     */
    public void dealAudioEvent(AudioEvent audioEvent) {
        // A row that was the previous broadcast goes back to the play icon first. If the event's
        // current broadcast is also this row, its code then sets the final state, so the
        // current-broadcast result wins.
        if (audioEvent.getExplainAudioBean().getPreAudioBroadcastId() == audioId) {
            play_btn_status = 0;
            iv_play_status.setBackgroundResource(R.mipmap.play_current_audio);
        }
        if (audioEvent.getExplainAudioBean().getBroadcastId() == audioId) {
            // Playing shows the stop icon, and pause or end shows the play icon; other codes leave
            // the state unchanged.
            if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {
                play_btn_status = 1;
                iv_play_status.setBackgroundResource(R.mipmap.play_current_audio_stop);
            }
            if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE
                    || audioEvent.getCode() == AudioEvent.PLAY_END) {
                play_btn_status = 0;
                iv_play_status.setBackgroundResource(R.mipmap.play_current_audio);
            }
        }
    }

    /**
     * 处理下载事件
     */
    public void dealDownloadEvent(DownloadEvent downloadEvent) {
        // Only status 5 is handled: it hides the download and in-progress icons and shows the
        // downloaded one. Any other status changes nothing.
        if (downloadEvent.getStatus() == 5) {
            iv_downloading.setVisibility(GONE);
            iv_download.setVisibility(GONE);
            iv_downloaded.setVisibility(VISIBLE);
        }
    }

    /**
     * Called only after a downloaded item's database record delete reports success.
     */
    public interface DeleteListener {
        void onDelete();
    }

    /**
     * Called after a download has been queued from this row's download button.
     */
    public interface UpdateListener {
        void onUpdate();
    }

    public String getListenId() {
        return listenId;
    }

    public void setListenId(String listenId) {
        this.listenId = listenId;
    }
}
