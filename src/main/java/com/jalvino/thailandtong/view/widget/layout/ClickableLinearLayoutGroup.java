/*
 * Links ClickableLinearLayout items for single selection. Each item is added and linked back only
 * once, and clearChecked unchecks every member.
 */
package com.jalvino.thailandtong.view.widget.layout;

import java.util.ArrayList;

public class ClickableLinearLayoutGroup {

    ArrayList<ClickableLinearLayout> clickableLinearLayouts = new ArrayList<ClickableLinearLayout>();

    public void addClickableLinearLayout(ClickableLinearLayout cl) {
        if (!clickableLinearLayouts.contains(cl)) {
            clickableLinearLayouts.add(cl);
            cl.setOnClickableLayoutGroup(this);
        }
    }

    /**
     * Every member gets setUnChecked, even one already unchecked, so each listener is told
     * onUnChecked.
     */
    public void clearChecked() {
        for(ClickableLinearLayout cl : clickableLinearLayouts) {
            cl.setUnChecked();
        }
    }
}
