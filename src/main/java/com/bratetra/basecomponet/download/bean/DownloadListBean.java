/*
 * Response wrapper whose result field holds the list of ScenicZip packages; it may be null if the
 * response had none.
 */
package com.bratetra.basecomponet.download.bean;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.List;

public class DownloadListBean extends BaseResponseBean {
    private List<ScenicZip> result;

    public List<ScenicZip> getResult() {
        return result;
    }

    public void setResult(List<ScenicZip> result) {
        this.result = result;
    }
}
