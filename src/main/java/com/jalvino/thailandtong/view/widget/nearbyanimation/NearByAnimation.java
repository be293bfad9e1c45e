/*
 * Runs a three-stage "fly to target" effect: the first image shrinks to a quarter of its size
 * around its centre, then is hidden while the second image slides toward the centre of a target
 * view, then that second image fades out. Animation listeners chain the stages, so callers only
 * call startAnimation. The stored downloadType is handed to the InterfaceFunc callback when the
 * slide ends.
 */
package com.jalvino.thailandtong.view.widget.nearbyanimation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class NearByAnimation {

    /**
     * Possible values for downloadType; this class passes the value through and never compares it
     * against these.
     */
    public static String NOT_DOWNLOAD = "not_download";
    public static String DOWNLOAD_NOW = "download_now";

    ImageView image,image2;
    View imageView2;//等到动画结束的位置
    private AnimationSet animationSet;

    private String downloadType;

    public String getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public interface InterfaceFunc {
        public void afterAnimation(String downloadType);

    }

    private InterfaceFunc interfaceFunc;


    public void setInterfaceFunc(InterfaceFunc interfaceFunc) {
        this.interfaceFunc = interfaceFunc;
    }

    /**
     * Builds the shrink stage once, so repeated startAnimation calls reuse the same set and its
     * end listener.
     */
    public NearByAnimation(ImageView img, ImageView iv_city_list_bottombar_select_tip, View imageView2){
        this.image =img;
        this.image2=iv_city_list_bottombar_select_tip;
        this.imageView2=imageView2;
        animationSet=new AnimationSet(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, .25f, 1f, .25f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(500);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                image.setVisibility(View.GONE);
                funa();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }
    public void startAnimation(){
        image.startAnimation(animationSet);
    }

    private void funa() {
        PointF viewPointF =getViewPointF(imageView2);

        // The target centre is offset by -70 px and -10 px; a target centred at (120, 300) sends
        // image2's top-left corner to (50, 290).
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(image2, "x", viewPointF.x-70);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(image2, "y", viewPointF.y-10);
        anim2.setInterpolator(new DecelerateInterpolator(4));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(800);
        set.playTogether(anim1, anim2);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setFillAfter(true);
                image2.startAnimation(alphaAnimation);
                // Fires as soon as the fade begins, not after its 1000 ms; interfaceFunc is used
                // without a null check, so setInterfaceFunc must be called before the chain
                // reaches this point.
                interfaceFunc.afterAnimation(downloadType);
            }
        });

    }

    private PointF getViewPointF( View v){
        PointF pointF=new PointF();

        // Width/2 is integer division, so a 41 px wide view at x=100 gives a centre x of 120, not
        // 120.5.
        pointF.x=v.getX()+v.getWidth()/2;
        pointF.y=v.getY()+v.getHeight()/2;
        return pointF;
    }



}
