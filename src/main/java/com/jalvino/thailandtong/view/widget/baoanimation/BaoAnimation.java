/*
 * Runs a two-stage collapse animation. Calling startAnimation shrinks `image` and `ll_date`
 * together to a quarter size. When that ends, both are hidden and `ll_date_small` is shown and
 * slid toward the centre of `imageView2`. When the slide ends, `ll_date_small` is hidden and the
 * registered `InterfaceFunc` receives the current `downloadType`. The callback must be set before
 * the slide finishes, because it is called without a null check.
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

public class BaoAnimation {
    private Activity activity;
    private String downloadType;
    /**
     * The class never compares against these values. `downloadType` is passed through unchanged to
     * afterAnimation.
     */
    public static String NOT_DOWNLOAD = "not_download";
    public static String DOWNLOAD_NOW = "download_now";


    private  AnimationSet animationSet;


    ImageView image;
    ImageView image2;
    View imageView2;
    LinearLayout ll_date;
    LinearLayout ll_date_small;

    private InterfaceFunc interfaceFunc;

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public BaoAnimation(Activity activity, ImageView image, ImageView image2, View imageView2, LinearLayout ll_date, LinearLayout ll_date_small) {
        this.activity = activity;

        this.image = image;
        this.image2 = image2;
        this.imageView2 = imageView2;

        this.ll_date = ll_date;
        this.ll_date_small = ll_date_small;

        // Scales from full size to 25% around the view's own centre over 500 ms. fillAfter keeps
        // `image` shrunk until it is hidden in onAnimationEnd.
        animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.25f, 1.0f, 0.25f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation2.setFillAfter(true);
        scaleAnimation2.setDuration(500);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A separate animation for `ll_date`, matching the set's values, so both views
                // shrink side by side. fillAfter is false, but `ll_date` is set GONE when the set
                // ends, so its snap back to full size is not seen.
                ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 0.25f, 1.0f, 0.25f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation2.setDuration(500);
                scaleAnimation2.setFillAfter(false);
                BaoAnimation.this.ll_date.startAnimation(scaleAnimation2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hands over from the large views to the small one before the slide begins.
                BaoAnimation.this.image.setVisibility(View.GONE);
                BaoAnimation.this.ll_date.setVisibility(View.GONE);
                BaoAnimation.this.ll_date_small.setVisibility(View.VISIBLE);
                funa();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Sole entry point. Everything else runs from the animation listeners.
     */
    public void startAnimation(){
        image.startAnimation(animationSet);
    }

   private void funa(){
       PointF endF = getViewPointF(this.imageView2);
       // The target is the centre of `imageView2` shifted left by 45 dp. X uses the animator's
       // default interpolator, while Y decelerates sharply, so the path curves instead of running
       // straight.
       ObjectAnimator animX=ObjectAnimator.ofFloat(ll_date_small, "x", new float[]{endF.x- DisplayUtil.dip2px(activity,45)});
       ObjectAnimator animY=ObjectAnimator.ofFloat(ll_date_small, "y", new float[]{endF.y});
       animY.setInterpolator(new DecelerateInterpolator(4.0f));
       AnimatorSet animSet= new AnimatorSet();
       // The set's duration overrides both children, so X and Y each take 800 ms.
       animSet.setDuration(800);
       animSet.playTogether(animX,animY);
       animSet.start();

       // The listener is added just after start() and still receives the end event, which arrives
       // on a later frame.
       animSet.addListener(new AnimatorListenerAdapter() {
           @Override
           public void onAnimationEnd(Animator animation) {
               BaoAnimation.this.ll_date_small.setVisibility(View.GONE);
               BaoAnimation.this.interfaceFunc.afterAnimation(BaoAnimation.this.downloadType);
           }
       });

   }

    /**
     * getX/getY include translation and are relative to the view's parent. For example, x 200 and
     * width 101 give centre 250, because integer division truncates 101/2 to 50. The result only
     * lines up with `ll_date_small`'s "x"/"y" if both views share a parent coordinate space.
     */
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
