/*
 * Holds an activation code and a scenic id, both fixed at construction, with no getters or
 * setters.
 */
package com.jalvino.thailandtong.model.bean.request;

/**
 * Activation code request; its JSON is RSA-encrypted before sending, so it carries no base fields.
 */
public class ActivateRequest {

    private String code;
    private String scenic_id;

    public ActivateRequest(String code, String scenic_id) {
        this.code = code;
        this.scenic_id = scenic_id;
    }
}
