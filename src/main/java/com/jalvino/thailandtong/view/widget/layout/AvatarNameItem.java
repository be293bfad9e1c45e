/*
 * Builds its two children in code, a square avatar above a single-line name, and hands them out
 * through getters so the caller fills in the picture and the text.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A group member on the course page: round avatar above the nickname.
 */
public class AvatarNameItem extends LinearLayout {
    private static final int AVATAR_DP = 44;
    private ImageView iv_avatar;
    private TextView tv_name;

    public AvatarNameItem(Context context) {
        this(context, null);
    }

    public AvatarNameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels; example: 44 dp at density 3 is 132 px. The cast truncates any
        // fraction.
        int size = (int) (AVATAR_DP * density);
        iv_avatar = new ImageView(context);
        // CENTER_CROP fills the square and crops the picture's longer side; no rounding is applied
        // here.
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_avatar, new LayoutParams(size, size));
        tv_name = new TextView(context);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_name.setTextColor(Color.parseColor("#4f4f4f"));
        tv_name.setSingleLine(true);
        // Long names are cut with an ellipsis at the end instead of wrapping to a second line.
        tv_name.setEllipsize(TextUtils.TruncateAt.END);
        tv_name.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (4 * density);
        addView(tv_name, lp);
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    public TextView getTv_name() {
        return tv_name;
    }
}
