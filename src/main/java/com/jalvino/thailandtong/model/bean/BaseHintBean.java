/*
 * A base class exposing a protected String id to subclasses and to code in the same package.
 */
package com.jalvino.thailandtong.model.bean;

/**
 * Describe:景点bean的基类
 */

public class BaseHintBean {
   protected String id;
}
