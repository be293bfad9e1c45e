/*
 * An empty Serializable type with no fields or methods.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CountryTags implements Serializable {
}
