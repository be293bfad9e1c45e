/*
 * Holds a survey's Basis (id, name and reward text) and its questions as a list of lists. Example:
 * questions.get(0).get(1) is the second question of the first group. All values are read-only.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * A survey: its basis (reward) and its questions, grouped in pages.
 */
public class SurveyResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private Basis basis;
        /**
         * The outer list orders the groups and each inner list orders the questions in a group.
         * Either level can be empty or null, since nothing here creates them.
         */
        private List<List<ResultQuestion>> questions;

        public Basis getBasis() {
            return basis;
        }

        public List<List<ResultQuestion>> getQuestions() {
            return questions;
        }
    }

    public static class Basis implements Serializable {

        private int id;
        private String name;
        private String reward_desc;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReward_desc() {
            return reward_desc;
        }
    }

    public static class ResultQuestion implements Serializable {

        private int id;
        private String title;
        /**
         * is_required is a String, so callers compare text rather than test a boolean.
         */
        private String is_required;
        private List<ResultOption> option;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_required() {
            return is_required;
        }

        public List<ResultOption> getOption() {
            return option;
        }
    }

    public static class ResultOption implements Serializable {

        private int id;
        /**
         * field_type is kept as an unparsed String next to the option's id and title.
         */
        private String field_type;
        private String title;

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getField_type() {
            return field_type;
        }
    }
}
