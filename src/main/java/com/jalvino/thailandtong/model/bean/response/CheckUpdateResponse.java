/*
 * Carries an update check answer: version code, upgrade link, note and a force flag, all as
 * strings in the nested Result. Both classes declare only constructors that take arguments, so
 * neither has a no-argument one. An instance is built by passing the base error code and message
 * plus a ready Result.
 */
package com.jalvino.thailandtong.model.bean.response;

public class CheckUpdateResponse extends com.bratetra.basecomponet.umeng.BaseResponseBean {

    /**
     * Passes errCode and retMsg to the base response constructor and stores result as given, which
     * may be null.
     */
    public CheckUpdateResponse(String errCode, String retMsg, Result result) {
        super(errCode, retMsg);
        this.result = result;
    }

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints only the result, relying on Result.toString; the base error code and message are
        // not included.
        return "CheckUpdateResponse{" +
                "result=" + result +
                '}';
    }

    public static class Result {
        /**
         * The three-argument form leaves is_force null; use the four-argument form or setIs_force
         * to set it.
         */
        public Result(String version_code, String upgrade_url, String note) {
            this.version_code = version_code;
            this.upgrade_url = upgrade_url;
            this.note = note;
        }
        public Result(String version_code, String upgrade_url, String note, String is_force) {
            this.version_code = version_code;
            this.upgrade_url = upgrade_url;
            this.note = note;
            this.is_force = is_force;
        }

        private String version_code;
        private String upgrade_url;
        private String note;
        private String is_force;

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public String getUpgrade_url() {
            return upgrade_url;
        }

        public void setUpgrade_url(String upgrade_url) {
            this.upgrade_url = upgrade_url;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "version_code='" + version_code + '\'' +
                    ", upgrade_url='" + upgrade_url + '\'' +
                    ", note='" + note + '\'' +
                    ", is_force='" + is_force + '\'' +
                    '}';
        }
    }
}
