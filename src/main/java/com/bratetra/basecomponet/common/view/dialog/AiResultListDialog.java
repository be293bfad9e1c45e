/*
 * A full-screen list of several recognised exhibits that a touch outside does not close, backed by
 * ExhibitListAdapter. setBeans gives the same list to this dialog and to the adapter. Tapping an
 * item passes that bean to the listener, and the back arrow finishes the host activity instead of
 * only closing the dialog.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.bean.response.RecognizeResultBean;
import com.bratetra.basecomponet.common.utils.ScreenUtil;
import com.bratetra.basecomponet.common.view.widget.adapter.ExhibitListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AiResultListDialog extends Dialog  {

    private Activity activity;
    OnUserOperateListener listener;
    ExhibitListAdapter adapter;
    /**
     * After setBeans, this is the same list object the adapter displays, so a clicked position
     * indexes the item shown in that row.
     */
    public List<RecognizeResultBean> beans = new ArrayList<>();
    ImageView iv_back;
    private ListView listview;


    public AiResultListDialog(Activity activity) {
        super(activity, R.style.weixinPayDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.ai_result_list_layout);
        DisplayMetrics dm = ScreenUtil.getDisplayMetrics(activity);
        initView(dm);
    }

    /**
     * 初始化view
     */
    private void initView(DisplayMetrics dm) {
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(38, 0, 38, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.width = dm.widthPixels;
        // Width and height both take the full display size, so the 38 px padding on each side is
        // the only margin.
        wl.height = dm.heightPixels;

        dialogWindow.setAttributes(wl);
        listview=(ListView)findViewById(R.id.listview);
        adapter = new ExhibitListAdapter(activity);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing, and the dialog never dismisses itself on
                // an item click.
                if(listener!=null)
                {
                    listener.onMainClick(beans.get(position));
                }

            }
        });

        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

    }

    public List<RecognizeResultBean> getBeans() {
        return beans;
    }

    /**
     * adapter is created in initView, so call this only after onCreate, that is, after show();
     * before that, adapter is null.
     */
    public void setBeans(List<RecognizeResultBean> beans) {
        this.beans = beans;
        adapter.setBeans(beans);
        adapter.notifyDataSetChanged();
    }

    public OnUserOperateListener getListener() {
        return listener;
    }

    public void setListener(OnUserOperateListener listener) {
        this.listener = listener;
    }

    public interface OnUserOperateListener {

        void onMainClick(RecognizeResultBean bean);

    }
}
