/*
 * Shows the narration points of one scenic area as a list, lets the user narrow it by search text
 * or a must-listen toggle, and starts playback, downloads or continuous play. onCreate shows a
 * loading dialog and asks ScenicDetailManager for the area detail. Its callback runs
 * scenicdataLoadFinish, which gathers every spot's points into broadCastPoints, may put an intro
 * entry first, and fills the shown list mSearchList and its backup tempSearchList. Only after that
 * does it wire the list, search box and buttons. Later filters rebuild mSearchList, hand it to the
 * adapter and refresh. Audio events update the play button of the row whose tag matches the
 * playing broadcast id.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailResponseBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.audio.AudioPlayManager;
import com.jalvino.thailandtong.presenter.scenic.ScenicDetailManager;
import com.jalvino.thailandtong.view.adapter.SpotAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.DownloadManagerDialog;
import com.bratetra.basecomponet.audioPlayer.AudioPlayButton;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.dialog.DialogDownloadNoWifi;
import com.bratetra.basecomponet.download.core.SmdownloadManager;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScenicSpotsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;                                                              //返回
    private TextView title;                                                              //标题
    private ListView listView;                                                           //列表
    private EditText mEditText;                                                          //搜索标题
    private String mSearchText;                                                          //搜索内容
    private SpotAdapter spotAdapter;                                                     //景点列表适配器
    private DisplayMetrics metrics;                                                      //获取屏幕尺寸
    private ScenicDetailManager scenicDetailManager;                                     //景点详情
    private ScenicDetailBean scenicDetailBean;                                           //大景点详情
    /**
     * Every point of every spot, in spot order, plus the intro entry when one is built; searches
     * always start again from this list.
     */
    private List<BroadCastPointBean> broadCastPoints = new ArrayList<>();//景点列表（全部）
    /**
     * The list the adapter shows; item clicks read it by position, so it must match the rows on
     * screen.
     */
    private ArrayList<BroadCastPointBean> mSearchList = new ArrayList<>(); //搜索、必听列表
    /**
     * Holds the other side of the must-listen toggle: the full list while the toggle is off, and
     * the list shown before filtering while it is on.
     */
    private ArrayList<BroadCastPointBean> tempSearchList = new ArrayList<>(); //未点击必听的列表
    /**
     * First the count of locked points in the data, then replaced by the server's total when any
     * are locked; zero means everything is open.
     */
    private int lockNum = 0;
    private int parentId = 0;
    private int buildingId = 0;
    /**
     * Its value also decides the default list: when non-zero, locked points of that spot are kept.
     */
    private int spotId = 0; //非0时只显示该景点的讲解点
    private String titleName;//当前景点名称
    /**
     * Tag of the row button last updated by an audio event, so that button can be reset before the
     * new one is marked.
     */
    private int audioBroadcastId;//上一个播放的autioBroadcastId
    private TextView mustLisTv;
    private Activity activity;
    private String scenicPrice;
    int countryId;
    LinearLayout layout_download;
    TextView tv_download;
    TextView tv_serial_play;
    ImageView iv_serial_play;
    ImageView iv_download;
    SmdownloadManager smdownloadManager;
    DownloadManagerDialog downloadManagerDialog;

    /**
     * Request code passed to startActivityForResult in open, so the caller can tell this screen's
     * result apart.
     */
    public static final int MAY_WEIXIN_PAY = 333;
    /**
     * Per instance only: choosing not to be asked again in the no-WiFi dialog lasts until this
     * activity is gone and is not stored.
     */
    public boolean showNowifiDialog_local = true;
    /**
     * 初始化参数
     */
    private void initParam() {
        // Screen metrics are read once here; nothing else in this class reads them after filling.
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        parentId = getIntent().getIntExtra("parentId", 0);
        buildingId = getIntent().getIntExtra("buildingId", 0);
        spotId = getIntent().getIntExtra("spotId", 0);
        countryId = getIntent().getIntExtra("countryId", 0);
        // The adapter is built before any data exists, so scenicDetailBean is still null here;
        // setParam supplies it when the response arrives.
        spotAdapter = new SpotAdapter(activity, scenicDetailBean);
        spotAdapter.setParentId(parentId);
        spotAdapter.setBuildingId(buildingId);
        titleName = getIntent().getStringExtra("titleName");
    }

    protected void initScenicDetailManager() {
        scenicDetailManager = new ScenicDetailManager(this);
        scenicDetailManager.setIGetScenicDetail(new ScenicDetailManager.IGetScenicDetail() {
            @Override
            public void onFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
                // Every response is passed on. setParam dismisses the loading dialog and reports
                // responses without a result.
                scenicdataLoadFinish(scenicDetailResponseBean);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity must be set before initParam, which passes it to the adapter.
        activity = this;
        smdownloadManager = new SmdownloadManager(activity);
        // The dialog stays up until setParam dismisses it, whatever the response holds.
        LoadingDialog.DShow(activity);
        setContentView(R.layout.activity_scenic_spots);
        // initView runs before any data, so the views exist when the response callback touches
        // them.
        initView();
        initParam();
        initScenicDetailManager();
        XLog.i("ycc", "gaogoaoii==" + parentId + "###" + buildingId + "###" + spotId);
        // The response comes back through the listener set in initScenicDetailManager, so that
        // must be registered first.
        scenicDetailManager.getScenicDetail(parentId, buildingId);
    }

    private void setParam(ScenicDetailResponseBean scenicDetailResponseBean) {
        LoadingDialog.DDismiss();

        // pageAlive comes from BaseActivity; when it is false the response is dropped, and
        // scenicDetailBean is left as it was.
        if (!pageAlive) {
            return;
        }
        // On bad data scenicDetailBean stays null, and scenicdataLoadFinish then stops early.
        if (scenicDetailResponseBean == null || scenicDetailResponseBean.getResult() == null || scenicDetailResponseBean.getResult().getScenic() == null) {
            ToastUtil.showLongToast(activity, R.string.load_data_error);
            return;
        }

        // Only the price and the scenic detail are kept from the response; the adapter gets the
        // same detail object.
        scenicPrice = scenicDetailResponseBean.getResult().getScenic().getPrice();
        scenicDetailBean = scenicDetailResponseBean.getResult().getScenic();
        spotAdapter.setScenicDetailBean(scenicDetailBean);
    }

    private void scenicdataLoadFinish(ScenicDetailResponseBean scenicDetailResponseBean) {
        setParam(scenicDetailResponseBean);
        // Without data, only the back button is wired so the user can still leave; search, list
        // and toggle listeners stay unset.
        if (scenicDetailBean == null) {
            back.setOnClickListener(this);
            return;
        }
        title.setText(titleName);
        /**
         * 汇总景点列表数据
         */
        if (scenicDetailBean != null && scenicDetailBean.getMarkers() != null && scenicDetailBean.getMarkers().getSpots() != null) {
            List<ScenicSpotsBean> spots = scenicDetailBean.getMarkers().getSpots();
            boolean haveMustLis = false;
            for (ScenicSpotsBean spotsBean : spots) {
                List<BroadCastPointBean> brs = spotsBean.getBroadcast_points();
                // A spot flagged 1 marks all its points as must-listen, which the toggle in
                // onClick filters on later.
                if (spotsBean.getMust_listen() == 1) {
                    haveMustLis = true;
                    for (BroadCastPointBean bean : brs) {
                        bean.setMustLis(true);
                    }
                }
                broadCastPoints.addAll(brs);
            }
            // INVISIBLE hides the toggle but keeps its space in the layout, unlike GONE.
            if (!haveMustLis) {
                mustLisTv.setVisibility(View.INVISIBLE);
            }
        }
        /**
         * 景点简介添加到数据信息
         */
        BroadCastPointBean bean = new BroadCastPointBean();
        //第一个是景点简介  简介数据为大景点数据
        if (parentId == 0 && spotId == 0 && scenicDetailBean.getPics() != null && scenicDetailBean.getPics().size() > 0) {
            scenicDetailBean.getPics().get(0).setName(scenicDetailBean.getName() + "简介");
            bean.setPics(scenicDetailBean.getPics());
            bean.setPic_url(scenicDetailBean.getIntro_pic_id());
            bean.setIcon_url(scenicDetailBean.getIntro_pic_id());
            bean.setAudios(scenicDetailBean.getAudios());
            bean.setIntro(scenicDetailBean.getIntro());
            bean.setIsLock(false);
            bean.setName(scenicDetailBean.getName() + "简介");
            bean.setId(-1);
            bean.setScenic_spot_id(scenicDetailBean.getId());
            bean.setScenic_id(scenicDetailBean.getId());
            broadCastPoints.add(0, bean);
        }


        // Counters and both lists are reset before refilling, and the toggle label is set back to
        // its off text, since that label doubles as the toggle state.
        lockNum = 0;
        mSearchList.clear();
        mustLisTv.setText("只看必听");
        tempSearchList.clear();
        if (broadCastPoints != null && broadCastPoints.size() > 0) {


            /**
             * 计算上锁数据数量
             */
            for (BroadCastPointBean broadCastPointBean : broadCastPoints) {
                if (broadCastPointBean.isLock()) {
                    lockNum++;
                }

            }

            /**
             * 选择所有解锁解说
             */


            if (spotId != 0) {
                for (BroadCastPointBean broadCastPointBean : broadCastPoints) {
                    if (spotId == broadCastPointBean.getScenic_spot_id()) {
                        mSearchList.add(broadCastPointBean);
                        tempSearchList.add(broadCastPointBean);
                    }
                }
            } else {
                for (BroadCastPointBean broadCastPointBean : broadCastPoints) {
                    if (!broadCastPointBean.isLock()) {
                        mSearchList.add(broadCastPointBean);
                        tempSearchList.add(broadCastPointBean);
                    }
                }
            }

        }


        XLog.i("ycc", "gaogoaoii==444==" + lockNum);
        // When some points are locked, the footer shows the server's total in bpots_cnt instead of
        // the local count. For example, 3 locked locally and "12" from the server gives 12. If
        // parsing fails the local 3 stays.
        try {
            if (lockNum > 0) {
                lockNum = Integer.parseInt(scenicDetailBean.getBpots_cnt());
            }
        } catch (Exception e) {
        }

        /**
         * 判断是否还有未解锁条目
         */
        if (lockNum > 0) {
            // The footer is added only while points are locked; tapping its share text opens the
            // detail screen in its unlock mode and closes this list.
            View footView = LayoutInflater.from(activity).inflate(R.layout.item_spots_foot, null);
            TextView tv = (TextView) footView.findViewById(R.id.tv_spots_num);
            tv.setText("一共有" + lockNum + "个讲解点会在您打赏后解锁");
            TextView shareTv = (TextView) footView.findViewById(R.id.tv_share_unlock);
            shareTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScenicDetailActivity.open(activity, parentId, buildingId, true);
                    finish();

                }
            });
            listView.addFooterView(footView);
        }
        /**
         * 给listView添加事件触发
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The footer sits at position getCount(), one past the last item, so this check
                // keeps footer taps from indexing past mSearchList. With 5 items the footer is
                // position 5 and is skipped.
                if (scenicDetailBean != null && position != spotAdapter.getCount()) {
                    // When the first two shown entries carry different scenic ids, the first one,
                    // such as the intro entry, takes the second's scenic id. This check needs more
                    // than two entries.
                    if (mSearchList.size() > 2 && mSearchList.get(1).getScenic_id() != mSearchList.get(0).getScenic_id()) {
                        mSearchList.get(0).setScenic_id(mSearchList.get(1).getScenic_id());
                    }
                    BroadCastPointBean broadCastPointBean = mSearchList.get(position);
                    // A locked point cannot play; it opens the detail screen in unlock mode and
                    // closes this list.
                    if (broadCastPointBean.isLock()) {
                        ScenicDetailActivity.open(activity, parentId, buildingId, true);
                        finish();
                    } else {


                        /**跳入播放界面
                         * 根据按下条目获取数据，将音频与图片传入
                         */
                        XLog.i("ycc", "goallgll==" + parentId + "###" + buildingId + "###" + broadCastPointBean.getId());

                        // The continuous-play setting is stored per parentId, so each area keeps
                        // its own choice.
                        if (!SPUtil.getContinuouslyPlay(activity, parentId)) {//未开启连续播放
                            AudioPlayManager.play(activity, "play", scenicDetailBean.getCountry().getId(), parentId, buildingId, scenicDetailBean.getName(), broadCastPointBean);
                        } else {
                            //单击播放特殊处理，如果该单击的播放和上个播放的是同一个的话，直接进入播放页面，否则播放新的录音
                            if (AudioService.mMediaPlayer == null || AudioService.mMediaPlayer.getUrl() == null ||
                                    !AudioService.mMediaPlayer.getUrl().equals(broadCastPointBean.getAudios().get(0).getAudio_url())) {
                                int broadcastId = broadCastPointBean.getId();
                                ArrayList<ExplainAudioBean> audilList = AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId);
                                // Drops every queue entry before the tapped point, then plays from
                                // there. For ids 4, 7, 9 and a tap on 7, entry 4 is removed and 7,
                                // 9 are queued. If no id matches, the loop empties the list and
                                // nothing is queued.
                                for (Iterator<ExplainAudioBean> iter = audilList.iterator(); iter.hasNext(); ) {
                                    ExplainAudioBean explainAudioBean = iter.next();
                                    if (explainAudioBean.getBroadcastId() == broadcastId) {
                                        AudioPlayManager.playScenicAudioList(activity, audilList);
                                        break;
                                    }
                                    iter.remove();
                                }
                            } else {
                                AudioPlayManager.play(activity, "play", scenicDetailBean.getCountry().getId(), parentId, buildingId, scenicDetailBean.getName(), broadCastPointBean, true);
                            }
                        }

                        // The player screen opens after every unlocked tap, whatever the playback
                        // branch did.
                        SpotPlayActivity.open(activity, 0, parentId, buildingId);
                    }
                }
            }
        });

        // The adapter gets the name, country and list before it is attached, so its first draw
        // already has full data.
        spotAdapter.setScenicName(scenicDetailBean.getName());
        spotAdapter.setCountryId(scenicDetailBean.getCountry().getId());
        spotAdapter.setmSearchList(mSearchList);
        XLog.i("ycc", "gaogoaoii==444==");
        spotAdapter.notifyDataSetChanged();
        listView.setAdapter(spotAdapter);
        setListener();
        // Download and continuous-play controls appear only when nothing is locked; the one-time
        // hint screen is offered in that case too.
        if (lockNum == 0) {
            layout_download.setVisibility(View.VISIBLE);
            initHint();
        } else {
            layout_download.setVisibility(View.GONE);
        }


        // The button colours are set from the stored setting, so the screen shows its current
        // state on entry.
        if (SPUtil.getContinuouslyPlay(activity, parentId)) {//是否开启连续播放，可以显示播放队列
            setContinuePlayOpen();
        } else {
            setContinuePlayClose();
        }


    }

    /**
     * Grey text and icon show continuous play as off; setContinuePlayOpen uses the primary colour
     * and green icon for on.
     */
    private void setContinuePlayClose() {
        tv_serial_play.setTextColor(getResources().getColor(R.color.scenic_spots_title));
        iv_serial_play.setImageResource(R.mipmap.icon_serial_play_gray);
    }

    private void setContinuePlayOpen() {
        tv_serial_play.setTextColor(getResources().getColor(R.color.colorPrimary));
        iv_serial_play.setImageResource(R.mipmap.icon_serial_play_green);
    }

    /**
     * Starts this screen for a result; the extra keys must match the ones initParam reads.
     */
    public static void open(Activity activity, int parentId, int buildingId, int spotId, String titleName, int countryId) {
        Intent intent = new Intent(activity, ScenicSpotsActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("buildingId", buildingId);
        intent.putExtra("spotId", spotId);
        intent.putExtra("titleName", titleName);
        intent.putExtra("countryId", countryId);
        activity.startActivityForResult(intent, MAY_WEIXIN_PAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.iv_actionbar_back);
        title = (TextView) findViewById(R.id.tv_actionbar_title);
        listView = (ListView) findViewById(R.id.lv_content);
        mEditText = (EditText) findViewById(R.id.et_search);
        // The keyboard shows a search action on one line of plain text; filtering runs on each
        // edit through the watcher in setListener, not on the action key.
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setSingleLine(true);
        mustLisTv = (TextView) findViewById(R.id.tv_must_lis);
        /**
         * 初始化下载、连续播放按钮
         */

        layout_download = (LinearLayout) findViewById(R.id.layout_download);
        tv_download = (TextView) findViewById(R.id.tv_download);
        tv_download.setOnClickListener(this);
        tv_serial_play = (TextView) findViewById(R.id.tv_serial_play);
        tv_serial_play.setOnClickListener(this);
        iv_serial_play = (ImageView) findViewById(R.id.iv_serial_play);
        iv_serial_play.setOnClickListener(this);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);
    }

    /**
     * 设置监听方法
     */
    private void setListener() {
        back.setOnClickListener(this);
        title.setOnClickListener(this);
        mustLisTv.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query is trimmed and upper-cased, and the point number is upper-cased too,
                // so number matches ignore case while the name is compared as stored. For example,
                // typing " a3 " against number "a3" and name "Hall" matches, because "A3Hall"
                // contains "A3".
                mSearchText = mEditText.getText().toString().trim().toUpperCase();

                // Each edit rebuilds both lists and resets the toggle label, so a must-listen
                // filter is dropped once the text changes.
                mSearchList.clear();
                mustLisTv.setText("只看必听");
                tempSearchList.clear();
                // An empty query shows every point in broadCastPoints, locked ones and other spots
                // included, not the first default list.
                if (mSearchText == null || mSearchText.equals("")) {
                    mSearchList.addAll(broadCastPoints);
                    tempSearchList.addAll(broadCastPoints);
                } else {
                    int size = broadCastPoints.size();
                    for (int i = 0; i < size; i++) {
                        String keyWord = broadCastPoints.get(i).getNumber().toUpperCase() + broadCastPoints.get(i).getName();
                        if (keyWord.contains(mSearchText)) {
                            mSearchList.add(broadCastPoints.get(i));
                            tempSearchList.add(broadCastPoints.get(i));
                        }
                    }
                }
                spotAdapter.setmSearchList(mSearchList);
                spotAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            case R.id.tv_must_lis:
                // The label text is the toggle state. Turning on keeps the shown list in temp,
                // shows only must-listen entries from tempSearchList, and then stores temp in
                // tempSearchList. Turning off copies tempSearchList back into mSearchList.
                if (mustLisTv.getText().toString().equals("只看必听")) {
                    mustLisTv.setText("查看全部");
                    ArrayList<BroadCastPointBean> temp = new ArrayList<>();
                    temp.addAll(mSearchList);
                    mSearchList.clear();
                    for (BroadCastPointBean broadCastPointBean : tempSearchList) {
                        if (broadCastPointBean.isMustLis()) {
                            mSearchList.add(broadCastPointBean);
                        }

                    }
                    tempSearchList.clear();
                    tempSearchList.addAll(temp);
                } else {
                    mustLisTv.setText("只看必听");
                    mSearchList.clear();
                    mSearchList.addAll(tempSearchList);
                }
                spotAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_download:
                onDownloadClick();
                break;
            case R.id.tv_download:
                onDownloadClick();
                break;
            case R.id.iv_serial_play:
                onSerialPlayClick();
                break;
            case R.id.tv_serial_play:
                onSerialPlayClick();
                break;
        }
    }

    private void onDownloadClick() {
        // No network stops here with a toast; mobile data asks first unless this instance was told
        // not to; WiFi goes straight to the download dialog.
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        } else if (!NetUtils.isWifi() && showNowifiDialog_local) {
            DialogDownloadNoWifi dialogDownloadNoWifi = new DialogDownloadNoWifi(this);
            dialogDownloadNoWifi.setDialogInterface(new DialogDownloadNoWifi.DialogInterface() {
                @Override
                public void onContinue() {
                    downloadManagerDialog = new DownloadManagerDialog(activity, countryId, parentId, buildingId, scenicDetailBean);
                    downloadManagerDialog.onDownloadClick();
                }

                @Override
                public void onContinueNotip() {
                    // Clears the flag before downloading, so later taps on this screen skip the
                    // dialog.
                    showNowifiDialog_local = false;
                    downloadManagerDialog = new DownloadManagerDialog(activity, countryId, parentId, buildingId, scenicDetailBean);
                    downloadManagerDialog.onDownloadClick();
                }

                @Override
                public void onDownloadLater() {

                }
            });
            dialogDownloadNoWifi.show();
        } else {
            downloadManagerDialog = new DownloadManagerDialog(activity, countryId, parentId, buildingId, scenicDetailBean);
            downloadManagerDialog.onDownloadClick();
        }


    }

    private void onSerialPlayClick() {
        // Turning off saves the setting for this area, greys the controls and sends the audio
        // service a stop request for the continuous queue.
        if (SPUtil.getContinuouslyPlay(activity, parentId)) {//已开启连续播放
            Toast.makeText(activity, "已关闭连续播放", Toast.LENGTH_SHORT).show();
            SPUtil.saveContinuouslyPlay(activity, false, parentId);
            setContinuePlayClose();
            //服务处理
            Intent stopIntent = new Intent(activity, AudioService.class);
            stopIntent.putExtra("continuous", "stop");
            // From API 26 the service is started as a foreground service; older versions use
            // startService.
            if (Build.VERSION.SDK_INT >= 26) {
                activity.startForegroundService(stopIntent);
            } else {
                activity.startService(stopIntent);
            }
        } else {
            Toast.makeText(activity, "已开启连续播放", Toast.LENGTH_SHORT).show();
            SPUtil.saveContinuouslyPlay(activity, true, parentId);
            setContinuePlayOpen();
            //存入队列,没有数据则什么也不做，有数据则添加到播放队列里面去
            if (AudioService.mMediaPlayer != null && AudioService.mMediaPlayer.isPlaying()) {

                ArrayList<ExplainAudioBean> audilList = AudioPlayManager.getScenicAudioList(scenicDetailBean, parentId, buildingId);
                for (Iterator<ExplainAudioBean> iter = audilList.iterator(); iter.hasNext(); ) {
                    ExplainAudioBean explainAudioBean = iter.next();
                    if (explainAudioBean.getBroadcastId() == AudioService.mMediaPlayer.getBroadcastId()) {
                        AudioPlayManager.playScenicAudioList(activity, audilList);
                        break;
                    }
                    iter.remove();
                }
            }
        }
    }


    /**
     * Reacts only to audio of this area and building, and only once data is loaded. It first
     * resets the last marked row to the pause state, then records the new broadcast id and updates
     * its row with the event code. Rows off screen return null from findViewWithTag and are
     * skipped.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        XLog.i("ycc", "owolglll==" + parentId + "###" + buildingId + "###" + new Gson().toJson(audioEvent.getExplainAudioBean()));
        int audioParentId = audioEvent.getExplainAudioBean().getParentId();
        int audioBuildingId = audioEvent.getExplainAudioBean().getBuildingId();
        XLog.i("ycc", "gaogltty==111==" + audioBuildingId);
        if (scenicDetailBean == null || audioParentId != parentId || audioBuildingId != buildingId) {
            return;
        }
        XLog.i("ycc", "gaogltty==222==" + audioBuildingId);
        View view = listView.findViewWithTag(audioBroadcastId);
        if (view != null) {
            ((AudioPlayButton) view).update(AudioEvent.PLAY_PAUSE, AudioService.mMediaPlayer.getImage_url(),
                    AudioService.mMediaPlayer.getCurrentPosition(), AudioService.mMediaPlayer.getDuration());
        }
        XLog.i("ycc", "gaogltty==333==" + audioBuildingId);
        audioBroadcastId = audioEvent.getExplainAudioBean().getBroadcastId();
        View viewb = listView.findViewWithTag(audioBroadcastId);
        if (viewb != null) {
            XLog.i("ycc", "gaogltty==444==" + audioBuildingId);
            ((AudioPlayButton) viewb).update(audioEvent.getCode(), AudioService.mMediaPlayer.getImage_url(),
                    AudioService.mMediaPlayer.getCurrentPosition(), AudioService.mMediaPlayer.getDuration());
        }
    }

    /**
     * 开屏只显示一次
     */
    private void initHint() {

        // A stored flag makes the hint screen appear at most once, on whichever list first unlocks
        // downloads; the flag is saved right after starting the screen.
        if (!SharedPreference.isSpotListHintShowed(activity)) {

            //跳转启动提示
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 3);
            startActivity(intent);

            SharedPreference.saveSpotListHint(activity, true);
        }
    }
}
