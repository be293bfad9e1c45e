/*
 * Takes a payment for either a wallet recharge or an order. The kind (opentype) and the amount
 * arrive as extras set by one of the two open() methods. onCreate shows the amount and, except for
 * recharges, loads the wallet balance into the wallet option's label. pay() maps the checked radio
 * button to a PayManager pay type and calls one of two PayManager.pay overloads. The short
 * overload serves recharges; the long one, with the order extras, serves everything else. An
 * OrderEvent reporting payment ends the screen.
 */
package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.RechargeDataBean;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.presenter.user.WalletManager;

import java.text.DecimalFormat;

/**
 * 支付订单: the amount, WeChat, Alipay or the wallet, and the pay button. Opened for a recharge
 * (RechargeAdapter) or for an order confirmed on CountOrderActivity.
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PayOrderActivity";
    /**
     * Any opentype other than OPENTYPE_RECHARGE takes the order path in pay().
     */
    public static final int OPENTYPE_CART = 1;
    public static final int OPENTYPE_COURSE = 2;
    public static final int OPENTYPE_RECHARGE = 3;

    private int opentype;
    private String price;
    private RadioGroup rg_pay_type;
    private RadioButton rb_pay_wallet;
    private PayManager payManager;

    /**
     * Sends only the kind and the amount, as used for a recharge.
     */
    public static void open(Activity activity, int opentype, String price) {
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("opentype", opentype);
        intent.putExtra("price", price);
        activity.startActivity(intent);
    }

    /**
     * An order of CountOrderActivity: ids are the obj_ids joined by commas.
     */
    public static void open(Activity activity, String price, String ids, String couponId, int objType, String productNo) {
        // This form always sets opentype to OPENTYPE_CART.
        Intent intent = new Intent(activity, PayOrderActivity.class);
        intent.putExtra("opentype", OPENTYPE_CART);
        intent.putExtra("price", price);
        intent.putExtra("ids", ids);
        intent.putExtra("coupon_id", couponId);
        intent.putExtra("obj_type", objType);
        intent.putExtra("product_no", productNo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        // Without the extra, the screen counts as a cart order.
        opentype = getIntent().getIntExtra("opentype", OPENTYPE_CART);
        price = getIntent().getStringExtra("price");

        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(opentype == OPENTYPE_RECHARGE ? R.string.buy_recharge : R.string.buy_pay_order);
        ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.buy_pay_amount, price));
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        rb_pay_wallet = (RadioButton) findViewById(R.id.rb_pay_wallet);
        // Starts at 0.00 and is replaced when the wallet balance arrives.
        rb_pay_wallet.setText(getString(R.string.buy_pay_wallet, "0.00"));

        payManager = new PayManager(this);
        if (opentype == OPENTYPE_RECHARGE) {
            // the wallet can't pay its own recharge
            rb_pay_wallet.setVisibility(View.GONE);
        } else {
            WalletManager walletManager = new WalletManager(this);
            walletManager.setPurseRechargeDataInterface(new WalletManager.PurseRechargeDataInterface() {
                @Override
                public void onSuccess(RechargeDataBean bean) {
                    if (bean.getResult() != null && bean.getResult().getPurse() != null) {
                        // The balance is formatted to two places, so 12.5 shows as 12.50. A result
                        // without a purse keeps the 0.00 label.
                        rb_pay_wallet.setText(getString(R.string.buy_pay_wallet, new DecimalFormat("0.00").format(bean.getResult().getPurse().getMoney())));
                    }
                }
            });
            walletManager.getPurseRechargeData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void pay() {
        // With no button checked the id is -1, which matches neither Alipay nor the wallet, so
        // WeChat is the fallback.
        int checked = rg_pay_type.getCheckedRadioButtonId();
        int payType = checked == R.id.rb_pay_alipay ? PayManager.PAYTYPE_ALIPAY
                : checked == R.id.rb_pay_wallet ? PayManager.PAYTYPE_WALLET : PayManager.PAYTYPE_WECHAT;
        XLog.i(TAG, "pay " + price + " opentype " + opentype + " pay_type " + payType);
        // The same PayManager serves both paths, so it is told the kind before either pay call.
        payManager.setOpentype(opentype);
        if (opentype == OPENTYPE_RECHARGE) {
            payManager.pay(payType, price, "", "");
        } else {
            // The order path passes the pay type through the static PayManager.PAYTYPE rather than
            // as an argument, so the value is shared by every PayManager.
            PayManager.PAYTYPE = payType;
            Intent intent = getIntent();
            // Order extras are read back from the launching intent. obj_type defaults to 1 when
            // absent, and the phone number comes from the stored user info.
            payManager.pay(price, intent.getStringExtra("ids"), SharedPreference.getUserInfo().telephone,
                    intent.getStringExtra("coupon_id"), "", intent.getIntExtra("obj_type", 1),
                    intent.getStringExtra("product_no"), "", "");
        }
    }

    /**
     * A payment the server confirmed (PayManager.checkPay) ends this screen.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent.getPay()) {
            finish();
        }
    }
}
