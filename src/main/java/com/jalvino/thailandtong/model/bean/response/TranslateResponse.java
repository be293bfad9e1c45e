/*
 * Returns the TranslateEntity under result unchanged; it is null until assigned from outside this
 * class.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.download.bean.TranslateEntity;

/**
 * One translation: the text sent, its translation and the target language as type.
 */
public class TranslateResponse extends BaseResponseBean {
    private TranslateEntity result;

    public TranslateEntity getResult() {
        return result;
    }
}
