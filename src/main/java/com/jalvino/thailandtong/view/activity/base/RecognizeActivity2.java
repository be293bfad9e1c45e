/*
 * Runs one image-recognition screen: it shows the picture passed in the launching intent and plays
 * a scan animation with a simulated progress bar. It sends the picture to AiManager for plant
 * recognition (from == 1) or text/exhibit recognition (from == 2). The result only replaces the
 * scanning view once two things are true: the progress counter has reached 100 and a response has
 * been stored. Whichever of the two happens last triggers the display, and result_show stops it
 * from running twice. Share, login, report-error and close buttons act on the stored responses.
 * EventBus login and share events close the screen.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.base.MyUtils;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.ShareAppBean;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.adapter.PlantAdapter;
import com.jalvino.thailandtong.view.widget.view.CircleRecyclerView;
import com.jalvino.thailandtong.view.widget.view.ScaleXViewMode;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.PhotoTypeAdapter;
import com.bratetra.aimodule.PlantResponse;
import com.bratetra.aimodule.RecognizePlantResponse;
import com.bratetra.aimodule.RecognizePlantResultBean;
import com.bratetra.aimodule.ReportErrorActivity;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.GifView;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.bean.response.RecognizeTextResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.LoginEvent;
import com.bratetra.basecomponet.common.eventbean.SharePlantEvent;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds both the scanning state and the result state in one layout and switches between them by
 * changing view visibility.
 */
public class RecognizeActivity2 extends Activity {
    public final static String TAG = "CameraActivity";
    public static final int PHOTO_ZOOM = 0; // 缩放

    private ImageView iv_back;
    private ImageView iv_image;
    private ImageView iv_nochance;
    private ImageView iv_pic;

    private TextView desc;
    private TextView check_more;
    private TextView exhi_from;
    private TextView tv_correct;
    private TextView tv_share_exhibit;
    private TextView exhi_desc;
    private TextView exhi_name;
    TextView tv_share;

    private TextView name;
    CardView rl_recognize_text_success;

    private LinearLayout rl_recognize_error;

    private LinearLayout rl_recognize_success;
    private FrameLayout rl_recognizeing;

    private TextView tv_retry;

    private TextView tv_upload_picture;

    private DialogUtil dialog;

    /**
     * Shrink factor per pixel of distance from the centre, used in applyToView: an item 200 px off
     * centre is drawn at scale 0.8.
     */
    private float mScaleRatio = 0.001f;

    ImageView scan_line;

    TextView upload_percent;

    private PhotoTypeAdapter photoTypeAdapter;

    /**
     * File path or URI string of the image that is uploaded for recognition; it is also passed on
     * to the error report screen.
     */
    private String picture;

    /**
     * Optional image source used only for the on-screen preview; when it is null or empty, picture
     * is shown instead.
     */
    private String picture_ori;

    private AiManager aiManager;

    private Activity activity;
    private CircleRecyclerView rv_recognize_result;
    private PlantAdapter recognizeResultAdapter;
    /**
     * Adapter index restored by refreshPage.
     */
    private int position;
    private RecognizePlantResponse recognizeResponse;
    private RecognizeTextResponse recognizeResponse_text;
    ProgressBar pb_vertical_simple_shape;
    /**
     * 0 means the result view is normal; 1 means the no-result case asked an anonymous user to log
     * in, so tv_share opens LoginActivity instead of sharing.
     */
    int status = 0;

    /**
     * Becomes true in onSuccessR or onSuccessText, so that a late handler tick or a late callback
     * cannot rebuild the result view a second time.
     */
    boolean result_show = false;

