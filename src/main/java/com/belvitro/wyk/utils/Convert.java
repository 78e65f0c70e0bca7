package com.belvitro.wyk.utils;

import java.math.BigDecimal;

/**
 * Description: 单位换算
 */
public class Convert {

    /**
     * 厘米转米 (the value is kept in hundredths): 150 gives "1.5", 200 gives "2".
     */
    public static String cm2m(int cm) {
        return BigDecimalUtil.divide(cm, 100);
    }

    /**
     * 分转元, two decimals: 5000 gives "50.00", 1999 gives "19.99".
     */
    public static String fen2yuan(long fen) {
        // valueOf(fen, 2) moves the decimal point two places without rounding; negative amounts
        // keep their sign, so -150 gives "-1.50".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
