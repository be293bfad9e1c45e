/*
 * Asks for an update with one package_name string, built by the caller and set only at
 * construction.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * package_name is the package, the channel and the platform joined by underscores.
 */
public class CheckUpdateRequest extends BaseRequestBean {

    private String package_name;

    public CheckUpdateRequest(String package_name) {
        this.package_name = package_name;
    }
}
