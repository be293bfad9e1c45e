/*
 * Shows the user's coupons in a list and lets a coupon code be exchanged through a dialog.
 * onCreate first sets an adapter with null data, then asks CouponManager for the list. Each
 * successful answer replaces the adapter with one built on the new CouponListBean. The exchange
 * dialog is built on the first tap of tv_right and reused after that. Its callback asks
 * CouponManager for the list again, so the same ICouponList callback also refreshes the list after
 * an exchange.
 */
package com.jalvino.thailandtong.view.activity.user.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.model.CouponListBean;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.CouponManager;
import com.jalvino.thailandtong.view.adapter.MineCouponItemAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.ExchangeCouponDialog;

/**
 * 优惠券: the user's coupons, and exchanging a coupon code for a new one.
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_coupon;
    private CouponManager couponManager;
    private ExchangeCouponDialog exchangeCouponDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        // Whenever the adapter reports no rows, ListView shows rl_nothing in place of the list.
        lv_coupon.setEmptyView(findViewById(R.id.rl_nothing));
        lv_coupon.setAdapter(new MineCouponItemAdapter(this, null));

        couponManager = new CouponManager(this);
        couponManager.setICouponList(new CouponManager.ICouponList() {
            @Override
            public void onSuccess(CouponListBean couponListBean) {
                // A new adapter each time rather than updating the old one, so the list always
                // reflects exactly the latest answer.
                lv_coupon.setAdapter(new MineCouponItemAdapter(CouponActivity.this, couponListBean));
            }
        });
        couponManager.getCouponList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_right:
                // Lazy creation keeps one dialog and one refresh callback, however often tv_right
                // is tapped.
                if (exchangeCouponDialog == null) {
                    exchangeCouponDialog = new ExchangeCouponDialog(this);
                    exchangeCouponDialog.setUpdataData(new ExchangeCouponDialog.UpdataData() {
                        @Override
                        public void loadDataDialog() {
                            couponManager.getCouponList();
                        }
                    });
                }
                exchangeCouponDialog.show();
                break;
        }
    }
}
