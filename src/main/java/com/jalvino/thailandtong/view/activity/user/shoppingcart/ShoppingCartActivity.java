/*
 * Shows the cart from CartManager and lets rows be checked. Checked rows are either deleted on the
 * server or passed to CountOrderActivity. Checks are kept as a set of obj_ids rather than
 * positions, so they survive a reload: showCart keeps only ids still in the list. refresh() then
 * works out the total, the select-all box and the rows from cartList and checkedIds. Every server
 * call shows LoadingDialog, every callback dismisses it first, and an OrderEvent reloads the cart.
 */
package com.jalvino.thailandtong.view.activity.user.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.presenter.EventManager;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.CartResponse;
import com.jalvino.thailandtong.presenter.user.CartListener;
import com.jalvino.thailandtong.presenter.user.CartManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 购物车: the scenics in the cart; checked ones are deleted or bought together (CountOrderActivity).
 */
public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ShoppingCartActivity";

    private CartManager cartManager;
    private List<CartBean> cartList = new ArrayList<>();
    /**
     * obj_ids of the checked rows; rows sharing an obj_id are checked and unchecked together.
     */
    private Set<String> checkedIds = new HashSet<>();
    private CartAdapter adapter;
    private View rl_nothing;
    private CheckBox cb_all;
    private TextView tv_total;
    private MainImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        imageLoader = new MainImageLoader(this, getClass().getName());
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.tv_settle).setOnClickListener(this);
        rl_nothing = findViewById(R.id.rl_nothing);
        tv_total = (TextView) findViewById(R.id.tv_total);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_all.setOnClickListener(this);
        ListView lv_cart = (ListView) findViewById(R.id.lv_cart);
        adapter = new CartAdapter();
        lv_cart.setAdapter(adapter);
        lv_cart.setOnItemClickListener(this);

        cartManager = new CartManager(this, new CartListener() {
            @Override
            public void onGetSuccess(CartResponse cartResponse) {
                LoadingDialog.DDismiss();
                showCart(cartResponse.getResult());
            }

            @Override
            public void OnGetFail() {
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(ShoppingCartActivity.this, R.string.network_unusable);
            }

            @Override
            public void onDeleteSuccess(CartResponse cartResponse) {
                LoadingDialog.DDismiss();
                XLog.i(TAG, "deleted, left " + (cartResponse == null ? null : cartResponse.getResult()));
                // Runs on every reported delete success, before the response is looked at.
                EventManager.updateMineNum();
                // Only errorCode "1" counts as carrying the new cart. Any other response, or null,
                // falls back to fetching the cart again.
                if (cartResponse != null && "1".equals(cartResponse.getErrorCode())) {
                    showCart(cartResponse.getResult());
                } else {
                    loadCart();
                }
            }

            @Override
            public void onDeleteFail() {
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(ShoppingCartActivity.this, R.string.network_unusable);
            }
        });
        loadCart();
    }

    private void loadCart() {
        // Shown here and dismissed in the get callbacks; the token is taken from EncryptionManager
        // at each call.
        LoadingDialog.DShow(this);
        cartManager.getCart(EncryptionManager.getAccessToken());
    }

    private void showCart(List<CartBean> result) {
        // A null result is an empty cart, which shows rl_nothing.
        cartList = result == null ? new ArrayList<CartBean>() : result;
        Set<String> ids = new HashSet<>();
        for (CartBean bean : cartList) {
            ids.add(bean.getObj_id());
        }
        // Drops checks for rows that are gone, so the total and select-all never count removed
        // rows. For example, checked ids {a, b} with a new cart of b and c leave {b}.
        checkedIds.retainAll(ids);
        rl_nothing.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);
        refresh();
    }

    /**
     * Checked rows in cart order, built from cartList so each row with a checked id is included.
     */
    private List<CartBean> checked() {
        List<CartBean> list = new ArrayList<>();
        for (CartBean bean : cartList) {
            if (checkedIds.contains(bean.getObj_id())) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Sums the checked prices exactly, skipping and logging prices that are null or not numbers,
     * then rounds half up to two places. For example, "10" and "5.555" give 15.56.
     */
    private void refresh() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartBean bean : checked()) {
            try {
                total = total.add(new BigDecimal(bean.getPrice()));
            } catch (NumberFormatException | NullPointerException e) {
                XLog.e(TAG, "price of " + bean.getName() + ": " + bean.getPrice());
            }
        }
        tv_total.setText(getString(R.string.buy_total, total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()));
        // The box is checked only when the number of checked ids equals the number of rows; an
        // empty cart leaves it clear.
        cb_all.setChecked(!cartList.isEmpty() && checkedIds.size() == cartList.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String objId = cartList.get(position).getObj_id();
        // Set.remove returns false when the id wasn't there, so the click toggles the row.
        if (!checkedIds.remove(objId)) {
            checkedIds.add(objId);
        }
        refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.cb_all:
                // The CheckBox has already flipped itself by the time onClick runs, so its new
                // state decides: checked selects every row, unchecked clears all.
                checkedIds.clear();
                if (cb_all.isChecked()) {
                    for (CartBean bean : cartList) {
                        checkedIds.add(bean.getObj_id());
                    }
                }
                refresh();
                break;
            case R.id.tv_right:
                if (checkedIds.isEmpty()) {
                    ToastUtil.showLongToast(this, R.string.buy_cart_delete_choose_first);
                    return;
                }
                LoadingDialog.DShow(this);
                // Sends a copy of the ids; checkedIds itself is pruned later by showCart.
                cartManager.deleteCart(EncryptionManager.getAccessToken(), new ArrayList<>(checkedIds));
                break;
            case R.id.tv_settle:
                // An ArrayList, because it goes into the intent as a Serializable that
                // CountOrderActivity reads back as "data".
                ArrayList<CartBean> list = new ArrayList<>(checked());
                if (list.isEmpty()) {
                    ToastUtil.showLongToast(this, R.string.buy_cart_choose_first);
                    return;
                }
                Intent intent = new Intent(this, CountOrderActivity.class);
                intent.putExtra("data", list);
                startActivity(intent);
                break;
        }
    }

    /**
     * An order placed from the cart takes its scenics out of it.
     */
    public void onEventMainThread(OrderEvent orderEvent) {
        // Any OrderEvent reloads the cart, whether paid or not.
        loadCart();
    }

    /**
     * Reads cartList and checkedIds straight from the activity, so refresh() only has to notify
     * it.
     */
    private class CartAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cartList.size();
        }

        @Override
        public Object getItem(int position) {
            return cartList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions; checks are tracked by obj_id elsewhere.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_shopping_cart, parent, false);
            }
            // Recycled rows are refilled in full, including the check box, so no earlier row's
            // state shows.
            CartBean bean = cartList.get(position);
            ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(checkedIds.contains(bean.getObj_id()));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
            // The area is always country, space, city, so a missing city leaves a trailing space,
            // unlike CountOrderActivity.area.
            String city = bean.getCity_name() == null ? "" : bean.getCity_name();
            ((TextView) convertView.findViewById(R.id.tv_area)).setText((bean.getCountry_name() == null ? "" : bean.getCountry_name()) + " " + city);
            ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + bean.getPrice());
            imageLoader.displayImage(bean.getPic_url(), (ImageView) convertView.findViewById(R.id.iv_cover));
            return convertView;
        }
    }
}