    private TextView mTitle;
    private ImageView mBackIv;
    ShareInfoAll shareInfoAll;
    ShareInfoAll shareInfoAll_exhi;
    RecognizePlantResultBean cur_bean;
    /**
     * Packs all arguments into intent extras read back in onCreate; from selects the recognition
     * type (1 plant, 2 text).
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String picture, String picture_ori,int from) {
        Intent intent = new Intent(activity, RecognizeActivity2.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("picture", picture);
        intent.putExtra("picture_ori", picture_ori);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    PlantResponse plantResponse_noresult_cur;

    private String scenic_id;

    private String scenic_name;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the onEventMainThread methods below; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        this.activity = this;
        dialog = new DialogUtil(activity);
        recognizeResultAdapter = new PlantAdapter(activity);
        setContentView(R.layout.activity_recognize2);
        picture = getIntent().getStringExtra("picture");
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        picture_ori = getIntent().getStringExtra("picture_ori");
        // A missing "from" extra defaults to plant recognition.
        from = getIntent().getIntExtra("from",1);
        initView();

        aiManager = new AiManager(activity);
        // The callback only stores the responses; it does not show them. It acts on its own only
        // when the progress counter has already reached 100, meaning the animation finished first
        // and stopped without a result to show.
        aiManager.setiRecognizePlant(new AiManager.IRecognizePlant() {

            @Override
            public void onSuccess(RecognizePlantResponse response,PlantResponse plantResponse_noresult) {
                recognizeResponse = response;
                plantResponse_noresult_cur = plantResponse_noresult;
                if (recognizeResponse != null || plantResponse_noresult_cur != null) {
                    // If the animation has not finished, the handler's own final tick (arg1 = 100)
                    // will find the stored response and display it.
                    if (progress == 100) {
                        if(!result_show) {
                            pb_vertical_simple_shape.setProgress(progress);
                            upload_percent.setText("正在识别中 " + progress + "%");
                                // Re-sends a final 100 tick after 500 ms; handleMessage then sees
                                // a stored response and calls onSuccessR.
                                Message msg = handler.obtainMessage();
                                msg.arg1 = 100;
                            handler.sendMessageDelayed(msg,500);



                        }
                    }
                }
            }

            @Override
            public void onUploading(long current, long total) {

            }
        });
        // Same hand-off as the plant callback, but it fills recognizeResponse_text, which the
        // handler checks when from == 2.
        aiManager.setiRecognizeText(new AiManager.IRecognizeText() {
            @Override
            public void onSuccess(RecognizeTextResponse response) {
                recognizeResponse_text = response;
                if (recognizeResponse_text != null ) {
                    if (progress == 100) {
                        if (!result_show) {
                            pb_vertical_simple_shape.setProgress(progress);
                            upload_percent.setText("正在识别中 " + progress + "%");

                            Message msg = handler.obtainMessage();
                            msg.arg1 = 100;
                            handler.sendMessageDelayed(msg,500);


                        }
                    }
                }
            }
        });

        XLog.i("ycc", "Gaosokdyy==" + picture);
        if (picture_ori != null && !picture_ori.equals("")) {
            try {
                iv_image.setImageDrawable(getImageDrawable(picture_ori));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iv_image.setImageURI(Uri.fromFile(new File(picture)));
        }
        // The handler was created on the main thread, so updateProgress runs on the main looper
        // even though it is posted from this worker thread.
        new Thread() {
            public void run() {
                handler.post(updateProgress);
            }
        }.start();

        TranslateAnimation translateAnimation;
        // The scan line keeps animating until a result screen clears it.
        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.scan_animation);
        scan_line.startAnimation(translateAnimation);

        // Any from value other than 1 or 2 starts no request, and the screen then stays in the
        // scanning state.
        if(from==1) {
            aiManager.recognizePlant(scenic_id, scenic_name, picture);
        }else if(from==2)
        {
            aiManager.recognizeText(scenic_id,scenic_name,picture);
        }

    }




    /**
     * Swaps the scanning view for the plant result view. The no-result branch is taken when the
     * response is null, has a null or empty list, or has a null first element; otherwise the
     * carousel is filled. Both responses are stored again so that onResume and the tv_share click
     * can read them.
     */
    public void onSuccessR(RecognizePlantResponse response, PlantResponse plantResponse_noresult) {
        result_show = true;
        upload_percent.setText("正在识别中 100%");
        rl_recognizeing.setVisibility(View.GONE);
        scan_line.clearAnimation();
        scan_line.setVisibility(View.GONE);
        upload_percent.setVisibility(View.GONE);
        rl_recognize_success.setVisibility(View.VISIBLE);
        this.recognizeResponse = response;
        this.plantResponse_noresult_cur = plantResponse_noresult;

        // The || chain short-circuits, so get(0) is only reached on a non-empty list.
        if (recognizeResponse == null || recognizeResponse.getResult() == null || recognizeResponse.getResult().size() < 1||recognizeResponse.getResult().get(0)==null) {
            if (plantResponse_noresult != null) {
                rv_recognize_result.setVisibility(View.GONE);
                ViewGroup.LayoutParams params2 = iv_nochance.getLayoutParams();
                params2.width = MyUtils.dip2px(activity, 192);
                params2.height = MyUtils.dip2px(activity, 192);
                iv_nochance.setLayoutParams(params2);
                iv_nochance.setVisibility(View.VISIBLE);
                // When the error code matches none of the three branches below, only the tips text
                // and the 192x192 dp placeholder are shown.
                name.setText(plantResponse_noresult.getResult().getTips1());
                desc.setText(plantResponse_noresult.getResult().getTips2());
                // equals is called on getErrorCode(), so a no-result response must carry an error
                // code here.
                if (plantResponse_noresult.getErrorCode().equals("550")) {
                    desc.setTextColor(getResources().getColor(R.color.text_wheel_checked));
                    tv_share.setVisibility(View.VISIBLE);
                    tv_share.setText("分享马上扫更多");
                } else if (plantResponse_noresult.getErrorCode().equals("551")) {
                    desc.setTextColor(getResources().getColor(R.color.text_search_color));
                    tv_share.setVisibility(View.GONE);
                } else if (plantResponse_noresult.getErrorCode().equals("552")) {
                    // For "552" the screen changes only when the user is not logged in; a
                    // logged-in user sees just the tips from above.
                    if (!SmuserManager.isLogin()) {
                        status = 1;
                        // Saves the current time in milliseconds as a string; onResume later reads
                        // this value back and passes it to DateUtil.isToday.
                        SharedPreference.saveDateShowLoginPlant(activity,System.currentTimeMillis()+"");
                        iv_nochance.setVisibility(View.VISIBLE);
                        desc.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = iv_nochance.getLayoutParams();
                        params.width = MyUtils.dip2px(activity, 280);
                        params.height = MyUtils.dip2px(activity, 192);
                        iv_nochance.setLayoutParams(params);
                        iv_nochance.setImageResource(R.mipmap.img_show);

                        rv_recognize_result.setVisibility(View.GONE);

                        desc.setTextColor(getResources().getColor(R.color.text_wheel_checked));
                        tv_share.setVisibility(View.VISIBLE);
                        tv_share.setText("登录/注册");

                    }
                }
            }

        } else {
            // Success path: name, desc and shareInfoAll stay unset until the carousel first
            // settles, and until then tv_share does nothing because shareInfoAll is null.
            tv_share.setVisibility(View.VISIBLE);
            rv_recognize_result.setVisibility(View.VISIBLE);
            iv_nochance.setVisibility(View.GONE);
            recognizeResultAdapter.setResultItemBeen(recognizeResponse.getResult());
            rv_recognize_result.setAdapter(recognizeResultAdapter);
            rv_recognize_result.setHasFixedSize(true);
            rv_recognize_result.setOnScrollListener(new CircleRecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(int newState) {

                    // State 0 is treated as idle: the text and share data follow whichever item
                    // has settled in the centre.
                    if (newState == 0) {
                        // A negative position means no item is centred, and the current texts are
                        // kept. An index outside the list throws, and the empty catch keeps the
                        // previous item.
                        int position = rv_recognize_result.findPositionAtCenter();
                        if (position >= 0) {
                            try {
                                    cur_bean = recognizeResponse.getResult().get(position);
                                    name.setText(cur_bean.getName());
                                    desc.setText(cur_bean.getDesc());
                                    shareInfoAll = cur_bean.getShare_info();
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                @Override
                public void onScrolled(int dx, int dy) {

                }

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {

                }
            });
        }

    }

    /**
     * Last progress value taken from a handler message: 25, 50, 75, then 100.
     */
    int progress = 0;

    // Advances the simulated progress bar; the result is shown once it reaches 100 and a response has arrived
    Handler handler = new Handler() {
        // Each tick sets progress from arg1. Below 100 it updates the bar and schedules the next
        // updateProgress after 80 ms. At 100 it updates the bar and shows the result only if the
        // response for the current mode has arrived; if not, the chain stops and the AiManager
        // callback sends a later 100 tick.
        public void handleMessage(android.os.Message msg) {
            // The handler already runs on the main looper, so the runnable runs at once, while msg
            // is still valid.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    progress = msg.arg1;
                    XLog.e("progressxxxx",msg.arg1+"");
                    // At 100 the bar is only moved if a response exists, so the label cannot read
                    // 100% while nothing is shown yet.
                    if (progress == 100) {
                        if (RecognizeActivity2.this.from == 1) {
                            if (recognizeResponse != null || plantResponse_noresult_cur != null) {
                                pb_vertical_simple_shape.setProgress(msg.arg1);
                                upload_percent.setText("正在识别中 " + msg.arg1 + "%");
                            }
                        } else if (RecognizeActivity2.this.from == 2) {
                            if (recognizeResponse_text != null) {
                                pb_vertical_simple_shape.setProgress(msg.arg1);
                                upload_percent.setText("正在识别中 " + msg.arg1 + "%");
                            }
                        }
                    }else{
                        pb_vertical_simple_shape.setProgress(msg.arg1);
                        upload_percent.setText("正在识别中 " + msg.arg1 + "%");
                    }

                    // This second check is separate from the display update above. The counter
                    // stops here for good; nothing posts updateProgress again after 100.
                    if (progress == 100) {
                        if (!result_show) {
                            if (RecognizeActivity2.this.from == 1) {
                                if (recognizeResponse != null || plantResponse_noresult_cur != null) {
                                    onSuccessR(recognizeResponse, plantResponse_noresult_cur);
                                }
                            } else if (RecognizeActivity2.this.from == 2) {
                                if (recognizeResponse_text != null) {
                                    onSuccessText(recognizeResponse_text);
                                }

                            }
                        }


                    } else {
                        // With steps of 25 and an 80 ms delay, the animation covers about 240 ms
                        // before it reaches 100.
                        handler.postDelayed(updateProgress, 80);
                    }


                }
            });
            super.handleMessage(msg);
        }
    };
    /**
     * Step counter owned by updateProgress, copied into each message's arg1.
     */
    int i = 0;
    /**
     * Adds 25 per run and sends the new value to the handler, which decides whether to schedule
     * another run. Because handleMessage stops re-posting at 100, i never goes past 100.
     */
    Runnable updateProgress = new Runnable() {
        public void run() {
            i = i + 25;
            // Drops any queued copies of this runnable once the last step is reached; the message
            // carrying 100 is still sent below.
            if (i == 100) {
                handler.removeCallbacks(updateProgress);
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = i;
            handler.sendMessage(msg);
        }
    };


    /**
     * Text-mode counterpart of onSuccessR: hides the scanning view and shows either the error
     * panel or the first entry of the scenic list.
     */
    private void onSuccessText(RecognizeTextResponse response_text) {
        result_show = true;
        upload_percent.setText("正在识别中 100%");
        rl_recognizeing.setVisibility(View.GONE);
        scan_line.clearAnimation();
        scan_line.setVisibility(View.GONE);
        upload_percent.setVisibility(View.GONE);
        this.recognizeResponse_text = response_text;

        // A null response, null result, null list or empty list all lead to the error panel, which
        // offers retry (close) and upload (report error).
        if (recognizeResponse_text == null || recognizeResponse_text.getResult() == null || recognizeResponse_text.getResult().getScenic_list() == null || recognizeResponse_text.getResult().getScenic_list().size() == 0) {
            rl_recognize_error.setVisibility(View.VISIBLE);
        } else {
            rl_recognize_text_success.setVisibility(View.VISIBLE);
            // Only the first match is displayed; any further entries are ignored.
            RecognizeResultBean bean = recognizeResponse_text.getResult().getScenic_list().get(0);
            exhi_name.setText(bean.getName());
            exhi_from.setText(bean.getScenic_name());
            ImageLoader.getInstance().displayImage(bean.getPreview_url(), iv_pic, DisplayImageOption.getRectangleImageOptions(0,0,0));
            exhi_desc.setText(bean.getIntro());
            shareInfoAll_exhi = bean.getShare_info();
        }
    }


    /**
     * Scales an item by its horizontal distance from the parent's centre. Example: parent 1000 px
     * wide, item 400 px wide at x = 100: (500 - 200) - 100 = 200, and 1 - 200 × 0.001 = 0.8. At x
     * = 300 the distance is 0 and the scale is 1.
     */
    public void applyToView(View itemView, RecyclerView parent) {
        float center = itemView.getWidth() * .5f;
        float d1 = parent.getWidth() * .5f;
        final float itemScaleX = (d1 - center) - itemView.getX();
        // Items farther than 1000 px from the centre would get a negative scale.
        float scale = 1 - Math.abs(itemScaleX) * mScaleRatio;
        ViewCompat.setScaleX(itemView, scale);
        ViewCompat.setScaleY(itemView, scale);
    }

    /**
     * Re-attaching the adapter rebinds every item; the layout manager is then moved so that the
     * stored position sits at the start edge.
     */
    public void refreshPage() {
        rv_recognize_result.setAdapter(recognizeResultAdapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_recognize_result.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(this.position, 0);
    }

    /**
     * Estimates the index of the centred carousel item from the scroll offset. Example at 2 px per
     * dp on a 1080 px screen: item width 1080 - 44 = 1036. An offset of 1000 gives 1050 + 518 =
     * 1568, and 1568 / 1036 truncates to 1.
     */
    private int getCurrentPosition() {
        double positionScrollX = rv_recognize_result.computeHorizontalScrollOffset() + DisplayUtil.dip2px(activity, 25);
        double itemWidth = AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22);
        double residue = itemWidth / 2 + positionScrollX;
        // Adding half an item width before dividing makes the cast round to the nearest item
        // instead of flooring.
        int currentPosition = (int) (residue / itemWidth);
        return currentPosition;
    }

    /**
     * Runs on first show and each time the user returns, for example from the login or share
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A share made from the plant screen sets this global flag; it is reset here so that it is
        // handled once.
        if(Constants.is_shared_plant==1){
            Constants.is_shared_plant = 0;
            String date = SharedPreference.getDateShowLoginPlant(activity);
            if (date != null && !date.equals("")) {
                XLog.e("today====", DateUtil.isToday(date)+"");
                if(DateUtil.isToday(date)) {
                }
            }
        }else {
            // While no login prompt is active, this restores the plant success layout and
            // re-applies the last centred item, undoing any visibility changes made before
            // leaving.
            if (status == 0 && recognizeResponse!=null) {
                tv_share.setText("分享识花结果");
                iv_nochance.setVisibility(View.GONE);
                desc.setVisibility(View.VISIBLE);
                rv_recognize_result.setVisibility(View.VISIBLE);

                status = 0;
                if (cur_bean != null) {
                    name.setText(cur_bean.getName());
                    desc.setText(cur_bean.getDesc());
                    shareInfoAll = cur_bean.getShare_info();
                }
            }

        }

    }

    /**
     * Finds the views and wires their listeners. It must run after setContentView and before
     * onCreate touches iv_image, scan_line or the progress views.
     */
    void initView() {
        scan_line = (ImageView) findViewById(R.id.scan_line);
        iv_nochance = (ImageView) findViewById(R.id.iv_nochance);
        name = (TextView) findViewById(R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        tv_share = (TextView) findViewById(R.id.tv_share);
        // tv_share has three roles, chosen in this order: login prompt (status 1), sharing the
        // centred recognized plant, or sharing the no-result response straight to the friends
        // circle.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status check comes first, so a login prompt wins even if a plant response is
                // also stored.
                if (status == 1) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else if (recognizeResponse != null && recognizeResponse.getResult() != null && recognizeResponse.getResult().size() > 0 && recognizeResponse.getResult().get(0) != null) {
                    // shareInfoAll is only set once the carousel settles or onResume restores
                    // cur_bean; before that the click is ignored.
                    if(shareInfoAll!=null) {
                        ShareDialog shareDialog2 = new ShareDialog(activity, 301, "", "", "", "");
                        shareDialog2.setShareInfoAll(shareInfoAll);
                        Constants.fromPlantRecognize = false;
                        shareDialog2.show();
                    }

                } else if (plantResponse_noresult_cur != null) {
                    // getResult() or its share info may be null here; any exception is only logged
                    // and no dialog opens.
                    try {
                        ShareDialog shareDialog2 = new ShareDialog(activity, 301, "", "", "", "");
                        shareDialog2.setShareInfoAll(plantResponse_noresult_cur.getResult().getShare_info());
                        Constants.fromPlantRecognize = true;
                        shareDialog2.shareToCircleFriend();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        rl_recognize_error = (LinearLayout) findViewById(R.id.rl_recognize_error);
        rl_recognize_success = (LinearLayout) findViewById(R.id.rl_recognize_success);
        rl_recognizeing = (FrameLayout) findViewById(R.id.rl_recognizeing);

        tv_upload_picture = (TextView) findViewById(R.id.tv_upload_picture);
        tv_retry = (TextView) findViewById(R.id.tv_retry);
        tv_upload_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same picture and scenic data to the error report screen; tv_correct
                // below does the same for text mode.
                ReportErrorActivity.open(activity,scenic_id,scenic_name,picture);
            }
        });
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is handled by closing this screen, which returns to the previous activity.
                RecognizeActivity2.this.finish();
            }
        });

        GifView gifView1 = (GifView) findViewById(R.id.gif_view);
        gifView1.setMovieResource(R.mipmap.recognizeing);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        // Forces the preview to a square as wide as the screen, using the width cached in
        // AiModuleContext.
        ViewGroup.LayoutParams para = iv_image.getLayoutParams();
        para.width = AiModuleContext.mScreenWidth;
        para.height = AiModuleContext.mScreenWidth;
        iv_image.setLayoutParams(para);

        ViewGroup.LayoutParams params3 = rl_recognizeing.getLayoutParams();
        // The scanning panel fills the screen height minus 355 dp; a screen shorter than that
        // gives a negative height.
        params3.height = AiModuleContext.mScreenHeight - DisplayUtil.dip2px(activity, 355);
        rl_recognizeing.setLayoutParams(params3);

        rv_recognize_result = (CircleRecyclerView) findViewById(R.id.rv_recognize_result);
        // The horizontal LinearLayoutManager is required: refreshPage casts the layout manager to
        // LinearLayoutManager.
        rv_recognize_result.setNeedCenterForce(true);
        rv_recognize_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_recognize_result.setViewMode(new ScaleXViewMode());
        rv_recognize_result.setNeedCenterForce(true);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecognizeActivity2.this.finish();
            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecognizeActivity2.this.finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("花草识别");
        pb_vertical_simple_shape = (ProgressBar) findViewById(R.id.pb_vertical_simple_shape);
        pb_vertical_simple_shape.setInterpolator(new AccelerateInterpolator());
        upload_percent = (TextView) findViewById(R.id.upload_percent);

        rl_recognize_text_success = (CardView) findViewById(R.id.rl_recognize_text_success);
        exhi_name = (TextView) findViewById(R.id.exhi_name);
        exhi_from = (TextView) findViewById(R.id.exhi_from);
        check_more = (TextView) findViewById(R.id.check_more);
        exhi_desc = (TextView) findViewById(R.id.exhi_desc);
        exhi_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_correct = (TextView) findViewById(R.id.tv_correct);
        tv_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportErrorActivity.open(activity,scenic_id,scenic_name,picture);
            }
        });
        tv_share_exhibit = (TextView) findViewById(R.id.tv_share_exhibit);
        tv_share_exhibit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exhibit share button does nothing until onSuccessText has stored share info
                // from the first scenic entry.
                if(shareInfoAll_exhi!=null) {
                    ShareDialog shareDialog2 = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog2.setShareInfoAll(shareInfoAll_exhi);
                    shareDialog2.show();
                }
            }
        });

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from EventBus so that events are no longer delivered to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops playback only when audio is playing and its type is TYPE_AI_FREE_LISTEN; any other
        // audio keeps playing after this screen closes.
        if (AudioService.getmMediaPlayer() != null && AudioService.getmMediaPlayer().isPlaying() &&
                AudioService.getmMediaPlayer().getExplainAudioBean().getType() == AudioPlayManager.TYPE_AI_FREE_LISTEN) {
            AudioService.getmMediaPlayer().stop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onExitClicked(View view) {
        onBackPressed();
    }

    /**
     * Fetches app share data asynchronously and shares it directly to the friends circle. The
     * progress dialog is dismissed on both success and failure.
     */
    public void loadShareApp() {
        dialog.show();
        JsonAbsRequest<ShareAppBean> request = new JsonAbsRequest<ShareAppBean>(APIURL.URL_APP_SHARE()) {
        };
        request.setHttpListener(new HttpListener<ShareAppBean>() {
            @Override
            public void onSuccess(ShareAppBean stop_bean, Response<ShareAppBean> response) {
                super.onSuccess(stop_bean, response);
                dialog.dismiss();
                // Only error code "1" leads to sharing; any other code closes the dialog without
                // feedback.
                if (stop_bean.getErrorCode().equals("1")) {
                    ShareAppBean.Result result = stop_bean.getResult();
                    ShareDialog shareDialog = new ShareDialog(RecognizeActivity2.this, 301, result.getShare_title(), "", result
                            .getShare_url(), result.getShare_content());
                    Constants.fromPlantRecognize = true;
                    shareDialog.shareToCircleFriend();

                }
            }

            @Override
            public void onFailure(HttpException e, Response<ShareAppBean> response) {
                super.onFailure(e, response);
                dialog.dismiss();
                // Every HTTP failure shows the same network-unavailable toast, whatever the cause.
                ToastUtil.showLongToast(activity, R.string.network_unusable);

            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);

    }

    public BitmapDrawable getImageDrawable(String path) throws IOException {
        XLog.i("ycc", "gaosopcesga==" + path);
        if (path.startsWith("file")) {
            path = path.substring(7);
        } else if (path.startsWith("content")) {
            path = FileUtil.getRealFilePath(activity, Uri.parse(path));
        }
        XLog.i("ycc", "gaosopcesga==222==" + path);

        File file = new File(path);
        BitmapDrawable bd = null;
        // A missing file is only logged; the caller then receives null, which setImageDrawable
        // accepts and shows as an empty image.
        if (!file.exists()) {
            XLog.i("ycc", "gaosopcesga==333==" + path);
        } else {
            XLog.i("ycc", "gaosopcesga==444==" + path);

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // The buffer size only sets the chunk size; the loop copies until read returns -1, so
            // files of any length are read in full.
            byte[] bt = new byte[1024 * 2];// 2 KB buffer
            InputStream in = new FileInputStream(file);
            int readLength = in.read(bt);
            while (readLength != -1) {
                outStream.write(bt, 0, readLength);
                readLength = in.read(bt);
            }
            XLog.i("ycc", "gaosopcesga==555==" + path);

            byte[] data = outStream.toByteArray();

            // The image is decoded at full resolution, with no sampling. If the bytes are not a
            // decodable image, bm is null.
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

            bd = new BitmapDrawable(bm);

            XLog.i("ycc", "gaosopcesga==666==" + path);

        }
        // The drawable is built without Resources, so it uses the default density rather than the
        // screen density.
        return bd;
    }


    /**
     * The EventBus onEventMainThread naming delivers this on the main thread. A login event closes
     * the screen so that the user rescans while logged in.
     */
    public void onEventMainThread(LoginEvent loginEvent){
        this.finish();
    }
    /**
     * A completed plant share also closes this screen.
     */
    public void onEventMainThread(SharePlantEvent sharePlantEvent){
        this.finish();
    }
}
