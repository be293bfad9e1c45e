/*
 * Holds a reason string and a list of Result rows. Each row stores eight string fields covering
 * two currencies, an exchange value, a result value and an update time. Nothing is parsed, so
 * every value, numeric or not, is kept and returned as text. The outer toString prints the list
 * using each row's own toString.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class MoneyResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    /**
     * reason and result are both null until set. Neither the getter nor the setter copies the
     * list.
     */
    private String reason;
    private List<Result> result;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "MoneyResponse{" +
                "reason='" + reason + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Static nested, so rows can be created without a MoneyResponse instance. Its result field is
     * a String, separate from the outer result list despite the shared name.
     */
    public static class Result {

        private String currencyF;
        private String currencyF_Name;
        private String currencyT;
        private String currencyT_Name;
        private String currencyFD;
        /**
         * exchange and result are Strings, so any arithmetic needs parsing by the caller, which
         * must handle null or non-numeric text.
         */
        private String exchange;
        private String result;
        private String updateTime;

        public void setCurrencyF(String currencyF) {
            this.currencyF = currencyF;
        }

        public void setCurrencyF_Name(String currencyF_Name) {
            this.currencyF_Name = currencyF_Name;
        }

        public void setCurrencyT(String currencyT) {
            this.currencyT = currencyT;
        }

        public void setCurrencyT_Name(String currencyT_Name) {
            this.currencyT_Name = currencyT_Name;
        }

        public void setCurrencyFD(String currencyFD) {
            this.currencyFD = currencyFD;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCurrencyF() {
            return currencyF;
        }

        public String getCurrencyF_Name() {
            return currencyF_Name;
        }

        public String getCurrencyT() {
            return currencyT;
        }

        public String getCurrencyT_Name() {
            return currencyT_Name;
        }

        public String getCurrencyFD() {
            return currencyFD;
        }

        public String getExchange() {
            return exchange;
        }

        public String getResult() {
            return result;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        @Override
        public String toString() {
            // Wraps every field in single quotes, so a null prints as 'null', for example
            // currencyF='null'.
            return "Result{" +
                    "currencyF='" + currencyF + '\'' +
                    ", currencyF_Name='" + currencyF_Name + '\'' +
                    ", currencyT='" + currencyT + '\'' +
                    ", currencyT_Name='" + currencyT_Name + '\'' +
                    ", currencyFD='" + currencyFD + '\'' +
                    ", exchange='" + exchange + '\'' +
                    ", result='" + result + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    '}';
        }
    }
}
