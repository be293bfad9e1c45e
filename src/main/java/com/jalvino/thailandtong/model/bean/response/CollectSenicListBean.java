/*
 * Declares a response type that adds no members, so it carries only what BaseResponseBean holds.
 */
package com.jalvino.thailandtong.model.bean.response;

public class CollectSenicListBean extends BaseResponseBean {
}
