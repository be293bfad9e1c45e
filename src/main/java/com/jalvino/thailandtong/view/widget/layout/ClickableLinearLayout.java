/*
 * A tab-style item with an icon, a label, a tip dot and a count badge, which switches between a
 * normal and a pressed icon and label colour. Clicking an unchecked item first has its
 * ClickableLinearLayoutGroup uncheck every member and then checks this one, so only one item in
 * the group is selected. Each check and uncheck is reported to the OnCheckedChangeListener, which
 * must be set before any state change.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.bratetra.basecomponet.common.utils.data.XLog;

public class ClickableLinearLayout extends LinearLayout implements View.OnClickListener {

    private boolean isChecked = false;
    private int normalDrawableId;
    private int pressDrawableId;
    private int text;
    private ImageView icon;
    private ImageView tip;
    public TextView tv;
    public TextView tv_buycar_all_num;
    private ClickableLinearLayoutGroup group;
    private OnCheckedChangeListener listener;

    public ClickableLinearLayout(Context context) {
        super(context);
    }
    /**
     * Only this constructor inflates the children and reads the attributes. The other two leave
     * icon, tip and tv null.
     */
    public ClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.clickable_linearlayout, this, true);
        icon = (ImageView) findViewById(R.id.iv_tab_icon);
        tip = (ImageView) findViewById(R.id.iv_tip_circle);
        tv = (TextView) findViewById(R.id.tv_tab_text);
        tv_buycar_all_num = (TextView) findViewById(R.id.buycar_all_num);
        // Styleable index 0 is the pressed icon, 1 the normal icon and 2 the label string. They
        // fall back to the launcher icon or the app name.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.clickableLinearLayout);
        normalDrawableId = ta.getResourceId(1, R.mipmap.ic_launcher);
        pressDrawableId = ta.getResourceId(0, R.mipmap.ic_launcher);
        text = ta.getResourceId(2, R.string.name_app);
        ta.recycle();
        icon.setBackgroundResource(normalDrawableId);
        tv.setText(text);
        setOnClickListener(this);
    }

    public ClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Clicking an item that is already checked does nothing. The group's clearChecked also
        // unchecks this item, and setChecked then checks it again.
        if (!isChecked) {
            if (group != null) {
                group.clearChecked();
            }
            setChecked();

        }
    }

    public void setOnClickableLayoutGroup(ClickableLinearLayoutGroup group) {
        this.group = group;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked() {
        isChecked = true;
        icon.setBackgroundResource(pressDrawableId);
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        XLog.i("测试", "改变为绿色");
        // Throws if no listener has been set.
        listener.onChecked(this);
    }

    /**
     * Changes the icon only while unchecked; setChecked and setUnChecked later replace it.
     */
    public void setTipDrawableId(int resId) {
        if (!isChecked) {
            icon.setBackgroundResource(resId);
        }
    }

    public void setTipVisible(boolean isVisible) {
        if (isVisible) {
            tip.setVisibility(VISIBLE);
        } else {
            tip.setVisibility(GONE);
        }
    }
    public void setBuycarnum(String num){
        tv_buycar_all_num.setText(num);
    }
    /**
     * Parses the badge text, so text that isn't a whole number throws NumberFormatException.
     */
    public int getBuycarnum(){
        return Integer.parseInt(tv_buycar_all_num.getText().toString());
    }
    public void setBuycarnumVisible(boolean isVisible) {
        // The badge shows only when asked to and the parsed count is at least 1, so "0" hides it.
        if (isVisible && getBuycarnum()>=1) {
            tv_buycar_all_num.setVisibility(VISIBLE);
        } else {
            tv_buycar_all_num.setVisibility(GONE);
        }
    }

    public void setUnChecked() {
        isChecked = false;
        icon.setBackgroundResource(normalDrawableId);
        tv.setTextColor(getResources().getColor(R.color.text_bottom_tools_color));
        listener.onUnChecked(this);
    }

    public interface OnCheckedChangeListener {
        public void onChecked(ClickableLinearLayout iv);
        public void onUnChecked(ClickableLinearLayout iv);
    }

}
