/*
 * A full-width, content-height popup with three choice rows and a cancel row. Each choice reports
 * a fixed index to the optional `OnCallMapClickListener` and then closes the popup. Cancel closes
 * it without reporting anything. The constructor inflates the layout and wires the clicks before
 * applying the window settings.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalvino.thailandtong.R;

public class CallMapPopWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private View gdNav;
    private View bdNav;
    private View ggNav;
    private View cancel;

    private OnCallMapClickListener listener;

    public CallMapPopWindow(Context context) {
        super(context);
        this.context = context;
        init(context);
        setPopupWindow();
    }

    private void init(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Inflating with a null root drops the layout root's own size params. The popup's size
        // comes only from setPopupWindow.
        View view = layoutInflater.inflate(R.layout.layout_call_map_pop, null);
        setContentView(view);
        gdNav = view.findViewById(R.id.tv_gd);
        bdNav = view.findViewById(R.id.tv_bd);
        ggNav = view.findViewById(R.id.tv_gg);
        cancel = view.findViewById(R.id.tv_cancel);

        gdNav.setOnClickListener(this);
        bdNav.setOnClickListener(this);
        ggNav.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * 设置窗口的相关属性
     */
    @SuppressLint("InlinedApi")
    private void setPopupWindow() {
        // Spans the full width, with the height taken from the inflated content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input, so the back key goes to it while it is open.
        this.setFocusable(true);// 设置弹出窗口可获得焦点
        this.setAnimationStyle(R.style.route_popwindow_anim_style);// 设置动画
        // ColorDrawable(0) is fully transparent. A non-null background is what lets PopupWindow
        // handle touches outside it.
        this.setBackgroundDrawable(new ColorDrawable(0));// 设置背景透明
    }

    @Override
    public void onClick(View view) {
        // The `tv_gd`, `tv_bd` and `tv_gg` rows map to positions 0, 1 and 2, respectively. Each
        // dismisses whether or not a listener is set.
        switch (view.getId()) {
            case R.id.tv_gd:
                if (listener != null) {
                    listener.setOnItemClick(0);
                }
                this.dismiss();
                break;
            case R.id.tv_bd:
                if (listener != null) {
                    listener.setOnItemClick(1);
                }
                this.dismiss();
                break;
            case R.id.tv_gg:
                if (listener != null) {
                    listener.setOnItemClick(2);
                }
                this.dismiss();
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Receives the index of the chosen row. It is never called for cancel.
     */
    public interface OnCallMapClickListener {
        void setOnItemClick(int position);
    }

    public void setOnCallMapClickListener(OnCallMapClickListener listener) {
        this.listener = listener;
    }
}
