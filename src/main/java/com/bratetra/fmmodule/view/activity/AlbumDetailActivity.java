/*
 * Shows an album's cover, title, script and voice editors, country, intro and the list of its
 * audios with each audio's download state. onCreate builds the list adapter and the views and
 * registers an album detail listener on FmManager, and onResume requests the detail for the
 * intent's id, so the data reloads every time the screen comes back to the front. When a response
 * arrives, the header fields are filled at once, while a background task merges each audio's
 * stored download status from ScenicZipDao before the list gets its adapter. A delayed handler
 * message then measures the laid-out intro and trims it to three lines with a button to expand it.
 * Audio and download events delivered to the onEventMainThread methods are routed to the matching
 * list row through the adapter's position map, which is keyed by audio id.
 */
package com.bratetra.fmmodule.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.EditorItemBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.showBigPhoto.PhotoDetailActivity;
import com.bratetra.basecomponet.showBigPhoto.PicBean;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.model.FmAlbumDetailResponse;
import com.bratetra.fmmodule.presenter.FmManager;
import com.bratetra.fmmodule.view.adapter.FmAudioListAdapter;
import com.bratetra.fmmodule.view.item.FmAudioListItem;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AlbumDetailActivity extends BaseActivity {


    private ImageView iv_share;
    /**
     * Created in onCreate with empty share fields; the real share info is put in when the share
     * icon is clicked.
     */
    private ShareDialog shareDialog;

    private ScrollView scrollView;

    private TextView album_audio_size;

    /**
     * The previous audio's row gets the event first and the current audio's row second. For
     * example, when playback moves from an audio at position 0 to one at position 2, row 0 and
     * then row 2 receive the same event.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        int type = audioEvent.getExplainAudioBean().getType();
        //FM音频播放事件
        if (type == AudioPlayManager.FMAUDIO_TYPE) {
            // The position map is keyed by broadcast id; an id missing from the map, such as an
            // audio of another album, is skipped, and getChildAt only returns visible rows, so the
            // list must be fully laid out.
            FmAudioListItem fmAudioItem;
            if (fmAudioListAdapter.getPositionMap().containsKey(audioEvent.getExplainAudioBean().getPreAudioBroadcastId())) {
                int prePosition = (int) fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getPreAudioBroadcastId());
                fmAudioItem = (FmAudioListItem)
                        noScrollGridView.getChildAt(prePosition);
                fmAudioItem.dealAudioEvent(audioEvent);
            }

            // If the current audio does not belong to this album, nothing more is done.
            if (!fmAudioListAdapter.getPositionMap().containsKey(audioEvent.getExplainAudioBean().getBroadcastId())) {
                return;
            }
            int position = (int) fmAudioListAdapter.getPositionMap().get(audioEvent.getExplainAudioBean().getBroadcastId());

            fmAudioItem =
                    (FmAudioListItem) noScrollGridView.getChildAt(position);

            fmAudioItem.dealAudioEvent(audioEvent);
        }
    }

    @Override
    public void onEventMainThread(DownloadEvent downloadEvent) {

        // Only events whose file type is "fm" are handled. Their file id is looked up in the same
        // id-to-position map that the audio events use.
        if (downloadEvent.getFileType().equals("fm")) {

            int position = (int) fmAudioListAdapter.getPositionMap().get(downloadEvent.getFileId());
            FmAudioListItem fmAudioItem = (FmAudioListItem)
                    noScrollGridView.getChildAt(position);
            fmAudioItem.dealDownloadEvent(downloadEvent);
        }
    }

    private ListView data_list;

    private ImageView mBackIv;
    private TextView mTitle;
    private Activity activity;

    private ImageView album_img;
    private FmManager fmManager;

    private TextView album_title, album_author, album_voice, album_country;
    private TextView album_intro;
    private TextView album_intro2;
    private TextView album_intro3;

    private ImageView album_intro_more;


    /**
     * The latest album detail. It stays null until the first response arrives, which is why the
     * share and image click handlers check it before use.
     */
    private FmAlbumDetailResponse fmAlbumDetailResponse;
    /**
     * The URL-decoded album brief. It stays empty until a response decodes successfully, and it is
     * shown as the full intro by the handler and by the expand button.
     */
    private String output = "";
    /**
     * The album id from the intent's "id" extra, or 0 if the extra is absent. It is used for the
     * detail request in onResume and for opening batch download.
     */
    private int id_2;

    private NoScrollListview noScrollGridView;
    private FmAudioListAdapter fmAudioListAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The adapter is created before the layout and the listener, so the event handlers and the
        // response callback can use it. Until items are set, the audio handler's containsKey
        // checks skip every event.
        fmAudioListAdapter = new FmAudioListAdapter(activity, "download");
        fmAudioListAdapter.setV(View.GONE);
        shareDialog = new ShareDialog(activity, 301, "", "", "", "");

        setContentView(R.layout.activity_album_detail);
        initView();
        // The id is read here but only used from onResume onward, which runs after onCreate.
        id_2 = getIntent().getIntExtra("id", 0);
        fmManager = new FmManager(AlbumDetailActivity.this);

        fmManager.setiFmAlbumDetail(new FmManager.IFmAlbumDetail() {
            @Override
            public void onSuccess(FmAlbumDetailResponse fm) {
                XLog.i("ycc", "xncsgaoaoar==222==" + android.os.Process.myTid());

                // A null response is ignored, and the screen keeps whatever it already shows.
                if (fm != null) {
                    XLog.i("ycc", "xncsgaoaoar==222==aaa==");
                    fmAlbumDetailResponse = fm;

                    // The list is only refreshed when the album has at least one audio. Otherwise
                    // the adapter is never set on the list, and the list keeps what it showed
                    // before.
                    if (fmAlbumDetailResponse.getResult() != null && fmAlbumDetailResponse.getResult().getAudios() != null && fmAlbumDetailResponse.getResult().getAudios().size() > 0) {

                        List<FmAudioItemBean> fmAudioAlbumItemBeanList = new ArrayList<>();

                        // The database lookups run off the main thread. They change the audio
                        // beans of the same response object in place, and onPostExecute hands
                        // those beans to the adapter back on the main thread. Each load starts a
                        // new cached thread pool.
                        new AsyncTask<Integer, Void, FmAlbumDetailResponse>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected FmAlbumDetailResponse doInBackground(Integer... dataRows) {

                                int id = 0;


                                for (int i = 0, len = fmAlbumDetailResponse.getResult().getAudios().size(); i < len; i++) {

                                    id = fmAlbumDetailResponse.getResult().getAudios().get(i).getId();
                                    ScenicZipInfo scenicZipInfo = ScenicZipDao.getInstance().queryByFileIdPrivate("fm", id);

                                    // Every audio is first reset to status 4 and progress 0. An
                                    // audio with a stored record then takes that record's status
                                    // and progress, and one without a record keeps the reset
                                    // values.
                                    fmAlbumDetailResponse.getResult().getAudios().get(i).setDownloadStatus(4);
                                    fmAlbumDetailResponse.getResult().getAudios().get(i).setDownloadProcess(0f);

                                    if (scenicZipInfo != null) {
                                        fmAlbumDetailResponse.getResult().getAudios().get(i).setDownloadStatus(scenicZipInfo.getDownloadStatus());
                                        fmAlbumDetailResponse.getResult().getAudios().get(i).setDownloadProcess(scenicZipInfo.getProgress());
                                    }
                                }


                                return fmAlbumDetailResponse;
                            }

                            @Override
                            protected void onPostExecute(FmAlbumDetailResponse tuple) {
                                XLog.i("ycc", "Gaowokdkddkete");
                                fmAudioListAdapter.setFmAudioItemBeens(tuple.getResult().getAudios());
                                // The adapter is set again on every load, so the list rebuilds
                                // from the newly merged beans.
                                noScrollGridView.setAdapter(fmAudioListAdapter);
                            }
                        }.executeOnExecutor(Executors.newCachedThreadPool());


                    }
                    XLog.i("ycc", "xncsgaoaoar==333");
                    // The header fields are filled on the main thread while the background task is
                    // still running, so the header can appear before the audio list.
                    album_title.setText(fmAlbumDetailResponse.getResult().getTitle());
                    if (fmAlbumDetailResponse.getResult().getEditors_script() != null && fmAlbumDetailResponse.getResult().getEditors_script().size() > 0) {
                        int ii = 0;
                        String author = "";
                        // Joins nick names with " / ", and the counter leaves the separator off
                        // after the last name. For example, three editors A, B and C give "A / B /
                        // C".
                        for (EditorItemBean editorItem : fmAlbumDetailResponse.getResult().getEditors_script()) {
                            author += editorItem.getNick_name();
                            if (ii < fmAlbumDetailResponse.getResult().getEditors_script().size() - 1) {
                                author += " / ";
                            }
                            ii++;
                        }
                        album_author.setText(author);
                    }
                    if (fmAlbumDetailResponse.getResult().getEditors_voice() != null && fmAlbumDetailResponse.getResult().getEditors_voice().size() > 0) {
                        int ii = 0;
                        String voice = "";
                        // Joined the same way as the script editors, with the list size read once
                        // before the loop.
                        int size = fmAlbumDetailResponse.getResult().getEditors_voice().size();
                        for (EditorItemBean editorItem : fmAlbumDetailResponse.getResult().getEditors_voice()) {
                            voice += editorItem.getNick_name();
                            if (ii < size - 1) {
                                voice += " / ";
                            }
                            ii++;
                        }
                        album_voice.setText(voice);
                    }
                    album_country.setText(fmAlbumDetailResponse.getResult().getCountry_name());

                    if (fmAlbumDetailResponse.getResult().getImgs() != null && fmAlbumDetailResponse.getResult().getImgs().size() > 0) {
                        // Only the first image is shown as the cover, and the image click handler
                        // opens that same image.
                        ImageLoader.getInstance().displayImage(fmAlbumDetailResponse.getResult().getImgs().get(0).getImg_url(), album_img, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
                    }


                    try {
                        // Any exception, including one from a null brief, leaves output unchanged,
                        // which is empty on the first load.
                        output = URLDecoder.decode(fmAlbumDetailResponse.getResult().getBrief(), "UTF-8");
                    } catch (Exception e) {
                    }


                    // album_intro2 holds the full text only so that the handler can measure its
                    // lines, while album_intro shows the text the user reads.
                    album_intro2.setText(output);
                    XLog.i("ycc", "gaoll9inw==000==" + output);
                    if (fmAlbumDetailResponse.getResult().getAudios() != null){
                        // The audio count appears in parentheses, so 12 audios show as "(12)".
                        album_audio_size.setText("("+fmAlbumDetailResponse.getResult().getAudios().size()+")");
                    }
                    XLog.i("ycc", "xncsgaoaoar==444");
                    // the intro is laid out asynchronously, so its line count is read later in the handler
                    Message msg2 = Message.obtain();
                    msg2.what = 9090;


                    // The 300 ms delay gives the intro views time to lay out before the handler
                    // reads their line counts. The handler does not check msg.what.
                    handler.sendMessageDelayed(msg2,300);


                    fm_tell_us.setText(fmAlbumDetailResponse.getResult().getVote_info().getTitle());

                }
            }
        });
        // Expands the intro to the full line count measured by the handler and shows the whole
        // decoded brief, then hides the button itself.
        album_intro_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                XLog.i("ycc", "nomoaoaoreiniro==111");
                album_intro_more.setVisibility(View.GONE);
                album_intro.setLines(intro_line);
                album_intro.setText(output);
            }
        });

        XLog.i("ycc", "xncsgaoaoar==111==" + android.os.Process.myTid());
    }

    /**
     * The full intro's line count as laid out in album_intro2. The handler sets it only when the
     * intro has more than three lines, and it is 0 before that.
     */
    private int intro_line;

    /**
     * The handler is built without a Looper argument, so it runs on the thread that created the
     * activity, which is the main thread. It handles every message the same way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            // Each load scrolls the page back to the top.
            scrollView.scrollTo(0,0);
            if (album_intro2.getLineCount() > 3) {
                album_intro_more.setVisibility(View.VISIBLE);
                intro_line = album_intro2.getLineCount();
                XLog.i("ycc", "gaollinw==111");
                // linelen is the offset where album_intro3's first line ends, used here as the
                // number of characters that fit on one line. line2len is where album_intro2's
                // second line ends, and line3len is one less than where its third line ends.
                int linelen = album_intro3.getLayout().getLineEnd(0);
                int line2len = album_intro2.getLayout().getLineEnd(1);
                int line3len = album_intro2.getLayout().getLineEnd(2) - 1;
                // shorten the third line so the trailing "..." fits
                if ((line3len - line2len) > (linelen-6)) {
                    // For example, with linelen 20, line2len 40 and a third line ending at 65,
                    // line3len starts at 64. Since 64 - 40 = 24 is more than 14, line3len becomes
                    // 54, and the intro shows the first 54 characters followed by "...".
                    line3len = line2len + (linelen-6);
                }
                String line12 = album_intro2.getText().toString().substring(0, line2len);
                String s = (line12 + album_intro2.getText().toString().substring(line2len, line3len)) + "...";
                album_intro.setText(s);
                XLog.i("ycc", "gaollinw==" + s);

                XLog.i("ycc", "xncsgaoaoar==666");
            } else {
                XLog.i("ycc", "xncsgaoaoar==777");
                // An intro of three lines or fewer is shown in full without trimming.
                album_intro.setText(output);
            }
        }
    };


    /**
     * The detail is requested again on each resume, so the audios' download states refresh when
     * the user returns from another screen such as batch download.
     */
    protected void onResume() {
        super.onResume();
        XLog.i("ycc", "gwogwoqaldbum==Resume");
        fmManager.getFmAlbumDetail(id_2);
    }

    /**
     * The id put here is the one onCreate reads back into id_2.
     */
    public static void open(Activity activity, int id) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("id", id);

        activity.startActivity(intent);

    }

    protected void onDestroy() {
        super.onDestroy();
    }


    private TextView fm_tell_us;

    private void initView() {
        fm_tell_us = (TextView) findViewById(R.id.fm_tell_us);
        fm_tell_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The feedback screen is not started directly. An ActivityEvent carrying the vote
                // id is posted on EventBus for a subscriber to act on.
                ActivityEvent activityEvent = new ActivityEvent("open", "FeedbackActivity");
                activityEvent.setParam1(fmAlbumDetailResponse.getResult().getVote_info().getId());
                EventBus.getDefault().post(activityEvent);
            }
        });

        album_audio_size = (TextView) findViewById(R.id.album_audio_size);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing until an album detail with a result has loaded.
                if (fmAlbumDetailResponse == null || fmAlbumDetailResponse.getResult() == null) {
                    return;
                }
                shareDialog.setShareInfoAll(fmAlbumDetailResponse.getResult().getShare_info());
                shareDialog.show();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setText("专辑详情");
        album_title = (TextView) findViewById(R.id.album_title);
        album_img = (ImageView) findViewById(R.id.album_img);

        album_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PicBean> pics = new ArrayList<>();
                PicBean picBean = new PicBean();
                // Does nothing until the album has at least one image.
                if (fmAlbumDetailResponse == null || fmAlbumDetailResponse.getResult() == null
                        || fmAlbumDetailResponse.getResult().getImgs() == null
                        || fmAlbumDetailResponse.getResult().getImgs().isEmpty()) {
                    return;
                }
                picBean.setPic_url(fmAlbumDetailResponse.getResult().getImgs().get(0).getImg_url());
                pics.add(picBean);
                // Opens the picture viewer with the single cover image at index 0.
                PhotoDetailActivity.open(activity, pics, 0);
            }
        });

        noScrollGridView = (NoScrollListview) findViewById(R.id.gv_fmaudiolist);
        album_author = (TextView) findViewById(R.id.album_author);
        album_voice = (TextView) findViewById(R.id.album_voice);
        album_country = (TextView) findViewById(R.id.album_country);
        album_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album list for this album's country, which needs the detail response
                // to be loaded.
                AlbumListActivity.open(activity, fmAlbumDetailResponse.getResult().getCountry_id());
            }
        });
        album_intro = (TextView) findViewById(R.id.album_intro);
        album_intro2 = (TextView) findViewById(R.id.album_intro2);
        album_intro3 = (TextView) findViewById(R.id.album_intro3);

        scrollView = (ScrollView) findViewById(R.id.scrollView);

        album_intro_more = (ImageView) findViewById(R.id.album_intro_more2);
        LinearLayout ll_batch_download = (LinearLayout) findViewById(R.id.ll_batch_download);
        ll_batch_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Batch download only needs the intent's id, so it can open before the detail has
                // loaded.
                FmBatchDownloadActivity.open(activity, id_2);
            }
        });
    }
}
