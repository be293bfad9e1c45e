/*
 * Holds one flag, `openAuto`, which starts true until setOpenAuto changes it.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

public class AutoAudioEvent {
    private boolean openAuto = true;

    public boolean isOpenAuto() {
        return openAuto;
    }

    public void setOpenAuto(boolean openAuto) {
        this.openAuto = openAuto;
    }
}
