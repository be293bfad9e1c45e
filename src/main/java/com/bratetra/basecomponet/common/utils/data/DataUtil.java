/*
 * Formats floats as one-decimal strings with DecimalFormat "0.0"; bToMb first scales a byte count
 * to megabytes, or to gigabytes past 1024.
 */
package com.bratetra.basecomponet.common.utils.data;

import java.text.DecimalFormat;

public class DataUtil {

    /**
     * 字节转换为 MB，超过 1024 MB 时转换为 G
     */
    public static String bToMb(float b, String dw) {
        float size;
        size = b / 1024 / 1024;
        // Example: 2147483648 bytes is 2048 MB, which is over 1024, so the result is "2.0 G";
        // exactly 1024 MB keeps the caller's dw unit.
        if (size > 1024f) {
            size = size / 1024f;
            dw = " G";
        }
        DecimalFormat fnum = new DecimalFormat("0.0");
        String dd = fnum.format(size) + dw;
        return dd;
    }

    /**
     * 四舍五入保留一位小数
     */
    public static String roundFloat(float b) {
        DecimalFormat fnum = new DecimalFormat("0.0");
        String dd = fnum.format(b);
        return dd;
    }
}
