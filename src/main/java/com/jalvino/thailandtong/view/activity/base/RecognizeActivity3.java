/*
 * Uploads a photo for recognition and shows the result once both a response and a short fake
 * progress animation have finished. onCreate picks the recognition call from the "from" extra (1
 * plant, 2 text, 3 the newer AI call) through AiManager, and starts a Runnable that posts progress
 * in steps of 25 to a main-thread Handler. The network callbacks and the Handler share the
 * progress value, the response fields and the result_show flag, so whichever of the two finishes
 * last triggers the result screen, and the flag stops it from being shown twice. Plant results
 * fill a centring carousel with name, description and sharing, and text results open one of
 * several result dialogs. The activity is registered on EventBus from onCreate until onDestroy,
 * and a login or share-plant event closes it.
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
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.PhotoTypeAdapter;
import com.bratetra.aimodule.PlantResponse;
import com.bratetra.aimodule.RecognizePlantResponse;
import com.bratetra.aimodule.RecognizePlantResultBean;
import com.bratetra.aimodule.ReportErrorActivity;
import com.bratetra.aimodule.ShareRecognizeResult;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.audioPlayer.GifView;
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
import com.bratetra.basecomponet.common.view.dialog.AiResultDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultFailDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultListDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultOutDialog;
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
import java.util.ArrayList;
import java.util.List;

public class RecognizeActivity3 extends Activity {

    public static final String TAG = "CameraActivity";
    /**
     * Public request code constant; nothing in this class reads it.
     */
    public static final int PHOTO_ZOOM = 0x00;


    private ImageView mBackIv;
    /**
     * 0 while the normal result view is active; 1 once the not-logged-in prompt (error 552)
     * replaced it, which turns the share button into a login button and stops onResume from
     * restoring the carousel.
     */
    int status = 0;

    private TextView mTitle;        // 标题
    private String picture;
    /**
     * Scenic id and name come from the launching Intent and are passed on unchanged to
     * recognition, error reports and result dialogs.
     */
    private String scenic_id;
    private String scenic_name;
    private ImageView iv_image, iv_nochance;
    private CircleRecyclerView rv_recognize_result;
    private TextView name, desc, tv_share,check_more;
    private PlantAdapter recognizeResultAdapter;

    private RecognizePlantResponse recognizeResponse;

    private ImageView iv_back;
    private TextView tv_upload_picture, tv_retry;
    private LinearLayout rl_recognize_error, rl_recognize_success;
    private FrameLayout rl_recognizeing;
    ImageView scan_line;
    private DialogUtil dialog;
    /**
     * Carousel item currently in the centre; updated when scrolling stops and reused by onResume
     * and the share button.
     */
    RecognizePlantResultBean cur_bean;
    /**
     * Scroll target for refreshPage; nothing in this class assigns it, so it keeps its default of
     * 0.
     */
    private int position;

    private PhotoTypeAdapter photoTypeAdapter;
    /**
     * Recognition mode from the Intent: 1 plant, 2 text, 3 newer AI; onCreate falls back to 1 when
     * the extra is absent.
     */
    private int from;
    private TextView exhi_name, exhi_from, exhi_desc, tv_correct, tv_share_exhibit;
    CardView rl_recognize_text_success;
    ProgressBar pb_vertical_simple_shape;
    TextView upload_percent;
    /**
     * Share payloads: shareInfoAll follows the centred plant result, shareInfoAll_exhi backs the
     * exhibit share button.
     */
    ShareInfoAll shareInfoAll, shareInfoAll_exhi;
    String is_museum_online;

    AiResultDialog result_dialog;
    AiResultFailDialog fail_result_dialog;
    AiResultListDialog list_result_dialog;
    AiResultOutDialog out_result_dialog;

    /**
     * Starts this activity with every argument as an Intent extra; onCreate reads the same keys
     * back, so a key renamed here must be renamed there too.
     */
    public static void open(Activity activity, String scenic_id, String scenic_name, String picture, String picture_ori, int from, String is_museum_online) {
        Intent intent = new Intent(activity, RecognizeActivity3.class);
        intent.putExtra("scenic_id", scenic_id);
        intent.putExtra("scenic_name", scenic_name);
        intent.putExtra("picture", picture);
        intent.putExtra("picture_ori", picture_ori);
        intent.putExtra("from", from);
        intent.putExtra("is_museum_online", is_museum_online);
        activity.startActivity(intent);
    }

    /**
     * 图片路径
     */
    private String picture_ori;
    private Activity activity;

    /**
     * Scale lost per pixel of distance from the centre in applyToView: 0.001 means 100 px away
     * gives scale 0.9.
     */
    private float mScaleRatio = 0.001f;
    //    读秒
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialogs and listeners are built before setContentView because they only need the
        // context; their callbacks read scenic_id, scenic_name and picture, which are filled in a
        // few lines below and so are set before any dialog can be clicked.
        super.onCreate(savedInstanceState);

        fail_result_dialog = new AiResultFailDialog(this, 0);
        fail_result_dialog.setListener(new AiResultFailDialog.OnUserOperateListener() {
            @Override
            public void onReportClick() {
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);
            }


        });
        list_result_dialog = new AiResultListDialog(this);
        list_result_dialog.setListener(new AiResultListDialog.OnUserOperateListener() {
            @Override
            public void onMainClick(RecognizeResultBean bean) {
                showResultDialog(bean);
            }
        });
        // Registration here pairs with unregister in onDestroy; without the unregister the bus
        // would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
        activity = this;
        dialog = new DialogUtil(activity);
        recognizeResultAdapter = new PlantAdapter(activity);

        setContentView(R.layout.activity_recognize3);
        picture = getIntent().getStringExtra("picture");
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");
        picture_ori = getIntent().getStringExtra("picture_ori");
        is_museum_online = getIntent().getStringExtra("is_museum_online");
        // Defaulting to 1 means an Intent without "from" runs plant recognition.
        from = getIntent().getIntExtra("from", 1);
        initView();


        aiManager = new AiManager(activity);

        // Plant callback: it stores both possible payloads and, when the progress animation has
        // already reached 100 and nothing is shown yet, sends a final 100 message 500 ms later so
        // the Handler calls onSuccessR. If progress is still below 100, nothing more is needed
        // here, because the Handler checks these fields when its own count reaches 100.
        aiManager.setiRecognizePlant(new AiManager.IRecognizePlant() {
            @Override
            public void onSuccess(RecognizePlantResponse response, PlantResponse plantResponse_noresult) {
                //这里拿到数据源就好了
                recognizeResponse = response;
                plantResponse_noresult_cur = plantResponse_noresult;
                if ((recognizeResponse != null || plantResponse_noresult_cur != null) && progress == 100 && !result_show) {
                    pb_vertical_simple_shape.setProgress(progress);
                    upload_percent.setText("正在识别中 " + progress + "%");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessageDelayed(msg, 500);
                }
            }

            @Override
            public void onUploading(long total, long len) {

            }

        });
        // Text recognition follows the same handoff as the plant callback, but stores into
        // recognizeResponse_text, which the Handler passes to onSuccessText for from 2 and 3.
        aiManager.setiRecognizeText(new AiManager.IRecognizeText() {

            @Override
            public void onSuccess(RecognizeTextResponse response) {
                recognizeResponse_text = response;
                if (recognizeResponse_text != null && progress == 100 && !result_show) {
                    pb_vertical_simple_shape.setProgress(progress);
                    upload_percent.setText("正在识别中 " + progress + "%");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        });
        // The newer AI call (from 3) reuses the text response field and the same delayed-100
        // handoff, so both text modes share onSuccessText.
        aiManager.setiRecognizeAINew(new AiManager.IRecognizeText() {

            @Override
            public void onSuccess(RecognizeTextResponse response) {
                recognizeResponse_text = response;
                if (recognizeResponse_text != null && progress == 100 && !result_show) {
                    pb_vertical_simple_shape.setProgress(progress);
                    upload_percent.setText("正在识别中 " + progress + "%");
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 100;
                    handler.sendMessageDelayed(msg, 500);
                }
            }
        });
        XLog.i("ycc", "Gaosokdyy==" + picture);
        // Background image choice: a non-empty original path is decoded from file, otherwise a
        // shared bitmap from Constants, otherwise the upload path as a file URI. A decode failure
        // is only printed, which leaves the image empty.
        if (picture_ori != null && !picture_ori.equals("")) {
            try {
                iv_image.setImageDrawable(getImageDrawable(picture_ori));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Constants.bitmap_bg != null) {
            iv_image.setImageBitmap(Constants.bitmap_bg);
        } else {
            iv_image.setImageURI(Uri.fromFile(new File(picture)));
        }


        // The thread only posts the first tick; every later tick runs on the Handler's thread, so
        // the counter i and progress are only touched from the main thread.
        new Thread() {
            public void run() {
                handler.post(updateProgress);
            }
        }.start();
        // The scan line keeps animating until onSuccessR or onSuccessText clears it.
        TranslateAnimation translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(this, R.anim.scan_animation);
        scan_line.startAnimation(translateAnimation);
        // A from value other than 1, 2 or 3 starts no request, so the bar stops at 100 and no
        // result ever appears.
        if (from == 1) {
            aiManager.recognizePlant(scenic_id, scenic_name, picture);
        } else if (from == 2) {
            aiManager.recognizeText(scenic_id, scenic_name, picture);
        } else if (from == 3) {
            aiManager.recognizeAINew(scenic_id, scenic_name, picture);
        }

    }

    /**
     * Created while the activity is constructed on the main thread, so this Handler posts to the
     * main looper; runOnUiThread therefore runs the body at once, while msg is still valid. Each
     * message carries a progress value in arg1 from the updateProgress ticks or from the delayed
     * 100 sent by a callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progress = msg.arg1;
                    XLog.e("progressxxxx", "" + msg.arg1);
                    // At 100 the bar is only moved for from 1 and 2 when their response has
                    // already arrived; otherwise it stays at 75 until the callback's delayed 100
                    // message comes back through here.
                    if (progress == 100) {
                        if (from == 1) {
                            if (recognizeResponse != null || plantResponse_noresult_cur != null) {
                                pb_vertical_simple_shape.setProgress(msg.arg1);
                                upload_percent.setText("正在识别中 " + msg.arg1 + "%");
                            }
                        } else if (from == 2) {
                            if (recognizeResponse_text != null) {
                                pb_vertical_simple_shape.setProgress(msg.arg1);
                                upload_percent.setText("正在识别中 " + msg.arg1 + "%");
                            }
                        }
                    } else {
                        pb_vertical_simple_shape.setProgress(msg.arg1);
                        upload_percent.setText("正在识别中 " + msg.arg1 + "%");

                    }


                    // Only the tick that reaches 100 may show a result; result_show blocks a
                    // second display when both the last tick and a callback's delayed message
                    // arrive. With no response yet, nothing happens, and the callback finishes the
                    // job later.
                    if (progress == 100) {
                        if (!result_show) {
                            if (from == 1) {
                                if (recognizeResponse != null || plantResponse_noresult_cur != null) {
                                    onSuccessR(recognizeResponse, plantResponse_noresult_cur);
                                }
                            } else if (from == 2 || from == 3) {
                                if (recognizeResponse_text != null) {
                                    onSuccessText(recognizeResponse_text);
                                }
                            }


                        }
                    } else {
                        // Below 100 the next tick runs 80 ms later: 25, 50, 75 and then 100, about
                        // 240 ms after the first tick.
                        handler.postDelayed(updateProgress, 80);
                    }
                }
            });
            super.handleMessage(msg);
        }
    };
    /**
     * 已经显示结果，防止重叠
     */
    boolean result_show = false;
    /**
     * Tick counter for updateProgress; it only grows, and the chain of reposts stops after it
     * reaches 100.
     */
    int i = 0;
    Runnable updateProgress = new Runnable() {

        public void run() {

            // Steps of 25 hit exactly 100 on the fourth tick, which is the only value the Handler
            // treats as finished.
            i += 25;
            if (i == 100) {
                // Removes any queued copy of this Runnable; no new one is queued after this,
                // because the Handler only reposts when progress is below 100.
                handler.removeCallbacks(updateProgress);
            }
            Message msg = handler.obtainMessage();
            msg.arg1 = i;
            handler.sendMessage(msg);

        }
    };

    /**
     * Shows the plant result screen and hides the scanning views. result_show is set first so that
     * no later message or callback can call this again. A non-empty result list fills the
     * carousel; otherwise the no-result payload picks a message by error code.
     */
    public void onSuccessR(RecognizePlantResponse response, PlantResponse plantResponse_noresult) {
        result_show = true;
        upload_percent.setText("正在识别中 " + 100 + "%");
        rl_recognizeing.setVisibility(View.GONE);
        scan_line.clearAnimation();
        scan_line.setVisibility(View.GONE);
        upload_percent.setVisibility(View.GONE);
        rl_recognize_success.setVisibility(View.VISIBLE);
        recognizeResponse = response;
        plantResponse_noresult_cur = plantResponse_noresult;
        if (recognizeResponse != null && recognizeResponse.getResult() != null && recognizeResponse.getResult().size() >= 1 && recognizeResponse.getResult().get(0) != null) {
            tv_share.setVisibility(View.VISIBLE);
            rv_recognize_result.setVisibility(View.VISIBLE);
            iv_nochance.setVisibility(View.GONE);
            recognizeResultAdapter.setResultItemBeen(recognizeResponse.getResult());
            rv_recognize_result.setAdapter(recognizeResultAdapter);
            rv_recognize_result.setHasFixedSize(true);

            // When scrolling stops, the centred card's name, description and share info are copied
            // into the text fields below. Any exception while reading the result is swallowed, so
            // a bad index leaves the previous texts.
            rv_recognize_result.setOnScrollListener(new CircleRecyclerView.OnScrollListener() {
                @Override
                public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {

                }

                @Override
                public void onScrollStateChanged(int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        int position = rv_recognize_result.findPositionAtCenter();
                        if (position >= 0) {
                            try {
                                cur_bean = recognizeResponse.getResult().get(position);
                                name.setText(cur_bean.getName());
                                desc.setText(cur_bean.getDesc());
                                shareInfoAll = cur_bean.getShare_info();
                            }catch (Exception e){

                            }
                        }

                    }
                }

                @Override
                public void onScrolled(int dx, int dy) {

                }
            });
        }
        else if (plantResponse_noresult != null){
            rv_recognize_result.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = iv_nochance.getLayoutParams();
            params.width = MyUtils.dip2px(activity, 192);
            params.height = MyUtils.dip2px(activity, 192);
            iv_nochance.setLayoutParams(params);
            iv_nochance.setVisibility(View.VISIBLE);
            name.setText(plantResponse_noresult.getResult().getTips1());
            desc.setText(plantResponse_noresult.getResult().getTips2());
            // 550 offers sharing to earn more scans, 551 hides the share button, and 552 is only
            // handled for users who are not logged in.
            if (plantResponse_noresult.getErrorCode().equals("550")) {
                desc.setTextColor(getResources().getColor(R.color.text_wheel_checked));
                tv_share.setVisibility(View.VISIBLE);
                tv_share.setText("分享马上扫更多");
            } else if (plantResponse_noresult.getErrorCode().equals("551")) {
                desc.setTextColor(getResources().getColor(R.color.text_search_color));
                tv_share.setVisibility(View.GONE);
            } else if (plantResponse_noresult.getErrorCode().equals("552")) {

                if (!SmuserManager.isLogin()) {
                    // status 1 makes the share button open login and keeps onResume from restoring
                    // the carousel. The current time in milliseconds is stored as the date the
                    // login prompt was shown.
                    status = 1;
                    SharedPreference.saveDateShowLoginPlant(activity, "" + System.currentTimeMillis());
                    iv_nochance.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params2 = iv_nochance.getLayoutParams();
                    // The login prompt image is wider (280x192 dp) than the plain no-result
                    // placeholder.
                    params2.width = MyUtils.dip2px(activity, 280);
                    params2.height = MyUtils.dip2px(activity, 192);
                    iv_nochance.setLayoutParams(params2);
                    iv_nochance.setImageResource(R.mipmap.img_show);
                    rv_recognize_result.setVisibility(View.GONE);
                    desc.setTextColor(getResources().getColor(R.color.text_wheel_checked));
                    tv_share.setVisibility(View.VISIBLE);
                    tv_share.setText("登录/注册");
                }
            }

        }


    }

    /**
     * Text results: more than one scenic entry opens the list dialog, where a pick leads to
     * showResultDialog; exactly one entry opens its result dialog directly. Error code 552 gets
     * the out-of-range dialog, and every other case gets the fail dialog. result_show is set first
     * for the same single-display reason as in onSuccessR.
     */
    private void onSuccessText(RecognizeTextResponse response_text) {
        result_show = true;
        upload_percent.setText("正在识别中 " + 100 + "%");
        rl_recognizeing.setVisibility(View.GONE);
        scan_line.clearAnimation();
        scan_line.setVisibility(View.GONE);
        upload_percent.setVisibility(View.GONE);
        recognizeResponse_text = response_text;
        if (recognizeResponse_text != null && recognizeResponse_text.getResult() != null && recognizeResponse_text.getResult().getScenic_list() != null && recognizeResponse_text.getResult().getScenic_list().size() != 0) {
            // beans is kept as a field because showResultDialog passes its size to the dialog,
            // which is also how a dialog opened from the list knows there were several matches.
            beans = recognizeResponse_text.getResult().getScenic_list();
            if (beans.size() > 1) {
                list_result_dialog.show();
                list_result_dialog.setBeans(beans);
            } else {
                showResultDialog(recognizeResponse_text.getResult().getScenic_list().get(0));
            }
        } else if (recognizeResponse_text != null && recognizeResponse_text.getErrorCode().equals("552")) {
            // A new out dialog is built each time, since it takes scenic_id and is_museum_online
            // in its constructor.
            out_result_dialog = new AiResultOutDialog(this, 0, scenic_id, is_museum_online);
            out_result_dialog.show();
            out_result_dialog.setResponse(recognizeResponse_text);

        } else {
            // Showing can throw if the window is no longer valid; the exception is ignored so the
            // activity stays open.
            try {
                fail_result_dialog.show();
            } catch (Exception e) {
            }

        }


    }

    List<RecognizeResultBean> beans = new ArrayList<>();


    /**
     * Builds a fresh result dialog for one match; mode 2 is used for from 3 and mode 0 otherwise.
     * Report opens the error activity, share opens ShareRecognizeResult with the bean and photo,
     * and close does nothing extra. updateView and the window animation are applied after show().
     */
    private void showResultDialog(RecognizeResultBean bean) {
        int dialog_from = 0;
        if (from == 3) {
            dialog_from = 2;
        }
        result_dialog = new AiResultDialog(this, dialog_from);
        result_dialog.setSize(beans.size());
        result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
            @Override
            public void onReportClick() {
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);
            }

            @Override
            public void onAIShareClick() {
                ShareRecognizeResult.open(activity, bean, picture);
            }

            @Override
            public void onCloseClick() {

            }
        });
        result_dialog.show();
        result_dialog.updateView(bean);
        result_dialog.getWindow().setWindowAnimations(R.style.dialog_anim); // 添加动画
    }


    /**
     * Scales an item by its distance from the centred position. offector is the x at which the
     * item would be centred, so for a 1000 px list and a 400 px item it is 500 - 200 = 300. An
     * item at x = 100 is 200 px off, which gives scale 1 - 0.001 * 200 = 0.8.
     */
    public void applyToView(View itemView, RecyclerView recyclerView) {
        int w1 = itemView.getWidth();
        float xx1 = w1 * 0.5f;
        float w2 = recyclerView.getWidth() * 0.5f;
        float x1 = itemView.getX();
        float offector = w2 - xx1;
        float len = Math.abs(offector - x1);
        float ratio = 1.0f - mScaleRatio * len;
        ViewCompat.setScaleX(itemView, ratio);
        ViewCompat.setScaleY(itemView, ratio);
    }

    /**
     * Reattaching the adapter rebinds every item; the scroll then puts the item at position flush
     * with the left edge.
     */
    public void refreshPage() {
        rv_recognize_result.setAdapter(recognizeResultAdapter);
        ((LinearLayoutManager) rv_recognize_result.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    /**
     * Estimates the card index from the horizontal scroll offset plus a 25 dp inset. Each card
     * counts as screen width minus 22 dp, and adding half a card before the division rounds to the
     * nearest card. With a 1014 px card and x = 975, (975 + 507) / 1014 is 1.46, giving index 1.
     */
    private int getCurrentPosition() {
        double x = rv_recognize_result.computeHorizontalScrollOffset() + DisplayUtil.dip2px(activity, 25);
        double cardHeight = AiModuleContext.mScreenWidth - DisplayUtil.dip2px(activity, 22);
        int curPosition = (int) ((x + cardHeight / 2) / cardHeight);
        return curPosition;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is cleared so it is handled once per share.
        if (Constants.is_shared_plant == 1) {
            Constants.is_shared_plant = 0;
            String date = SharedPreference.getDateShowLoginPlant(activity);
            if (date != null && !date.equals("")) {
                XLog.e("today====", DateUtil.isToday(date) + "");
                if (DateUtil.isToday(date)) {
                }
            }
        } else if (status == 0 && recognizeResponse != null) {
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

    private AiManager aiManager;
    private RecognizeTextResponse recognizeResponse_text;
    PlantResponse plantResponse_noresult_cur;


    /**
     * Binds views and click handlers; it must run after setContentView and before onCreate sets
     * the background image or any callback touches the progress views.
     */
    void initView() {
        scan_line = (ImageView) findViewById(R.id.scan_line);
        iv_nochance = (ImageView) findViewById(R.id.iv_nochance);
        name = (TextView) findViewById(R.id.name);
        desc = (TextView) findViewById(R.id.desc);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Priority order: login prompt first, then the full share dialog for a real
                // result, then a direct share to the friend circle using the no-result payload.
                // fromPlantRecognize is set before each share, false for the dialog and true for
                // the direct share.
                if (status == 1) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);


                } else if (recognizeResponse != null) {
                    if (shareInfoAll != null) {
                        ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                        shareDialog.setShareInfoAll(shareInfoAll);
                        Constants.fromPlantRecognize = false;
                        shareDialog.show();
                    }
                } else if (plantResponse_noresult_cur != null) {
                    try {
                        ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                        shareDialog.setShareInfoAll(plantResponse_noresult_cur.getResult().getShare_info());
                        Constants.fromPlantRecognize = true;
                        shareDialog.shareToCircleFriend();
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
        // Both the upload link and tv_correct open the same error report with the current scenic
        // and photo.
        tv_upload_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);
            }
        });
        // Retry only closes this screen, handing control back to the activity that launched it.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        GifView gifView1 = (GifView) findViewById(R.id.gif_view);
// 设置背景gif图片资源
        gifView1.setMovieResource(R.mipmap.recognizeing);

        iv_image = (ImageView) findViewById(R.id.iv_image);
        rv_recognize_result = (CircleRecyclerView) findViewById(R.id.rv_recognize_result);
        // The carousel snaps items to the centre and scales them with ScaleXViewMode;
        // findPositionAtCenter in onSuccessR relies on this setup.
        rv_recognize_result.setNeedCenterForce(true);
        rv_recognize_result.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_recognize_result.setViewMode(new ScaleXViewMode());
        rv_recognize_result.setNeedCenterForce(true);

        mBackIv = (ImageView) findViewById(R.id.iv_exit);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("花草识别");
        pb_vertical_simple_shape = (ProgressBar) findViewById(R.id.pb_vertical_simple_shape);
        // The accelerate interpolator applies to the bar's own animation; the values it shows are
        // still the 25-step ticks.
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
            public void onClick(View view) {
                ReportErrorActivity.open(activity, scenic_id, scenic_name, picture);
            }
        });
        tv_share_exhibit = (TextView) findViewById(R.id.tv_share_exhibit);
        // Shares the exhibit only when shareInfoAll_exhi has been set; otherwise the click does
        // nothing.
        tv_share_exhibit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfoAll_exhi != null) {
                    ShareDialog shareDialog = new ShareDialog(activity, 301, "", "", "", "");
                    shareDialog.setShareInfoAll(shareInfoAll_exhi);
                    shareDialog.show();
                }
            }
        });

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
     * Setting result_show and clearing every Handler callback and message (null matches all) means
     * neither a late tick nor a late network callback can show a result after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        result_show = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Click handler that a layout can reference by name; it behaves the same as the back key.
     */
    public void onExitClicked(View view) {
        onBackPressed();
    }

    /**
     * Shows the loading dialog and requests the app share data asynchronously. The dialog is
     * dismissed on both success and failure. Only errorCode "1" shares, straight to the friend
     * circle, and a network failure shows a toast.
     */
    public void loadShareApp() {
        dialog.show();
        JsonAbsRequest<ShareAppBean> shareAppBeanJsonAbsRequest = new JsonAbsRequest<ShareAppBean>(APIURL.URL_APP_SHARE()) {

        };
        shareAppBeanJsonAbsRequest.setHttpListener(new HttpListener<ShareAppBean>() {
            @Override
            public void onSuccess(ShareAppBean shareAppBean, Response<ShareAppBean> response) {
                super.onSuccess(shareAppBean, response);
                dialog.dismiss();
                if (shareAppBean.getErrorCode().equals("1")) {
                    ShareAppBean.Result result = shareAppBean.getResult();
                    ShareDialog shareDialog = new ShareDialog(RecognizeActivity3.this, 301, result.getShare_title(), "", result.getShare_url(), result.getShare_content());
                    Constants.fromPlantRecognize = true;
                    shareDialog.shareToCircleFriend();

                }
            }

            @Override
            public void onFailure(HttpException e, Response<ShareAppBean> response) {
                super.onFailure(e, response);
                dialog.dismiss();
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(shareAppBeanJsonAbsRequest);
    }

    public BitmapDrawable getImageDrawable(String filePath) throws IOException {
        XLog.i("ycc", "gaosopcesga==" + filePath);
        if (filePath.startsWith("file")) {
            filePath = filePath.substring(7);
        } else if (filePath.startsWith("content")) {

            filePath = FileUtil.getRealFilePath(activity, Uri.parse(filePath));
        }
        XLog.i("ycc", "gaosopcesga==222==" + filePath);
        File file = new File(filePath);
        BitmapDrawable bitmapDrawable;
        if (!file.exists()) {
            XLog.i("ycc", "gaosopcesga==333==" + filePath);
            bitmapDrawable = null;
        } else {
            XLog.i("ycc", "gaosopcesga==444==" + filePath);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] bt = new byte[2048];
            InputStream in = new FileInputStream(file);
            int readLength = in.read(bt);
            while (readLength != -1) {
                outStream.write(bt, 0, readLength);
                readLength = in.read(bt);
            }
            XLog.i("ycc", "gaosopcesga==555==" + filePath);
            byte[] data = outStream.toByteArray();
            // decodeByteArray returns null for data it cannot decode, which leaves the drawable
            // without a bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            bitmapDrawable = new BitmapDrawable(bitmap);
            XLog.i("ycc", "gaosopcesga==666==" + filePath);
        }
        return bitmapDrawable;
    }



    /**
     * EventBus calls this on the main thread after a login; closing the screen sends the user back
     * to the previous screen.
     */
    public void onEventMainThread(LoginEvent loginEvent) {
        finish();
    }

    /**
     * A completed plant share also closes this screen.
     */
    public void onEventMainThread(SharePlantEvent sharePlantEvent) {
        finish();
    }
}
