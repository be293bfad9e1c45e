/*
 * Shows the user's share details and handles the share button. onCreate wires two ShareManager
 * callbacks and starts getMemberShare. Its result fills the invite text, coupon amount, share code
 * and QR image. Tapping share calls getFreeUse, and that result supplies the URL and text that
 * ShareUtil sends to WeChat Moments. Both callbacks do nothing when the result part is null.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.ShareManager;
import com.bratetra.basecomponet.umeng.ShareUtil;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MemberGetfreeBean;
import com.jalvino.thailandtong.model.bean.response.MemberShareBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的分享：我的分享码、分享得到的优惠和二维码；分享到朋友圈可领取分享奖励
 */
public class MineShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held so the anonymous callbacks can hand the activity to ShareUtil.
     */
    private Activity activity;
    private TextView tv_invite_content;
    private TextView tv_coupon_money;
    private TextView tv_share_code;
    private ImageView iv_img;
    private ShareManager shareManager;
    /**
     * Images are cached on disk but not in memory. A failed load and an empty URL both show the
     * same fallback image.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_mine_share);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.start_mine_share);
        tv_invite_content = (TextView) findViewById(R.id.tv_invite_content);
        tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
        tv_share_code = (TextView) findViewById(R.id.tv_share_code);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        findViewById(R.id.tv_share).setOnClickListener(this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .showImageForEmptyUri(R.mipmap.square_loading_failed)
                .build();

        shareManager = new ShareManager(activity);
        shareManager.setMemberShareInterface(new ShareManager.MemberShareInterface() {
            @Override
            public void onGetSuccess(MemberShareBean memberShareBean) {
                // A response without a result leaves the views as laid out.
                if (memberShareBean.getResult() == null) {
                    return;
                }
                tv_invite_content.setText(memberShareBean.getResult().getInfo());
                tv_coupon_money.setText(memberShareBean.getResult().getCoupon_money());
                tv_share_code.setText(memberShareBean.getResult().getShare_code());
                // The QR image comes from qcode_url and is loaded asynchronously into iv_img.
                ImageLoader.getInstance().displayImage(memberShareBean.getResult().getQcode_url(), iv_img, options);
            }
        });
        shareManager.setFreeUseInterface(new ShareManager.FreeUseInterface() {
            @Override
            public void onGetSuccess(MemberGetfreeBean memberGetfreeBean) {
                if (memberGetfreeBean.getResult() == null) {
                    return;
                }
                // The title comes from resources, and the URL and text from the getfree result.
                // The last argument is an empty string.
                ShareUtil.shareGiveBonuses(activity, ShareUtil.WEIXIN_CIRCLE, getString(R.string.tools_share_title),
                        memberGetfreeBean.getResult().getShare_free_use_url(),
                        memberGetfreeBean.getResult().getShare_free_use_info(), "");
            }
        });
        // Requested once per creation; the data is not reloaded on resume.
        shareManager.getMemberShare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_share:
                // The share does not start here; it waits for the getFreeUse response handled
                // above. Each tap sends another request.
                shareManager.getFreeUse();
                break;
        }
    }
}
