/*
 * Request body for cancelling a collect: the access token in the inherited field plus a nested
 * Param holding the item id and type code, which CollectManager.cancelCollect sends as a JSON
 * body.
 */
package com.bratetra.basecomponet.collect;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CancelCollectRequest extends BaseRequestBean {
    public static class Param{
        private int favoriteIds;

        /**
         * Arguments are (id, type), the same order CollectManager.cancelCollect passes them.
         */
        public Param(int id,int types){
            this.favoriteIds = id;
            this.type = types;
        }

        public int getFavId() {
            return favoriteIds;
        }

        public void setFavId(int favId) {
            this.favoriteIds = favId;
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
     * The token goes into the inherited accessToken field; param is held by reference.
     */
    public CancelCollectRequest(String accessToken,Param param){
        this.accessToken = accessToken;
        this.param = param;
    }

    @Override
    public String toParams() {
        return null;
    }
}
