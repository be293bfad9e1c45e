/*
 * Renders one comment row. setData fills the name, like count and state, avatar, content, time and
 * up to two inline replies from a FmCommentItemBean. The from code given at construction switches
 * the content formatting, the reply area styling and the extra source and divider views. Reply,
 * like, view-all and most source taps do not act directly: they post ReplyEvent, CommentEvent or
 * ActivityEvent objects on the default EventBus. A source tap on a main type "1" subject opens
 * AudioDetailActivity itself. The reply and like listeners do nothing until setData has stored a
 * bean.
 */
package com.bratetra.fmmodule.view.item;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CommentEvent;
import com.bratetra.basecomponet.common.eventbean.ReplyEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;
import com.bratetra.fmmodule.view.adapter.FmCommentListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 评论Item
 */
public class CommentListItem extends LinearLayout {

    View divider_view, divider_view_comicdetail;
    public TextView nameTv;
    public ImageView headView;
    public TextView commentContentTv;
    public TextView timeTv;
    public TextView tv_reply;             //回复按钮

    public LinearLayout reply_layout;    //回复布局layout
    public TextView tv_reply1, tv_reply2;

    LinearLayout layout_allreply;   //查看全部回复布局
    public TextView tv_reply_count;            //查看全部回复

    public TextView upvote_cnt;       //点赞数
    public ImageView iv_digg;         //点赞的ImageView
    public LinearLayout digg_layout;  //点赞布局

    public TextView tv_from;          //评论来源


    // Data
    private Activity activity;
    /**
     * Set by setData and read by the reply, like and view-all listeners; null before the first
     * setData call.
     */
    FmCommentItemBean bean;
    /**
     * position is taken from the bean in setData. from selects the variant in setData and
     * setContentText, which test 1, 2, 4, 5, 7 and 8, and it is copied into every posted reply and
     * like event.
     */
    int position, from;
    /**
     * Consulted only in setContentText when from is 5, to fetch the list's first comment.
     */
    FmCommentListAdapter adapter;

