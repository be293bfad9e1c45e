/*
 * Shows the user's feedback replies by hosting one ReplyListFragment in the fragment_group
 * container, under a title bar with a back button. initView sets the title and back action and
 * then calls addFragment to attach the fragment.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.ReplyListFragment;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

public class FeedbackReplyActivity extends BaseActivity {

    private Activity activity;
    private TextView mTitle;
    private ImageView mBackIv;

    private FragmentManager fm;
    private ReplyListFragment fragment;
    /**
     * Tag used to find an already attached fragment, for example one the fragment manager restored
     * after recreation.
     */
    public static final String FRAG_TAG = ReplyListFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_message);
        need_keyboardevent = false;
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setText(getResources().getString(R.string.my_feedback));

        fm = getSupportFragmentManager();
        addFragment();
    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        // A fragment restored under the tag is reused; otherwise a new one is created and added.
        fragment = (ReplyListFragment) fm.findFragmentByTag(FRAG_TAG);
        if (fragment == null) {
            fragment = new ReplyListFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // Adds only when the fragment is not attached yet, so a restored one is not added twice;
        // otherwise this commit is empty.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_group, fragment, FRAG_TAG);
        }
        transaction.commit();

        // A second transaction shows the fragment, so it is visible even if a restored instance
        // was hidden.
        fm.beginTransaction().show(fragment).commit();
    }

}
