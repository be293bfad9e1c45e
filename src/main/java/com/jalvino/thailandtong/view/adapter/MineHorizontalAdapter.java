/*
 * Renders the entries of the user's "mine" page, each described by a Param, in one of two styles
 * chosen by itemType: icons, or text with a count. The Param id string decides everything else. It
 * selects which of two wrappers is shown, which request setDataFromNet sends to fill a badge or
 * count, which red dot shows, and where onClick goes. getView tags each row with its Holder and
 * puts the id on holder.name, and onClick reads it back from there. Request callbacks write
 * directly into the holder they were given. Most click targets require SmuserManager.isLogin;
 * otherwise they toast and open LoginActivity.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SPUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.request.MyOrderRequest;
import com.jalvino.thailandtong.model.bean.response.OrderListBean;
import com.jalvino.thailandtong.model.bean.response.RechargeDataBean;
import com.jalvino.thailandtong.presenter.user.CouponManager;
import com.jalvino.thailandtong.presenter.user.WalletManager;
import com.jalvino.thailandtong.view.activity.base.FavGuiderActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.course.OrderCourseActivity;
import com.jalvino.thailandtong.view.activity.user.CommentActivity;
import com.jalvino.thailandtong.view.activity.user.DiggActivity;
import com.jalvino.thailandtong.view.activity.user.DownloadActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.MineWalletActivity;
import com.jalvino.thailandtong.view.activity.user.MyCollectActivity;
import com.jalvino.thailandtong.view.activity.user.coupon.CouponActivity;
import com.jalvino.thailandtong.view.activity.user.order.OrderActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.ShoppingCartActivity;
import com.jalvino.thailandtong.view.fragment.MineFragment;
import com.jalvino.thailandtong.view.widget.customdialog.DialogInputActivecode;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.model.CouponListBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *水平式列表适配器
 */

