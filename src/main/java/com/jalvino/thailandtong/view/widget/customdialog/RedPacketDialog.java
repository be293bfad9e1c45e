/*
 * Shows a promotional image loaded from the static imgUrl, with close, image and "no show"
 * targets. Tapping the image needs a logged-in user; otherwise it sends the user to LoginActivity.
 * When the user is logged in, it asks ShareManager for a free-use link and, once that arrives,
 * opens a share carrying the link. The "no show" target calls the Listener before closing.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.jalvino.thailandtong.model.bean.response.MemberGetfreeBean;
import com.bratetra.basecomponet.umeng.ShareManager;
import com.bratetra.basecomponet.umeng.ShareUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

public class RedPacketDialog extends BaseDialog implements View.OnClickListener {

    private ImageView iv_main;
    private ImageView iv_close;
    private TextView no_show;
    private Listener listener;
    /**
     * Static, so it is shared by every instance. It must be assigned before the dialog is first
     * shown, because onCreate reads it once.
     */
    public static String imgUrl = "";
    private Activity activity;
    private SmuserManager smuserManager;

    /**
     * Caches the image on disk and in memory so reopening the dialog does not fetch it again.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true).build();

    public RedPacketDialog(Activity activity) {
        super(activity, R.style.CustomDialogStyle);
        this.activity = activity;
        smuserManager = new SmuserManager(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches do not close it; only the close, image or no-show targets do.
        setCanceledOnTouchOutside(false);
        iv_main = (ImageView) findViewById(R.id.iv_main);
        iv_main.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        no_show = (TextView) findViewById(R.id.no_show);
        no_show.setOnClickListener(this);

        XLog.i("dbg","Asdfasdfas=="+imgUrl);
        ImageLoader.getInstance().displayImage(imgUrl, iv_main, options);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_main:
                // When the user is not logged in, the dialog stays open while the login screen is
                // started.
                if (!smuserManager.isLogin()) {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                // The share is launched from the callback after getFreeUse returns the URL. The
                // dialog is dismissed right away, so the share is started with activity rather
                // than this dialog.
                final ShareManager shareManager = new ShareManager(activity);
                shareManager.setFreeUseInterface(new ShareManager.FreeUseInterface() {
                    @Override
                    public void onGetSuccess(MemberGetfreeBean memberGetfreeBean) {
                        String share_free_use_url = memberGetfreeBean.getResult().getShare_free_use_url();
                        ShareUtil.shareGiveBonuses(activity, 2,
                                "以前逛景点都是拍拍拍，现在才知道原来景区可以这么玩，是因为我带上了她",share_free_use_url,"欢迎使用乐途，让手机成为您的导游","");
                    }
                });
                shareManager.getFreeUse();
                dismiss();

                break;
            case R.id.no_show:
                // Needs a Listener set through setListener; it is called before the dialog closes.
                listener.onNoshow();
                dismiss();
                break;
        }
    }

    public interface Listener {
        void onNoshow();
    }
}
