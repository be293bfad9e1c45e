/*
 * Shows a photo the user took, sends it with a scenic id and name to AiManager for recognition,
 * and presents the matching scenic cards in a horizontal list. The screen has three panels: a
 * loading panel with an animated GIF, a success panel with the card list, and an error panel. The
 * IRecognize callback picks which panel to show. initView sizes the photo and the panels from the
 * screen size, and the three panels all get the height left below the photo. The field position
 * links the scroll listener, the share button and refreshPage, which RecognizeResultAdapter calls
 * after a free listen starts.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

import java.io.File;

public class RecognizeActivity extends Activity {

    public static final String TAG = "CameraActivity";
    public static final int PHOTO_ZOOM = 0;
    private RecyclerView rv_recognize_result;
    private ImageView mBackIv;
    private TextView mTitle;
    private ImageView iv_image,iv_image_bg;
    private AiManager aiManager;
    private Activity activity;
    private String picture;
    private PhotoTypeAdapter photoTypeAdapter;
    private RecognizeResponse recognizeResponse;
    private RecognizeResultAdapter recognizeResultAdapter;
    private TextView tv_upload_picture, tv_report_error, tv_share, tv_retry;
    private String scenic_id, scenic_name;
    private LinearLayout ll_recognize_success_wrap;
    private LinearLayout rl_recognize_error, rl_recognize_success, rl_recognizeing;
    /**
     * Index of the card last snapped into place. The idle scroll listener writes it, and the share
     * button and refreshPage read it. It stays 0 until the first scroll settles, so sharing before
     * any swipe uses the first card.
     */
    private int position;

    /**
     * The extra keys must match the ones onCreate reads. picture is a local file path, because
     * onCreate wraps it in a File to show it.
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String picture) {
        Intent intent = new Intent(activity, RecognizeActivity.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("picture", picture);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because the adapter, the click listeners and the dp
        // conversions all use this reference.
        activity = this;
        recognizeResultAdapter = new RecognizeResultAdapter(activity);
        setContentView(R.layout.activity_recognize);
        initView();
        // picture must be present, because new File(null) throws a NullPointerException when the
        // photo is shown below.
        picture = getIntent().getStringExtra("picture");
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        aiManager = new AiManager(activity);
        // The callback is set before recognize is called at the end of onCreate, so a result has a
        // listener to reach.
        aiManager.setiRecognize(new AiManager.IRecognize() {
            @Override
            public void onSuccess(RecognizeResponse recognizeResponse) {
                // The loading panel is hidden in both outcomes, and only one of the success or
                // error panels is then made visible.
                rl_recognizeing.setVisibility(View.GONE);
                RecognizeActivity.this.recognizeResponse = recognizeResponse;
                // Success needs a first result whose scenic_list is not empty. For example, a
                // response with result = [ {scenic_list: []} ] shows the error panel, and so does
                // an empty result list.
                if (null != RecognizeActivity.this.recognizeResponse &&
                        null != RecognizeActivity.this.recognizeResponse.getResult() &&
                        RecognizeActivity.this.recognizeResponse.getResult().size() >= 1 && null != RecognizeActivity.this.recognizeResponse.getResult().
                        get(0) && (null == RecognizeActivity.this.recognizeResponse.getResult().
                        get(0) || RecognizeActivity.this.recognizeResponse.getResult().get(0).getScenic_list().size() != 0)) {
                    rl_recognize_success.setVisibility(View.VISIBLE);
                    recognizeResultAdapter.setFmAlbumItemBeen(RecognizeActivity.this.recognizeResponse.getResult().
                            get(0).getScenic_list());
                    rv_recognize_result.setAdapter(recognizeResultAdapter);
                    // When a fling or drag stops, the nearest card is recorded and aligned to the
                    // left edge with zero offset, so the list always comes to rest on a whole
                    // card.
                    rv_recognize_result.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                position = getCurrentPosition();
                                ((LinearLayoutManager) rv_recognize_result.getLayoutManager()).scrollToPositionWithOffset(getCurrentPosition(), 0);
                            }
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                        }
                    });
                } else {
                    rl_recognize_error.setVisibility(View.VISIBLE);
                }
            }
        });
        XLog.i("ycc","Gaosokdyy=="+picture);
        // The local photo is shown right away, while the recognition request is still running.
        iv_image.setImageURI(Uri.fromFile(new File(picture)));
        aiManager.recognize(scenic_id, scenic_name, picture);

    }
    /**
     * Setting the adapter again rebinds the visible cards, so their listen labels are recomputed.
     * The list then jumps back to the card stored in position.
     */
    public void refreshPage() {
        rv_recognize_result.setAdapter(recognizeResultAdapter);
        ((LinearLayoutManager) rv_recognize_result.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    // Index of the card nearest to the visible area, rounded to the closest item width
    private int getCurrentPosition() {
        // Example: if 1dp = 3px on a 1080px-wide screen, the card width is 1080 - 66 = 1014 and
        // 25dp = 75. A scroll offset of 1500 gives (1575 + 507) / 1014 ≈ 2.05, so the card index
        // is 2. Adding half a card width before truncating rounds the result to the nearest card.
        double offset = rv_recognize_result.computeHorizontalScrollOffset() + DisplayUtil.dip2px(activity, 25);
        double itemIndex = (offset + (AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22)
        ) / 2.0) / (AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22));
        return (int) itemIndex;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void initView() {
        ll_recognize_success_wrap = (LinearLayout) findViewById(R.id.ll_recognize_success_wrap);
        rl_recognize_error = (LinearLayout) findViewById(R.id.rl_recognize_error);
        rl_recognize_success = (LinearLayout) findViewById(R.id.rl_recognize_success);
        rl_recognizeing = (LinearLayout) findViewById(R.id.rl_recognizeing);
        tv_report_error = (TextView) findViewById(R.id.tv_report_error);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_upload_picture = (TextView) findViewById(R.id.tv_upload_picture);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_report_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);

            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only after a successful result, because it indexes the first result's
                // scenic_list at the snapped position.
                ShareRecognizeResult.open(activity, recognizeResponse.getResult().get(0).getScenic_list().get(position), picture);
            }
        });
        tv_upload_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到反馈页面
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);
            }
        });
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry just closes this screen and does not start recognition again here.
                finish();
            }
        });
        GifView mGifView = (GifView) findViewById(R.id.gif_view);
        mGifView.setMovieResource(R.mipmap.recognizeing);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        ViewGroup.LayoutParams params = iv_image.getLayoutParams();
        // The photo is about 1.12 times the screen width in height. For example, a 1080px width
        // gives 108 * 11.2, which becomes 1209px.
        params.height = (int) ((AiModuleContext.mScreenWidth / 10) * 11.2);
        iv_image.setLayoutParams(params);
        // The height left below the photo, less 70dp. For example, a height of 1920, a photo of
        // 1209 and 210px for 70dp leave 501px, which each state panel receives.
        int havetime = AiModuleContext.mScreenHeight - params.height - DisplayUtil.dip2px(activity, 70);
        ViewGroup.LayoutParams rl_recognize_error_params = rl_recognize_error.getLayoutParams();
        rl_recognize_error_params.height = havetime;
        rl_recognize_error.setLayoutParams(rl_recognize_error_params);
        ViewGroup.LayoutParams rl_recognize_success_params = rl_recognize_success.getLayoutParams();
        rl_recognize_success_params.height = havetime;
        rl_recognize_success.setLayoutParams(rl_recognize_success_params);
        ViewGroup.LayoutParams rl_recognizeing_params = rl_recognizeing.getLayoutParams();
        rl_recognizeing_params.height = havetime;
        rl_recognizeing.setLayoutParams(rl_recognizeing_params);
        iv_image_bg = (ImageView) findViewById(R.id.iv_image_bg);
        RelativeLayout.LayoutParams esultlayoutParams = (RelativeLayout.LayoutParams)  iv_image_bg.getLayoutParams();
        // The bottom margin equals the panel height, so the backdrop covers only the area above
        // the panels.
        esultlayoutParams.setMargins(0,0,0,havetime);
        iv_image_bg.setLayoutParams(esultlayoutParams);
        rv_recognize_result = (RecyclerView) findViewById(R.id.rv_recognize_result);
        rv_recognize_result.setFocusable(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)  rv_recognize_result.getLayoutParams();
        // The list sits 80dp lower than the panel top, so the cards overlap the success panel.
        layoutParams.setMargins(0,0,0,havetime - DisplayUtil.dip2px(activity, 80));
        rv_recognize_result.setLayoutParams(layoutParams);
        // Scrolling is horizontal, and getCurrentPosition relies on that because it reads the
        // horizontal scroll offset.
        rv_recognize_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        LinearLayout.LayoutParams ll_recognize_success_wrap_param = (LinearLayout.LayoutParams) ll_recognize_success_wrap.getLayoutParams();
        // The success content is 55dp shorter than the panel that holds it.
        ll_recognize_success_wrap_param.height = havetime - DisplayUtil.dip2px(activity, 55);
        ll_recognize_success_wrap.setLayoutParams(ll_recognize_success_wrap_param);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("AI识别");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only audio started as an AI free listen is stopped when the screen closes. Other audio
        // that is playing keeps going.
        if (null != AudioService.getmMediaPlayer() && AudioService.getmMediaPlayer().isPlaying() && AudioService.getmMediaPlayer().getExplainAudioBean().getType() == AudioPlayManager.TYPE_AI_FREE_LISTEN)
            AudioService.getmMediaPlayer().stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onExitClicked(View view) {
        onBackPressed();
    }
}
