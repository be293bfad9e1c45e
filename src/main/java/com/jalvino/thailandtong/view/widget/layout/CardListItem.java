/*
 * Renders one guide card from a GuiderBean. setData fills in the title, counts, guide avatar and
 * slogan, tag chips, a five-star row, either a trial-audio strip or a bold title, the guide
 * buttons and the price or unlock label. The public fromSpotDetail flag must be set before
 * setData, and it is read again at click time, so it changes both the layout and whether tapping
 * the card body opens anything. onClick opens a detail activity chosen by is_official,
 * is_museum_online and map_type, while the AI and paid-unlock actions are posted as EventBus
 * events instead. Both constructors need an Activity context, since it is cast for the data
 * manager and for every activity launch.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.AIBtnClickEvent;
import com.jalvino.thailandtong.config.event.LockSpotClickEvent;
import com.jalvino.thailandtong.model.bean.response.CateBean;
import com.jalvino.thailandtong.model.bean.response.GoodInfo;
import com.jalvino.thailandtong.model.bean.response.GuiderBean;
import com.jalvino.thailandtong.model.bean.response.GuiderInfoBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.model.bean.response.ScenicSpotsBean;
import com.jalvino.thailandtong.presenter.user.MyDataManager;
import com.jalvino.thailandtong.view.activity.base.GuiderHomePageActivity;
import com.jalvino.thailandtong.view.activity.base.SpotDetailActivity;
import com.jalvino.thailandtong.view.activity.museum.MuseumDetailActivity;
import com.jalvino.thailandtong.view.activity.scenic.scenicdetails.ScenicDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CardListItem extends LinearLayout implements View.OnClickListener {
    private Context context;

    ImageView iv_header; // 头像
    LinearLayout ll_guider_info;
    TextView tv_guider_name;
    TextView tv_guider_tag;
    TextView tv_title; // 名称
    LinearLayout ll_tag; // 风格标签
    LinearLayout ll_trial; // 试听列表
    TextView tv_price;
    TextView tv_list_guide; // 列表导览
    TextView tv_map_guide; // 地图导览
    TextView tv_ai_guide; // AI导览
    private MainImageLoader imageLoader;
    LinearLayout layout_main;
    LinearLayout ll_stars;
    TextView tv_intro;

    TextView tv_audio_count;
    TextView tv_listen_count;
    TextView tv_duration;
    TextView tv_play_time;

    /**
     * Set by setData and read later by onClick and by the unlock listener through
     * generateDetailBean, so those paths see whichever bean was bound last.
     */
    GuiderBean itemBean;

    /**
     * Queried in setData to find a locally cached purchase of the item's id, which counts as
     * unlocked alongside the bean's own flag.
     */
    MyDataManager myDataManager;

    /**
     * Read both while building the layout in setData and again at click time, so changing it after
     * setData affects clicks but not the views already built.
     */
    public boolean fromSpotDetail = false;

    public CardListItem(Context c) {
        super(c);
        this.context = c;
        // The loader is tagged with the host context's class name.
        imageLoader = new MainImageLoader(context, c.getClass().getName());
        // The cast throws ClassCastException unless this view is created with an Activity context.
        myDataManager = new MyDataManager((Activity) context);
        initView();
    }

    public CardListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        myDataManager = new MyDataManager((Activity) context);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_card, this, true);
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        layout_main.setOnClickListener(this);
        ll_guider_info = (LinearLayout) findViewById(R.id.ll_guider_info);
        // Registering even an empty listener makes the guide info area clickable, so taps on it
        // are handled here and do nothing.
        ll_guider_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_list_guide = (TextView) findViewById(R.id.tv_list_guide);
        tv_list_guide.setOnClickListener(this);
        tv_map_guide = (TextView) findViewById(R.id.tv_map_guide);
        tv_map_guide.setOnClickListener(this);
        tv_ai_guide = (TextView) findViewById(R.id.tv_ai_guide);
        tv_ai_guide.setOnClickListener(this);
        iv_header = (ImageView) findViewById(R.id.iv_header);
        iv_header.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        ll_stars = (LinearLayout) findViewById(R.id.ll_stars);
        ll_trial = (LinearLayout) findViewById(R.id.ll_trial);
        tv_audio_count = (TextView)findViewById(R.id.tv_audio_count);
        tv_listen_count = (TextView)findViewById(R.id.tv_listen_count);
        tv_duration = (TextView)findViewById(R.id.tv_duration);
        tv_play_time = (TextView)findViewById(R.id.tv_play_time);
        tv_guider_name = (TextView)findViewById(R.id.tv_guider_name);
        tv_guider_tag = (TextView)findViewById(R.id.tv_guider_tag);
        tv_intro = (TextView)findViewById(R.id.tv_intro);
    }

    public void setData(GuiderBean bean) {
        this.itemBean = bean;

        if(itemBean.getShort_intro() != null)
            tv_intro.setText(itemBean.getShort_intro());
        //1.标题
        tv_title.setText(itemBean.getName());

        // Appends the counter suffix to the spot count, so 12 spots show as "12个".
        tv_audio_count.setText(itemBean.getBpots_cnt()+"个");
        tv_listen_count.setText(itemBean.getListen_cnt());
        tv_duration.setText(itemBean.getAudio_total_time());
        tv_play_time.setText(itemBean.getRecommend_play_time());
        //2.导游头像 导游信息
        final GuiderInfoBean guiderInfoBean = itemBean.getGuider_info();
        if(guiderInfoBean != null){
            String headerimg = guiderInfoBean.getAvatar_url();
            if (headerimg != null) {
                ImageLoader.getInstance()
                        .displayImage(headerimg, iv_header, DisplayImageOption.getCircleImageOptions());
            }

            tv_guider_name.setText(guiderInfoBean.getNickname());
            // A null or empty slogan hides the tag with GONE so it takes no space in the row.
            if(guiderInfoBean.getGuider_slogan() != null && !guiderInfoBean.getGuider_slogan().equals("")) {
                tv_guider_tag.setVisibility(VISIBLE);
                tv_guider_tag.setText(guiderInfoBean.getGuider_slogan());
            }else{
                tv_guider_tag.setVisibility(GONE);
            }
        }

        //3.风格标签
        ll_tag.removeAllViews();
        // Tag chips are cleared first because setData can run again on the same card, and null
        // entries in the list are skipped.
        List<CateBean> tags = itemBean.getTags();
        if (tags != null && tags.size() > 0) {
            for (CateBean cateBean : tags) {
                if (cateBean != null) setTextView(cateBean.getName(), ll_tag);
            }
        }
        //4.评分
        ll_stars.removeAllViews();
        String vote_rank = itemBean.getVote_rank();
        // The rank is truncated, not rounded: "3.7" gives 3 yellow stars, then 5 − 3 = 2 blank
        // ones.
        int stars = (int) Double.parseDouble(vote_rank);
        for (int i = 0; i < stars; i++) {
            setStarView(true, ll_stars);
        }
        // Pads the row to five stars; when the rank is 5 or more, this loop runs zero times.
        for (int i = 0; i < 5 - stars; i++) {
            setStarView(false, ll_stars);
        }

        //5.试听列表
        if( fromSpotDetail ) {
            // The spot-detail layout drops the trial strip, shows the intro only when it has text,
            // and enlarges the title instead.
            ll_trial.setVisibility(GONE);
            //如果简介里有内容则显示
            if(!tv_intro.getText().toString().equals(""))
                tv_intro.setVisibility(VISIBLE);
            //景点导游：字号17dp，加粗
            tv_title.setTextSize(1,17);
            // The setTextSize above uses unit 1, TypedValue.COMPLEX_UNIT_DIP, so the title is
            // 17dp. Fake bold is applied through the paint, which thickens the strokes without
            // changing the typeface.
            TextPaint tp = tv_title.getPaint();
            tp.setFakeBoldText(true);
        }else{
            ll_trial.setVisibility(VISIBLE);
            // The strip is rebuilt from scratch on each setData so that a reused card never keeps
            // trial views from an earlier bean.
            ll_trial.removeAllViews();
            List<ScenicSpotsBean> trialBeans = itemBean.getTrial_pois();
            if(trialBeans != null && trialBeans.size() > 0) {
                for( int i = 0; i < trialBeans.size(); i++ ){
                    // Positions are numbered from 1, so the first trial item gets 1.
                    setTrialView(trialBeans.get(i), i+1);
                }
                ll_trial.setVisibility(VISIBLE);
            }else{
                // With a null or empty trial list, the strip is hidden again even though it was
                // made visible just above.
                ll_trial.setVisibility(GONE);
            }
        }


        //6.地图导览按钮
        if (itemBean.getIs_official() == 1) {
            // For official items, only the map button stays visible, relabelled, whatever
            // is_museum_online holds. Its click handler reads that flag again to pick the museum
            // or scenic detail screen.
            tv_map_guide.setVisibility(VISIBLE);
            String is_museum_online = itemBean.getIs_museum_online();
            if(is_museum_online != null && is_museum_online.equals("1")){
                tv_list_guide.setVisibility(GONE);
                tv_ai_guide.setVisibility(GONE);
                tv_map_guide.setText("开始导览");
            }else{
                tv_list_guide.setVisibility(GONE);
                tv_ai_guide.setVisibility(GONE);
                tv_map_guide.setText("开始导览");
            }
        } else {
            // Non-official items show only the list guide button, styled as white text on a green
            // gradient, and hide the map and AI buttons.
            tv_map_guide.setVisibility(GONE);
            tv_list_guide.setTextColor(context.getResources().getColor(R.color.white));
            tv_list_guide.setBackgroundResource(R.drawable.gradient_green);
            tv_list_guide.setVisibility(VISIBLE);
            tv_ai_guide.setVisibility(GONE);
        }

        //7.解锁按钮/导览开启
        int has_pay = 0;
        // Text, background and listener are all cleared first so that a reused card never shows or
        // acts on a previous item's price. Without product info they stay empty.
        tv_price.setText("");
        tv_price.setBackgroundResource(0);
        tv_price.setOnClickListener(null);
        GoodInfo goodInfo = bean.getProduct_info();
        if(goodInfo != null) {
            // The item counts as paid when a local purchase record exists for its id or when the
            // bean itself reports it unlocked; either source is enough.
            if (myDataManager.hasPayScenic_cacheData(itemBean.getId())) {
                has_pay = 1;
            }
            if (itemBean.isUnlock()) {
                has_pay = 1;
            }

            if (has_pay == 1) {
                tv_price.setTextColor(context.getResources().getColor(R.color.color_coin));
                tv_price.setBackgroundResource(0);
                tv_price.setText("已解锁");
                // The no-op listener replaces any earlier unlock handler, so tapping an unlocked
                // label posts nothing.
                tv_price.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //已解锁，无点击事件
                    }
                });
                String price = goodInfo.getSell_price();
                // A zero price overrides the unlocked label: "0.00" parses to 0 and shows "免费"
                // instead of "已解锁".
                if (price != null && Float.parseFloat(price) == 0) {
                    tv_price.setText("免费");
                    tv_price.setTextColor(context.getResources().getColor(R.color.color_coin));
                    tv_price.setBackgroundResource(0);
                    tv_price.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //已解锁，无点击事件
                        }
                    });
                }
            } else {
                //不属于用户，未解锁，显示价格
                String price = goodInfo.getSell_price();
                if (price != null) {
                    // The price string must parse as a float. For example, "12.5" yields 12.5,
                    // which takes the paid branch below.
                    float price2 = Float.parseFloat(price);
                    tv_price.setText("¥ " + price);

                    // At zero, the item is shown as free, with plain styling and a no-op listener.
                    if (price2 == 0) {
                        //免费
                        tv_price.setText("免费");
                        tv_price.setTextColor(context.getResources().getColor(R.color.color_coin));
                        tv_price.setBackgroundResource(0);
                        tv_price.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //不可购买，无点击事件
                            }
                        });
                    }

                    // At a non-zero price such as "12.5", the label reads "¥12.5 解锁" on an orange
                    // gradient, and tapping it posts the unlock event.
                    if (price2 != 0) {

                        tv_price.setText("¥" + price + " 解锁");
                        tv_price.setTextColor(context.getResources().getColor(R.color.white));
                        tv_price.setBackgroundResource(R.drawable.bg_gradient_orange);
                        tv_price.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LockSpotClickEvent event = new LockSpotClickEvent();
                                // The event carries a detail bean built at tap time, so it
                                // reflects the bean bound when the tap happens.
                                event.setScenicDetailBean(generateDetailBean());
                                EventBus.getDefault().post(event);
                            }
                        });
                    }
                }
            }
        }

    }
    /**
     * Copies the id, name, spot count, intro picture id and, when product info exists, the sell
     * price into a fresh ScenicDetailBean. Returns null when no bean has been bound.
     */
    private ScenicDetailBean generateDetailBean() {
        ScenicDetailBean scenicDetailBean = new ScenicDetailBean();
        if(itemBean != null) {
            // The id is stored as a string on the bean and must parse as an int here.
            scenicDetailBean.setId(Integer.parseInt(itemBean.getId()));
            scenicDetailBean.setName(itemBean.getName());
            scenicDetailBean.setBpots_cnt(itemBean.getBpots_cnt());
            GoodInfo goodInfo = itemBean.getProduct_info();
            if(goodInfo != null)
                scenicDetailBean.setPrice(goodInfo.getSell_price());
            scenicDetailBean.setIntro_pic_id(itemBean.getIntro_pic_id());
        }else{
            scenicDetailBean = null;
        }

        return scenicDetailBean;
    }
    /**
     * Adds one trial item with a 15dp right margin so entries are spaced along the strip; position
     * is the 1-based index passed by setData.
     */
    private void setTrialView( ScenicSpotsBean bean, int position) {
        int padding = DisplayUtil.dip2px(context, 15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, padding, 0);

        TrialScrollItem trialScrollItem = new TrialScrollItem(context);
        trialScrollItem.setLayoutParams(layoutParams);
        trialScrollItem.setData(bean, position);
        ll_trial.addView(trialScrollItem);
    }

    /**
     * Appends one star image with a 4dp left margin (the 2dp padding doubled), choosing the yellow
     * or blank icon by the flag.
     */
    private void setStarView(boolean isYellowStar, ViewGroup viewGroup) {
        int padding = DisplayUtil.dip2px(context, 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(padding * 2, 0, 0, 0);

        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(layoutParams);
        if (isYellowStar) {
            imageView.setImageResource(R.mipmap.icon_star_yellow);
        } else {
            imageView.setImageResource(R.mipmap.icon_star_blank);
        }
        viewGroup.addView(imageView);
    }

    /**
     * Builds one single-line grey chip: 5dp horizontal and 3dp vertical padding, a 6dp right
     * margin (3dp doubled), and 10sp text.
     */
    private void setTextView(final String name, ViewGroup viewGroup) {
        int paddingLeft = DisplayUtil.dip2px(context, 5);
        int paddingTop = DisplayUtil.dip2px(context, 3);
        int margin = DisplayUtil.dip2px(context, 3);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, margin * 2, 0);

        TextView textview = new TextView(context);
        textview.setLayoutParams(layoutParams);
        textview.setText(name);
        textview.setTextSize(10); // 字号10sp
        textview.setSingleLine(true);
        textview.setTextColor(context.getResources().getColor(R.color.text_color_95));
        textview.setBackgroundResource(R.drawable.bg_text_gray_stroke);
        textview.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

        viewGroup.addView(textview);
    }

    /**
     * Every branch dispatches on view id and uses itemBean at the time of the tap. Each launch
     * casts the context to Activity, and routes that parse the id need it to be numeric.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header:
                // Only non-official guides open a guide home page, and only when guide info is
                // present; for official items, avatar taps do nothing.
                if (itemBean.getIs_official() != 1) {
                    //非官方导游 才可点击进入首页
                    GuiderInfoBean guiderInfoBean = itemBean.getGuider_info();
                    if (guiderInfoBean != null) {
                        GuiderHomePageActivity.open((Activity) context, guiderInfoBean.getUid());
                    }
                }

                break;
            case R.id.tv_list_guide:
                // Map types 1 and 2 open the scenic detail screen with the numeric id; any other
                // type opens the spot detail screen with the id string.
                if (itemBean.getMap_type() == 1 || itemBean.getMap_type() == 2) {
                    ScenicDetailActivity.open((Activity) context, Integer.parseInt(itemBean.getId()), 0, false);
                } else {
                    SpotDetailActivity.open((Activity) context, itemBean.getId() , false);
                }
                break;
            case R.id.layout_main:
                // On the spot-detail layout, taps on the card body are ignored.
                if(fromSpotDetail)//景点详情页不允许点击卡片
                    break;

                // Official items route by the museum flag exactly as the map button does, while
                // others route by map_type like the list guide button.
                if (itemBean.getIs_official() == 1) {
                    String is_museum_online = itemBean.getIs_museum_online();
                    if(is_museum_online != null && is_museum_online.equals("1")){
                        MuseumDetailActivity.open((Activity) context, itemBean.getId(), false);
                    }else {
                        ScenicDetailActivity.open((Activity) context, Integer.parseInt(itemBean.getId()), 0, false);
                    }
                }else{
                    if (itemBean.getMap_type() == 1 || itemBean.getMap_type() == 2) {
                        ScenicDetailActivity.open((Activity) context, Integer.parseInt(itemBean.getId()), 0, false);
                    } else {
                        SpotDetailActivity.open((Activity) context, itemBean.getId(), false);
                    }
                }

                break;
            case R.id.tv_ai_guide:

                // ai导览
                AIBtnClickEvent event = new AIBtnClickEvent();
                // The AI event carries no item data, so a subscriber cannot tell which card was
                // tapped.
                EventBus.getDefault().post(event);

                break;
            case R.id.tv_map_guide:
                // Museum items, flagged by the string "1", open the museum screen; all others open
                // the scenic detail screen with the id parsed as an int.
                String is_museum_online = itemBean.getIs_museum_online();
                if(is_museum_online != null && is_museum_online.equals("1")){
                    MuseumDetailActivity.open((Activity) context, itemBean.getId(), false);
                }else {
                    ScenicDetailActivity.open((Activity) context, Integer.parseInt(itemBean.getId()), 0, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The setters below only replace the field reference. A view passed in is not added to the
     * layout, and setData then writes to that view instead of the inflated one.
     */
    public LinearLayout getLl_trial() {
        return ll_trial;
    }

    public void setLl_trial(LinearLayout ll_trial) {
        this.ll_trial = ll_trial;
    }

    public TextView getTv_list_guide() {
        return tv_list_guide;
    }

    public void setTv_list_guide(TextView tv_list_guide) {
        this.tv_list_guide = tv_list_guide;
    }

    public TextView getTv_map_guide() {
        return tv_map_guide;
    }

    public void setTv_map_guide(TextView tv_map_guide) {
        this.tv_map_guide = tv_map_guide;
    }

    public LinearLayout getLl_guider_info() {
        return ll_guider_info;
    }

    public void setLl_guider_info(LinearLayout ll_guider_info) {
        this.ll_guider_info = ll_guider_info;
    }

    public boolean isFromSpotDetail() {
        return fromSpotDetail;
    }

    /**
     * Call this before setData, because setData reads the flag once to choose between the trial
     * strip and the spot-detail title style.
     */
    public void setFromSpotDetail(boolean fromSpotDetail) {
        this.fromSpotDetail = fromSpotDetail;
    }
}
