/*
 * Gives the first occurrence of a substring in a spannable text both a click handler and a color
 * taken from a resource.
 */
package com.belvitro.wyk.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

public class SpannableUtil {

    public static void setColorAndClickEvent(Context context, String string, SpannableStringBuilder sb, String start, ClickableSpan span, int color) {
        // Offsets found in string are applied to sb, so both must hold the same text. A missing
        // substring makes startIndex -1, which setSpan rejects.
        int startIndex = string.indexOf(start);
        int endIndex = startIndex + start.length();
        sb.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, color));
        sb.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
