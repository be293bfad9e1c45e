/*
 * Collects a correction report for a scenic spot: free text plus two photo grids, one for the
 * exhibit and one for supporting info, each ending in an empty-string slot that opens a camera or
 * gallery chooser. Chosen photos come back through onActivityResult and are inserted before that
 * slot. On submit, AiManager uploads the pictures one at a time, and each upload callback advances
 * picSuccess. Once picSuccess equals the combined list size, the text and collected server paths
 * are sent as a suggestion, and that callback closes the screen. The shared photoType field tells
 * both the chooser and the upload callback which list the current picture belongs to.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bratetra.aimodule.presenter.AiManager;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.FileUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 纠错反馈
 */
public class ReportErrorActivity extends Activity {
    private TextView mTitle, tv_submit, tv_tip;
    private ImageView mBackIv;
    private EditText et_textarea;
    private NoScrollGridView gv_exhibit;
    private NoScrollGridView gv_info;
    private Activity activity;
    private AiManager aiManager;
    private AlertDialog mDialog;

    /**
     * Paths shown in the exhibit grid. The last entry is always the empty-string add slot, and an
     * incoming picture extra, when present, sits before it.
     */
    private List<String> exhibit_pictures = new ArrayList<>();
    /**
     * Paths shown in the info grid. It starts as the "example" sample entry followed by the empty
     * add slot, and new photos are inserted between them.
     */
    private List<String> info_pictures = new ArrayList<>();
    /**
     * Server paths returned by uploads, split by the photoType in effect when each upload response
     * arrived.
     */
    private List<String> exhibit_url = new ArrayList<>();
    private List<String> info_url = new ArrayList<>();
    private String scenic_id, scenic_name;
    private String picture;
    /**
     * piclenth is the total number of entries to upload, fixed when submit is pressed. picSuccess
     * counts finished upload callbacks and doubles as the index into the combined
     * exhibit-then-info sequence.
     */
    private int piclenth, picSuccess = 0;
    private String imageDir;
    /**
     * Which grid the current action targets. showTakePhoto sets it before the chooser opens and
     * getUploadPicture sets it before each upload, so the photo flow and the upload flow share it.
     */
    private String photoType = "exhibit";
    private ReportPictureAdapter infoPictureAdapter;
    private ReportPictureAdapter reportPictureAdapter;

