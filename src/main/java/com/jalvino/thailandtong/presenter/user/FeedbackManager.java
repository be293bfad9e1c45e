/*
 * Handles feedback and survey calls as asynchronous LiteHttp requests: fetching a survey, listing
 * feedback, sending new feedback and submitting survey answers. Results go to the ISendFeedback,
 * IGetSurvey and IGetFeedBackList listeners set through their setters, while setSurvey reports
 * over EventBus instead. getSurvey and setSurvey share state through static fields of
 * QuestionItemAdapter. The survey's basis id is stored there when a survey loads, and setSurvey
 * sends whatever the questions field holds when it runs.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.request.FeedbackListRequest;
import com.jalvino.thailandtong.model.bean.request.SendFeedbackRequest;
import com.jalvino.thailandtong.model.bean.request.SurveySetRequest;
import com.jalvino.thailandtong.model.bean.response.FeedBackListResponse;
import com.jalvino.thailandtong.model.bean.response.SendFeedBackResponse;
import com.jalvino.thailandtong.model.bean.response.SurveyResponse;
import com.jalvino.thailandtong.view.adapter.QuestionItemAdapter;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.UpdateEvent;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 *意见反馈与问卷相关
 */
public class FeedbackManager {

    private CartListener cartListener;
    private ISendFeedback iSendFeedback;
    private IGetSurvey iGetSurvey;
    private IGetFeedBackList iGetFeedBackList;
    /**
     * Context for the toast shown when sending feedback fails.
     */
    private Activity activity;

    public FeedbackManager(Activity activity) {
        this.activity = activity;
    }

    public void setiGetSurvey(IGetSurvey iGetSurvey) {
        this.iGetSurvey = iGetSurvey;
    }

    public IGetFeedBackList getiGetFeedBackList() {
        return iGetFeedBackList;
    }

    public void setiGetFeedBackList(IGetFeedBackList iGetFeedBackList) {
        this.iGetFeedBackList = iGetFeedBackList;
    }

    public ISendFeedback getiSendFeedback() {
        return iSendFeedback;
    }

    public void setiSendFeedback(ISendFeedback iSendFeedback) {
        this.iSendFeedback = iSendFeedback;
    }

