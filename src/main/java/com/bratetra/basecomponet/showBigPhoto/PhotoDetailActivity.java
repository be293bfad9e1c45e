/*
 * Builds its whole layout in code: a black FrameLayout holding a ViewPager, with the name caption
 * and the index caption both anchored at the bottom. The photos and the starting index come in
 * through the intent that open builds. A page change calls showCaption, which reads the same
 * photos list the adapter draws from, so both captions always match the visible page.
 */
package com.bratetra.basecomponet.showBigPhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures full screen, one page each, starting at "position" of the "photos" list. The
 * page count and the picture's name are shown below; a tap closes the viewer.
 */
public class PhotoDetailActivity extends Activity {

    public static final String EXTRA_PHOTOS = "photos";
    public static final String EXTRA_POSITION = "position";

    /**
     * Starts empty, so a missing extra gives zero pages instead of a null list.
     */
    private List<PicBean> photos = new ArrayList<>();
    private TextView indexText;
    private TextView nameText;

    /**
     * The list itself is cast to Serializable and must be one, such as an ArrayList; its PicBean
     * elements are Serializable too.
     */
    public static void open(Activity activity, List<PicBean> photos, int position) {
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtra(EXTRA_PHOTOS, (Serializable) photos);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which runs further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        List<PicBean> list = (List<PicBean>) getIntent().getSerializableExtra(EXTRA_PHOTOS);
        if (list != null) {
            photos = list;
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An index outside the list falls back to the first picture; with an empty list, every
        // index falls back to 0.
        if (position < 0 || position >= photos.size()) {
            position = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(this);
        // A view needs an id for its state to be saved when the activity is recreated.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Converts 16 dp to pixels; at density 2.0 this gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        nameText = new TextView(this);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        nameText.setGravity(Gravity.CENTER);
        // Both captions sit at the bottom, so the name's bottom padding of three paddings (48 dp)
        // lifts it above the index line, whose bottom padding is one padding (16 dp).
        nameText.setPadding(padding, 0, padding, padding * 3);
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Added after the pager so the captions draw on top of the pictures.
        root.addView(nameText, nameParams);

        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        indexText.setGravity(Gravity.CENTER);
        indexText.setPadding(padding, 0, padding, padding);
        root.addView(indexText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setContentView(root);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCaption(position);
            }
        });
        // Moves to the start page without animation.
        viewPager.setCurrentItem(position, false);
        // The listener reports only page changes, so starting on the page that is already current
        // (position 0) never triggers it; the caption for the first page shown is set directly
        // here.
        showCaption(position);
    }

    private void showCaption(int position) {
        // Guards the get below, which would throw on an empty list.
        if (photos.isEmpty()) {
            indexText.setText("");
            nameText.setText("");
            return;
        }
        // Shown as one-based, so position 2 of 5 reads "3/5".
        indexText.setText((position + 1) + "/" + photos.size());
        String name = photos.get(position).getName();
        nameText.setText(name == null ? "" : name);
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView, loaded from the picture's URL and fitted whole inside
            // the screen.
            ImageView imageView = new ImageView(PhotoDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.getInstance().displayImage(photos.get(position).getPic_url(), imageView,
                    DisplayImageOption.getRectangleImageOptions());
            // Tapping any picture closes the viewer.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The view is returned as the page key, which is why isViewFromObject compares by
            // identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so pages the pager no longer needs
            // leave the hierarchy.
            container.removeView((View) object);
        }
    }
}
