/*
 * Confirms a purchase. It lists the CartBean items passed in, loads the user's coupons, lets one
 * be chosen and shows the total. It then hands the amount, the joined obj_ids, the coupon id and
 * the first item's type and product number to PayOrderActivity. total() is the one place the
 * amount is worked out; it serves both the shown text and the payment, so the two always agree.
 * The chosen coupon is the state shared by chooseCoupon, total and goPay, and an OrderEvent
 * reporting a paid order closes the screen.
 */
package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.model.CouponListBean;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.presenter.user.CouponManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the scenics or the package to buy (the "data" extra, a list of CartBean), a coupon,
 * and the total; paying goes on to PayOrderActivity.
 */
public class CountOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CountOrderActivity";
    /**
     * Floor for the total once a coupon is applied: a discount larger than the sum still leaves
     * 0.01 to pay. For example, 30.00 with a discount of 50 gives 0.01.
     */
    private static final BigDecimal MIN_PRICE = new BigDecimal("0.01");

    private List<CartBean> goods;
    /**
     * Starts empty, so chooseCoupon does nothing until the coupon list arrives.
     */
    private List<CouponListBean.Coupon> coupons = new ArrayList<>();
    /**
     * The chosen coupon, or null for none.
     */
    private CouponListBean.Coupon coupon;
    private TextView tv_coupon;
    private TextView tv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_order);
        // Unchecked cast of the list ShoppingCartActivity puts in as "data". A missing extra
        // becomes an empty list, so the total shows 0.00 and goPay does nothing.
        goods = (List<CartBean>) getIntent().getSerializableExtra("data");
        if (goods == null) {
            goods = new ArrayList<>();
        }
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        tv_total = (TextView) findViewById(R.id.tv_total);

        MainImageLoader imageLoader = new MainImageLoader(this, getClass().getName());
        LinearLayout ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
        // Rows are inflated straight into ll_goods without an adapter, since the goods don't
        // change on this screen.
        for (CartBean bean : goods) {
            View row = LayoutInflater.from(this).inflate(R.layout.item_order_goods, ll_goods, false);
            ((TextView) row.findViewById(R.id.tv_name)).setText(bean.getName());
            ((TextView) row.findViewById(R.id.tv_area)).setText(area(bean));
            ((TextView) row.findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
            imageLoader.displayImage(bean.getPic_url(), (ImageView) row.findViewById(R.id.iv_cover));
            ll_goods.addView(row);
        }
        // Shown before any coupon can be chosen, so at first it is the plain sum.
        showTotal();

        CouponManager couponManager = new CouponManager(this);
        couponManager.setICouponList(new CouponManager.ICouponList() {
            @Override
            public void onSuccess(CouponListBean couponListBean) {
                // Replaces the empty list. The label shows the count only while no coupon is
                // chosen, so a repeated answer doesn't overwrite a choice already made.
                coupons = couponListBean.getResult().getCoupon();
                if (coupon == null) {
                    tv_coupon.setText(getString(R.string.buy_coupon_choose, coupons.size()));
                }
            }
        });
        couponManager.getCouponList();
    }

    /**
     * Joins country and city with a space, dropping the space when the city is empty; null names
     * count as empty. For example, "Thailand" with a null city gives "Thailand".
     */
    private static String area(CartBean bean) {
        String country = bean.getCountry_name() == null ? "" : bean.getCountry_name();
        String city = bean.getCity_name() == null ? "" : bean.getCity_name();
        return TextUtils.isEmpty(city) ? country : country + " " + city;
    }

    /**
     * Sums the prices exactly with BigDecimal, skipping and logging any price that is null or not
     * a number. It then takes off the coupon's discount, with MIN_PRICE as the floor, and rounds
     * half up to two places. For example, prices "30" and "20.5" with a discount of 10 give 50.5 −
     * 10 = 40.5, shown as 40.50.
     */
    private BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartBean bean : goods) {
            try {
                total = total.add(new BigDecimal(bean.getPrice()));
            } catch (NumberFormatException | NullPointerException e) {
                XLog.e(TAG, "price of " + bean.getName() + ": " + bean.getPrice());
            }
        }
        // The floor applies only with a coupon; without one, an empty or all-invalid list totals
        // 0.00.
        if (coupon != null) {
            total = total.subtract(new BigDecimal(coupon.getDiscount())).max(MIN_PRICE);
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private void showTotal() {
        tv_total.setText(getString(R.string.buy_total, total().toPlainString()));
    }

    private void chooseCoupon() {
        if (coupons.isEmpty()) {
            return;
        }
        // Slot 0 is "no coupon", so the coupon for dialog index which sits at which - 1 in
        // coupons.
        String[] items = new String[coupons.size() + 1];
        items[0] = getString(R.string.buy_coupon_none);
        for (int i = 0; i < coupons.size(); i++) {
            items[i + 1] = getString(R.string.buy_coupon_used, coupons.get(i).getDescription(), coupons.get(i).getDiscount());
        }
        new AlertDialog.Builder(this).setTitle(R.string.buy_coupon).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking slot 0 clears the choice; the total is then worked out again from
                // scratch, not adjusted.
                coupon = which == 0 ? null : coupons.get(which - 1);
                tv_coupon.setText(coupon == null ? getString(R.string.buy_coupon_none)
                        : getString(R.string.buy_coupon_used, coupon.getDescription(), coupon.getDiscount()));
                showTotal();
            }
        }).show();
    }

    private void goPay() {
        // An empty list has nothing to buy, for example when the "data" extra was missing.
        if (goods.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (CartBean bean : goods) {
            // Joins obj_ids with commas and no trailing comma; for example, ids a, b and c give
            // "a,b,c".
            ids.append(ids.length() == 0 ? "" : ",").append(bean.getObj_id());
        }
        // All items are sent under the first item's obj_type and product_no.
        CartBean first = goods.get(0);
        // The amount is the same total() the screen shows, and an empty string stands for no
        // coupon.
        PayOrderActivity.open(this, total().toPlainString(), ids.toString(), coupon == null ? "" : coupon.getId(),
                first.getObj_type(), first.getProduct_no());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.rl_coupon:
                chooseCoupon();
                break;
            case R.id.tv_go_pay:
                goPay();
                break;
        }
    }

    /**
     * The order was paid (PayManager.checkPay): nothing is left to confirm.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        // Only a paid event closes the screen; other OrderEvents leave it open.
        if (orderEvent.getPay()) {
            finish();
        }
    }
}
