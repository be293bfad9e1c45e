/*
 * Asks for search hints for a keyword, which is set only by the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class SearchHintsRequestBean extends BaseRequestBean {

    private String keyword;

    public SearchHintsRequestBean(String keyword) {
        this.keyword = keyword;
    }
}