    /**
     * All views are inflated and wired before the constructor returns, but nothing is shown until
     * setData is called.
     */
    public CommentListItem(Activity context, int pos, int from, FmCommentListAdapter adapter) {
        super(context);
        this.activity = context;
        this.from = from;
        this.adapter = adapter;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_comment, this, true);
        divider_view = (View) findViewById(R.id.divider_view);
        divider_view_comicdetail = (View) findViewById(R.id.divider_view_comicdetail);
        nameTv = (TextView) findViewById(R.id.tv_name);
        headView = (ImageView) findViewById(R.id.iv_headview);
        commentContentTv = (TextView) findViewById(R.id.tv_comment);
        timeTv = (TextView) findViewById(R.id.tv_time);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        // Replies to the top comment itself; unlike the inline reply taps, this event also carries
        // the object id and the main object type.
        tv_reply.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    ReplyEvent replyEvent = new ReplyEvent();
                    replyEvent.setNickname(bean.getNickname());
                    replyEvent.setReply_comment_id(bean.getId());
                    replyEvent.setFrom(from);
                    replyEvent.setObj_id(bean.getObj_id());
                    replyEvent.setMain_obj_type_id(bean.getMain_obj_type_id());
                    EventBus.getDefault().post(replyEvent);
                }
            }
        });

        reply_layout = (LinearLayout) findViewById(R.id.reply_layout);
        tv_reply1 = (TextView) findViewById(R.id.tv_reply1);
        tv_reply2 = (TextView) findViewById(R.id.tv_reply2);
        // Targets the first inline reply's id and author; this event carries no object id or type.
        tv_reply1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    ArrayList<FmCommentItemBean> replys = bean.getReplys();
                    if (replys != null && replys.size() > 0) {
                        ReplyEvent replyEvent = new ReplyEvent();
                        replyEvent.setNickname(replys.get(0).getNickname());
                        replyEvent.setReply_comment_id(replys.get(0).getId());
                        replyEvent.setFrom(from);
                        EventBus.getDefault().post(replyEvent);
                    }

                }
            }
        });
        // The size check requires at least two replies before the second one is used.
        tv_reply2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    ArrayList<FmCommentItemBean> replys = bean.getReplys();
                    if (replys != null && replys.size() > 1) {
                        ReplyEvent replyEvent = new ReplyEvent();
                        replyEvent.setNickname(replys.get(1).getNickname());
                        replyEvent.setReply_comment_id(replys.get(1).getId());
                        replyEvent.setFrom(from);
                        EventBus.getDefault().post(replyEvent);
                    }
                }
            }
        });

        layout_allreply = (LinearLayout) findViewById(R.id.layout_allreply);
        tv_reply_count = (TextView) findViewById(R.id.tv_reply_count);
        upvote_cnt = (TextView) findViewById(R.id.upvote_cnt);
        digg_layout = (LinearLayout) findViewById(R.id.digg_layout);
        iv_digg = (ImageView) findViewById(R.id.iv_digg);
        digg_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                diggComment();
            }
        });

        tv_from = (TextView) findViewById(R.id.tv_from);
        layout_allreply = (LinearLayout) findViewById(R.id.layout_allreply);
        layout_allreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the whole bean along with the request to open the comment detail
                    // screen.
                    ActivityEvent activityEvent = new ActivityEvent("open", "CommentDetailActivity");
                    activityEvent.setObject(bean);
                    EventBus.getDefault().post(activityEvent);
            }
        });
    }

    /**
     * 点赞
     */
    private void diggComment() {
        // The like state is not changed here; the event carries the row position, the bean and the
        // from code to whoever handles it.
        if (bean != null) {
            CommentEvent commentEvent = new CommentEvent();
            commentEvent.setPosition(position);
            commentEvent.setBean(bean);
            commentEvent.setFrom(from);
            EventBus.getDefault().post(commentEvent);
        }
    }


    /**
     * position is stored before the UI is filled because setContentText reads it.
     */
    public void setData(final FmCommentItemBean bean) {
        this.position = bean.getPosition();
        this.bean = bean;

        // Set UI
        nameTv.setText(bean.getNickname());

        // 点赞数
        upvote_cnt.setText(bean.getUpvote_cnt());
        // Only 0 and 1 are handled; any other value leaves the icon and colour as the layout or a
        // previous bind left them.
        int is_upvote = bean.getIs_upvote();
        if (is_upvote == 0) {
            iv_digg.setImageResource(R.mipmap.icon_xiaozan_hui);
            upvote_cnt.setTextColor(getResources().getColor(R.color.text_color_95));
        } else if (is_upvote == 1) {
            iv_digg.setImageResource(R.mipmap.icon_xiaozan_huang);
            upvote_cnt.setTextColor(getResources().getColor(R.color.color_coin));
        }

        String headerimg = bean.getHeaderimg();
        // A null avatar url skips loading, so the image view keeps whatever it already showed.
        if (headerimg != null) {
            ImageLoader.getInstance().displayImage(headerimg, headView, DisplayImageOption.getCircleImageOptions());
        }

        setContentText(commentContentTv, bean);
        timeTv.setText(bean.getCdate());


        ArrayList<FmCommentItemBean> replys = bean.getReplys();
        // At most two replies are shown inline, and the view-all row appears only for three or
        // more. With 5 replies, the first two are shown and the count text carries 5.
        if (replys != null && replys.size() > 0) {
            reply_layout.setVisibility(View.VISIBLE);
            setReplyText(tv_reply1, bean.getReplys().get(0), bean);
            if (replys.size() > 1) {
                tv_reply2.setVisibility(View.VISIBLE);
                setReplyText(tv_reply2, bean.getReplys().get(1), bean);
            } else {
                tv_reply2.setVisibility(View.GONE);
            }
            tv_reply_count.setText("共" + replys.size() + "条回复");
            if (replys.size() <= 2) {
                layout_allreply.setVisibility(View.GONE);
            } else {
                layout_allreply.setVisibility(View.VISIBLE);
            }
        } else {
            reply_layout.setVisibility(View.GONE);
        }

        // Runs after the reply block and overrides it: for from 7 or 8 the view-all row is always
        // hidden and the reply area gets a different background.
        if (from == 7 || from == 8) {
            reply_layout.setBackgroundResource(R.drawable.bg_mine_reply);
            tv_from.setVisibility(View.VISIBLE);
            layout_allreply.setVisibility(View.GONE);

            if (bean.getSubject() != null) {
                tv_from.setText("来源：" + bean.getSubject().getObj_title());
            }

            // The listener reads the setData parameter, not the field, and is attached again on
            // each bind. Main type "1" opens audio detail with the subject's obj_id parsed as an
            // int. Type "3" posts a web-page open event with the subject's title and url. Other
            // types do nothing.
            tv_from.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (bean.getMain_obj_type_id().equals("1") && bean.getSubject() != null) {
                        AudioDetailActivity.open(activity, Integer.parseInt(bean.getSubject().getObj_id()), 0,
                                AudioDetailActivity.ACTION_START, AudioDetailActivity.PLAY_LIST_ONLINE);
                    } else if (bean.getMain_obj_type_id().equals("3")) {
                        FmCommentItemBean.Subject subject = bean.getSubject();
                        if (subject != null) {
                            ActivityEvent activityEvent = new ActivityEvent("open", "Web2Activity");
                            activityEvent.setParam1(subject.getObj_title());
                            activityEvent.setParam2(subject.getUrl());
                            EventBus.getDefault().post(activityEvent);
                        }
                    }
                }
            });
        } else {
            reply_layout.setBackgroundResource(R.color.bg_reply);
            tv_from.setVisibility(View.GONE);
        }

        // Applied last, so for from 5 the reply area is hidden whatever the reply count, and the
        // extra divider shows only for position 0.
        if (from == 5) {
            reply_layout.setVisibility(View.GONE);
            XLog.e("position===", position + ":" + bean.getContent());
            if (position == 0) {
                divider_view_comicdetail.setVisibility(View.VISIBLE);
            } else {
                divider_view_comicdetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置内容
     *
     * @param tv
     * @param bean
     */
    private void setContentText(TextView tv, FmCommentItemBean bean) {
        // from 1, 2 and 4 always show plain content, from 5 compares against the list's first
        // comment, and every other value decides by obj_type_id.
        if (from == 2 || from == 1 || from == 4) {
            tv.setText(bean.getContent());
        } else if (from == 5 && position != 0) {
            //漫画详情评论列表
            if (adapter != null && adapter.getFmCommentItemBeans().size() > 0) {
                // The first adapter item is treated as the main comment: a direct reply to it
                // shows plain text, and any other comment gets the reply prefix.
                FmCommentItemBean mainBean = adapter.getFmCommentItemBeans().get(0);
                if (bean.getReply_comment_id().equals(mainBean.getId())) {
                    tv.setText(bean.getContent());
                } else {
                    String final_content = "回复" + bean.getObj_nickname() + ":" + bean.getContent();
                    SpannableStringBuilder style = new SpannableStringBuilder(final_content);
                    // Colours only the nickname, which starts after the two-character prefix;
                    // nickname "Bob" colours characters 2 to 5 of "回复Bob:hi".
                    style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                            "回复".length(), "回复".length() + bean.getObj_nickname().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(style);
                }
            } else {
                tv.setText(bean.getContent());
            }
        } else {
            // Outside from 1, 2, 4 and 5, obj_type_id "5" gets the same coloured reply prefix as
            // above.
            if (bean.getObj_type_id().equals("5")) {
                String final_content = "回复" + bean.getObj_nickname() + ":" + bean.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(final_content);
                style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                        "回复".length(), "回复".length() + bean.getObj_nickname().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(style);
            } else {
                tv.setText(bean.getContent());
            }
        }

    }

    /**
     * 回复
     *
     * @param tv
     * @param bean
     * @param mainBean
     */
    private void setReplyText(TextView tv, FmCommentItemBean bean, FmCommentItemBean mainBean) {
        String final_content;
        SpannableStringBuilder style;
        String name;
        String reply_name = bean.getObj_nickname();
        // isSet is cleared when the reply answers the main comment directly or has obj_type_id "1"
        // or "3"; then only the replier's name is shown and coloured.
        boolean isSet = true;
        //内容
        if (bean.getReply_comment_id().equals(mainBean.getId()) ||
                bean.getObj_type_id().equals("1") || bean.getObj_type_id().equals("3")) {
            name = bean.getNickname();
            isSet = false;
        } else {
            // Otherwise the text reads replier, prefix, target; nickname "A", target "B" and
            // content "hi" give "A回复B:hi".
            name = bean.getNickname() + "回复" + reply_name;
        }
        final_content = name + ":" + bean.getContent();
        style = new SpannableStringBuilder(final_content);
        // The replier's nickname is always coloured from index 0, which is 0 to 1 in the example.
        style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                0, bean.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isSet) {
            // The target name is located with indexOf, i.e. its first occurrence; in the example
            // "B" is at index 3, so 3 to 4 is coloured.
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)),
                    final_content.indexOf(reply_name),
                    final_content.indexOf(reply_name) + reply_name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(style);
    }
}
