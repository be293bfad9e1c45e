/*
 * Binds a list of Param rows (id, label, icon resource, right-side text) into item_mine_vertical
 * views and turns row taps into navigation. getView stores each row's id on its label view, and
 * onClick reads that id back, asks for login first on the invite and feedback rows, and then opens
 * the matching activity or web page. The feedback row's red dot follows the static
 * MineFragment.isNewFeedback flag. Tapping that row shows a loading dialog and fetches a survey
 * through FeedbackManager; the result either shows a message, opens the reply screen and clears
 * the flag, or opens the questionnaire. The adapter registers itself with EventBus when
 * constructed.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.discover.ToolActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackActivity;
import com.jalvino.thailandtong.view.activity.user.FeedbackReplyActivity;
import com.jalvino.thailandtong.view.activity.user.HistoryActivity;
import com.jalvino.thailandtong.view.activity.user.InviteFriendActivity;
import com.jalvino.thailandtong.view.activity.user.KefuActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.jalvino.thailandtong.view.activity.user.MessageActivity;
import com.jalvino.thailandtong.view.activity.user.MineShareActivity;
import com.jalvino.thailandtong.view.fragment.MineFragment;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.UpdateEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click listener for every row, so onClick has to recover the row from the
 * clicked view's tag.
 */
