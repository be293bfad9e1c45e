/*
 * Shows one sales package as a price line and a description line. Each constructor inflates the
 * package layout into this view and looks up the two text views, so setSp can fill them.
 */
package com.jalvino.thailandtong.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.SalesPackage;

public class SalesPkgLinearLayout extends LinearLayout {
    private TextView priceTv, disTv;
    private SalesPackage sp;
    public SalesPkgLinearLayout(Context context) {
        super(context);
        init();
    }

    public SalesPkgLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SalesPkgLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.sale_pkg_layout, this);
        priceTv = (TextView) findViewById(R.id.tv_pay_price_name);
        disTv = (TextView) findViewById(R.id.tv_pay_dis);
    }

    /**
     * sp must not be null; the price line joins a fixed prefix, the price, a fixed word and the
     * product name with no spaces, e.g. price 30 and product X give 支付￥30够买X.
     */
    public void setSp(SalesPackage sp) {
        this.sp = sp;
        priceTv.setText("支付￥" + sp.getPrice() + "够买"+sp.getProduct_name());
        disTv.setText(sp.getDescription());
    }
}