public class MineHorizontalAdapter extends BaseAdapter
        implements View.OnClickListener {
    /**
     * These style codes are compared with itemType in getView. Type 1 shows the Param icon; type 2
     * shows the num text on a shortened row.
     */
    public static int ITEMTYPE_IMAGE = 1;
    public static int ITEMTYPE_TEXT = 2;


    /**
     * The constructor always overwrites this default with its argument.
     */
    public int itemType = ITEMTYPE_IMAGE;
    private Activity activity;
    /**
     * The list passed to the constructor replaces this empty default. It must not be null, because
     * getCount calls size() on it.
     */
    private List<Param> params = new ArrayList<Param>();
    /**
     * Positions already bound once; setDataFromNet runs only the first time a position is bound
     * or when a view last showed another item, so scrolling does not repeat network calls. Call
     * resetPositionArr to force a refresh.
     */
    private List<Integer> positionArr = new ArrayList<Integer>();
    /**
     * One instance is created per adapter and reused for every wallet fetch. Each fetch registers
     * its callback on it before calling getPurseRechargeData.
     */
    private WalletManager walletManager;

    public MineHorizontalAdapter(Activity activity, List<Param> params, int itemType) {
        this.activity = activity;
        this.params = params;

        walletManager = new WalletManager(activity);


        this.itemType=itemType;
        XLog.i("ycc","gaoaogwuiii===2323");
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Param; code that needs the entry reads
        // params.get(position).
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        if (convertView == null) {

            holder = new Holder();// 创建一个Holder对象
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_horizontal, null);
            holder.rl_wrap  = ((RelativeLayout)convertView.findViewById(R.id.rl_wrap));
            holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.num = ((TextView) convertView.findViewById(R.id.tv_num));
            holder.icon = ((ImageView) convertView.findViewById(R.id.iv_icon));
            holder.topRightNum = ((TextView) convertView.findViewById(R.id.topRightNum));
            holder.rl_wrap2  = ((LinearLayout) convertView.findViewById(R.id.rl_wrap2));
            holder.name2 = ((TextView) convertView.findViewById(R.id.tv_name2));
            holder.num2 = ((TextView) convertView.findViewById(R.id.tv_num2));
            holder.divider_vertical = (View) convertView.findViewById(R.id.divider_vertical);
            holder.tips_dot_view = (ImageView) convertView.findViewById(R.id.tips_dot_view);

            convertView.setTag(holder);//关联

        } else {
            holder = (Holder)convertView.getTag();

        }

        // The listener is set on every bind; onClick finds this row's holder through the view tag
        // set above.
        convertView.setOnClickListener(this);

        // This is read before the tag is overwritten, so it holds the id this view showed last, or
        // null for a freshly inflated view. The check before setDataFromNet compares against it.
        Object boundId = holder.name.getTag();
        // onClick switches on this tag, so it must be the Param id, not the display name.
        holder.name.setTag(params.get(position).getId());
        holder.name.setText(params.get(position).getName());
        holder.name2.setTag(params.get(position).getId());
        holder.name2.setText(params.get(position).getName());
        if(params.get(position).getId().equals("mine_activate")){

        }

        // Text style makes num visible and sets the wrapper's height to 32dp, converted to pixels
        // by DisplayUtil. Every item except the last gets the right_line background as a
        // separator.
        if(itemType==ITEMTYPE_TEXT) {
            holder.num.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams pp=holder.rl_wrap.getLayoutParams();
            pp.height= DisplayUtil.dip2px(activity,32);

            if(position!=params.size()-1){
                convertView.setBackgroundResource(R.drawable.right_line);
            }
        }else if(itemType==ITEMTYPE_IMAGE) {
            // Image style shows the drawable resource stored in the Param.
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(params.get(position).getIcon());

        }

        // Visibility of the two wrappers is set on every bind, so a recycled view always gets the
        // layout of the item it now shows.
        Param param=params.get(position);

        // The wallet and coupon entries use the second wrapper, and their counts go to num2. Every
        // other id uses the first wrapper and num.
        if(param.getId().equals("mine_wallet")||param.getId().equals("mine_coupon")){
            holder.rl_wrap.setVisibility(View.GONE);
            holder.rl_wrap2.setVisibility(View.VISIBLE);
        }else{
            holder.rl_wrap.setVisibility(View.VISIBLE);
            holder.rl_wrap2.setVisibility(View.GONE);
        }

        // Worked cases: on the first bind of position 3, positionArr lacks 3, so data is fetched.
        // A later rebind of 3 with the same id skips the fetch. A recycled view whose boundId is
        // "mine_cart", now bound to "mine_nopay", fetches because the ids differ. A fresh view has
        // boundId null, so equals is false and it fetches.
        if(!positionArr.contains(position)||!param.getId().equals(boundId)){
            setDataFromNet(param,holder);
        }

        // The position is added on every bind, even when it is already present; contains needs
        // only one entry to match.
        positionArr.add(position);

        // The dot is hidden first so a recycled view drops any dot from its previous item. Only
        // the comment, zan and download ids can show it again below.
        holder.tips_dot_view.setVisibility(View.GONE);
        if(params.get(position).getId().equals("mine_notification")) {

        }
        if(params.get(position).getId().equals("mine_comment")) {
            // These static flags in MineFragment are cleared in onClick when the user opens the
            // matching screen, so the next bind hides the dot.
            if(MineFragment.isNewComment){
                holder.tips_dot_view.setVisibility(View.VISIBLE);
            }else{
                holder.tips_dot_view.setVisibility(View.GONE);
            }
        }
        if(params.get(position).getId().equals("mine_zan")) {
            if(MineFragment.isNewZan){
                holder.tips_dot_view.setVisibility(View.VISIBLE);
            }else{
                holder.tips_dot_view.setVisibility(View.GONE);
            }
        }
        if(params.get(position).getId().equals("mine_download")) {
            // The download dot follows a value persisted through SPUtil; onClick writes false when
            // the download screen is opened.
            if(SPUtil.getShowDownloadRedDot(activity)){
                holder.tips_dot_view.setVisibility(View.VISIBLE);
            }else{
                holder.tips_dot_view.setVisibility(View.GONE);
            }
        }
        // Only the collect entry shows the vertical divider; every other id hides it, including on
        // recycled views.
        if(params.get(position).getId().equals("mine_collect")) {
            holder.divider_vertical.setVisibility(View.VISIBLE);
        }else{
            holder.divider_vertical.setVisibility(View.GONE);

        }

        return convertView;

    }
    /**
     * A new empty list makes the next getView for every position fetch its data again.
     */
    public void resetPositionArr(){
        positionArr=new ArrayList<Integer>();
    }
    public void setDataFromNet(Param param, final Holder holder){

        // The token is read once per call. A null or empty token counts as logged out, and each
        // case then shows a hidden badge or "0" instead of sending a request.
        String mAccessToken= EncryptionManager.getAccessToken();
        switch (param.getId()) {
            // The cart entry has no count to fetch.
            case "mine_cart":
                break;
            case "mine_nopay":
                if(mAccessToken==null||mAccessToken.equals("")){
                    holder.topRightNum.setVisibility(View.GONE);

                }else {
                    String mUrl = APIURL.URL_MYORDER();
                    // 请求数据：status:订单状态 -1：全部 1：已经支付 0：待支付
                    MyOrderRequest bean = new MyOrderRequest(mAccessToken, "0", 1, 100);

                    JsonAbsRequest<OrderListBean> request = new JsonAbsRequest<OrderListBean>(mUrl, bean) {

                    };
                    request.setHttpListener(new HttpListener<OrderListBean>() {
                        @Override
                        public void onSuccess(OrderListBean orderListBean, Response<OrderListBean> response) {
                            XLog.i("ycc","asdfasdfa==111=="+orderListBean.getErrorCode());
                            // The badge hides when the result or not_pay_num is missing, or when
                            // the number is below 1. For example, "3" shows the badge with text
                            // "3" in the text_bg_fa color, and "0" hides it.
                            if(orderListBean.getResult()==null||orderListBean.getResult().getNot_pay_num()==null
                                    ||Integer.parseInt( orderListBean.getResult().getNot_pay_num())<1){
                                holder.topRightNum.setVisibility(View.GONE);
                            }else{
                                holder.topRightNum.setVisibility(View.VISIBLE);
                                holder.topRightNum.setText(orderListBean.getResult().getNot_pay_num());
                                holder.topRightNum.setTextColor(activity.getResources().getColor(R.color.text_bg_fa));
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<OrderListBean> response) {
                            XLog.i("ycc","asdfasdfa==222==");
                            // A failed request hides the badge before the default failure handling
                            // in super runs.
                            holder.topRightNum.setVisibility(View.GONE);
                            super.onFailure(e, response);
                        }
                    });
                    LiteHttpUtils.getInstance().executeAsync(request);
                }
                break;
            case "mine_hadpay":
                if(mAccessToken==null||mAccessToken.equals("")){
                    // The paid-orders count shown is the size of the order list in the response,
                    // not a separate total field.
                    holder.num.setText("0");
                }else {
                    String mUrl = APIURL.URL_MYORDER();
                    // 请求数据：status:订单状态 -1：全部 1：已经支付 0：待支付
                    MyOrderRequest bean = new MyOrderRequest(EncryptionManager.getAccessToken(), "1", 1, 300);

                    JsonAbsRequest<OrderListBean> request = new JsonAbsRequest<OrderListBean>(mUrl, bean) {

                    };
                    request.setHttpListener(new HttpListener<OrderListBean>() {
                        @Override
                        public void onSuccess(OrderListBean orderListBean, Response<OrderListBean> response) {
                            // When the result or its order list is missing, num keeps whatever
                            // text it already had.
                            if (orderListBean.getResult() != null && orderListBean.getResult().getOrder() != null) {
                                holder.num.setText("" + orderListBean.getResult().getOrder().size());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, Response<OrderListBean> response) {
                            super.onFailure(e, response);
                        }
                    });
                    LiteHttpUtils.getInstance().executeAsync(request);
                }
                break;
            case "mine_wallet":
                if(mAccessToken==null||mAccessToken.equals("")){
                    holder.num2.setText("0");
                }else {
                    walletManager.setPurseRechargeDataInterface(new WalletManager.PurseRechargeDataInterface() {
                        @Override
                        public void onSuccess(RechargeDataBean bean) {
                            // The "0.00" pattern always gives two decimals, e.g. 12.5 becomes
                            // "12.50" and 0 becomes "0.00".
                            DecimalFormat DF = new DecimalFormat("0.00");

                            String price = DF.format(bean.getResult().getPurse().getMoney());
                            XLog.i("ycc", "waooqoboa==" + price);
                            holder.num2.setText(price);
                        }
                    });
                    XLog.i("ycc", "gaoowoooao==111==" + param.getId());
                    walletManager.getPurseRechargeData();
                }
                break;
            case "mine_coupon":
                if(mAccessToken==null||mAccessToken.equals("")){
                    holder.num2.setText("0");
                }else {
                    // A new CouponManager is made on every coupon fetch. num2 is set only when at
                    // least one coupon comes back; an empty list leaves num2 unchanged.
                    CouponManager couponManager = new CouponManager(activity);
                    couponManager.setICouponList(new CouponManager.ICouponList() {
                        @Override
                        public void onSuccess(CouponListBean bean) {
                            if (bean.getResult().getCoupon().size() > 0) {
                                holder.num2.setText("" + bean.getResult().getCoupon().size());
                            }
                        }
                    });
                    couponManager.getCouponList();
                }
                break;
        }
    }
    @Override
    public void onClick(View view) {
        // The clicked view is the row's convertView, whose tag getView set to its Holder.
        Holder holder =(Holder) view.getTag();


        Intent intent = new Intent();
        boolean isLogin=true;
        isLogin=SmuserManager.isLogin();


        // Cases that open their screen themselves (order lists, course orders, the activation
        // dialog, downloads, the service page) return at once. Cases that build an Intent break to
        // the shared startActivity at the end. Every login-gated case shows the toast, starts
        // LoginActivity and returns before reaching it. Downloads and the service page need no
        // login.
        switch (holder.name.getTag().toString()) {
            case "mine_cart":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, ShoppingCartActivity.class);
                break;
            case "mine_allorder":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                // The status strings passed to OrderActivity.open are the same codes the order
                // requests in setDataFromNet use.
                OrderActivity.open(activity,"-1");


                return;
            case "mine_courseorder":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                OrderCourseActivity.open(activity);
                return;
            case "mine_hadpay":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                OrderActivity.open(activity,"1");


                return;
            case "mine_nopay":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                OrderActivity.open(activity,"0");
                return;
            case "mine_activate":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                DialogInputActivecode dialog=new DialogInputActivecode(activity);
                dialog.show();
                return;
            case "mine_wallet":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, MineWalletActivity.class);
                break;
            case "mine_coupon":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, CouponActivity.class);
                break;
            case "mine_download":
                DownloadActivity.open(activity,0);
                // Clearing the saved flag means the download dot stays hidden on later binds.
                SPUtil.saveShowDownloadRedDot(activity,false);
                return;
            case "mine_kefu":
                WebActivity.open(activity, "",
                        APIURL.URL_SERVICE(), 0);
                return;

            case "mine_comment":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, CommentActivity.class);
                // The extra is added only while the new-comment flag is set. The flag is then
                // cleared either way, so the dot is gone on the next bind.
                if(MineFragment.isNewComment){
                    intent.putExtra("fromPush","1");
                }
                MineFragment.isNewComment=false;
                break;
            case "mine_collect":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, MyCollectActivity.class);
                break;

            case "mine_zan":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, DiggActivity.class);
                // This works the same way as the comment entry, using the zan flag and
                // DiggActivity.
                if(MineFragment.isNewZan){
                    intent.putExtra("fromPush","1");
                }
                MineFragment.isNewZan=false;
                break;
            case "mine_notification":
                if(!isLogin){
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                intent = new Intent(activity, FavGuiderActivity.class);
                break;
        }

        activity.startActivity(intent);

    }


    /**
     * Holds one row's views. name's tag carries the Param id that onClick reads, and name2 mirrors
     * it for the second wrapper.
     */
    public class Holder {
        public RelativeLayout rl_wrap;
        public TextView name ;
        public TextView num ;
        public ImageView icon;
        public TextView topRightNum;
        public LinearLayout rl_wrap2;
        public TextView name2 ;
        public TextView num2 ;
        public View divider_vertical;
        public ImageView tips_dot_view;
    }
    /**
     * Describes one entry. id is the key matched in getView, setDataFromNet and onClick; name is
     * the label shown in both wrappers; icon is the drawable resource used in image style.
     */
    public static class Param {
        private String id;
        private String name;
        private String num;
        private int icon;
        public Param(String id,String name, String num, int icon) {
            this.id = id;
            this.name = name;
            this.num = num;
            this.icon = icon;

        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