public class MineVerticalAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Static, so the latest survey response is shared by every adapter instance; each successful
     * survey callback overwrites it.
     */
    private static SurveyResponse surveyResponse;

    private Activity activity;


    /**
     * The constructor replaces this with the caller's list, kept by reference, so later edits to
     * that list change getCount and getView once notifyDataSetChanged runs.
     */
    private List<Param> params = new ArrayList<>();

    /**
     * Holder of the most recently bound feedback row, set in getView and handed to setFeedbackNew.
     */
    private Holder feedbackHolder;

    public MineVerticalAdapter(Activity activity, List<Param> params) {
        this.activity = activity;
        this.params = params;
        //使用EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for each posted UpdateEvent because of its method
     * name; getType() must not be null, since equals is called on it, and only the "feedback" type
     * enters the branch.
     */
    public void onEventMainThread(UpdateEvent updateEvent) {
        if (updateEvent.getType().equals("feedback")) {

        }
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Param at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // View-holder reuse: a new row is inflated and its child views are looked up once, then
        // the Holder is stored as the row's tag so recycled rows skip findViewById.
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mine_vertical, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_mine_vertical_name);
            holder.leftIcon = (ImageView) convertView.findViewById(R.id.iv_mine_vertical_left_icon);
            holder.rightTip = (TextView) convertView.findViewById(R.id.tv_mine_vertical_rightTip);
            holder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
            holder.red_dot = convertView.findViewById(R.id.red_dot);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The listener goes on the whole row, whose tag is the Holder, which is what onClick casts
        // v.getTag() to.
        convertView.setOnClickListener(this);
        holder.name.setText(params.get(position).getName());
        holder.rightTip.setText(params.get(position).getRightTip());
        // The Param id goes on the label view's tag; onClick switches on this string to decide
        // where the row leads.
        holder.name.setTag(params.get(position).getId());
        holder.leftIcon.setImageResource(params.get(position).getLeftIcon());
        // Only the last row hides its divider; with 5 params, position 4 gets GONE.
        if (position == params.size() - 1) {
            holder.v_bottom_line.setVisibility(View.GONE);
        }
        XLog.i("dev", "papapow==222==" + new Gson().toJson(params.get(position)));
        // equals is called on getId(), so every Param needs a non-null id. On the feedback row the
        // dot uses INVISIBLE rather than GONE, so the row keeps its layout, and the holder is
        // remembered in feedbackHolder.
        if (params.get(position).getId().equals("mine_feedback")) {
            if (MineFragment.isNewFeedback) { // 显示红点
                holder.red_dot.setVisibility(View.VISIBLE);
            } else {
                holder.red_dot.setVisibility(View.INVISIBLE);
            }
            feedbackHolder = holder;
        }
        return convertView;
    }


    /**
     * Requests survey 1 from FeedbackManager and reacts in the callback; the caller must already
     * have shown LoadingDialog, because both callback paths dismiss it first.
     */
    private void setFeedbackNew(final Holder holder) {
        FeedbackManager feedbackManager = new FeedbackManager(activity);
        feedbackManager.setiGetSurvey(new FeedbackManager.IGetSurvey() {
            @Override
            public void onSuccess(SurveyResponse response) {
                LoadingDialog.DDismiss();
                surveyResponse = response;
                // A null response and onError end in the same retry-later toast.
                if (surveyResponse == null) {
                    ToastUtil.showLongToast(activity, "请稍后再试");
                } else {
                    // Code 508 shows the server's own message. 509 clears the static flag, so the
                    // red dot hides the next time getView binds the feedback row. Any other code
                    // opens FeedbackActivity.open(activity, 0, 1). getErrorCode() must not be
                    // null.
                    if (surveyResponse.getErrorCode().equals("508")) {
                        ToastUtil.showLongToast(activity, surveyResponse.getErrorMsg());
                    } else {
                        if (surveyResponse.getErrorCode().equals("509")) { // 去查看反馈
                            Intent replyIntent = new Intent(activity, FeedbackReplyActivity.class);
                            activity.startActivity(replyIntent);
                            MineFragment.isNewFeedback = false;
                        } else { // 去填写问卷
                            FeedbackActivity.open(activity, 0, 1);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(activity, "请稍后再试");
            }
        });
        feedbackManager.getSurvey(1);
    }


    @Override
    public void onClick(View v) {
        // The clicked view is the row itself, so its tag is the Holder set in getView.
        final Holder holder = (Holder) v.getTag();
        Intent intent = new Intent();
        // Local codes that carry the row id from the second switch into the third.
        final int TYPE_INVITE = 0, TYPE_SHARE = 1, TYPE_USE_HELP = 2, TYPE_FEEDBACK = 3, TYPE_PAY_SPEC = 4, TYPE_BISSNESS = 5, TYPE_KEFU = 6,
                TYPE_HELP = 7, TYPE_HISTORY = 8;
        int type = -1;
        boolean isLogin = SmuserManager.isLogin();
        // This first pass only gates login: a logged-out user on the invite or feedback row gets a
        // toast and LoginActivity, and the method stops; every other id passes through unchanged.
        switch (holder.name.getTag().toString()) {
            case "mine_invite":
            case "mine_feedback":
                if (!isLogin) {
                    ToastUtil.showLongToast(activity, R.string.please_login_first);
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(loginIntent);
                    return;
                }
                break;
        }
        // This second pass maps the id to a type code; the message row opens MessageActivity
        // directly and returns, and an unlisted id leaves type at -1.
        switch (holder.name.getTag().toString()) {
            case "mine_invite":
                type = TYPE_INVITE;
                break;
            case "mine_share":
                type = TYPE_SHARE;
                break;
            case "mine_use_help":
                type = TYPE_USE_HELP;
                break;
            case "mine_feedback":
                type = TYPE_FEEDBACK;
                break;
            case "mine_pay_spec":
                type = TYPE_PAY_SPEC;
                break;
            case "mine_bissness":
                type = TYPE_BISSNESS;
                break;
            case "mine_kefu":
                type = TYPE_KEFU;
                break;
            case "mine_tool":
                type = TYPE_HELP;
                break;
            case "mine_history":
                type = TYPE_HISTORY;
                break;
            case "mine_message":
                activity.startActivity(new Intent(activity, MessageActivity.class));
                return;
            default:
                break;
        }


        // Invite and share only build an intent and break to the shared startActivity at the end;
        // every other handled type starts its screen itself and returns.
        switch (type) {
            // 邀请
            case TYPE_INVITE:
                intent = new Intent(activity, InviteFriendActivity.class);
                break;
            case TYPE_SHARE:
                intent = new Intent(activity, MineShareActivity.class);
                break;
            case TYPE_USE_HELP:
                // name and url are declared here but live in the whole switch scope, so the two
                // web-page cases below reuse them; each page opens WebActivity with last argument
                // 0.
                String name = "使用帮助";
                String url = APIURL.URL_VIDEO;
                WebActivity.open(activity, name, url, 0);
                return;
            case TYPE_FEEDBACK:
                // Without a connection only a toast appears; with one, the loading dialog is shown
                // before the request so setFeedbackNew's callbacks can dismiss it.
                if (NetUtils.isConnected()) {
                    LoadingDialog.DShow(activity);
                    setFeedbackNew(feedbackHolder);
                } else {
                    ToastUtil.showLongToast(activity, R.string.network_unusable);
                }
                return;
            case TYPE_PAY_SPEC:
                name = "收费说明";
                url = APIURL.URL_PAYREASON();
                WebActivity.open(activity, name, url, 0);
                return;
            case TYPE_BISSNESS:
                name = "商务合作";
                url = APIURL.URL_BISSNESS();
                WebActivity.open(activity, name, url, 0);
                return;
            case TYPE_KEFU:
                activity.startActivity(new Intent(activity, KefuActivity.class));
                return;
            case TYPE_HELP:
                ToolActivity.open(activity, ToolActivity.class);
                return;
            case TYPE_HISTORY:
                Intent historyIntent = new Intent(activity, HistoryActivity.class);
                activity.startActivity(historyIntent);
                return;
            default:
                break;
        }

        activity.startActivity(intent);

    }

    /**
     * Per-row cache of child views, stored as the row view's tag.
     */
    class Holder {
        public TextView name;
        public TextView rightTip;

        public ImageView leftIcon;

        public View v_bottom_line;

        private View red_dot;


    }

    /**
     * Plain data for one row: id drives click routing and the red dot, name and rightTip fill the
     * two text views, and leftIcon is a drawable resource id passed to setImageResource.
     */
    public static class Param {
        private String id;
        private String name;
        private int leftIcon;
        private String rightTip;

        public Param(String id, String name, int leftIcon, String rightTip) {
            this.id = id;
            this.name = name;
            this.leftIcon = leftIcon;
            this.rightTip = rightTip;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getLeftIcon() {
            return leftIcon;
        }

        public void setLeftIcon(int leftIcon) {
            this.leftIcon = leftIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRightTip() {
            return rightTip;
        }

        public void setRightTip(String rightTip) {
            this.rightTip = rightTip;
        }

    }


}
