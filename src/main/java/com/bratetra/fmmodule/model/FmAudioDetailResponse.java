/*
 * Single-audio response whose result starts as an empty FmAudioItemBean, so getResult gives a
 * non-null object until setResult stores null.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;

public class FmAudioDetailResponse extends BaseResponse {
    private FmAudioItemBean result=new FmAudioItemBean();

    public FmAudioItemBean getResult() {
        return result;
    }

    public void setResult(FmAudioItemBean result) {
        this.result = result;
    }
}
