/*
 * Shows the courses of one category. open() puts the category id into the "id" extra, and onCreate
 * passes that value on unchanged as the "id" argument of a CoursePriceListFragment in fl_content,
 * which does the listing itself; the activity only sets the title and lets the exit icon close it.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.CoursePriceListFragment;

/**
 * The courses of one category ("id", the cate_id) in CoursePriceListFragment.
 */
public class CourseListActivity extends BaseActivity {

    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.course_list_title);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the earlier fragment with its arguments, so adding another one would stack a
        // second list in fl_content.
        if (savedInstanceState == null) {
            CoursePriceListFragment fragment = new CoursePriceListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", getIntent().getStringExtra("id"));
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
