/*
 * Shows a feedback form as the header of an XListView, with the user's earlier feedback entries
 * listed below it. onCreate registers two FeedbackManager callbacks and then requests the list.
 * The list callback fills the adapter, and the send callback closes the progress dialog and puts
 * the newly created entry at the top of beans. send checks login, content, the optional phone and
 * the network before calling sendFeedback, while the pull-to-load callbacks and the notifyAdapter
 * hook do nothing.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.CheckUtil;
import com.jalvino.thailandtong.model.bean.response.FeedBackListResponse;
import com.jalvino.thailandtong.model.bean.response.FeedbackListBean;
import com.jalvino.thailandtong.model.bean.response.ReplyBean;
import com.jalvino.thailandtong.model.bean.response.SendFeedBackResponse;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.view.adapter.FeedbackListAdapter;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.KeyBoardUtil;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.basecomponet.user.presenter.SmuserManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ReplyListFragment extends BaseFragment implements XListView.IXListViewListener {


    private XListView pListView;
    private boolean isLoading = false;
    FeedbackListAdapter adapter;
    private LinearLayout mNothingRl;
    private DialogUtil mDialogUtil;
    EditText et_content;
    EditText et_phone;
    TextView tv_send;
    TextView tv_length;
    private FeedbackManager feedbackManager;
    List<ReplyBean> dataList=new ArrayList<>();
    /**
     * The entries shown; the initial load replaces this list with the server's, and a successful
     * send inserts into whichever list is current.
     */
    List<FeedbackListBean> beans=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Empty hook; no arguments are read.
        getPassedArguments();
        mDialogUtil = new DialogUtil(getActivity(), "正在提交...");
        feedbackManager =new FeedbackManager(getActivity());
        // Any exception while reading the items or updating the adapter is swallowed, and a null
        // or empty item list leaves the adapter unchanged.
        feedbackManager.setiGetFeedBackList(new FeedbackManager.IGetFeedBackList() {
            @Override
            public void onSuccess(FeedBackListResponse response) {
                if(response!=null){
                    try {
                        beans=response.getResult().getItems();
                        if(beans!=null&&beans.size()>0){
                            adapter.setMessageBeans(beans);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }finally {

                    }
                }
            }
        });
        feedbackManager.setiSendFeedback(new FeedbackManager.ISendFeedback() {
            @Override
            public void onSuccess(SendFeedBackResponse response) {
                mDialogUtil.dismiss();
                // Error code "1" means success; any other code shows the server's message, and a
                // null response only closes the dialog.
                if(response!=null&&response.getErrorCode().equals("1")){
                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                    et_content.setText("");
                    FeedbackListBean bean=response.getResult();
                    // If the load left beans null, the created entry is not shown.
                    if(beans!=null&&bean!=null){
                        beans.add(0,bean);
                        // A size of one means the list was empty before, so the adapter may never
                        // have received it: an empty initial load skips setMessageBeans, and the
                        // first send hands the list over here.
                        if(beans.size()==1){
                            adapter.setMessageBeans(beans);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else if(response!=null){
                    Toast.makeText(getActivity(), response.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Requested only after both callbacks are set, so the response has a handler.
        feedbackManager.getFeedbackList();
    }

    /**
     * Returns the first entry followed by its replies, or an empty list for null input; a non-null
     * list must not be empty, or get(0) throws.
     */
    private List<ReplyBean> processBeans(List<ReplyBean> beans) {
        List<ReplyBean> tmp=new ArrayList<>();
        if(beans!=null){
            ReplyBean bean_ori=beans.get(0);
            tmp.add(bean_ori);
            if(bean_ori.getReplys()!=null){
                tmp.addAll(bean_ori.getReplys());
            }
        }
        return tmp;
    }

    @Override
    public void notifyAdapter() {

    }

    public void getPassedArguments() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reply_list, null);
        mNothingRl= (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        pListView=(XListView) rootView.findViewById(R.id.xlistview);
        // Pull-to-refresh is off, and loading more needs a manual pull since auto-load is off; the
        // callbacks that pull reaches are empty.
        pListView.setPullRefreshEnable(false);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(false);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);
        adapter=new FeedbackListAdapter(getActivity());
        // The form is inflated as a list header so it scrolls together with the entries.
        View view=inflater.inflate(R.layout.feedback_layout, null);
        tv_length= (TextView) view.findViewById(R.id.tv_length);
        et_content= (EditText) view.findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button turns green while any text is present and gray when empty;
                // tv_send is assigned below, before any typing can fire this.
                if(!TextUtils.isEmpty(s)){
                    tv_send.setBackgroundResource(R.drawable.bg_green_round);
                }else {
                    tv_send.setBackgroundResource(R.drawable.bg_gray_round);
                }
                // Counts down from a 200-character allowance: with 15 characters typed the label
                // shows 185 remaining.
                int left=200- et_content.getText().length();
                tv_length.setText("还可以输入"+left+"字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone= (EditText) view.findViewById(R.id.et_phone);
        tv_send= (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The header is added before setAdapter, which ListView requires on older platform
        // versions.
        pListView.addHeaderView(view);
        pListView.setAdapter(adapter);
        pListView.noMoreData(false,false);
        return rootView;
    }

    private void send() {
        KeyBoardUtil.hideSystemKeyBoard(getActivity());
        // Logged-out users get a login screen opened through an EventBus event, and nothing is
        // sent.
        boolean isLogin= SmuserManager.isLogin();
        if(!isLogin){
            ActivityEvent activityEvent=new ActivityEvent("open","LoginActivity");
            EventBus.getDefault().post(activityEvent);
            return;
        }
        String content=et_content.getText().toString().trim();
        String phone=et_phone.getText().toString().trim();
        // Content is required; the phone number is optional but, when given, must pass
        // CheckUtil.isPhoneNumber.
        if(content==null||content.trim().equals("")){
            Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if(phone!=null&&!phone.equals("")){
            if(!CheckUtil.isPhoneNumber(getActivity(),phone)){
                return;
            }
        }
        // When offline only a toast is shown and the dialog is never opened.
        if(!NetUtils.isConnected()){
            Toast.makeText(getActivity(), getResources().getString(R.string.network_unusable), Toast.LENGTH_SHORT).show();
        }else {
            // The dialog is dismissed in the send callback, which a failure calls with no data.
            mDialogUtil.show();
            feedbackManager.sendFeedback(content,phone);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onNoMore() {

    }

}
