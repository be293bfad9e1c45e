/*
 * Builds the settings screen, where a single click handler serves every row: clearing the app
 * cache and an offline scenic-list folder, checking for updates, opening the store listing,
 * fetching share text for a share dialog, and opening the about screen. initView must run after
 * setContentView because it looks up the views, fills in the version label and cache size, and
 * creates the loading dialog that loadShareApp later shows and dismisses. If permission request
 * 222 comes back denied or empty, the user is sent to the system screen for allowing installs from
 * unknown sources.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.DataManager;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.ShareAppBean;
import com.jalvino.thailandtong.presenter.device.VersionManager;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.ShareDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity, assigned in onCreate before initView, and used as the Context for the
     * loading dialog, toasts, the update manager and the package lookup.
     */
    private Activity activity;
    private TextView mCacheTv;
    private LinearLayout mClearLl;
    private LinearLayout mCheckUpDataLl;
    private LinearLayout mGradeLl;
    private LinearLayout ll_share;
    private LinearLayout mAboutSanmao;
    private TextView mTitle;
    private ImageView mBackIv;
    /**
     * Loading dialog created at the end of initView; loadShareApp shows it, and each of its two
     * callbacks dismisses it.
     */
    private DialogUtil dialog;
    private TextView mVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before initView, which reads it for the package lookup and the dialog.
        activity = this;
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.setting);
        mCacheTv = (TextView) findViewById(R.id.tv_cache);
        mClearLl = (LinearLayout) findViewById(R.id.ll_clear_data);
        mCheckUpDataLl = (LinearLayout) findViewById(R.id.ll_check_updata);
        mGradeLl = (LinearLayout) findViewById(R.id.ll_grade);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        mAboutSanmao = (LinearLayout) findViewById(R.id.ll_about_sanmao);

        mVersionTv = (TextView) findViewById(R.id.tv_version);

        // The label becomes "V" plus the installed versionName plus a period, e.g. versionName
        // 1.2.0 gives "V1.2.0."; if the package lookup fails, the label keeps its layout text.
        try {
            String pkName = activity.getPackageName();
            String versonName = activity.getPackageManager().getPackageInfo(pkName, 0).versionName;
            mVersionTv.setText("V" + versonName + ".");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mClearLl.setOnClickListener(this);
        mCheckUpDataLl.setOnClickListener(this);
        mGradeLl.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        mAboutSanmao.setOnClickListener(this);

        // Shows the size of the internal cache directory; if that throws, the label keeps its
        // layout text and the rest of setup still runs.
        try {
            mCacheTv.setText(DataManager.getCacheSize(getApplicationContext().getCacheDir()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog = new DialogUtil(activity);
    }

    /**
     * Asks the server for share content asynchronously while the loading dialog is up. An error
     * code of "1" opens a ShareDialog with the returned title, URL and content, any other code
     * just closes the dialog, and a network failure closes it and shows a toast.
     */
    public void loadShareApp() {
        dialog.show();

        LiteHttpUtils.getInstance().executeAsync(new JsonAbsRequest<ShareAppBean>(APIURL.URL_APP_SHARE()) {
        }.setHttpListener(new HttpListener<ShareAppBean>() {
            @Override
            public void onSuccess(ShareAppBean shareAppBean, Response<ShareAppBean> response) {
                super.onSuccess(shareAppBean, response);
                dialog.dismiss();
                if (shareAppBean.getErrorCode().equals("1")) {
                    ShareAppBean.Result result = shareAppBean.getResult();
                    ShareDialog shareDialog = new ShareDialog(SettingActivity.this, 301, result.getShare_title(), "", result.getShare_url(), result.getShare_content());
                    shareDialog.show();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<ShareAppBean> response) {
                super.onFailure(e, response);
                dialog.dismiss();
                ToastUtil.showLongToast(activity, R.string.network_unusable);
            }
        }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.ll_clear_data:
                DataManager.deleteFolderFile(getApplicationContext().getCacheDir().toString(), false);  // 不直接删除自己
                // The size is recomputed right after deleting so the label shows what is left. If
                // this or the external-files lookup throws, the offline folder is not cleared and
                // no success toast appears.
                try {
                    String cacheSize = DataManager.getCacheSize(getApplicationContext().getCacheDir());
                    mCacheTv.setText(cacheSize);
                    // 清除离线缓存
                    String offlineDir = getExternalFilesDir("cache").getAbsolutePath();
                    DataManager.deleteFolderFile(offlineDir + "/scenic_list/", false);  // 不直接删除自己
                    ToastUtil.showLongToast(activity, R.string.clear_cache_success);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_check_updata:
                // A new VersionManager is built on each tap, and this activity is passed as the
                // caller along with false.
                VersionManager versionManager = new VersionManager(activity);
                versionManager.checkUpdate(this,false);

                break;
            case R.id.ll_grade:
                goToMarket(activity);
                break;
            case R.id.ll_share:
                loadShareApp();
                break;
            case R.id.ll_about_sanmao:
                open(activity, AboutSanmaoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 222 is handled. If the result is empty or denied, the system
        // unknown-sources settings screen opens with request code 333, which onActivityResult only
        // passes on to the superclass.
        switch (requestCode) {
            case 222:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //已授权，无需处理
                } else {
                    //跳转设置手动打开未知来源权限
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 333);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the given activity class from the given activity, using a plain intent with no extras
     * or flags.
     */
    public static void open(Activity activity, Class c) {
        Intent intent = new Intent(activity, c);
        activity.startActivity(intent);
    }

    /**
     * Opens this app's page in the market app
     *
     * @param context Context whose package name is looked up
     */
    private void goToMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showLongToast(activity, "Couldn't launch the market !");
        }
    }
}
