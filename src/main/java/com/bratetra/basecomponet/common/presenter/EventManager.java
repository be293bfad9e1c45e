/*
 * Posts a MineNumEvent with isUpdate set to true on the default EventBus to signal that the
 * personal center should update. The overload also tags the event with a type string that
 * subscribers can read.
 */
package com.bratetra.basecomponet.common.presenter;

import com.bratetra.basecomponet.common.eventbean.MineNumEvent;

import de.greenrobot.event.EventBus;

public class EventManager {

    /*************
     * 更新个人中心
     ************/
    public static void updateMineNum() {
        MineNumEvent mineNumEvent = new MineNumEvent();
        mineNumEvent.setIsUpdate(true);
        EventBus.getDefault().post(mineNumEvent);
    }

    public static void updateMineNum(String type) {
        MineNumEvent mineNumEvent = new MineNumEvent();
        mineNumEvent.setIsUpdate(true);
        mineNumEvent.setType(type);
        EventBus.getDefault().post(mineNumEvent);
    }

}
