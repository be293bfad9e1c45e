/*
 * Album-detail response whose result starts as an empty FmAlbumItemBean, so getResult is non-null
 * until setResult stores null.
 */
package com.bratetra.fmmodule.model;

public class FmAlbumDetailResponse extends BaseResponse{
    private FmAlbumItemBean result=new FmAlbumItemBean();

    public FmAlbumItemBean getResult() {
        return result;
    }

    public void setResult(FmAlbumItemBean result) {
        this.result = result;
    }
}
