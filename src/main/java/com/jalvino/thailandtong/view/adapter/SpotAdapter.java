/*
 * Binds a list of broadcast points into rows that show a thumbnail, a lock mask, a must-listen
 * badge, the name, the intro and a play count, and wires each row's play button to audio playback.
 * The ids, the scenic name and the scenic detail held here come from the constructor or setters
 * and feed every play request made from a row. A click either toggles playback of that single
 * point or, when continuous play is on for the parent id, starts a scenic audio list from the
 * tapped point onward.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 景点
 **/
public class SpotAdapter extends BaseAdapter {

    /**
     * Backing list read by getCount, getItem and getView; setmSearchList swaps it without calling
     * notifyDataSetChanged, so the caller must refresh the list view afterwards.
     */
    private ArrayList<BroadCastPointBean> mSearchList = new ArrayList<BroadCastPointBean>();

    private Activity activity;
    /**
     * These ids and the scenic name are read from the fields when a row is clicked, not when it is
     * bound, so later setter calls affect clicks on rows already shown.
     */
    private int countryId;
    private int parentId;
    private int buildingId;
    private String scenicName;

    /**
     * Source of the scenic audio list built in continuous-play mode; set only by the two-argument
     * constructor or setScenicDetailBean.
     */
    private ScenicDetailBean scenicDetailBean;

    public SpotAdapter(Activity activity) {
        this.activity = activity;
    }

    public SpotAdapter(Activity activity, ScenicDetailBean scenicDetailBean) {
        this.activity = activity;
        this.scenicDetailBean = scenicDetailBean;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    /**
     * Hands out the live list itself, so edits made through it change what the adapter shows.
     */
    public ArrayList<BroadCastPointBean> getmSearchList() {
        return mSearchList;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getScenicName() {
        return scenicName;
    }

    public void setScenicName(String scenicName) {
        this.scenicName = scenicName;
    }

    public void setmSearchList(ArrayList<BroadCastPointBean> mSearchList) {
        this.mSearchList = mSearchList;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public int getCount() {
        return mSearchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSearchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's hashCode, so it is only as stable as
        // BroadCastPointBean.hashCode is.
        return mSearchList.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SpotAdapter.ViewHolder holder;
        // Child views are looked up once per inflated row and cached in its tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            holder = new SpotAdapter.ViewHolder();
            // Inflated with a null parent, so the item root's layout_* attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_scenic_spots, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.lock = (ImageView) convertView.findViewById(R.id.iv_lock);
            holder.mask = (ImageView) convertView.findViewById(R.id.iv_mask);
            holder.title = (TextView) convertView.findViewById(R.id.tv_spot_title);
            holder.discription = (TextView) convertView.findViewById(R.id.tv_spot_content);
            holder.collectCount = (TextView) convertView.findViewById(R.id.tv_spot_col_num);
            holder.playCount = (TextView) convertView.findViewById(R.id.tv_spot_play_num);
            holder.audioPlayer = (AudioPlayButton) convertView.findViewById(R.id.iv_spot_play);
            holder.tvMustListen = (TextView) convertView.findViewById(R.id.tv_must_listen);
            convertView.setTag(holder);
        } else {
            holder = (SpotAdapter.ViewHolder) convertView.getTag();
        }

        final BroadCastPointBean broadCastPoint = mSearchList.get(position);
        ImageLoader.getInstance().displayImage(broadCastPoint.getIcon_url(), holder.thumbnail, DisplayImageOption.getSquareImageOptions());

        //显示锁图标
        if (broadCastPoint.isLock()) {
            // Both branches set visibility because a recycled row may still show the previous
            // item's lock state.
            holder.lock.setVisibility(View.VISIBLE);
            holder.mask.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
            holder.mask.setVisibility(View.GONE);
        }

        //设置必听标志
        if (broadCastPoint.isMustLis()) {
            holder.tvMustListen.setVisibility(View.VISIBLE);
        } else {
            holder.tvMustListen.setVisibility(View.GONE);
        }

        //设置标题
        holder.title.setText(broadCastPoint.getName());
        //设置讲解词
        holder.discription.setText(broadCastPoint.getIntro());

        //设置播放数量
        if (broadCastPoint.getAudios().size() > 0) {
            // The play count comes from the first audio only; a point with no audios shows "0".
            holder.playCount.setText(broadCastPoint.getAudios().get(0).getAudio_count());
        } else {
            holder.playCount.setText(String.valueOf(0));
        }
        // The button is re-initialised on every bind and its tag overwritten, so a recycled button
        // carries the current point's id.
        holder.audioPlayer.initPlaying(3, broadCastPoint.getIcon_url());
        holder.audioPlayer.setTag(broadCastPoint.getId());

        //监听播放图标
        holder.audioPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The continuous-play preference is looked up per parentId; when it is off the tap
                // just toggles this single point.
                if (!SPUtil.getContinuouslyPlay(activity, parentId)) {
                    AudioPlayManager.play(activity, "toggle", countryId, parentId, buildingId, scenicName, broadCastPoint);
                } else {
                    //如果播放器里的URL和当前景点的音频URL一致，切换当前景点的播放状态
                    if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.getUrl() != null &&
                            broadCastPoint.getAudios().size() > 0 && AudioService.mMediaPlayer.getUrl().equals(broadCastPoint.getAudios().get(0).getAudio_url()))
                        AudioPlayManager.play(activity, "toggle", countryId, parentId, buildingId, scenicName, broadCastPoint, true);
                    //否则从当前景点开始连续播放景区的音频列表
                    else {
                        // Continuous play: build the scenic list, then drop entries from the front
                        // until this point's audio is reached, e.g. [A, B, C, D] tapped on C
                        // becomes [C, D] and plays from C; if no entry matches, every entry is
                        // removed and nothing plays.
                        int broadcastId = broadCastPoint.getId();
                        ArrayList<ExplainAudioBean> audilList = new ArrayList<>();

                        audilList.addAll(AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId));

                        // The iterator's own remove is used so entries can be dropped while
                        // walking the list.
                        for (Iterator<ExplainAudioBean> iter = audilList.iterator(); iter.hasNext(); ) {
                            ExplainAudioBean explainAudioBean = iter.next();
                            if (explainAudioBean.getBroadcastId() == broadcastId) {
                                AudioPlayManager.playScenicAudioList(activity, audilList);
                                break;
                            } else {
                                iter.remove();
                            }
                        }
                    }


                }
            }
        });
        return convertView;
    }

    public ScenicDetailBean getScenicDetailBean() {
        return scenicDetailBean;
    }

    public void setScenicDetailBean(ScenicDetailBean scenicDetailBean) {
        this.scenicDetailBean = scenicDetailBean;
    }

    /**
     * Row views cached in the convertView tag.
     */
    class ViewHolder {
        public ImageView lock;
        public ImageView thumbnail;
        public ImageView mask;
        public TextView tvMustListen;
        public TextView title;

        public TextView discription;
        public TextView collectCount;

        public TextView playCount;
        public AudioPlayButton audioPlayer;
    }

}
