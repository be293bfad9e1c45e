package com.jalvino.thailandtong.config.event;

/**
 * Describe: 当次关闭后，需要在splashactivity 重走流程 ,直到通用码过期点击后才退出 app
 */

public class UniversalCodeDialogDismissEvent {
    /**
     * Carries no data; only the fact that it was posted matters to subscribers.
     */
    public UniversalCodeDialogDismissEvent(){};
}
