package com.bratetra.fmmodule.model;

/**推荐页面数据加载完成*/
public class FmRecommDataOkEvent {
}
