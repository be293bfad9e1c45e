/*
 * Runs one camera screen with three recognition modes: plants (index 0, from 1), AR exhibits
 * (index 1, from 3) and text (index 2, from 2), where text mode has a photo sub-tab (index_tab_ocr
 * 0) and a code-entry sub-tab (index_tab_ocr 1). Tab clicks, swipes and EventBus events all change
 * the shared fields index, from, the sub-tab flags and cur_museam, then call refreshBottomTab and
 * checkExhibitSupported to show the museum list, the code fields or the capture controls. Picking
 * a museum from the shared list adapter sets cur_museam, and each lookup uses its parent id when
 * the bean has one. Results come either from AiManager callbacks or from offline package data read
 * through MuseumManager, and are shown in AiResultDialog or AiResultOutDialog; the AR view is
 * paused while a dialog is open and resumed when it closes. mHandler turns numeric message codes
 * from download lookups into list, scan-line and auto-download changes on the main thread.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.AutoDownExhibitEvent;
import com.jalvino.thailandtong.config.event.DeleteExhibitEvent;
import com.jalvino.thailandtong.config.event.MuseamItemClickEvent;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.InsideScenicBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.jalvino.thailandtong.view.adapter.MuseumListAdapter;
import com.jalvino.thailandtong.view.widget.view.RecycleViewDivider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.aimodule.CameraManager;
import com.bratetra.aimodule.ReportErrorActivity;
import com.bratetra.aimodule.TakePhotoActivity;
import com.bratetra.aimodule.album.AlbumHelper;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.aimodule.widget.SquareCameraContainer;
import com.bratetra.basecomponet.common.bean.response.MuseumBean;
import com.bratetra.basecomponet.common.bean.response.MuseumListResponse;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.bean.response.RecognizeTextResponse;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.HelpClickEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.dialog.AiResultDialog;
import com.bratetra.basecomponet.common.view.dialog.AiResultOutDialog;
import com.bratetra.basecomponet.common.view.dialog.BaseTipDialog;
import com.bratetra.basecomponet.download.DownloadCompleteEvent;
import com.bratetra.basecomponet.download.bean.ScenicZipInfo;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.basecomponet.download.core.SmdownloadService;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.fmmodule.view.activity.FmHintActivity;

import de.greenrobot.event.EventBus;

import eu.kudan.kudan.ARFragment;
import eu.kudan.kudan.ARImageTrackable;
import eu.kudan.kudan.ARImageTrackableListener;
import eu.kudan.kudan.ARImageTracker;
import eu.kudan.kudan.ARTrackableSet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ai扫描页面
 */

public class AiActivity extends Activity implements SquareCameraContainer.Listener, ARImageTrackableListener {


    public static final String TAG = "CameraActivity";

    private Activity activity;
    private SquareCameraContainer mCameraContainer;
    private CameraManager mCameraManager;
    private int mFinishCount = 2;

    private ImageView mBackIv;
    private TextView mTitle;

    /**
     * The three values index can take. from holds the same mode in another numbering (1 plant, 2
     * text, 3 exhibit), so index 0 goes with from 1, index 1 with from 3 and index 2 with from 2,
     * and every tab switch sets both together.
     */
    public static final int INDEX_PLANT = 0;//植物页面
    public static final int INDEX_EXHIBIT = 1;//展品页面
    public static final int INDEX_TEXT = 2;//文字页面
    //头部
    private ImageView iv_back;
    //底部相册
    private ImageView iv_seletePhoto;
    private ImageView iv_takephoto;
    private ImageView iv_flash;
    //闪光灯
    private boolean flashOpen = false;
    //界面
    int index = INDEX_TEXT;
    /**
     * Pushed into the camera container and its camera view through setFrom on every tab change;
     * postTakePhoto, searchMuseam, extraData and the list toggle all branch on it rather than on
     * index.
     */
    int from = 2;//1：植物 2：文字 3：展品

    /**
     * Also read by shutDownARCamera and handler message 1 to decide whether the container's camera
     * view is visible, so its value matters even outside text mode.
     */
    int index_tab_ocr = 1;//1:输入编码 0：拍图输入
    /**
     * Every assignment in this class sets it to 0, so the exhibit-mode branches that test for 0
     * are the ones that run.
     */
    int index_tab_exhibit = 0;//1:输入编码 0：AR输入

    /**
     * Full museum lists loaded with an empty keyword, one per channel; the single adapter
     * museumListAdapter_ocr_code is rebound to whichever list fits the current mode.
     */
    List<MuseumBean> museumBeans_ocr_code = new ArrayList<>();
    List<MuseumBean> museumBeans_ocr_image = new ArrayList<>();
    List<MuseumBean> museumBeans_exhibit = new ArrayList<>();

    /**
     * Keyword search results, kept apart from the full lists so that clearing the search box and
     * reopening the list shows the full list again.
     */
    List<MuseumBean> museumBeans_ocr_code_search = new ArrayList<>();
    List<MuseumBean> museumBeans_ocr_image_search = new ArrayList<>();
    List<MuseumBean> museumBeans_exhibit_search = new ArrayList<>();

    boolean isMuseumSelected_ocr_code = false;
    boolean isMuseumSelected_exhibit = false;

    boolean is_auto_museum_set = false;

    /**
     * -1 means no museum is chosen yet, which makes refreshBottomTab show the museum list instead
     * of the input controls; a text-mode list click and setCurItemText set it to 2, selectExhibit
     * sets it to 1, and handler message 9001 leaves the list hidden while it is 2.
     */
    int cur_select_museam = -1;
    /**
     * Currently chosen museum or exhibit; when getParentId is non-null the parent id is used for
     * offline checks, online lookups and the detail page.
     */
    MuseumBean cur_museam;
    /**
     * Exhibit picked from the list while in exhibit mode; onAITabClick puts it back into
     * cur_museam so leaving and returning to the AR tab keeps that choice.
     */
    MuseumBean last_ai_bean;
    /**
     * Lets setLastExhibit restore the remembered exhibit only once per activity instance.
     */
    boolean firstIn = true;
    boolean firstIn_toplant = false;
    /**
     * 编码识别
     */
    LinearLayout layout_exhibit_select, layout_museam_ocr_code, bottom_tab,
            layout_museum_search_ocr_code, layout_exhibit_select_main;
    private RelativeLayout rl_bottom_ai;
    LinearLayout et_code_layout_new;
    private TextView title_plant_reco;
    private TextView title_exhibit_reco;
    private TextView title_text_reco;
    private TextView title_code_reco;
    TextView hint_capture_ocr;
    EditText et_code;
    EditText et_exhibit_search_ocr_code;
    ImageView iv_confirm;
    ImageView iv_confirm_ocr_code;
    RecyclerView listview_museam_ocr_code;
    TextView tv_goto_scenic, exhibit_list_title;
    LinearLayoutManager linearLayoutManager;
    MuseumListAdapter museumListAdapter_ocr_code;
    private AlbumHelper helper;
    private RecognizeTextResponse recognizeResponse_text;
    TextWatcher textWatcher1, textWatcher2, textWatcher3, textWatcher4;
    TextView tab_capture, tab_input, tab_scan;
    TextView tv_flash;
    /**
     * 识别展品
     */
    ImageView iv_exhibit;
    TextView tv_exhibit_name;
    /**
     * 描述
     */
    TextView desc;
    /**
     * 编码输入界面
     */
    EditText et_code_1, et_code_2, et_code_3, et_code_4;
    FrameLayout layout_exit, et_code_layout;
    FrameLayout layout_hint_capture, layout_hint_input_code;

    TextView tv_download_app;
    AiResultDialog result_dialog;
    AiResultOutDialog out_result_dialog;

    private GestureDetector mGestureDetector;
    ImageView iv_close_hint_capture;
    ImageView iv_close_hint_code;
    ImageView cover_img;
    LinearLayout layout_goto_help;
    FragmentManager fm;
    private String scenic_id;
    private String scenic_name;
    String is_museum_online;
    String cur_code;
    String cur_detect_name;
    TextView tv_exhibit_not_available;
    /**
     * Static, so the exhibit chosen through selectExhibit outlives this activity and is restored
     * by setLastExhibit the next time the screen opens without an exhibit bean.
     */
    static MuseumBean bean_exhibit_selected;
    MuseumBean from_exhibit_bean;
    LinearLayout ll_hint_ar;
    LinearLayout layout_ai_download;
    View view_bg_ai, view_bg_list, view_bg_code;
    ARImageTracker tracker;
    TextView tv_confirm_code;
    /**
     * Tracks whether the AR view is running: pauseARCamera sets it false and resumeARCamera only
     * calls onResume while it is false, so resume never runs twice in a row; the plant tab shows
     * the camera dialog only while it is true.
     */
    boolean isARCameraOpen = true;
    /**
     * AR模块
     */
    public Map<String, String> arMap = new HashMap<>();
    public Map<Integer, Integer> kudanMap = new HashMap<>();
    /**
     * Id of the museum whose markers were most recently loaded; comparing it with cur_museam
     * decides whether the AR view is resumed and whether the list stays hidden.
     */
    String cur_loaded_id = null;
    MuseumBean download_auto_museum;
    /**
     * 删除的文物
     */
    MuseumBean delete_bean;
    private AlertDialog mDialog;
    /**
     * 编码识别时候，调用的接口
     */
    private AiManager aiManager;
    private DialogUtil mDialogUtil, mDialogUtil_camera;

