/*
 * Single-method interface whose implementers supply an int through getSpaceExtra.
 */
package com.bratetra.basecomponet.common.view.base;

/**
 * 返回需要加入的行距；
 */
public interface IGetLineSpaceExtra {
    int getSpaceExtra();
}
