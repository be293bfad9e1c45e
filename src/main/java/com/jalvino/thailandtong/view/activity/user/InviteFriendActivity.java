/*
 * Shows the member's invite offer: text, coupon amount, share code and an image loaded by URL.
 * onCreate finds the views and builds the image options. It then registers a callback on
 * ShareManager before calling getMemberShare, and that callback fills the views from the bean's
 * result. The back button finishes the activity, and the right-side title text is hidden.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.model.bean.response.MemberShareBean;
import com.bratetra.basecomponet.umeng.ShareManager;

/**
 * 邀请好友获取优惠
 */
public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {



    private TextView mTitle;
    private TextView mSaveTv ;
    private ImageView mBackIv;

    private Activity activity;
    private TextView tv_invite_content;
    private TextView tv_coupon_money;
    private TextView tv_share_code;
    private ImageView iv_img;
    private ShareManager shareManager;
    private DisplayImageOptions options;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_invite_friend);
        // The views must be found before the callback is registered, because the callback writes
        // to them.
        initView();
        // These options skip the memory cache but keep images on disk. They show the
        // loading-failed image both for a failed load and for an empty URL.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .showImageForEmptyUri(R.mipmap.square_loading_failed)
                .build();

        shareManager = new ShareManager(activity);
        // The callback is set before getMemberShare is called, so it is in place whenever a result
        // is delivered.
        shareManager.setMemberShareInterface(new ShareManager.MemberShareInterface() {
            @Override
            public void onGetSuccess(MemberShareBean memberShareBean) {
                // Only onGetSuccess is implemented, so the views change only when a result
                // arrives.
                tv_invite_content.setText(memberShareBean.getResult().getInfo());
                tv_coupon_money.setText(memberShareBean.getResult().getCoupon_money());
                tv_share_code.setText(memberShareBean.getResult().getShare_code());
                ImageLoader.getInstance().displayImage(memberShareBean.getResult().getQcode_url(),iv_img,options);
            }
        });
        shareManager.getMemberShare();
    }

    private void initView() {

        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.mine_share_getdiscount);

        mSaveTv = (TextView) findViewById(R.id.tv_right);
        // Hides the title bar's right-hand text on this screen.
        mSaveTv.setVisibility(View.GONE);

        tv_invite_content = (TextView) findViewById(R.id.tv_invite_content);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        tv_share_code= (TextView) findViewById(R.id.tv_share_code);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_exit:
                finish();
                break;
        }
    }
}
