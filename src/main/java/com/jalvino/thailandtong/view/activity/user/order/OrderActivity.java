/*
 * Hosts one OrderFragment for the order state given by the "orderType" extra, which open() is the
 * way to set. onCreate falls back to "-1" when the extra is missing. It picks the title from the
 * same value and hands that value on to the fragment.
 */
package com.jalvino.thailandtong.view.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.OrderFragment;

/**
 * 我的订单 of one state: "-1" all, "1" paid, "0" waiting for payment.
 */
public class OrderActivity extends BaseActivity {

    public static void open(Activity activity, String orderType) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        String orderType = getIntent().getStringExtra("orderType");
        // A launch without the extra, for example one not made through open(), reads as "-1",
        // which picks the all-orders title.
        if (orderType == null) {
            orderType = "-1";
        }
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("1".equals(orderType) ? R.string.start_mine_hadpay
                : "0".equals(orderType) ? R.string.start_mine_nopay : R.string.start_mine_allorder);
        // On recreation the fragment manager restores the fragment added before, so adding another
        // here would stack two.
        if (savedInstanceState == null) {
            OrderFragment orderFragment = new OrderFragment();
            orderFragment.setOrderType(orderType);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, orderFragment).commit();
        }
    }
}
