package com.belvitro.wyk.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Doubles are turned into BigDecimal through Double.toString, so 0.1 stays 0.1 rather than its
 * exact binary value. Null Double arguments throw.
 */
public class BigDecimalUtil {
    //默认除法运算精度
    private static final Integer DEF_DIV_SCALE = 2;

    /**
     * 两个Double数相加
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return Double 两个参数的和
     */
    public static Double add(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        String str = b1.add(b2).toString() ;
        // Stripping trailing zeros before converting back does not change the double; it only
        // normalises the text.
        str = removeZero(str) ;

        BigDecimal result = new BigDecimal(str) ;

        return result.doubleValue() ;
    }

    /**
     * 三个Double数相加
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param v3
     *            参数3
     * @return Double 三个参数的和
     */
    public static Double add(Double v1, Double v2, Double v3) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = new BigDecimal(Double.toString(v3));
        String str = b1.add(b2).add(b3).toString() ;
        str = removeZero(str) ;

        BigDecimal result = new BigDecimal(str) ;

        return result.doubleValue() ;
    }

    /**
     * 五个Double数相加
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param v3
     *            参数3
     * @param v4
     *            参数4
     * @param v5
     *            参数5
     * @return String 五个参数的和
     */
    public static String add(Double v1, Double v2, Double v3, Double v4, Double v5) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = new BigDecimal(Double.toString(v3));
        BigDecimal b4 = new BigDecimal(Double.toString(v4));
        BigDecimal b5 = new BigDecimal(Double.toString(v5));

        // This is the only overload here that returns the sum as plain text with trailing zeros
        // removed, for example "3.50" becomes "3.5".
        return removeZero(removeZero(b1.add(b2).add(b3).add(b4).add(b5).toString()));
    }

    /**
     * 两个Double数相减
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return Double 两个参数的差
     */
    public static double sub(Double v1, Double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        String str = b1.subtract(b2).toString() ;
        str = removeZero(str) ;

        BigDecimal result = new BigDecimal(str) ;

        return result.doubleValue() ;
    }

    /**
     * 两个数字字符串相减
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return String 两个参数的差
     */
    public static String sub(String v1, String v2) {
        try {
            // Empty inputs count as zero; text that is not a number logs the error and gives null.
            v1 = StringUtils.isEmpty(v1) ? "0" : v1 ;
            v2 = StringUtils.isEmpty(v2) ? "0" : v2 ;
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            String str = b1.subtract(b2).toString() ;

            return removeZero(str) ;
        } catch (Exception e) {
            Logs.e(e);
        }

        return null;
    }

    /**
     * 三个Double数相减
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param v3
     *            参数3
     * @return Double 三个参数的差
     */
    public static double sub(Double v1, Double v2, Double v3) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        BigDecimal b3 = new BigDecimal(Double.toString(v3));

        String str = b1.subtract(b2).subtract(b3).toString() ;
        str = removeZero(str) ;

        BigDecimal result = new BigDecimal(str) ;

        return result.doubleValue() ;
    }

    /**
     * 两个Double数相乘
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return Double 两个参数的积
     */
    public static Double mul(Double v1, Double v2) {

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        return b1.multiply(b2).doubleValue();
    }

    /**
     * 两个Double数相除使用默认精度
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return Double 两个参数的商
     */
    public static Double divide(Double v1, Double v2) {
        return divide(v1, v2, DEF_DIV_SCALE);
    }

    /**
     * 两个Double数相除
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param scale
     *            精确小数位
     * @return Double 两个参数的商
     */
    public static Double divide(Double v1, Double v2, Integer scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        // Rounds half up at the given scale; a divisor of zero throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的小数位四舍五入处理。
     *
     * @param v1
     *            需要四舍五入的数字
     * @param scale
     *            小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v1, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        // Dividing by one is only a way to set the scale with HALF_UP rounding; for example 2.345
        // at scale 2 gives 2.35.
        BigDecimal b2 = new BigDecimal("1");
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 两个数字字符串相乘
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return String 两个参数的积
     */
    public static String mul(String v1, String v2) {
        try {
            v1 = StringUtils.isEmpty(v1) ? "0" : v1 ;
            v2 = StringUtils.isEmpty(v2) ? "0" : v2 ;

            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            String str = b1.multiply(b2).toString() ;

            return removeZero(str) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 两个数字字符串相乘，按指定小数位截断
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param scale
     *            保留小数位
     * @return double 两个参数的积
     */
    public static double mul(String v1, String v2, int scale) {
        try {
            v1 = StringUtils.isEmpty(v1) ? "0" : v1 ;
            v2 = StringUtils.isEmpty(v2) ? "0" : v2 ;

            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);

            // Truncates toward zero, for example "1.239" times "1" at scale 2 gives 1.23; bad
            // input yields 0.
            return b1.multiply(b2).setScale(scale, RoundingMode.DOWN).doubleValue() ;
        } catch (Exception e) {
            e.printStackTrace();
            return 0 ;
        }
    }

    //去掉数字尾部多余的0
    public static String removeZero(String value) {

        if(TextUtils.isEmpty(value)) return value ;

        try {
            // These two literals are caught before parsing because stripTrailingZeros on old
            // platforms may return "0.00" unchanged.
            if("0.00".equals(value)) {
                return "0" ;
            }
            if("0.0".equals(value)) {
                return "0" ;
            }

            BigDecimal value1 = new BigDecimal(value) ;

            // toPlainString avoids exponent notation such as "1E+2" after stripping, giving "100".
            value = value1.stripTrailingZeros().toPlainString() ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value ;
    }

    /**
     * 两个数字字符串精确相除
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return String 两个参数的商，无法精确表示时返回null
     */
    public static String divide(String v1, String v2) {
        try {

            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);
            // Without a scale, a result with no exact decimal form, such as 1/3, throws, so the
            // method returns null.
            String str = b1.divide(b2).toString() ;

            return removeZero(str) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按指定小数位截断
     *
     * @param v1
     *            数字字符串
     * @param scale
     *            保留小数位
     * @return 截断后的结果，出错时返回原值
     */
    public static String scale(String v1, int scale) {
        try {
            BigDecimal b1 = new BigDecimal(v1);
            String str = b1.setScale(scale, RoundingMode.DOWN).toString() ;

            return removeZero(str) ;
        } catch (Exception e) {
            e.printStackTrace();
            return v1;
        }
    }

    /**
     * 两个int数精确相除
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divide(int v1, int v2) {
        try {
            return removeZero(new BigDecimal(v1).divide(new BigDecimal(v2)).toString()) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 两个整数精确相除
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static String divide(long v1, int v2) {
        try {
            return removeZero(new BigDecimal(v1).divide(new BigDecimal(v2)).toString()) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 两个数字字符串相除
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @param roundingMode
     *            舍入模式
     * @return String 两个参数的商
     */
    public static String divide(String v1, String v2, int roundingMode) {
        try {
            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);

            String str = b1.divide(b2, roundingMode).toString() ;
            return removeZero(str) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 比较 val1 与 val2 * val3 的大小
     */
    public static int compareTo(String val1, String val2, String val3) {
        BigDecimal b1 = new BigDecimal(val1);
        BigDecimal b2 = new BigDecimal(val2);
        BigDecimal b3 = new BigDecimal(val3);

        return b1.compareTo(b2.multiply(b3)) ;
    }

    /**
     * 价格格式化，显示两位小数，不进行四舍五入
     */
    public static void formatMoney(Editable s, EditText editText) {
        String temp = editText.getText().toString().trim();
        int posDecimal = temp.indexOf(".");
        if (posDecimal >= 0) {
            // Uses the untrimmed field length with the position found in the trimmed text, so
            // surrounding spaces shift the count.
            int digits = editText.length() - posDecimal - 1;
            if (digits > 2) {
                // Deletes one character, the third decimal place, per call; for example "1.234"
                // becomes "1.23". This relies on being called after each single keystroke.
                s.delete(posDecimal + 3, posDecimal + 4);
            }
        }
    }

    /**
     * 设置价格（两位小数）
     */
    public static String setMoney(double price) {
        // Double.toString gives the printed form, so a number like 0.125 rounds to 0.13 and every
        // price rounds half up from its printed form.
        String str = new BigDecimal(Double.toString(price)).setScale(2, RoundingMode.HALF_UP).toString() ;
        return removeZero(str) ;
    }

    /**
     * 两个数字字符串相加
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return String 两个参数的和
     */
    public static String add(String v1, String v2) {
        try {
            v1 = StringUtils.isEmpty(v1) ? "0" : v1 ;
            v2 = StringUtils.isEmpty(v2) ? "0" : v2 ;

            BigDecimal b1 = new BigDecimal(v1);
            BigDecimal b2 = new BigDecimal(v2);

            String str = b1.add(b2).toString() ;

            return removeZero(str) ;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 两个数字字符串比较大小
     *
     * @param v1
     *            参数1
     * @param v2
     *            参数2
     * @return -1 ,0 , 1
     */
    public static int compareTo(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.compareTo(b2) ;
    }

    /**
     * 计算价格（从分到元）
     */
    public static String caclPrice(String price) {
        // Amounts in cents become yuan by exact division by 100, for example "1050" gives "10.5".
        return divide(price, String.valueOf(100));
    }

    /**
     * 计算价格（从分到元）
     */
    public static String caclPrice(long price) {
        return divide(price, 100);
    }
}
