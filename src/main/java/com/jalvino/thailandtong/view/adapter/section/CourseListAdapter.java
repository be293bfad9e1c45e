/*
 * Lists course chapters in sections: each CourseBean is a section whose title goes in the header
 * and whose chapter list supplies the rows. setData stores the list, the has_pay value and the
 * detail flag, then refreshes. Until it runs, the list is empty and there are no sections. Row
 * views are CourseListItem instances that receive has_pay and fromCourseDetail when each row view
 * is created. Header dividers get a different height depending on the section index.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.model.bean.response.CourseBean;
import com.jalvino.thailandtong.view.widget.layout.CourseListItem;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends SectionedRecyclerViewAdapter<CourseListAdapter.CourseHeaderHolder, CourseListAdapter.CourseDescHolder, RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private Activity mContext;
    private List<CourseBean> beens = new ArrayList<>();
    private boolean isMustListenOn = false;

    public CourseListAdapter(Activity context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * beens may be null; getSectionCount then reports zero sections. has_pay and fromDetail are
     * stored before notifyDataSetChanged, so row views created after the refresh are built with
     * them.
     */
    public void setData(List<CourseBean> beens,int has_pay,boolean fromDetail) {
        this.beens = beens;
        this.has_pay = has_pay;
        this.fromCourseDetail = fromDetail;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return beens == null ? 0 : beens.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // A null chapter list or an out-of-range section is caught and counted as zero rows.
        int count = 0;
        try {
            count = beens.get(section).getChapter().size();
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected CourseListAdapter.CourseHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.header_view_title_course_list, parent, false);
        return new CourseHeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CourseListAdapter.CourseDescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // has_pay and fromCourseDetail are read only here, when the row view is built, and are not
        // passed again at bind time.
        CourseListItem view = new CourseListItem(mContext, has_pay, fromCourseDetail);
        return new CourseDescHolder(view);
    }


    @Override
    protected void onBindSectionHeaderViewHolder(CourseListAdapter.CourseHeaderHolder holder, int section) {
        // A null or empty title hides both the title and its divider. Otherwise both are shown,
        // and the divider height depends on the section.
        String title = beens.get(section).getTitle();
        if (title != null && !title.equals("")) {
            holder.tv_course_title.setVisibility(View.VISIBLE);
            holder.divider_view.setVisibility(View.VISIBLE);
            holder.tv_course_title.setText(title);
            // Divider height is 5dp for section 1, 0dp for section 0 and 1dp for any later
            // section; for example, section 3 gets dip2px(mContext, 1).
            if (section == 1) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 5));
                holder.divider_view.setLayoutParams(lp);
            } else if (section == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 0));
                holder.divider_view.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 1));
                holder.divider_view.setLayoutParams(lp);
            }
        } else {
            holder.divider_view.setVisibility(View.GONE);
            holder.tv_course_title.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CourseListAdapter.CourseDescHolder holder, final int section, final int position) {
        // Any failure while binding, such as a null chapter list or an entry that is not a
        // ChapterBean, is printed and the row is not updated.
        try {
            CourseBean courseBean = beens.get(section);
            // An empty album id is passed when the course has no album info.
            String album_id = "";
            if (courseBean.getAlbum_info() != null) {
                album_id = courseBean.getAlbum_info().getId();
            }
            holder.contentView.setData((ChapterBean) beens.get(section).getChapter().get(position), album_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Set by setData and read only when a row view is created.
     */
    int has_pay ;
    boolean fromCourseDetail;

    public boolean isFromCourseDetail() {
        return fromCourseDetail;
    }

    /**
     * Changes only the flag used for rows created afterwards; it does not call
     * notifyDataSetChanged.
     */
    public void setFromCourseDetail(boolean fromCourseDetail) {
        this.fromCourseDetail = fromCourseDetail;
    }

    /**
     * Looks up the title text and divider views from the inflated header layout once, in the
     * constructor.
     */
    public class CourseHeaderHolder extends RecyclerView.ViewHolder {
        public TextView tv_course_title;
        public View divider_view;
        public CourseHeaderHolder(View itemView) {
            super(itemView);
            initView();
        }

        private void initView() {
            tv_course_title = (TextView) itemView.findViewById(R.id.tv_course_title);
            divider_view = itemView.findViewById(R.id.divider_view);
        }
    }

    /**
     * Holds the CourseListItem built in onCreateItemViewHolder, which is also this holder's item
     * view.
     */
    public class CourseDescHolder extends RecyclerView.ViewHolder {

        public CourseListItem contentView;

        public CourseDescHolder(CourseListItem itemView) {
            super(itemView);
            contentView = itemView;
        }

    }

}
