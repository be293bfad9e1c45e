/*
 * Shows a tabbed screen of scenic-spot pages for a country, city or province, with search,
 * shopping-cart and back buttons. initView reads the launch extras written by one of the open
 * overloads and builds a PagerAdapter from them. initPage then decides whether the strategy and FM
 * tabs exist, either by requesting the scenic list menu from the server or by reading a
 * per-country flag kept in shared preferences. initPageFragment stores that flag, passes both
 * flags to the adapter and only then attaches it to the ViewPager and TabLayout. Methods named
 * onEventMainThread forward audio events to listeners and react to cart-update events.
 */
package com.jalvino.thailandtong.view.activity.scenic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.data.SharedPreferencesUtil;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.CartCountResponse;
import com.jalvino.thailandtong.model.bean.response.CartResponse;
import com.jalvino.thailandtong.model.bean.response.SenicListBean;
import com.jalvino.thailandtong.model.bean.response.SingleCountryBean;
import com.jalvino.thailandtong.presenter.audio.FloatingShareButton;
import com.jalvino.thailandtong.presenter.scenic.ScenicListManager;
import com.jalvino.thailandtong.presenter.user.CartListener;
import com.jalvino.thailandtong.presenter.user.CartManager;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.shoppingcart.ShoppingCartActivity;
import com.jalvino.thailandtong.view.adapter.PagerAdapter.PagerAdapter;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.eventbean.MineNumEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.util.List;

/**
 * All state comes from launch extras, so start it through an Intent with the keys used by open; a
 * missing int reads as 0 and a missing string as null.
 */
public class ScenicStategyActiviy extends BaseActivity implements View.OnClickListener {

    private ImageView searchIv;
    private ViewPager vp;
    private TabLayout tabLayout;
    private RelativeLayout mCartRl;
    private TextView mCartNumberTv;
    private CartManager cartManager;
    private ImageView mbackIv;
    private PagerAdapter pagerAdapter;
    private Activity activity;
    /**
     * Also used as the shared-preferences key, as countryId + "", so country 0 shares one cached
     * flag with every launch that omits the extra.
     */
    private int countryId = 0;
    private int cityId = 0;
    private String keyword;
    private String cityName;
    /**
     * When non-empty, the list request is sent with id 5695 in place of countryId, and this value
     * is passed along with it.
     */
    private String province_id;

    /**
     * Puts no province_id extra, so initView reads null and the request keeps countryId as the id.
     */
    public static void open(Activity acitiviy, int countryId, int cityId, String cityName, String keyword) {
        Intent intent = new Intent(acitiviy, ScenicStategyActiviy.class);
        intent.putExtra("countryId", countryId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("keyword", keyword);

        acitiviy.startActivity(intent);
    }

    public static void open(Activity acitiviy, int countryId, int cityId, String cityName, String keyword, String province_id) {
        Intent intent = new Intent(acitiviy, ScenicStategyActiviy.class);
        intent.putExtra("countryId", countryId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("province_id", province_id);

        acitiviy.startActivity(intent);
    }


    /**
     * Puts the same five extras as the six-argument overload; fromCurrentCity is not written to
     * the Intent.
     */
    public static void open(Activity acitiviy, int countryId, int cityId, String cityName, String keyword, String province_id, boolean fromCurrentCity) {
        Intent intent = new Intent(acitiviy, ScenicStategyActiviy.class);
        intent.putExtra("countryId", countryId);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("keyword", keyword);
        intent.putExtra("province_id", province_id);

        acitiviy.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_senic_stategy);
        initView();
        initPage();

        cartManager = new CartManager(activity, new CartListener() {
            @Override
            public void onGetSuccess(CartResponse cartResponse) {
                super.onGetSuccess(cartResponse);
                List<CartBean> cartBeanList = cartResponse.getResult();
                if (cartBeanList != null && cartBeanList.size() > 0) {
                }
            }

            @Override
            public void OnGetFail() {
                super.OnGetFail();
            }
        });
        // Runs after initPage has already started the scenic list request, so both requests are in
        // flight from onCreate.
        cartManager.getCart(EncryptionManager.getAccessToken());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private void initView() {
        searchIv = (ImageView) findViewById(R.id.iv_search);
        searchIv.setOnClickListener(this);
        vp = (ViewPager) findViewById(R.id.vp);
        // Keeps up to three pages on each side of the current one alive, so their fragments are
        // not rebuilt when switching among nearby tabs.
        vp.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.table_layout);
        mCartNumberTv = (TextView) findViewById(R.id.tv_cart_number);
        mCartRl = (RelativeLayout) findViewById(R.id.rl_cart);
        mCartRl.setOnClickListener(this);
        mbackIv = (ImageView) findViewById(R.id.iv_back);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        mbackIv.setOnClickListener(this);

        // 分享小按钮
        FloatingShareButton floatingShareButton = new FloatingShareButton(this, findViewById(R.id.floating_share_button_rl));

        // The extras must be read before the adapter is constructed, because the PagerAdapter
        // constructor takes them as arguments.
        countryId = getIntent().getIntExtra("countryId", 0);
        cityId = getIntent().getIntExtra("cityId", 0);
        keyword = getIntent().getStringExtra("keyword");
        cityName = getIntent().getStringExtra("cityName");
        province_id = getIntent().getStringExtra("province_id");
        // The adapter is built here but not attached; the pager stays empty until initPageFragment
        // runs, after the server reply or at once from the cached flag.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), this,
                countryId, cityId, cityName, keyword, province_id
        );
        XLog.e("cityId==", "" + cityId);
    }

