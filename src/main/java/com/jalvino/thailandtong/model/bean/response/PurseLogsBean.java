/*
 * Response whose result holds a list of wallet log entries, each with action, money, note and
 * creation time. All entry values are strings, so money must be parsed before arithmetic, and the
 * list at getResult().getPurses_logs() may be null.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

public class PurseLogsBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private List<PurseLogs> purses_logs;

        public List<PurseLogs> getPurses_logs() {
            return purses_logs;
        }
    }

    public static class PurseLogs implements Serializable {

        private String action;
        private String money;
        private String note;
        private String create_time;

        public String getAction() {
            return action;
        }

        public String getMoney() {
            return money;
        }

        public String getNote() {
            return note;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
