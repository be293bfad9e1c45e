/*
 * Displays an HTML string in a WebView inside a fragment. The string arrives URL-encoded, either
 * from the fragment arguments through getPassedArguments or directly through passArgument, and is
 * kept in webString. onCreateView inflates the layout, configures the WebView and then loads
 * whatever string is already stored; passArgument loads at once only when the WebView exists,
 * otherwise the later onCreateView does it.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.net.URLDecoder;

public class WebFragment extends BaseFragment {
    WebView web_view;
    /**
     * URL-encoded HTML; null or empty means nothing is loaded.
     */
    String webString;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_detail_web, null);
        web_view = (WebView) rootView.findViewById(R.id.web_view);
        initWebview();
        loadWebString();
        return rootView;
    }


    /**
     * Copies the webString argument into the field only when arguments are present and loads
     * nothing itself, so it must run before onCreateView for the content to appear.
     */
    public void getPassedArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            webString = bundle.getString("webString");

        }

    }

    private void loadWebString() {
        if (webString == null || webString.equals("")) {
            return;
        }
        try {
            // Decodes percent escapes and plus signs as UTF-8, e.g. %3Cb%3Ehi%3C%2Fb%3E becomes
            // <b>hi</b>; a malformed escape throws into the catch below and nothing is loaded.
            String str = URLDecoder.decode(webString, "UTF-8");
            XLog.i("ycc", "gaowlgwwal==" + str);
            // Form data, history and cache are cleared so each load starts without the previous
            // page's form entries, back history or cached resources.
            web_view.clearFormData();
            web_view.clearHistory();
            web_view.clearCache(true);
            // Loaded with a base URL so characters such as '#' and '%' are kept as content.
            web_view.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        } catch (Exception e) {

        }

    }

    private void initWebview() {
        // Full width and content height, with a 200dp minimum height set on the view.
        android.widget.FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);;
        web_view.setMinimumHeight(DisplayUtil.dip2px(getContext(),200));
        web_view.setLayoutParams(localLayoutParams);
        WebSettings localWebSettings = web_view.getSettings();

        web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web_view.getSettings().setAppCacheEnabled(false);
        web_view.getSettings().setLoadWithOverviewMode(true);
        // JavaScript, automatic window opening and DOM storage are enabled for the loaded HTML;
        // wide viewport, overview mode and single-column layout size it to the screen width.
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_view.getSettings().setSupportZoom(true);
        web_view.getSettings().setBuiltInZoomControls(true);

        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web_view.getSettings().setLoadWithOverviewMode(true);
        web_view.getSettings().setAppCacheEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.getSettings().setUseWideViewPort(true);
        web_view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Stores the string and loads it only when the view already exists; before that, onCreateView
     * picks it up.
     */
    public void passArgument(String webString) {
        this.webString = webString;
        if (web_view != null) {
            loadWebString();
        }
    }


}