    /**
     * Goes to the server when the stored value for this country is "-1" or the device is online.
     * Otherwise it rebuilds the tabs from the cache: a stored "1" gives strategy on, and anything
     * else gives strategy off.
     */
    private void initPage() {
        // 是否有攻略

        if (SharedPreferencesUtil.getCountryShare(countryId + "").equals("-1")
                || NetUtils.isConnected()) {

            XLog.i("ycc", "teasssstra==222");
            ScenicListManager scenicListManager = new ScenicListManager(activity);
            scenicListManager.setIGetScenicListData(new ScenicListManager.IGetScenicListData() {
                @Override
                public void onSuccess(SingleCountryBean singleCountryBean, SenicListBean senicListBean) {
                    // A response with a null result gives false for both flags, and
                    // initPageFragment is still called.
                    boolean hasStrategy = (senicListBean != null && senicListBean.getResult() != null && senicListBean.getResult().getHas_tips());

                    boolean hasFm = (senicListBean != null && senicListBean.getResult() != null && senicListBean.getResult().getFm_album_list() != null
                                                && senicListBean.getResult().getFm_album_list().getItems() != null && senicListBean.getResult().getFm_album_list().getItems().size() >= 1);
                    initPageFragment(hasStrategy, hasFm);
                }
            });

            // The bean only carries the id used by the request.
            SingleCountryBean singleCountryBean = new SingleCountryBean();
            singleCountryBean.setId(countryId);

            // Both null and "" keep countryId; for example, province_id "12" sends id 5695 and
            // also passes "12" as the last argument.
            if (province_id != null && !province_id.equals("")) {
                singleCountryBean.setId(5695);
            }

            String limit = "menu";
            // province_id may be null here when the activity was opened through the five-argument
            // overload.
            scenicListManager.getScenicListData(singleCountryBean, 0, "", limit, province_id);
        } else {
            XLog.i("ycc", "teasssstra==111");
            // The cached path can only restore the strategy flag; the FM tab is always off when
            // offline.
            initPageFragment(SharedPreferencesUtil.getCountryShare(countryId + "").equals("1") ? true : false, false);
        }
    }

    /**
     * Writes "1" or "0" for this country, so a later offline launch rebuilds the same strategy
     * tab. The flags reach the adapter before it is attached to the pager.
     */
    private void initPageFragment(boolean has_strategy, boolean hasFm) {
        if (has_strategy) {
            SharedPreferencesUtil.setCountryShare(countryId + "", "1");
        } else if (!has_strategy) {
            SharedPreferencesUtil.setCountryShare(countryId + "", "0");
        }

        pagerAdapter.setHasStrategy(has_strategy);
        pagerAdapter.setHasFm(hasFm);
        vp.setAdapter(pagerAdapter);

        // setOnPageChangeListener replaces any listener set before, so calling this method again
        // leaves exactly one listener.
        vp.setOnPageChangeListener(new GuidePageChangeListener());

        // Builds the tabs from the adapter's pages, so it must come after setAdapter or no tabs
        // appear.
        tabLayout.setupWithViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_search:
                XLog.i("ycc", "asdfccclickkk");
                Intent intent = new Intent(this, SearchCountryActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_cart:
                // A logged-out user gets a toast and is sent to the login screen instead of the
                // cart.
                if (!SmuserManager.isLogin()) {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    startActivity(activity, LoginActivity.class);
                } else {
                    Intent cartIntent = new Intent(activity, ShoppingCartActivity.class);
                    startActivity(cartIntent);
                }
                break;

        }
    }

    /**
     * Passes each audio event to every listener in eventBusListener, a collection this class reads
     * but does not declare; with none registered, nothing happens.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        if (eventBusListener != null && eventBusListener.size() > 0) {
            for (EventBusListener e : eventBusListener) {
                e.onEvent(audioEvent);
            }
        }
    }

    public void onEventMainThread(MineNumEvent eventBean) {
        XLog.i("ycc", "Asdfadddddadaf==" + eventBean.getIsUpdate());
        if (eventBean.getIsUpdate()) {
            // A fresh CartManager is built per event instead of reusing the field, so this count
            // request is separate from the one made in onCreate.
            CartManager cartManager = new CartManager(activity);
            cartManager.setiGetCartCount(new CartManager.IGetCartCount() {
                @Override
                public void onSuccess(CartCountResponse cartCountResponse) {
                    if (null != cartCountResponse && cartCountResponse.getResult() != null) {
                        // The count arrives as a string; a non-numeric value makes
                        // Integer.parseInt throw NumberFormatException.
                        int count = Integer.parseInt(cartCountResponse.getResult());
                        if (count < 1) {
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
            cartManager.updateCartCount();
        }
    }

    /**
     * Launches class c with no extras, as used for the login screen.
     */
    public void startActivity(Context context, Class c) {
        Intent intent = new Intent(context, c);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Logs on every scroll frame, so it fires many times per swipe.
            Log.i("amap", "onPageScrolled:" + arg0 + "," + arg1 + "," + arg2);
        }

        @Override
        public void onPageSelected(int select) {
            // Returning to the first page resumes the scenic fragment only when it and its map
            // view exist, so the map restarts drawing after the user swipes back.
            if (select == 0 && pagerAdapter != null && pagerAdapter.getScenicFragment() != null
                    && pagerAdapter.getScenicFragment().getMapView() != null) {
                pagerAdapter.getScenicFragment().onResume();
            }

        }
    }
}
