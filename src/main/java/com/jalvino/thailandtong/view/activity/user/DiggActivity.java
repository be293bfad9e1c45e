/*
 * Shows the user's liked items as audio-list pages in a ViewPager, with a popup in the title bar
 * that switches between two modes. onCreate reads the "fromPush" extra before initView, so
 * initPageFragment can start in mode 1 when it equals "1". The mode lives in current_index. Mode 0
 * shows two pages with tabs, and mode 1 shows only the second page with the tabs hidden. Picking a
 * different popup entry updates current_index, refills the shared fragments list in place, and has
 * the adapter refresh.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.adapter.PagerAdapter.CommentPagerAdapter;
import com.jalvino.thailandtong.view.fragment.AudioListFragment;
import com.jalvino.thailandtong.view.widget.view.PopupWindows;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的点赞
 */
public class DiggActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Raw "fromPush" extra. Only the exact string "1" changes the start mode; null or any other
     * value keeps mode 0.
     */
    String fromPush ;
    private ImageView mBackIv;
    private TextView mTitle;
    private ViewPager vp;
    private TabLayout tabLayout;
    private Activity activity;
    View pop_trigger_view;
    PopupWindows popupWindows;
    CommentPagerAdapter pagerAdapter;

    /**
     * Popup entry titles from the popup_digg array resource, indexed by current_index and by popup
     * position, so index 1 must exist for the push case.
     */
    String[] list;

    int current_index=0;//当前选中第几项
    /**
     * Shared with the pager adapter: resetFragements refills this same list instance, which is why
     * notifyDataSetChanged alone can swap the pages.
     */
    ArrayList<Fragment> fragments ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Must exist before initView, because initPageFragment hands this list to the adapter
        // through resetFragements.
        fragments=new ArrayList<>();
        setContentView(R.layout.activity_digg);
        // Read before initView, since initPageFragment decides the starting mode from it.
        fromPush=getIntent().getStringExtra("fromPush");
        initView();
        loadData();
    }

    private void initView() {
        list=new String[2];
        list= getResources().getStringArray(R.array.popup_digg);

        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setPadding(0,0,0,0);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.txt_mydigg);

        // setCompoundDrawables draws nothing unless bounds are set, so the arrow is sized to its
        // minimum width and height first.
        Drawable drawable=getResources().getDrawable(R.mipmap.icon_xiala_lv);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTitle.setCompoundDrawables(null,null,drawable,null);

        vp = (ViewPager)findViewById(R.id.vp);

        tabLayout = (TabLayout) findViewById(R.id.table_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        initPageFragment();

        pop_trigger_view = (View)findViewById(R.id.pop_trigger_view);
        pop_trigger_view.setOnClickListener(this);
    }

    /**
     * The mode check runs before resetFragements, which reads current_index to decide how many
     * pages to build. For example, fromPush "1" sets index 1, so the adapter gets one fragment and
     * the tab bar is hidden.
     */
    private void initPageFragment(){
        List<String> titles=new ArrayList<>();
        titles.add(getResources().getString(R.string.tab_fm));
        titles.add(getResources().getString(R.string.tab_comment));
        if(fromPush!=null&&fromPush.equals("1")){
            current_index=1;
            mTitle.setText(list[1]);
            tabLayout.setVisibility(View.GONE);
        }
        pagerAdapter=new CommentPagerAdapter(getSupportFragmentManager(), this,resetFragements(),titles);
        vp.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter, so the adapter has to be set on the
        // pager first.
        tabLayout.setupWithViewPager(vp);
    }
    /**
     * Builds two AudioListFragment instances with obj_type_id 1 and 5, both carrying
     * current_index. With index 0 the list holds both, type 1 then type 5; otherwise it holds only
     * the type 5 one. Returns the shared list.
     */
    private List<Fragment> resetFragements() {
        Bundle bundle=new Bundle();
        bundle.putInt("obj_type_id",1);
        bundle.putInt("current_index",current_index);
        Bundle bundle2=new Bundle();
        bundle2.putInt("obj_type_id",5);
        bundle2.putInt("current_index",current_index);

        AudioListFragment audioListFragment=new AudioListFragment();
        audioListFragment.setArguments(bundle);
        AudioListFragment audioListFragment_comment=new AudioListFragment();
        audioListFragment_comment.setArguments(bundle2);
        // Clearing keeps the list object the adapter already holds instead of replacing it.
        fragments.clear();
        if(current_index==0){
            fragments.add(audioListFragment);
        }
        fragments.add(audioListFragment_comment);

        return fragments;
    }

    private void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.pop_trigger_view:
                popup(view);
                break;
            default:
                break;
        }
    }

    /**
     * The title array is wrapped as a list and passed to the popup together with current_index and
     * the click handler.
     */
    private void popup(View view) {
        List<String> list1 = Arrays.asList(list);

        popupWindows = new PopupWindows(this, view, view, list1, new OnGroupItemClick(), current_index);
        popupWindows.show();
    }

    /*
* 弹出窗口的列表中的选择响应方法
*/
    public class OnGroupItemClick implements AdapterView.OnItemClickListener {

        /**
         * The popup is dismissed before the switch, so it also closes when the already active
         * entry is chosen.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            if (popupWindows != null) {
                popupWindows.dismiss();
            }
            onPopUpClick(position);

        }
    }
    /**
     * No-op when the chosen position equals the current mode, so the existing fragments stay.
     * Otherwise position 0 shows the tabs and any other position hides them.
     */
    private void onPopUpClick(int position) {
        if(current_index!=position){
            current_index=position;
            if(current_index==0){
                tabLayout.setVisibility(View.VISIBLE);
            }else{
                tabLayout.setVisibility(View.GONE);
            }

            mTitle.setText(list[position]);
            // Pager views are cleared before the list is rebuilt and the adapter notified. Going
            // from 0 to 1 shrinks the list from two fragments to one.
            vp.removeAllViews();
            resetFragements();
            pagerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Launch helper; pass "1" as fromPush to open in the second mode.
     */
    public static  void open(Activity activity, String fromPush){
        Intent intent=new Intent(activity,DiggActivity.class);
        intent.putExtra("fromPush",fromPush);
        activity.startActivity(intent);
    }
}
