/*
 * Shows the replies under one comment and lets the user post a reply or a new comment. onCreate
 * reads the passed comment bean, then initView wires the input box, the keyboard-driven layout
 * switch and the FmManager callbacks, and finally embeds a CommentListFragment that draws the
 * list. Sending goes through addComment to FmManager. The success callback clears the input and
 * pushes the new comment into the fragment. A ReplyEvent with from 5 retargets the next send at
 * another comment, and the like callback flips a bean's vote state inside the fragment's list.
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

//评论详情页面
public class CommentDetailActivity extends BaseActivity {
	
	Activity activity;
	//回复的评论id
	String reply_comment_id;
	
	EditText et_comment;
	TextView tv_send,tv_send_new,tv_length;
	private FragmentManager fm;
	private FmManager fmManager;
	private DialogUtil mDialogUtil;
	/**
	 * Comment whose like state is being changed; the like callback does nothing while it is null.
	 */
	FmCommentItemBean cur_digg_bean;
	/**
	 * position_digg is the index in the fragment's comment list that the like callback overwrites.
	 */
	int position_digg,cur_from;
	CommentListFragment fragment;
	
	boolean goto_login = false;
	private TextView mTitle;

	private ImageView mBackIv;
	public static final String COMMENT_FRAG_TAG = CommentListFragment.class.getName();
	private String id;
	FmCommentItemBean bean;

	//跳转
	public static void open(Activity activity,FmCommentItemBean bean){
		Intent intent  = new Intent(activity, CommentDetailActivity.class);
		intent.putExtra("bean", bean);
		activity.startActivity(intent);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_audio_comment);
		//获取回复bean
		bean = (FmCommentItemBean) getIntent().getSerializableExtra("bean");
		if(bean != null){
			//回复的id，以及评论的唯一id
			id = bean.getObj_id();
			reply_comment_id = bean.getId();
		}
		// initView must run after the bean is read, because addFragment hands the bean to the
		// fragment.
		initView();
	}
	
	private void initView(){
		mDialogUtil = new DialogUtil(activity);
		tv_length = (TextView) findViewById(R.id.tv_length);
		mTitle = ((TextView) findViewById(R.id.tv_title));
		mBackIv = ((ImageView) findViewById(R.id.iv_exit));
		mBackIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		mTitle.setText(getResources().getString(R.string.txt_comment_detail));
		
		
		
		et_comment = (EditText) findViewById(R.id.et_comment);
		et_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The send button is tinted only while the box holds text; empty input greys it
				// out.
				if (!TextUtils.isEmpty(s)) {
					tv_send.setTextColor(getResources().getColor(R.color.color_coin));
				}else {
					tv_send.setTextColor(getResources().getColor(R.color.text_color_95));
				}
				// The counter shows the current length over 140, e.g. 12 characters gives
				// "12/140".
				tv_length.setText(et_comment.getText().length()+"/140");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// The same LayoutParams object is reused, so each callback only changes its height and
		// reapplies it.
		final ViewGroup.LayoutParams para = et_comment.getLayoutParams();
		// The callbacks use tv_send and tv_send_new, which are assigned below, so they rely on no
		// keyboard change firing before initView finishes.
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				// With the keyboard up, the box grows to 80dp, takes top gravity, and the larger
				// send button and counter replace the small button.
				para.height = DisplayUtil.dip2px(activity, 80);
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
				// With the keyboard hidden, the box returns to a 31dp single line and only the
				// small send button shows.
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
		
		
		//评论本身
		fmManager = new FmManager(this);
		fmManager.setiFmAudioComment(new FmManager.IFmAudioComment() {
			@Override
			public void onSuccess(CommentResponse bean) {
				mDialogUtil.dismiss();
				// errorCode "1" means the request was handled; op_status "1" then means the
				// comment was stored, and any other status shows the server's op_msg.
				if (bean.getErrorCode().equals("1")){
					et_comment.setText("");
					KeyBoardUtil.hideSystemKeyBoard(activity);
					// Dropping the reply target makes the next send go out without the previous
					// reply id, and the hint is reset to match.
					reply_comment_id = "";
					et_comment.setHint(activity.getResources().getString(R.string.txt_hint_comment));
					if (bean.getResult().getOp_status().equals("1")){
						ToastUtil.showLongToast(activity, R.string.comment_success);
						FmCommentItemBean commentItemBean = bean.getResult().getComment();
						// The returned comment is handed to the fragment, so the list updates
						// without a reload.
						fragment.refreshData(commentItemBean);

					}else {
						ToastUtil.showLongToast(activity, bean.getResult().getOp_msg());
					}

				}else {
					ToastUtil.showLongToast(activity, bean.getErrorMsg());
				}
			}
		});
		
		//给评论点赞
		fmManager.setiFmCommentLike(new FmManager.IFmCommentLike() {
			@Override
			public void onSuccess(BaseResponseBean baseResponseBeanbean) {
				if (baseResponseBeanbean.getErrorCode().equals("1")){
					if (cur_digg_bean != null) {
						// Upvote_cnt is a string; a non-numeric value makes parseInt throw here.
						int upvote_count = Integer.parseInt(cur_digg_bean.getUpvote_cnt());
						// Vote state 0 becomes 1 with the count plus one, and 1 becomes 0 with the
						// count minus one, e.g. "4" not voted becomes "5" voted.
						if(cur_digg_bean.getIs_upvote() == 0){
							upvote_count ++;
							cur_digg_bean.setIs_upvote(1);
						}else if(cur_digg_bean.getIs_upvote() == 1){
							upvote_count --;
							cur_digg_bean.setIs_upvote(0);
						}
						cur_digg_bean.setUpvote_cnt(upvote_count + "");
						// The size check keeps a stale position from writing past the end of the
						// fragment's list.
						if (fragment.getComment_list().size() > position_digg){
							fragment.getComment_list().set(position_digg,cur_digg_bean);
							fragment.getAdapter().notifyDataSetChanged();
						}
					}
				}
			}
		});
		fm = getSupportFragmentManager();
		addFragment();

	}
	
	private void addFragment(){
		fragment = new CommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		// current_index and from are both 5, the same source code that onEventMainThread and the
		// like calls use.
		bundle.putInt("current_index", 5);
		bundle.putInt("from", 5);
		fragment.setArguments(bundle);
		FragmentTransaction t = fm.beginTransaction();
		if( !fragment.isAdded() ){
			t.add(R.id.fragment_group, fragment, COMMENT_FRAG_TAG);
		}
		t.commit();
		// A second transaction makes sure the fragment is shown once it has been added.
		fm.beginTransaction().show(fragment).commit();

	}
	
	//添加评论
	private void addComment() {
		//是否登录
		boolean isLogin = SmuserManager.isLogin();
		// Without a login, a LoginActivity open request is posted on the EventBus and nothing is
		// sent.
		if(!isLogin){
			goto_login = true;
			ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
			EventBus.getDefault().post(activityEvent);
		}else{
			String content = et_comment.getText().toString().trim();
			// Input is trimmed first, so text made only of spaces counts as empty.
			if(content.equals("")){
				ToastUtil.showLongToast(activity,R.string.please_enter_comment_content);
			}else{
				// The dialog stays up until the comment callback dismisses it.
				mDialogUtil.show();
				// The last argument, 1, is passed unchanged to FmManager.addComment.
				fmManager.addComment(""+id, content, reply_comment_id, 1);
			}
		}
	}
	
	//收到回复通知
	public void onEventMainThread(ReplyEvent replyEvent) {
		// Only replies raised from source 5 (this screen's fragment) retarget the input; events
		// from other screens are ignored.
		if(replyEvent.getFrom() == 5){
			reply_comment_id = replyEvent.getReply_comment_id();
			// The hint is "回复" plus the nickname and a colon, and the keyboard opens on the box.
			et_comment.setHint("回复" + replyEvent.getNickname() + ":");
			KeyBoardUtil.openKeybord(et_comment, activity);
		}
	}
	
	//给回复点赞
	private void diggComment(FmCommentItemBean bean) {
		boolean isLogin = SmuserManager.isLogin();
		if(!isLogin){
			goto_login = true;
			ActivityEvent activityEvent = new ActivityEvent("open", "LoginActivity");
			EventBus.getDefault().post(activityEvent);
		}else{
			if(bean != null){
				// Action 1 adds a like and action 2 removes it; the trailing 5 is the same source
				// code used elsewhere on this screen.
				if(bean.getIs_upvote() == 0){//点赞
					fmManager.like(bean.getId(), 1, 5);
				}else if(bean.getIs_upvote() == 1){//取消点赞
					fmManager.like(bean.getId(), 2, 5);
				}
			}
		}
	}

}
