/*
 * Shows the comment list for one object and posts new comments or replies through FmManager.
 * onCreate reads parentId and type from the intent and wires the send callback. It then adds
 * CommentListFragment with those same values as obj_id and obj_type_id. A ReplyEvent carrying from
 * 4 stores a reply_comment_id and changes the hint, so the next send becomes a reply. A successful
 * send clears that id, so later sends are top-level comments again. The progress dialog is shown
 * before each addComment and dismissed when the callback arrives.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.CommentListFragment;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.presenter.FmManager;

import de.greenrobot.event.EventBus;

/**
 * The comments on a scenic: the list and an input to add a comment or a reply.
 */
public class ScenicCommentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Comment object type of a scenic, sent as obj_type_id.
     */
    public static final int SCENIC = 2;

    /**
     * Kept so the anonymous callbacks can hand this activity to the toast, keyboard and dialog
     * helpers.
     */
    private Activity activity;
    private int parentId;
    private int type;
    /**
     * Null or empty means a plain comment. It is set by onEventMainThread and passed unchanged to
     * addComment.
     */
    private String reply_comment_id;
    private EditText et_comment;
    private CommentListFragment fragment;
    private FmManager fmManager;
    private DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_scenic_comment);
        // A missing extra falls back to 0, which is then sent as obj_id "0".
        parentId = getIntent().getIntExtra("parentId", 0);
        // Falls back to SCENIC (2) when the caller gives no type.
        type = getIntent().getIntExtra("type", SCENIC);
        mDialogUtil = new DialogUtil(activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_scenic_comment_title);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        et_comment = (EditText) findViewById(R.id.et_comment);

        fmManager = new FmManager(this);
        fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                mDialogUtil.dismiss();
                // errorCode "1" means the request was accepted, and op_status then tells whether
                // the comment was stored. The input, keyboard, reply target and hint are reset in
                // both op_status cases.
                if (commentResponse.getErrorCode().equals("1")) {
                    et_comment.setText("");
                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    reply_comment_id = "";
                    et_comment.setHint(R.string.txt_hint_comment);
                    if (commentResponse.getResult().getOp_status().equals("1")) {
                        ToastUtil.showLongToast(activity, R.string.comment_success);
                        // fragment is assigned later in onCreate, but this callback only runs
                        // after a send, and by then the fragment exists.
                        fragment.refreshData(null);
                    } else {
                        ToastUtil.showLongToast(activity, commentResponse.getResult().getOp_msg());
                    }
                } else {
                    ToastUtil.showLongToast(activity, commentResponse.getErrorMsg());
                }
            }
        });

        fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("obj_type_id", type);
        bundle.putInt("current_index", -1);
        bundle.putString("obj_id", "" + parentId);
        // 4 is the same value onEventMainThread checks, so only reply events carrying 4 retarget
        // this screen's input.
        bundle.putInt("from", 4);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_group, fragment, CommentListFragment.class.getName());
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_send:
                addComment();
                break;
        }
    }

    private void addComment() {
        // When not logged in, a login screen is requested over EventBus and nothing is sent; the
        // typed text stays in the field.
        if (!SmuserManager.isLogin()) {
            EventBus.getDefault().post(new ActivityEvent("open", "LoginActivity"));
            return;
        }
        String content = et_comment.getText().toString().trim();
        // The text is trimmed first, so input that is only whitespace is rejected too.
        if (content.equals("")) {
            ToastUtil.showLongToast(activity, R.string.please_enter_comment_content);
        } else {
            mDialogUtil.show();
            // parentId is sent as a string. reply_comment_id is still null if no reply was chosen
            // since the screen opened.
            fmManager.addComment("" + parentId, content, reply_comment_id, type);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the views can be changed directly.
     */
    public void onEventMainThread(ReplyEvent replyEvent) {
        if (replyEvent.getFrom() == 4) {
            reply_comment_id = replyEvent.getReply_comment_id();
            // The hint names the user being replied to, built from the event's nickname.
            et_comment.setHint("回复" + replyEvent.getNickname() + ":");
            KeyBoardUtil.openKeybord(et_comment, activity);
        }
    }
}
