/*
 * Lets the user tick broadcast points of a scenic and describe an error, then sends both as one
 * feedback text. Points come from the "broadCastPoints" extra with locked ones removed, and the
 * scenic name comes from "titleName". ReportWrongAdapter keeps the ticked ids that submit reads.
 * On success the screen returns RESULT_OK to its caller.
 */
package com.jalvino.thailandtong.view.activity.scenic.scenicdetails;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.SendFeedBackResponse;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.view.adapter.ReportWrongAdapter;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports wrong explanations of a scenic or museum: the user ticks the broadcast points and
 * describes the error; the report is sent as feedback.
 */
public class ReportWrongActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    private String titleName;
    private List<BroadCastPointBean> broadCastPoints;
    private ReportWrongAdapter adapter;
    private EditText et_content;
    private FeedbackManager feedbackManager;
    private DialogUtil mDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_report_wrong);
        titleName = getIntent().getStringExtra("titleName");
        broadCastPoints = new ArrayList<>();
        List<BroadCastPointBean> points = (List<BroadCastPointBean>) getIntent().getSerializableExtra("broadCastPoints");
        if (points != null) {
            for (BroadCastPointBean point : points) {
                // Locked points are left out, so they can be neither shown nor reported; a missing
                // extra leaves an empty list.
                if (!point.isLock()) {
                    broadCastPoints.add(point);
                }
            }
        }
        mDialogUtil = new DialogUtil(activity);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_report_wrong_title);
        ((TextView) findViewById(R.id.tv_scenic_name)).setText(titleName);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);

        adapter = new ReportWrongAdapter(activity);
        adapter.setLs(broadCastPoints);
        ((ListView) findViewById(R.id.lv_spots)).setAdapter(adapter);
        adapter.notifyDataSetChanged();

        feedbackManager = new FeedbackManager(activity);
        feedbackManager.setiSendFeedback(new FeedbackManager.ISendFeedback() {
            @Override
            public void onSuccess(SendFeedBackResponse data) {
                mDialogUtil.dismiss();
                // An error code of "1" counts as success. Other non-null responses show the server
                // message and keep the screen open for another try.
                if (data != null && "1".equals(data.getErrorCode())) {
                    ToastUtil.showLongToast(activity, R.string.home_submit_success);
                    setResult(RESULT_OK);
                    finish();
                } else if (data != null) {
                    ToastUtil.showLongToast(activity, data.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Without login, only the login activity is requested through EventBus, and the ticks and
        // text stay in place.
        if (!SmuserManager.isLogin()) {
            EventBus.getDefault().post(new ActivityEvent("open", "LoginActivity"));
            return;
        }
        String text = et_content.getText().toString().trim();
        List<String> ids = adapter.getIds();
        // A report needs at least one ticked point or some text; either one alone is enough.
        if (ids.size() == 0 && text.equals("")) {
            ToastUtil.showLongToast(activity, R.string.home_report_wrong_empty);
            return;
        }
        StringBuilder names = new StringBuilder();
        // Names follow the order of broadCastPoints, not the order of ticking. Ids are matched as
        // strings, so getIds must hold the decimal form of each id.
        for (BroadCastPointBean bean : broadCastPoints) {
            if (ids.contains("" + bean.getId())) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(bean.getName()).append("(").append(bean.getId()).append(")");
            }
        }
        // Example: ticking Gate (12) and Hall (15) with the text "wrong year" gives the prefix, a
        // space, the scenic name, then "：Gate(12)、Hall(15)；wrong year". With nothing ticked, the
        // part between "：" and "；" is empty.
        String content = getResources().getString(R.string.home_report_wrong_prefix) + " " + titleName + "：" + names + "；" + text;
        XLog.i("ycc", "report wrong==" + content);
        if (!NetUtils.isConnected()) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        } else {
            mDialogUtil.show();
            // The report is sent with an empty phone argument.
            feedbackManager.sendFeedback(content, "");
        }
    }
}
