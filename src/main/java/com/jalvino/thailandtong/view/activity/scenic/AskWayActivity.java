/*
 * Shows a scenic passed as the "scenicBean" extra as a card for asking directions: its name and
 * address, the local-language versions, a road card and map image, the traffic line and a playable
 * road audio. fillUI runs once from onCreate and also stores the audio URL in roadAudio.
 * playRoadAudio then drives one lazily built MediaPlayer through the fields mediaPlayer and
 * audioPrepared, and onDestroy releases it. Without the extra the screen keeps its layout
 * defaults, and tapping play only toasts that there is no audio.
 */
package com.jalvino.thailandtong.view.activity.scenic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicInfoBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;

/**
 * "Ask the way": the scenic's name and address in the local language with its road card, to
 * show (or play) to a driver or passer-by.
 */
public class AskWayActivity extends BaseActivity implements View.OnClickListener {

    private ScenicDetailBean scenicBean;
    private MediaPlayer mediaPlayer;
    private String roadAudio;
    /**
     * Becomes true only in onPrepared. Until then taps on the play row are ignored, so start and
     * pause are never called on a player that is still preparing.
     */
    private boolean audioPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_way);
        scenicBean = (ScenicDetailBean) getIntent().getSerializableExtra("scenicBean");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_ask_way_title);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.ll_play_road).setOnClickListener(this);
        if (scenicBean != null) {
            fillUI();
        }
    }

    private void fillUI() {
        // An in_china value of "1" hides the local-language name and address. Otherwise the Thai
        // fields are shown, falling back to the English ones when the Thai text is empty.
        boolean inChina = "1".equals(scenicBean.getIn_china());
        String localName = !TextUtils.isEmpty(scenicBean.getTh_name()) ? scenicBean.getTh_name() : scenicBean.getEn_name();
        String localAddress = !TextUtils.isEmpty(scenicBean.getTh_address()) ? scenicBean.getTh_address() : scenicBean.getEn_address();
        ((TextView) findViewById(R.id.tv_name)).setText(scenicBean.getName());
        ((TextView) findViewById(R.id.tv_address)).setText(scenicBean.getAddress());
        TextView tv_local_name = (TextView) findViewById(R.id.tv_local_name);
        TextView tv_local_address = (TextView) findViewById(R.id.tv_local_address);
        if (inChina) {
            tv_local_name.setVisibility(View.GONE);
            tv_local_address.setVisibility(View.GONE);
        } else {
            tv_local_name.setText(localName);
            tv_local_address.setText(localAddress);
        }
        ScenicInfoBean info = scenicBean.getInfo();
        ImageView iv_road_card = (ImageView) findViewById(R.id.iv_road_card);
        ImageView iv_road_map = (ImageView) findViewById(R.id.iv_road_map);
        // The road card image prefers info's road_card_pic and falls back to the scenic's
        // intro_pic_id; with neither, the image view is hidden. The map image below has no
        // fallback.
        String card = info != null && !TextUtils.isEmpty(info.getRoad_card_pic()) ? info.getRoad_card_pic() : scenicBean.getIntro_pic_id();
        if (!TextUtils.isEmpty(card)) {
            ImageLoader.getInstance().displayImage(card, iv_road_card, DisplayImageOption.getRectangleImageOptions());
        } else {
            iv_road_card.setVisibility(View.GONE);
        }
        if (info != null && !TextUtils.isEmpty(info.getRoad_card_map_pic())) {
            ImageLoader.getInstance().displayImage(info.getRoad_card_map_pic(), iv_road_map, DisplayImageOption.getRectangleImageOptions());
        } else {
            iv_road_map.setVisibility(View.GONE);
        }
        // roadAudio is set only when info exists, so a scenic without info leaves it null and the
        // play row only shows the no-audio toast.
        if (info != null) {
            roadAudio = info.getRoad_audio_id();
            ((TextView) findViewById(R.id.tv_traffic)).setText(info.getTraffic_line());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.ll_play_road:
                playRoadAudio();
                break;
        }
    }

    /**
     * On the first tap this builds the player, points it at roadAudio and prepares it
     * asynchronously; playback starts in onPrepared. Once the player is prepared, later taps
     * toggle between pause and start.
     */
    private void playRoadAudio() {
        if (TextUtils.isEmpty(roadAudio)) {
            ToastUtil.showLongToast(this, R.string.home_ask_way_no_audio);
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(roadAudio);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        audioPrepared = true;
                        mp.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        XLog.e("ycc", "road audio failed==" + what + "," + extra);
                        ToastUtil.showLongToast(AskWayActivity.this, R.string.home_ask_way_no_audio);
                        // The failed player is released. The field is cleared only if it still
                        // holds this same player, so the next tap builds a new one. Returning true
                        // marks the error as handled.
                        mp.release();
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                            audioPrepared = false;
                        }
                        return true;
                    }
                });
                mediaPlayer.prepareAsync();
                return;
            }
            if (!audioPrepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            XLog.e("ycc", "road audio failed==" + e.getMessage());
            ToastUtil.showLongToast(this, R.string.home_ask_way_no_audio);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on exit so playback and its resources do not outlive the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
