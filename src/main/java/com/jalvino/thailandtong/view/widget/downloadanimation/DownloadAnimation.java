/*
 * Runs a two-stage download animation. First the view `image` shrinks to a quarter of its size
 * around its centre over 500 ms and is then hidden. Next, `image2` moves over 600 ms toward the
 * centre of `imageView2`, is hidden, and the registered callback receives the stored download
 * type. The constructor builds the first stage once, `startAnimation` starts it, and that stage's
 * end listener starts the second. `setInterfaceFunc` is expected to have been called before the
 * second stage ends, because its end handler calls the callback directly.
 */
package com.jalvino.thailandtong.view.widget.downloadanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class DownloadAnimation
{

    //定义圆点View和要运动的目标位置的变量
    ImageView image;
    ImageView image2;
    ImageView imageView2;

    /**
     * Built once in the constructor, so each call to `startAnimation` replays the same shrink
     * stage.
     */
    private AnimationSet animationSet;

    /**
     * Candidate values for `setDownloadType`; this class only stores whatever value it is given
     * and passes it back in `afterAnimation`.
     */
    public static String NOT_DOWNLOAD = "not_download";
    public static String DOWNLOAD_NOW = "download_now";

    private String downloadType;

    public DownloadAnimation(ImageView image,ImageView image2,ImageView imageView2){

        this.image = image;
        this.image2 = image2;
        this.imageView2 = imageView2;


        animationSet = new AnimationSet(true);

        // Scales both axes from 1.0 to 0.25 around a pivot at 0.5 of the view's own size, which is
        // its centre; `setFillAfter` keeps the shrunken size once the stage ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.25f, 1.0f, 0.25f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shrunken view is hidden before the second stage starts.
                DownloadAnimation.this.image.setVisibility(View.GONE);


                animateToTarget();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void startAnimation()
    {

        image.startAnimation(animationSet);

    }

    private void animateToTarget() {
        //利用属性动画让点运动到指定位置

        PointF pointF = getViewPointF(imageView2);

        // The target is `imageView2`'s centre shifted left by 70 and up by 10. For example, with
        // x=200 and width 100 the centre is 250, so `image2` ends at x=180.
        ObjectAnimator a1 = ObjectAnimator.ofFloat(image2, "x", new float[] {pointF.x - 70});
        ObjectAnimator a2 = ObjectAnimator.ofFloat(image2, "y", new float[] {pointF.y - 10});
        // An `AnticipateInterpolator` with tension 4 first pulls y briefly the opposite way, while
        // x moves directly, so the combined path curves.
        a2.setInterpolator(new AnticipateInterpolator(4.f));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(600);
        set.playTogether(a1, a2);
        set.start();

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                image2.setVisibility(View.GONE);
                interfaceFunc.afterAnimation(downloadType);
            }
        });
    }

    /**
     * Uses `getX`/`getY`, which include translation, plus half the size. The halving is integer
     * division, so a width of 101 adds 50.
     */
    private PointF getViewPointF(View v) {
        PointF pointF = new PointF();
        pointF.x = v.getX()+(v.getWidth()/2);
        pointF.y = v.getY()+(v.getHeight()/2);
        return pointF;
    }

    private InterfaceFunc interfaceFunc;

    public void setInterfaceFunc(InterfaceFunc interfaceFunc) {
        this.interfaceFunc = interfaceFunc;
    }

    public interface InterfaceFunc
    {
        void afterAnimation(String downloadType);
    }

}
