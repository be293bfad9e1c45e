/*
 * Builds a survey-answer request. The constructor reads the access token from EncryptionManager
 * and wraps the caller's list of Question objects in a SurveySetValueRequest payload. Each
 * Question holds an ID and a list of QuestionOption entries, each an id plus a value. The payload
 * also records a basis value copied from QuestionItemAdapter when it is created.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.jalvino.thailandtong.view.adapter.QuestionItemAdapter;
import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;

import java.util.ArrayList;
import java.util.List;

public class SurveySetRequest extends BaseRequestBean {

    private SurveySetValueRequest payload;

    public  SurveySetRequest (List<SurveySetValueRequest.Question> siteList){
       // The token is read once, when the request object is built, and not again later.
       accessToken = EncryptionManager.getAccessToken();
        SurveySetValueRequest requestPayload = new SurveySetValueRequest();
        // The list is stored as given, replacing the payload's empty default list, so later
        // changes to siteList show up in the payload.
        requestPayload.setQuestions(siteList);
      payload =  requestPayload;
    }


    public static class SurveySetValueRequest {

        private List<Question> questions = new ArrayList<>();
        private int basis;

        public SurveySetValueRequest() {
            // basis is copied from the static QuestionItemAdapter.basis at creation; later changes
            // to that static do not reach this payload.
            basis = QuestionItemAdapter.basis;
        }

        public List<Question> getQuestions() {
            return questions;
        }

        public void setQuestions(List<Question> questions) {
            this.questions = questions;
        }

        public static class QuestionOption {

            private int ID;

            private String value;

            public int getId() {
                return ID;
            }

            public void setId(int id) {
                this.ID = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class Question {

            private List<QuestionOption> options = new ArrayList<>();

            private int ID;

            public Question(int ID) {
                this.ID = ID;
            }

            public List<QuestionOption> getOptions() {
                return options;
            }

            /**
             * Options are appended in call order; duplicates are not checked.
             */
            public void addOption(QuestionOption questionOption) {
                this.options.add(questionOption);
            }


            public int getId() {
                return ID;
            }

            public void setId(int id) {
                this.ID = id;
            }

        }

    }

    @Override
    public String toParams() {
        return null;
    }
}
