/*
 * Lists recharge packages from a RechargeDataBean, one row per purse_recharge entry. Each row
 * shows the coin amount, the price with a ¥ sign and the bonus coins. Each row's llwrap uses this
 * adapter as its click listener. onClick reads a RechargeItemHolder from the clicked view's tag
 * and opens PayOrderActivity in recharge mode, passing the string stored as the tag of
 * tv_rmb_money. setRechargeDataBean only swaps the data; the list shows it after
 * notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.RechargeDataBean;
import com.jalvino.thailandtong.presenter.user.WalletManager;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.PayOrderActivity;
import com.jalvino.thailandtong.view.adapter.holder.RechargeItemHolder;

import java.text.DecimalFormat;

public class RechargeAdapter extends BaseAdapter implements View.OnClickListener {
    private RechargeDataBean rechargeDataBean;
    private Activity activity;
    private LayoutInflater inflater;

    private WalletManager walletManager;

    public RechargeAdapter(Activity activity, RechargeDataBean rechargeDataBean) {
        this.activity = activity;
        this.walletManager = new WalletManager(activity);
        this.inflater = LayoutInflater.from(activity);
        this.rechargeDataBean = rechargeDataBean;
    }

    public RechargeDataBean getRechargeDataBean() {
        return rechargeDataBean;
    }

    public void setRechargeDataBean(RechargeDataBean rechargeDataBean) {
        this.rechargeDataBean = rechargeDataBean;
    }

    @Override
    public int getCount() {
        // Goes through getResult().getPurse_recharge() on every call, so the bean needs a result
        // with a non-null list.
        return rechargeDataBean.getResult().getPurse_recharge().size();
    }

    @Override
    public Object getItem(int i) {
        return rechargeDataBean.getResult().getPurse_recharge().get(i);
    }

    @Override
    public long getItemId(int i) {

        // The id is the entry's hashCode, not its position.
        return rechargeDataBean.getResult().getPurse_recharge().get(i).hashCode();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RechargeItemHolder myViewHolder;
        // Views are looked up once per inflated row and cached in the holder stored as the row's
        // tag.
        if (view == null) {
            myViewHolder = new RechargeItemHolder();
            view = inflater.inflate(R.layout.item_recharge, null);

            myViewHolder.llwrap= (LinearLayout) view.findViewById(R.id.llwrap);
            myViewHolder.tv_sm_money = (TextView) view.findViewById(R.id.tv_sm_money);//金币的数量
            myViewHolder.tv_rmb_money = (TextView) view.findViewById(R.id.tv_rmb_money);//充值的金额
            myViewHolder.tv_gift_money = (TextView) view.findViewById(R.id.tv_gift_money);//赠送的金币

            view.setTag(myViewHolder);
        } else {
            myViewHolder = (RechargeItemHolder) view.getTag();

        }
        RechargeDataBean.PurseRechargeBean listBean = rechargeDataBean.getResult().getPurse_recharge().get(i);
        // Registered again on every bind; the adapter itself handles the click.
        myViewHolder.llwrap.setOnClickListener(this);

        // The "0.00" pattern always writes two decimals: money 30 gives "30.00" and 9.5 gives
        // "9.50".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String sm_money = decimalFormat.format(listBean.getMoney()) + activity.getResources().getString(R.string.wallet_jinbi);//金币的数量
        float price = listBean.getMoney();
        // The coin amount and the price both come from getMoney; money 30 shows "¥ 30.00".
        String rmb = "\u00A5 "+decimalFormat.format(price);
        // The bonus is concatenated without the decimal format, so it appears in its plain string
        // form.
        String gift_money = activity.getResources().getString(R.string.wallet_give) + listBean.getDonate_money() + activity.getResources().getString(R.string.wallet_jinbi);//赠送的金币

        myViewHolder.tv_sm_money.setText(sm_money);
        // The tag holds the price without the ¥ sign, e.g. "30.00", and onClick passes this string
        // on.
        myViewHolder.tv_rmb_money.setTag(decimalFormat.format(price));
        myViewHolder.tv_rmb_money.setText(rmb);
        myViewHolder.tv_gift_money.setText(gift_money);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        RechargeItemHolder myViewHolder = (RechargeItemHolder) view.getTag();
        // Only a click from a view with id llwrap opens the payment screen; other ids do nothing.
        switch (view.getId()){
            case R.id.llwrap :
                String price = myViewHolder.tv_rmb_money.getTag().toString();
                PayOrderActivity.open(activity, PayOrderActivity.OPENTYPE_RECHARGE,price);
                break;
        }
    }
}
