/*
 * Hosts one OrderCityFragment set to TYPE_CITY for the order id passed by open() in the "orderId"
 * extra. It reuses the activity_order layout and only changes the title.
 */
package com.jalvino.thailandtong.view.activity.user.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.view.fragment.OrderCityFragment;

/**
 * The scenics of a bought city package (order id), by city.
 */
public class OrderCityActivity extends BaseActivity {

    public static void open(Activity activity, String orderId) {
        Intent intent = new Intent(activity, OrderCityActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.buy_order_city);
        // Only a fresh start adds the fragment. After recreation the fragment manager brings back
        // the one added earlier, and a second add would lay a copy over it.
        if (savedInstanceState == null) {
            OrderCityFragment orderCityFragment = new OrderCityFragment();
            // The order id is read straight from the intent here and is not kept in a field.
            orderCityFragment.setConfig(OrderCityFragment.TYPE_CITY, getIntent().getStringExtra("orderId"));
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, orderCityFragment).commit();
        }
    }
}
