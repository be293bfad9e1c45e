/*
 * Shows one video program chosen by the "id" intent extra, with its player, introduction, credits,
 * tags, related videos and comments, and lets the user like it, favorite it, comment on it,
 * download it and share it. Data flows in one direction: getAudioDetail asks VideoManager for the
 * program, the callback posts message 113 to the main-thread handler, and the handler stores
 * fmAudioItemBean and the comment lists and then runs updateData and setUpVideo. Click handlers,
 * FmManager and CollectManager callbacks, and EventBus events all read and change that same
 * fmAudioItemBean and then redraw from it. When a login screen is opened, goto_login is set so
 * that onResume fetches the program again instead of resuming playback. A static reference
 * finishes the previous instance whenever a new one is created.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.bratetra.basecomponet.collect.BaseListener;
import com.bratetra.basecomponet.collect.CollectManager;
import com.bratetra.basecomponet.collect.SoftKeyBoardListener;
import com.bratetra.basecomponet.common.bean.frommodule.ActivateScenicBean;
import com.bratetra.basecomponet.common.bean.frommodule.TransformScenicbean;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CommentEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.adapter.ScenicGridAdapter;
import com.bratetra.basecomponet.download.DownloadService;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAudioListResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.presenter.VideoManager;
import com.bratetra.fmmodule.view.adapter.FmAudioGridAdapter;
import com.bratetra.fmmodule.view.adapter.FmCommentListAdapter;
import com.bratetra.fmmodule.view.adapter.VideoListAdapter;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.bratetra.fmmodule.view.item.FmAudioGridItem;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the SeekBar callbacks, only onStopTrackingTouch does anything. It seeks the shared
 * AudioService player, not the video player on this screen.
 */
public class VideoDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener{
    private Activity activity;
    private ImageView mBackIv;

    private TextView mTitle;
    private TextView audio_title;
    private WebView audio_intro;
    private TextView audio_author;
    private TextView audio_voice;
    private TextView audio_country;
    private TextView audio_tag;
    TextView tv_send;
    private ScrollView scrollView;
    private LinearLayout ll_other_info;
    private LinearLayout ll_content;
    private LinearLayout webview_more;
    /**
     * Pixel height of the introduction WebView, measured by the delayed handler message and
     * compared with 200dp to decide whether to clip it.
     */
    private int webviewheight=0;
    private String playaction="";
    private boolean clickstop=false;
    private ListView data_list;

    ImageView btn_like;
    ImageView btn_fav;
    TextView dig_count;
    TextView comment_count;
    EditText et_comment;
    TextView tv_send_new;
    TextView tv_length;
    ImageView btn_download;
    ImageView btn_comment;
    MyJzvdStd jzvdStd;

    private FmManager fmManager;
    private FmAudioListResponse fmAudioListResponse;

    /**
     * Starts as the intent's "id" extra (0 if the extra is absent) and is overwritten in
     * updateData with the id the server returned, so every later refetch asks for that id.
     */
    private int id_2;
    /**
     * Null until the first detail message arrives, which is why each click handler and callback
     * checks it before use.
     */
    private FmAudioItemBean fmAudioItemBean;

    /**
     * Holds the most recent instance. onCreate finishes the previous one, so opening a related
     * video replaces the current screen instead of stacking another copy on top of it.
     */
    public static VideoDetailActivity videoDetailActivity;

    public static String PLAY_LIST_ONLINE="play_list_online";
    public static String PLAY_LIST_DOWNLOADED="play_list_downloaded";
    public static String PLAY_LIST_REMAIN="play_list_remain";
    public static String ACTION_START="play";
    public static String ACTION_STOP="stop";

    /**
     * Searched by setButton for the current id.
     */
    private List<FmAudioItemBean> fmAudioItemBeens=new ArrayList<>();

    /**
     * Replaced in onCreate by the value stored in SharedPreference.
     */
    private String playListType=PLAY_LIST_REMAIN;

    private DialogUtil mDialogUtil;

    /**
     * First image URL of the program, used as the player thumbnail. updateData resets it to "" on
     * every load so a program without images does not show the previous program's picture.
     */
    private String imgUrl="";
    private String audioUrl="";

    private boolean playSuccess=false;

    LinearLayout tag_layout;

    LinearLayout recomm_layout;

    NoScrollListview lv_recmm_video;

    VideoManager videoManager;

    /**
     * Written into the program bean just before it is handed to DownloadService.
     */
    private int album_id;

    /**
     * Set whenever a login or comment detail screen is opened from here. onResume uses it once to
     * refetch the detail, so that user-specific flags such as is_upvote and the user's own
     * comments match the new login state.
     */
    boolean goto_login=false;


    RelativeLayout layout_check_all_comment;
    LinearLayout layout_my_comment;
    NoScrollListview listview_my_comment;
    FmCommentListAdapter my_comment_adapter;
    LinearLayout layout_hot_comment;
    NoScrollListview listview_hot_comment;
    FmCommentListAdapter hot_comment_adapter;

    /**
     * Both lists are replaced by the server's lists on every detail message and can become null,
     * hence the null checks in updateData and in the comment-like callback.
     */
    List<FmCommentItemBean> my_commment=new ArrayList<>();
    List<FmCommentItemBean> hot_commment=new ArrayList<>();

    boolean changeMusicStatus=true;
    /**
     * Program id that a new comment is posted to. It stays -1 until the input box gains focus or
     * the first send, and both of those paths fill it from fmAudioItemBean.
     */
    int tmp_comment_id=-1;

    /**
     * True only for the first load, so the delayed layout message scrolls to the top. It is
     * cleared before refetches triggered by a comment or a return from login, so the reader keeps
     * their scroll position.
     */
    boolean scrollTop=true;