    MuseumManager manager;


    /**
     * Refuses to open on devices flagged as not supporting Kudan and shows a toast instead. The
     * scenic id is concatenated into a String (12 becomes "12") because onCreate reads it back
     * with getStringExtra.
     */
    public static void open(Activity activity, int scenic_id, String scenic_name, int where) {
        if (!MyApplication.isSupportKudan) {
            Toast.makeText(activity, "该机型不支持Ai识别功能", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, AiActivity.class);
            intent.putExtra("scenic_id", "" + scenic_id);
            intent.putExtra("scenic_name", scenic_name);
            intent.putExtra("where", where);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Horizontal swipes switch tabs. A fling that moves more than 100 px vertically, or whose
        // horizontal speed is under 150, is consumed and ignored. Otherwise a leftward move of
        // over 300 px calls nextPage and a rightward one prePage; for example, from x 800 to x 400
        // is 400 px left, so nextPage runs.
        mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(e1.getRawY() - e2.getRawY()) > 100) {
                    return true;
                }
                if (Math.abs(velocityX) < 150) {
                    return true;
                }
                XLog.e("e1RAWX============= ", e1.getRawX() + "");
                XLog.e("e2RAWX============= ", e2.getRawX() + "");
                if (e1.getRawX() - e2.getRawX() > 300) {
                    nextPage();
                    return true;
                } else if (e2.getRawX() - e1.getRawX() > 300) {
                    prePage();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });

        // Global flag read elsewhere; onDestroy sets it back to false.
        Constants.isInAIActiivty = true;
        fm = getFragmentManager();
        // The onEventMainThread methods below are the subscribers; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        activity = this;
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");

        from_exhibit_bean = (MuseumBean) getIntent().getSerializableExtra("bean");

        // The layout must be set before initView looks up its views. initView ends by selecting
        // the code tab, so the screen opens in code-entry mode. initListener creates aiManager,
        // which the searches need.
        setContentView(R.layout.activity_ai);
        initDeleteDialog();
        initView();
        initListener();


        XLog.i("ycc", "gereredd==111");
        // The camera manager must exist before initData, which binds the flash and album icons to
        // it.
        mCameraManager = CameraManager.getInstance(this);
        XLog.i("ycc", "gereredd==222");
        helper = AlbumHelper.getHelper();
        XLog.i("ycc", "gereredd==333");
        helper.init(getApplicationContext());
        XLog.i("ycc", "gereredd==444");
        initData();
        XLog.i("ycc", "gereredd==555");

        // With an exhibit bean the AR tab opens; without one, setLastExhibit restores the exhibit
        // remembered from an earlier visit, on the first pass only.
        if (from_exhibit_bean != null) {
            onAITabClick();
        } else {
            setLastExhibit();
        }