    public void getSurvey(int id) {
        // The token is URL-encoded before it goes into the query string, so characters such as +
        // or / arrive intact, and a null or empty token skips encoding. The Java platform
        // guarantees UTF-8 support, so the catch is not expected to run.
        String token = EncryptionManager.getAccessToken();
        if (!(token == null || token.equals(""))) {
            try {
                token = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // e.g. id 5 yields the survey URL followed by 5?accessToken= and the encoded token.
        String mUrl = APIURL.URL_GET_SURVEY()+ id + "?accessToken=" + (token);
        JsonAbsRequest<SurveyResponse> request = new JsonAbsRequest<SurveyResponse>(mUrl) {
        };
        request.setHttpListener(new HttpListener<SurveyResponse>() {
            @Override
            public void onSuccess(SurveyResponse data, Response<SurveyResponse> response) {
                super.onSuccess(data, response);
                // The listener runs before basis is stored, so code it calls cannot yet read the
                // new basis id.
                iGetSurvey.onSuccess(data);
                // basis is replaced only when the result has a basis; otherwise the previous value
                // stays.
                if (data.getResult() != null && data.getResult().getBasis() != null) {
                    QuestionItemAdapter.basis = data.getResult().getBasis().getId();
                }
            }

            @Override
            public void onFailure(HttpException e, Response<SurveyResponse> response) {
                super.onFailure(e, response);
                iGetSurvey.onError();
            }

            @Override
            public void onEnd(Response<SurveyResponse> response) {
                super.onEnd(response);
            }
        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    public void getFeedbackList() {
        // POSTs a FeedbackListRequest built with no arguments as the JSON body.
        String mUrl = APIURL.URL_FEEDBACK_LIST();
        JsonAbsRequest<FeedBackListResponse> request = new JsonAbsRequest<FeedBackListResponse>(mUrl) {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<FeedBackListResponse>() {
            @Override
            public void onSuccess(FeedBackListResponse data, Response<FeedBackListResponse> response) {
                super.onSuccess(data, response);
                // Any parsed reply goes to the listener without an error-code check, and a
                // transport failure produces no callback at all.
                iGetFeedBackList.onSuccess(data);


            }

            @Override
            public void onFailure(HttpException e, Response<FeedBackListResponse> response) {
                super.onFailure(e, response);
            }

            @Override
            public void onEnd(Response<FeedBackListResponse> response) {
                super.onEnd(response);
            }
        });
        FeedbackListRequest feedbackListRequest = new FeedbackListRequest();
        // The body must be attached before executeAsync queues the request.
        request.setHttpBody(new JsonBody(feedbackListRequest));
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    public void sendFeedback(String content, String telePhone) {
        String mUrl = APIURL.URL_SEND_FEEDBACK();
        JsonAbsRequest<SendFeedBackResponse> request = new JsonAbsRequest<SendFeedBackResponse>(mUrl) {
        };
        // The error code is left to the listener; a failure is shown and reported with no data.
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<SendFeedBackResponse>() {
            @Override
            public void onSuccess(SendFeedBackResponse data, Response<SendFeedBackResponse> response) {
                super.onSuccess(data, response);
                iSendFeedback.onSuccess(data);


            }

            @Override
            public void onFailure(HttpException e, Response<SendFeedBackResponse> response) {
                super.onFailure(e, response);
                ToastUtil.showLongToast(activity, R.string.network_unusable);
                iSendFeedback.onSuccess(null);
            }

            @Override
            public void onEnd(Response<SendFeedBackResponse> response) {
                super.onEnd(response);
            }
        });

        // The content and phone number go in the JSON body.
        SendFeedbackRequest sendFeedbackRequest = new SendFeedbackRequest();
        sendFeedbackRequest.setContent(content);
        sendFeedbackRequest.setTelephone(telePhone);
        request.setHttpBody(new JsonBody(sendFeedbackRequest));
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * onSuccess can receive null after a transport failure, so implementers must check for it.
     */
    public interface ISendFeedback {
        void onSuccess(SendFeedBackResponse data);
    }

    public interface IGetFeedBackList {
        void onSuccess(FeedBackListResponse data);

    }

    public interface IGetSurvey {
        void onSuccess(SurveyResponse data);

        void onError();
    }

    /**
     * Submits the answers held in QuestionItemAdapter.questions and, on code "1", announces the
     * result over EventBus.
     */
    public void setSurvey() {


        String mUrl = APIURL.URL_SET_SURVEY();
        JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(mUrl) {
        };
        request.setMethod(HttpMethods.Post).setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean data, Response<BaseResponseBean> response) {
                super.onSuccess(data, response);
                int s = response.toString().indexOf("model raw string");
                XLog.i("ycc", "fadoi==sss111==" + response.toString());
                XLog.i("ycc", "fadoi==sss==" + response.toString().substring(s));
                // On code "1" two events are posted in order: first an ActivityEvent for
                // FeedbackActivity carrying the server message as both text and param1, then an
                // UpdateEvent of type "feedback". Other codes post nothing and call no listener.
                if (data.getErrorCode().equals("1")) {
                    ActivityEvent event = new ActivityEvent(data.getErrorMsg(), "");
                    event.setParam1(data.getErrorMsg());
                    event.setActivity("FeedbackActivity");
                    EventBus.getDefault().post(event);
                    UpdateEvent obj = new UpdateEvent();
                    obj.setType("feedback");
                    EventBus.getDefault().post(obj);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                super.onFailure(e, response);
                // A failure is only logged; no event is posted and no listener is told.
                XLog.i("ycc", "fadoi==eee111==" + response.toString());
                int s = response.toString().indexOf("model raw string");
                XLog.i("ycc", "fadoi==eee==" + response.toString().substring(s));
            }

            @Override
            public void onEnd(Response<BaseResponseBean> response) {
                super.onEnd(response);
            }
        });
        // Reads the static questions at call time, so the answers collected before this call are
        // the ones sent.
        SurveySetRequest surveySetRequest = new SurveySetRequest(QuestionItemAdapter.questions);
        request.setHttpBody(new JsonBody(surveySetRequest));
        LiteHttpUtils.getInstance().executeAsync(request);
    }
}
