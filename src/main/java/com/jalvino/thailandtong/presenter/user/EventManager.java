/*
 * Posts a MineNumEvent with its update flag set to the default EventBus, so any subscriber to that
 * event is told to refresh; the overload also sets a type.
 */
package com.jalvino.thailandtong.presenter.user;

import com.bratetra.basecomponet.common.eventbean.MineNumEvent;

import de.greenrobot.event.EventBus;

public class EventManager {

    public static void updateMineNum() {
        MineNumEvent event = new MineNumEvent();
        event.setIsUpdate(true);
        EventBus.getDefault().post(event);
    }


    public static void updateMineNum(String type) {
        MineNumEvent event = new MineNumEvent();
        event.setIsUpdate(true);
        event.setType(type);
        EventBus.getDefault().post(event);
    }

}
