/*
 * Lists the user's wallet transactions in an XListView. onCreate sets up the view, then asks
 * WalletManager for the purse logs. When its callback delivers a PurseLogsBean, a new
 * ConsumeAdapter wrapping it is set on the list. Refresh and load-more are switched off, so the
 * list shows only what that one request returns.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DialogUtil;
import com.jalvino.thailandtong.model.bean.response.PurseLogsBean;
import com.jalvino.thailandtong.presenter.user.WalletManager;
import com.jalvino.thailandtong.view.adapter.ConsumeAdapter;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class ConsumeListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener  {

    private TextView mTitle;
    private ImageView mBackIv;
    private TextView mSaveTv;
    private DialogUtil mDialogUtil;
    private AccountInfoBean mInfo;


    private Context mContext;
    private String accessToken;

    private XListView pListView;

    private ConsumeAdapter adapter;

    private WalletManager walletManager;

    public static final int CHANGE_NICK = 1004;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_consume_list);
        mInfo = (AccountInfoBean) getIntent().getSerializableExtra("info");
        initView();
        // initView must have run first, since the callback writes to pListView; the callback is
        // registered before getPurseLogs so no result arrives without a handler.
        walletManager = new WalletManager(this);
        walletManager.setPurseLogsInterface(new WalletManager.PurseLogsInterface() {
            @Override
            public void onGetSuccess(PurseLogsBean logsBeen) {
                // Each successful callback replaces the adapter instead of updating the old one.
                adapter = new ConsumeAdapter(mContext,logsBeen);
                pListView.setAdapter(adapter);
            }
        });
        walletManager.getPurseLogs();
    }

    private void initView() {
        mContext =this;
        mTitle = (TextView) findViewById(R.id.tv_title);
        mBackIv = (ImageView) findViewById(R.id.iv_exit);
        mBackIv.setOnClickListener(this);
        mTitle.setText(R.string.consume_list);
        mSaveTv = (TextView) findViewById(R.id.tv_right);
        mSaveTv.setVisibility(View.GONE);
        mDialogUtil = new DialogUtil(mContext, getResources().getString(R.string.modify_nick));
        accessToken = EncryptionManager.getAccessToken();
        pListView = (XListView) findViewById(R.id.list_view);
        // With pull refresh, auto load and pull load all off, the empty onRefresh and onLoadMore
        // are not triggered by user gestures.
        pListView.setPullRefreshEnable(false);
        pListView.setAutoLoadEnable(false);
        pListView.setPullLoadEnable(false);
        pListView.setOverScrollMode(View.OVER_SCROLL_NEVER); //不允许通过滚动（滑动到边界时）看到过度滚动效果
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 滚动条相对于View没有额外边距，覆盖在View上
        // Registers this activity, so XListView calls back into onRefresh, onLoadMore,
        // notifyAdapter and onNoMore.
        pListView.setXListViewListener(this); // 监听
        pListView.setDividerHeight(0);
        pListView.setHeaderDividersEnabled(false); //首条线
        pListView.setHeaderDividersEnabled(false);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void notifyAdapter() {
        XLog.i("ycc","scollstop22");
        // The list may call this before the purse logs have arrived, when no adapter exists yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onNoMore() {

    }
}
