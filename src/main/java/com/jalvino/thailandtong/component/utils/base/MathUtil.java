/*
 * Divides two ints through BigDecimal so the rounding is exact half-up, not double arithmetic.
 */
package com.jalvino.thailandtong.component.utils.base;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * v1 / v2 rounded half-up to scale decimal places; 0 when v2 is 0.
     */
    public static double div(int v1, int v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // For example, div(2, 3, 2) gives 0.67 and div(1, 3, 2) gives 0.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
