/*
 * Renders one list row that shows either an audio entry or a comment notice, switching between two
 * inflated sub-layouts. setData takes a comment record and picks the layout from its object type,
 * while setData2 takes an audio record directly; both send audio records through setAudioInfo.
 * Tapping the image toggles playback through AudioPlayManager, tapping the row opens
 * AudioDetailActivity, and dealAudioEvent lets player events keep the play icon in step.
 * audioItemBean, audioId and play_btn_status are shared by these paths, so the click handlers act
 * on whatever record was bound last.
 */
package com.bratetra.fmmodule.view.audio;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.EditorItemBean;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.audioPlayer.FmCommentItemBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.RoundBackgroundColorSpan;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.fmmodule.R;
import com.bratetra.fmmodule.view.activity.AudioDetailActivity;

import de.greenrobot.event.EventBus;

public class AudioListItem extends LinearLayout {

    RelativeLayout layout_audio, layout_comment;
    LinearLayout main_layout;
    RelativeLayout rl_image;

    ImageView iv_image, iv_headview, iv_play_status;
    TextView tv_title, tv_content, tv_album_title, tv_author, tv_digg_desc, tv_from, tv_time, tv_play_count;

    FmAudioItemBean audioItemBean;
    FmCommentItemBean bean;
    View divider_view;
    private MainImageLoader imageLoader;

    private Activity activity;
    /**
     * current_index holds the value the adapter passes as from, and setCommentInfo picks its text
     * by it being 0 or 1; audioId is what the image click plays and stays 0 until data is bound,
     * which keeps that click inert.
     */
    int current_index, audioId;
    int position;
    /**
     * 0 means idle and 1 means playing; the image click and dealAudioEvent both change it together
     * with the icon.
     */
    private int play_btn_status = 0;

