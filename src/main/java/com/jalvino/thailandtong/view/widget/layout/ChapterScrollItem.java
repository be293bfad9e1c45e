/*
 * Shows one chapter in a scrolling list: setData stores a ChapterBean, sets its title, shows a
 * video tag for the "video" media type, and styles the title as selected or normal. Tapping the
 * title posts a ChapterSelectEvent with the chapter's audio id over EventBus. The item never
 * changes its own selection, so its look changes only through setData, or through setSelected
 * followed by refreshCurrentSelectUI.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.ChapterSelectEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;

import de.greenrobot.event.EventBus;

public class ChapterScrollItem extends LinearLayout {
    private Activity activity;
    ChapterBean bean;
    /**
     * Copied from the bean in setData and read by refreshCurrentSelectUI to choose colours.
     */
    public boolean isSelected = false;
    TextView tv_title; // 标题
    TextView tv_tag_video; // 视频标签

    public ChapterScrollItem(Activity c) {
        super(c);
        this.activity = c;
        initView();
    }

    private void initView() {
        LayoutInflater.from(activity).inflate(R.layout.scroll_item_chapter, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setData finds bean null; the resulting exception is caught and
                // printed, and no event is posted.
                try {
                    ChapterSelectEvent event = new ChapterSelectEvent();
                    event.setId(bean.getAudio_id());
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_tag_video = (TextView) findViewById(R.id.tv_tag_video);
    }

    public void setData(ChapterBean bean) {
        this.bean = bean;
        isSelected = bean.isSelected();

        tv_title.setText(bean.getTitle());

        // 视频章节显示视频标签
        if(bean.getMedia_type() != null && bean.getMedia_type().equals("video")){
            tv_tag_video.setVisibility(VISIBLE);
        }else {
            // INVISIBLE keeps the tag's space reserved, unlike GONE.
            tv_tag_video.setVisibility(INVISIBLE);
        }

        refreshCurrentSelectUI();
    }

    /**
     * Applies the primary colour and selected background, or the grey colour and normal
     * background, based only on the flag.
     */
    public void refreshCurrentSelectUI() {
        if (isSelected) {
            tv_title.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            tv_title.setBackgroundResource(R.drawable.bg_scroll_chapter_selected);
        } else {
            tv_title.setTextColor(activity.getResources().getColor(R.color.color_5e));
            tv_title.setBackgroundResource(R.drawable.bg_scroll_chapter_normal);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Overrides View.setSelected without calling super, so only the flag changes.
     * refreshCurrentSelectUI must run afterwards to redraw.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
