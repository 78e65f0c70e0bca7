/*
 * Builds styled text in one SpannableStringBuilder through chained calls and can put it on a
 * TextView. append records where the newest piece starts, and setForegroundColor colors only the
 * range from that start to the current end, so a style must come right after the append it
 * targets. create hands the builder itself to the view and returns it.
 */
package com.belvitro.wyk.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * Description: 富文本构建
 * SpanUtils.with(tv).append("a").setForegroundColor(red).append("b").create(): each style applies
 * to the text appended just before it; create() puts the result on the TextView.
 */
public class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    /**
     * Start offset of the most recent append. It is 0 before any append, so a color set first
     * spans the empty range 0..0.
     */
    private int mLastStart = 0;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // The start is taken before appending: after "ab" then "cd", mLastStart is 2 and a
        // following color spans 2..4. Null text counts as empty and leaves a zero-length range.
        mLastStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        // With EXCLUSIVE_EXCLUSIVE, text appended later at the end of this range is not colored by
        // it.
        mBuilder.setSpan(new ForegroundColorSpan(color), mLastStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder create() {
        if (mTextView != null) {
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }
}
