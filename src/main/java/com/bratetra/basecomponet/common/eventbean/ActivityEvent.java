/*
 * Holds a UI event as an action string, an activity name, six string parameters and an optional
 * object. ScenicItemSmall in this document creates one with "open" and "ScenicDetailActivity",
 * puts a scenic id in param1 and posts it on the default EventBus.
 */
package com.bratetra.basecomponet.common.eventbean;

public class ActivityEvent {

    /**
     * Every string starts empty, so an event built only through the constructor returns "-1" from
     * getParam1 to getParam5 but "" from getParam6 and getAction's set value.
     */
    private String action = "";
    private String activity = "";
    private String param1 = "";
    private String param2 = "";
    private String param3 = "";
    private String param4 = "";

    private String param5 = "";

    /**
     * Unlike param1 to param5, param6 has no "-1" fallback: an empty or null value is returned as
     * is.
     */
    private String param6 = "";

    /**
     * The object has no default and stays null until setObject is called.
     */
    private Object object;

    public ActivityEvent(String action, String activity) {
        super();
        this.action = action;
        this.activity = activity;
    }

    public String getParam6() {
        return param6;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public String getParam5() {
        // Null and empty both map to "-1". For example, setParam5("") gives "-1", while
        // setParam5("0") gives "0". The same rule holds for params 1 to 4.
        if (param5 == null || param5.equals("")) {
            return "-1";
        }
        return param5;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public String getParam3() {
        if (param3 == null || param3.equals("")) {
            return "-1";
        }
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public String getParam4() {
        if (param4 == null || param4.equals("")) {
            return "-1";
        }
        return param4;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public String getParam1() {
        if (param1 == null || param1.equals("")) {
            return "-1";
        }
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        if (param2 == null || param2.equals("")) {
            return "-1";
        }
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }


}
