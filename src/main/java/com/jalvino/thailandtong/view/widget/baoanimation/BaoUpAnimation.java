/*
 * Plays the reverse of the collapse. startAnimation slides `ll_date_small` toward a point 45 dp
 * left of and above the centre of `imageView2`. When the slide ends, `ll_date_small` is hidden and
 * `ll_date` is shown and grown from a quarter size back to full. Alongside that, `image` gets a
 * matching grow. When the grow set ends, `image` is hidden and `InterfaceFunc` receives
 * `downloadType`. The grow set is built in the constructor so that it exists before the slide can
 * finish.
 */
package com.jalvino.thailandtong.view.widget.baoanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetra.basecomponet.common.utils.view.DisplayUtil;

public class BaoUpAnimation {

    public static String NOT_DOWNLOAD = "not_download";
    public static String DOWNLOAD_NOW = "download_now";
    /**
     * Opaque to this class. It is only stored and forwarded to afterAnimation.
     */
    private String downloadType;
    ImageView image;
    ImageView image2;
    View imageView2;
    LinearLayout ll_date;
    LinearLayout ll_date_small;
    private InterfaceFunc interfaceFunc;
    private AnimationSet animationSet;
    Activity activity;

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }


    public BaoUpAnimation(Activity activity, ImageView image, ImageView image2, View imageView2, LinearLayout ll_date, LinearLayout ll_date_small) {

        this.activity = activity;
        this.image = image;
        this.image2 = image2;
        this.imageView2 = imageView2;

        this.ll_date = ll_date;

        this.ll_date_small = ll_date_small;
        // Must run here: the slide's end listener starts `animationSet` and would find it null
        // otherwise.
        initscaleBack();
    }


    /**
     * Starts from wherever `ll_date_small` currently sits, so any earlier position it was left in
     * becomes the starting point.
     */
    public void startAnimation() {
        funa();
    }


    private void funa(){
        PointF endF = getViewPointF(this.imageView2);
        // Unlike the collapse, both axes are offset by 45 dp. For example, a centre of (300, 500)
        // with 45 dp at 100 px gives a target of (200, 400).
        ObjectAnimator animX=ObjectAnimator.ofFloat(ll_date_small, "x", new float[]{endF.x- DisplayUtil.dip2px(activity,45)});
        ObjectAnimator animY=ObjectAnimator.ofFloat(ll_date_small, "y", new float[]{endF.y-DisplayUtil.dip2px(activity,45)});
        animY.setInterpolator(new DecelerateInterpolator(4.0f));
        AnimatorSet animSet= new AnimatorSet();
        // Applies to both children, so the slide lasts 800 ms on each axis.
        animSet.setDuration(800);
        animSet.playTogether(animX,animY);
        animSet.start();

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                BaoUpAnimation.this.ll_date_small.setVisibility(View.GONE);
                // `ll_date` must be VISIBLE before the grow starts, or the animation would play on
                // a hidden view.
                BaoUpAnimation.this.ll_date.setVisibility(View.VISIBLE);
                BaoUpAnimation.this.ll_date.startAnimation(BaoUpAnimation.this.animationSet);
            }
        });


    }


    private void initscaleBack(){
        animationSet = new AnimationSet(true);
        // Grows from 25% to full size around the centre. fillAfter holds the final full-size frame
        // on `ll_date`.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.25f, 1.0f, 0.25f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A fresh matching grow for `image` keeps the two views in step. fillAfter is
                // false, so `image` ends unscaled.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(0.25f, 1.0f, 0.25f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation2.setDuration(500);
                scaleAnimation2.setFillAfter(false);
                BaoUpAnimation.this.image.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // `image` is hidden once the grow finishes, then the callback runs.
                // `interfaceFunc` must already be set.
                BaoUpAnimation.this.image.setVisibility(View.GONE);
                BaoUpAnimation.this.interfaceFunc.afterAnimation(BaoUpAnimation.this.downloadType);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private PointF getViewPointF(View v) {
        PointF p = new PointF();
        p.x = v.getX() + v.getWidth() / 2;
        p.y = v.getY() + v.getHeight() / 2;
        return p;
    }

    public void setInterfaceFunc(InterfaceFunc interfaceFunc) {
        this.interfaceFunc = interfaceFunc;
    }

    public interface InterfaceFunc {
        void afterAnimation(String downloadType);
    }
}
