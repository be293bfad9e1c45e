/*
 * Has no fields; an instance carries nothing beyond its type.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class HintSanmao implements Serializable {
}
