/*
 * Shows the coupons in a CouponListBean as rows of the item_coupon layout. Each row shows the
 * coupon's description, its discount split into a whole part and a fractional part, and start and
 * end times formatted by DateUtil.timesToYMD. getCount checks every level of the bean for null and
 * reports zero rows if any is missing. getItem, getItemId and getView read the same chain without
 * checks, because the list only asks for positions below getCount. Row views are recycled through
 * a CouponItemHolder kept as the view's tag.
 */
package com.jalvino.thailandtong.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.jalvino.thailandtong.view.adapter.holder.CouponItemHolder;
import com.bratetra.basecomponet.user.model.CouponListBean;

/**
 * 我的优惠券列表适配器
 */

public class MineCouponItemAdapter extends BaseAdapter
        implements View.OnClickListener {


    private LayoutInflater inflater;
    /**
     * The constructor stores this reference, and every call reads bean.getResult().getCoupon()
     * afresh, so rows always reflect the list the bean holds at call time.
     */
    private CouponListBean bean;
    private Context mContext;

    public MineCouponItemAdapter(Context context, CouponListBean bean) {

        mContext = context;
        this.bean = bean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null bean, result or coupon list each give zero rows, so an incomplete response shows
        // an empty list.
        if (bean != null && bean.getResult() != null && bean.getResult().getCoupon() != null)
            return bean.getResult().getCoupon().size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {

        return bean.getResult().getCoupon().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the coupon object's own hashCode rather than its position.
        return bean.getResult().getCoupon().get(position).hashCode();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponItemHolder myViewHolder;
        // Only a fresh row inflates item_coupon and looks up its five TextViews. A recycled
        // convertView brings its holder back through getTag, so findViewById runs once per row
        // view.
        if (convertView == null) {
            myViewHolder = new CouponItemHolder();

            convertView = inflater.inflate(R.layout.item_coupon, null);

            myViewHolder.tv_discount_left= (TextView) convertView.findViewById(R.id.tv_discount_left);
            myViewHolder.tv_discount_right= (TextView) convertView.findViewById(R.id.tv_discount_right);
            myViewHolder.tv_description = (TextView) convertView.findViewById(R.id.tv_description);
            myViewHolder.tv_valid = (TextView) convertView.findViewById(R.id.tv_valid);
            myViewHolder.tv_start_time= (TextView) convertView.findViewById(R.id.tv_start_time);

            convertView.setTag(myViewHolder);

        } else {
            myViewHolder = (CouponItemHolder) convertView.getTag();
        }

        myViewHolder.tv_description.setText(bean.getResult().getCoupon().get(position).getDescription());

        // The discount string may contain a '.', e.g. "8.5" splits into "8" and "5" and shows as
        // "8" and ".5"; without a dot temp has one element and the right part is left empty.
        String []temp=bean.getResult().getCoupon().get(position).getDiscount().split("\\.");
        myViewHolder.tv_discount_left.setText(temp[0]);
        myViewHolder.tv_discount_right.setText(temp.length > 1 ? "."+temp[1] : "");

        // The start time and the end time go through the same formatter; the end time fills
        // tv_valid.
        String start_time= DateUtil.timesToYMD(bean.getResult().getCoupon().get(position).getStart_time());
        myViewHolder.tv_start_time.setText(start_time);

        String valid=DateUtil.timesToYMD(bean.getResult().getCoupon().get(position).getEnd_time());
        myViewHolder.tv_valid.setText(valid);

        return convertView;
    }



    @Override
    public void onClick(View v) {
        int id=v.getId();

    }
}
