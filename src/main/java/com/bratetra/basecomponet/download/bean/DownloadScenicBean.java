/*
 * Response wrapper whose Result holds the list of areas, each with its packages. The list is
 * created on first read and a null setter argument is ignored, so getArea_zips never returns null.
 */
package com.bratetra.basecomponet.download.bean;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

public class DownloadScenicBean extends BaseResponseBean {
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public static class Result{
        List<AreaZip> area_zips;

        public List<AreaZip> getArea_zips() {
            // Stores the new list so that later reads and additions use the same instance.
            if (area_zips == null) {
                area_zips = new ArrayList<>();
            }
            return area_zips;
        }

        public void setArea_zips(List<AreaZip> area_zips) {
            if (area_zips!=null) {
                this.area_zips = area_zips;
            }
        }


    }
}
