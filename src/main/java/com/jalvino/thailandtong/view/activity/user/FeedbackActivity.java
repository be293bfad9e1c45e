/*
 * Shows one page of a survey in each activity instance. The page index and survey id come from the
 * intent, the survey is fetched through FeedbackManager, and QuestionWrapAdapter fills the grid
 * for that page. The confirm button opens a new instance for page+1, or on the last page asks a
 * fresh FeedbackManager to submit. setNextButton enables confirm only when every required question
 * on the page has a chosen option in QuestionItemAdapter.questions, a static list read across
 * pages. onEventMainThread finishes pages that have a next page, and on the last page shows a
 * dialog for "FeedbackActivity" events.
 */
package com.jalvino.thailandtong.view.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.SurveySetRequest;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.presenter.user.FeedbackManager;
import com.jalvino.thailandtong.view.adapter.QuestionItemAdapter;
import com.jalvino.thailandtong.view.adapter.QuestionWrapAdapter;
import com.jalvino.thailandtong.view.widget.customdialog.FeedbackDialog;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.NoScrollGridView;

import java.util.List;

public class FeedbackActivity extends BaseActivity {

    private Activity activity;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ng_list)
    NoScrollGridView ng_list;
    @BindView(R.id.iv_exit)
    ImageView mBackIv;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private TextView tv_confirm;
    private FeedbackManager feedbackManager;
    private SurveyResponse surveyResponse;
    /**
     * page is a zero-based index into the survey's question pages, and id selects the survey; both
     * default to 0 when the extra is missing.
     */
    private int  page=0,id=0;

    /**
     * True when more pages follow this one; it decides whether confirm advances or submits and how
     * events are handled.
     */
    private boolean hasnext=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The loading dialog is dismissed in onSuccess once the survey arrives, or in onError.
        LoadingDialog.DShow(activity);
        page=getIntent().getIntExtra("page",0);
        id=getIntent().getIntExtra("id",0);
        setContentView(R.layout.activity_user_feedback);
        ButterKnife.bind(this);
        initView();
        feedbackManager=new FeedbackManager(activity);

        // The listener is set before getSurvey is called, so the callbacks are in place when the
        // result is delivered.
        feedbackManager.setiGetSurvey(new FeedbackManager.IGetSurvey() {
            @Override
            public void onSuccess(SurveyResponse surveyResponse) {
                FeedbackActivity.this.surveyResponse=surveyResponse;
                LoadingDialog.DDismiss();
                if(FeedbackActivity.this.surveyResponse!=null&&FeedbackActivity.this.surveyResponse.getResult()!=null
                        &&FeedbackActivity.this.surveyResponse.getResult().getQuestions()!=null){
                    // With three question pages (size 3), pages 0 and 1 get hasnext true, and page
                    // 2 keeps false and relabels the button to submit. When the result or question
                    // list is null, the dialog closes and nothing is filled.
                    if(page<FeedbackActivity.this.surveyResponse.getResult().getQuestions().size()-1){
                        hasnext=true;
                    }
                    if(!hasnext)
                        tv_confirm.setText("提交");

                    // Only error code "1" fills the page. Any other code closes the activity and
                    // shows the server's error message.
                    if(FeedbackActivity.this.surveyResponse.getErrorCode().equals("1")){
                        if(page==0){
                            //第一页显示奖励说明
                            tv_tips.setText(Html.fromHtml(Html.fromHtml(FeedbackActivity.this.surveyResponse.getResult().getBasis().getReward_desc()).toString()));
                            tv_tips.setVisibility(View.VISIBLE);
                        }

                        QuestionWrapAdapter questionWrapAdapter = new QuestionWrapAdapter(activity,page);
                        questionWrapAdapter.setSurveyResponse(FeedbackActivity.this.surveyResponse);
                        ng_list.setAdapter(questionWrapAdapter);
                        mTitle.setText(FeedbackActivity.this.surveyResponse.getResult().getBasis().getName());
                    }else{
                        finish();
                        ToastUtil.showLongToast(activity,FeedbackActivity.this.surveyResponse.getErrorMsg());
                    }
                }
            }

            @Override
            public void onError() {
                LoadingDialog.DDismiss();
                ToastUtil.showLongToast(activity,"加载失败");
            }
        });
        feedbackManager.getSurvey(id);
    }

    /**
     * While hasnext is true, any event finishes this page. On the last page, only events naming
     * "FeedbackActivity" show the dialog, with param1 as its text, and confirm finishes the
     * activity.
     */
    public void onEventMainThread(ActivityEvent activityEvent){
        if(hasnext){
            finish();
        }else
            if(activityEvent.getActivity().equals("FeedbackActivity")){
            XLog.i("ycc","fieoodoodbbb==="+ "222");
            FeedbackDialog feedbackDialog=new FeedbackDialog(activity);
            feedbackDialog.setDialogInterface(new FeedbackDialog.DialogInterface() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            feedbackDialog.show();
            feedbackDialog.setTv_content(activityEvent.getParam1());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each survey page is a separate activity instance started on top of the previous one.
     */
    public static  void open(Activity activity,int page,int id){
        Intent intent=new Intent(activity,FeedbackActivity.class);
        intent.putExtra("page",page);
        intent.putExtra("id",id);
        activity.startActivity(intent);
    }

    private void initView() {
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // Starts unclickable, and setNextButton enables it once the answers pass checkQuestion.
        tv_confirm.setClickable(false);
    }
    @OnClick({R.id.iv_exit,  R.id.tv_confirm })
    void butterknifeOnItemClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.tv_confirm:
                if(hasnext){
                    open(activity,page+1,id);
                }else{
                    FeedbackManager feedbackManager=new FeedbackManager(activity);
                    feedbackManager.setSurvey();
                }
                break;
        }
    }

    /**
     * Green and clickable when checkQuestion passes; grey and unclickable otherwise.
     */
    public void setNextButton(){
        if (!checkQuestion()) {
            tv_confirm.setClickable(false);
            tv_confirm.setBackgroundResource(R.mipmap.confirm_gray);
        } else {
            tv_confirm.setClickable(true);
            tv_confirm.setBackgroundResource(R.mipmap.confirm_green);
        }
    }

    /**
     * Reads surveyResponse, so it only works after onSuccess has stored it. Optional questions are
     * ignored. A required question passes only if some entry in QuestionItemAdapter.questions has
     * the same id and a non-empty options list, and a null page list counts as passing. For
     * example, with required ids 4 and 7, where 4 has one option and 7 none, the result is false.
     */
    private boolean checkQuestion() {
        List<SurveyResponse.ResultQuestion> resultQuestions=surveyResponse.getResult().getQuestions().get(page);
        if(resultQuestions!=null){
            boolean isrequired=true;
            for(SurveyResponse.ResultQuestion resultQuestion:resultQuestions) {
                //必选的每一个问题是否至少选择了一个答案
                if(resultQuestion.getIs_required().equals("1")){
                    boolean check=false;
                    for(SurveySetRequest.SurveySetValueRequest.Question q: QuestionItemAdapter.questions){
                        if(q.getId()==resultQuestion.getId()&&q.getOptions()!=null&&q.getOptions().size()>0){
                            check=true;
                        }
                    }
                    if(!check){
                        isrequired=false;
                        break;
                    }
                }
            }
            return isrequired;
        }
        return true;
    }
}
