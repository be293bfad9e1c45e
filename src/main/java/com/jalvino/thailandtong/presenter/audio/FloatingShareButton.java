/*
 * Makes a parent RelativeLayout a draggable floating button. It restores its last left/top from
 * the "float_share_config" preferences, and re-applies that spot on every layout pass while no
 * drag is under way. A touch moves it with the finger and saves the new spot on release. A press
 * of 250 ms or less opens a RedPacketDialog, whose no-show callback hides the button and sets the
 * static initGone flag so later instances start hidden. Every release also calls showHalf, which
 * swaps the state icon once after a slide-out animation.
 */
package com.jalvino.thailandtong.presenter.audio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.view.widget.customdialog.RedPacketDialog;
import com.jalvino.thailandtong.view.widget.layout.FloatShareButtonRelativeLayout;

public class FloatingShareButton {

    private Activity activity;

    /**
     * The view passed in as parentView; the cast means it must be a RelativeLayout or the
     * constructor throws ClassCastException.
     */
    RelativeLayout mFab = null;
    SharedPreferences sp = null;
    /**
     * Button width and height in pixels, both set from 55dp in initView and used to turn
     * lastx/lasty into a full layout rectangle.
     */
    int with = 0;
    int hight = 0;

    /**
     * Saved left/top in pixels, shared by the layout listener (which pins the view there) and the
     * touch listener (which updates and stores them on ACTION_UP).
     */
    int lastx = 0;
    int lasty = 0;
    /**
     * True only between ACTION_DOWN and ACTION_UP, so the layout listener does not snap the view
     * back while the finger is moving it.
     */
    private boolean isDrag = false;


    boolean isMoved = false;
    /**
     * Static, so once set by the dialog's no-show callback it hides every FloatingShareButton
     * created later in the same process.
     */
    public static boolean initGone = false;
    /**
     * Guards showHalf so the icon swap and animation run at most once per instance.
     */
    boolean isHalfShow = false;
    FloatShareButtonRelativeLayout player_audio_btn;


    public FloatingShareButton(Activity activity, View parentView) {
        this.activity = activity;
        mFab = (RelativeLayout) parentView;
        try {
            // If the lookup throws, player_audio_btn stays null and showHalf then skips the icon
            // swap.
            player_audio_btn = (FloatShareButtonRelativeLayout) mFab.findViewById(R.id.player_audio_btn);
        } catch (Exception e) {
        }
        int initBottomDis = DisplayUtil.dip2px(activity, 11f) * 3;
        initView(initBottomDis);
    }

    public void show() {
        mFab.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mFab.setVisibility(View.GONE);
    }

    private void initView(int initBottomDis) {
        if (initGone) {
            mFab.setVisibility(View.GONE);
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;


        sp = activity.getSharedPreferences("float_share_config", Context.MODE_PRIVATE);
        hight = DisplayUtil.dip2px(activity, 55f);
        with = DisplayUtil.dip2px(activity, 55f);

        // Defaults put the button flush with the right edge and three button heights above the
        // bottom, e.g. a 1080x1920 screen with 165 px buttons gives lastx 915 and lasty 1425.
        lastx = sp.getInt("lastx", screenWidth - with);
        lasty = sp.getInt("lasty", screenHeight - hight * 3);
        // Positions the view right away; the listener below repeats this because later layout
        // passes would otherwise move it back to where its parent places it.
        mFab.layout(lastx, lasty, lastx + with, lasty + hight);


        mFab.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                // keep the saved position unless the user is dragging
                if (!isDrag) {
                    mFab.layout(lastx, lasty, lastx + with, lasty + hight);
                }
            }
        });

        mFab.setOnTouchListener(new View.OnTouchListener() {
            int startX;
            int startY;
            // Time of ACTION_DOWN, used on release to tell a tap from a longer press.
            long starTime = 0;

            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_MOVE shifts the view with the finger, so the position on release is where
                // the drag ended.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        isDrag = true;
                        starTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view itself moves, so
                        // coordinates relative to the view would shift under the finger.
                        int dx = (int) event.getRawX() - startX;
                        int dy = (int) event.getRawY() - startY;
                        v.layout(v.getLeft() + dx, v.getTop() + dy, v.getRight() + dx, v.getBottom() + dy);
                        // Resetting the start point makes each ACTION_MOVE apply only the step
                        // since the previous event, not the total since ACTION_DOWN.
                        startX = (int) event.getRawX();
                        startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Cleared before lastx/lasty are read so the next layout pass pins the
                        // view to the spot where the drag ended.
                        isDrag = false;
                        lastx = v.getLeft();
                        lasty = v.getTop();
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putInt("lastx", lastx);
                        editor.putInt("lasty", lasty);
                        // commit writes synchronously, so the new position is stored before the
                        // dialog or animation below runs.
                        editor.commit();
                        // a short press counts as a click
                        if (System.currentTimeMillis() - starTime <= 250) {
                            RedPacketDialog redPacketDialog = new RedPacketDialog(activity);

                            redPacketDialog.setListener(new RedPacketDialog.Listener() {
                                @Override
                                public void onNoshow() {
                                    mFab.setVisibility(View.GONE);
                                    initGone = true;
                                }
                            });
                            redPacketDialog.show();
                        }
                        // Runs on every release, click or drag, but after the first call it only
                        // sets isHalfShow again.
                        showHalf();
                        break;
                    default:
                        break;
                }
                // Returning true consumes every touch event, so the view gets no ordinary click
                // handling; clicks are detected only by the timing above.
                return true;
            }
        });

    }


    /**
     * Hides the state icon and gives it a slide-out-to-the-right animation; when that ends the
     * icon is shown again with a new image at 16x29dp.
     */
    public void showHalf() {
        if (!isHalfShow) {
            if (player_audio_btn != null) {
                final ImageView imageView = player_audio_btn.getStateIcon();
                imageView.setVisibility(View.GONE);
                Animation mAnim = AnimationUtils.makeOutAnimation(activity, true);
                mAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.mipmap.i_want_free2);
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        para.width = com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, 16f);
                        para.height = com.bratetra.basecomponet.common.utils.view.DisplayUtil.dip2px(activity, 29f);
                        imageView.setLayoutParams(para);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                imageView.setAnimation(mAnim);
            }
        }
        // Set even when player_audio_btn is null, so a later call will not retry the swap.
        isHalfShow = true;
    }


}
