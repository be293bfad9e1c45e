/*
 * A marker with no fields and only a no-argument constructor.
 */
package com.jalvino.thailandtong.config.event;

/**
 * Describe: 拼团过程中的视频,切到后台时,需要音频播放;
 */

public class TuanVideoPlayEvent {
    public TuanVideoPlayEvent(){};
}
