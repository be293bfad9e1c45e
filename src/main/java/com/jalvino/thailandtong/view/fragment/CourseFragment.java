/*
 * Shows a course's group-purchase detail screen and lets the user buy alone, start a group, share,
 * or open the course. onCreate reads the id and batch number from the arguments. onCreateView
 * builds the views and a three-page pager, registers the CourseManager callback, then requests the
 * detail. When that response arrives, onSuccess stores detailBean and price_type, which nearly
 * every other method reads, and refreshUI fills the header, the buy and share bars and the child
 * pages. refreshUI may also start a rotating recent-buyer message driven by handler and runnable,
 * and a CountDownTimer; onDestroy stops both.
 */
package com.jalvino.thailandtong.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.CountDownUtil;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.SalesPackage;
import com.jalvino.thailandtong.model.bean.response.CartBean;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.model.bean.response.CourseBean;
import com.jalvino.thailandtong.model.bean.response.OrderInfoBean;
import com.jalvino.thailandtong.model.bean.response.TuanDetailBean;
import com.jalvino.thailandtong.model.bean.response.TuanMemberBean;
import com.jalvino.thailandtong.model.bean.response.TuanResponse;
import com.jalvino.thailandtong.presenter.course.AppBarStateChangeListener;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.jalvino.thailandtong.view.activity.course.CourseOrderActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.widget.layout.AvatarNameItem;
import com.jalvino.thailandtong.view.widget.layout.HeaderItem;
import com.jalvino.thailandtong.view.widget.layout.PileLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.LogUtil;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.adapter.PagerAdapter;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.umeng.ShareDialog;
import com.bratetra.basecomponet.umeng.ShareInfoAll;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CourseFragment extends BaseFragment implements View.OnClickListener {


    AppBarLayout appBarLayout;
    ViewPager vp;
    ImageView iv_share;
    SlidingTabLayout commonTabLayout;
    PileLayout pile_layout;
    ImageView iv_pic;
    TextView tv_number;
    TextView tv_count_down;
    TextView tv_share;
    TextView tv_single_pay;
    TextView tv_tuan_pay;
    TextView tv_title_tuan;
    TextView tv_desc_tuan;
    TextView tv_price_tuan;
    TextView tv_price_original;
    TextView tv_message;
    ImageView iv_exit;
    LinearLayout ll_tag;
    LinearLayout ll_member;
    LinearLayout ll_share;
    LinearLayout ll_buy;
    LinearLayout ll_buy_float;
    TextView tv_single_pay_float;
    TextView tv_tuan_pay_float;
    WebFragment agreementFragment;
    WebFragment infoFragment;
    String[] recent_buyer;
    CourseManager manager;
    /**
     * Copied from detailBean in onSuccess. It is null until the detail arrives, and the code
     * branches on the string values "0", "1", "2" and "3".
     */
    String price_type;
    /**
     * Holds the last successfully parsed detail. It stays null until the first response, so the
     * pay methods and refreshUI do nothing before then.
     */
    TuanDetailBean detailBean;
    CountDownTimer countdown_timer;
    CountDownUtil countDownUtil;
    private MainImageLoader imageLoader;
    private View view;
    PagerAdapter pagerAdapter;
    /**
     * Set by getPassedArguments from the "id" and "batch_no" bundle keys; both stay null when no
     * arguments were supplied.
     */
    String id;
    String batch_no;
    /**
     * Shared backing list for the pager adapter, filled by resetFragements in the same order as
     * titles.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so id and batch_no are already set when the detail request is
        // sent there.
        getPassedArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the root element of fragment_course are
        // not applied.
        view = inflater.inflate(R.layout.fragment_course, null);
        initView(view);
        // initPageFragment needs vp and commonTabLayout from initView, and initListener must
        // create manager before getTuandDetail is called below; reordering these calls throws a
        // NullPointerException.
        initPageFragment();
        initListener();
        // The loading dialog is dismissed in the ITuanDetail.onSuccess callback registered in
        // initListener.
        LoadingDialog.DShow(getActivity());
        manager.getTuandDetail(id, batch_no);
        return view;
    }

    private void initView(View view) {
        countDownUtil = new CountDownUtil(getActivity());
        imageLoader = new MainImageLoader(getActivity(), getActivity().getClass().getName());
        ll_buy_float = (LinearLayout) view.findViewById(R.id.ll_buy_float);
        tv_single_pay_float = (TextView) view.findViewById(R.id.tv_single_pay_float);
        tv_tuan_pay_float = (TextView) view.findViewById(R.id.tv_tuan_pay_float);
        tv_single_pay_float.setOnClickListener(this);
        tv_tuan_pay_float.setOnClickListener(this);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        iv_exit = (ImageView) view.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        commonTabLayout = (SlidingTabLayout) view.findViewById(R.id.commonTabLayout);
        pile_layout = (PileLayout) view.findViewById(R.id.pile_layout);
        tv_count_down = (TextView) view.findViewById(R.id.tv_count_down);
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_share.setOnClickListener(this);
        ll_member = (LinearLayout) view.findViewById(R.id.ll_member);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
        ll_buy = (LinearLayout) view.findViewById(R.id.ll_buy);
        ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        tv_title_tuan = (TextView) view.findViewById(R.id.tv_title_tuan);
        tv_desc_tuan = (TextView) view.findViewById(R.id.tv_desc_tuan);
        tv_price_tuan = (TextView) view.findViewById(R.id.tv_price_tuan);
        tv_price_original = (TextView) view.findViewById(R.id.tv_price_original);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_single_pay = (TextView) view.findViewById(R.id.tv_single_pay);
        tv_single_pay.setOnClickListener(this);
        tv_tuan_pay = (TextView) view.findViewById(R.id.tv_tuan_pay);
        tv_tuan_pay.setOnClickListener(this);
        vp = (ViewPager) view.findViewById(R.id.view_pager);
        // With exactly three pages, a limit of 3 keeps every page alive once created, so the child
        // fragments are not torn down while the user swipes.
        vp.setOffscreenPageLimit(3);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        // The floating buy bar appears only when the header is fully collapsed, the course is
        // unpaid, and it is not free (price_type is not "0"). Until the detail response arrives,
        // detailBean is null and the bar stays hidden.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    XLog.e("state", "EXPANDED");
                    ll_buy_float.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    XLog.e("state", "COLLAPSE");
                    if (detailBean == null || detailBean.getHas_pay() == 1) {
                        ll_buy_float.setVisibility(View.GONE);
                    } else {
                        if (price_type != null && !price_type.equals("0")) {
                            ll_buy_float.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    XLog.e("state", "MIDDLE");
                    ll_buy_float.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initListener() {
        // The manager is created here rather than in initView, so this method must run before any
        // call on manager.
        manager = new CourseManager(getActivity());
        manager.setiTuanDetail(new CourseManager.ITuanDetail() {
            @Override
            public void onSuccess(TuanResponse tuanResponse) {
                // Dismissed before parsing, so the dialog closes even when the response turns out
                // to be malformed.
                LoadingDialog.DDismiss();
                try {
                    // Any null link in this getter chain throws, and the catch below then skips
                    // refreshUI; detailBean keeps its earlier value, which is null on first load.
                    detailBean = tuanResponse.getResult().getDetail().getResult();
                    if (detailBean != null) {
                        price_type = detailBean.getPrice_type();
                    }
                    refreshUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the fragment. Its only use here is scheduling runnable for the buyer ticker.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
            }
        }
    };


    /**
     * Count of empty seats in the group, recomputed in refreshInfoUI and shown by the countdown
     * text; it stays 1 when the buyer list is empty.
     */
    int member_left = 1;


    /**
     * Restarts the ticker from the first name and runs runnable immediately. It does nothing when
     * the recent-buyer array is null or empty, so runnable never sees a null array through this
     * path.
     */
    private void startTextAnim() {
        recent_buyer = detailBean.getRecent_buyer_list();
        if (recent_buyer != null && recent_buyer.length > 0) {
            current_buyer_show = 0;
            handler.post(runnable);
        }
    }

    /**
     * Index of the next name runnable will show; runnable advances it and wraps it back to 0.
     */
    int current_buyer_show = 0;

    /**
     * Sets the text, makes the view visible and attaches a 1000 ms fade-in. When that fade-in
     * ends, startOutAnim chains a fade-out, so each name appears and then disappears.
     */
    private void startTextAnimO(String text) {
        tv_message.setText(text);
        tv_message.setVisibility(View.VISIBLE);
        Animation outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.umeng_socialize_fade_in);
        outAnim.setDuration(1000);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startOutAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // setAnimation only attaches the animation; it plays when the view is next drawn, which
        // the visibility change above triggers.
        tv_message.setAnimation(outAnim);
    }

    /**
     * Fade-out half of the message cycle. It uses the animation resource's own duration and hides
     * the view when done, ready for the next name.
     */
    private void startOutAnim() {
        Animation outAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.umeng_socialize_fade_out);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_message.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tv_message.setAnimation(outAnim);
    }

    /**
     * Shows one name, then reschedules itself 3000 ms later. With three names the order is index
     * 0, 1, 2, 0, 1 and so on, without end until onDestroy removes the callback.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Wraps the index before use, so a shorter array arriving from a later refresh cannot
            // index past its end.
            if (current_buyer_show >= recent_buyer.length) {
                current_buyer_show = 0;
            }
            if (current_buyer_show < recent_buyer.length) {
                try {
                    startTextAnimO(recent_buyer[current_buyer_show]);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning without rescheduling stops the loop for good after any failure
                    // while showing a name.
                    return;
                }
                current_buyer_show++;
                handler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Returns false after showing a toast and opening LoginActivity when no user is logged in.
     * Every purchase and share path checks this first and aborts on false.
     */
    private boolean isLogin() {
        boolean flag = true;
        if (!SmuserManager.isLogin()) {
            ToastUtil.showLongToast(getActivity(), R.string.please_login_first);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
            flag = false;
        }
        return flag;
    }

    /**
     * Builds a one-item cart from the single-purchase package and passes it as an ArrayList under
     * the "data" extra to CourseOrderActivity. The second and third constructor arguments are
     * empty strings. Nothing happens before the detail has loaded.
     */
    private void payAlone() {
        if (isLogin()) {
            if (detailBean != null) {
                SalesPackage aloneSP = detailBean.getSingle_goods_info();
                CartBean bean = new CartBean(String.valueOf(aloneSP.getObj_id()), aloneSP.getProduct_name(), "", "", aloneSP.getPic_url(),
                        aloneSP.getPrice(), aloneSP.getObj_type(), aloneSP.getProduct_no(), aloneSP.getPrice_type());
                Intent intent = new Intent(getActivity(), CourseOrderActivity.class);
                ArrayList<CartBean> list = new ArrayList<>();
                list.add(bean);
                intent.putExtra("data", list);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Same flow as payAlone; the only difference is that the cart item comes from the
     * group-purchase package instead of the single one.
     */
    private void payTuan() {
        if (isLogin()) {
            if (detailBean != null) {
                SalesPackage aloneSP = detailBean.getGroupon_goods_info();
                CartBean bean = new CartBean(String.valueOf(aloneSP.getObj_id()), aloneSP.getProduct_name(), "", "", aloneSP.getPic_url(),
                        aloneSP.getPrice(), aloneSP.getObj_type(), aloneSP.getProduct_no(), aloneSP.getPrice_type());
                Intent intent = new Intent(getActivity(), CourseOrderActivity.class);
                ArrayList<CartBean> list = new ArrayList<>();
                list.add(bean);
                intent.putExtra("data", list);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * The info refresh runs before the buy and share refresh because it sets member_left, which
     * the countdown started there displays.
     */
    private void refreshUI() {
        if (detailBean != null) {
            // 刷新信息
            refreshInfoUI();
            // 刷新购买/分享按钮
            refreshBuyShareUI();
            // 刷新课程列表
            refreshCourseListUI();

            // The trial badge on the second tab is applied for every price type.
            setTrialTab();
            // The recent-buyer ticker runs only for price types "2" and "3".
            if (price_type != null && (price_type.equals("2") ||
                    price_type.equals("3"))) {
                startTextAnim();
            }
        }
    }

    /**
     * Created by resetFragements; refreshCourseListUI skips all child updates while it is null.
     */
    CourseListFragment courseListFragment;


    private void refreshCourseListUI() {
        try {
            if (detailBean != null) {
                if (courseListFragment != null) {
                    List<CourseBean> course_beans = detailBean.getCourse_list();
                    List<ChapterBean> trial_list = detailBean.getCourse_trial_list();
                    // When trial chapters exist, they are wrapped in a CourseBean with an empty id
                    // and title and inserted at index 0, so the list shows them as the first
                    // group. If the course list itself is null, the trial entry is not added and
                    // null is passed on.
                    if (trial_list == null || trial_list.size() <= 0) {

                    } else {
                        CourseBean trial_course = new CourseBean();
                        trial_course.setId("");
                        trial_course.setTitle("");
                        trial_course.setChapter(trial_list);
                        if (course_beans != null) {
                            course_beans.add(0, trial_course);
                        }
                    }
                    // Hands the list and the paid flag to the list page; the info page then
                    // receives the brief and the agreement page receives the notice.
                    courseListFragment.passSearchArgument(course_beans, detailBean.getHas_pay(), false);
                    infoFragment.passArgument(detailBean.getBrief());
                    agreementFragment.passArgument(detailBean.getNotice());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void refreshInfoUI() {
        try {
            if (detailBean != null) {
                tv_title_tuan.setText(detailBean.getTitle());
                tv_desc_tuan.setText(detailBean.getShort_brief());
                // "0" shows a fixed label instead of a price and "1" shows the single price. Any
                // other non-null type shows the group price, and a null type leaves the text
                // unchanged.
                if (price_type != null) {
                    if (price_type.equals("0")) {
                        tv_price_tuan.setText("免费");
                    } else {
                        if (price_type.equals("1")) {
                            tv_price_tuan.setText("￥" + detailBean.getSingle_price());
                        } else {
                            tv_price_tuan.setText("￥" + detailBean.getGroupon_price());
                        }
                    }
                }
                // Strike-through marks the original price as the crossed-out comparison price;
                // anti-aliasing is kept because setFlags replaces all paint flags.
                tv_price_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |
                        Paint.ANTI_ALIAS_FLAG);//中划线
                tv_price_original.setText("￥" + detailBean.getOriginal_price());
                String imgUrl = detailBean.getCover_img();
                if (imageLoader != null && imgUrl != null) {
                    // Rounded-corner cover image, drawn only when both the loader and the URL
                    // exist.
                    imageLoader.displayImageViewRound(imgUrl, iv_pic, 5);
                }
                // head_icon
                List<TuanMemberBean> history_buyer_list = detailBean.getHistory_buyer_list();
                // Each past buyer adds one stacked avatar to pile_layout; null entries are
                // skipped.
                if (history_buyer_list != null && history_buyer_list.size() > 0) {
                    for (TuanMemberBean bean : history_buyer_list) {
                        if (bean != null) {
                            setImageView(bean.getHeader_img());
                        }
                    }
                }
                // tv_number
                tv_number.setText("等" + detailBean.getHistory_buyer_total() + "人已参加");
                // Tags are cleared before being re-added, so a repeated refresh does not duplicate
                // them.
                ll_tag.removeAllViews();
                // tags
                String[] tags = detailBean.getTags();
                if (tags != null && tags.length > 0) {
                    for (String tag : tags) {
                        if (tag != null) {
                            setTextView(tag, ll_tag);
                        }
                    }
                }
                // buyer
                List<TuanMemberBean> buyer_list = detailBean.getBuyer_list();
                if (buyer_list != null && buyer_list.size() > 0) {
                    for (TuanMemberBean bean : buyer_list) {
                        if (bean != null) {
                            setBuyerView(bean.getHeader_img(), bean.getNickname());
                        }
                    }
                    // Empty seats equal the required member count minus the current buyers, each
                    // drawn as a blank avatar; for example, need "3" with 1 buyer gives 2
                    // placeholders. A non-numeric count throws into the outer catch, which also
                    // skips the shareInfoAll assignment below, so sharing is then unavailable.
                    member_left = Integer.parseInt(detailBean.getNeed_member_num()) - buyer_list.size();
                    if (member_left > 0) {
                        for (int i = 0; i < member_left; i++) {
                            setBuyerView("", "");
                        }
                    }
                }

                // share() does nothing until this is set.
                shareInfoAll = detailBean.getShare_info();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Weight 1 gives every avatar an equal share of ll_member's width. Blank URL or nickname
     * leaves the item's defaults, which is how the empty seats are drawn.
     */
    private void setBuyerView(String headerUrl, String nickname) {
        LogUtil.e("setImageView", headerUrl);
        DisplayUtil.dip2px(getActivity(), 22);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        AvatarNameItem avatarNameItem = new AvatarNameItem(getActivity());

        if (headerUrl != null && !headerUrl.equals("")) {
            ImageLoader.getInstance().displayImage(headerUrl, avatarNameItem.getIv_avatar(),
                    DisplayImageOption.getCircleImageOptions());
        }
        if (nickname != null && !nickname.equals("")) {
            avatarNameItem.getTv_name().setText(nickname);
        }
        avatarNameItem.setLayoutParams(lp);
        ll_member.addView(avatarNameItem);
    }


    /**
     * Builds one tag chip. The padding is 3 dp converted to pixels and the right margin is twice
     * that; the bottom padding is padding / 3 in integer division, so 9 px gives 3 px.
     */
    private void setTextView(String name, ViewGroup viewGroup) {
        int padding = DisplayUtil.dip2px(getActivity(), 3);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, padding * 2, 0);
        TextView textview = new TextView(getActivity());
        textview.setLayoutParams(lp);
        textview.setText(name);
        // The single-argument setTextSize is in scaled pixels.
        textview.setTextSize(9);
        textview.setSingleLine(true);
        textview.setTextColor(getActivity().getResources().getColor(R.color.text_color_95));
        textview.setBackgroundResource(R.drawable.bg_text_d8);
        textview.setPadding(padding, 0, padding, padding / 3);
        viewGroup.addView(textview);
    }


    private void refreshBuyerUI() {
        try {


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first matching branch wins: group already formed ("1"), else paid and waiting for
     * members, else unpaid. The free-course override after them then adjusts whatever they set.
     */
    private void refreshBuyShareUI() {
        try {
            if (detailBean != null) {
                if (detailBean.getHas_groupon() != null &&
                        detailBean.getHas_groupon().equals("1")) {

                    ll_share.setVisibility(View.VISIBLE);
                    tv_count_down.setText("已开课，好课记得要与好友分享哦");
                    OrderInfoBean orderInfoBean = detailBean.getOrder_info();
                    // When the order's price type is "1", the countdown line and the member row
                    // are hidden; both branches set the same button label.
                    if (orderInfoBean != null && orderInfoBean.getPrice_type() != null && orderInfoBean.getPrice_type().equals("1")) {
                        tv_share.setText("已开课，去上课");
                        tv_count_down.setVisibility(View.GONE);
                        ll_member.setVisibility(View.GONE);
                    } else {
                        tv_share.setText("已开课，去上课");
                    }
                    tv_share.setBackgroundResource(R.drawable.button_green_oval_50);

                } else if (detailBean.getHas_pay() == 1) {
                    ll_buy.setVisibility(View.GONE);
                    ll_share.setVisibility(View.VISIBLE);
                    tv_share.setText("马上分享，快速开课");
                    tv_share.setBackgroundResource(R.drawable.bg_orange_oval_50);
                    startCountDown();
                } else {
                    // Unpaid: both the inline bar and the floating bar get the same labels, so
                    // they stay in step whichever one is visible.
                    ll_buy.setVisibility(View.VISIBLE);
                    ll_share.setVisibility(View.GONE);
                    tv_single_pay.setText("单独购买￥" + detailBean.getSingle_price());
                    tv_tuan_pay.setText("发起拼团￥" + detailBean.getGroupon_price());

                    tv_single_pay_float.setText("单独购买￥" + detailBean.getSingle_price());
                    tv_tuan_pay_float.setText("发起拼团￥" + detailBean.getGroupon_price());

                    if (price_type != null) {
                        // Type "1" hides both group buttons and restyles the single buttons as the
                        // main action; type "2" hides both single buttons instead.
                        if (price_type.equals("1")) {
                            tv_tuan_pay.setVisibility(View.GONE);
                            tv_tuan_pay_float.setVisibility(View.GONE);
                            tv_single_pay.setText("￥" + detailBean.getSingle_price() + "购买");
                            tv_single_pay.setBackgroundResource(R.drawable.bg_gradient_orange);
                            tv_single_pay.setTextColor(getActivity().getResources().getColor(R.color.white));

                            tv_single_pay_float.setText("￥" + detailBean.getSingle_price() + "购买");
                            tv_single_pay_float.setBackgroundResource(R.drawable.bg_gradient_orange);
                            tv_single_pay_float.setTextColor(getActivity().getResources().getColor(R.color.white));


                        } else if (price_type.equals("2")) {
                            tv_single_pay.setVisibility(View.GONE);
                            tv_single_pay_float.setVisibility(View.GONE);
                        }
                    }
                }
                // Applied after the branches above, so a free course always hides the buy bar, the
                // countdown and the member row, even if an earlier branch showed them.
                if (price_type != null) {
                    if (price_type.equals("0")) {
                        ll_buy.setVisibility(View.GONE);
                        ll_share.setVisibility(View.VISIBLE);
                        tv_count_down.setVisibility(View.GONE);
                        ll_member.setVisibility(View.GONE);
                        if (detailBean.getHas_groupon() != null &&
                                detailBean.getHas_groupon().equals("1")) {
                            tv_share.setText("已开课，去上课");
                            tv_share.setBackgroundResource(R.drawable.button_green_oval_50);
                        } else {
                            tv_share.setText("去分享，好友点击链接后将为您免费开课");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a badge on tab index 1, the course-list page in initPageFragment's order. showMsg
     * creates the badge with a number, which is then replaced by a fixed text label; text size
     * unit 1 is dip.
     */
    private void setTrialTab() {
        if (commonTabLayout != null) {
            int position = 1;
            commonTabLayout.showMsg(position, 100);
            commonTabLayout.setMsgMargin(position, 30, 10);
            MsgView msgView = commonTabLayout.getMsgView(position);
            if (msgView != null) {
                msgView.setBackgroundColor(Color.parseColor("#FFA028"));
                msgView.setTextSize(1, 10);
                msgView.setText("试听");
            }
        }

    }

    private void initPageFragment() {
        // Title order must match the fragment order in resetFragements, because the adapter pairs
        // them by index.
        titles.add(getResources().getString(R.string.tab_course_info));
        titles.add(getResources().getString(R.string.tab_course_list));
        titles.add(getResources().getString(R.string.tab_course_agreement));
        pagerAdapter = new com.bratetra.basecomponet.common.view.widget.adapter.PagerAdapter(getChildFragmentManager(), getActivity(), resetFragements(), titles);
        vp.setAdapter(pagerAdapter);
        // The tab layout is bound after the adapter is set, so it can read the page titles.
        commonTabLayout.setViewPager(vp);

    }

    /**
     * Inflates a custom tab view whose trial marker is visible only at position 1. Both colour
     * branches apply the same colour.
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_course, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        textView.setText(titles.get(currentPosition));
        if (currentPosition == 0) {
            textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_95));
        } else {
            textView.setTextColor(getActivity().getResources().getColor(R.color.text_color_95));

        }
        TextView tv_trial = (TextView) view.findViewById(R.id.tv_trial);
        if (currentPosition != 1) {
            tv_trial.setVisibility(View.GONE);
        } else {
            tv_trial.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * description 动态改变TabLayout字体颜色
     *
     * @Param: tab
     * @Param: isSelect
     * @Return: void
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            TextView tabSelect = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabSelect.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            tabSelect.setText(tab.getText());
            tabSelect.setTextSize(1, 14);
        } else {//未选中

            TextView tabUnSelect = (TextView) tab.getCustomView().findViewById(R.id.tab_item_textview);
            tabUnSelect.setTextColor(getActivity().getResources().getColor(R.color.text_color_95));
            tabUnSelect.setText(tab.getText());
            tabUnSelect.setTextSize(1, 14);
        }
    }


    /**
     * description 创建fragment
     */
    private List<Fragment> resetFragements() {
        infoFragment = new WebFragment();
        courseListFragment = new CourseListFragment();
        agreementFragment = new WebFragment();

        fragments.clear();
        fragments.add(infoFragment);
        fragments.add(courseListFragment);
        fragments.add(agreementFragment);


        return fragments;
    }

    /**
     * Reads TabLayout's private "mTabStrip" field by reflection, so it depends on the support
     * library's internal field name. Dips are converted with the system display metrics; for
     * example, 10 dip at density 2 gives 20 px. Each tab then gets width 0, weight 1 and these
     * side margins, so all tabs share the width equally.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Adds one header avatar to the stacked pile_layout.
     */
    private void setImageView(String headerUrl) {
        LogUtil.e("setImageView", headerUrl);
        HeaderItem headerItem = new HeaderItem(getActivity());
        headerItem.setData(headerUrl);
        pile_layout.addView(headerItem);
    }

    /**
     * Share payload taken from the detail at the end of refreshInfoUI; null until then.
     */
    ShareInfoAll shareInfoAll;

    @Override
    public void onClick(View v) {
        // The inline and floating buttons map to the same actions, so both bars behave
        // identically.
        switch (v.getId()) {
            case R.id.iv_exit:
                getActivity().finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.tv_single_pay:
            case R.id.tv_single_pay_float:
                payAlone();
                break;
            case R.id.tv_tuan_pay:
            case R.id.tv_tuan_pay_float:
                payTuan();
                break;
            case R.id.tv_share:
                // Once the group has formed, this button opens the course by album id; otherwise
                // it opens the share dialog.
                if (detailBean.getHas_groupon() != null &&
                        detailBean.getHas_groupon().equals("1")) {
                    CourseDetailActivity.open(getActivity(), detailBean.getAlbum_id());
                } else {
                    share();
                }
                break;
        }
    }

    /**
     * Opens the share dialog only for a logged-in user and only after share info has arrived.
     */
    private void share() {
        if (isLogin() && shareInfoAll != null) {
            ShareDialog shareDialog2 = new ShareDialog(getActivity(),
                    304, getString(R.string.course_share_title), "", "", "");
            shareDialog2.setShareInfoAll(shareInfoAll);
            shareDialog2.show();

        }
    }

    /**
     * Opens the course detail using this fragment's own id argument.
     */
    private void test() {
        CourseDetailActivity.open(getActivity(), id);
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        // The left seconds become milliseconds, and the 1000L factor keeps the product in long
        // arithmetic; for example, 90 seconds gives 90000 ms.
        long timeInMilli = detailBean.getLeft_seconds() * 1000L;
        // Cancels any earlier timer so that a repeated refresh never runs two timers writing the
        // same text.
        if (countdown_timer != null) {
            countdown_timer.cancel();
        }
        countdown_timer = new CountDownTimer(timeInMilli, 1000) {
            public void onTick(long millisUntilFinished) {
                // Holds whole seconds remaining, truncated; for example, 3599500 ms gives 3599.
                int day = (int) (millisUntilFinished / 1000);
                String date_s = countDownUtil.getInterval(day);
                // member_left comes from refreshInfoUI, which refreshUI runs before this timer is
                // created.
                tv_count_down.setText("还差" + member_left + "人拼成，剩余" + date_s);
            }

            public void onFinish() {
                // The text keeps its last tick value; only the timer reference is cleared.
                cancleCountDown();
            }
        };
        countdown_timer.start();
    }

    private void showShareUI() {
        if (detailBean != null) {

        }
    }

    /**
     * Cancels the timer and clears the reference, so calling this again is a no-op.
     */
    public void cancleCountDown() {
        if (countdown_timer != null) {
            countdown_timer.cancel();
            countdown_timer = null;
        }
    }

    public void getPassedArguments() {
        Bundle bundle = getArguments();
        // Without arguments, id and batch_no stay null and are passed to the detail request as
        // null.
        if (bundle != null) {
            id = bundle.getString("id");
            batch_no = bundle.getString("batch_no");
        }
    }

    /**
     * Stops the countdown and removes pending ticker runs, so neither callback touches this
     * fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            cancleCountDown();
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
