/*
 * A response whose result is one CityBean: id, pid and province_id as text, plus a name and a city
 * flag.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.io.Serializable;

public class CityInfoBean extends BaseResponseBean {

    private CityBean result;

    public CityBean getResult() {
        return result;
    }

    public static class CityBean implements Serializable {

        private String id;
        private String pid;
        private String province_id;
        private String name;
        /**
         * This flag, id and name have setters, while pid and province_id are read-only, so those
         * three are the only parts a caller can change.
         */
        private boolean city;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public String getProvince_id() {
            return province_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCity() {
            return city;
        }

        public void setCity(boolean city) {
            this.city = city;
        }
    }
}
