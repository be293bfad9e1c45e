/*
 * Hosts a CommentListFragment for one object, named by the "id" and "from" intent extras, above a
 * bottom input for posting comments or replies. "from" selects the object type, "fm" as 1 and
 * "strategy" as 3, both in the fragment arguments and in addComment. Posting and liking go through
 * FmManager, whose callbacks reset the input and update the fragment's list. A ReplyEvent from the
 * EventBus chooses a reply target and sets the hint. Posting and liking need a logged-in user;
 * otherwise an ActivityEvent asks for LoginActivity to be opened.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.CommentListFragment;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.collect.SoftKeyBoardListener;
import com.bratetra.basecomponet.common.bean.response.CommentResponse;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;
import com.bratetra.fmmodule.presenter.FmManager;

import de.greenrobot.event.EventBus;

public class AudioCommentActivity extends BaseActivity {

    /**
     * This tag is used when the fragment is added to R.id.fragment_group.
     */
    public static final String COMMENT_FRAG_TAG = CommentListFragment.class.getName();

    private Activity activity;
    private TextView mTitle;
    private ImageView mBackIv;
    private DialogUtil mDialogUtil;
    private String id;
    private String from;
    /**
     * Set to true whenever a post or like is blocked because no user is logged in.
     */
    boolean goto_login = false;
    CommentListFragment fragment;
    /**
     * Id of the comment being answered. It is null until a ReplyEvent arrives, is reset to ""
     * after a successful post, and is passed as it stands to addComment.
     */
    String reply_comment_id;
    EditText et_comment;
    TextView tv_send;
    TextView tv_send_new;
    TextView tv_length;
    private FmManager fmManager;

    /**
     * cur_digg_bean and position_digg identify the comment whose like result is awaited; the like
     * callback updates this bean and the list entry at that index.
     */
    FmCommentItemBean cur_digg_bean;
    int position_digg;
    int cur_from;

    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_audio_comment);
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        initView();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        tv_length = (TextView) findViewById(R.id.tv_length);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setText(getResources().getString(R.string.txt_all_comment));

        et_comment = (EditText) findViewById(R.id.et_comment);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send color switches on for any non-empty text, whitespace included;
                // addComment still trims and rejects blank content.
                if (!TextUtils.isEmpty(s)) {
                    tv_send.setTextColor(getResources().getColor(R.color.color_coin));
                } else {
                    tv_send.setTextColor(getResources().getColor(R.color.text_color_95));
                }
                // The counter only shows the length against 140, for example "12/140" for 12
                // characters; no limit is applied here.
                tv_length.setText(et_comment.getText().length() + "/140");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The same LayoutParams object is changed and set again in both keyboard callbacks, so the
        // new height takes effect.
        final ViewGroup.LayoutParams para = et_comment.getLayoutParams();
        // These callbacks use tv_send and tv_send_new, which are assigned further down; that works
        // because the callbacks run only after initView has finished.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Expanded mode: 80 dp tall, text aligned to the top, the alternate send button
                // and the counter shown.
                para.height = DisplayUtil.dip2px(activity, 80);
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
                // Collapsed mode restores 31 dp, vertically centered text and the original send
                // button.
                para.height = DisplayUtil.dip2px(activity, 31);
                et_comment.setLayoutParams(para);
                tv_send.setVisibility(View.VISIBLE);
                tv_send_new.setVisibility(View.GONE);
                tv_length.setVisibility(View.GONE);
                et_comment.setBackgroundResource(R.drawable.bg_edittext);
                et_comment.setGravity(Gravity.CENTER_VERTICAL);
            }
        });

        tv_send = (TextView) findViewById(R.id.tv_send);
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

        // Both callbacks below use fragment, which addFragment assigns at the end of initView.
        fmManager = new FmManager(this);
        fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                // This closes the progress dialog that addComment showed, before the response is
                // checked.
                mDialogUtil.dismiss();

                // Only errorCode "1" clears the input, hides the keyboard and resets the reply
                // target and hint. Then op_status "1" reloads the list, and any other status shows
                // op_msg.
                if (commentResponse.getErrorCode().equals("1")) {
                    et_comment.setText("");
                    KeyBoardUtil.hideSystemKeyBoard(activity);
                    reply_comment_id = "";
                    et_comment.setHint(activity.getResources().getString(R.string.txt_hint_comment));

                    if (commentResponse.getResult().getOp_status().equals("1")) {
                        ToastUtil.showLongToast(activity, R.string.comment_success);
                        fragment.refreshData(null);
                    } else {
                        ToastUtil.showLongToast(activity, commentResponse.getResult().getOp_msg());
                    }
                } else {
                    ToastUtil.showLongToast(activity, commentResponse.getErrorMsg());
                }
            }
        });

        fmManager.setiFmCommentLike(new FmManager.IFmCommentLike() {
            @Override
            public void onSuccess(BaseResponseBean baseResponseBean) {
                if (baseResponseBean.getErrorCode().equals("1")) {
                    if (cur_digg_bean != null) {

                        // Example: upvote_cnt "5" with is_upvote 0 becomes "6" and is_upvote 1;
                        // with is_upvote 1 it becomes "4" and 0. Any other is_upvote value leaves
                        // the count unchanged. parseInt throws NumberFormatException for a
                        // non-numeric count.
                        int upvote_count = Integer.parseInt(cur_digg_bean.getUpvote_cnt());

                        if (cur_digg_bean.getIs_upvote() == 0) {
                            upvote_count++;
                            cur_digg_bean.setIs_upvote(1);
                        } else if (cur_digg_bean.getIs_upvote() == 1) {
                            upvote_count--;
                            cur_digg_bean.setIs_upvote(0);
                        }
                        cur_digg_bean.setUpvote_cnt(upvote_count + "");

                        // This check stops set() from throwing when position_digg is past the end
                        // of the list.
                        if (fragment.getComment_list().size() > position_digg) {
                            fragment.getComment_list().set(position_digg, cur_digg_bean);
                            fragment.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        fm = getSupportFragmentManager();

        addFragment();
    }

    private void addFragment() {
        fragment = new CommentListFragment();

        Bundle bundle = new Bundle();
        // Any other from value leaves obj_type_id out of the arguments.
        if (from.equals("fm")) {
            bundle.putInt("obj_type_id", 1);
        } else if (from.equals("strategy")) {
            bundle.putInt("obj_type_id", 3);
        }
        // The value 4 matches the from that onEventMainThread accepts on a ReplyEvent.
        bundle.putInt("current_index", -1);
        bundle.putString("obj_id", id);
        bundle.putInt("from", 4);
        fragment.setArguments(bundle);

        FragmentTransaction transaction = fm.beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_group, fragment, COMMENT_FRAG_TAG);
        }
        transaction.commit();
        // The fragment is shown in a second transaction committed after the one that adds it.
        fm.beginTransaction().show(fragment).commit();
    }

    public static void open(Activity activity, String id, String from) {
        Intent intent = new Intent(activity, AudioCommentActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    private void addComment() {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            goto_login = true;
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
        } else {
            String content = et_comment.getText().toString().trim();
            // Content is trimmed first, so input made only of whitespace counts as empty.
            if (content.equals("")) {
                ToastUtil.showLongToast(activity, R.string.please_enter_comment_content);
            } else {
                // The dialog is dismissed in the comment callback's onSuccess.
                mDialogUtil.show();

                // Type 1 for "fm" and 3 for "strategy", matching addFragment; any other from sends
                // no request after the dialog is shown.
                if (from.equals("fm")) {
                    fmManager.addComment("" + id, content, reply_comment_id, 1);
                } else if (from.equals("strategy")) {
                    fmManager.addComment("" + id, content, reply_comment_id, 3);
                }
            }
        }
    }

    /**
     * By EventBus's onEventMainThread naming convention, this is delivered on the main thread.
     * Events whose from is not 4 are ignored.
     */
    public void onEventMainThread(ReplyEvent replyEvent) {
        if (replyEvent.getFrom() == 4) {
            reply_comment_id = replyEvent.getReply_comment_id();
            et_comment.setHint("回复" + replyEvent.getNickname() + ":");
            KeyBoardUtil.openKeybord(et_comment, activity);
        }
    }

    /**
     * Sends 1 to like when the comment is not yet upvoted and 2 when it already is; a null bean or
     * any other is_upvote value sends nothing.
     */
    private void diggComment(FmCommentItemBean bean) {
        boolean isLogin = SmuserManager.isLogin();
        if (!isLogin) {
            goto_login = true;
            ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
            EventBus.getDefault().post(activityEvent);
        } else {
            if (bean != null) {
                if (bean.getIs_upvote() == 0) {
                    fmManager.like(bean.getId(), 1, 5);
                } else if (bean.getIs_upvote() == 1) {
                    fmManager.like(bean.getId(), 2, 5);
                }
            }
        }
    }
}