    private CollectManager collectManager;
    GifView gif_view;

    /**
     * Each flag is set when a request is sent and cleared in its callback. Taps while the flag is
     * set are ignored, so a double tap cannot send two opposite toggles.
     */
    boolean likeInProgress =false;
    boolean favInProgress=false;


    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or
     * unregisterReceiver throws.
     */
    MyReceiver receiver;
    /**
     * Null or "" when the next comment is a top-level comment. A ReplyEvent sets it to the comment
     * being answered, and it is cleared after a successful post.
     */
    String reply_comment_id;
    /**
     * The comment being liked, with its origin list and position. A second tap before the reply
     * arrives overwrites these, so the callback always applies to the latest tapped comment.
     */
    FmCommentItemBean cur_digg_bean;
    int cur_from;
    int position_digg;
    /**
     * Origin codes carried by ReplyEvent and CommentEvent. This screen reacts only to
     * FROM_MY_COMMENT and FROM_HOT_COMMENT.
     */
    public static final int FROM_MY_COMMENT=1, FROM_HOT_COMMENT=2, FROM_MINE_COMMENT=3, FROM_ALL_COMMENT=4, FROM_COMMENT_DETAIL=5;
    public static final int FROM_STRATEGY=6, FROM_FM_COMMENT=7, FROM_STRATEGY_COMMENT=8;

    /**
     * Created on the main thread during construction, so it runs every message on the main looper.
     * Message 113 carries the detail response and 111 carries a download lookup. Any other code,
     * such as the delayed 9090 from updateData, runs the scroll-and-clip step.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Comment lists and the UI refresh run only when album_info is non-empty. A null
                // album_info is skipped the same way.
                case 113:
                    fmAudioListResponse =(FmAudioListResponse)msg.obj;
                    // A response is ignored unless result, audio_detail and its data are all
                    // present, so a partial reply leaves the screen as it was.
                    if (fmAudioListResponse!=null && fmAudioListResponse.getResult()!=null && fmAudioListResponse.getResult().getAudio_detail()!=null && fmAudioListResponse.getResult().getAudio_detail().getData()!=null){
                        fmAudioItemBean= fmAudioListResponse.getResult().getAudio_detail().getData();

                        if (fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info()!=null && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().size()!=0){
                            // A missing comment_list or sub-list throws here and is swallowed.
                            // Assignments made before the failure stand: if the hot list is
                            // missing, the user's own list is updated and the hot list keeps its
                            // previous value.
                            try{
                                my_commment = fmAudioItemBean.getComment_list().getMy_comment_list().getItems();
                                hot_commment = fmAudioItemBean.getComment_list().getHot_comment_list().getItems();
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            // updateData must run first because it sets imgUrl, which setUpVideo
                            // uses as the thumbnail.
                            updateData();

                            setUpVideo();
                        }
                    }
                    break;
                default:
                    // 下载回调
                    ScenicZipInfo scenicZipInfo = (ScenicZipInfo) msg.obj;
                    switch (msg.what){
                        // An existing record with status 2 or 5 stops here with a toast. Any other
                        // status, or no record at all, falls through and queues the download.
                        case 111:
                            if (scenicZipInfo != null){
                                if (scenicZipInfo.getDownloadStatus() == 2){
                                    ToastUtil.showLongToast(activity,"正在下载中");
                                    return;
                                }else if (scenicZipInfo.getDownloadStatus() == 5 ){
                                    ToastUtil.showLongToast(activity,"节目已下载");
                                    return;
                                }
                            }
                            if (fmAudioItemBean!= null){
                                btn_download.setImageResource(R.mipmap.icon_yixiazai_dagou);
                                fmAudioItemBean.setAlbum_id(album_id);
                                DownloadService.downloadFile(activity,"download","fm",fmAudioItemBean,"节目已添加到下载队列",null,null);
                            }
                            // Returning keeps the scroll-and-clip code below from running for
                            // download messages.
                            return;

                    }
                    if (scrollTop){
                        scrollView.scrollTo(0,0);
                    }
                    // Measured 800 ms after the HTML was loaded, giving the WebView time to lay
                    // out its content.
                    webviewheight=audio_intro.getMeasuredHeight();

                    // Example: at density 3, 200dp is 600px. An introduction 900px tall is clipped
                    // to 600px and the "more" row appears, while one 500px tall is left alone.
                    if (webviewheight> DisplayUtil.dip2px(activity,200)){
                        XLog.i("ycc","ghaogewioa==111");
                        webview_more.setVisibility(View.VISIBLE);
                        WindowManager wm = activity.getWindowManager();
                        // Screen width minus 10dp, and with 5dp margins on each side the clipped
                        // WebView spans exactly the screen.
                        int width = wm.getDefaultDisplay().getWidth()-DisplayUtil.dip2px(activity,10);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(activity,200));//查看更多 控制webview高度
                        layoutParams.setMargins(DisplayUtil.dip2px(activity,5),0,DisplayUtil.dip2px(activity,5),0);
                        audio_intro.setLayoutParams(layoutParams);
                    }

                    break;
            }
        }
    };

    /**
     * Passes the bean to the custom player, loads the audio_url with the title, and sets the
     * thumbnail and the orientations. Playback starts by itself only on Wi-Fi.
     */
    private void setUpVideo() {
        if (jzvdStd!=null){
            jzvdStd.setFmAudioItemBean(fmAudioItemBean);
            String audioUrl = fmAudioItemBean.getAudio_url();
            XLog.e("audiourl====",audioUrl);
            jzvdStd.setUp(audioUrl, fmAudioItemBean.getTitle(), 0);
            ImageLoader.getInstance().displayImage(imgUrl,jzvdStd.thumbImageView, DisplayImageOption.getRectangleImageOptions());
            // These are static Jzvd fields, so the orientations apply to every Jzvd player in the
            // process, not just this one.
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            // On mobile data the user has to press play. The network receiver also pauses playback
            // when the connection drops or leaves Wi-Fi.
            if (NetUtils.isConnected() && NetUtils.isWifi()){
                jzvdStd.startVideo();
                jzvdStd.onEvent(0);
            }


        }
    }


