/*
 * Shows one FM audio's detail page and drives its playback controls, likes, favorites, downloads
 * and comments. onCreate registers the FmManager callbacks, builds the views, then requests the
 * detail. The response comes back through the handler as message 113, and updateData fills every
 * section; when changeMusicStatus allows, it also replaces the play list and starts playback.
 * Player progress and track changes arrive as AudioEvent on the main thread, and a new audio id
 * triggers a detail request for that track. Like, favorite and comment-like results are applied to
 * the cached beans locally, while posting a comment or returning from login refetches the detail
 * and leaves playback and scroll position alone.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.EditorItemBean;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.collect.SoftKeyBoardListener;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.bean.frommodule.ActivateScenicBean;
import com.bratetra.basecomponet.common.bean.frommodule.TransformScenicbean;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CommentEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.adapter.ScenicGridAdapter;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAudioListResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.FmAudioGridAdapter;
import com.bratetra.fmmodule.view.adapter.FmCommentListAdapter;
import com.bratetra.fmmodule.view.item.FmAudioGridItem;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AudioDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Holds the live instance. onCreate finishes any earlier instance before storing itself here,
     * so opening a new detail page closes the previous one.
     */
    public static AudioDetailActivity audioDetailActivity;
    /**
     * Id of the audio shown. It comes from the intent, is overwritten from the response in
     * updateData, and changes again when an AudioEvent reports that playback moved to another
     * track.
     */
    private int id_2;
    /**
     * Album id from the intent. It is sent with detail requests and play calls, and copied onto
     * the bean before a download is queued.
     */
    private int album_id;
    /**
     * Intent action; updateData starts playback only when it equals "play".
     */
    private String playaction = "";
    private Activity activity;
    /**
     * True while the user has paused with the play button. In that state onEventMainThread ignores
     * every player event, so neither progress nor track switches are shown.
     */
    private boolean clickstop = false;
    /**
     * Last detail response, null until the first load; click handlers that read album or vote info
     * check it first.
     */
    private FmAudioListResponse fmAudioListResponse;
    /**
     * Audios of the first album in the response. They become the play list, and setButton scans
     * them to enable or grey out previous and next.
     */
    private List<FmAudioItemBean> fmAudioItemBeens = new ArrayList<>();
    private FmManager fmManager;
    //下载收藏
    private CollectManager collectManager;
    private DialogUtil mDialogUtil;

    RelativeLayout layout_check_all_comment;

    LinearLayout layout_my_comment;
    NoScrollListview listview_my_comment;
    FmCommentListAdapter my_comment_adapter;

    LinearLayout layout_hot_comment;
    NoScrollListview listview_hot_comment;
    FmCommentListAdapter hot_comment_adapter;

    GifView gif_view;
    TextView dig_count;
    TextView comment_count;

    private LinearLayout ll_album;
    private LinearLayout ll_content;
    private LinearLayout ll_other_info;
    private ImageView play_pre_audio;
    private ImageView play_next_audio;
    private ImageView icon_next15s;
    private ImageView icon_pre15s;
    private ImageView play_current_audio;
    private TextView album_title;
    private ImageView album_img;

    TextView tv_send;
    TextView tv_send_new;

    LinearLayout layout_scenic_recomm;
    NoScrollGridView scenic_recommend;


    ImageView btn_like;
    ImageView btn_fav;
    ImageView btn_download;
    ImageView btn_comment;

    TextView tv_length;
    TextView tv_play_num;

    private TextView audio_title;
    private ImageView audio_img;
    private WebView audio_intro;
    private TextView mTitle;
    private TextView audio_country;
    private TextView audio_tag;
    private TextView audio_author;
    private TextView audio_voice;
    private SeekBar mSeekBar;
    private TextView tv_start_time;
    private TextView tv_all_time;
    private ImageView mBackIv;

    private NoScrollGridView audio_recommend;
    private String imgUrl = "";
    private String audioUrl = "";
    //  webviewlinear  readmore
    private int webviewheight = 0;
    private LinearLayout webview_more;
    EditText et_comment;
    /**
     * Detail of the current audio. It is null before the first response, which is why the click
     * handlers check it before use.
     */
    private FmAudioItemBean fmAudioItemBean;
    /**
     * Becomes true once an AudioEvent for id_2 arrives. Until then, events for other ids are not
     * treated as a track switch, so audio already playing from elsewhere does not redirect this
     * page.
     */
    private boolean playSuccess = false;
    private ScrollView scrollView;
    private TextView fm_tell_us;
    /**
     * Set when this page sends the user to log in or a comment detail is opened; onResume then
     * refetches the detail once and clears it.
     */
    boolean goto_login = false;

    /**
     * Comment lists from the last response. The adapters show these same lists, and the
     * comment-like callback patches them in place.
     */
    List<FmCommentItemBean> my_commment = new ArrayList<>();
    List<FmCommentItemBean> hot_commment = new ArrayList<>();
    /**
     * When true, updateData replaces the play list and may start playback. It is cleared before
     * refetches caused by commenting or login, so those refreshes leave playback untouched, and
     * set again on a track switch.
     */
    boolean changeMusicStatus = true;
    /**
     * Audio id the next comment is posted under. It stays -1 until the comment box gains focus or
     * addComment fills it from the current audio.
     */
    int tmp_comment_id = -1;
    /**
     * Whether the delayed layout message scrolls the page to the top. It is false for refreshes
     * after commenting or login so the reader keeps their place.
     */
    boolean scrollTop = true;


    /**
     * Keeps a most-recent-first history of audios under the "recent_click_audio" preference key.
     * An entry with the same id is removed first, so reopening an audio moves it to the front.
     * With 20 stored entries and a new id, the last entry is dropped and the new one inserted at
     * index 0, leaving 20. With the id already present, the removal leaves 19 and the insertion
     * restores 20.
     */
    public void recordHistory(FmAudioItemBean bean) {
        List<FmAudioItemBean> beans = (List<FmAudioItemBean>) SharedPreference.getObject(activity, "recent_click_audio");
        if (beans == null) {
            beans = new ArrayList<>();
        }
        XLog.e("beans======", beans.size() + "");

        for (int i = 0; i < beans.size(); i++) {
            FmAudioItemBean tmpBean = beans.get(i);
            if (tmpBean.getId() == bean.getId()) {
                // Only the first entry with this id is removed before the loop stops.
                beans.remove(i);
                break;
            }
        }
        if (beans.size() == 20) {
            beans.remove(beans.get(beans.size() - 1));
        }
        beans.add(0, bean);
        // A failed save is only logged.
        try {
            SharedPreference.saveObject(activity, beans, "recent_click_audio");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Main-thread handler, created on the activity's thread during construction. Callbacks from
     * FmManager and ScenicZipDao post here so view updates run on the main thread. Message 111
     * carries a download-record lookup, and 113 carries a detail response. Any other code, such as
     * the 800 ms delayed 9090 sent from updateData, runs the intro-height check.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 111:
                    ScenicZipInfo scenicZipInfo = (ScenicZipInfo) msg.obj;
                    // A null lookup means the audio has no download record yet, and the code falls
                    // through to start a download. Status 2 shows the "downloading" toast and
                    // status 5 the "already downloaded" toast; both return without queueing
                    // anything.
                    if (scenicZipInfo != null) {
                        if (scenicZipInfo.getDownloadStatus() == 2) {
                            ToastUtil.showLongToast(activity, "正在下载中");
                            return;
                        } else if (scenicZipInfo.getDownloadStatus() == 5) {
                            ToastUtil.showLongToast(activity, "节目已下载");
                            return;
                        }
                    }
                    // The album id is copied onto the bean before queueing so the download carries
                    // it. The icon switches to the downloaded image right away, before the
                    // download service reports anything.
                    if (fmAudioItemBean != null) {
                        btn_download.setImageResource(R.mipmap.icon_yixiazai_dagou);
                        fmAudioItemBean.setAlbum_id(album_id);
                        DownloadService.downloadFile(activity, "download", "fm", fmAudioItemBean, "节目已添加到下载队列", null, null);
                    }
                    break;
                case 113:
                    fmAudioListResponse = (FmAudioListResponse) msg.obj;
                    // A response is applied only when the whole result, audio_detail and data
                    // chain is present. Otherwise the message is ignored and the page keeps its
                    // previous content.
                    if (fmAudioListResponse != null && fmAudioListResponse.getResult() != null && fmAudioListResponse.getResult().getAudio_detail() != null && fmAudioListResponse.getResult().getAudio_detail().getData() != null) {
                        fmAudioItemBean = fmAudioListResponse.getResult().getAudio_detail().getData();
                        // An audio with no album info stops here, before history is recorded or
                        // the page is filled, because the play list is taken from the first album.
                        if (fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().size() == 0) return;

                        //recordHistory
                        recordHistory(fmAudioItemBean);

                        fmAudioItemBeens = fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getAudios();
                        // Comment lists are optional in the response. If a level is missing, the
                        // exception is caught, and any list not yet assigned keeps its value from
                        // the previous load.
                        try {
                            my_commment = fmAudioItemBean.getComment_list().getMy_comment_list().getItems();
                            hot_commment = fmAudioItemBean.getComment_list().getHot_comment_list().getItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fmAudioItemBeens == null) {
                            return;
                        }
                        updateData();
                    }
                    break;
                default:
                    // Reached 800 ms after the intro HTML is loaded, which gives the WebView time
                    // to lay out before its height is read.
                    if (scrollTop) {
                        scrollView.scrollTo(0, 0);
                    }
                    webviewheight = audio_intro.getMeasuredHeight();
                    // Intros taller than 200 dp are clipped to 200 dp and the read-more bar is
                    // shown. For example, at density 2 on a 1080 px wide screen, the view becomes
                    // 1060 px wide (screen minus 10 dp) and 400 px tall, with 5 dp margins on each
                    // side.
                    if (webviewheight > DisplayUtil.dip2px(activity, 200)) {
                        XLog.i("ycc", "ghaogewioa==111");

                        webview_more.setVisibility(View.VISIBLE);
                        WindowManager wm = activity.getWindowManager();
                        int width = wm.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(activity, 10);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(activity, 200));
                        layoutParams.setMargins(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
                        audio_intro.setLayoutParams(layoutParams);

                    }
                    break;
            }
        }
    };

    /**
     * Greys out the previous and next buttons at the ends of the album list by finding id_2's
     * index in fmAudioItemBeens. With 5 audios and id_2 at index 4, previous stays active and next
     * is greyed. With a single audio, both are greyed.
     */
    private void setButton() {
        if(fmAudioItemBeens!=null) {
            int index = 0;
            int listsize = fmAudioItemBeens.size();
            for (FmAudioItemBean audioItemBean : fmAudioItemBeens) {
                if (audioItemBean.getId() == id_2) {
                    break;
                }
                index++;
            }
            XLog.i("ycc", "gaiskdks==" + listsize + "##" + index + "##" + new Gson().toJson(fmAudioItemBeens));
            if (index == 0 || listsize == 1) {
                play_pre_audio.setImageResource(R.mipmap.play_nopre_audio);
            } else {
                play_pre_audio.setImageResource(R.mipmap.play_pre_audio);
            }
            if (index == listsize - 1 || listsize == 1) {
                play_next_audio.setImageResource(R.mipmap.play_nonext_audio);
            } else {
                play_next_audio.setImageResource(R.mipmap.play_next_audio);
            }
        }
    }

    /**
     * Play-list sources passed in through open(). PLAY_LIST_REMAIN means keep whichever type was
     * stored last.
     */
    public static String PLAY_LIST_ONLINE = "play_list_online";
    public static String PLAY_LIST_DOWNLOADED = "play_list_downloaded";
    public static String PLAY_LIST_REMAIN = "play_list_remain";
    public static String ACTION_START = "play";
    public static String ACTION_STOP = "stop";
    /**
     * Replaced in onCreate by the type read back from SharedPreference.
     */
    private String playListType = PLAY_LIST_REMAIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        XLog.i("ycc", "godldldlaa==111");
        // The previous instance is finished before the static reference is pointed at this one.
        if (audioDetailActivity != null) {
            XLog.i("ycc", "godldldlaa==222");
            audioDetailActivity.finish();
            audioDetailActivity = null;
        }
        audioDetailActivity = this;

        id_2 = getIntent().getIntExtra("id", 0);
        album_id = getIntent().getIntExtra("album_id", 0);
        playaction = getIntent().getStringExtra("action");
        // Only a concrete list type is persisted, and PLAY_LIST_REMAIN leaves the stored type
        // untouched. playListType is then read from storage in every case.
        String listType = getIntent().getStringExtra("playListType");
        if (!listType.equals(PLAY_LIST_REMAIN)) {
            SharedPreference.setPlayListType(listType);
        }
        playListType = SharedPreference.getPlayListType();
        XLog.i("ycc", "gowgoalpl==" + id_2);
        fmManager = new FmManager(this);
        // The detail result is handed to the handler as message 113 rather than applied here, so
        // updateData runs on the handler's main looper.
        fmManager.setiFmAudioDetail(new FmManager.IFmAudioDetail() {
            @Override
            public void onSuccess(FmAudioListResponse f) {
                if (f == null) {
                    XLog.i("ycc", "gwoaogothislaaa");
                } else {
                    XLog.i("ycc", "gwoxxaodkadak==" + id_2);
                    Message message = new Message();
                    message.what = 113;
                    message.obj = f;
                    handler.sendMessage(message);
                }
            }
        });

        // Like results toggle the cached upvote flag and count instead of refetching. With
        // is_upvote 0 and a count of "12", success gives is_upvote 1 and "13" and plays the
        // animation; undoing returns to "12". A count that would fall below 0 is not written.
        // likeInProgress is cleared first so the button accepts taps again.
        fmManager.setiFmAudioLike(new FmManager.IFmAudioLike() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                likeInProgress = false;
                if (baseResponseBean.getErrorCode().equals("1") && fmAudioItemBean != null) {
                    int upvote_count = Integer.parseInt(fmAudioItemBean.getUpvote_cnt());
                    if (fmAudioItemBean.getIs_upvote() == 0) {
                        upvote_count++;
                        fmAudioItemBean.setIs_upvote(1);
                    } else if (fmAudioItemBean.getIs_upvote() == 1) {
                        upvote_count--;
                        fmAudioItemBean.setIs_upvote(0);
                    }
                    if (upvote_count >= 0) {
                        fmAudioItemBean.setUpvote_cnt("" + upvote_count);
                        updateDigCommentView(true);
                    }
                }
            }
        });

        // On error code "1", clears the box, hides the keyboard, and resets the reply target and
        // hint. The page is then refetched only if op_status is also "1"; otherwise the server's
        // op_msg is shown. The progress dialog shown by addComment is dismissed here in every
        // case.
        fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                mDialogUtil.dismiss();
                if (commentResponse.getErrorCode().equals("1")) {
                    et_comment.setText("");
                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    reply_comment_id = "";
                    et_comment.setHint(activity.getResources().getString(R.string.txt_hint_comment));
                    // With changeMusicStatus false, the refetch below updates comments without
                    // resetting the play list or restarting audio.
                    changeMusicStatus = false;
                    if (commentResponse.getResult().getOp_status().equals("1")) {
                        ToastUtil.showLongToast(activity, R.string.comment_success);
                        scrollTop = false;
                        getAudioDetail();
                    } else {
                        ToastUtil.showLongToast(activity, commentResponse.getResult().getOp_msg());
                    }
                } else {
                    ToastUtil.showLongToast(activity, commentResponse.getErrorMsg());
                }
            }
        });

        // Toggles the liked comment's flag and count, as the audio like does, then writes the bean
        // back into the list it was tapped in.
        fmManager.setiFmCommentLike(new FmManager.IFmCommentLike() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                if (baseResponseBean.getErrorCode().equals("1") && cur_digg_bean != null) {
                    int upvote_count = Integer.parseInt(cur_digg_bean.getUpvote_cnt());
                    if (cur_digg_bean.getIs_upvote() == 0) {
                        upvote_count++;
                        cur_digg_bean.setIs_upvote(1);
                    } else if (cur_digg_bean.getIs_upvote() == 1) {
                        upvote_count--;
                        cur_digg_bean.setIs_upvote(0);
                    }
                    cur_digg_bean.setUpvote_cnt("" + upvote_count);

                    // The size check keeps a stale position from indexing past the list. The same
                    // comment can appear under both my comments and hot comments, so after the
                    // tapped row is updated, the other list is searched by id and patched too. The
                    // search stops at the first match.
                    if (cur_from == FROM_HOT_COMMENT && hot_commment.size() > position_digg) {
                        hot_commment.set(position_digg, cur_digg_bean);
                        hot_comment_adapter.notifyDataSetChanged();

                        if (my_commment != null) {
                            for (int i = 0; i < my_commment.size(); i++) {
                                FmCommentItemBean tmp = my_commment.get(i);
                                if (tmp.getId().equals(cur_digg_bean.getId())) {
                                    my_commment.set(i, cur_digg_bean);
                                    my_comment_adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }

                    if (cur_from == FROM_MY_COMMENT && my_commment.size() > position_digg) {
                        my_commment.set(position_digg, cur_digg_bean);
                        my_comment_adapter.notifyDataSetChanged();

                        if (hot_commment != null) {
                            for (int i = 0; i < hot_commment.size(); i++) {
                                FmCommentItemBean tmp = hot_commment.get(i);
                                if (tmp.getId().equals(cur_digg_bean.getId())) {
                                    hot_commment.set(i, cur_digg_bean);
                                    hot_comment_adapter.notifyDataSetChanged();
                                    return;
                                }
                            }
                        }
                    }

                }

            }
        });

        // Views are built after the callbacks exist and before the detail request, because the
        // callbacks and updateData use the views found in initView.
        setContentView(R.layout.activity_audio_detail);
        initView();

        initCollectListener();

        getAudioDetail();
    }

    /**
     * Adding and removing a favorite share one success path that flips the cached flag. Each
     * failure clears favInProgress so the button can be tapped again, and shows its own toast.
     */
    private void initCollectListener() {
        collectManager = new CollectManager(activity);
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String reason) {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {
                onCollectSuccess(response);
            }

            @Override
            public void onError(String error) {
                favInProgress = false;
                ToastUtil.showLongToast(activity, R.string.collect_failed);
            }
        });
        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String reason) {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {
                onCollectSuccess(response);
            }

            @Override
            public void onError(String error) {
                favInProgress = false;
                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);
            }
        });
    }

    /**
     * Guard flags that block repeat taps on like and favorite while a request is waiting for its
     * result.
     */
    boolean likeInProgress = false;
    boolean favInProgress = false;

    /**
     * Flips is_favorite on success: 0 becomes 1 with a "collected" toast, and 1 becomes 0 with a
     * "cancelled" toast, then the icon is redrawn. favInProgress is cleared even when the error
     * code is not "1".
     */
    private void onCollectSuccess(BaseResponseBean response) {
        favInProgress = false;
        if (response.getErrorCode().equals("1") && fmAudioItemBean != null) {
            if (fmAudioItemBean.getIs_favorite() == 0) {
                fmAudioItemBean.setIs_favorite(1);
                Toast.makeText(activity, "收藏成功", Toast.LENGTH_SHORT).show();
            } else if (fmAudioItemBean.getIs_favorite() == 1) {
                fmAudioItemBean.setIs_favorite(0);
                Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
            }
            updateCollectView();
        }

    }

    /**
     * Requests the detail for the current id_2 and album in the stored list type. The result is
     * handled by the IFmAudioDetail callback set in onCreate; the player-driven reload in
     * onEventMainThread passes false instead of true.
     */
    private void getAudioDetail() {
        fmManager.getFmAudioDetail(id_2, album_id, playListType, true);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking happens only when the drag ends. The bar runs 0 to 100 as a percentage of the track,
     * so for a 180000 ms track at progress 25 the player seeks to 180000 * 25 / 100 = 45000 ms.
     * With no player, the bar snaps back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int progress = seekBar.getProgress();
        XLog.i("ycc", "gaoaoglwpap==" + progress);
        if (progress > 100 || progress < 0) {
            return;
        }

        if (AudioService.getmMediaPlayer() == null) {
            seekBar.setProgress(0);
        } else {
            AudioService.getmMediaPlayer().seekTo(AudioService.getmMediaPlayer().getDuration() * progress / 100);
        }
    }

    /**
     * Fills the page from fmAudioItemBean and fmAudioListResponse, both set by message 113 just
     * before the call. It also updates the play list and playback when changeMusicStatus allows,
     * and schedules the intro-height check.
     */
    private void updateData() {
        ll_content.setVisibility(View.VISIBLE);
        ll_other_info.setVisibility(View.VISIBLE);

        tv_all_time.setText(fmAudioItemBean.getDuration());
        // id_2 takes the response's id, so later comparisons with player event ids use the id the
        // server returned.
        id_2 = fmAudioItemBean.getId();

        FmAudioGridAdapter fmAudioGridAdapter = new FmAudioGridAdapter(activity, fmAudioItemBean.getRelative_list(), FmAudioGridItem.TYPE_NORMAL);
        audio_recommend.setAdapter(fmAudioGridAdapter);

        // Any exception while building the scenic grid is logged and leaves the scenic section as
        // it was.
        try {
            TransformScenicbean transformScenicbean = new TransformScenicbean();
            List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(fmAudioItemBean.getScenic_list().getItems());
            ScenicGridAdapter scenicGridAdapter = new ScenicGridAdapter(activity, activateScenicBeen);
            scenic_recommend.setAdapter(scenicGridAdapter);
            if (activateScenicBeen != null && activateScenicBeen.size() > 0) {
                layout_scenic_recomm.setVisibility(View.VISIBLE);
            } else {
                layout_scenic_recomm.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info() != null && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().size() > 0) {
            album_title.setText(fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getTitle());
        }

        audio_title.setText(fmAudioItemBean.getTitle());
        XLog.i("ycc", "gwaodkkkk==111");
        // Reset so an audio without images neither displays nor passes to the play call the
        // previous audio's image URL.
        imgUrl = "";

        if (fmAudioItemBean.getImgs() != null && fmAudioItemBean.getImgs().size() > 0) {
            imgUrl = fmAudioItemBean.getImgs().get(0).getImg_url();
        }
        ImageLoader.getInstance().displayImage(imgUrl, audio_img, DisplayImageOption.getRectangleImageOptions(-1, R.mipmap.image_empty, R.mipmap.image_empty));

        if (fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info() != null && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().size() > 0 &&
                fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getImgs() != null && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getImgs().size() > 0) {

            ImageLoader.getInstance().displayImage(fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getImgs().get(0).getImg_url(), album_img, DisplayImageOption.getRectangleImageOptions(-1, R.mipmap.image_empty, R.mipmap.image_empty));
        }

        //获取网络加载的页面内容
        try {
            // The brief arrives URL-encoded and is decoded to HTML, then loaded after the
            // WebView's form data, history and cache are cleared. Any failure in this block skips
            // both the intro and its height check.
            String output = URLDecoder.decode(fmAudioItemBean.getBrief(), "UTF-8");
            XLog.i("ycc", "gaowlgwwal==" + output);
            audio_intro.clearFormData();
            audio_intro.clearHistory();
            audio_intro.clearCache(true);
            audio_intro.loadDataWithBaseURL(null, output, "text/html", "UTF-8", null);
            audio_intro.reload();  //刷新Webview
            // The delay lets the WebView render before the handler's default branch measures it.
            // onDestroy removes the message if the page closes first.
            Message msg2 = Message.obtain();
            msg2.what = 9090;
            handler.sendMessageDelayed(msg2, 800);
        } catch (Exception e) {

        }


        audio_country.setText(fmAudioItemBean.getCountry_name());
        audio_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumListActivity.open(activity, fmAudioItemBean.getCountry_id());
            }
        });
        // Tags are joined as "#a  #b  ", each followed by two spaces. With no tags, the previous
        // text stays.
        String tags = "";
        if (fmAudioItemBean.getTags() != null && fmAudioItemBean.getTags().size() > 0) {

            for (FmAudioItemBean.AudioTag audioTag : fmAudioItemBean.getTags()) {
                tags = tags + "#" + audioTag.getTag() + "  ";
            }
            audio_tag.setText(tags);
        }

        // Nicknames are joined with " / " between them, so editors A, B and C give "A / B / C".
        // The counter ii leaves out the separator after the last name; the voice editors below are
        // joined the same way.
        if (fmAudioItemBean.getEditors_script() != null) {
            int ii = 0;
            String author = "";
            for (EditorItemBean editorItem : fmAudioItemBean.getEditors_script()) {
                author = author + editorItem.getNick_name();
                if (ii < fmAudioItemBean.getEditors_script().size() - 1) {
                    author = author + " / ";
                }
                ii++;
            }
            audio_author.setText(author);
        }

        if (fmAudioItemBean.getEditors_voice() != null) {
            int ii = 0;
            String voice = "";
            for (EditorItemBean editorItem : fmAudioItemBean.getEditors_voice()) {
                voice = voice + editorItem.getNick_name();
                if (ii < fmAudioItemBean.getEditors_voice().size() - 1) {
                    voice = voice + " / ";
                }
                ii++;
            }
            audio_voice.setText(voice);
        }

        setButton();

        //播放列表
        if (changeMusicStatus) {
            // Runs only when changeMusicStatus is true. The album's audios become the play list,
            // and with the "play" action and a non-empty URL the current audio starts from the
            // beginning. Refreshes after commenting or login skip this block, so playback
            // continues.
            AudioPlayManager.setPlayList(activity, AudioPlayManager.getPlayingAudioList(fmAudioItemBeens));
            if (playaction.equals("play")) {
                audioUrl = fmAudioItemBean.getAudio_url();
                if (audioUrl != null && !audioUrl.equals("")) {
                    AudioPlayManager.play(activity, "play", 0, album_id, 0, album_id, id_2, "", "", "", imgUrl, audioUrl, AudioPlayManager.FMAUDIO_TYPE);
                }
            }
        }

        if (fmAudioListResponse.getResult().getVote_info() != null) {
            fm_tell_us.setText(fmAudioListResponse.getResult().getVote_info().getTitle());
        }

        // The download record is looked up by audio id. runOnUiThread puts the icon change on the
        // main thread whichever thread the lookup answers on. A record in any status shows the
        // downloaded icon.
        ScenicZipDao.getInstance().queryByFileId("fm", fmAudioItemBean.getId(), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                if (scenicZipInfo != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_download.setImageResource(R.mipmap.icon_yixiazai_dagou);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_download.setImageResource(R.mipmap.icon_xiazai_huilv);

                        }
                    });
                }
            }
        });

        // No like animation here, since this is a load rather than a user tap.
        updateDigCommentView(false);
        updateCollectView();

        // Each comment section is shown only when its list has entries. The adapters get the same
        // list objects that the comment-like callback later patches.
        if (my_commment != null && my_commment.size() > 0) {
            layout_my_comment.setVisibility(View.VISIBLE);
            my_comment_adapter.setFmCommentItemBeans(my_commment);
            my_comment_adapter.notifyDataSetChanged();
        } else {
            layout_my_comment.setVisibility(View.GONE);
        }
        if (hot_commment != null && hot_commment.size() > 0) {
            layout_hot_comment.setVisibility(View.VISIBLE);
            hot_comment_adapter.setFmCommentItemBeans(hot_commment);
            hot_comment_adapter.notifyDataSetChanged();
        } else {
            layout_hot_comment.setVisibility(View.GONE);
        }

        tv_play_num.setText(fmAudioItemBean.getClicks());
    }

    /**
     * Draws the like state from the cached bean: the grey icon for 0 and the highlighted icon for
     * 1. For 1 with showAnimate, the like GIF also plays, and its end listener hides it again. Any
     * other is_upvote value leaves icon and colour unchanged, though both counts are still
     * refreshed.
     */
    private void updateDigCommentView(boolean showAnimate) {
        int is_upvote = fmAudioItemBean.getIs_upvote();

        if (is_upvote == 0) {
            btn_like.setImageResource(R.mipmap.icon_zan_huilv);
            dig_count.setTextColor(getResources().getColor(R.color.text_color_95));
        } else if (is_upvote == 1) {
            if (showAnimate) {
                gif_view.setVisibility(View.VISIBLE);
                gif_view.setMovieResource(R.mipmap.zan_gif);
            }
            btn_like.setImageResource(R.mipmap.icon_dianzan_huang);
            dig_count.setTextColor(getResources().getColor(R.color.color_coin));
        }
        dig_count.setText(fmAudioItemBean.getUpvote_cnt());
        comment_count.setText(fmAudioItemBean.getComment_cnt());
    }

    /**
     * Shows the favorite icon for is_favorite 1 and the grey one for 0; other values leave the
     * icon unchanged.
     */
    private void updateCollectView() {
        int is_favorite = fmAudioItemBean.getIs_favorite();
        if (is_favorite == 0) {
            btn_fav.setImageResource(R.mipmap.icon_shoucang_hui);
        } else if (is_favorite == 1) {
            btn_fav.setImageResource(R.mipmap.icon_collect_huang);
        }
    }

    private void initWebview() {
        audio_intro.getSettings().setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Starts the page with the four extras that onCreate reads back. onCreate calls equals on
     * playListType, so callers pass a non-null type.
     */
    public static void open(Activity activity, int id, int album_id, String action, String playListType) {
        Intent intent = new Intent(activity, AudioDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("album_id", album_id);
        intent.putExtra("action", action);
        intent.putExtra("playListType", playListType);
        activity.startActivity(intent);
    }

    /**
     * Dropping pending messages stops the delayed intro measurement, or a queued download message,
     * from touching views after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


    //音频播放
    public void onEventMainThread(AudioEvent audioEvent) {
        // EventBus delivers player events here on the main thread. For FM audio, an event for a
        // different id, after this page's own audio has already played, means playback moved to
        // another track. The page then reloads for that track with scroll-to-top and play-list
        // update re-enabled.
        XLog.i("ycc", "gowgjoeeah==111");
        int eventAudioId = audioEvent.getExplainAudioBean().getBroadcastId();
        int type = audioEvent.getExplainAudioBean().getType();
        XLog.i("ycc", "gowgjoeeah==" + audioEvent.getExplainAudioBean().getBroadcastId() + "###" + id_2);
        if (clickstop) return;
        if (type == AudioPlayManager.FMAUDIO_TYPE) {
            // 表示切换了上一个下一个
            if (playSuccess && id_2 != eventAudioId) {
                XLog.i("ycc", "gwogoddslrek==111==" + id_2);
                id_2 = eventAudioId;
                scrollTop = true;
                changeMusicStatus = true;
                fmManager.getFmAudioDetail(id_2, album_id, playListType, false);
            }
            // Progress is a percentage of duration: 45000 ms into a 180000 ms track gives 45000 *
            // 100 / 180000 = 25. The button shows the pause image while events arrive and the play
            // image once PLAY_END is reported.
            if (id_2 == eventAudioId) {
                playSuccess = true;
                int currentPosition = AudioService.getmMediaPlayer().getCurrentPosition();
                int duration = AudioService.getmMediaPlayer().getDuration();
                if (duration != 0) {
                    mSeekBar.setProgress(currentPosition * 100 / duration);
                }
                tv_start_time.setText(DateUtil.getHHMMSS(currentPosition));
                play_current_audio.setBackgroundResource(R.mipmap.play_current_audio_stop);
                if (audioEvent.getCode() == AudioEvent.PLAY_END) {
                    play_current_audio.setBackgroundResource(R.mipmap.play_current_audio);
                }
            }
        }
    }

    /**
     * Forwards activity results to UMShareAPI for share flows started from this page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Finds the views and attaches the click, text, focus and keyboard listeners. It also restores
     * the seek bar from the last played voice before any detail arrives.
     */
    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        layout_scenic_recomm = (LinearLayout) findViewById(R.id.layout_scenic_recomm);
        scenic_recommend = (NoScrollGridView) findViewById(R.id.scenic_recommend);

        tv_length = (TextView) findViewById(R.id.tv_length);
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);

        ImageView btn_share = (ImageView) findViewById(R.id.btn_share);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        // Only btn_share and img_download are used; their iv_ counterparts are hidden.
        iv_share.setVisibility(View.GONE);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmAudioItemBean != null) {
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(fmAudioItemBean.getShareInfo());
                    shareDialog.show();
                }
            }
        });

        btn_download = (ImageView) findViewById(R.id.img_download);
        ImageView iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setVisibility(View.GONE);
        // Tapping download looks up the existing record first. Its result goes to the handler as
        // message 111, which either shows a toast or queues the download.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmAudioItemBean != null) {
                    ScenicZipDao.getInstance().queryByFileId("fm", fmAudioItemBean.getId(), new ScenicZipDao.IGetScenicZipInfo() {
                        @Override
                        public void onSuccess(ScenicZipInfo scenicZipInfo) {
                            Message msg2 = Message.obtain();
                            msg2.what = 111;
                            msg2.obj = scenicZipInfo;
                            handler.sendMessageDelayed(msg2, 0);
                        }
                    });
                }
            }
        });

        btn_comment = (ImageView) findViewById(R.id.img_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.e("ScrollY==", layout_my_comment.getScrollY() + "");
                // Posting to the ScrollView runs the measurement after pending layout. The
                // section's on-screen Y minus 200 px, floored at 0, becomes the scroll target.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        layout_my_comment.getLocationOnScreen(location);
                        int offset = location[1] - 200;
                        if (offset < 0) {
                            offset = 0;
                        }
                        scrollView.smoothScrollTo(0, offset);
                    }
                });
            }
        });

        layout_my_comment = (LinearLayout) findViewById(R.id.layout_my_comment);
        layout_hot_comment = (LinearLayout) findViewById(R.id.layout_hot_comment);

        mTitle = (TextView) findViewById(R.id.tv_title);
        icon_next15s = (ImageView) findViewById(R.id.icon_next15s);
        icon_pre15s = (ImageView) findViewById(R.id.icon_pre15s);

        // The ±15 s buttons, and the previous and next buttons below, only send actions to
        // AudioPlayManager. The page changes when the resulting AudioEvent arrives.
        icon_next15s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayManager.playAction(activity, "next15s");
            }
        });

        icon_pre15s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayManager.playAction(activity, "pre15s");
            }
        });

        mBackIv = (ImageView) findViewById(R.id.iv_exit);

        webview_more = (LinearLayout) findViewById(R.id.ll_intro_more);
        // Expanding applies the same width and margins with a new height argument in place of the
        // 200 dp cap, then hides the bar. The next detail load measures the intro again.
        webview_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WindowManager wm = activity.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth() - DisplayUtil.dip2px(activity, 10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(activity, -2));
                layoutParams.setMargins(DisplayUtil.dip2px(activity, 5), 0, DisplayUtil.dip2px(activity, 5), 0);
                audio_intro.setLayoutParams(layoutParams);
                webview_more.setVisibility(View.GONE);
            }
        });

        play_pre_audio = (ImageView) findViewById(R.id.play_pre_audio);
        play_next_audio = (ImageView) findViewById(R.id.play_next_audio);
        play_pre_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayManager.playAction(activity, "pre");
            }
        });
        play_next_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayManager.playAction(activity, "next");
            }
        });
        play_current_audio = (ImageView) findViewById(R.id.play_current_audio);
        // Toggles clickstop and sends "stop" or "play" for the current audio, switching the button
        // image right away. While stopped, onEventMainThread ignores all player events.
        play_current_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String action = "";
                if (clickstop == false) {
                    clickstop = true;
                    action = "stop";
                    play_current_audio.setBackgroundResource(R.mipmap.play_current_audio);
                } else if (clickstop == true) {
                    clickstop = false;
                    action = "play";
                    play_current_audio.setBackgroundResource(R.mipmap.play_current_audio_stop);
                }
                AudioPlayManager.play(activity, action, 5, 5, 5, album_id, id_2, "", "", "", imgUrl, audioUrl, AudioPlayManager.FMAUDIO_TYPE);
            }
        });

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setText("节目详情");

        // Opens the first album in the response. A response without album info throws, and the
        // exception is only logged.
        ll_album = findViewById(R.id.ll_album);
        ll_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmAudioListResponse != null) {
                    try {
                        AlbumDetailActivity.open(activity, fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getAlbum_id());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        album_title = (TextView) findViewById(R.id.album_title);
        album_img = (ImageView) findViewById(R.id.album_img);


        audio_title = (TextView) findViewById(R.id.audio_title);
        audio_img = (ImageView) findViewById(R.id.audio_img);
        // Shows the audio's first image full screen; the tap does nothing if the audio has no
        // images.
        audio_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fmAudioItemBean != null && fmAudioItemBean.getImgs() != null && fmAudioItemBean.getImgs().size() > 0) {
                    List<PicBean> pics = new ArrayList<>();
                    PicBean picBean = new PicBean();
                    picBean.setPic_url(fmAudioItemBean.getImgs().get(0).getImg_url());
                    pics.add(picBean);
                    PhotoDetailActivity.open(activity, pics, 0);
                }
            }
        });

        audio_intro = (WebView) findViewById(R.id.audio_intro);
        audio_author = (TextView) findViewById(R.id.audio_author);
        audio_voice = (TextView) findViewById(R.id.audio_voice);
        audio_country = (TextView) findViewById(R.id.audio_country);
        audio_tag = (TextView) findViewById(R.id.audio_tag);
        audio_recommend = (NoScrollGridView) findViewById(R.id.audio_recommend);

        mSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_all_time = (TextView) findViewById(R.id.tv_all_time);

        ll_other_info = (LinearLayout) findViewById(R.id.ll_other_info);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);

        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });

        tv_send_new = (TextView) findViewById(R.id.tv_send_new);
        tv_send_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addComment();
            }
        });

        // A logged-out tap posts an event to open login and sets goto_login so onResume refetches.
        // Otherwise likeInProgress blocks repeat taps until the like callback clears it. The
        // request passes 1 when not yet upvoted and 2 when already upvoted.
        btn_like = (ImageView) findViewById(R.id.btn_like);
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    goto_login = true;
                    ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
                    EventBus.getDefault().post(activityEvent);
                    return;
                }

                if (likeInProgress) return;
                if (fmAudioItemBean == null) return;
                likeInProgress = true;

                if (fmAudioItemBean.getIs_upvote() == 0) {
                    fmManager.like(fmAudioItemBean.getId() + "", 1, 1);
                } else if (fmAudioItemBean.getIs_upvote() == 1) {
                    fmManager.like(fmAudioItemBean.getId() + "", 2, 1);
                }
            }
        });
        btn_fav = (ImageView) findViewById(R.id.btn_fav);
        // Follows the like button's pattern: login redirect, then the favInProgress guard, then
        // add when is_favorite is 0 and cancel otherwise.
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = SmuserManager.isLogin();
                if (!isLogin) {
                    goto_login = true;
                    ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
                    EventBus.getDefault().post(activityEvent);
                    return;
                }

                if (favInProgress) return;
                if (fmAudioItemBean == null) return;
                favInProgress = true;

                if (fmAudioItemBean != null) {
                    if (fmAudioItemBean.getIs_favorite() == 0) {
                        collectManager.addCollect(fmAudioItemBean.getId(), 13);
                    } else {
                        collectManager.cancelCollect(fmAudioItemBean.getId(), 13);
                    }
                }
            }
        });

        initWebview();
        mSeekBar.setOnSeekBarChangeListener(this);

        // The stored last-played voice gives the bar and elapsed time a starting position before
        // the first AudioEvent. A zero duration skips the bar so the percentage is never divided
        // by zero.
        ExplainAudioBean explainAudioBean = SharedPreference.getLastPlayedVoice();
        if (explainAudioBean != null) {
            int currentPosition = explainAudioBean.getPosition();
            int duration = explainAudioBean.getDuration();
            if (duration != 0) {
                mSeekBar.setProgress(currentPosition * 100 / duration);
            }
            tv_start_time.setText(DateUtil.getHHMMSS(currentPosition));
        }

        fm_tell_us = (TextView) findViewById(R.id.fm_tell_us);
        // Opens feedback for the vote whose title updateData shows in this view, passing the vote
        // id as the first parameter.
        fm_tell_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityEvent activityEvent = new ActivityEvent("open", "FeedbackActivity");
                // Does nothing until the detail response, including vote_info, has loaded.
                if (fmAudioListResponse == null || fmAudioListResponse.getResult() == null || fmAudioListResponse.getResult().getVote_info() == null) return;
                activityEvent.setParam1(fmAudioListResponse.getResult().getVote_info().getId());
                EventBus.getDefault().post(activityEvent);
            }
        });

        // Each adapter is tagged with FROM_MY_COMMENT or FROM_HOT_COMMENT. The ReplyEvent and
        // CommentEvent handlers below compare the event's from value against these tags.
        listview_my_comment = (NoScrollListview) findViewById(R.id.listview_my_comment);
        my_comment_adapter = new FmCommentListAdapter(this, FROM_MY_COMMENT);

        listview_hot_comment = (NoScrollListview) findViewById(R.id.listview_hot_comment);
        hot_comment_adapter = new FmCommentListAdapter(this, FROM_HOT_COMMENT);

        listview_my_comment.setAdapter(my_comment_adapter);
        listview_hot_comment.setAdapter(hot_comment_adapter);

        dig_count = (TextView) findViewById(R.id.dig_count);
        comment_count = (TextView) findViewById(R.id.comment_count);

        gif_view = (GifView) findViewById(R.id.gif_view);
        gif_view.setListener(new GifView.OnGifEndListener() {
            @Override
            public void onGifEnd() {
                gif_view.setVisibility(View.GONE);
            }
        });

        et_comment = (EditText) findViewById(R.id.et_comment);
        ViewGroup.LayoutParams para = et_comment.getLayoutParams();
        // Focusing the box fixes tmp_comment_id to the audio shown at that moment, and addComment
        // posts under that id.
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && fmAudioItemBean != null) {
                    tmp_comment_id = fmAudioItemBean.getId();
                }
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Send is highlighted once there is any text, and the counter shows the length
                // against 140, for example "37/140".
                if (!TextUtils.isEmpty(charSequence)) {
                    tv_send.setTextColor(getResources().getColor(R.color.color_coin));
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.text_color_95));
                }
                tv_length.setText(et_comment.getText().length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // While the keyboard is up, the box grows to 80 dp, top-aligned, with the larger
        // background, the counter and tv_send_new. When it hides, the box returns to 31 dp with
        // tv_send. Both send buttons call addComment.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                para.height = DisplayUtil.dip2px(activity, 80f);
                et_comment.setLayoutParams(para);
                tv_send.setVisibility(View.GONE);
                tv_send_new.setVisibility(View.VISIBLE);
                tv_length.setVisibility(View.VISIBLE);
                tv_length.setText(et_comment.getText().length() + "/140");
                et_comment.setBackgroundResource(R.drawable.bg_edittext_big);
                et_comment.setGravity(Gravity.TOP);
            }

            @Override
            public void keyBoardHide(int height) {
                para.height = DisplayUtil.dip2px(activity, 31f);
                et_comment.setLayoutParams(para);
                tv_send.setVisibility(View.VISIBLE);
                tv_send_new.setVisibility(View.GONE);
                tv_length.setVisibility(View.GONE);
                et_comment.setBackgroundResource(R.drawable.bg_edittext);
                et_comment.setGravity(Gravity.CENTER_VERTICAL);
            }
        });


        layout_check_all_comment = (RelativeLayout) findViewById(R.id.layout_check_all_comment);
        // Opens the full comment list for the current audio, passing its id and "fm" as
        // parameters.
        layout_check_all_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fmAudioItemBean != null) {
                    ActivityEvent activityEvent = new ActivityEvent("open", "AudioCommentActivity");
                    activityEvent.setParam1(fmAudioItemBean.getId() + "");
                    activityEvent.setParam2("fm");
                    EventBus.getDefault().post(activityEvent);
                }
            }
        });
    }

    /**
     * After a login round trip or a visit to a comment detail, reloads once and leaves playback
     * and scroll position as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (goto_login) {
            goto_login = false;
            changeMusicStatus = false;
            scrollTop = false;
            getAudioDetail();
        }
    }

    /**
     * Requires login and non-blank trimmed text. The progress dialog is dismissed in the comment
     * callback. reply_comment_id turns the post into a reply when ReplyEvent has set it, and is
     * reset to empty after a successful post.
     */
    private void addComment() {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            goto_login = true;
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
            return;
        }
        String content = et_comment.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.showLongToast(activity, R.string.please_enter_comment_content);
            return;
        }
        mDialogUtil.show();
        if (fmAudioItemBean != null) {
            // Falls back to the current audio when the box never had focus.
            if (tmp_comment_id == -1) tmp_comment_id = fmAudioItemBean.getId();
            fmManager.addComment(tmp_comment_id + "", content, reply_comment_id, 1);
        }
    }

    /**
     * A reply tap from either list stores the target comment id, sets the hint to "Reply
     * <nickname>:" and opens the keyboard, so the next send posts as a reply.
     */
    public void onEventMainThread(ReplyEvent replyEvent) {
        if (replyEvent.getFrom() == FROM_MY_COMMENT || replyEvent.getFrom() == FROM_HOT_COMMENT) {
            reply_comment_id = replyEvent.getReply_comment_id();
            et_comment.setHint("回复" + replyEvent.getNickname() + ":");
            KeyBoardUtil.openKeybord(et_comment, activity);
        }
    }

    /**
     * State of the comment being liked, kept from CommentEvent until the IFmCommentLike callback
     * uses it to update the lists.
     */
    int position_digg;
    FmCommentItemBean cur_digg_bean;
    int cur_from;
    /**
     * Id of the comment being replied to; cleared to empty after a successful post.
     */
    String reply_comment_id;

    /**
     * Stores the tapped comment, its row position and its source list, then sends the like
     * request. Events from other sources or without a bean are ignored.
     */
    public void onEventMainThread(CommentEvent commentEvent) {
        if (commentEvent.getBean() != null && (commentEvent.getFrom() == FROM_MY_COMMENT || commentEvent.getFrom() == FROM_HOT_COMMENT)) {
            cur_digg_bean = commentEvent.getBean();
            position_digg = commentEvent.getPosition();
            cur_from = commentEvent.getFrom();
            diggComment(cur_digg_bean);
        }
    }

    /**
     * A comment like uses the same request as the audio like, with 5 as the last argument. 1 or 2
     * is chosen from the bean's is_upvote, and a logged-out user is sent to login first.
     */
    private void diggComment(FmCommentItemBean bean) {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            goto_login = true;
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
            return;
        }
        if (bean == null) return;
        if (bean.getIs_upvote() == 0) {
            fmManager.like(bean.getId(), 1, 5);
        } else if (bean.getIs_upvote() == 1) {
            fmManager.like(bean.getId(), 2, 5);
        }
    }

    /**
     * Opening a comment detail sets goto_login as the login redirect does, so returning to this
     * page triggers a refetch in onResume.
     */
    public void onEventMainThread(ActivityEvent activityEvent) {
        if (activityEvent.getAction().equals("open") && activityEvent.getActivity().equals("CommentDetailActivity")) {
            goto_login = true;
        }
    }

    /**
     * Source tags for comment events; this page acts only on FROM_MY_COMMENT and FROM_HOT_COMMENT.
     */
    public static final int FROM_MY_COMMENT = 1;
    public static final int FROM_HOT_COMMENT = 2;
    public static final int FROM_MINE_COMMENT = 3;
    public static final int FROM_ALL_COMMENT = 4;
    public static final int FROM_COMMENT_DETAIL = 5;
    public static final int FROM_STRATEGY = 6;
    public static final int FROM_FM_COMMENT = 7;
    public static final int FROM_STRATEGY_COMMENT = 8;

}
