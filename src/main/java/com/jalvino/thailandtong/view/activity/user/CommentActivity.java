/*
 * Shows the user's comments on two tabbed CommentListFragment pages, under a title that also works
 * as a drop-down selector. Tapping the title opens a PopupWindows list built from the
 * popup_comment string array. Picking a different entry stores its position in current_index,
 * changes the title and rebuilds both fragments so their arguments carry the new index. The same
 * rebuild runs when a started screen returns RESULT_OK. Opening through open with "1" as the push
 * flag starts on the second selector entry.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.adapter.PagerAdapter.CommentPagerAdapter;
import com.jalvino.thailandtong.view.fragment.CommentListFragment;
import com.jalvino.thailandtong.view.widget.view.PopupWindows;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentActivity extends BaseActivity implements View.OnClickListener{
    private Activity activity;

    private TextView mTitle;
    private ImageView mBackIv;

    String fromPush;

    private ViewPager vp;
    private TabLayout tabLayout;
    /**
     * Position of the selected popup entry, 0 by default; every rebuild passes it to both
     * fragments as "current_index".
     */
    int current_index = 0;

    CommentPagerAdapter pagerAdapter;

    /**
     * Selector labels, used both for the popup rows and, by position, as the screen title.
     */
    String[] list;

    /**
     * resetFragements returns this same list to the adapter, so clearing and refilling it in place
     * changes the pages without creating a new adapter.
     */
    List<CommentListFragment> fragments = new ArrayList<>();

    PopupWindows popupWindows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_comment);
        fromPush = getIntent().getStringExtra("fromPush");
        initView();
        loadData();
    }

    private void initView() {
        // The two-slot array is replaced straight away by the resource array; list[1] is read
        // later, so the array needs at least two entries.
        list = new String[2];
        list = getResources().getStringArray(R.array.popup_comment);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.txt_my_comment);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_xiala_lv);
        // setCompoundDrawables draws with the bounds already set, so the arrow gets its natural
        // size here before it is placed right of the title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitle.setCompoundDrawables(null, null, drawable, null);
        vp = (ViewPager) findViewById(R.id.vp);
        tabLayout = (TabLayout) findViewById(R.id.table_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Must run after mTitle and vp are looked up, because it may retitle the screen and it
        // installs the pager adapter.
        initPageFragment();

        mTitle.setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    private void initPageFragment(){
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.tab_fm));
        titles.add(getResources().getString(R.string.tab_indicator_stategy));
        // Checked before the fragments are built so that both receive current_index 1 when the
        // screen is opened from a push.
        if(fromPush != null && fromPush.equals("1")){
            current_index = 1;
            mTitle.setText(list[1]);
        }
        pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager(), this, (List)resetFragements(), titles);
        vp.setAdapter(pagerAdapter);
        // Links the tabs to the pager so that tapping a tab and swiping stay in step.
        tabLayout.setupWithViewPager(vp);
    }

    /**
     * Each call builds two new fragments: the first tab gets obj_type_id 1 and from 7, the second
     * gets obj_type_id 3 and from 8, and both get the current current_index. For example, after
     * choosing popup position 1, both receive current_index 1.
     */
    private List<CommentListFragment> resetFragements() {
        Bundle bundle = new Bundle();
        bundle.putInt("obj_type_id", 1);
        bundle.putInt("current_index", current_index);
        bundle.putInt("from", 7);
        Bundle bundle_strategy = new Bundle();
        bundle_strategy.putInt("obj_type_id", 3);
        bundle_strategy.putInt("current_index", current_index);
        bundle_strategy.putInt("from", 8);
        CommentListFragment commentListFragment = new CommentListFragment();
        commentListFragment.setArguments(bundle);
        CommentListFragment commentListFragment_strategy = new CommentListFragment();
        commentListFragment_strategy.setArguments(bundle_strategy);
        fragments.clear();
        fragments.add(commentListFragment);
        fragments.add(commentListFragment_strategy);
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
            case R.id.tv_title:
                popup(view);
                break;
            case R.id.tv_right:
                startActivity(new Intent(activity, MyCommentActivity.class));
                break;
        }
    }

    private void popup(View view) {
        List<String> list1 = Arrays.asList(list);
        // A new popup is built on every title tap and kept in the field so the item listener can
        // dismiss it.
        popupWindows = new PopupWindows(this, view, view, list1, new OnGroupItemClick(), current_index);
        popupWindows.show();
    }

    public class OnGroupItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindows != null) {
                popupWindows.dismiss();
            }
            onPopUpClick(position);
        }
    }

    private void onPopUpClick(int position) {
        // Choosing the entry that is already active does nothing; going from 0 to 1 sets the title
        // to list[1] and rebuilds both pages.
        if (current_index != position) {
            current_index = position;
            mTitle.setText(list[position]);
            // Clears the pager's current page views before the adapter is told that its fragment
            // list has been refilled.
            vp.removeAllViews();
            resetFragements();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a rebuild; the request code is not checked.
        if (resultCode == RESULT_OK) {
            vp.removeAllViews();
            resetFragements();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passing "1" opens on the second selector entry; any other value, or null, opens on the
     * first.
     */
    public static void open(Activity mContext, String from_push) {
        Intent intent = new Intent(mContext, CommentActivity.class);
        intent.putExtra("fromPush", from_push);
        mContext.startActivity(intent);
    }
}