    /**
     * Keeps a most-recent-first list of at most 20 programs under "recent_click_audio". An entry
     * with the same id is removed first, so opening it again moves it to the front. Example: a
     * full list of 20 without this id loses its last entry and gains the new one at index 0. With
     * the id at index 5, it is removed (19 left), nothing is trimmed, and it is reinserted at 0
     * (20 again).
     */
    public void recordHistory(FmAudioItemBean bean){
        List<FmAudioItemBean> beans= (List<FmAudioItemBean>) SharedPreference.getObject(activity, "recent_click_audio");
        if (beans==null){
            beans=new ArrayList<>();
        }
        XLog.e("beans======",beans.size()+"");
        for (int i=0;i<beans.size();i++){
            FmAudioItemBean tmpBean=beans.get(i);
            if (tmpBean.getId()==bean.getId()){
                beans.remove(i);
                break;
            }
        }
        if (beans.size()==20){
            beans.remove(beans.get(beans.size()-1));
        }

        beans.add(0,bean);
        // A failed save is logged and dropped, leaving the stored history unchanged.
        try {
            SharedPreference.saveObject(activity,beans,"recent_click_audio");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the position of id_2 in fmAudioItemBeens. index ends equal to the list size when the
     * id is absent. The result is only logged.
     */
    private void setButton(){

        if (fmAudioItemBeens == null) {
            return;
        }
        int index=0;
        int listsize = fmAudioItemBeens.size();

        for(FmAudioItemBean audioItemBean: fmAudioItemBeens){
            if (audioItemBean.getId()==id_2){
                break;
            }
            index=index + 1;
        }
        XLog.i("ycc","gaiskdks=="+listsize+"##"+index+"##"+new Gson().toJson(fmAudioItemBeens));
    }




    /**
     * Order matters: callbacks are registered before the request is sent, and views are bound by
     * initView before getAudioDetail, because the detail message writes straight into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;

        // Listens for connectivity changes so playback can pause when the network drops or
        // switches to mobile data.
        receiver = new MyReceiver();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        XLog.i("ycc","godldldlaa==111");
        // Finishes the instance already on screen, so that only one detail screen exists at a
        // time.
        if (videoDetailActivity!=null){
            XLog.i("ycc","godldldlaa==222");
            videoDetailActivity.finish();
            videoDetailActivity=null;
        }
        videoDetailActivity=this;


        id_2 = getIntent().getIntExtra("id", 0);

        playListType= SharedPreference.getPlayListType();
        XLog.i("ycc","gowgoalpl=="+id_2);


        fmManager = new FmManager(this);
        videoManager=new VideoManager(this);

        // The result is forwarded to the handler as message 113, so all view updates run on the
        // main thread whatever thread reports. A null response is only logged.
        videoManager.setiFmVideoDetail(new VideoManager.IFmVideoDetail() {
            @Override
            public void onSuccess(FmAudioListResponse fmAudioListResponse) {
                if (fmAudioListResponse==null){
                    XLog.i("ycc","gwoaogothislaaa");
                }else{
                    XLog.i("ycc","gwoxxaodkadak=="+id_2);
                    Message message=new Message();
                    message.what=113;
                    message.obj=fmAudioListResponse;
                    handler.sendMessage(message);
                }
            }
        });

        // On errorCode "1", flips is_upvote and adjusts the count. Example: "12" with is_upvote 0
        // becomes "13" with is_upvote 1, and tapping again returns to "12" and 0. A count that
        // would drop below zero is not stored, though the flag still flips.
        fmManager.setiFmAudioLike(new FmManager.IFmAudioLike() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                // Cleared before the result is checked, so a rejected request still allows another
                // tap.
                likeInProgress =false;
                if(baseResponseBean.getErrorCode().equals("1")){
                    if (fmAudioItemBean!=null){
                        int upvote_count=Integer.parseInt(fmAudioItemBean.getUpvote_cnt());
                        if (fmAudioItemBean.getIs_upvote()==0){
                            upvote_count++;
                            fmAudioItemBean.setIs_upvote(1);
                        }else if (fmAudioItemBean.getIs_upvote()==1){
                            upvote_count--;
                            fmAudioItemBean.setIs_upvote(0);
                        }
                        if (upvote_count>=0){
                            fmAudioItemBean.setUpvote_cnt(upvote_count+"");
                            updateDigCommentView(true);
                        }
                    }
                }
            }
        });
        fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                // Closes the progress dialog opened by addComment.
                mDialogUtil.dismiss();

                if(commentResponse.getErrorCode().equals("1")) {
                    et_comment.setText("");
                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    reply_comment_id="";
                    et_comment.setHint(activity.getResources().getString(R.string.txt_hint_comment));
                    changeMusicStatus=false;
                    // Op_status "1" means the server accepted the comment. The detail is fetched
                    // again with scrollTop false so the comment lists refresh without jumping to
                    // the top. Any other status shows the server's own message.
                    if (commentResponse.getResult().getOp_status().equals("1")){
                        ToastUtil.showLongToast(activity,R.string.comment_success);
                        scrollTop=false;
                        getAudioDetail();
                    }else{
                        ToastUtil.showLongToast(activity,commentResponse.getResult().getOp_msg());
                    }
                } else {
                    ToastUtil.showLongToast(activity,commentResponse.getErrorMsg());
                }
            }
        });

        // Flips the liked comment's flag and count, puts it back at its position in the list it
        // came from, and then looks it up by id in the other list, because the same comment can
        // appear in both the user's list and the hot list.
        fmManager.setiFmCommentLike(new FmManager.IFmCommentLike() {
                                        @Override
                                        public void onSuccess(BaseResponseBean baseResponseBean) {
                                            if(baseResponseBean.getErrorCode().equals("1")){
                                                if (cur_digg_bean!=null){
                                                    int upvote_count=Integer.parseInt(cur_digg_bean.getUpvote_cnt());
                                                    if (cur_digg_bean.getIs_upvote()==0){
                                                        upvote_count++;
                                                        cur_digg_bean.setIs_upvote(1);
                                                    }else if (cur_digg_bean.getIs_upvote()==1){
                                                        upvote_count--;
                                                        cur_digg_bean.setIs_upvote(0);
                                                    }
                                                    cur_digg_bean.setUpvote_cnt(upvote_count+"");

                                                    //更新adapter
                                                    if (cur_from==FROM_HOT_COMMENT && hot_commment.size()>position_digg){
                                                        // The size check guards against a position that no
                                                        // longer exists after the lists were replaced by a
                                                        // refetch.
                                                        hot_commment.set(position_digg,cur_digg_bean);
                                                        hot_comment_adapter.notifyDataSetChanged();
                                                        if (my_commment!=null){
                                                            for (int i=0;i<my_commment.size();i++){
                                                                FmCommentItemBean tmp = my_commment.get(i);
                                                                if (tmp.getId().equals(cur_digg_bean.getId())){
                                                                    my_commment.set(i,cur_digg_bean);
                                                                    my_comment_adapter.notifyDataSetChanged();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }

                                                    // Same update, this time starting from the user's
                                                    // own list and mirroring into the hot list.
                                                    if (cur_from==FROM_MY_COMMENT && my_commment.size()>position_digg){
                                                        my_commment.set(position_digg,cur_digg_bean);
                                                        my_comment_adapter.notifyDataSetChanged();
                                                        if (hot_commment!=null){
                                                            for (int i=0;i<hot_commment.size();i++) {
                                                                FmCommentItemBean tmp=hot_commment.get(i);
                                                                if (tmp.getId().equals(cur_digg_bean.getId())){
                                                                    hot_commment.set(i,cur_digg_bean);
                                                                    hot_comment_adapter.notifyDataSetChanged();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
        );

        // The layout must be set before initView looks up views. releaseAllVideos stops any player
        // still running, for example in the instance just finished; its exceptions are ignored.
        setContentView(R.layout.activity_video_detail);
        try{
            Jzvd.releaseAllVideos();
        }catch (Exception e){

        }
        initView();
        initCollectListener();

        // Sent last, once every view and callback the response will touch is in place.
        getAudioDetail();
    }

    /**
     * Add and cancel share onCollectSuccess. Each error path clears favInProgress and shows its
     * own failure toast.
     */
    private void initCollectListener() {
        collectManager = new CollectManager(activity);

        //收藏一个资源信息回调
        collectManager.setAddListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {
                onCollectSuccess(response);
            }

            @Override
            public void onError(String s) {
                favInProgress =false;
                ToastUtil.showLongToast(activity, R.string.collect_failed);
            }
        });

        //取消收藏回调
        collectManager.setCancelListener(new BaseListener<BaseResponseBean, String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel(String s) {

            }

            @Override
            public void onSuccess(BaseResponseBean response) {
                onCollectSuccess(response);
            }

            @Override
            public void onError(String s) {
                favInProgress =false;
                ToastUtil.showLongToast(activity, R.string.cancel_collect_failed);
            }
        });
    }

    /**
     * favInProgress is cleared whatever the result. Only errorCode "1" flips is_favorite between 0
     * and 1 and redraws the icon.
     */
    private void onCollectSuccess(BaseResponseBean a) {
        favInProgress =false;
        if(a.getErrorCode().equals("1")) {
            if (fmAudioItemBean!=null){
                if (fmAudioItemBean.getIs_favorite()==0){
                    fmAudioItemBean.setIs_favorite(1);
                    Toast.makeText(activity,"收藏成功",Toast.LENGTH_SHORT).show();
                }else if (fmAudioItemBean.getIs_favorite()==1){
                    fmAudioItemBean.setIs_favorite(0);
                    Toast.makeText(activity,"取消成功",Toast.LENGTH_SHORT).show();
                }
                updateCollectView();
            }
        }
    }

    /**
     * Always fetches the current id_2. The reply arrives through the IFmVideoDetail callback as
     * message 113.
     */
    private void getAudioDetail(){
        videoManager.getVideoDetail(id_2);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeks to a percentage of the current duration. Example: a 200000 ms track with progress 25
     * seeks to 200000*25/100 = 50000 ms. With no player, the bar snaps back to 0.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress=seekBar.getProgress();

        XLog.i("ycc","gaoaoglwpap=="+progress);
        if (progress<=100 && progress>=0){
            if (AudioService.getmMediaPlayer()==null){
                seekBar.setProgress(0);
            }else{
                AudioService.getmMediaPlayer().seekTo(AudioService.getmMediaPlayer().getDuration()*progress/100);
            }
        }
    }


    /**
     * Fills every section of the screen from fmAudioItemBean and fmAudioListResponse. It is called
     * only from message 113, after both have been set.
     */
    private void updateData() {

        ll_content.setVisibility(View.VISIBLE);
        ll_other_info.setVisibility(View.VISIBLE);
        // Keeps id_2 in line with the server's id, so that later refetches and recordHistory-style
        // lookups use it.
        id_2 = fmAudioItemBean.getId();

        FmAudioGridAdapter fmAudioGridAdapter=new FmAudioGridAdapter(activity, fmAudioItemBean.getRelative_list(), FmAudioGridItem.TYPE_NORMAL);
        VideoListAdapter videoListAdapter=new VideoListAdapter(activity,fmAudioItemBean.getRelative_list());
        lv_recmm_video.setAdapter(videoListAdapter);
        // Each related item opens a new detail screen. The new instance's onCreate then finishes
        // this one. Without a network, only a toast is shown.
        lv_recmm_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      if (NetUtils.isConnected()) {
                                                          VideoDetailActivity.open(activity, fmAudioItemBean.getRelative_list().get(position).getId());
                                                      } else {
                                                          Toast.makeText(VideoDetailActivity.this, getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
                                                      }
                                                  }
                                              }
        );

        // An empty or missing related list hides the whole section.
        if (fmAudioItemBean.getRelative_list()==null || fmAudioItemBean.getRelative_list().size()==0){
            recomm_layout.setVisibility(View.GONE);
        }

        //关联景点的数据处理
        try {
            // A missing scenic list throws here and is swallowed, so the rest of the screen still
            // fills.
            TransformScenicbean transformScenicbean = new TransformScenicbean();
            List<ActivateScenicBean> activateScenicBeen = transformScenicbean.ScenicToActivateList(fmAudioItemBean.getScenic_list().getItems());
            new ScenicGridAdapter(activity, activateScenicBeen);

        }catch (Exception e){
              e.printStackTrace();
        }

        audio_title.setText(fmAudioItemBean.getTitle());
        XLog.i("ycc","gwaodkkkk==111");


        // Reset before each load. Only the first image of the program is used.
        imgUrl="";
        if (fmAudioItemBean.getImgs()!=null && fmAudioItemBean.getImgs().size()>0){
            imgUrl= fmAudioItemBean.getImgs().get(0).getImg_url();
        }
        if (fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info()!=null
                && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().size()>0
                && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getImgs()!=null
                && fmAudioListResponse.getResult().getAudio_detail().getData().getAlbum_info().get(0).getImgs().size()>0){
        }


        // The brief arrives URL-encoded and is decoded as UTF-8. For example "%3Cp%3E" becomes
        // "<p>", and "+" becomes a space. If decoding fails, the WebView load and the delayed
        // layout message are both skipped, so there is no scroll to top and no clipping.
        String output = ""; //解码
        try {
            output = URLDecoder.decode(fmAudioItemBean.getBrief(), "UTF-8");
            XLog.i("ycc","gaowlgwwal=="+output);
            // Clears what the previous program left in the WebView before the new HTML is loaded.
            audio_intro.clearFormData();
            audio_intro.clearHistory();
            audio_intro.clearCache(true);
            // Loaded with a base URL and UTF-8, so Chinese text and characters such as '#' and '%'
            // are kept as content.
            audio_intro.loadDataWithBaseURL(null, output, "text/html", "UTF-8", null);//解决中文乱码问题
            audio_intro.reload();
            // The delay gives the WebView time to render before the handler measures its height;
            // the code 9090 lands in the handler's default branch.
            Message msg=Message.obtain();
            msg.what=9090;
            handler.sendMessageDelayed(msg,800);

        } catch (Exception e ) {

        }

        audio_country.setText(fmAudioItemBean.getCountry_name());
        audio_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });




        // Each tag becomes "#tag" followed by two spaces. Example: tags a and b give "#a  #b  ".
        // When the resulting text is blank, the tag row is hidden.
        String tags="";
        if (fmAudioItemBean.getTags()!=null && fmAudioItemBean.getTags().size()>0){
            for (FmAudioItemBean.AudioTag audioTag:fmAudioItemBean.getTags()){
                tags=tags+"#"+audioTag.getTag()+"  ";
            }
            audio_tag.setText(tags);
        }
        if (TextUtils.isEmpty(audio_tag.getText().toString().trim())){
            tag_layout.setVisibility(View.GONE);
        }

        // Joins the nicknames with " / ", and comparing i with size-1 leaves no trailing
        // separator. Example: A, B, C give "A / B / C".
        if (fmAudioItemBean.getEditors_script()!=null){
            String author="";
            int i=0;
            for (EditorItemBean editorItem: fmAudioItemBean.getEditors_script()){
                author=author+editorItem.getNick_name();
                if (i<fmAudioItemBean.getEditors_script().size()-1){
                    author=author+" / ";
                }
                i++;
            }
            audio_author.setText(author);
        }
        // Same joining rule for the voice credits.
        if (fmAudioItemBean.getEditors_voice()!=null){
            String voice="";
            int i=0;
            for (EditorItemBean editorItem: fmAudioItemBean.getEditors_voice()){
                voice=voice+editorItem.getNick_name();
                if (i<fmAudioItemBean.getEditors_voice().size()-1){
                    voice=voice+" / ";
                }
                i++;
            }
            audio_voice.setText(voice);
        }

        setButton();

        if (fmAudioListResponse.getResult().getVote_info()!=null){

        }

        //已下载节目显示
        ScenicZipDao.getInstance().queryByFileId("fm",fmAudioItemBean.getId(),new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                if (scenicZipInfo != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_download.setImageResource(R.mipmap.icon_yixiazai_dagou);
                        }
                    });
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btn_download.setImageResource(R.mipmap.icon_xiazai_huilv);
                        }
                    });
                }
            }
        });

        // false means no animation here. The animation is kept for a like the user makes.
        updateDigCommentView(false);
        updateCollectView();

        // Each comment section is shown only when its list has items, and is hidden again when a
        // refetch returns nothing.
        if (my_commment!=null && my_commment.size()>0){
            layout_my_comment.setVisibility(View.VISIBLE);
            my_comment_adapter.setFmCommentItemBeans(my_commment);
            my_comment_adapter.notifyDataSetChanged();
        }else{
            layout_my_comment.setVisibility(View.GONE);
        }

        if (hot_commment!=null && hot_commment.size()>0){
            layout_hot_comment.setVisibility(View.VISIBLE);
            hot_comment_adapter.setFmCommentItemBeans(hot_commment);
            hot_comment_adapter.notifyDataSetChanged();
        }else{
            layout_hot_comment.setVisibility(View.GONE);
        }

    }

    /**
     * is_upvote 0 gives a grey icon and 1 a highlighted one. Any other value leaves the icon and
     * colour unchanged but still writes the counts. The GIF plays only when showAnimate is true
     * and the program is liked.
     */
    private void updateDigCommentView(boolean showAnimate) {
        int is_upvote=fmAudioItemBean.getIs_upvote();
        if (is_upvote==0){
            btn_like.setImageResource(R.mipmap.icon_zan_huilv);
            dig_count.setTextColor(getResources().getColor(R.color.text_color_95));
        }else if(is_upvote==1){
            if (showAnimate){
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
     * Only the values 0 and 1 change the icon. Anything else leaves it as it is.
     */
    private void updateCollectView() {
        int is_favorite=fmAudioItemBean.getIs_favorite();
        if (is_favorite==0){
            btn_fav.setImageResource(R.mipmap.icon_shoucang_hui);
        }else if(is_favorite==1){
            btn_fav.setImageResource(R.mipmap.icon_collect_huang);
        }
    }


    /**
     * Sets the WebView's fallback text encoding to UTF-8, matching the decoded brief.
     */
    private void initWebview(){
        WebSettings webSettings=audio_intro.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * The id placed here is read back in onCreate with 0 as the default.
     */
    public static void open(Activity activity, int id){
        Intent intent=new Intent(activity,VideoDetailActivity.class);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    /**
     * Removing pending messages stops the delayed layout step from touching views after destroy.
     * The receiver registered in onCreate is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        Jzvd.releaseAllVideos();
    }

    /**
     * Forwards activity results to UMShareAPI so share flows started from ShareDialog receive
     * their results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Binds all views and wires their listeners. It must run before the first detail message,
     * which writes into these fields.
     */
    private void initView() {
        mDialogUtil = new DialogUtil(activity);

        tag_layout = (LinearLayout) findViewById(R.id.tag_layout);
        recomm_layout= (LinearLayout) findViewById(R.id.recomm_layout);
        lv_recmm_video= (NoScrollListview) findViewById(R.id.lv_recmm_video);

        jzvdStd=(MyJzvdStd) findViewById(R.id.videoplayer);
        // A static flag, so it affects every MyJzvdStd instance.
        MyJzvdStd.SAVE_PROGRESS=false;
        tv_length= (TextView) findViewById(R.id.tv_length);

        ImageView btn_share = (ImageView) findViewById(R.id.btn_share);
        ImageView iv_share=(ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.GONE);
        // Both share buttons build the same dialog from the program's share info and do nothing
        // before the detail has loaded.
        btn_share.setOnClickListener(new View.OnClickListener() {//点击底部按钮分享
            @Override
            public void onClick(View v) {
                if (fmAudioItemBean != null){
                    ShareDialog shareDialog  = new ShareDialog(activity,301,"","","","");
                    shareDialog.setShareInfoAll(fmAudioItemBean.getShareInfo());
                    shareDialog.show();
                }
            }
        });
        btn_download = (ImageView) findViewById(R.id.img_download);

        ImageView iv_download=(ImageView) findViewById(R.id.iv_download);
        iv_download.setImageResource(R.mipmap.mine_share);
        iv_download.setVisibility(View.VISIBLE);
        iv_download.setOnClickListener(new View.OnClickListener() {//点击右上角分享
            @Override
            public void onClick(View v) {
                if (fmAudioItemBean != null){
                    ShareDialog shareDialog  = new ShareDialog(activity,301,"","","","");
                    shareDialog.setShareInfoAll(fmAudioItemBean.getShareInfo());
                    shareDialog.show();
                }
            }
        });
        // Scrolls so the user's comment section sits 200px below the top of the screen. Posting to
        // scrollView waits until layout has run. Example: a section at y=900 scrolls to 700, and
        // one at y=150 is clamped to 0.
        btn_comment = (ImageView) findViewById(R.id.img_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.e("ScrollY==",layout_my_comment.getScrollY()+"");
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int []location={0,0};
                        layout_my_comment.getLocationOnScreen(location);
                        int tmp_y=location[1]-200;
                        if(tmp_y<0){
                            tmp_y=0;
                        }
                        scrollView.smoothScrollTo(0,tmp_y);
                    }
                });
            }
        });
        // Bound after the comment button's listener is set, which works because the listener reads
        // it only on click.
        layout_my_comment = (LinearLayout) findViewById(R.id.layout_my_comment);
        layout_hot_comment = (LinearLayout) findViewById(R.id.layout_hot_comment);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        webview_more = (LinearLayout) findViewById(R.id.ll_intro_more);
        // Expands the clipped introduction to its full width again and hides the "more" row.
        webview_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //webview查看更多
                WindowManager wm = activity.getWindowManager();
                int width = wm.getDefaultDisplay().getWidth()-DisplayUtil.dip2px(activity,10);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DisplayUtil.dip2px(activity,-2));
                layoutParams.setMargins(DisplayUtil.dip2px(activity,5),0,DisplayUtil.dip2px(activity,5),0);
                audio_intro.setLayoutParams(layoutParams);
                webview_more.setVisibility(View.GONE);
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("视频详情");
        audio_title = (TextView) findViewById(R.id.audio_title);
        audio_intro = (WebView) findViewById(R.id.audio_intro);

        audio_author = (TextView) findViewById(R.id.audio_author);
        audio_voice = (TextView) findViewById(R.id.audio_voice);
        audio_country = (TextView) findViewById(R.id.audio_country);
        audio_tag = (TextView) findViewById(R.id.audio_tag);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        ll_other_info = (LinearLayout) findViewById(R.id.ll_other_info);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);



        tv_send = (TextView) findViewById(R.id.tv_send);
        // tv_send is shown while the keyboard is hidden and tv_send_new while it is shown. Both
        // post through addComment.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               addComment();
            }
        });

        tv_send_new = (TextView) findViewById(R.id.tv_send_new);
        tv_send_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addComment();
            }
        });
        btn_like=(ImageView) findViewById(R.id.btn_like);
        // Without a login, opens the login screen through EventBus and sets goto_login. Otherwise
        // it sends like with 1 when is_upvote is 0 and with 2 when it is 1, and the callback flips
        // the state.
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin= SmuserManager.isLogin();
                if (!isLogin){
                    goto_login=true;
                    ActivityEvent activityEvent=new ActivityEvent("open","LoginActivity");
                    EventBus.getDefault().post(activityEvent);
                }else{
                    if (likeInProgress){
                        return;
                    }
                    if (fmAudioItemBean!=null){
                        likeInProgress =true;
                        if (fmAudioItemBean.getIs_upvote()==0){
                            fmManager.like(""+fmAudioItemBean.getId(),1,1);
                        }else if (fmAudioItemBean.getIs_upvote()==1){
                            fmManager.like(""+fmAudioItemBean.getId(),2,1);
                        }
                    }
                }
            }
        });

        btn_fav=(ImageView) findViewById(R.id.btn_fav);
        // Without a login, opens the login screen. Otherwise adds a favorite when is_favorite is 0
        // and cancels it for any other value, passing the program id with type 13.
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin=SmuserManager.isLogin();
                if (!isLogin){
                    goto_login=true;
                    ActivityEvent activityEvent=new ActivityEvent("open","LoginActivity");
                    EventBus.getDefault().post(activityEvent);
                }else{
                    if (favInProgress){
                        return;
                    }
                    if (fmAudioItemBean!=null){
                        favInProgress =true;
                        if (fmAudioItemBean!=null){
                            if (fmAudioItemBean.getIs_favorite()==0){
                                collectManager.addCollect(fmAudioItemBean.getId(), 13);
                            }else{
                                collectManager.cancelCollect(fmAudioItemBean.getId(), 13);
                            }
                        }
                    }

                }
            }
        });

        initWebview();

        ExplainAudioBean explainAudioBean= SharedPreference.getLastPlayedVoice();
        if (explainAudioBean!=null){
            long playerTime=explainAudioBean.getPosition();
            int duretion=explainAudioBean.getDuration();
        }
        listview_my_comment = (NoScrollListview) findViewById(R.id.listview_my_comment);
        // The second arguments, 1 and 2, equal FROM_MY_COMMENT and FROM_HOT_COMMENT in value, the
        // only origins the event handlers accept.
        my_comment_adapter=new FmCommentListAdapter(this,1);
        listview_hot_comment = (NoScrollListview) findViewById(R.id.listview_hot_comment);
        hot_comment_adapter=new FmCommentListAdapter(this,2);
        listview_my_comment.setAdapter(my_comment_adapter);
        listview_hot_comment.setAdapter(hot_comment_adapter);
        dig_count = (TextView) findViewById(R.id.dig_count);
        comment_count=(TextView) findViewById(R.id.comment_count);
        gif_view=(GifView) findViewById(R.id.gif_view);
        // The like GIF hides itself once it finishes playing.
        gif_view.setListener(new GifView.OnGifEndListener() {
            @Override
            public void onGifEnd() {
                gif_view.setVisibility(View.GONE);
            }
        });

        et_comment=(EditText) findViewById(R.id.et_comment);

        // Captured once and changed in place by the keyboard listener to switch the box between
        // 80dp and 31dp tall.
        final ViewGroup.LayoutParams para = et_comment.getLayoutParams();
        // Focusing the box fixes the program the next comment belongs to.
        et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    if (fmAudioItemBean!=null){
                        tmp_comment_id=fmAudioItemBean.getId();
                    }
                }
            }
        });
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label is highlighted only when there is text to send.
                if (!TextUtils.isEmpty(s)){
                    tv_send.setTextColor(getResources().getColor(R.color.color_coin));
                }else{
                    tv_send.setTextColor(getResources().getColor(R.color.text_color_95));

                }
                // Shows the current length against 140, for example "12/140".
                tv_length.setText(et_comment.getText().length()+"/140");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keyboard shown: the box grows to 80dp, aligns to the top, and swaps in tv_send_new and
        // the counter. Keyboard hidden: these revert.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                para.height= DisplayUtil.dip2px(activity,80);//键盘弹出时放大输入框
                et_comment.setLayoutParams(para);
                tv_send.setVisibility(View.GONE);
                tv_send_new.setVisibility(View.VISIBLE);
                tv_length.setVisibility(View.VISIBLE);
                tv_length.setText(et_comment.getText().length()+"/140");
                et_comment.setBackgroundResource(R.drawable.bg_edittext_big);
                et_comment.setGravity(Gravity.TOP);
            }

            @Override
            public void keyBoardHide(int height) {
                para.height= DisplayUtil.dip2px(activity,31);//键盘收起时恢复输入框
                et_comment.setLayoutParams(para);
                tv_send.setVisibility(View.VISIBLE);
                tv_send_new.setVisibility(View.GONE);
                tv_length.setVisibility(View.GONE);
                et_comment.setBackgroundResource(R.drawable.bg_edittext);
                et_comment.setGravity(Gravity.CENTER_VERTICAL);
            }
        });

        layout_check_all_comment=(RelativeLayout) findViewById(R.id.layout_check_all_comment);
        // Opens the full comment list through EventBus, passing the program id and the type "fm".
        layout_check_all_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fmAudioItemBean!=null){
                    ActivityEvent activityEvent=new ActivityEvent("open","AudioCommentActivity");
                    activityEvent.setParam1(fmAudioItemBean.getId()+"");//节目id
                    activityEvent.setParam2("fm");//节目类型
                    EventBus.getDefault().post(activityEvent);
                }
            }
        });
    }


    /**
     * After a login or comment detail screen, refetches once instead of resuming, keeping the
     * scroll position. Otherwise it resumes the player paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (goto_login){
            goto_login=false;
            changeMusicStatus=false;
            scrollTop=false;
            getAudioDetail();
        }else{
            Jzvd.goOnPlayOnResume();
        }
    }

    /**
     * Requires a login and non-blank text. The dialog stays up until the comment callback
     * dismisses it. The target id falls back to the current program when the box never gained
     * focus, and reply_comment_id makes the post a reply when set.
     */
    private void addComment() {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            goto_login=true;
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
        } else {
            //添加评论
            String content = et_comment.getText().toString().trim();
            if (content.equals("")) {
                ToastUtil.showLongToast(activity, R.string.please_enter_comment_content);
            } else {
                mDialogUtil.show();
                if (fmAudioItemBean!=null){
                    if (tmp_comment_id==-1){
                        tmp_comment_id=fmAudioItemBean.getId();
                    }
                    fmManager.addComment(""+tmp_comment_id, content,reply_comment_id,1);
                }
            }
        }
    }

    /**
     * Handled only for the two lists on this screen. It stores the comment to reply to, puts the
     * nickname in the hint, and opens the keyboard.
     */
    public void onEventMainThread(ReplyEvent replyEvent){
        if (replyEvent.getFrom()==FROM_MY_COMMENT || replyEvent.getFrom()==FROM_HOT_COMMENT){
            reply_comment_id=replyEvent.getReply_comment_id();
            et_comment.setHint("回复"+replyEvent.getNickname()+":");
            KeyBoardUtil.openKeybord(et_comment,activity);
        }
    }

    /**
     * Stores which comment, position and list the like came from, for the like callback to update,
     * and then sends the like.
     */
    public void onEventMainThread(CommentEvent commentEvent){
        if (commentEvent.getBean()!=null && (commentEvent.getFrom()==FROM_MY_COMMENT || commentEvent.getFrom()==FROM_HOT_COMMENT)){
           cur_digg_bean=commentEvent.getBean();
            position_digg=commentEvent.getPosition();
            cur_from=commentEvent.getFrom();
            diggComment(cur_digg_bean);
        }
    }

    /**
     * Without a login, opens the login screen. Otherwise it sends like for the comment with 1 or 2
     * depending on its is_upvote, and type 5.
     */
    private void diggComment(FmCommentItemBean bean) {
        boolean isLogin= SmuserManager.isLogin();
        if (!isLogin){
            goto_login=true;
            ActivityEvent activityEvent=new ActivityEvent("open","LoginActivity");
            EventBus.getDefault().post(activityEvent);
        }else{
            if (bean!=null){
                if (bean.getIs_upvote()==0){
                    fmManager.like(bean.getId(),1,5);
                }else if (bean.getIs_upvote()==1){
                    fmManager.like(bean.getId(),2,5);
                }
            }
        }
    }

    /**
     * Opening the comment detail screen sets goto_login, so returning here refetches the comments.
     */
    public void onEventMainThread(ActivityEvent activityEvent) {
        if (activityEvent.getAction().equals("open") && activityEvent.getActivity().equals("CommentDetailActivity")) {
            goto_login = true;
        }
    }
    /**
     * Jzvd.backPress returns true when it handled the press, for example by leaving fullscreen,
     * and only otherwise does the screen close.
     */
    @Override
    public void onBackPressed() {
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Pairs with goOnPlayOnResume in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    /**
     * Sends player event 3, pauses the shared media manager, and moves the player into its paused
     * state.
     */
    private void pauseVideo() {
        if (jzvdStd != null ){
            jzvdStd.onEvent(3);
            JZMediaManager.pause();
            jzvdStd.onStatePause();
        }
    }

    /**
     * Sends "toggle" with media_button set to AudioService, which flips the background audio
     * between playing and paused.
     */
    private void stopCurAudio(){
        Intent intent=new Intent(activity,AudioService.class);
        intent.putExtra("playAction","toggle");
        intent.putExtra("media_button",true);
        activity.startService(intent);
    }



    /**
     * 监听手机网络
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // No network pauses the video. Mobile data pauses it and asks through the Wi-Fi
            // dialog. A switch to Wi-Fi does not resume playback. Exceptions, for example from a
            // player that is not ready, are logged and ignored.
            try{
                if (!NetUtils.isConnected()){
                pauseVideo();
                }else if (NetUtils.isConnected() && !NetUtils.isWifi()){
                pauseVideo();
                jzvdStd.showWifiDialog();
            }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

}
