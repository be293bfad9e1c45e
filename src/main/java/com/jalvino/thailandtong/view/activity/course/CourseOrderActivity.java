/*
 * Confirms a new course order before it is paid. onCreate reads the chosen package from the "data"
 * extra, fills in its name, price, total and cover, and prefills the phone from the stored user
 * info. The go-pay button runs pay(), which sets PayManager's static pay type and the course open
 * type, then hands the phone, product number and price type to payCourse. The screen closes itself
 * once an OrderEvent reports that the payment is done.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.presenter.user.PayManager;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;

import java.util.List;

/**
 * 确认课程订单: the course package chosen on CourseFragment (the "data" extra, a one-item list of
 * CartBean), the phone of the order and WeChat or Alipay; paying goes through PayManager.payCourse.
 */
public class CourseOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CourseOrderActivity";

    CartBean bean;
    EditText et_phone;
    RadioGroup rg_pay_type;
    PayManager payManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_order);
        // This is an unchecked cast of the serialized extra, and only the first item is used. When
        // the extra is missing or empty, bean stays null: the labels keep their layout text and
        // pay() does nothing.
        List<CartBean> data = (List<CartBean>) getIntent().getSerializableExtra("data");
        if (data != null && data.size() > 0) {
            bean = data.get(0);
        }
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.course_order_title);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_phone.setText(SharedPreference.getUserInfo().telephone);
        rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
            ((TextView) findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
            ((TextView) findViewById(R.id.tv_total)).setText(getString(R.string.course_order_total, bean.getPrice()));
            new MainImageLoader(this, getClass().getName()).displayImage(bean.getPic_url(), (ImageView) findViewById(R.id.iv_cover));
        }
        payManager = new PayManager(this);
    }

    private void pay() {
        if (bean == null) {
            return;
        }
        // PAYTYPE is static, so it is shared with every other PayManager user and has to be set
        // right before payCourse. Only rb_pay_alipay selects Alipay; any other checked button, or
        // none at all (-1), means WeChat.
        PayManager.PAYTYPE = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_pay_alipay
                ? PayManager.PAYTYPE_ALIPAY : PayManager.PAYTYPE_WECHAT;
        payManager.setOpentype(PayOrderActivity.OPENTYPE_COURSE);
        XLog.i(TAG, "pay " + bean.getProduct_no() + " price_type " + bean.getPrice_type() + " pay_type " + PayManager.PAYTYPE);
        // The order id is empty here, while CoursePayActivity passes an existing one. The phone is
        // whatever the field holds when the button is tapped, trimmed, so the user may replace the
        // prefilled number.
        payManager.payCourse(et_phone.getText().toString().trim(), bean.getProduct_no(), bean.getPrice_type(), "", "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_go_pay:
                pay();
                break;
        }
    }

    /**
     * The course order was paid (PayManager.checkPayCourse): nothing is left to confirm.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        if (orderEvent.getPay()) {
            finish();
        }
    }
}
