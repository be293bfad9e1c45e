/*
 * A payment dialog for unlocking a scenic area. Callers set price, scenicName, bpots_cnt, goods,
 * scenicId and the listener before the first show(), because onCreate reads them once to build the
 * texts and the package list. It shows the current area's price and unlock text, then a list of
 * sales packages, with city packages before country packages. A recharge-offer tip arrives later
 * from WalletManager. Choosing the current area calls the listener with null, and choosing a
 * package calls it with that package; the other rows open the wallet, the share page or an
 * activation-code dialog.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.Good;
import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.jalvino.thailandtong.model.bean.WeixinPayDataManager;
import com.jalvino.thailandtong.model.bean.response.PurseBeanResponse;
import com.jalvino.thailandtong.presenter.user.WalletManager;
import com.jalvino.thailandtong.view.activity.user.MineShareActivity;
import com.jalvino.thailandtong.view.activity.user.MineWalletActivity;
import com.jalvino.thailandtong.view.widget.FixListView;
import com.bratetra.basecomponet.common.view.widget.RoundBackgroundColorRecomSpan;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class WeixinPayDialog extends Dialog implements
		View.OnClickListener {
	private MainImageLoader imageLoader;
	private TextView tv_pay_dis_cur, tv_pay_price_name_cur, tv_content,
			tv_activate;
	private LinearLayout why_pay, layout_activate;
	private ImageView iv_close, iv_pay_wechat;
	/**
	 * Receives null for buying the current area, or the chosen SalesPackage.
	 */
	private OnEnterPayListener listener;
	private int scenicId;// 景区id
	private String price;
	private RelativeLayout layout_cur_pay;
	private WeixinPayDataManager WPDataManager;
	private WalletManager walletManager;
	private PurseBeanResponse purseBeanResponse;
	private Activity activity;
	/**
	 * Starts empty so the built texts do not contain "null" when no name is set.
	 */
	private String scenicName = "";
	private FixListView fixListView;
	private Good goods;
	private String bpots_cnt;

	public WeixinPayDialog(Activity activity) {
		super(activity, R.style.CustomDialogStyle);
		this.activity = activity;
		imageLoader = new MainImageLoader(this.activity, this.activity
				.getClass().getName());
	}

	public int getScenicId() {
		return scenicId;
	}

	public void setScenicId(int scenicId) {
		this.scenicId = scenicId;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getScenicName() {
		return scenicName;
	}

	public void setScenicName(String scenicName) {
		this.scenicName = scenicName;
	}

	public OnEnterPayListener getListener() {
		return listener;
	}

	public void setListener(OnEnterPayListener listener) {
		this.listener = listener;
	}

	public void setGoods(Good goods) {
		this.goods = goods;
	}

	/**
	 * Returns "" when bean is null or price is empty, and onSuccess then hides tv_content. It
	 * scales the price by recharge/(recharge+give), using the user's joined offer or, otherwise,
	 * the largest offer. Example: recharge 100, give 20 and price 30 give 30*100/120 = 25.00.
	 */
	private String getTips(PurseBeanResponse bean) {
		String tips = "";
		if (bean != null && !TextUtils.isEmpty(price)) {
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			if (bean.getResult().getHas_rechare().equals("1")) {
				float recharge = bean.getResult().getRecharge_money();
				float give = bean.getResult().getGive_money();
				float total = recharge + give;
				float amount = Float.parseFloat(price) * recharge / total;

				// HTML with font colours, rendered through Html.fromHtml in the purse callback.
				tips = "您参与了充<font color=\"#34CE7B\">"
						+ decimalFormat.format(recharge) + "</font>元得<font color=\"#34CE7B\">"
						+ decimalFormat.format(total)
						+ "</font>元活动，相当于<font color=\"#f94a48\">"
						+ decimalFormat.format(amount) + "</font>元购买该景区>>";
			} else {
				float recharge = bean.getResult().getMax_purse_recharge()
						.getExcharge();
				float give = bean.getResult().getMax_purse_recharge().getGive();
				float total = recharge + give;
				float amount = Float.parseFloat(price) * recharge / total;

				tips = "邀请您参加充<font color=\"#34CE7B\">"
						+ decimalFormat.format(recharge) + "</font>元得<font color=\"#34CE7B\">"
						+ decimalFormat.format(total)
						+ "</font>元活动，相当于<font color=\"#f94a48\">"
						+ decimalFormat.format(amount) + "</font>元购买该景区>>";
			}
		}
		return tips;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_wechat_pay);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		why_pay = (LinearLayout) findViewById(R.id.why_pay);
		why_pay.setOnClickListener(this);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		iv_pay_wechat = (ImageView) findViewById(R.id.iv_pay_wechat);
		layout_cur_pay = (RelativeLayout) findViewById(R.id.layout_cur_pay);
		layout_cur_pay.setOnClickListener(this);
		tv_pay_price_name_cur = (TextView) findViewById(R.id.tv_pay_price_name_cur);
		tv_pay_dis_cur = (TextView) findViewById(R.id.tv_pay_dis_cur);
		// The green span covers only the price and the "元 " suffix, not the name that follows.
		String price_text = price + "元 ";
        SpannableString spannableString2 = new SpannableString(price_text+ scenicName);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#02CB73")), 0, price_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_pay_price_name_cur.setText(spannableString2);
		// A missing count becomes "", so the text reads "个" without a number.
		if(bpots_cnt == null){
			bpots_cnt = "";
		}
		String bpots_cnt_text = bpots_cnt + "个";
        String des_text_cur = "解锁" + scenicName + "全部" + bpots_cnt_text + "讲解点";
        String color_text = "全部";
        SpannableString spannableString = new SpannableString(des_text_cur);

        // indexOf finds the first "全部". Since des_text_cur always contains that literal, the span
        // bounds are valid.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F04C60")), des_text_cur.indexOf(color_text), des_text_cur.indexOf(color_text) + color_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_pay_dis_cur.setText(spannableString);

		layout_activate = (LinearLayout) findViewById(R.id.layout_activate);
		layout_activate.setOnClickListener(this);

		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content.setOnClickListener(this);

		// Without a price there is nothing to buy directly, so the tip and the current-area row
		// are hidden; getTips then also returns "", which keeps the tip hidden.
		if (TextUtils.isEmpty(price)) {
			tv_content.setVisibility(View.GONE);// 隐藏充值
			layout_cur_pay.setVisibility(View.GONE);// 隐藏微信支付
		}

		fixListView = (FixListView) findViewById(R.id.flv_sale_pkg);
		// Filled once here and captured by the adapter, so later setGoods calls do not change a
		// dialog that has already been created.
		final ArrayList<SalesPackage> salesPackages = new ArrayList<>();
		if (goods != null) {
			salesPackages.addAll(goods.getCity_package());
			salesPackages.addAll(goods.getCountry_package());
		}

		fixListView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return salesPackages.size();
			}

			@Override
			public Object getItem(int i) {
				return i;
			}

			@Override
			public long getItemId(int i) {
				return i;
			}

			@Override
			public View getView(final int i, View view, ViewGroup viewGroup) {
				final SalesPackage sp = salesPackages.get(i);
				final View itemView = LayoutInflater.from(getContext()).inflate(
						R.layout.sale_pkg_layout, null);
				RelativeLayout layout_main = (RelativeLayout) itemView
						.findViewById(R.id.layout_main);
				TextView priceTv = (TextView) itemView
						.findViewById(R.id.tv_pay_price_name);
				TextView disTv = (TextView) itemView
						.findViewById(R.id.tv_pay_dis);

                    String price_text = sp.getPrice() + "元 ";
                    String desc_new = sp.getDescription2();
                    if(desc_new == null){
                        desc_new = "";
                    }
					try{
					// The first package gets a small "推荐" badge, so the green price span is
					// shifted by the label length. Example: label length 2 and "68元 " (length 4)
					// give a span from 2 to 6.
					if(i == 0){
                        String label = "推荐";
                        SpannableString spannableString = new SpannableString(label +price_text + desc_new);
                        spannableString.setSpan(new RoundBackgroundColorRecomSpan(Color.parseColor("#FFE22A"), Color.parseColor("#4F4F4F")), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#02CB73")), label.length(), label.length() + price_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        priceTv.setText(spannableString);
                    } else {
                        SpannableString spannableString = new SpannableString(price_text+ desc_new);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#02CB73")), 0, price_text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        priceTv.setText(spannableString);

                    }}catch (Exception e){
					}


				// The second line is hidden when the package has no description.
				if (TextUtils.isEmpty(sp.getDescription()))
					disTv.setVisibility(View.GONE);
				else
					disTv.setVisibility(View.VISIBLE);
				disTv.setText(sp.getDescription());

				layout_main.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null) {
							listener.onEnterPay(sp);
						}
					}
				});

				return itemView;
			}
		});

		// The purse request is sent each time onCreate runs. Its response both fills the tip and
		// is stored for tv_content clicks.
		walletManager = new WalletManager(activity);
		walletManager.setPurseListener(new WalletManager.PurseListener() {

			@Override
			public void onSuccess(PurseBeanResponse bean) {
				String tip = getTips(bean);
				if (tip == null || tip.equals("")) {
					tv_content.setVisibility(View.GONE);
				} else {
					tv_content.setVisibility(View.VISIBLE);
					tv_content.setText(Html.fromHtml(tip));
				}

				purseBeanResponse = bean;
			}
		});
		walletManager.getPurse();

		String imageUri = "drawable://2130838005";
		imageLoader.setRoundedImage(imageUri, 10, 3, R.mipmap.weixin_pay_2,
				iv_pay_wechat);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.tv_content:
			// Nothing happens before the purse response arrives or when the user has already
			// joined the offer. Otherwise the wallet screen opens.
			if (purseBeanResponse != null) {
				if (purseBeanResponse.getResult().getHas_rechare().equals("1")) {
					// 参与了活动
				} else {
					// 未参与活动
					Intent intent2 = new Intent(activity,
							MineWalletActivity.class);
					activity.startActivity(intent2);
				}
			}
			break;
		case R.id.layout_cur_pay:
			if (listener != null) {
				// null tells the listener that the current area, not a package, is being bought.
				listener.onEnterPay(null);
			}
			break;
		case R.id.layout_activate:
			// Hands scenicId to the activation-code dialog and then closes this dialog, so only
			// one of the two stays on screen.
			DialogInputActivecode dialogInputActivecode = new DialogInputActivecode(
					activity);
			dialogInputActivecode.setScenicId(scenicId);
			dialogInputActivecode.show();

			dismiss();
			break;
		case R.id.why_pay:
			Intent intent = new Intent(activity, MineShareActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	public String getBpots_cnt() {
		return bpots_cnt;
	}

	public void setBpots_cnt(String bpots_cnt) {
		this.bpots_cnt = bpots_cnt;
	}

	/**
	 * Implemented by the caller to start payment for either the current area (null) or a package.
	 */
	public interface OnEnterPayListener {
		void onEnterPay(SalesPackage salesPackage);
	}
}