    //未登录时发送事件以打开LoginActivity
    public static void open(Activity activity, String scenicId, String scenicName, String picture){
        // When no user is logged in, only a login-open event is posted on the EventBus and this
        // screen is not started. Otherwise the three values travel as intent extras that onCreate
        // reads back.
        boolean isLogin = SmuserManager.isLogin();
        if(!isLogin) {
            ActivityEvent activityEvent = new ActivityEvent("open","LoginActivity");
            EventBus.getDefault().post(activityEvent);
        }else {
            Intent intent = new Intent(activity, ReportErrorActivity.class);
            intent.putExtra("scenic_id",scenicId);
            intent.putExtra("scenic_name",scenicName);
            intent.putExtra("picture",picture);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;

        picture = getIntent().getStringExtra("picture");
        scenic_id = getIntent().getStringExtra("scenic_id");
        scenic_name = getIntent().getStringExtra("scenic_name");

        aiManager = new AiManager(activity);
        // This callback drives the sequential upload loop that the submit button starts.
        aiManager.setiUpload(new AiManager.IUpload() {
            @Override
            public void onSuccess(UploadPictureResponse response) {
                // A null response or result still counts toward picSuccess below, so the loop
                // advances without adding a path.
                if(response!=null&&response.getResult()!=null){
                    XLog.i("ycc","GAjgdoaphow==222=="+photoType);
                    if(photoType.equals("exhibit")) {
                        exhibit_url.add(response.getResult().getPath());
                    }else {
                        info_url.add(response.getResult().getPath());
                    }
                }
                picSuccess += 1;
                // Example: with two exhibit and two info entries, piclenth is 4. After the first
                // to third callbacks the next entry is uploaded, and after the fourth picSuccess
                // is 4 and the suggestion is sent.
                if(picSuccess==piclenth){
                    aiManager.suggestion(et_textarea.getText().toString(),
                            scenic_id,scenic_name,exhibit_url,info_url);
                }else if(picSuccess<piclenth){
                    aiManager.uploadPicture(getUploadPicture());
                }
            }
        });
        aiManager.setiSuggestion(new AiManager.ISuggestion() {
            @Override
            public void onSuccess(String result) {
                // Suggestion success hides the loading dialog shown on submit and closes the
                // screen.
                LoadingDialog.DDismiss();
                finish();
            }
        });
        aiManager.setiBasis(new AiManager.IBasis() {
            @Override
            public void onSuccess(AiBasisResponse response) {
                // The reward tips arrive as HTML and are rendered into tv_tip.
                tv_tip.setText(Html.fromHtml(response.getResult().getSuggest().getReward_tips()));
            }
        });

        // The layout must be set and the views found before the adapters below bind to gv_exhibit
        // and gv_info.
        setContentView(R.layout.activity_report_error);
        initView();
        initTakePhoto();


        if(picture!=null){
            exhibit_pictures.add(picture);
        }
        // The empty string marks the add slot that ReportErrorPictureItem renders as an add
        // button.
        exhibit_pictures.add("");
        info_pictures.add("example");
        info_pictures.add("");
        XLog.i("ycc","sopioaos==111=="+new Gson().toJson(exhibit_pictures));
        XLog.i("ycc","sopioaos==222=="+new Gson().toJson(info_pictures));

        // The boolean controls whether the first item shows its title; only the info grid passes
        // true.
        reportPictureAdapter = new ReportPictureAdapter(activity,"exhibit",false);
        reportPictureAdapter.setPictures(exhibit_pictures);
        gv_exhibit.setAdapter(reportPictureAdapter);

        infoPictureAdapter = new ReportPictureAdapter(activity,"info",true);
        infoPictureAdapter.setPictures(info_pictures);
        gv_info.setAdapter(infoPictureAdapter);

        // Requests the basic data whose callback fills tv_tip.
        aiManager.getBasic();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        String fileRealPath;
        XLog.i("ycc","asdfarrr=="+resultCode);
        // Results other than RESULT_OK, such as a cancelled camera or picker, leave both lists
        // unchanged.
        if (resultCode == RESULT_OK)
        {
            XLog.i("ycc","Gaospatthee=="+imageDir);
            // Camera results carry no data. The photo was written to imageDir, the path prepared
            // in camera().
            if (requestCode == EXHIBIT_TAKE_PHOTO)
            {
                FileUtil.saveTakePhoto(imageDir);
                mSelectDialog.hide();
                // Inserting at size()-1 keeps the add slot last: [a, ""] becomes [a, imageDir,
                // ""]. Re-setting the adapter makes the grid redraw.
                exhibit_pictures.add(exhibit_pictures.size()-1,imageDir);
                reportPictureAdapter.setPictures(exhibit_pictures);
                gv_exhibit.setAdapter(reportPictureAdapter);
            }
            if (requestCode == EXHIBIT_SELECT_PHOTO)
            {
                // Gallery results return a content URI, which is resolved to a file path because
                // the items load pictures from a File.
                uri = data.getData();
                mSelectDialog.hide();
                fileRealPath = FileUtil.getRealFilePath(activity, uri);
                exhibit_pictures.add(exhibit_pictures.size()-1,fileRealPath);
                reportPictureAdapter.setPictures(exhibit_pictures);
                gv_exhibit.setAdapter(reportPictureAdapter);
            }
            // Same handling as the exhibit branches, applied to the info list and grid.
            if (requestCode == INFO_TAKE_PHOTO)
            {
                FileUtil.saveTakePhoto(imageDir);
                mSelectDialog.hide();
                info_pictures.add(info_pictures.size()-1,imageDir);
                infoPictureAdapter.setPictures(info_pictures);
                gv_info.setAdapter(infoPictureAdapter);
            }
            if (requestCode == INFO_SELECT_PHOTO)
            {
                uri = data.getData();
                mSelectDialog.hide();
                fileRealPath = FileUtil.getRealFilePath(activity, uri);
                info_pictures.add(info_pictures.size()-1,fileRealPath);
                infoPictureAdapter.setPictures(info_pictures);
                gv_info.setAdapter(infoPictureAdapter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Maps picSuccess onto the exhibit list followed by the info list, and records which list it
     * came from in photoType for the upload callback. Example: with an exhibit size of 2, a
     * picSuccess of 3 gives info index 1 and photoType "info".
     */
    private String getUploadPicture(){
        String path;
        if(picSuccess>=exhibit_pictures.size()){
            photoType = "info";
            path = info_pictures.get(picSuccess-exhibit_pictures.size());
        }else {
            photoType = "exhibit";
            path = exhibit_pictures.get(picSuccess);
        }
        return path;
    }

    /**
     * 初始化界面
     */
    void initView()
    {
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XLog.i("ycc","gsipicso==111=="+new Gson().toJson(exhibit_pictures));
                XLog.i("ycc","gsipicso==222=="+new Gson().toJson(info_pictures));
                // The upload count covers every entry in both lists, taken at the moment the
                // button is pressed.
                piclenth = exhibit_pictures.size()+info_pictures.size();
                LoadingDialog.setContentText("正在提交...");
                LoadingDialog.DShow(activity);
                // Starts the chain at index 0; later uploads are triggered from the upload
                // callback.
                aiManager.uploadPicture(getUploadPicture());
            }
        });
        tv_tip = findViewById(R.id.tv_tip);
        TextView tv_guide = findViewById(R.id.tv_guide);
        // Opens the shooting guide page by posting an EventBus event rather than starting an
        // activity directly.
        tv_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityEvent activityEvent = new ActivityEvent("open","WebActivity");
                activityEvent.setParam1("拍摄指南");
                activityEvent.setParam2("https://www.guideapp.example/app/index/ai_help");
                EventBus.getDefault().post(activityEvent);
            }
        });

        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.tv_title);

        et_textarea = (EditText) findViewById(R.id.et_textarea);
        et_textarea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Submit is clickable, with the green background, only while the text area is
                // non-empty.
                if(s.length()>0){
                    tv_submit.setClickable(true);
                    tv_submit.setBackgroundResource(R.mipmap.confirm_green);
                }else {
                    tv_submit.setClickable(false);
                    tv_submit.setBackgroundResource(R.mipmap.confirm_gray);
                }
                XLog.i("输入过程中执行该方法", "文字变化sdf==" + s+"###"+s.length());
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTitle.setText("教游伴识别");

        gv_exhibit = (NoScrollGridView)findViewById(R.id.gv_exhibit);
        gv_info = (NoScrollGridView)findViewById(R.id.gv_info);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    public void onExitClicked(View view)
    {
        onBackPressed();
    }

    private TextView mShootNewTv;
    private TextView mSelectNewTv;
    private TextView mCancheTv;
    public final static int EXHIBIT_TAKE_PHOTO = 1;                        //拍照
    public final static int EXHIBIT_SELECT_PHOTO = 2;                      //选择照片
    public final static int INFO_TAKE_PHOTO = 3;                        //拍照
    public final static int INFO_SELECT_PHOTO = 4;                      //选择照片
    private Dialog mSelectDialog;      //点击上传的选择框

    /**
     * Builds the bottom chooser dialog once. showTakePhoto later shows it, and camera or gallery
     * launch the chosen source.
     */
    public void initTakePhoto() {
        mSelectDialog = new Dialog(activity, R.style.dialog_head_view);
        final View mSelectHeadView = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_select, null);
        mShootNewTv = (TextView) mSelectHeadView.findViewById(R.id.tv_shoot_new);
        mShootNewTv.setText("拍照");
        mSelectNewTv = (TextView) mSelectHeadView.findViewById(R.id.tv_select_new);
        mSelectNewTv.setText("从相册选择");
        mCancheTv = (TextView) mSelectHeadView.findViewById(R.id.tv_cancel);

        mShootNewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera();
            }
        });

        mSelectNewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gallery();
            }
        });

        mCancheTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectDialog.dismiss();
            }
        });

        mSelectDialog.setContentView(mSelectHeadView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mSelectDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.buttom_dialog);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge of the screen, at
        // full width and content height.
        p.y = getWindowManager().getDefaultDisplay().getHeight();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mSelectDialog.onWindowAttributesChanged(p);
    }

    /**
     * Called from the add slot in ReportErrorPictureItem; type is the grid's "exhibit" or "info"
     * tag.
     */
    public void showTakePhoto(String type){
        XLog.i("ycc","GAjgdoaphow=="+type);
        photoType = type;
        mSelectDialog.show();
    }

    /**
     * Picks the request code from photoType and stores the target path in imageDir. The camera
     * writes the image there and onActivityResult later reads it.
     */
    public void camera() {
        int type = EXHIBIT_TAKE_PHOTO;
        if(photoType.equals("info")){
            type = INFO_TAKE_PHOTO;
        }
        imageDir = FileUtil.getCameraImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir)));
        startActivityForResult(intent, type);
    }

    /**
     * Requests an image from the media store. The request code again follows photoType, so the
     * result lands in the right list.
     */
    public void gallery() {
        int type = EXHIBIT_SELECT_PHOTO;
        if(photoType.equals("info")){
            type = INFO_SELECT_PHOTO;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, type);
    }


}