        // For a bean whose AR flag is "0", the bean becomes the current selection now, and 800 ms
        // later, on mHandler after onCreate has returned, the screen moves to the code tab if code
        // recognition is "1", otherwise to the photo tab if OCR is "1", then hides the list.
        if (from_exhibit_bean != null && from_exhibit_bean.getIs_kudan_available().equals("0")) {//该展品不支持ar
            setCurItemText();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (from_exhibit_bean.getIs_ocr_code_available().equals("1")) {
                        onCodeTabClick();
                    } else if (from_exhibit_bean.getIs_ocr_available().equals("1")) {
                        onPicTabClick();
                    }
                    layout_museam_ocr_code.setVisibility(View.GONE);
                }
            }, 800);

        }
    }

    /**
     * Makes the launch bean the current museum without going through the list: cur_select_museam 2
     * tells refreshBottomTab a museum is chosen, and scenic_id, scenic_name and is_museum_online
     * are copied for photo recognition and error reports.
     */
    private void setCurItemText() {
        cur_museam = from_exhibit_bean;
        cur_select_museam = 2;
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        layout_exhibit_select.setVisibility(View.VISIBLE);
        scenic_id = cur_museam.getId();
        scenic_name = cur_museam.getName();
        if (cur_museam != null)
            is_museum_online = cur_museam.getIs_museum_online();
        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * Swiping left moves rightwards through the tabs: code sub-tab to photo sub-tab, then photo
     * sub-tab to exhibit. Plant and exhibit modes do nothing.
     */
    private void nextPage() {
        if (index == AiActivity.INDEX_PLANT) {
            return;
        } else if (index == AiActivity.INDEX_TEXT) {//文字界面
            if (index_tab_ocr == 1) {//编码
                onPicTabClick();
                return;
            }
            onAITabClick();
        }
    }

    /**
     * Swiping right moves back: exhibit to photo sub-tab, photo sub-tab to code sub-tab; the code
     * sub-tab is the left end and plant mode does nothing.
     */
    private void prePage() {

        if (index == AiActivity.INDEX_TEXT) {
            if (index_tab_ocr == 1)
                return;
            onCodeTabClick();
        } else if (index == AiActivity.INDEX_EXHIBIT) {//展品
            onPicTabClick();
        }
    }

    /**
     * Opens the guide screen with extra "from" 6 only if the preference says it has not been
     * shown, then records it so later calls do nothing.
     */
    private void initGuide() {
        if (!SharedPreference.isAIHintShowed(activity)) {
            Intent intent = new Intent(activity, FmHintActivity.class);
            intent.putExtra("from", 6);
            startActivity(intent);
            SharedPreference.saveAIHint(activity, true);
        }
    }

    /**
     * Fills the list with the launch bean alone and, when its AR flag is "1", checks its download
     * record on a background thread so the database query stays off the main thread.
     */
    public void setExhibitUI() {
        museumBeans_exhibit.clear();
        museumBeans_exhibit.add(from_exhibit_bean);
        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);

        if (from_exhibit_bean != null && from_exhibit_bean.getIs_kudan_available().equals("1")) {//支持AR
            new Thread(new Runnable() {
                @Override
                public void run() {
                    queryExhibit();
                }
            }).start();
        }
    }

    /**
     * Looks up the "kudan" download record for the launch bean. Progress 100 posts 9012, which
     * selects the bean; a missing or partial record posts 9011, which starts or offers a download.
     * Posting through mHandler, 800 ms later, runs the result on the main thread where mHandler
     * was created.
     */
    public void queryExhibit() {
        ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(from_exhibit_bean.getId()), new ScenicZipDao.IGetScenicZipInfo() {
            @Override
            public void onSuccess(ScenicZipInfo scenicZipInfo) {
                int what = 0;
                if (scenicZipInfo == null) {//获取不到自动下载的信息
                    what = 9011;
                } else if (scenicZipInfo.getProgress() == 100) {//已下载过，选中
                    what = 9012;
                } else {
                    what = 9011;
                }

                Message msg2 = Message.obtain();
                msg2.what = what;
                mHandler.sendMessageDelayed(msg2, 800);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkHintShowed() {
    }

    /**
     * Only a successful gallery pick is handled: its image URI is passed as a string to
     * TakePhotoActivity with the current scenic, mode and online flag. A cancelled pick does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case PHOTO_ZOOM:
                    TakePhotoActivity.open(activity, scenic_id, scenic_name, data.getData().toString(), from, is_museum_online);
                    break;
            }
    }

    /**
     * Asks for an image from external media storage; the result returns to onActivityResult with
     * request code PHOTO_ZOOM.
     */
    public void gallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_ZOOM);
    }


    public static final int PHOTO_ZOOM = 0x00;

    void initView() {

        mDialogUtil = new DialogUtil(activity);
        // A second progress dialog for camera start-up; the tab handlers refuse to switch while it
        // is showing, and onCameraPrepared or handler messages 1 and 9000 dismiss it.
        mDialogUtil_camera = new DialogUtil(activity, "相机初始化中...");


        tv_download_app = (TextView) findViewById(R.id.tv_download_app);
        tv_download_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing or starting the browser intent, such as no app
                // handling ACTION_VIEW, is swallowed and the tap does nothing.
                try {
                    Uri uri = Uri.parse(APIURL.URL_DOWNLOAD_AI());  //设置跳转的网站
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        view_bg_ai = (View) findViewById(R.id.view_bg_ai);
        layout_ai_download = (LinearLayout) findViewById(R.id.layout_ai_download);
        view_bg_list = (View) findViewById(R.id.view_bg_list);
        view_bg_code = (View) findViewById(R.id.view_bg_code);

        tv_flash = (TextView) findViewById(R.id.tv_flash);

        ll_hint_ar = (LinearLayout) findViewById(R.id.ll_hint_ar);

        layout_goto_help = (LinearLayout) findViewById(R.id.layout_goto_help);
        layout_goto_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.open(activity, "帮助页面", APIURL.URL_AR_HELP(), 0);
            }
        });

        // Each hint overlay closes when tapped anywhere on it or on its close icon.
        layout_hint_capture = (FrameLayout) findViewById(R.id.layout_hint_capture);
        layout_hint_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_capture.setVisibility(View.GONE);
            }
        });

        layout_hint_input_code = (FrameLayout) findViewById(R.id.layout_hint_input_code);
        layout_hint_input_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_input_code.setVisibility(View.GONE);
            }
        });
        iv_close_hint_capture = (ImageView) findViewById(R.id.iv_close_hint_capture);
        iv_close_hint_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_capture.setVisibility(View.GONE);
            }
        });
        iv_close_hint_code = (ImageView) findViewById(R.id.iv_close_hint_code);
        iv_close_hint_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hint_input_code.setVisibility(View.GONE);
            }
        });

        cover_img = (ImageView) findViewById(R.id.cover_img);

        tv_confirm_code = (TextView) findViewById(R.id.tv_confirm_code);
        tv_confirm_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCode();
            }
        });

        et_code_layout_new = (LinearLayout) findViewById(R.id.et_code_layout_new);
        et_code_layout_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.e("onclick_code", "code");
            }
        });

        //编码
        et_code_1 = (EditText) findViewById(R.id.et_code_1);
        et_code_2 = (EditText) findViewById(R.id.et_code_2);
        et_code_3 = (EditText) findViewById(R.id.et_code_3);
        et_code_4 = (EditText) findViewById(R.id.et_code_4);

        // Order matters: addEditTextListener attaches textWatcher1, which initEditTextListener
        // must create first or a null watcher would be attached.
        initEditTextListener();

        addEditTextListener();

        layout_exit = (FrameLayout) findViewById(R.id.layout_exit);
        layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
            }
        });

        layout_museam_ocr_code = (LinearLayout) findViewById(R.id.layout_museam_ocr_code);
        bottom_tab = (LinearLayout) findViewById(R.id.bottom_tab);
        rl_bottom_ai = (RelativeLayout) findViewById(R.id.rl_bottom_ai);
        iv_takephoto = (ImageView) findViewById(R.id.iv_takephoto);
        iv_takephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onTakePhotoClicked();
            }
        });
        iv_flash = (ImageView) findViewById(R.id.iv_flash);
        iv_seletePhoto = (ImageView) findViewById(R.id.iv_seletePhoto);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("花草识别");
        mCameraContainer = (SquareCameraContainer) findViewById(R.id.cameraContainer);
        // The container starts in the current mode with the flash off, matching the initial
        // flashOpen of false.
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_plant_reco = (TextView) findViewById(R.id.title_plant_reco);
        title_exhibit_reco = (TextView) findViewById(R.id.title_exhibit_reco);
        title_text_reco = (TextView) findViewById(R.id.title_text_reco);
        title_code_reco = (TextView) findViewById(R.id.title_code_reco);
        // Taps are ignored while the camera dialog is showing, so repeated taps cannot restart the
        // switch before the camera reports it is ready.
        title_plant_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);

                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing())
                    return;

                if (isARCameraOpen)
                    mDialogUtil_camera.show();
                selectPlant();

            }

        });
        title_exhibit_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onAITabClick();
            }
        });
        title_text_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onPicTabClick();
            }
        });
        title_code_reco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeTabClick();
            }
        });
        desc = (TextView) findViewById(R.id.exhi_desc);
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());

        tab_capture = (TextView) findViewById(R.id.tab_capture);
        tab_input = (TextView) findViewById(R.id.tab_input);
        tab_scan = (TextView) findViewById(R.id.tab_scan);

        tab_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCapture();
            }
        });
        // Switches the text sub-tab to code entry without calling shutDownARCamera, so the camera
        // view keeps its current visibility.
        tab_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index_tab_ocr = 1;
                refreshBottomTab();
                checkHintShowed();
            }
        });
        // Ignored while the camera dialog shows; otherwise hides the container's camera view and
        // refreshes the bottom area.
        tab_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing())
                    return;

                index_tab_exhibit = 0;
                showARCamera();
                refreshBottomTab();
            }
        });

        et_code = (EditText) findViewById(R.id.et_code);
        // The confirm icon is visible only while the field has text.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s))
                    iv_confirm.setVisibility(View.VISIBLE);
                else
                    iv_confirm.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // An IME_NULL or search action that comes with a key event is consumed on both key down
        // and key up, and the search runs only on ACTION_UP, so one key press searches once. An
        // action with a null event returns false and does not search.
        et_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            searchCode();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        et_code_layout = (FrameLayout) findViewById(R.id.et_code_layout);
        iv_confirm = (ImageView) findViewById(R.id.iv_confirm);
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                searchCode();
            }
        });
        listview_museam_ocr_code = (RecyclerView) findViewById(R.id.listview_museam_ocr_code);

        // Items are 6 dp apart with a transparent divider; the same adapter is reused for every
        // list and rebound by setBeans and setAdapter.
        listview_museam_ocr_code.setHasFixedSize(true);
        listview_museam_ocr_code.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL, DisplayUtil.dip2px(activity, 6), getResources().getColor(R.color.transparent)));
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listview_museam_ocr_code.setLayoutManager(linearLayoutManager);
        museumListAdapter_ocr_code = new MuseumListAdapter(this, 2);
        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
        tv_goto_scenic = (TextView) findViewById(R.id.tv_goto_scenic);
        // Opens the detail page of the parent when the bean has one, otherwise of the bean itself:
        // museum detail when the online flag is "1", scenic detail otherwise, which needs the id
        // to parse as an int.
        tv_goto_scenic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtil.hideSystemKeyBoard(activity);
                if (cur_museam != null) {
                    String scenic_id = cur_museam.getId();
                    if (cur_museam.getParentId() != null)
                        scenic_id = cur_museam.getParentId();
                    if (cur_museam.getIs_museum_online() != null && cur_museam.getIs_museum_online().equals("1")) {
                        MuseumDetailActivity.open(activity, scenic_id, false);
                    } else
                        ScenicDetailActivity.open(activity, Integer.parseInt(scenic_id), 0, false);
                }
            }
        });


        layout_exhibit_select = (LinearLayout) findViewById(R.id.layout_exhibit_select);
        layout_exhibit_select_main = (LinearLayout) findViewById(R.id.layout_exhibit_select_main);

        iv_exhibit = (ImageView) findViewById(R.id.iv_exhibit);
        tv_exhibit_name = (TextView) findViewById(R.id.tv_exhibit_name);

        // Toggles the museum list. Opening it loads the list for the current mode and clears the
        // search box; the photo sub-tab also hides the capture UI and bottom bar, and exhibit mode
        // pauses the AR view first and hides the scan line. Closing it re-runs refreshBottomTab
        // and resumes AR only if the loaded markers belong to the current museum.
        layout_exhibit_select_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (layout_museam_ocr_code.getVisibility() == View.GONE) {
                    tv_exhibit_not_available.setVisibility(View.GONE);
                    XLog.e("fromC======", from + "");
                    if (from == 2) {
                        if (index_tab_ocr == 1) {
                            KeyBoardUtil.hideSystemKeyBoard(activity);
                            layout_museam_ocr_code.setVisibility(View.VISIBLE);
                            view_bg_list.setVisibility(View.VISIBLE);

                            et_code_layout_new.setVisibility(View.GONE);
                            et_exhibit_search_ocr_code.setText("");
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code, index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                        } else if (index_tab_ocr == 0) {
                            layout_museam_ocr_code.setVisibility(View.VISIBLE);
                            view_bg_list.setVisibility(View.VISIBLE);
                            et_exhibit_search_ocr_code.setText("");
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image, index);
                            listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);

                            mCameraContainer.setShow_capture_ui(false);
                            mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                            mCameraContainer.updateView();
                            rl_bottom_ai.setVisibility(View.GONE);

                        }
                    } else if (from == 3) {
                        /**
                         * 先暂停相机，然后点击选择文物就并没有显示扫描框了。
                         */
                        pauseARCamera();

                        layout_museam_ocr_code.setVisibility(View.VISIBLE);
                        view_bg_list.setVisibility(View.VISIBLE);
                        et_exhibit_search_ocr_code.setText("");
                        museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                        listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);

                        mCameraContainer.setShow_scan_line(false);
                        mCameraContainer.updateView();

                    }
                } else {

                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    refreshBottomTab();
                    if (from == 3 && cur_loaded_id != null && cur_museam != null && cur_loaded_id.equals(cur_museam.getId())) {
                        resumeARCamera();
                    }

                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                }
                XLog.e("fromCA======", from + "");
            }
        });

        layout_museum_search_ocr_code = (LinearLayout) findViewById(R.id.layout_museum_search_ocr_code);
        // Both views are looked up inside the search layout because the id iv_confirm is also used
        // by the code confirm icon in the main layout; scoping the lookup picks the one in the
        // search bar.
        et_exhibit_search_ocr_code = (EditText) layout_museum_search_ocr_code.findViewById(R.id.et_exhibit_search);
        iv_confirm_ocr_code = (ImageView) layout_museum_search_ocr_code.findViewById(R.id.iv_confirm);
        iv_confirm_ocr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMuseam();
            }
        });
        et_exhibit_search_ocr_code.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            searchMuseam();
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        exhibit_list_title = (TextView) findViewById(R.id.exhibit_list_title);
        exhibit_list_title.setText(getResources().getString(R.string.title_recommend_museum_ar));

        tv_exhibit_not_available = (TextView) findViewById(R.id.tv_exhibit_not_available);

        // Sets the starting tab; it runs last because it touches views found above.
        onCodeTabClick();

    }

    /**
     * Restores the last exhibit picked in AR mode, then switches to exhibit mode. If the camera
     * dialog is showing it returns after setting index to 1, so selectExhibit and the refresh are
     * skipped. The select layout shows the bean's own name and image because index is now 1.
     */
    private void onAITabClick() {
        if (last_ai_bean != null)
            cur_museam = last_ai_bean;
        index = 1;
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);
        if (index_tab_exhibit == 0) {
            if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing())
                return;
            showARCamera();
        }

        selectExhibit();

        refreshExhibitSelectLayout(cur_museam);
    }

    /**
     * Switches to the photo sub-tab; shutDownARCamera makes the camera view visible because
     * index_tab_ocr is 0. For a child bean the parent's online and code flags are written into the
     * bean's own fields, so from then on that shared bean reports the parent's values everywhere
     * it is read.
     */
    private void onPicTabClick() {
        hideARHint();
        view_bg_code.setVisibility(View.GONE);
        KeyBoardUtil.hideSystemKeyBoard(activity);
        lastTime = System.currentTimeMillis();
        index = 2;
        index_tab_ocr = 0;
        shutDownARCamera();
        XLog.e("shutDownARCamera", "TASK:" + (System.currentTimeMillis() - lastTime));
        index = 2;
        index_tab_ocr = 0;
        title_text_reco.setSelected(true);
        title_exhibit_reco.setSelected(false);
        title_code_reco.setSelected(false);

        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();
        if (cur_museam != null && cur_museam.getParentId() != null) {
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());

            refreshExhibitSelectLayout(cur_museam);
        }
    }

    private void onCodeTabClick() {
        hideARHint();
        // The code background is shown before the dialog guard, so it becomes visible even when
        // the switch is refused.
        view_bg_code.setVisibility(View.VISIBLE);
        if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing())
            return;
        // shutDownARCamera hides the camera view here because index_tab_ocr was just set to 1; the
        // elapsed time is only logged.
        lastTime = System.currentTimeMillis();
        index = 2;
        index_tab_ocr = 1;
        shutDownARCamera();
        XLog.e("shutDownARCamera", "TASK:" + (System.currentTimeMillis() - lastTime));


        title_code_reco.setSelected(true);
        title_exhibit_reco.setSelected(false);
        title_text_reco.setSelected(false);


        from = 2;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        refreshBottomTab();
        checkHintShowed();
        if (cur_museam != null && cur_museam.getParentId() != null) {
            cur_museam.setIs_museum_online(cur_museam.getIs_museum_online_parent());
            cur_museam.setIs_ocr_code_available(cur_museam.getIs_ocr_code_available_parent());
            refreshExhibitSelectLayout(cur_museam);
        }
    }

    /**
     * Takes a View so it can serve as a click handler; shows the code-entry hint only in text
     * mode.
     */
    public void showCodeHint(View view) {
        if (index == 2) {
            layout_hint_input_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when a remembered exhibit exists and this is the first call on this
     * instance, in which case it is selected through selectExhibit.
     */
    private boolean setLastExhibit() {
        if (bean_exhibit_selected != null && firstIn) {
            XLog.e("setLastEx", "setLastex");
            firstIn = false;
            selectExhibit(bean_exhibit_selected);
            return true;
        }
        return false;
    }

    /**
     * Watcher 2 moves the keyboard to field 3 once field 2 gets text, watcher 3 moves it to field
     * 4, and watcher 4 focuses et_code and starts searchCode; watcher 1 does nothing. Clearing a
     * field does not trigger these moves because empty text is skipped.
     */
    private void initEditTextListener() {
        /**
         * 处理UI
         */
        textWatcher1 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    KeyBoardUtil.openKeybord(et_code_3, activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        textWatcher3 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    KeyBoardUtil.openKeybord(et_code_4, activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
        textWatcher4 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    et_code.requestFocus();
                    searchCode();
                    //搜索启动展品
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Each code field clears itself when it gains focus, so refocusing a field always starts it
     * empty. Field 1 also starts the search from the keyboard action, with the same key-up rule as
     * et_code.
     */
    private void addEditTextListener() {
        et_code_1.addTextChangedListener(textWatcher1);
        et_code_1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_1.setText("");
                }
            }
        });
        et_code_1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            searchCode();
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        et_code_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_2.setText("");
                }
            }
        });
        et_code_3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_3.setText("");
                }
            }
        });
        et_code_4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_code_4.setText("");
                }
            }
        });
    }

    /**
     * 切换到植物识别页面
     */
    private void selectPlant() {
        shutDownARCamera();
        index = 0;
        title_plant_reco.setSelected(true);
        title_exhibit_reco.setSelected(false);
        title_text_reco.setSelected(false);
        from = 1;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        refreshBottomTab();


    }

    /**
     * Start time for the elapsed-time logs around shutDownARCamera.
     */
    long lastTime;

    /**
     * In text mode switches to the photo sub-tab without changing the camera view. In exhibit
     * mode, unless the camera dialog shows, sets the exhibit sub-tab to 0 and applies
     * shutDownARCamera, whose effect depends on index_tab_ocr.
     */
    private void clickCapture() {

        if (index == 2) {

            index_tab_ocr = 0;
        } else if (index == 1) {
            if (mDialogUtil_camera != null && mDialogUtil_camera.isShowing())
                return;
            index_tab_exhibit = 0;
            shutDownARCamera();
        }

        refreshBottomTab();
    }

    /**
     * Only sets the container camera view's visibility: GONE on the code sub-tab and VISIBLE
     * otherwise. It reads index_tab_ocr whatever the current mode.
     */
    private void shutDownARCamera() {
        if (index_tab_ocr == 1) {
            mCameraContainer.getmCameraView().setVisibility(View.GONE);
        } else {
            mCameraContainer.getmCameraView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the AR fragment by the tag "ar_fragment"; if no such fragment is attached nothing
     * happens and isARCameraOpen keeps its value.
     */
    private void pauseARCamera() {

        ARFragment mARFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");
        if (mARFragment != null) {
            mARFragment.getARView().onPause();
            isARCameraOpen = false;
            hideScanLine();
        }
    }

    private void hideScanLine() {
        if (mCameraContainer != null) {
            mCameraContainer.setShow_scan_line(false);
            mCameraContainer.updateView();
        }
    }

    private void showScanLine() {
        if (mCameraContainer != null) {
            mCameraContainer.setShow_scan_line(true);
            mCameraContainer.updateView();
        }
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
    }

    /**
     * Resumes only a paused AR view. The scan line returns only when the current bean's AR flag is
     * "1", and showScanLine also hides the list.
     */
    private void resumeARCamera() {

        ARFragment mARFragment = (ARFragment) fm.findFragmentByTag("ar_fragment");
        if (mARFragment != null && !isARCameraOpen) {
            mARFragment.getARView().onResume();
            isARCameraOpen = true;
            if (cur_museam != null && cur_museam.getIs_kudan_available().equals("1"))
                showScanLine();
        }
    }

    /**
     * True only when an active network exists and its type is Wi-Fi; with no active network
     * getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Hides the container's camera view.
     */
    private void showARCamera() {
        mCameraContainer.getmCameraView().setVisibility(View.GONE);
    }

    /**
     * Empty input shows a toast and sends nothing. Otherwise the keyword goes to the channel for
     * the current mode: "ocr-code" on the code sub-tab, "ocr-img" on the photo sub-tab, "ar" in
     * exhibit mode. Nothing is sent in plant mode or before aiManager exists. Results return
     * through the IGetMuseumList callbacks with the keyword set.
     */
    private void searchMuseam() {
        String content = et_exhibit_search_ocr_code.getText().toString().trim();
        if (content.equals("")) {
            ToastUtil.showLongToast(activity, R.string.empty_input);
        } else if (aiManager != null) {
            KeyBoardUtil.hideSystemKeyBoard(activity);
            mDialogUtil.show();
            if (from == 2) {
                if (index_tab_ocr == 1)
                    aiManager.getMuseumList(content, "ocr-code");
                else if (index_tab_ocr == 0)
                    aiManager.getMuseumList(content, "ocr-img");
            } else if (from == 3 && index_tab_exhibit == 0) {
                aiManager.getMuseumList(content, "ar");
            }
        }
    }

    /**
     * Only et_code_1 supplies the code. On non-empty input all four fields are cleared, the
     * keyboard is hidden and the code is kept in cur_code for offline matching.
     */
    private void searchCode() {
        String scenic_id_here = cur_museam.getId();
        final String content = et_code_1.getText().toString().trim();

        if (content.equals("")) {
            ToastUtil.showLongToast(activity, R.string.empty_input);
        } else {
            if (cur_museam != null) {
                et_code_1.setText("");
                et_code_2.setText("");
                et_code_3.setText("");
                et_code_4.setText("");
                KeyBoardUtil.hideSystemKeyBoard(activity);
                cur_code = content;
                // If an offline package exists for the parent-or-own id, the result comes from
                // local data with no network. An exception here, such as an id that is not a
                // number, falls through to the online path.
                try {
                    if (cur_museam.getParentId() != null)
                        scenic_id_here = cur_museam.getParentId();

                    if (FileUtil.checkFile(Integer.parseInt(scenic_id_here))) {

                        loadOffLineData();
                        return;
                    }
                } catch (Exception e) {
                }

                // The online lookup needs a connection; its result returns through the callback
                // set with setiRecognizeText_code and ends in showResultDialog.
                if (!NetUtils.isConnected()) {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                } else {
                    mDialogUtil.show();
                    aiManager.recognizeTextByCode(content, scenic_id_here);
                }
            }
        }
    }

    /**
     * Switches to exhibit mode and redraws the bottom area, without changing cur_museam.
     */
    private void selectExhibit() {
        selectExhibitTab();

        refreshBottomTab();
    }

    private void selectExhibitTab() {
        index = 1;
        title_exhibit_reco.setSelected(true);
        title_code_reco.setSelected(false);
        title_text_reco.setSelected(false);
        from = 3;
        mCameraContainer.setFrom(from);
        mCameraContainer.getmCameraView().setFrom(from);
    }

    /**
     * Redraws the bottom controls from index, index_tab_ocr and cur_select_museam;
     * checkExhibitSupported can then override what it shows.
     */
    private void refreshBottomTab() {
        XLog.e("refreshBottomTab", "refreshBottomTab====");
        // Text mode hides the AR download area and help link and shows the code-entry tab.
        if (index == 2)//拍照识图
        {
            layout_ai_download.setVisibility(View.GONE);
            view_bg_ai.setVisibility(View.GONE);
            exhibit_list_title.setText(getResources().getString(R.string.title_recommend_museum));
            layout_goto_help.setVisibility(View.GONE);
            tab_scan.setVisibility(View.GONE);
            tab_input.setVisibility(View.VISIBLE);
            // Photo sub-tab: with no museum chosen the image-museum list is shown and capture
            // controls hidden; once one is chosen the capture bar and select layout appear, unless
            // checkExhibitSupported hides them.
            if (index_tab_ocr == 0) {
                tab_capture.setSelected(true);
                tab_input.setSelected(false);

                et_code_layout_new.setVisibility(View.GONE);
                if (cur_select_museam == -1) {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    rl_bottom_ai.setVisibility(View.GONE);
                    mCameraContainer.setShow_capture_ui(false);
                    layout_exhibit_select.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    rl_bottom_ai.setVisibility(View.VISIBLE);
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    if (cur_museam != null) {
                        checkExhibitSupported();
                    }
                }
                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();

            } else if (index_tab_ocr == 1) {

                tab_capture.setSelected(false);
                tab_input.setSelected(true);

                rl_bottom_ai.setVisibility(View.GONE);

                mCameraContainer.setIndex_tab_ocr(index_tab_ocr);
                mCameraContainer.updateView();

                if (cur_select_museam == -1) {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    et_code_layout_new.setVisibility(View.GONE);
                    et_exhibit_search_ocr_code.setText("");
                    museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    layout_exhibit_select.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                    et_code_layout_new.setVisibility(View.VISIBLE);
                    et_code_1.setText("");
                    et_code_2.setText("");
                    et_code_3.setText("");
                    et_code_4.setText("");
                    layout_exhibit_select.setVisibility(View.VISIBLE);
                    if (cur_museam != null) {
                        checkExhibitSupported();
                    }
                }
            }
        } else if (index == 1)//展品
        {
            et_code_layout_new.setVisibility(View.GONE);
            bottom_tab.setVisibility(View.GONE);
            tab_input.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.GONE);
            mCameraContainer.setIndex_tab_exhibit(index_tab_exhibit);
            layout_exhibit_select.setVisibility(View.GONE);

            layout_museam_ocr_code.setVisibility(View.GONE);
            mCameraContainer.setShow_scan_line(false);
            mCameraContainer.updateView();

            layout_ai_download.setVisibility(View.VISIBLE);
            view_bg_ai.setVisibility(View.VISIBLE);
        } else if (index == 0)//植物
        {
            bottom_tab.setVisibility(View.GONE);
            layout_goto_help.setVisibility(View.GONE);
            layout_exhibit_select.setVisibility(View.GONE);
            rl_bottom_ai.setVisibility(View.VISIBLE);
            et_code_layout_new.setVisibility(View.GONE);
            layout_ai_download.setVisibility(View.GONE);
            view_bg_ai.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass only a non-null cur_museam. Unsupported: list and code fields hide and the
     * not-available text shows; the photo sub-tab also loses its capture controls and exhibit mode
     * its scan line. Supported: the code sub-tab opens the keyboard on field 1, the photo sub-tab
     * shows capture controls, and exhibit mode shows the list only when the loaded markers are not
     * this museum's.
     */
    private void checkExhibitSupported() {
        if (!isSupportExhibit()) {
            layout_museam_ocr_code.setVisibility(View.GONE);
            view_bg_list.setVisibility(View.GONE);

            tv_exhibit_not_available.setVisibility(View.VISIBLE);

            et_code_layout_new.setVisibility(View.GONE);

            if (from == 2) {
                if (index_tab_ocr != 1) {
                    mCameraContainer.setShow_capture_ui(false);
                    rl_bottom_ai.setVisibility(View.GONE);
                }
            } else if (from == 3 && index_tab_exhibit == 0) {
                mCameraContainer.setShow_scan_line(false);
            }
        } else {
            tv_exhibit_not_available.setVisibility(View.GONE);
            if (from == 2) {
                if (index_tab_ocr == 1) {
                    KeyBoardUtil.openKeybord(et_code_1, activity);
                } else {
                    mCameraContainer.setShow_capture_ui(true);
                    rl_bottom_ai.setVisibility(View.VISIBLE);
                }
            } else if (from == 3) {
                if (cur_loaded_id != null && cur_loaded_id.equals(cur_museam.getId())) {
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);
                } else {
                    layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);
                    hideScanLine();
                }
            }
        }
    }

    /**
     * Looks up the "kudan" download record for cur_museam. A missing or partial download posts
     * 9001 (list shown, scan line hidden). A complete download records the id in kudanMap; then,
     * if the marker file exists, it posts 9002 and loads the markers into the tracker. A complete
     * download whose url is empty or whose file is missing returns without posting anything, so
     * the screen is left unchanged.
     */
    private void setupTrackables() {
        XLog.e("setupTrackables", "setupTrackables");
        if (cur_museam != null) {
            ScenicZipDao.getInstance().queryByFileId("kudan", Integer.parseInt(cur_museam.getId()), new ScenicZipDao.IGetScenicZipInfo() {
                @Override
                public void onSuccess(ScenicZipInfo scenicZipInfo) {
                    int what = 0;
                    if (scenicZipInfo == null) {
                        what = 9001;
                    } else {

                        if (scenicZipInfo.getProgress() == 100) {
                            if (!kudanMap.containsKey(Integer.parseInt(cur_museam.getId()))) {
                                kudanMap.put(Integer.parseInt(cur_museam.getId()), Integer.parseInt(cur_museam.getId()));
                            }

                            what = 9002;

                            String url = cur_museam.getKudan_data_url();
                            if (url != null && !url.equals("")) {
                                // The marker file name is the last path segment of the url, stored
                                // under AR_FOLDER plus the id; for example url a/b/m.dat with id
                                // 15 gives AR_FOLDER + "15/m.dat".
                                String fileName = url.substring(url.lastIndexOf("/") + 1);
                                File MarkerFile = new File(FileUtil.AR_FOLDER + cur_museam.getId() + "/" + fileName);
                                if (MarkerFile.exists()) {
                                    Message msg2 = Message.obtain();
                                    msg2.what = what;
                                    mHandler.sendMessageDelayed(msg2, 0);
                                    // The tracker is a singleton and is initialised again on every
                                    // load. Recording cur_loaded_id and arMap after the set is
                                    // added is what later lets resume and DownloadCompleteEvent
                                    // treat this museum as loaded.
                                    tracker = ARImageTracker.getInstance();
                                    tracker.initialise();
                                    String markerPath = MarkerFile.getAbsolutePath();
                                    ARTrackableSet trackableSet = new ARTrackableSet();
                                    trackableSet.loadFromPath(markerPath);
                                    tracker.addTrackableSet(trackableSet);
                                    addText(trackableSet);
                                    cur_loaded_id = cur_museam.getId();
                                    arMap.put(cur_museam.getId(), cur_museam.getId());
                                    return;
                                }
                            }
                            return;
                        } else {
                            what = 9001;
                        }
                    }
                    Message msg2 = Message.obtain();
                    msg2.what = what;
                    mHandler.sendMessageDelayed(msg2, 0);
                }
            });
        }
    }

    /**
     * Names each trackable's world "text" and registers this activity as listener; didDetect acts
     * only on worlds with that name.
     */
    private void addText(ARTrackableSet trackableSet) {
        List<ARImageTrackable> trackables = trackableSet.getTrackables();

        for (ARImageTrackable imageTrackable : trackables) {
            imageTrackable.getWorld().setName("text");
            imageTrackable.addListener(this);
        }
    }

    /**
     * Returns whether the chosen museum supports the current mode: the code sub-tab needs an
     * OCR-code flag other than "0", the photo sub-tab always passes, exhibit mode needs an AR flag
     * other than "0", and plant mode returns false. For example, a flag of "1" or null-free "2" on
     * the code sub-tab passes, "0" fails.
     */
    private boolean isSupportExhibit() {
        boolean isEnable = false;
        if (from == 2) {

            if (index_tab_ocr == 1) {
                if (!cur_museam.getIs_ocr_code_available().equals("0")) {
                    isEnable = true;
                }
            } else {
                isEnable = true;
            }
        } else if (from == 3) {
            if (index_tab_exhibit == 0) {
                if (!cur_museam.getIs_kudan_available().equals("0")) {
                    isEnable = true;
                }
            }
        }
        return isEnable;
    }

    /**
     * Binds the flash and album icons to the camera manager and makes this activity the
     * container's listener, so rest, postTakePhoto and onCameraPrepared are called back here.
     */
    void initData() {
        XLog.i("ycc", "gerrtasaa==111");
        mCameraManager.bindOptionMenuView(iv_flash, iv_seletePhoto);
        XLog.i("ycc", "gerrtasaa==222");
        mCameraContainer.bindActivity(this);
        mCameraContainer.setListener(this);
        XLog.i("ycc", "gerrtasaa==333");
        XLog.i("ycc", "gerrtasaa==444");
        XLog.i("ycc", "gerrtasaa==555");
        iv_seletePhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        XLog.i("ycc", "gerrtasaa==666");
        iv_seletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gallery();

            }
        });

    }

    void initListener() {
        iv_flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flashOpen, the icon, the label and the container's flash mode are changed
                // together, so each tap flips all four.
                if (flashOpen) {
                    flashOpen = false;
                    iv_flash.setImageResource(R.mipmap.icon_guanbishanguang_bai);
                    tv_flash.setText("已关闭");
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGTH_OFF);
                } else {
                    flashOpen = true;
                    iv_flash.setImageResource(R.mipmap.icon_shanguang_bai);
                    tv_flash.setText("已打开");
                    mCameraContainer.switchFlashMode(CameraManager.FlashLigthStatus.LIGHT_ON);
                }
            }
        });
        aiManager = new AiManager(activity);
        // A null code result dismisses the progress dialog and shows a network toast; anything
        // else goes to showResultDialog, which dismisses the dialog itself.
        aiManager.setiRecognizeText_code(new AiManager.IRecognizeTextByCode() {
            @Override
            public void onSuccess(RecognizeTextResponse response) {
                if (response == null) {
                    mDialogUtil.dismiss();
                    ToastUtil.showLongToast(activity, "网络不稳定");
                } else {
                    showResultDialog(response);
                }
            }
        });
        // Passes even a null response on; showResultDialog then shows the not-enabled toast.
        aiManager.setiRecognize_exhibit(new AiManager.IRecognizeTextByCode() {
            @Override
            public void onSuccess(RecognizeTextResponse response) {

                showResultDialog(response);
            }
        });
        // A keyword result replaces the code search list and is shown only if the code sub-tab is
        // still open. An empty-keyword result refills the full code list and rebinds the shared
        // adapter to it whatever the current mode. Exceptions, such as a null result, are
        // swallowed and the lists stay unchanged.
        aiManager.setiGetMuseumList(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                try {
                    if (response != null) {
                        if (keyword != null && !keyword.equals("")) {
                            museumBeans_ocr_code_search.clear();
                            museumBeans_ocr_code_search.addAll(response.getResult().getItems());
                            if (from == 2 && index_tab_ocr == 1) {
                                museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code_search, index);
                                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                            }
                        } else {
                            museumBeans_ocr_code.clear();
                            museumBeans_ocr_code.addAll(response.getResult().getItems());
                            museumListAdapter_ocr_code.setBeans(museumBeans_ocr_code, index);
                            museumListAdapter_ocr_code.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                }


            }
        });
        // Search results are shown only on the AR tab. A full list is shown straight away only
        // while no museum is chosen and the AR tab is open; otherwise it waits for the list
        // toggle.
        aiManager.setiGetMuseumList_exhibit(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                try {
                    if (response != null) {
                        if (keyword != null && !keyword.equals("")) {
                            museumBeans_exhibit_search.clear();
                            museumBeans_exhibit_search.addAll(response.getResult().getItems());
                            if (from == 3 && index_tab_exhibit == 0) {
                                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit_search, index);
                                listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                            }
                        } else {
                            museumBeans_exhibit.clear();
                            museumBeans_exhibit.addAll(response.getResult().getItems());
                            if (cur_museam == null && from == 3 && index_tab_exhibit == 0) {
                                layout_museam_ocr_code.setVisibility(View.VISIBLE);
                                view_bg_list.setVisibility(View.VISIBLE);

                                museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                                museumListAdapter_ocr_code.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        // Search results show only while the photo sub-tab is open; the full list is only stored
        // and appears when refreshBottomTab or the list toggle binds it.
        aiManager.setiGetMuseumList_ocr_image(new AiManager.IGetMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse response, String keyword) {
                mDialogUtil.dismiss();
                try {
                    if (response != null) {
                        if (keyword != null && !keyword.equals("")) {
                            museumBeans_ocr_image_search.clear();
                            museumBeans_ocr_image_search.addAll(response.getResult().getItems());
                            if (from == 2 && index_tab_ocr == 0) {
                                museumListAdapter_ocr_code.setBeans(museumBeans_ocr_image_search, index);
                                museumListAdapter_ocr_code.notifyDataSetChanged();
                            }
                        } else {
                            museumBeans_ocr_image.clear();
                            museumBeans_ocr_image.addAll(response.getResult().getItems());
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Loads the full code and image lists on a background thread with empty keywords. This is
        // skipped when the screen was opened with a bean whose AR flag is "0".
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (from_exhibit_bean == null || !from_exhibit_bean.getIs_kudan_available().equals("0")) {
                    aiManager.getMuseumList("", "ocr-code");
                    aiManager.getMuseumList("", "ocr-img");
                }
            }
        }).start();

    }

    /**
     * Cancels a pending show_hint_layout and hides the AR hint; a pending hide_hint_layout is left
     * queued.
     */
    private void hideARHint() {
        try {
            mHandler.removeCallbacks(show_hint_layout);
        } catch (Exception e) {
        }
        ll_hint_ar.setVisibility(View.GONE);
    }

    /**
     * Three outcomes: a non-empty scenic list opens AiResultDialog with its first entry and pauses
     * AR; error code "552" opens AiResultOutDialog; anything else, including null, shows a toast.
     * A dialog of the same kind that is already showing is kept and the new response is not shown.
     */
    public void showResultDialog(RecognizeTextResponse response) {
        hideARHint();
        if (index == 1) {
            mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
        }
        mDialogUtil.dismiss();
        recognizeResponse_text = response;
        /**
         * 返回结果不为空
         */
        if (recognizeResponse_text != null && recognizeResponse_text.getResult() != null &&
                recognizeResponse_text.getResult().getScenic_list() != null && recognizeResponse_text.getResult().getScenic_list().size() != 0) {
            if (result_dialog == null || !result_dialog.isShowing()) {
                result_dialog = new AiResultDialog(this, 1);
                result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
                    @Override
                    public void onReportClick() {
                        ReportErrorActivity.open(activity, scenic_id, scenic_name, "");
                    }

                    @Override
                    public void onAIShareClick() {

                    }

                    @Override
                    public void onCloseClick() {

                        // On close, exhibit mode resumes AR and the code sub-tab puts the keyboard
                        // back on the first field so the next code can be typed.
                        if (index == 1) {
                            resumeARCamera();
                        } else if (index == 2 && index_tab_ocr == 1) {
                            et_code_1.requestFocus();
                            KeyBoardUtil.openKeybord(et_code_1, activity);
                        }
                    }
                });
                // Exceptions while showing the dialog are swallowed, so a failed show leaves AR
                // running.
                try {
                    result_dialog.show();
                    result_dialog.updateView(recognizeResponse_text.getResult().getScenic_list().get(0));
                    pauseARCamera();
                    result_dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
                } catch (Exception e) {
                }
            }
        } else if (recognizeResponse_text != null && recognizeResponse_text.getErrorCode().equals("552")) {

            if (out_result_dialog == null || !out_result_dialog.isShowing()) {
                pauseARCamera();

                // This local shadows the scenic_id field, which is not changed here; the dialog
                // gets the parent id for a child bean.
                String scenic_id = cur_museam.getId();
                if (cur_museam.getParentId() != null)
                    scenic_id = cur_museam.getParentId();

                out_result_dialog = new AiResultOutDialog(this, 1, scenic_id, is_museum_online);
                out_result_dialog.setListener(new AiResultOutDialog.OnUserOperateListener() {
                    @Override
                    public void onCloseClick() {
                        if (index == 1) {
                            resumeARCamera();
                        }
                    }
                });
                try {
                    out_result_dialog.show();
                    out_result_dialog.setResponse(recognizeResponse_text);
                } catch (Exception e) {

                }
            }
        } else {
            Toast.makeText(activity, "该编号尚未启用，请核验是否输入正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same dialog flow as a successful online result, but for a result built from offline data; it
     * has no error branch because the caller only passes a found point.
     */
    private void showResultDialogLocal(RecognizeResultBean resultBean) {
        hideARHint();
        if (index == 1) {
            mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
        }
        mDialogUtil.dismiss();

        if (result_dialog == null || !result_dialog.isShowing()) {
            result_dialog = new AiResultDialog(this, 1);
            result_dialog.setListener(new AiResultDialog.OnUserOperateListener() {
                @Override
                public void onReportClick() {
                    ReportErrorActivity.open(activity, scenic_id, scenic_name, "");
                }

                @Override
                public void onAIShareClick() {

                }

                @Override
                public void onCloseClick() {

                    if (index == 1) {
                        resumeARCamera();
                    } else if (index == 2 && index_tab_ocr == 1) {
                        et_code_1.requestFocus();
                        KeyBoardUtil.openKeybord(et_code_1, activity);
                    }
                }
            });
            result_dialog.show();
            result_dialog.updateView(resultBean);
            pauseARCamera();
            result_dialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Lets the camera container react to the activity stopping.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mCameraContainer != null) {
            mCameraContainer.onStop();
        }
    }

    /**
     * Reads the offline package for the parent-or-own id asynchronously through a local
     * MuseumManager, which shadows the field of the same name. The mode decides how a point is
     * matched. A match becomes a RecognizeResultBean, using the parent's id and name for a child
     * bean.
     */
    private void loadOffLineData() throws Exception {
        String scenic_id_here = cur_museam.getId();
        if (cur_museam.getParentId() != null)
            scenic_id_here = cur_museam.getParentId();
        if (FileUtil.checkFile(Integer.parseInt(scenic_id_here))) {

            MuseumManager manager = new MuseumManager(this, Integer.parseInt(scenic_id_here));
            manager.setiMuseumDetail(
                    new MuseumManager.IMuseumDetail() {
                        @Override
                        public void onSuccess(ScenicDetailBean scenicDetailBean) {
                            if (scenicDetailBean != null) {
                                BroadCastPointBean localPoint = extraData(scenicDetailBean);
                                if (localPoint != null) {
                                    RecognizeResultBean recognizeResultBean = new RecognizeResultBean();
                                    recognizeResultBean.setName(localPoint.getName());
                                    recognizeResultBean.setScenic_name(cur_museam.getName());
                                    recognizeResultBean.setScenic_id(cur_museam.getId());
                                    if (cur_museam.getParentId() != null) {
                                        recognizeResultBean.setScenic_id(cur_museam.getParentId());
                                        recognizeResultBean.setScenic_name(cur_museam.getParentName());
                                    }
                                    recognizeResultBean.setIntro(localPoint.getIntro());
                                    // Only the first audio is used. A point with no audio leaves
                                    // the audio url unset.
                                    if (localPoint.getAudios() != null && !localPoint.getAudios().isEmpty())
                                        recognizeResultBean.setAudio_url(((AudioBean) localPoint.getAudios().get(0)).getAudio_url());
                                    recognizeResultBean.setPics(new ArrayList<>(localPoint.getPics()));
                                    recognizeResultBean.setPreview_url(localPoint.getIcon_url());
                                    // The point id, as text, becomes the business code.
                                    recognizeResultBean.setBiz_code(localPoint.getId() + "");
                                    recognizeResultBean.setIs_museum_online("1");
                                    showResultDialogLocal(recognizeResultBean);
                                } else {
                                    // No match on the code sub-tab ends with a toast. In exhibit
                                    // mode it falls back to an online detail lookup; for a child
                                    // bean this also overwrites the scenic_id field with the
                                    // parent id.
                                    if (from == 2) {
                                        Toast.makeText(activity, "该编号尚未启用，请核验是否输入正确", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (cur_museam.getParentId() != null) {
                                        scenic_id = cur_museam.getParentId();
                                    }

                                    aiManager.getExhibitDetail(cur_detect_name, scenic_id);
                                }
                            }
                        }
                    });
            manager.loadScenicDataAsync(Integer.parseInt(scenic_id_here));
        }
    }

    /**
     * Exhibit mode matches by detected marker name, text mode by typed code, and plant mode
     * returns null.
     */
    private BroadCastPointBean extraData(ScenicDetailBean scenicDetailBean) {

        return from == 3 ? extraPoint(scenicDetailBean) :
                from == 2 ? extraPointByCode(scenicDetailBean) : null;

    }

    /**
     * The point id is the digits before the first "." of the detected name: "1024.jpg" gives 1024.
     * A null or empty name searches for id 0; a name with no "." makes substring throw
     * StringIndexOutOfBoundsException, and a non-numeric prefix throws NumberFormatException. The
     * first matching point across halls wins.
     */
    private BroadCastPointBean extraPoint(ScenicDetailBean scenicDetailBean) {
        int id = 0;
        if (cur_detect_name != null && !cur_detect_name.equals(""))
            id = Integer.parseInt(cur_detect_name.substring(0, cur_detect_name.indexOf(".")));
        List<InsideScenicBean> halls;
        if (scenicDetailBean != null) {
            halls = scenicDetailBean.getInside_scenics();
            InsideScenicBean hall;
            for (int i = 0; i < halls.size(); i++) {
                hall = halls.get(i);
                for (BroadCastPointBean point : hall.getBroadCastPointBeans_all()) {
                    if (point.getId() == id) {
                        return point;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches each point's code against cur_code as exact strings, so "0012" does not match "12".
     * Points with a null or empty code are skipped, and the first match in hall order is returned.
     */
    private BroadCastPointBean extraPointByCode(ScenicDetailBean scenicDetailBean) {
        String br_code;
        if (cur_code != null && !cur_code.equals("")) {
            if (scenicDetailBean != null) {
                List<InsideScenicBean> halls = scenicDetailBean.getInside_scenics();
                InsideScenicBean hall;
                for (int i = 0; i < halls.size(); i++) {
                    hall = halls.get(i);
                    for (BroadCastPointBean point : hall.getBroadCastPointBeans_all()) {
                        br_code = point.getCode();
                        if (br_code != null && !br_code.equals("")) {
                            //直接拿播报点编号对比
                            if (br_code.equals(cur_code)) {
                                return point;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears the global flag, unregisters the event subscribers and releases the camera bound in
     * initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.isInAIActiivty = false;
        EventBus.getDefault().unregister(this);
        mCameraManager.unbinding();
        mCameraManager.releaseActivityCamera();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Listener callback from the camera container; resets the counter to 2.
     */
    @Override
    public void rest() {
        mFinishCount = 2;
    }

    /**
     * Takes a View so it can serve as a click handler; behaves like the back key.
     */
    public void onExitClicked(View view) {
        onBackPressed();
    }

    public void onTakePhotoClicked() {
        XLog.e("onTakePhotoClicked", "onTakePhotoClicked");
        mCameraContainer.takePicture();
    }

    /**
     * Runs after the container saves a picture, whose path comes from AiModuleContext. Plants go
     * to RecognizeActivity2; text and exhibit go to RecognizeActivity3, with exhibit mode passing
     * id "0" and an empty name instead of the chosen scenic.
     */
    @Override
    public void postTakePhoto() {
        if (from == 1) {
            RecognizeActivity2.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath(), null, from);
        } else if (from == 2) {
            RecognizeActivity3.open(activity, scenic_id, scenic_name, AiModuleContext.getBitMapPath(), null, from, is_museum_online);
        } else if (from == 3) {
            RecognizeActivity3.open(activity, "0", "", AiModuleContext.getBitMapPath(), null, from, is_museum_online);
        }
    }

    /**
     * Closes the camera start-up dialog once the camera is ready.
     */
    @Override
    public void onCameraPrepared() {
        if (mDialogUtil_camera != null)
            mDialogUtil_camera.dismiss();
    }

    /**
     * Event index 2 chooses a museum for text recognition: the list closes and refreshBottomTab
     * then shows code fields or capture controls. scenic_id here is the bean's own id, even for a
     * child. Event index 1 remembers the exhibit for the AR tab and selects it.
     */
    public void onEventMainThread(MuseamItemClickEvent event) {
        if (event.getIndex() == 2) {
            cur_museam = event.getBean();
            cur_select_museam = 2;
            layout_museam_ocr_code.setVisibility(View.GONE);
            view_bg_list.setVisibility(View.GONE);
            layout_exhibit_select.setVisibility(View.VISIBLE);
            refreshExhibitSelectLayout(cur_museam);

            refreshBottomTab();
            scenic_id = cur_museam.getId();
            scenic_name = cur_museam.getName();
            if (cur_museam != null)
                is_museum_online = cur_museam.getIs_museum_online();
        } else if (event.getIndex() == 1) {
            XLog.e("downloadProcess", "MuseamItemClickEvent");
            if (event.getBean().getParentName() != null) {

            }
            last_ai_bean = event.getBean();
            selectExhibit(event.getBean());

            KeyBoardUtil.hideSystemKeyBoard(activity);
        }
    }

    /**
     * Selects a downloaded museum automatically only on the AR tab, only when nothing is chosen or
     * the same id is chosen, and only if its markers are not loaded yet.
     */
    public void onEventMainThread(DownloadCompleteEvent event) {

        download_auto_museum = event.getBean();
        if (index == 1 && index_tab_exhibit == 0
                && (cur_museam == null || (cur_museam != null && cur_museam.getId().equals(download_auto_museum.getId())))
                && !arMap.containsKey(download_auto_museum.getId())) {
            is_auto_museum_set = true;
            selectExhibit(download_auto_museum);
        }
    }

    /**
     * Shows the capture hint only in text mode.
     */
    public void onEventMainThread(HelpClickEvent event) {
        if (index == 2) {
            layout_hint_capture.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resumes AR first, which does nothing unless it was paused. Marks the choice with
     * cur_select_museam 1, takes scenic_id and name from the parent for a child bean, and stores
     * the bean statically for the next visit.
     */
    private void selectExhibit(MuseumBean bean) {
        resumeARCamera();
        cur_museam = bean;
        cur_select_museam = 1;
        layout_museam_ocr_code.setVisibility(View.GONE);
        view_bg_list.setVisibility(View.GONE);
        layout_exhibit_select.setVisibility(View.VISIBLE);
        refreshExhibitSelectLayout(cur_museam);
        refreshBottomTab();
        scenic_id = cur_museam.getId();
        scenic_name = cur_museam.getName();
        if (cur_museam.getParentId() != null) {
            scenic_id = cur_museam.getParentId();
            scenic_name = cur_museam.getParentName();
        }
        bean_exhibit_selected = cur_museam;
        if (cur_museam != null)
            is_museum_online = cur_museam.getIs_museum_online();
    }

    /**
     * Outside exhibit mode a child bean shows its parent's image and name; in exhibit mode it
     * shows its own. A null bean leaves the layout as it is.
     */
    private void refreshExhibitSelectLayout(MuseumBean bean) {

        if (bean != null) {
            String imgurl = bean.getIntro_pic_id();
            tv_exhibit_name.setText(bean.getName());
            if (index != 1 && bean.getParentId() != null) {
                imgurl = bean.getParentImg();
                tv_exhibit_name.setText(bean.getParentName());
            }

            ImageLoader.getInstance().displayImage(imgurl, iv_exhibit, DisplayImageOption.getCircleImageOptions());
        }
    }

    /**
     * Detections are ignored while either result dialog or the progress dialog is showing, so a
     * marker held in view does not start repeated lookups. Only worlds named "text" by addText are
     * handled.
     */
    @Override
    public void didDetect(ARImageTrackable arImageTrackable) {
        XLog.e("AR==", "didDetect");
        if (result_dialog != null && result_dialog.isShowing()) {
            return;
        }
        if (out_result_dialog != null && out_result_dialog.isShowing()) {
            return;
        }

        if (mDialogUtil != null && mDialogUtil.isShowing())
            return;
        final ARImageTrackable detectedTrackable;
        if (arImageTrackable.getWorld().getName().equals("text")) {

            detectedTrackable = arImageTrackable;
            String scenic_id_here = "";
            if (cur_museam != null) {
                scenic_id_here = cur_museam.getId();
                if (cur_museam.getParentId() != null)
                    scenic_id_here = cur_museam.getParentId();
            }
            // The marker name is kept for extraPoint. With no current museum the id is "",
            // parseInt throws, the exception is swallowed and the online lookup is sent with "".
            cur_detect_name = detectedTrackable.getName();
            try {
                if (FileUtil.checkFile(Integer.parseInt(scenic_id_here))) {
                    loadOffLineData();
                    return;
                }
            } catch (Exception e) {

            }
            try {
                mDialogUtil.show();
            } catch (Exception e) {

            }
            aiManager.getExhibitDetail(detectedTrackable.getName(), scenic_id_here);
        }


    }

    @Override
    public void didTrack(ARImageTrackable arImageTrackable) {

    }

    @Override
    public void didLose(ARImageTrackable arImageTrackable) {

    }

    /**
     * Built once in onCreate and reused. Confirming removes the "kudan" download record, deletes
     * the folder AR_FOLDER plus id if it exists, drops the downloader from the service's map and
     * rebinds the exhibit list.
     */
    private void initDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("确定删除该离线包吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDialog.dismiss();
                if (delete_bean != null) {
                    ScenicZipDao.getInstance().delete("kudan", Integer.parseInt(delete_bean.getId()), null);
                    File tempFile = new File(FileUtil.AR_FOLDER + delete_bean.getId());
                    if (tempFile != null) {
                        if (tempFile.exists()) {//检查文件是否存在
                            FileUtil.delete(tempFile);//刪除文件
                        }
                    }
                    SmdownloadService.ar_mDownloaderMap.remove(Integer.valueOf(Integer.parseInt(delete_bean.getId())));
                    museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                mDialog.dismiss();
            }
        });
        mDialog = builder.create();
    }

    /**
     * Each event replaces delete_bean before the dialog opens, so the confirm acts on the latest
     * bean.
     */
    public void onEventMainThread(DeleteExhibitEvent event) {
        if (mDialog != null) {
            delete_bean = event.getBean();
            mDialog.show();

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so posted messages run there.
     * Message codes: 1 and 9000 close the camera dialog; 9001 and 9002 follow an AR marker lookup;
     * 9011 and 9012 follow the launch bean's download check.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Also sets the camera view's visibility from the sub-tab, as shutDownARCamera
                    // does.
                    if (index_tab_ocr == 1)
                        mCameraContainer.getmCameraView().setVisibility(View.GONE);
                    else
                        mCameraContainer.getmCameraView().setVisibility(View.VISIBLE);
                    if (mDialogUtil_camera != null) {
                        mDialogUtil_camera.dismiss();
                    }
                    break;
                // No usable markers: the exhibit list is shown unless a museum was chosen with
                // cur_select_museam 2, though its backdrop is shown either way, and the scan line
                // is hidden.
                case 9001:
                    museumListAdapter_ocr_code.setBeans(museumBeans_exhibit, index);
                    listview_museam_ocr_code.setAdapter(museumListAdapter_ocr_code);
                    if (cur_select_museam != 2)
                        layout_museam_ocr_code.setVisibility(View.VISIBLE);
                    view_bg_list.setVisibility(View.VISIBLE);

                    mCameraContainer.setShow_scan_line(false);
                    mCameraContainer.updateView();
                    break;
                // Markers are loaded: the list closes, the scan line appears and the AR hint is
                // scheduled.
                case 9002:
                    layout_museam_ocr_code.setVisibility(View.GONE);
                    view_bg_list.setVisibility(View.GONE);

                    mCameraContainer.setShow_scan_line(true);
                    mCameraContainer.updateView();
                    startHintLayout();
                    break;
                case 9000:
                    if (mDialogUtil_camera != null) {
                        mDialogUtil_camera.dismiss();
                    }
                    break;
                // Needs a connection. On Wi-Fi the download starts at once by posting
                // AutoDownExhibitEvent with the launch bean's id; on other networks a dialog asks
                // first and only confirm posts the event.
                case 9011:
                    if (!NetUtils.isConnected()) {
                        ToastUtil.showLongToast(activity, R.string.network_unusable);
                        break;
                    }
                    if (isWifi(activity)) {
                        AutoDownExhibitEvent event = new AutoDownExhibitEvent();
                        event.setId(Integer.parseInt(from_exhibit_bean.getId()));
                        EventBus.getDefault().post(event);
                    } else {
                        BaseTipDialog baseTipDialog = new BaseTipDialog(activity, "正在使用手机流量下载，是否继续?",
                                "继续下载", "取消下载");
                        baseTipDialog.setDialogInterface(new BaseTipDialog.DialogInterface() {
                            @Override
                            public void confirm() {
                                baseTipDialog.dismiss();
                                AutoDownExhibitEvent event = new AutoDownExhibitEvent();
                                event.setId(Integer.parseInt(from_exhibit_bean.getId()));
                                EventBus.getDefault().post(event);
                            }

                            @Override
                            public void cancel() {
                                baseTipDialog.dismiss();

                            }
                        });

                        try {
                            baseTipDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    XLog.e("9011AutoDownExhibitEvent", "AutoDownExhibitEvent");
                    break;
                // The launch bean is already downloaded; it is selected only if nothing else has
                // been chosen meanwhile.
                case 9012:
                    if (cur_museam == null)
                        selectExhibit(from_exhibit_bean);
                    break;

            }
        }
    };
    /**
     * Hides the cover image when the delay from startCoverImg ends.
     */
    Runnable hide_cover_img = new Runnable() {
        @Override
        public void run() {
            cover_img.setVisibility(View.GONE);
        }
    };
    Runnable hide_hint_layout = new Runnable() {
        @Override
        public void run() {
            ll_hint_ar.setVisibility(View.GONE);
            if (index == 1 && layout_museam_ocr_code.getVisibility() == View.GONE) {
                mCameraContainer.getHint_capture_ocr().setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Swaps the capture hint for the AR hint, only in exhibit mode with the list closed, then
     * schedules hide_hint_layout 5 s later, which restores the capture hint under the same
     * condition. From startHintLayout, the AR hint shows at 5 s and hides at 10 s.
     */
    Runnable show_hint_layout = new Runnable() {
        @Override
        public void run() {
            mCameraContainer.getHint_capture_ocr().setVisibility(View.GONE);
            if (layout_museam_ocr_code.getVisibility() == View.GONE && index == 1)
                ll_hint_ar.setVisibility(View.VISIBLE);

            mHandler.postDelayed(hide_hint_layout, 5 * 1000);
        }
    };

    /**
     * Removing the pending hide first restarts the 16-second timer on each call instead of keeping
     * the earlier deadline.
     */
    public void startCoverImg() {
        mHandler.removeCallbacks(hide_cover_img);
        cover_img.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hide_cover_img, 16 * 1000);
    }

    /**
     * Removing the pending show first means repeated 9002 messages restart the 5-second delay
     * rather than queuing several shows.
     */
    public void startHintLayout() {

        mHandler.removeCallbacks(show_hint_layout);
        mHandler.postDelayed(show_hint_layout, 5 * 1000);
    }

    /**
     * Every touch reaches the gesture detector before normal dispatch, and the detector's result
     * is ignored, so swipes still reach the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

}
