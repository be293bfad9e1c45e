/*
 * Shows a bottom-anchored, screen-wide dialog for sharing to WeChat chat, WeChat moments, Weibo or
 * QQ, and for collecting an item. The constructor stores fallback values for the title, link,
 * picture and description. An optional ShareInfoAll, set later, supplies per-platform content that
 * takes precedence when a button is tapped. onCreate inflates the layout, sizes the window and
 * wires the listeners, and show() then hides sections according to showType. scenicId and
 * collectType must be set before the first show(), because the collect view is built from them in
 * onCreate.
 */
package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.collect.CollectView;
import com.bratetra.basecomponet.common.utils.CheckAppUtil;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;

/**
 * 类描述：分享弹窗
 */
public class ShareDialog extends Dialog {
    private Activity activity;
    private View shareToWeiXin, shareToCircleFriend, shareToSina, shareToQQ;
    private TextView cancel;
    /**
     * Holds one of the constants below; show() hides layout sections per value, and a value with
     * no case there, such as SHARE_COLLECT, leaves the full layout visible.
     */
    private int showType; // 显示方式
    public static final int ALL = 300; // 全都显示
    public static final int JUST_SHARE = 301; // 只显示分享
    public static final int SHARE_COLLECT = 302;// 显示两个
    public static final int JUST_COLLECT = 303; // 只显示收藏
    public static final int SHARE_COURSE = 304; // 分享课程时显示
    public static final int SHARE_COLLECT_SPOT_DETAIL = 305; // 听说景点详情分享弹窗
    private String title; // 分享的标题
    private String picUrl;
    private String linkUrl;
    private String desc; // 分享的描述
    private LinearLayout mShareLl;
    private TextView shareTv;
    private LinearLayout ll_other;
    private ImageView iv_collect;
    private LinearLayout ll_report_error; // 纠错
    /**
     * Passed by value to CollectView when the view is built in onCreate, so changing it after the
     * first show() does not reach the collect button.
     */
    private int scenicId;
    public int getCollectType() {
        return collectType;
    }

    public void setCollectType(int collectType) {
        this.collectType = collectType;
    }

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    /**
     * Also read only when CollectView is created; initView overwrites it with 15 when showType is
     * 15.
     */
    private int collectType;
    private CollectView collectView;

    /**
     * Optional; when non-null, each share button uses its platform's entry instead of the
     * constructor values. It is read at click time, so it can be set after show().
     */
    private ShareInfoAll shareInfoAll; // 分享内容

    public void setShareInfoAll(ShareInfoAll shareInfoAll) {
        this.shareInfoAll = shareInfoAll;
    }

    /**
     * Only stores the arguments, because the views do not exist until onCreate. A null or empty
     * description falls back to the title: des "" with title "Tour" gives desc "Tour".
     */
    public ShareDialog(Activity context, int show_type, String mTitle, String pic, String mUrl,
                       String des) {
        super(context, R.style.shareDialog);
        this.activity = context;
        this.title = mTitle;
        this.picUrl = pic;
        this.linkUrl = mUrl;
        if (des == null || des.equals("")) {
            desc = title;
        } else {
            desc = des;
        }
        this.showType = show_type;
        XLog.i("ycc", "gaoashoa==" + title + "###" + linkUrl+"##"+show_type);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before initView, because its findViewById lookups need the
        // inflated layout.
        setContentView(R.layout.dialog_share);
        DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(activity);
        initView(displayMetrics);
        setClickListen();
    }

