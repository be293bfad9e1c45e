/*
 * Request body for adding a collect: the access token in the inherited field plus a nested Param
 * with the item id and type code, sent by CollectManager.addCollect as JSON.
 */
package com.bratetra.basecomponet.collect;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CollectRequest extends BaseRequestBean {

    /**
     * Type codes for collectable items; 1 and 5 equal CollectManager.SCENIC and STATEGY.
     */
    public static final int TYPE_SCENIC = 1;
    public static final int TYPE_STATEGY = 5;
    public static final int TYPE_SPOT_DETAIL = 15;//观景点
    public static final int TYPE_AUDIO = 13;//音频
    public static final int TYPE_GUIDER = 16;//景点详情
    public static final int TYPE_MUSEUM = 14;//博物馆
    public static final int TYPE_COURSE = 17;//课程

    public static class Param{
        private int favId;

        public Param(int id,int types){
            this.favId = id;
            this.type = types;
        }

        public int getFavId() {
            return favId;
        }

        public void setFavId(int favId) {
            this.favId = favId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        private int type;
    }

    private Param param;


    /**
     * The token is stored in the inherited accessToken field and param is held by reference.
     */
    public CollectRequest(String accessToken,Param param){
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }
}
