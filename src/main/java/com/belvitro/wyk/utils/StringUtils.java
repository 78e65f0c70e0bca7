/*
 * Static string helpers. They include emptiness checks that also treat whitespace and the literal
 * "null" as empty, a clipboard copy with a toast, MD5 and UUID strings, and formatting of counts,
 * distances, money in hundredths, file sizes and masked text. The area-id helpers derive city and
 * province codes by keeping a prefix and padding it with zeros, returning 0 when the id is empty
 * or cannot be parsed.
 */
package com.belvitro.wyk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.belvitro.wyk.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * Blank text and the literal "null" count as empty, so "  " and "null" give true. "NULL" and "
     * null " give false, because the "null" check is exact and untrimmed.
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if ("".equals(str.trim())) {
            return true;
        }
        if ("null".equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * Exact negation of isEmpty.
     */
    public static boolean isNotEmpty(String str){
        if (str == null) {
            return false;
        }
        if ("".equals(str.trim())) {
            return false;
        }
        if ("null".equals(str)) {
            return false;
        }
        return true;
    }

    /**
     * 将文本放到剪切板
     *
     * @param context
     * @param text
     * @return
     */
    public static boolean copyText(Context context, String text) {
        // Returns false without copying when no clipboard service is available; the success toast
        // shows only after the clip is set.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            ClipData clipData = ClipData.newPlainText("text", text);
            cm.setPrimaryClip(clipData);
            ToastUtil.showToast(R.string.copy_succ);
            return true;
        }
        return false;
    }

    public static String stringToMD5(String plainText) {
        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            secretBytes = MessageDigest.getInstance("md5").digest(
                    plainText.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有这个md5算法！");
        }
        // 将字节数组转换成16进制的字符串
        String md5code = new BigInteger(1, secretBytes).toString(16);
        while (md5code.length() < 32) {
            md5code = "0" + md5code;
        }
        return md5code;
    }

    public static String getRandomUUID() {
        // Gives 32 hex characters once the four hyphens are removed.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * Below 10000 the number is printed plainly. Otherwise it is shown in units of ten thousand
     * with one decimal, so 15000 gives "1.5w" and 12345 gives "1.2w".
     */
    public static String formatNum(long num) {
        if (num < 10000) {
            return num + "";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#.0");
            return decimalFormat.format(num / 10000.0) + "w";
        }
    }

    @NonNull
    public static Map<String, String> getUrlParam(String url) {
        Map<String, String> values = new HashMap<>();
        Uri uri = Uri.parse(url);
        // The encoded query keeps its percent escapes, so keys and values are returned still
        // encoded.
        String query = uri.getEncodedQuery();
        if (!StringUtils.isNotEmpty(query)){
            return values;
        }
        String[] params = query.split("&");
        for (String ps : params) {
            // Pairs that do not split into exactly two parts are skipped: "flag", "a=" (split
            // drops the trailing empty part) and "a=b=c". A repeated key keeps its last value.
            String[] attr = ps.split("=");
            if (attr == null || attr.length != 2) {
                continue;
            }
            values.put(attr[0], attr[1]);
        }
        return values;
    }

    public static String getDistanceString(float distance){
        // Under 1000 the value is truncated to whole metres, so 999.9 gives "999 m". From 1000 on
        // it is shown in kilometres with two decimals, so 1500 gives "1.50 km".
        if (distance < 1000) {
            return (int) distance + " m";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(distance / 1000) + " km";
    }

    public static int getCityIdByAreaId(String areaId){
        try {
            if (isNotEmpty(areaId)) {
                // Keeps the first four characters and pads them with "00", so "110105" gives
                // 110100. Ids shorter than four characters or not numeric throw, are caught, and
                // fall through to 0.
                String head = areaId.substring(0, 4);
                return Integer.parseInt(head + "00");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getProvinceId(String areaId){
        try {
            if (isNotEmpty(areaId)) {
                // Keeps the first two characters and pads them with "0000", so "110105" gives
                // 110000.
                String head = areaId.substring(0, 2);
                return Integer.parseInt(head + "0000");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getProvinceIdByAreaId(String areaId){
        try {
            if (isNotEmpty(areaId)) {
                // Same computation as getProvinceId.
                String head = areaId.substring(0, 2);
                return Integer.parseInt(head + "0000");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 转化为元
     * @param price
     * @return
     */
    public static String getMoney(int price){
        if(price == 0){
            return price+"";
        }
        Long priceCent = Long.valueOf(price);
        BigDecimal bigDecimal = BigDecimal.valueOf(priceCent);
        BigDecimal newBigDecimal = new BigDecimal(100);
        // price is in hundredths. Dividing by 100 always terminates, so divide needs no rounding
        // mode, and the scale follows the value: 1999 gives "19.99", 150 gives "1.5" and 100 gives
        // "1".
        BigDecimal one = bigDecimal.divide(newBigDecimal);
        return one.toString() ;
    }

    public static String replaceStar(String str, int start, int end) {
        String result = str;
        if (!TextUtils.isEmpty(str)) {
            // Puts four stars in place of the characters from start up to end, however many are
            // hidden, so "13812345678" with 3 and 7 gives "138****5678". A string that ends at or
            // before end keeps only its prefix plus the stars, and one no longer than start is
            // returned unchanged.
            if (str.length() > end) {
                result = str.substring(0, start) + "****" + str.substring(end);
            } else if (str.length() > start) {
                result = str.substring(0, start) + "****";
            }
        }
        return result;
    }

    public static StringBuilder append(StringBuilder builder, String s, String separate) {
        // A null builder is replaced by a new one, so callers must keep the returned builder. An
        // empty s is skipped, and separate goes only between items: appending "a" and then "b"
        // with "," gives "a,b".
        if (builder == null) {
            builder = new StringBuilder();
        }

        if (!TextUtils.isEmpty(s)) {
            if (builder.length() > 0) {
                builder.append(separate);
            }
            builder.append(s);
        }

        return builder;
    }

    public static boolean isInteger(String str) {
        // The sign and the digits are both optional, so "", "+" and "-" also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 获取文件size
     * @param size
     * @return
     */
    public static String getSize(String size) {
        if (StringUtils.isNotEmpty(size)) {
            try {
                long sizeInt = Long.parseLong(size);
                // Sizes above 1048576 bytes use "M" and are truncated to whole mebibytes; anything
                // else is truncated to whole KB. So "1572864" gives "1 M", "1048576" gives "1024
                // KB" and "500" gives "0 KB". Empty or unparseable input returns null.
                if (sizeInt > (1024 * 1024)) {
                    return BigDecimal.valueOf(Long.valueOf((sizeInt / 1024) / 1024)).toString() + " M";
                } else {
                    return (sizeInt / 1024) + " KB";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return null;
    }

    public static long string2Long(String number){
        long num = 0;
        try{
            // Null or unparseable input is logged and yields 0.
            num = Long.parseLong(number);
        }catch (Exception e){
            Logs.e(e);
        }

        return num;
    }
}
