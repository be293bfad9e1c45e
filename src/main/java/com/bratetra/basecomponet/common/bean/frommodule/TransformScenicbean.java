/*
 * Maps lists into new beans field by field, one output per input, in the same order. An empty
 * input gives an empty list, and a null one throws NullPointerException from the loop.
 */
package com.bratetra.basecomponet.common.bean.frommodule;

import com.bratetra.basecomponet.download.bean.FmAlbumDBean;
import com.bratetra.basecomponet.download.bean.FmListenDBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the beans of the base component into the ones its lists show.
 */
public class TransformScenicbean {


    /**
     * Each ActivateScenicBean gets the scenic's own areas list, not a copy, so both beans share
     * it.
     */
    public List<ActivateScenicBean> ScenicToActivateList(List<ScenicBean> scenics) {
        List<ActivateScenicBean> activateScenicBeans = new ArrayList<>();
        for (ScenicBean scenicBean : scenics) {
            ActivateScenicBean activateScenicBean = new ActivateScenicBean();
            activateScenicBean.setId(scenicBean.getId());
            activateScenicBean.setName(scenicBean.getName());
            activateScenicBean.setIntro_pic_id(scenicBean.getIntro_pic_id());
            activateScenicBean.setAreas(scenicBean.getAreas());
            activateScenicBeans.add(activateScenicBean);
        }
        return activateScenicBeans;
    }

    /**
     * Copies the id, listen id, title, image, downloaded count, downloaded size and cdate; any
     * other FmListenDBean data is left out.
     */
    public List<FmAlbumDBean> ListenToAlbumList(List<FmListenDBean> listenDBeans) {
        List<FmAlbumDBean> albumDBeans = new ArrayList<>();
        for (FmListenDBean listenDBean : listenDBeans) {
            FmAlbumDBean albumDBean = new FmAlbumDBean();
            albumDBean.setId(listenDBean.getId());
            albumDBean.setListenId(listenDBean.getListenId());
            albumDBean.setTitle(listenDBean.getTitle());
            albumDBean.setImage(listenDBean.getImage());
            albumDBean.setDownloadedNum(listenDBean.getDownloadedNum());
            albumDBean.setDownloadedMb(listenDBean.getDownloadedMb());
            albumDBean.setCdate(listenDBean.getCdate());
            albumDBeans.add(albumDBean);
        }
        return albumDBeans;
    }
}