    /**
     * Each of the four buttons dismisses the dialog first and stops with a toast if the target app
     * is missing. It then picks content in this order: the platform entry with audio, the platform
     * entry without audio, then the constructor fallback.
     */
    private void setClickListen() {
        // 分享到微信好友
        shareToWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享到微信
                dismiss();
                if (!CheckAppUtil.isWxInstall(activity)){
                    ToastUtil.showLongToast(activity,"尚未安装微信，请安装微信后再试");
                    return;
                }
                // Destination code handed to ShareUtil; each button passes its own fixed value: 1
                // here, 2 for moments, 3 for QQ and 6 for Weibo.
                int toWhere = 1;

                // A non-null audio field selects the "audio" share kind. Otherwise a present
                // ShareInfoAll shares as "album", and the fallback passes an empty kind with the
                // constructor values.
                if (shareInfoAll != null && shareInfoAll.getWechat().getAudio() != null) {
                    ShareUtil.shareUrl(activity, "audio", toWhere, shareInfoAll.getWechat().getTitle(),
                            shareInfoAll.getWechat().getUrl(), shareInfoAll.getWechat().getDesc(),
                            shareInfoAll.getWechat().getIcon());
                } else if (shareInfoAll != null) {
                    ShareUtil.shareUrl(activity, "album", toWhere, shareInfoAll.getWechat().getTitle(),
                            shareInfoAll.getWechat().getUrl(), shareInfoAll.getWechat().getDesc(),
                            shareInfoAll.getWechat().getIcon());
                } else {
                    ShareUtil.shareUrl(activity, "", toWhere, title, linkUrl, desc, picUrl);
                }
            }
        });
        // 分享到朋友圈
        shareToCircleFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享到朋友圈
                shareToCircleFriend();
            }
        });
        // 分享到新浪微博
        shareToSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!CheckAppUtil.isWeiboInstall(activity)){
                    ToastUtil.showLongToast(activity,"尚未安装微博，请安装微博后再试");
                    return;
                }
                int toWhere = 6;
                // Both ShareInfoAll branches send an image share with an empty link, using the
                // Weibo entry's title, icon and description.
                if (shareInfoAll != null && shareInfoAll.getWeibo().getAudio() != null) {
                    // 分享音频
                    ShareUtil.shareImage(activity, toWhere, shareInfoAll.getWeibo().getTitle(), "",
                            shareInfoAll.getWeibo().getIcon(), shareInfoAll.getWeibo().getDesc());
                } else if (shareInfoAll != null) {
                    // 分享原声
                    ShareUtil.shareImage(activity, toWhere, shareInfoAll.getWeibo().getTitle(), "",
                            shareInfoAll.getWeibo().getIcon(), shareInfoAll.getWeibo().getDesc());
                }else{
                    XLog.i("ycc","Gaojwla"+picUrl);
                    // Without a picture URL, the fallback shares a link instead of an image; with
                    // one, it sends an image share that carries linkUrl along.
                    if(picUrl == null || picUrl.equals("")){
                        ShareUtil.shareUrl(activity, "", toWhere, title, linkUrl, desc, picUrl);
                    }else{
                        ShareUtil.shareImage(activity, 6, title, linkUrl, picUrl, desc);
                    }
                }
            }
        });
        // 分享到qq
        shareToQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!CheckAppUtil.isQQInstall(activity)){
                    ToastUtil.showLongToast(activity,"尚未安装QQ，请安装QQ后再试");
                    return;
                }
                int toWhere = 3;
                // Same three-way choice as the WeChat button, but reading the QQ entry.
                if (shareInfoAll != null && shareInfoAll.getQq().getAudio() != null) {
                    // 分享音频
                    ShareUtil.shareUrl(activity, "audio", toWhere, shareInfoAll.getQq().getTitle(),
                            shareInfoAll.getQq().getUrl(), shareInfoAll.getQq().getDesc(),
                            shareInfoAll.getQq().getIcon());
                } else if (shareInfoAll != null) {
                    // 分享原声
                    ShareUtil.shareUrl(activity, "album", toWhere, shareInfoAll.getQq().getTitle(),
                            shareInfoAll.getQq().getUrl(), shareInfoAll.getQq().getDesc(),
                            shareInfoAll.getQq().getIcon());
                }else{
                    ShareUtil.shareUrl(activity, "", 3, title, linkUrl, desc, picUrl);
                }
            }
        });
    }

    private void initView(DisplayMetrics displayMetrics) {
        Window dialogWindow = getWindow();
        // Zero decor padding plus a width equal to the screen width make the panel span edge to
        // edge at the bottom. The transparent background removes the default dialog frame around
        // the layout.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = displayMetrics.widthPixels;
        dialogWindow.setAttributes(wl);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        shareToWeiXin = findViewById(R.id.ll_share_to_weixin);
        shareToCircleFriend = findViewById(R.id.ll_share_to_friend_circle);
        shareToSina = findViewById(R.id.ll_share_to_sina);
        shareToQQ = findViewById(R.id.ll_share_to_qq);
        cancel = (TextView) findViewById(R.id.tv_share_dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareLl = (LinearLayout) findViewById(R.id.ll_share); // 分享的父布局
        shareTv = (TextView) findViewById(R.id.tv_share); // 分享提示
        ll_other = (LinearLayout) findViewById(R.id.ll_other);

        iv_collect = (ImageView) findViewById(R.id.iv_collect); // 收藏
        // The value 15 is matched literally and forces collectType to 15, overriding anything
        // passed to setCollectType.
        if (showType == 15) {
            collectType = 15;
        }
        // Built once from the current scenicId and collectType; every tap on the collect icon is
        // delegated to it.
        collectView = new CollectView(activity, scenicId, collectType, iv_collect);
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectView.collect();
            }
        });

        ll_report_error = (LinearLayout) findViewById(R.id.ll_report_error);

    }

    /**
     * super.show() runs onCreate on the first call, and that is where the view fields are
     * assigned. The visibility changes must therefore come after it.
     */
    @Override
    public void show() {
        super.show();
        switch (showType) {
            case ALL:
                break;
            case JUST_SHARE:
                ll_other.setVisibility(View.GONE);
                break;
            case JUST_COLLECT:
                mShareLl.setVisibility(View.GONE);
                shareTv.setVisibility(View.GONE);
                break;
            // Course sharing keeps only the two WeChat buttons and shows the title as the prompt
            // text.
            case SHARE_COURSE:
                ll_other.setVisibility(View.GONE);
                shareToSina.setVisibility(View.GONE);
                shareToQQ.setVisibility(View.GONE);
                shareTv.setText(title);
                break;
            // INVISIBLE rather than GONE keeps the report-error row's space in the layout.
            case SHARE_COLLECT_SPOT_DETAIL: // 听说景点详情分享弹窗
                ll_report_error.setVisibility(View.INVISIBLE);
                break;
        }

    }


    /**
     * 分享到朋友圈
     */
    public void shareToCircleFriend() {
        // Dismisses before the install check, so when WeChat is missing the dialog still closes
        // and only the toast remains.
        dismiss();
        if (!CheckAppUtil.isWxInstall(activity)){
            ToastUtil.showLongToast(activity,"尚未安装微信，请安装微信后再试");
            return;
        }
        int toWhere = 2;
        // Uses the moments entry of ShareInfoAll, not the chat entry that the WeChat button reads.
        if (shareInfoAll != null && shareInfoAll.getWechat_moments().getAudio() != null) {
            // 分享音频
            ShareUtil.shareUrl(activity, "audio", toWhere, shareInfoAll.getWechat_moments().getTitle(),
                    shareInfoAll.getWechat_moments().getUrl(), shareInfoAll.getWechat_moments().getDesc(),
                    shareInfoAll.getWechat_moments().getIcon());
        } else if (shareInfoAll != null) {
            // 分享原声
            ShareUtil.shareUrl(activity, "album", toWhere, shareInfoAll.getWechat_moments().getTitle(),
                    shareInfoAll.getWechat_moments().getUrl(), shareInfoAll.getWechat_moments().getDesc(),
                    shareInfoAll.getWechat_moments().getIcon());
        } else {
            ShareUtil.shareUrl(activity, "", toWhere, title, linkUrl, desc, picUrl);
        }
    }
}
