/*
 * Sends one reply to a given comment. The target object, the comment being answered, its type and
 * the author's nickname arrive as string extras, and the nickname builds the input hint. reply
 * checks the login state and that the text is non-empty. It then calls FmManager.addComment behind
 * a progress dialog. The callback closes the screen with RESULT_OK once the server confirms the
 * comment.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.presenter.FmManager;

import de.greenrobot.event.EventBus;

/**
 * Replies to one comment from my comment lists; a sent reply hands RESULT_OK back so the lists reload.
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReplyActivity";
    private Activity activity;
    private TextView mTitle;
    private ImageView mBackIv;
    private EditText et_comment;
    private TextView tv_send;
    private FmManager fmManager;
    private DialogUtil mDialogUtil;

    /**
     * All four come from string extras and are null when the caller leaves one out.
     */
    String obj_id;
    String reply_comment_id;
    String obj_type_id;
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_reply);
        obj_id = getIntent().getStringExtra("obj_id");
        reply_comment_id = getIntent().getStringExtra("reply_comment_id");
        // The type arrives as a string and is converted to an int only when sending.
        obj_type_id = getIntent().getStringExtra("obj_type_id");
        nickname = getIntent().getStringExtra("nickname");
        initView();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.comp_reply);
        et_comment = (EditText) findViewById(R.id.et_comment);
        // String concatenation turns a missing nickname into the text "null" in the hint.
        et_comment.setHint("回复" + nickname + ":");
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);

        fmManager = new FmManager(this);
        fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
            @Override
            public void onSuccess(CommentResponse bean) {
                mDialogUtil.dismiss();
                // Both errorCode and op_status must be "1". Any other outcome shows the message
                // and keeps the typed text, so the user can send again.
                if (bean.getErrorCode().equals("1")) {
                    if (bean.getResult().getOp_status().equals("1")) {
                        ToastUtil.showLongToast(activity, R.string.comment_success);
                        // Only this path sets a result; leaving through the back button gives the
                        // caller RESULT_CANCELED.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showLongToast(activity, bean.getResult().getOp_msg());
                    }
                } else {
                    ToastUtil.showLongToast(activity, bean.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_send:
                reply();
                break;
        }
    }

    private void reply() {
        // When not logged in, a login screen is requested over EventBus and the reply is not sent.
        if (!SmuserManager.isLogin()) {
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
            return;
        }
        String content = et_comment.getText().toString().trim();
        // The text is trimmed first, so a reply of only spaces is rejected.
        if (content.equals("")) {
            ToastUtil.showLongToast(activity, R.string.please_enter_comment_content);
            return;
        }
        XLog.i(TAG, "reply to " + reply_comment_id + " on " + obj_id);
        mDialogUtil.show();
        // A null or empty obj_type_id falls back to 1; otherwise it is parsed, so "2" sends type
        // 2.
        fmManager.addComment(obj_id, content, reply_comment_id, TextUtils.isEmpty(obj_type_id) ? 1 : Integer.parseInt(obj_type_id));
    }
}
