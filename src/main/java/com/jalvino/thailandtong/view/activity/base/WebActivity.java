/*
 * Shows a URL in a WebView with a title bar, a back button that steps back through the page
 * history first, and a share button for strategy and blog pages. open passes the title, url and
 * OPENTYPE as extras. For the map type, onCreate first builds a map search URL from the scenic
 * extras. Links with other schemes clicked in a page either go to the comment screen or are posted
 * on EventBus as an ActivityEvent, which sets the static isPayFromWeb flag that onDestroy clears.
 */
package com.jalvino.thailandtong.view.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import de.greenrobot.event.EventBus;

/**
 * 网页页面：攻略、博文、帮助页和景区地图
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebActivity";
    public static final int OPENTYPE_MAP = 1;
    public static final int OPENTYPE_STRATEGY = 2;
    public static final int OPENTYPE_BOWEN = 3;
    /**
     * A map search appends either "lat,lng" or the URL-encoded English name.
     */
    private static final String MAP_URL = "https://www.google.com/maps/search/?api=1&query=";
    /**
     * True while a page of this screen has handed a link to the app, so a purchase begun there
     * returns to the page instead of opening the order list.
     */
    public static boolean isPayFromWeb = false;

    private Activity activity;
    private WebView web_view;
    private TextView tv_title;
    private ImageView iv_share;
    private String title;
    private String url;
    private int opentype;

    public static void open(Activity activity, String title, String url, int opentype) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("OPENTYPE", opentype);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        // A missing or unknown OPENTYPE reads as 0, which gives neither a map URL nor a share
        // button.
        opentype = intent.getIntExtra("OPENTYPE", 0);
        if (opentype == OPENTYPE_MAP) {
            // mapPage runs before initView because it may replace url and title, and both initView
            // and the load below read them.
            mapPage(intent);
        }
        initView();
        XLog.i(TAG, "open " + opentype + " " + url);
        // With no url, nothing is loaded and the page stays blank.
        if (url != null && !url.equals("")) {
            web_view.loadUrl(url);
        }
    }

    private void mapPage(Intent intent) {
        ScenicDetailBean scenic = (ScenicDetailBean) intent.getSerializableExtra("scenicDetailBean");
        String enName = intent.getStringExtra("enName");
        if (scenic != null) {
            // When a scenic bean was passed, its English name replaces the enName extra.
            enName = scenic.getEn_name();
        }
        // Coordinates are used unless both are 0; lat 13.75 and lng 100.5 give query=13.75,100.5.
        // Otherwise the name search is used, and with neither, url keeps the value from the extra.
        if (scenic != null && (scenic.getLat() != 0 || scenic.getLng() != 0)) {
            url = MAP_URL + scenic.getLat() + "," + scenic.getLng();
        } else if (enName != null) {
            url = MAP_URL + Uri.encode(enName);
        }
        if (title == null || title.equals("")) {
            title = enName;
        }
    }

    private void initView() {
        findViewById(R.id.iv_exit).setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        if (opentype == OPENTYPE_STRATEGY || opentype == OPENTYPE_BOWEN) {
            iv_share.setVisibility(View.VISIBLE);
        }
        if (title != null) {
            tv_title.setText(title);
        }

        web_view = (WebView) findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                Uri uri = Uri.parse(link);
                // Returning false lets the WebView load http and https links itself.
                if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                    return false;
                }
                // A strategy's page links to its comments.
                if ("comment".equals(uri.getHost()) && "/strategy".equals(uri.getPath())) {
                    AudioCommentActivity.open(activity, uri.getQueryParameter("id"), "strategy");
                    return true;
                }
                // Links into the app are routed by MainActivity like outside links.
                isPayFromWeb = true;
                ActivityEvent activityEvent = new ActivityEvent("open", "WebActivity");
                activityEvent.setParam1("");
                activityEvent.setParam2(link);
                EventBus.getDefault().post(activityEvent);
                return true;
            }
        });
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's own title is shown only when no title was supplied.
                if (title == null || title.equals("")) {
                    tv_title.setText(pageTitle);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                onBackPressed();
                break;
            case R.id.iv_share:
                String shareTitle = tv_title.getText().toString();
                // Shares the current page, and falls back to the starting url before any page has
                // loaded.
                ShareDialog shareDialog = new ShareDialog(activity, ShareDialog.JUST_SHARE, shareTitle, "", web_view.getUrl() == null ? url : web_view.getUrl(), "");
                shareDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is static, so it is reset here when this screen goes away.
        isPayFromWeb = false;
        web_view.destroy();
        super.onDestroy();
    }
}
