/*
 * Binds one scenic record to an inflated list row showing the picture, a bilingual title cut to a
 * length budget, an area line, a price or free panel, tag chips, a spot count and a listen count.
 * setData stores the record in a field and in view tags, and the click handlers read it back from
 * there, so it must run before any click. Tapping the picture opens the museum or intro screen and
 * pushes the record onto a recent-click history of at most 20 entries kept in SharedPreference.
 * The cart icon adds the record to the cart when the user is logged in and otherwise sends them to
 * login. Only the Activity-and-boolean constructor subscribes to audio events, and it keeps the
 * play button in step with the shared player.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.AddCartResponse;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.CateBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.audio.AudioUtil;
import com.jalvino.thailandtong.presenter.user.CartListener;
import com.jalvino.thailandtong.presenter.user.CartManager;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.view.activity.base.ScenicIntroActivity;
import com.jalvino.thailandtong.view.activity.discover.WherePlayActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.util.ArrayList;
import java.util.List;

public class ScenicItemLinearLayout extends LinearLayout implements View.OnClickListener {

    private ImageView ivScenicPic;

    private TextView tvScenicName;

    private LinearLayout tagLl;

    private TextView tv_scenic_mark;

    private TextView tv_play_num;

    private TextView tv_scenic_address;

    /**
     * Record from the last setData call; the cart click and the audio event listener read it from
     * here.
     */
    private ActivateScenicBean briefScenicBean;

    public ImageView addCartIv;

    private LinearLayout ll_scenic_youwant_togo;
    private CartManager cartManager;

    /**
     * Refilled on each setData from the record's categories; it exists only to hold them while tag
     * chips are built.
     */
    private List<CateBean> cates = new ArrayList<>();

    private AudioPlayButton audioPlayButton;
    private Activity activity;

    MyDataManager myDataManager;

    /**
     * 是否是上边推荐的
     */
    private boolean isRecommend;

    RelativeLayout layout_status;

    public TextView statusTv;

    public LinearLayout llwrap;

    LinearLayout pay_num_layout;


    LinearLayout recommend_header_view;

    private TextView tv_listen_count;

    /**
     * The activity must be a BaseActivity, because it is cast to one to register the event
     * listener. This is the only constructor that sets isRecommend or listens for audio events.
     */
    public ScenicItemLinearLayout(Activity c, boolean isRecommend) {
        super(c);
        this.activity = c;
        myDataManager = new MyDataManager(activity);
        BaseActivity ba = (BaseActivity) activity;
        ba.addEventBusListener(new BaseActivity.EventBusListener() {
            @Override
            public void onEvent(Object event) {
                // Every event passed to this listener is cast to AudioEvent.
                AudioEvent audioEvent = (AudioEvent) event;
                if (audioPlayButton != null) {
                    if (AudioService.mMediaPlayer != null) {
                        // Real progress is shown only when the shared player's scenic id and spot
                        // id both equal this row's id. Otherwise the button is reset to paused at
                        // position 0 of 1.
                        if (AudioService.mMediaPlayer.getScenic_id() == briefScenicBean.getId() && AudioService.mMediaPlayer.getSpot_id() == briefScenicBean.getId()) {
                            audioPlayButton.update(audioEvent.getCode(), AudioService.mMediaPlayer.getImage_url(), AudioService.mMediaPlayer.getCurrentPosition(), AudioService.mMediaPlayer.getDuration());
                        } else {
                            audioPlayButton.update(AudioEvent.PLAY_PAUSE, AudioService.mMediaPlayer.getImage_url(), 0, 1);
                        }
                    }
                }
            }
        });

        this.isRecommend = isRecommend;
        initView();
    }

    /**
     * Both Context constructors cast the context to Activity, so they need an Activity context,
     * and they register no audio listener.
     */
    public ScenicItemLinearLayout(Context context) {
        super(context);
        this.activity = (Activity) context;
        myDataManager = new MyDataManager(activity);
        initView();
    }

    public ScenicItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        myDataManager = new MyDataManager(activity);
        initView();
    }

    /**
     * 显示想去哪里玩入口
     */
    public void showWheretogo() {
        ll_scenic_youwant_togo.setVisibility(VISIBLE);
    }

    /**
     * 隐藏想去哪里玩入口
     */
    public void hideWheretogo() {
        ll_scenic_youwant_togo.setVisibility(GONE);
    }

    /**
     * Builds the cart manager, inflates the row into this layout and wires the click handlers. It
     * runs once from each constructor, before any setData.
     */
    private void initView() {
        cartManager = new CartManager(activity, new CartListener() {
            @Override
            public void onAddSuccess(AddCartResponse addCartBean) {
                // The toast and the refresh of the cart and message badges happen only when the
                // response carries a non-null result.
                if (addCartBean.getResult() != null) {
                    ToastUtil.showLongToast(activity, R.string.add_cart_success);
                    //更新购物车和历史消息角标的数量
                    EventManager.updateMineNum();
                }
            }
        });
        LayoutInflater.from(activity).inflate(R.layout.item_recommend, this, true);
        setBackgroundResource(R.color.white);
        tv_listen_count = (TextView) findViewById(R.id.tv_listen_count);
        recommend_header_view = (LinearLayout) findViewById(R.id.recommend_header_view);
        llwrap = (LinearLayout) findViewById(R.id.llwrap);

        audioPlayButton = ((AudioPlayButton) findViewById(R.id.player_item));
        audioPlayButton.initPlaying(1, "");

        ivScenicPic = (ImageView) findViewById(R.id.iv_scenic);
        tvScenicName = (TextView) findViewById(R.id.tv_scenic_name);
        tv_scenic_address = (TextView) findViewById(R.id.tv_scenic_address);
        tagLl = (LinearLayout) findViewById(R.id.ll_tag);
        tv_scenic_mark = (TextView) findViewById(R.id.tv_scenic_mark);
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);

        addCartIv = (ImageView) findViewById(R.id.iv_add_cart);

        ll_scenic_youwant_togo = (LinearLayout) findViewById(R.id.ll_scenic_youwant_togo);
        ll_scenic_youwant_togo.setOnClickListener(this);
        statusTv = (TextView) findViewById(R.id.tv_status);
        // The record comes from the view tag that setData sets, so a click before setData has no
        // record to open.
        ivScenicPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivateScenicBean activateScenicBean = (ActivateScenicBean) view.getTag();

                    // A museum-online flag of "1" opens the museum screen. Every other record,
                    // simple or not, opens the same intro screen.
                    if (activateScenicBean.getIs_museum_online() != null && activateScenicBean.getIs_museum_online().equals("1")) {//   判断是否是本地博物馆
                        MuseumActivity.open(activity, "" + activateScenicBean.getId());
                    } else if (activateScenicBean.getIs_simple_scenic() == 1) { //  判断是否是简约版
                        ScenicIntroActivity.open(activity, "" + activateScenicBean.getId());
                    } else { // 判断是否是自动导览    极简导览   详情介绍导览 用的事一个详情
                        ScenicIntroActivity.open(activity, "" + activateScenicBean.getId());
                    }


                //存储历史点击记录
                recordHistory(activateScenicBean);
            }
        });
        // Reads the briefScenicBean field, not a view tag, so it adds whichever record was bound
        // last.
        addCartIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //添加购物车
                if (SmuserManager.isLogin()) {
                    String accessToken = EncryptionManager.getAccessToken();
                    cartManager.addCart(accessToken, briefScenicBean.getId() + "");
                } else {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    //到登录页进行登录
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
        pay_num_layout = (LinearLayout) findViewById(R.id.pay_num_layout);
        layout_status = (RelativeLayout) findViewById(R.id.layout_status);
    }

    /**
     * Re-binding the same view replaces the tag chips, because they are cleared first. The area
     * line and click listeners are not reset, so they can keep values from an earlier record.
     */
    public void setData(ActivateScenicBean briefScenicBean) {
        this.briefScenicBean = briefScenicBean;

        // A null picture id becomes an empty URL, so the loader still gets called with a non-null
        // string.
        String imgUrl =  "";
        if (briefScenicBean.getIntro_pic_id() != null) {
            imgUrl = briefScenicBean.getIntro_pic_id();
        }

        MainImageLoader.displayImageViewRound_dp3(activity, imgUrl, ivScenicPic, 3);

        String name = briefScenicBean.getName() + " " + briefScenicBean.getEn_name();
        int zhLen = briefScenicBean.getName().length();
        int enLen = briefScenicBean.getEn_name().length();
        // English characters count as half a Chinese character. For example, a 10-character name
        // and a 20-character English name give 10 + 10 = 20, which meets the 18 limit.
        int len = zhLen + enLen / 2;
        int textLen = 18;
        if (len >= textLen) {
            name = briefScenicBean.getName();
            // In that example 10 < 18, so the English part is cut to (18 - 10) * 2 = 16 characters
            // and "..." is added. If the Chinese name alone reaches 18, only the Chinese name is
            // shown.
            if (zhLen < textLen) {
                // The space is skipped after a name ending in a full-width closing parenthesis.
                if (!briefScenicBean.getName().endsWith("）")) {
                    name += " ";
                }
                name += briefScenicBean.getEn_name().substring(0, (textLen - zhLen) * 2) + "...";
            }
        }

        tvScenicName.setText(name);

        // The address is set only when there are at least two areas, written as "first·second".
        // With zero or one area the view keeps whatever text it already had.
        if (briefScenicBean.getAreas() != null && briefScenicBean.getAreas().size() > 1) {
            tv_scenic_address.setText(briefScenicBean.getAreas().get(0).getName() + "·" + briefScenicBean.getAreas().get(1).getName());
        }
        //面板需要隐藏
        if (FileUtil.checkFile(briefScenicBean.getId())) {
            addCartIv.setVisibility(GONE);
            pay_num_layout.setVisibility(GONE);
            //已下载不显示 缓存中是否有数据
        }else if (myDataManager.hasPayScenic_cacheData("" + briefScenicBean.getId())) {
            addCartIv.setVisibility(GONE);
            if (FileUtil.checkFile(briefScenicBean.getId())) {
            }
            pay_num_layout.setVisibility(GONE);
        } else {
            //面板需要显示
            addCartIv.setVisibility(GONE);
            pay_num_layout.setVisibility(VISIBLE);
        }

        //根据价格设定显示样式
        String price = briefScenicBean.getPrice();
        // The price must be numeric text. Any value that parses to zero, such as "0" or "0.00",
        // shows the free label and forces the panel visible, even if the branch above hid it.
        if (price != null) {
            float floatPrice = Float.parseFloat(price);
            tv_play_num.setText("¥ " + price + "/份");
            if (floatPrice == 0) {
                addCartIv.setVisibility(GONE);

                tv_play_num.setText(" 免  费");
                pay_num_layout.setVisibility(VISIBLE);
            }
        }

        // Clearing first keeps chips from piling up when a recycled row is bound again.
        tagLl.removeAllViews();

        // Chips are added in this order: the guide-mode chip (only when the museum flag is not
        // "1"), then one chip per non-null category, then the AI chip.
        if (briefScenicBean.getIs_museum() == null || !briefScenicBean.getIs_museum().equals("1")) {
            // A map type of 1 or an auto-navigation flag of 1 selects the auto-guide label.
            // Anything else gets the manual label.
            if (briefScenicBean.getMap_type() == 1 || briefScenicBean.getIs_auto_nav() == 1) {
                //自动讲解 绿色显示
                setTextView("自动导览", tagLl);
            } else {
                //手动讲解 绿色显示
                setTextView("手动点读", tagLl);
            }
        }

        if (briefScenicBean.getCate() != null && briefScenicBean.getCate().size() > 0) {
            cates.clear();
            cates.addAll(briefScenicBean.getCate());

            XLog.i("ycc", "CCCBBNN==aa00");

            if (cates != null && cates.size() > 0) {

                for (CateBean tag : cates) {
                    if (tag != null) {
                        XLog.i("ycc", "CCCBBNN==" + tag.getName());
                        setTextView(tag.getName(), tagLl);
                    }
                }
            }
        }

        if (briefScenicBean.getIs_ai_available().equals("1")) {
            setTextView("AI导览", tagLl);
        }

        if (briefScenicBean.getSpots_count() != 0) {
            tv_scenic_mark.setVisibility(VISIBLE);
            tv_scenic_mark.setText(briefScenicBean.getSpots_count() + "个讲解点");
        } else {
            tv_scenic_mark.setVisibility(GONE);

        }

        // The picture and the play button carry the record as their tag. The click handlers cast
        // the tag back, which avoids relying on the field at click time.
        ivScenicPic.setTag(briefScenicBean);
        audioPlayButton.setTag(briefScenicBean);
        audioPlayButton.update(AudioEvent.PLAY_PAUSE, "", 0, 1);

        // When a listener is set before this call, it replaces the picture click handler from
        // initView. That tap then neither opens a screen nor records history.
        if (listener != null) {
            ivScenicPic.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick();
                }
            });
        }
        // Any exception while showing the listen count is swallowed, so the rest of the bind
        // stands. A count of zero hides the view.
        try {
            if (briefScenicBean.getListen_count() != 0) {
                tv_listen_count.setVisibility(VISIBLE);
                tv_listen_count.setText("" + briefScenicBean.getListen_count());
            } else {
                tv_listen_count.setVisibility(GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 添加标签
     *
     * @param str 显示文字
     */
    private void setTextView(String str, ViewGroup viewGroup) {
        // One unit equals 3 dp in pixels. The chip gets a left margin of 6 dp, side padding of 3
        // dp and a bottom padding of a third of a unit. For example, at 9 px per unit the bottom
        // padding is 3 px.
        int cache = DisplayUtil.dip2px(activity, 3);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(cache * 2, 0, 0, 0);
        TextView textview = new TextView(activity);
        textview.setLayoutParams(params);
        textview.setText(str);
        // The single-argument setTextSize uses scaled pixels, so the chip text follows the user's
        // font scale.
        textview.setTextSize(9);
        textview.setSingleLine(true);

        //绿 绿底
        textview.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        textview.setBackgroundResource(R.drawable.bg_text_green2);

        textview.setPadding(cache, 0, cache, cache / 3);
        viewGroup.addView(textview);
    }


    /**
     * Handles the play-button id and the where-to-go entry. For the play button, the record comes
     * from the view tag that setData sets.
     */
    @Override
    public void onClick(View v) {
        XLog.i("ycc", "gaopp95pola==AAAGQTTTTTTTTTTTTTTTT");

        ActivateScenicBean scenicBean = (ActivateScenicBean) v.getTag();
        switch (v.getId()) {
            case R.id.player_item:
                XLog.i("ycc", "gaopp95pola==AAAGQ111");
                // Without a network connection it shows a toast and stops before touching the
                // record's audio.
                if (!NetUtils.isConnected()) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                    return;
                } else {
                    XLog.i("ycc", "gaopp95pola==AAAGQ222");
                    if (scenicBean.getAudios() != null && scenicBean.getAudios().size() > 0) {//景区没有音频时，点读面板无法打开

                        // The audio is chosen from the record's list by scenic id. A null result
                        // or an empty URL returns silently, unlike an empty list, which shows a
                        // toast.
                        AudioBean audioBean = AudioUtil.getAudioBean(scenicBean.getAudios(), scenicBean.getId());

                        if (audioBean == null || TextUtils.isEmpty(audioBean.getAudio_url())) {//音频为空，相当于没有音频
                            return;
                        }
                        List<AudioBean> audioBeanList = new ArrayList<>();
                        audioBeanList.add(audioBean);
                        BroadCastPointBean broadCastPointBean = new BroadCastPointBean();
                        broadCastPointBean.setScenic_id(scenicBean.getId());
                        broadCastPointBean.setAudios(audioBeanList);

                        // The title is the name plus a fixed suffix. The record id is passed in
                        // all three id slots and set as the parent id, then the player is asked to
                        // toggle this audio.
                        ExplainAudioBean explainAudioBean = new ExplainAudioBean(scenicBean.getName() + "简介", scenicBean.getIntro(), scenicBean.getIntro_pic_id()
                                , audioBean.getAudio_url(), scenicBean.getId(), scenicBean.getId(), scenicBean.getId(), 1);
                        explainAudioBean.setParentId(scenicBean.getId());
                        XLog.i("ycc", "gaowoiteimaaaopuu==" + new Gson().toJson(explainAudioBean));
                        AudioPlayManager.playAudio(activity, explainAudioBean, "toggle");
                    } else {
                        ToastUtil.showLongToast(activity, "无语音文件可播放");
                        return;
                    }

                }
                break;
            case R.id.ll_scenic_youwant_togo:
                Intent intent3 = new Intent(activity, WherePlayActivity.class);
                activity.startActivity(intent3);
                break;
        }
    }

    /**
     * Moves the clicked record to the front of the stored list. An entry with the same id is
     * removed first, so ids do not repeat. For example, re-clicking an id already in a 20-entry
     * list gives 19, then 20 again after the insert.
     */
    public void recordHistory(ActivateScenicBean scenic) {
        List<ActivateScenicBean> scenicList = (List<ActivateScenicBean>) SharedPreference.getObject(activity, "recent_click_scenic");
        if (scenicList == null) {
            scenicList = new ArrayList<>();
        }
        for (int index = 0; index < scenicList.size(); index++) {
            ActivateScenicBean scenicIndex = scenicList.get(index);
            if (scenicIndex.getId() == scenic.getId()) {
                //先移除重复的点击记录
                scenicList.remove(index);
                break;
            }
        }
        //历史记录最多存20条
        if (scenicList.size() == 20) {
            scenicList.remove(scenicList.get(scenicList.size() - 1));
        }
        scenicList.add(0, scenic);
        // Save errors are printed and ignored, so the in-memory list may not be persisted.
        try {
            SharedPreference.saveObject(activity, scenicList, "recent_click_scenic");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RelativeLayout getLayout_status() {
        return layout_status;
    }

    public void setLayout_status(RelativeLayout layout_status) {
        this.layout_status = layout_status;
    }

    public AudioPlayButton getAudioPlayButton() {
        return audioPlayButton;
    }

    public void setAudioPlayButton(AudioPlayButton audioPlayButton) {
        this.audioPlayButton = audioPlayButton;
    }

    /**
     * Optional. When set, setData routes picture taps to it instead of the default navigation.
     */
    UserOperationListener listener;

    public static interface UserOperationListener {
        void onUserClick();
    }

    public UserOperationListener getListener() {
        return listener;
    }

    public void setListener(UserOperationListener listener) {
        this.listener = listener;
    }

    public void hidePlayBtn() {
        audioPlayButton.setVisibility(GONE);
    }


    /**
     * Only stored and returned by its accessors. Nothing in this class reads it.
     */
    boolean fromMuseum = false;

    public boolean isFromMuseum() {
        return fromMuseum;
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    public void showMuseumRecommedHeader() {
        recommend_header_view.setVisibility(View.VISIBLE);
    }

    public void hideMuseumRecommedHeader() {
        recommend_header_view.setVisibility(View.GONE);
    }
}
