/*
 * Shows the wallet balance and a grid of recharge offers, reloading both through WalletManager on
 * every onResume. The callback formats the balance. It creates RechargeAdapter on the first result
 * and updates that same adapter in place afterwards. The right title button opens
 * ConsumeListActivity.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.RechargeDataBean;
import com.jalvino.thailandtong.presenter.user.WalletManager;
import com.jalvino.thailandtong.view.adapter.RechargeAdapter;

import java.text.DecimalFormat;

/**
 * 钱包: the balance, the recharge offers (a tap pays one on PayOrderActivity) and the records.
 */
public class MineWalletActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MineWalletActivity";

    private TextView tv_balance;
    private GridView gv_recharge;
    private RechargeAdapter rechargeAdapter;
    private WalletManager walletManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        gv_recharge = (GridView) findViewById(R.id.gv_recharge);

        walletManager = new WalletManager(this);
        walletManager.setPurseRechargeDataInterface(new WalletManager.PurseRechargeDataInterface() {
            @Override
            public void onSuccess(RechargeDataBean bean) {
                if (bean.getResult() == null) {
                    return;
                }
                // Logs the balance, or null when the purse part is missing.
                XLog.i(TAG, "purse " + (bean.getResult().getPurse() == null ? null : bean.getResult().getPurse().getMoney()));
                if (bean.getResult().getPurse() != null) {
                    // Always two decimals, so 3 shows as "3.00" and 12.5 as "12.50".
                    tv_balance.setText(new DecimalFormat("0.00").format(bean.getResult().getPurse().getMoney()));
                }
                if (bean.getResult().getPurse_recharge() != null) {
                    // The adapter is built once and reused, so a reload on resume keeps the grid
                    // and only swaps its data.
                    if (rechargeAdapter == null) {
                        rechargeAdapter = new RechargeAdapter(MineWalletActivity.this, bean);
                        gv_recharge.setAdapter(rechargeAdapter);
                    } else {
                        rechargeAdapter.setRechargeDataBean(bean);
                        rechargeAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first shows and again each time the user returns to it, so the
        // balance reflects changes made elsewhere.
        walletManager.getPurseRechargeData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, ConsumeListActivity.class));
                break;
        }
    }
}