    public AudioListItem(Activity context, int position, int current_index) {
        super(context);
        this.activity = context;
        this.position = position;
        this.current_index = current_index;
        // Each row creates its own loader, keyed by the hosting activity's class name.
        imageLoader = new MainImageLoader(activity, activity.getClass().getName());
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout's views become children of this row and
        // the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_audio, this, true);
        divider_view = findViewById(R.id.divider_view);
        rl_image = (RelativeLayout) findViewById(R.id.rl_image);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_album_title = (TextView) findViewById(R.id.tv_album_title);
        tv_author = (TextView) findViewById(R.id.tv_author);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        iv_play_status = (ImageView) findViewById(R.id.iv_play_status);
        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the last bound audioItemBean, so it opens the detail screen for whichever
                // record setData or setData2 stored.
                AudioDetailActivity.open(activity, audioItemBean.getId(), 0, AudioDetailActivity.ACTION_START,
                        AudioDetailActivity.PLAY_LIST_ONLINE);
            }
        });
        layout_audio = (RelativeLayout) findViewById(R.id.layout_audio);
        layout_comment = (RelativeLayout) findViewById(R.id.layout_comment);
        iv_headview = (ImageView) findViewById(R.id.iv_headview);
        tv_digg_desc = (TextView) findViewById(R.id.tv_digg_desc);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a bound record has given audioId a positive value.
                if (audioId > 0) {
                    String action = "stop";
                    // Status 0 sends play and moves to 1 with the pause icon; status 1 keeps the
                    // action stop and returns to 0 with the idle icon.
                    if (play_btn_status == 0) {
                        action = "play";
                        play_btn_status = 1;
                        iv_play_status.setImageResource(R.mipmap.oval_pause);
                    } else if (play_btn_status == 1) {
                        play_btn_status = 0;
                        iv_play_status.setImageResource(R.mipmap.oval);
                    }
                    // The first image, if any, is passed as cover art; a null or empty image list
                    // leaves it empty.
                    String img_url = "";
                    if (audioItemBean.getImgs() != null && audioItemBean.getImgs().size() > 0) {
                        img_url = audioItemBean.getImgs().get(0).getImg_url();
                    }
                    AudioPlayManager.play(activity, action, 5, audioItemBean.getAlbum_id(), 5, 5, audioId, "", "", "", img_url, audioItemBean.getAudio_url(), AudioPlayManager.FMAUDIO_TYPE);
                }
            }
        });
        tv_play_count = (TextView) findViewById(R.id.tv_play_count);
    }

    public void setData(final FmCommentItemBean bean) {
        this.bean = bean;
        // Type 5 shows the comment layout and type 1 shows the audio layout; any other type leaves
        // both layouts as they were.
        if (bean.getObj_type_id().equals("5")) {
            layout_audio.setVisibility(GONE);
            layout_comment.setVisibility(VISIBLE);
            setCommentInfo(bean);
        } else if (bean.getObj_type_id().equals("1")) {
            // The play id is parsed from the subject's obj_id text, so Integer.parseInt throws
            // NumberFormatException when that text is not an integer.
            audioId = Integer.parseInt(bean.getSubject().getObj_id());
            audioItemBean = bean.getMain_obj();
            layout_audio.setVisibility(VISIBLE);
            layout_comment.setVisibility(GONE);
            setAudioInfo(bean.getMain_obj());
        }
    }

    public void setData2(FmAudioItemBean audioItemBean) {
        this.audioItemBean = audioItemBean;
        audioId = audioItemBean.getId();
        layout_audio.setVisibility(VISIBLE);
        layout_comment.setVisibility(GONE);
        setAudioInfo(audioItemBean);
        // Shows the idle icon for the newly bound record.
        iv_play_status.setImageResource(R.mipmap.oval);
    }

    private void setCommentInfo(final FmCommentItemBean bean) {
        String headerimg = bean.getHeaderimg();
        if (headerimg != null)
            ImageLoader.getInstance().displayImage(headerimg, iv_headview, DisplayImageOption.getCircleImageOptions());
        // current_index 0 builds text where the other user's nickname follows a two-character
        // prefix; 1 puts the sender's nickname first.
        if (current_index == 0) {
            String final_content = "赞了" + bean.getObj_nickname() + "的评论";
            SpannableStringBuilder style = new SpannableStringBuilder(final_content);
            // highlight the nickname in the primary color
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), "赞了".length(), ("回复").length() + bean.getObj_nickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_digg_desc.setText(style);
        } else if (current_index == 1) {
            String final_content = bean.getNickname() + "赞了我的的评论";
            SpannableStringBuilder style = new SpannableStringBuilder(final_content);
            // Colors characters 0 up to the nickname length, the name at the start of the text.
            style.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.colorPrimary)), 0, bean.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_digg_desc.setText(style);
        }
        tv_content.setText(bean.getObj_title());
        tv_from.setText("来源：" + bean.getMain_obj_title());
        tv_from.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main object type 1 opens the audio detail for the subject's id; type 3 posts an
                // EventBus event carrying the subject's title and URL, only when a subject exists.
                if (bean.getMain_obj_type_id().equals("1")) {
                    AudioDetailActivity.open(activity, Integer.parseInt(bean.getSubject().getObj_id()), 0, AudioDetailActivity.ACTION_START,
                            AudioDetailActivity.PLAY_LIST_ONLINE);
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
        tv_time.setText(bean.getCdate());
    }

    private void setAudioInfo(FmAudioItemBean fmAudioItemBean) {
        // Starts empty, so a record without images still gets an image request, with an empty URL.
        String imgUrl = "";
        if (fmAudioItemBean != null) {
            if (fmAudioItemBean.getImgs() != null && fmAudioItemBean.getImgs().size() > 0) {
                imgUrl = fmAudioItemBean.getImgs().get(0).getImg_url();
            }
            imageLoader.displayImageViewRound(imgUrl, iv_image, 3);
            if (fmAudioItemBean.getCates() != null && fmAudioItemBean.getCates().size() > 0) {
                try{
                    String label = fmAudioItemBean.getCates().get(0).getCate();
                    // The first category label is prefixed to the title and given a green rounded
                    // background: for label News and title Daily the text is NewsDaily with the
                    // span over 0 to 4.
                    SpannableString spannableString = new SpannableString(label + fmAudioItemBean.getTitle());
                    spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#34CE7B"), Color.parseColor("#FFFFFF")),
                            0, label.length(),
                            SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_title.setText(spannableString);
                }catch (Exception e){
                    tv_title.setText(fmAudioItemBean.getTitle());
                }
            } else {
                tv_title.setText(fmAudioItemBean.getTitle());
            }
            // Only the first album's title is shown, and only when album info is present.
            if (fmAudioItemBean.getAlbum_info() != null && fmAudioItemBean.getAlbum_info().size() > 0) {
                tv_album_title.setText("所属专辑：" + fmAudioItemBean.getAlbum_info().get(0).getTitle());
            }
            if (fmAudioItemBean.getEditors_script() != null) {
                int ii = 0;
                String author = "";
                // Joins the editor nicknames with a slash separator between them and none after
                // the last: A, B and C give A / B / C.
                for (EditorItemBean editorItem : fmAudioItemBean.getEditors_script()) {
                    author += editorItem.getNick_name();
                    if (ii < fmAudioItemBean.getEditors_script().size() - 1) {
                        author += " / ";
                    }
                    ii++;
                }
                tv_author.setText(author);
            }
            tv_play_count.setText(fmAudioItemBean.getClicks());
        }
    }

    public void dealAudioEvent(AudioEvent audioEvent) {
        // Compares against the bound record's id; this local hides the audioId field.
        int audioId = audioItemBean.getId();
        // When the previously playing id is this row's, the row returns to idle; this runs before
        // the current-id check, so if both ids match, the event's code decides the final icon.
        if (audioEvent.getExplainAudioBean().getPreAudioBroadcastId() == audioId) {
            play_btn_status = 0;
            iv_play_status.setImageResource(R.mipmap.oval);
        }
        if (audioEvent.getExplainAudioBean().getBroadcastId() == audioId) {
            // PLAY_PLAYING shows the pause icon, PLAY_PAUSE and PLAY_END show the idle icon, and
            // any other code leaves the icon unchanged.
            if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {
                play_btn_status = 1;
                iv_play_status.setImageResource(R.mipmap.oval_pause);
            }
            if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE
                    || audioEvent.getCode() == AudioEvent.PLAY_END) {
                play_btn_status = 0;
                iv_play_status.setImageResource(R.mipmap.oval);
            }
        }
    }

    public void setDividerHigher() {
        // Stretches the divider to full width and sets its height to 5 dp converted to pixels for
        // this display, then requests a layout pass so the new size is measured.
        ViewGroup.LayoutParams params = divider_view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtil.dip2px(activity, 5.0F);
        divider_view.requestLayout();
    }

}
