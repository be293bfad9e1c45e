/*
 * Pays an existing unpaid course order. open() packs the price, phone, product number, price type
 * and order id into extras, and onCreate copies them into fields. The price is shown through the
 * same total string the order screen uses. Tapping pay runs pay(), which sets PayManager's static
 * pay type and the course open type, then calls payCourse with the stored values and the order id.
 * An OrderEvent with getPay() true closes the screen.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;

/**
 * Pays an unpaid course order of the order list (CourseOrderItem's "go pay") with WeChat or
 * Alipay through PayManager.payCourse.
 */
public class CoursePayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CoursePayActivity";

    String price, telephone, product_no, price_type, order_id;
    RadioGroup rg_pay_type;
    PayManager payManager;

    public static void open(Activity activity, String price, String telephone, String product_no, String price_type, String order_id) {
        Intent intent = new Intent(activity, CoursePayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("telephone", telephone);
        intent.putExtra("product_no", product_no);
        intent.putExtra("price_type", price_type);
        intent.putExtra("order_id", order_id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pay);
        Intent intent = getIntent();
        // All five values come only from the intent. A missing extra leaves its field null, and
        // that null is passed on to payCourse as it is.
        price = intent.getStringExtra("price");
        telephone = intent.getStringExtra("telephone");
        product_no = intent.getStringExtra("product_no");
        price_type = intent.getStringExtra("price_type");
        order_id = intent.getStringExtra("order_id");

        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.course_pay_title);
        ((TextView) findViewById(R.id.tv_price)).setText(getString(R.string.course_order_total, price));
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        payManager = new PayManager(this);
    }

    private void pay() {
        // The choice works as on the order screen: only rb_pay_alipay selects Alipay, and anything
        // else, including no checked button, falls back to WeChat. The static PAYTYPE must be set
        // before payCourse is called.
        PayManager.PAYTYPE = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_alipay
                ? PayManager.PAYTYPE_ALIPAY : PayManager.PAYTYPE_WECHAT;
        payManager.setOpentype(PayOrderActivity.OPENTYPE_COURSE);
        XLog.i(TAG, "pay order " + order_id + " pay_type " + PayManager.PAYTYPE);
        // Unlike CourseOrderActivity, the phone cannot be edited here: the number carried with the
        // order is reused, and order_id names the order to pay.
        payManager.payCourse(telephone, product_no, price_type, order_id, "");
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

    /**
     * The course order was paid (PayManager.checkPayCourse): this screen is done.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent.getPay()) {
            finish();
        }
    }
}
