package com.jalvino.thailandtong.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MineDataBean;
import com.jalvino.thailandtong.presenter.user.MineManager;
import com.jalvino.thailandtong.view.activity.user.ChangeNickActivity;
import com.jalvino.thailandtong.view.activity.user.CreatePasswordActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.SettingActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.ShoppingCartActivity;
import com.jalvino.thailandtong.view.adapter.MineHorizontalAdapter;
import com.jalvino.thailandtong.view.adapter.MineVerticalAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.NicknameSexDialog;
import com.bratetra.basecomponet.common.eventbean.MessageEvent;
import com.bratetra.basecomponet.common.eventbean.OrderEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;
import com.bratetra.basecomponet.common.view.widget.NoScrollListview;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab: the user's avatar, name and cart count, the count, order and tool rows
 * (MineHorizontalAdapter), the menu list (MineVerticalAdapter) and, once logged in, the logout button.
 */
public class MineFragment extends BaseFragment {

    public static boolean isNewComment = false;
    public static boolean isNewZan = false;
    public static boolean isNewFeedback = false;

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_cart_num)
    TextView tv_cart_num;
    @BindView(R.id.gv_mine_num)
    NoScrollGridView gv_mine_num;
    @BindView(R.id.gv_mine_order)
    NoScrollGridView gv_mine_order;
    @BindView(R.id.gv_mine_tool)
    NoScrollGridView gv_mine_tool;
    @BindView(R.id.lv_mine_vertical)
    NoScrollListview lv_mine_vertical;
    private TextView tv_logout;
    private TextView tv_change_password;
    private TextView tv_nick_sex;

    private Activity activity;
    private Unbinder unbinder;
    private MainImageLoader imageLoader;
    private SmuserManager smuserManager;
    private MineManager mineManager;
    private MineHorizontalAdapter numAdapter;
    private MineHorizontalAdapter orderAdapter;
    private MineHorizontalAdapter toolAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity = getActivity();
        imageLoader = new MainImageLoader(activity, getClass().getName());
        initMenus();

        smuserManager = new SmuserManager(activity);
        smuserManager.setManagerInterface(new SmuserManager.ManagerInterface() {
            @Override
            public void loadUserInfoSuccess(AccountInfoBean info) {
                if (info != null) {
                    SharedPreference.saveNick(info.nickName);
                    SharedPreference.saveThirdImage(info.thirdImg);
                    SharedPreference.setUserInfoTelephone(info.telephone);
                    SharedPreference.saveGender(info.getGender());
                    if (tv_nickname != null) {
                        showUserInfo();
                    }
                }
            }
        });
        mineManager = new MineManager(activity);
        mineManager.setListener(new MineManager.Listener() {
            @Override
            public void onSuccess(MineDataBean mineDataBean) {
                showCartNum(mineDataBean);
            }
        });
        tv_logout = (TextView) rootView.findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmuserManager.logOut();
            }
        });
        tv_change_password = (TextView) rootView.findViewById(R.id.tv_change_password);
        tv_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CreatePasswordActivity.class);
                intent.putExtra("info", SharedPreference.getUserInfo());
                startActivity(intent);
            }
        });
        tv_nick_sex = (TextView) rootView.findViewById(R.id.tv_nick_sex);
        tv_nick_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NicknameSexDialog dialog = new NicknameSexDialog(activity);
                dialog.setDialogInterface(new NicknameSexDialog.DialogInterface() {
                    @Override
                    public void confirmSuccess() {
                        refresh();
                    }
                });
                dialog.show();
            }
        });
        showUserInfo();
        loadData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(lv_mine_vertical.getAdapter());
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Back from an entry that cleared its red dot: draw the dots again.
     */
    @Override
    public void onResume() {
        super.onResume();
        redrawDots();
    }

    private void redrawDots() {
        if (lv_mine_vertical != null) {
            toolAdapter.notifyDataSetChanged();
            ((BaseAdapter) lv_mine_vertical.getAdapter()).notifyDataSetChanged();
        }
    }

    private void initMenus() {
        List<MineHorizontalAdapter.Param> numParams = new ArrayList<>();
        numParams.add(new MineHorizontalAdapter.Param("mine_hadpay", getString(R.string.start_mine_hadpay), "0", 0));
        numParams.add(new MineHorizontalAdapter.Param("mine_wallet", getString(R.string.start_mine_wallet), "0", 0));
        numParams.add(new MineHorizontalAdapter.Param("mine_coupon", getString(R.string.start_mine_coupon), "0", 0));
        numAdapter = new MineHorizontalAdapter(activity, numParams, MineHorizontalAdapter.ITEMTYPE_TEXT);
        gv_mine_num.setAdapter(numAdapter);

        List<MineHorizontalAdapter.Param> orderParams = new ArrayList<>();
        orderParams.add(new MineHorizontalAdapter.Param("mine_allorder", getString(R.string.start_mine_allorder), "", R.mipmap.icon_fm_library));
        orderParams.add(new MineHorizontalAdapter.Param("mine_nopay", getString(R.string.start_mine_nopay), "", R.mipmap.weixin_pay_2));
        orderParams.add(new MineHorizontalAdapter.Param("mine_courseorder", getString(R.string.start_mine_courseorder), "", R.mipmap.icon_lishirenwen));
        orderAdapter = new MineHorizontalAdapter(activity, orderParams, MineHorizontalAdapter.ITEMTYPE_IMAGE);
        gv_mine_order.setAdapter(orderAdapter);

        List<MineHorizontalAdapter.Param> toolParams = new ArrayList<>();
        toolParams.add(new MineHorizontalAdapter.Param("mine_collect", getString(R.string.start_mine_collect), "", R.mipmap.icon_collect_huang));
        toolParams.add(new MineHorizontalAdapter.Param("mine_comment", getString(R.string.start_mine_comment), "", R.mipmap.comp_comment));
        toolParams.add(new MineHorizontalAdapter.Param("mine_zan", getString(R.string.start_mine_zan), "", R.mipmap.icon_zan_huilv));
        toolParams.add(new MineHorizontalAdapter.Param("mine_download", getString(R.string.start_mine_download), "", R.mipmap.icon_download_green));
        toolParams.add(new MineHorizontalAdapter.Param("mine_notification", getString(R.string.start_mine_notification), "", R.mipmap.icon_fav_yellow));
        toolParams.add(new MineHorizontalAdapter.Param("mine_activate", getString(R.string.start_mine_activate), "", R.mipmap.icon_unlock_new));
        toolParams.add(new MineHorizontalAdapter.Param("mine_kefu", getString(R.string.start_mine_kefu_online), "", R.mipmap.comp_wechat));
        toolAdapter = new MineHorizontalAdapter(activity, toolParams, MineHorizontalAdapter.ITEMTYPE_IMAGE);
        gv_mine_tool.setAdapter(toolAdapter);

        List<MineVerticalAdapter.Param> verticalParams = new ArrayList<>();
        verticalParams.add(new MineVerticalAdapter.Param("mine_history", getString(R.string.start_mine_history), R.mipmap.icon_folder_listen, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_invite", getString(R.string.start_mine_invite), R.mipmap.icon_share_app, getString(R.string.mine_share_getdiscount)));
        verticalParams.add(new MineVerticalAdapter.Param("mine_share", getString(R.string.start_mine_share), R.mipmap.mine_share, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_feedback", getString(R.string.start_mine_feedback), R.mipmap.comp_comment, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_message", getString(R.string.start_mine_message), R.mipmap.icon_open, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_tool", getString(R.string.start_mine_tool), R.mipmap.icon_location2, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_use_help", getString(R.string.start_mine_use_help), R.mipmap.icon_open, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_pay_spec", getString(R.string.start_mine_pay_spec), R.mipmap.weixin_pay_2, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_bissness", getString(R.string.start_mine_bissness), R.mipmap.icon_shenghuoyule, ""));
        verticalParams.add(new MineVerticalAdapter.Param("mine_kefu", getString(R.string.start_mine_kefu), R.mipmap.comp_wechat, ""));
        lv_mine_vertical.setAdapter(new MineVerticalAdapter(activity, verticalParams));
    }

    private void showUserInfo() {
        if (SmuserManager.isLogin()) {
            AccountInfoBean info = SharedPreference.getUserInfo();
            tv_nickname.setText(info.nickName == null || info.nickName.equals("") ? info.account : info.nickName);
            tv_phone.setText(info.telephone);
            imageLoader.displayImage(info.thirdImg, iv_avatar);
            tv_logout.setVisibility(View.VISIBLE);
            tv_change_password.setVisibility(View.VISIBLE);
            tv_nick_sex.setVisibility(View.VISIBLE);
        } else {
            tv_nickname.setText(R.string.start_mine_login_now);
            tv_phone.setText(R.string.start_mine_login_hint);
            iv_avatar.setImageResource(R.mipmap.head_fail_circle);
            tv_cart_num.setVisibility(View.GONE);
            tv_logout.setVisibility(View.GONE);
            tv_change_password.setVisibility(View.GONE);
            tv_nick_sex.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        if (SmuserManager.isLogin()) {
            smuserManager.loadUserInfo();
            mineManager.getMyPageData();
        }
    }

    private void showCartNum(MineDataBean mineDataBean) {
        if (tv_cart_num == null || mineDataBean == null || mineDataBean.getResult() == null) {
            return;
        }
        String num = mineDataBean.getResult().getShoppingcart_info() == null ? null : mineDataBean.getResult().getShoppingcart_info().getResult();
        XLog.i("ycc", "MineFragment cart num==" + num);
        if (num != null && !num.equals("") && !num.equals("0")) {
            tv_cart_num.setText(num);
            tv_cart_num.setVisibility(View.VISIBLE);
        } else {
            tv_cart_num.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the stored user again and reloads every count.
     */
    public void refresh() {
        if (tv_nickname == null) {
            return;
        }
        showUserInfo();
        numAdapter.resetPositionArr();
        numAdapter.notifyDataSetChanged();
        orderAdapter.resetPositionArr();
        orderAdapter.notifyDataSetChanged();
        toolAdapter.notifyDataSetChanged();
        loadData();
    }

    @OnClick({R.id.rl_user_info, R.id.tv_setting, R.id.rl_cart})
    void butterknifeOnItemClick(View view) {
        switch (view.getId()) {
            case R.id.rl_user_info:
                if (!SmuserManager.isLogin()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    Intent intent = new Intent(activity, ChangeNickActivity.class);
                    intent.putExtra("info", SharedPreference.getUserInfo());
                    startActivity(intent);
                }
                break;
            case R.id.tv_setting:
                SettingActivity.open(activity, SettingActivity.class);
                break;
            case R.id.rl_cart:
                if (!SmuserManager.isLogin()) {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    startActivity(new Intent(activity, LoginActivity.class));
                    return;
                }
                startActivity(new Intent(activity, ShoppingCartActivity.class));
                break;
        }
    }

    /**
     * Login and logout both post the account: show the new state.
     */
    public void onEventMainThread(AccountInfoBean account) {
        refresh();
    }

    public void onEventMainThread(OrderEvent orderEvent) {
        refresh();
    }

    /**
     * A pushed notification names in its url's host what got new replies: that entry shows its red dot.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (!messageEvent.isShow_red_dot() || messageEvent.getUrl() == null) {
            return;
        }
        String host = Uri.parse(Uri.decode(messageEvent.getUrl())).getHost();
        XLog.i("ycc", "MineFragment red dot for " + host);
        isNewComment = isNewComment || "comment".equals(host);
        isNewZan = isNewZan || "vote".equals(host);
        isNewFeedback = isNewFeedback || "survey".equals(host);
        redrawDots();
    }
}
