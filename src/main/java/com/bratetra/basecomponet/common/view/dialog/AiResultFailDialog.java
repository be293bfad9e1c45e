/*
 * Builds the recognition-failure dialog in code: a rounded white card with a message, a hint and
 * two equal buttons. The message depends on from: 0 picks the no-result text and any other value
 * picks the no-exhibit text. Report closes the dialog and then calls the optional listener; retry
 * closes it and finishes the host activity. The listener is read at click time, so setListener may
 * be called at any point before a click.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the user nothing was recognised in the picture. "重新识别" goes back to take another
 * picture; "报告错误" lets the listener open the error report.
 */
public class AiResultFailDialog extends Dialog {

    /**
     * Needed both to build the views and to finish the activity on retry.
     */
    private final Activity activity;
    private final int from;
    /**
     * Optional; when none is set, report only closes the dialog.
     */
    private OnUserOperateListener listener;

    public AiResultFailDialog(Activity activity, int from) {
        super(activity);
        this.activity = activity;
        this.from = from;
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not close the dialog. The back key still does, because
        // cancelability is left at its default.
        setCanceledOnTouchOutside(false);
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are dp times density: at density 3 the 20 dp padding is 60 pixels.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        TextView message = new TextView(activity);
        message.setText(from == 0 ? "抱歉，没有识别出结果" : "抱歉，没有找到相关的展品");
        message.setTextColor(0xff333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setGravity(Gravity.CENTER);
        root.addView(message);

        TextView hint = new TextView(activity);
        hint.setText("请调整角度或距离后重新拍摄");
        hint.setTextColor(0xff959595);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, padding / 2, 0, padding);
        root.addView(hint);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView report = button("报告错误", 0xff959595);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before calling out, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (listener != null) {
                    listener.onReportClick();
                }
            }
        });
        // Zero width with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(report, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView retry = button("重新识别", 0xff02cb73);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the window is gone before its activity finishes.
                dismiss();
                activity.finish();
            }
        });
        buttons.addView(retry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The content width is fixed at 280 dp, and the height wraps the card.
        setContentView(root, new LinearLayout.LayoutParams((int) (280 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared styling for both buttons: 15 sp text, centred, with 10 dp padding on every side.
     */
    private TextView button(String text, int color) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int p = (int) (10 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(p, p, p, p);
        return button;
    }

    public interface OnUserOperateListener {
        void onReportClick();
    }
}
